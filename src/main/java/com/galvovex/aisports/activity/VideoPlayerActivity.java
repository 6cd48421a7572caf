/*
 * Streams one video from the server's photos base URL plus the "path" extra, with the stock
 * MediaController giving play, pause and seek controls.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.utils.WebServiceUrl;

/**
 * Plays a post's video: extra "path", relative to the server's photos folder.
 */
public class VideoPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);
		MyApplication.getInstance().addActivity(this);
		VideoView video = (VideoView) findViewById(R.id.video);
		video.setMediaController(new MediaController(this));
		video.setVideoURI(Uri.parse(WebServiceUrl.PHOTOS_URL + getIntent().getStringExtra("path")));
		// Called right away; VideoView begins playback once the stream has been prepared.
		video.start();
	}
}
