/*
 * Opens the archive page for one fixed customer id and walks its three tabs. On the plan tab,
 * picked services make an order. The report grid pages by pulling down and is edited in place. The
 * inquiry tab shows the history. open signs in before launching, and dates flattens the grid into
 * one space-separated string so paging and deletion can be compared in a single assertion.
 * eventually waits wherever a tap starts a request whose answer comes later. Album photos are fed
 * back through the shadow's activity result.
 */
package com.dalbelix.ydmsh.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: a customer's beauty plan, test reports (with photo upload) and inquiry history. */
public class ReportAndInquiryActivityTest extends AppTest {

	private ReportAndInquiryActivity open() throws Exception {
		signIn();
		return launch(ReportAndInquiryActivity.class, new Intent().putExtra("customerID", "3469237"));
	}

	/** The dates under the report images, in grid order. */
	private static String dates(Activity a) {
		GridView grid = (GridView) a.findViewById(R.id.mReportGridView);
		StringBuilder s = new StringBuilder();
		// Each cell is bound anew from the adapter, so the text follows the adapter's data rather
		// than the laid-out views.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			s.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.CREATE_DATE)).getText()).append(' ');
		// trim drops the trailing space; an empty grid gives an empty string.
		return s.toString().trim();
	}

	@Test
	public void thePlanTabOrdersTheProjectsPicked() throws Exception {
		ReportAndInquiryActivity page = open();
		// Waits for the schemes adapter, a sign the plan answer has come, before tab3 is tapped.
		eventually(true, () -> ((AdapterView<?>) page.findViewById(R.id.horizontal)).getAdapter() != null); // the schemes
		page.findViewById(R.id.tab3).performClick();
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.root);
		assertEquals(2, rows.getChildCount()); // the services; the product goes under tab2
		assertEquals("3469237", server.fields("getBeautyRecordInfoByCustomerIdForApp").get("customerId"));
		page.findViewById(R.id.bottom_buy).performClick();
		// Buying with nothing picked gives a toast asking for a project.
		assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
		rows.getChildAt(0).findViewById(R.id.toggle_Atnight).performClick();
		// Toggling the first service puts its price, 168.00, in the total.
		assertEquals("168.00", ((TextView) page.findViewById(R.id.tv_pic)).getText().toString());
		page.findViewById(R.id.bottom_buy).performClick();
		Intent order = nextStarted();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		// Joining the two extras lets one assertion check both the picked project id and the
		// customer.
		assertEquals("P101 3469237", order.getStringExtra("projectIds") + " " + order.getStringExtra("customerId"));
	}

	@Test
	public void reportsPageInOlderOnesAndAreDeletedInEditMode() throws Exception {
		ReportAndInquiryActivity page = open();
		page.findViewById(R.id.report).performClick();
		eventually("2015-01-12 2015-02-09 2015-03-02", () -> dates(page));

		View pull = page.findViewById(R.id.scrollview);
		// A down, move and up sequence drags 490 pixels downward, which pulls the scroll view to
		// load the older page; that page's date comes first in the grid.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 500, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 500, 0));
		eventually("2014-11-20 2015-01-12 2015-02-09 2015-03-02", () -> dates(page));
		// The pull asked for page 2.
		assertEquals("2", server.fields("queryDiagnosisReportListByCustomerIdForApp").get("pageIndex"));

		TextView edit = (TextView) page.findViewById(R.id.right_text);
		// Edit mode relabels the button to 完成 and hides the add button.
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		assertFalse(page.findViewById(R.id.btn_add).isShown());
		GridView grid = (GridView) page.findViewById(R.id.mReportGridView);
		// In edit mode a tap deletes the report. Position 1 is the second of the four dates, and
		// it is the one gone from the grid afterward; its id R301 is sent.
		grid.performItemClick(null, 1, 0);
		eventually("删除成功", ShadowToast::getTextOfLatestToast);
		assertEquals("R301", server.fields("deleteDiagnosisReportForApp").get("diagnosisID"));
		assertEquals("2014-11-20 2015-02-09 2015-03-02", dates(page));

		edit.performClick(); // 完成: back to page 1
		assertEquals("编辑", edit.getText().toString());
		// The older page pulled in earlier is no longer in the grid.
		eventually("2015-01-12 2015-02-09 2015-03-02", () -> dates(page));
	}

	@Test
	public void aPhotoFromTheAlbumIsUploadedAsANewReport() throws Exception {
		ReportAndInquiryActivity page = open();
		page.findViewById(R.id.report).performClick();
		settle();
		page.findViewById(R.id.btn_add).performClick();
		// The add button opens a chooser dialog, and item 0 picks from the album.
		AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
		choose.getListView().performItemClick(null, 0, 0); // 从相册选择
		// The album is asked for with ACTION_PICK for a result, and that result is delivered by
		// hand below.
		Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		File photo = File.createTempFile("report", ".png");
		// The file is given a few bytes so that it exists and can be read when the result arrives.
		Files.write(photo.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(photo), "image/png"));
		eventually("检测报告上传成功", ShadowToast::getTextOfLatestToast);
		// The upload is sent with file type png.
		assertEquals("png", server.fields("mobileImageUpload").get("filetype"));
		// The url that the upload answered is passed on to addDiagnosisReportForApp, together with
		// the customer id.
		assertEquals(server.base() + "upload/archives_report_new.png", server.fields("addDiagnosisReportForApp").get("url"));
		assertEquals("3469237", server.fields("addDiagnosisReportForApp").get("customerID"));
	}

	@Test
	public void aPhotoThatFailedToUploadIsNotSentAgainWithTheNextOne() throws Exception {
		ReportAndInquiryActivity page = open();
		page.findViewById(R.id.report).performClick();
		settle();
		File gone = new File(Files.createTempDirectory("report").toFile(), "gone.png"); // the album's file is not there
		File photo = File.createTempFile("report", ".jpg");
		Files.write(photo.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF });
		// Both picks go through the same chooser and album result: first the missing file, then
		// the real one.
		for (File picked : new File[] { gone, photo }) {
			page.findViewById(R.id.btn_add).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // 从相册选择
			Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
			shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(picked), "image/*"));
			settle();
		}
		assertEquals("检测报告上传成功", ShadowToast.getTextOfLatestToast());
		// The last upload carries jpg, so the failed png was not sent along with it.
		assertEquals("jpg", server.fields("mobileImageUpload").get("filetype"));
	}

	@Test
	public void theInquiryHistoryOpensAnInquirysImageAndTheCustomersPlan() throws Exception {
		ReportAndInquiryActivity page = open();
		page.findViewById(R.id.inquiry).performClick();
		settle();
		// The report tab's edit button is hidden on the inquiry tab.
		assertFalse(page.findViewById(R.id.right_text).isShown());
		ListView list = (ListView) page.findViewById(R.id.historical_inquiry_listview);
		eventually(4, () -> list.getAdapter().getCount()); // two rows, the header and the footer
		// Passing the header count as the position gives the first data row.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("2015-03-02 12:40", ((TextView) row.findViewById(R.id.item_date)).getText().toString());
		row.performClick();
		HistoricalInquiryDetailsActivity detail = launchNext(HistoricalInquiryDetailsActivity.class);
		detail.findViewById(R.id.image).performClick();
		Intent show = nextStarted();
		// The detail's image opens a viewer whose infos extra lists the inquiry's image.
		assertTrue(show.getSerializableExtra("infos").toString().contains("archives_inquiry_1.png"));
		detail.findViewById(R.id.beautiful_program).performClick();
		assertEquals("3469237", nextStarted().getStringExtra("customerID")); // the plan of this customer
	}
}
