package com.android.volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Body of a multipart/form-data upload. Each file goes with the text parts "remotePath" (the
 * server folder under /photos/) and "fileType", then the file part "file" named file.getName().
 */
public class MultipartEntity {
	private static final String CRLF = "\r\n";
	private final String boundary = "----aiSports" + System.currentTimeMillis();
	private final List<Object[]> fileParts = new ArrayList<Object[]>();

	/** Adds a file to upload into the server folder remotePath. */
	public void addFilePart(File file, String remotePath, String fileType) {
		fileParts.add(new Object[] { file, remotePath, fileType });
	}

	/** Content-Type header value, with the boundary. */
	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	/** The whole body: the parts of every file, then the closing boundary. */
	public byte[] toByteArray() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object[] part : fileParts) {
			File file = (File) part[0];
			writeText(out, "remotePath", (String) part[1]);
			writeText(out, "fileType", (String) part[2]);
			write(out, "--" + boundary + CRLF
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + CRLF
					+ "Content-Type: application/octet-stream" + CRLF + CRLF);
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			write(out, CRLF);
		}
		write(out, "--" + boundary + "--" + CRLF);
		return out.toByteArray();
	}

	private void writeText(OutputStream out, String name, String value) throws IOException {
		write(out, "--" + boundary + CRLF
				+ "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF
				+ "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF
				+ value + CRLF);
	}

	private static void write(OutputStream out, String s) throws IOException {
		out.write(s.getBytes("UTF-8"));
	}
}
