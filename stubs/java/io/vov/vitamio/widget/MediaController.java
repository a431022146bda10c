// Stands in for the Vitamio player library's MediaController, which no package registry serves.
// A plain stand-in: it is Android's own android.widget.MediaController.
package io.vov.vitamio.widget;

import android.content.Context;

public class MediaController extends android.widget.MediaController {

	public MediaController(Context context) {
		super(context);
	}
}
