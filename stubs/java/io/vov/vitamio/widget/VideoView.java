// Stands in for the Vitamio player library's VideoView, which no package registry serves.
// A plain stand-in: it is Android's own android.widget.VideoView, which does the playing
// (setMediaController, setVideoURI, start, pause are its own).
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
