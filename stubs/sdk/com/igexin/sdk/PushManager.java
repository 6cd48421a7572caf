/*
 * Plain stand-in for the Getui push SDK's PushManager (the push service is not to be had here): only the
 * members the app calls. initialize() gives this install a client id; no push ever arrives from it.
 */
package com.igexin.sdk;

import java.util.UUID;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	private String clientId;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
		}
	}

	/** The client id of this install, or null before initialize. */
	public String getClientid(Context context) {
		return clientId;
	}

	/** Acknowledges a received message; there is no service to tell, so it only reports whether it is up. */
	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		return clientId != null;
	}
}
