/*
 * Covers the diary note screen opened from the calendar. It reads a day's note cards from
 * mobileNoteDetail and toggles between reading and editing with the title bar's right button.
 * While editing, it inserts emoji, uploaded photos and chosen projects into the open card. It
 * saves cards through mobileNoteUp and finishes with a result that the calendar uses to mark the
 * day. DiaryTest supplies the calendar helpers and CUSTOMER.
 */
package com.dalbelix.ydmsh.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.AddProjectActivity;
import com.dalbelix.ydmsh.activity.ImageShowActivity;
import com.dalbelix.ydmsh.bean.Project;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: writing a day's note cards (text with emoji, photos, chosen projects), saved and read back. */
public class BeautifulCalendarActivityTest extends DiaryTest {

	@Test
	public void aDaysNoteIsReadEditedWithEmojiPhotoAndProjectSavedAndMarked() throws Exception {
		CalendarActivity calendar = openCalendar();
		// The stubbed note has text only on card 1, with a /n marker, one emoji token, one photo
		// under the {{base}} placeholder and one done project; the other cards are empty.
		server.answer("mobileNoteDetail", "{\"status\":\"100\",\"TAG\":\"1000\",\"CARD1\":\"补水第一次护理/n皮肤偏干[/emoji_01]\","
				+ "\"IMG1\":\"{{base}}upload/diary_note1.png\",\"DOPRO1\":[{\"ID\":\"3103\",\"TITLE\":\"深层补水护理\"}],"
				+ "\"CARD2\":\"\",\"IMG2\":\"\",\"CARD3\":\"\",\"IMG3\":\"\"}");
		server.answer("mobileNoteUp", "{\"status\":\"100\",\"msg\":\"保存成功\",\"TAG\":\"1001\"}");
		// Tapping the day cell opens the note for a result, and the test launches it from that
		// intent so the result can be handed back at the end.
		cell(calendar, 8).performClick();
		Intent open = shadowOf(calendar).getNextStartedActivityForResult().intent;
		BeautifulCalendarActivity note = launch(BeautifulCalendarActivity.class, open);
		assertEquals(day(8), server.fields("mobileNoteDetail").get("notedate"));
		EditText content = (EditText) note.findViewById(R.id.content);
		// The /n marker shows as a real line break, and the emoji token stays as text covered by
		// one ImageSpan.
		assertEquals("补水第一次护理\n皮肤偏干[/emoji_01]", content.getText().toString());
		assertEquals(1, content.getText().getSpans(0, content.length(), ImageSpan.class).length);
		// The note opens read-only.
		assertFalse(content.isEnabled());
		GridView photos = (GridView) note.findViewById(R.id.mGridView);
		assertEquals(1, photos.getAdapter().getCount());
		assertEquals("深层补水护理", text(row(note, R.id.list2, 0), R.id.project_name));
		photos.performItemClick(null, 0, 0);
		Intent show = nextStarted();
		assertEquals(ImageShowActivity.class.getName(), show.getComponent().getClassName());
		// The placeholder comes back as the server base, so the viewer gets the full photo
		// address.
		assertEquals(server.base() + "upload/diary_note1.png", show.getStringArrayListExtra("infos").get(0));

		// The right button switches to editing, relabels itself as save and enables the text.
		note.findViewById(R.id.right_text).performClick();
		assertEquals("保存", text(note, R.id.right_text));
		assertTrue(content.isEnabled());

		note.findViewById(R.id.phiz).performClick();
		settle();
		ViewGroup pages = (ViewGroup) note.findViewById(R.id.emojiview).findViewById(R.id.viewpager);
		// With the cursor at the end, two emoji cells each append a token, and the grid's last
		// cell removes the last token whole, so one new token remains.
		content.setSelection(content.length());
		GridView emojis = (GridView) pages.getChildAt(0);
		emojis.performItemClick(null, 1, 1);
		emojis.performItemClick(null, 2, 2);
		emojis.performItemClick(null, emojis.getCount() - 1, 0);
		assertEquals("补水第一次护理\n皮肤偏干[/emoji_01][/emoji_02]", content.getText().toString());

		note.findViewById(R.id.below_layout).findViewById(R.id.image).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(note).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Only the png type of the picked file reaches the upload request, as filetype.
		File photo = File.createTempFile("diary", ".png");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(note).receiveResult(pick, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(photo), "image/png"));
		settle();
		assertEquals("png", server.fields("mobileImageUpload").get("filetype"));
		// The uploaded photo joins the grid, making two.
		assertEquals(2, photos.getAdapter().getCount());

