package com.galvovex.aisports;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import com.fasterxml.jackson.databind.node.ObjectNode;

import backend.BackendServer;
import backend.Store;

/** What the tests share: the backend stand-in, waiting for its answers, a signed-in user. */
public final class TestSupport {

	private static BackendServer server;

	private TestSupport() {
	}

	/**
	 * Starts the backend stand-in once, on the port the build reserved (the app's setting "aisports.server"
	 * points there), and gives each test the data of stubs/server/data afresh.
	 */
	public static Store backend() throws IOException {
		if (server == null) {
			server = new BackendServer(Store.load());
			int port = server.start(Integer.getInteger("backend.port", 0));
			if (System.getProperty("aisports.server") == null) {
				System.setProperty("aisports.server", "http://127.0.0.1:" + port);
			}
		} else {
			server.store.reload();
		}
		return server.store;
	}

	/** Runs the main looper, where Volley delivers its answers, until the condition holds (at most 10 s). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Sets the session as a successful login does (LoginActivity), for a user of the stand-in's data. */
	public static void signIn(String userID) {
		ObjectNode user = server.store.find("users", "userID", userID);
		MyApplication.USERID = userID;
		MyApplication.PASSWORD = Store.text(user, "password");
		MyApplication.USERNAME = Store.text(user, "userName");
		MyApplication.PHOTOPATH = Store.text(user, "photoPath");
		MyApplication.COMMENTTYPE = "O";
		MyApplication.LOGIN_STATE = 0;
	}
}
