/*
 * Reads a "url" string extra and a "width" int extra from each queued intent and, on the
 * IntentService worker thread, pulls one frame from that video with MediaMetadataRetriever. The
 * retriever is released whether or not a frame was read.
 */
package com.galvovex.aisports.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import java.util.HashMap;

public class DownloadIntentService extends IntentService {
	public DownloadIntentService(String name) {
		super(name);
	}

	public DownloadIntentService() {
		super("DownloadIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getStringExtra("url");
		// Defaults to 0 when the extra is absent; the same value is passed as both width and
		// height, so the requested size is square.
		int width = intent.getIntExtra("width", 0);
		createVideoThumbnail(url, width, width);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private Bitmap createVideoThumbnail(String url, int width, int height) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		int kind = MediaStore.Video.Thumbnails.MINI_KIND;
		try {
			// From API 14 on, the overload that takes request headers is used, here with an empty
			// map; older devices use the plain string overload.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				retriever.setDataSource(url, new HashMap<String, String>());
			} else {
				retriever.setDataSource(url);
			}
			// With no time argument the retriever chooses a representative frame itself; it may
			// return null.
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
			// No frame could be read; bitmap stays null.
		} catch (RuntimeException ex) {
			// No frame could be read; bitmap stays null.
		} finally {
			// Runs in finally so native resources are freed on both the success and failure paths;
			// an exception from release is swallowed so it cannot mask the result.
			try {
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
			}
		}
		if (kind == Images.Thumbnails.MICRO_KIND && bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}
}
