/*
 * Exercises the help-video screen and its player. Off Wi-Fi, a button first shows a warning
 * dialog; confirming it starts VideoActivity with a videoPath extra, and cancelling starts
 * nothing. With an active Wi-Fi network the same button starts the player straight away.
 * VideoActivity plays the given path, and its back button closes it.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.VideoView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class LoginActivity2Test extends AppTest {

	@Test
	public void offWifiAVideoPlaysAfterTheWarningAndBackCloses() throws Exception {
		LoginActivity2 videos = launch(LoginActivity2.class, new Intent());
		videos.findViewById(R.id.btn1).performClick();
		// The test network is not Wi-Fi, so the warning dialog appears and "define" confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.define).performClick();
		Intent intent = nextStarted();
		assertTrue(intent.getStringExtra("videoPath").endsWith("operate1.mp4"));
		VideoActivity player = launch(VideoActivity.class, intent);
		VideoView view = (VideoView) player.findViewById(R.id.full_videoView);
		// The player loads exactly the path it was sent.
		assertEquals(intent.getStringExtra("videoPath"), shadowOf(view).getVideoURIString());
		player.findViewById(R.id.back).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void onWifiTheVideoPlaysAtOnceAndCancelPlaysNothing() throws Exception {
		LoginActivity2 videos = launch(LoginActivity2.class, new Intent());
		videos.findViewById(R.id.btn2).performClick();
		// Cancelling the warning must not start the player.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertEquals(null, nextStarted());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes the active network a connected Wi-Fi one; the later click then needs no dialog.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		videos.findViewById(R.id.btn2).performClick();
		assertTrue(nextStarted().getStringExtra("videoPath").endsWith("operate2.mp4"));
	}
}
