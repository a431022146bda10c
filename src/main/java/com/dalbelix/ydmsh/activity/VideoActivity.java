/*
 * Plays one video full screen in landscape, taking its path from the "videoPath" Intent extra, and
 * closes when the back area is tapped.
 */
package com.dalbelix.ydmsh.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.wight.MyVideoView;

public class VideoActivity extends BaseActivity {

	private LinearLayout back;
	private MyVideoView myvideo;
	private String videoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation and the full-screen flag are set before setContentView, so the layout is
		// first built in its final window.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video);
		// Read before initViews, which hands it straight to MyVideoView.
		videoPath = getIntent().getStringExtra("videoPath");
		initViews();

	}

	private void initViews() {
		myvideo = (MyVideoView) findViewById(R.id.myvideo);
		myvideo.setVideoURI(videoPath);
		back = (LinearLayout) findViewById(R.id.back);
		setListener();
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
