package com.dalbelix.ydmsh.wight;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.VideoActivity;
import com.dalbelix.ydmsh.util.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MyInitVideoTest extends AppTest {

	@Test
	public void theThumbnailComesFromTheCacheAndATapPlaysTheVideo() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		String url = server.base() + "upload/intro.mp4";
		ACache.get(activity).put(url, Bitmap.createBitmap(72, 30, Bitmap.Config.ARGB_8888));
		MyInitVideo video = new MyInitVideo(activity);
		activity.setContentView(video);
		video.setThumbnail(url);
		ImageView thumb = (ImageView) video.findViewById(R.id.imageView_video);
		until(() -> thumb.getDrawable() != null);
		assertEquals(72, thumb.getDrawable().getIntrinsicWidth());
		video.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.define).performClick();
		assertEquals(VideoActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
