/*
 * Drives the About screen through both outcomes of its update check against the fake server. The
 * first test reaches About from Settings, reads the version, waits for the already-latest toast
 * and opens the agreement. The second answers the version check with a higher version and a tip,
 * accepts the offer dialog and expects an install intent for the downloaded package.
 */
package com.dalbelix.ydmsh.activity.myshop;

import static com.dalbelix.ydmsh.activity.myshop.MeViews.settings;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutActivityTest extends AppTest {

	@Test
	public void theUpdateCheckSaysTheAppIsLatestAndTheAgreementOpens() throws Exception {
		settings().findViewById(R.id.rl_about).performClick();
		AboutActivity about = launchNext(AboutActivity.class);
		assertEquals("V 1.0", text(about, R.id.version));
		about.findViewById(R.id.update).performClick();
		until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		about.findViewById(R.id.agreement).performClick();
		launchNext(AgreementActivity.class);
	}

	@Test
	public void aNewerVersionOffersTheUpdateAndInstallsTheDownload() throws Exception {
		signIn();
		server.answer("mobileVersionCheck", "{\"status\":\"100\",\"VERSION\":\"1.1\",\"URL\":\"{{base}}upload/shop_1001.png\","
				+ "\"TIP\":\"新增积分商城\"}");
		AboutActivity about = launch(AboutActivity.class, new Intent());
		about.findViewById(R.id.update).performClick();
		// The dialog is awaited both to exist and to be showing, since the offer only appears once
		// the check's answer has arrived.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新增积分商城", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A one-element array carries the started intent out of the lambda, because a lambda may
		// not assign a local variable.
		Intent[] install = new Intent[1];
		until(() -> (install[0] = nextStarted()) != null);
		// The intent itself is the failure message, so a wrong type prints what was actually
		// started.
		assertEquals(String.valueOf(install[0]), "application/vnd.android.package-archive", install[0].getType());
		assertEquals("yindaomei.apk", install[0].getData().getLastPathSegment());
	}
}
