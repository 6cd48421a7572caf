/*
 * The backend stand-in's store: tables of JSON rows, loaded from the plain data files in stubs/server/data/
 * (one JSON array per table, named by its file) and changed by the app's writes. Files (photos, uploads)
 * live in a folder of their own (system property backend.files, default target/stub-files), seeded at
 * load from stubs/server/photos/ when that folder exists.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class Store {

	private final Map<String, List<ObjectNode>> tables = new LinkedHashMap<>();
	private final File files;

	private Store(File files) {
		this.files = files;
	}

	public static Store load() throws IOException {
		Store store = new Store(new File(System.getProperty("backend.files", "target/stub-files")));
		store.reload();
		return store;
	}

	/** (Re)loads every table from stubs/server/data/ (or the folder in system property backend.data). */
	public void reload() throws IOException {
		tables.clear();
		File data = new File(System.getProperty("backend.data", "stubs/server/data"));
		for (File f : data.listFiles((d, n) -> n.endsWith(".json"))) {
			List<ObjectNode> rows = new ArrayList<>();
			for (JsonNode row : BackendServer.JSON.readTree(f)) {
				rows.add((ObjectNode) row);
			}
			tables.put(f.getName().substring(0, f.getName().length() - 5), rows);
		}
		Path seed = new File(data.getParentFile(), "photos").toPath();
		if (Files.isDirectory(seed)) {
			try (Stream<Path> paths = Files.walk(seed)) {
				for (Path p : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
					Path to = files.toPath().resolve(seed.relativize(p).toString());
					Files.createDirectories(to.getParent());
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/** The rows of a table (a new, empty table if there is none); changes to the list change the store. */
	public List<ObjectNode> rows(String table) {
		return tables.computeIfAbsent(table, t -> new ArrayList<>());
	}

	/** The first row of the table whose field equals value, or null. */
	public ObjectNode find(String table, String field, String value) {
		for (ObjectNode row : rows(table)) {
			if (value != null && value.equals(text(row, field))) {
				return row;
			}
		}
		return null;
	}

	/** A field as text, whether it came as a string or a number; "" when it is missing. */
	public static String text(JsonNode node, String field) {
		JsonNode v = node.get(field);
		return v == null || v.isNull() ? "" : v.asText();
	}

	public static ObjectNode answer(int retCode) {
		ObjectNode a = BackendServer.JSON.createObjectNode();
		a.put("retCode", retCode);
		return a;
	}

	/** An answer with the given rows under "datas". */
	public static ObjectNode datas(List<ObjectNode> rows) {
		ObjectNode a = answer(0);
		ArrayNode arr = a.putArray("datas");
		for (ObjectNode row : rows) {
			arr.add(row.deepCopy());
		}
		return a;
	}

	/** The next free number of a numeric id field in a table. */
	public int nextId(String table, String field) {
		int max = 0;
		for (ObjectNode row : rows(table)) {
			try {
				max = Math.max(max, Integer.parseInt(text(row, field)));
			} catch (NumberFormatException ignored) {
				// ids that are not numbers take no part
			}
		}
		return max + 1;
	}

	public static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** A stored file, or null (no path may leave the files folder). */
	public File photo(String path) {
		File f = new File(files, path);
		try {
			return f.getCanonicalPath().startsWith(files.getCanonicalPath() + File.separator) && f.isFile() ? f : null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Stores the file part of the app's multipart upload (text parts "remotePath" and "fileType", file part
	 * "file") under files/<remotePath>/<file name>; returns that path.
	 */
	public String saveUpload(String contentType, byte[] body) throws IOException {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
		byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
		Map<String, String> text = new LinkedHashMap<>();
		String fileName = null;
		byte[] content = null;
		int at = indexOf(body, sep, 0);
		while (at >= 0) {
			int start = at + sep.length + 2; // past the boundary and its CRLF
			int next = indexOf(body, sep, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attribute(head, "name");
			if (head.contains("filename=")) {
				fileName = attribute(head, "filename");
				content = value;
			} else {
				text.put(name, new String(value, StandardCharsets.UTF_8));
			}
			at = next;
		}
		if (fileName == null) {
			throw new IllegalArgumentException("no file part");
		}
		String path = text.getOrDefault("remotePath", "") + "/" + new File(fileName).getName();
		File to = new File(files, path);
		to.getParentFile().mkdirs();
		Files.write(to.toPath(), content);
		return path;
	}

	private static String attribute(String head, String name) {
		int i = head.indexOf(" " + name + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + name + "=\"") ;
		}
		int from = head.indexOf('"', i) + 1;
		return head.substring(from, head.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