		note.findViewById(R.id.add).performClick();
		Intent add = shadowOf(note).getNextStartedActivityForResult().intent;
		assertEquals(AddProjectActivity.class.getName(), add.getComponent().getClassName());
		Project chosen = new Project();
		chosen.setProject_name("蕾琳美白肽雪肤面护");
		AppContext.getInstance().projects.add(chosen);
		// The chosen project is read from AppContext.projects, since the result intent is null;
		// its name goes at the start of the text on its own line.
		shadowOf(note).receiveResult(add, Activity.RESULT_OK, null);
		assertEquals("蕾琳美白肽雪肤面护\n补水第一次护理\n皮肤偏干[/emoji_01][/emoji_02]", content.getText().toString());

		note.findViewById(R.id.right_text).performClick();
		settle();
		// Saving sends card 1 with the day, the customer, the whole text and both photo addresses
		// comma-joined, the new upload after the existing one.
		assertEquals("1", server.fields("mobileNoteUp").get("cardindex"));
		assertEquals(day(8), server.fields("mobileNoteUp").get("notedate"));
		assertEquals(CUSTOMER, server.fields("mobileNoteUp").get("userid"));
		assertEquals(content.getText().toString(), server.fields("mobileNoteUp").get("content"));
		assertEquals(server.base() + "upload/diary_note1.png," + server.base() + "upload/archives_report_new.png",
				server.fields("mobileNoteUp").get("img"));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(note.isFinishing());
		// The note's result, passed back to the calendar, carries the TAG that the day cell then
		// shows as its marks.
		shadowOf(calendar).receiveResult(open, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
		assertEquals("1001", marks(cell(calendar, 8)));
	}

	@Test
	public void savingGoesThroughTheOpenedCardsAndStopsAtARefusedOne() throws Exception {
		signIn();
		BeautifulCalendarActivity note = launch(BeautifulCalendarActivity.class,
				new Intent().putExtra("customerID", CUSTOMER).putExtra("notedate", "2026-12-14").putExtra("cardindex", 2));
		// Opened with cardindex 2, the note selects the second card, follow_up_record.
		assertTrue(note.findViewById(R.id.follow_up_record).isSelected());
		note.findViewById(R.id.right_text).performClick();
		// course_plan, demand_and_feedback and course_plan again are tapped in edit mode, with a
		// settle after each tap.
		for (int card : new int[] { R.id.course_plan, R.id.demand_and_feedback, R.id.course_plan }) {
			note.findViewById(card).performClick();
			settle();
		}

		server.answer("mobileNoteUp", "{\"status\":\"101\",\"msg\":\"登录已过期\"}");
		note.findViewById(R.id.right_text).performClick();
		settle();
		assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
		// server.fields gives the latest request, so cardindex 1 shows that saving stopped at the
		// first card once it was refused, and the screen stays open.
		assertEquals("1", server.fields("mobileNoteUp").get("cardindex"));
		assertFalse(note.isFinishing());

		server.answer("mobileNoteUp", "{\"status\":\"100\",\"TAG\":\"1110\"}");
		note.findViewById(R.id.right_text).performClick();
		settle();
		// With the refusal lifted, the last save is for card 3, and the note finishes with
		// RESULT_OK, the answer's TAG and the note's date.
		assertEquals("3", server.fields("mobileNoteUp").get("cardindex"));
		assertTrue(note.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(note).getResultCode());
		assertEquals("1110", shadowOf(note).getResultIntent().getStringExtra("TAG"));
		assertEquals("2026-12-14", shadowOf(note).getResultIntent().getStringExtra("notedate"));
	}
}
