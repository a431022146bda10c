/*
 * Checks the keyword search of the standards, reached from a project-standards list. A search is
 * started with the keyboard's search action and sends keyword and pageNum. The footer pages
 * onward, and a result opens a Project with its supplier. A kept keyword shows in the history list
 * of a new screen and reruns from page 1. A blank keyword is refused before any request, and a
 * keyword with no results or a refusal is not added to the history.
 */
package com.dalbelix.ydmsh.activity.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.Project;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Searching the standards by keyword, with paging and the kept history. */
public class StandardSearchActivityTest extends StandardTest {

	private static final String SEARCH = "qryBeautyStandardDescsByKeyword";

	/**
	 * onEditorAction with IME_ACTION_SEARCH mimics the keyboard's search key, which starts the
	 * request.
	 */
	private static void search(StandardSearchActivity screen, String keyword) {
		EditText edit = (EditText) screen.findViewById(R.id.my_edit);
		edit.setText(keyword);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void aSearchPagesOpensAResultAndIsKeptInTheHistory() throws Exception {
		tapStandardTile(1);
		row(launchNext(ProjectStandard_single_Activity.class), 0).performClick();
		launchNext(ProjectStandard_single_ListActivity.class).findViewById(R.id.right_search).performClick();
		StandardSearchActivity screen = launchNext(StandardSearchActivity.class);
		// Before any search is kept, the history list has no adapter at all.
		assertNull(((ListView) screen.findViewById(R.id.xListView1)).getAdapter());

		search(screen, "补水");
		sent(SEARCH, "keyword", "补水");
		sent(SEARCH, "pageNum", "1");
		// The history list is hidden while results show.
		assertEquals(View.GONE, screen.findViewById(R.id.xListView1).getVisibility());
		eventually(2, () -> rows(screen));
		ListView results = (ListView) screen.findViewById(R.id.xListView);
		// The last adapter position is the XListView footer, and clicking its content asks for
		// page 2. That page's row is appended, giving three rows.
		results.getAdapter().getView(results.getAdapter().getCount() - 1, null, results)
				.findViewById(R.id.xlistview_footer_content).performClick();
		sent(SEARCH, "pageNum", "2");
		eventually(3, () -> rows(screen));
		assertEquals("肩颈舒缓护理", text(row(screen, 2), R.id.priject_name));
		row(screen, 0).performClick();
		Intent open = nextStarted();
		assertEquals("1102", ((Project) open.getSerializableExtra("project")).getId());
		assertEquals("202", open.getStringExtra("SUPPLIER_ID"));

		// A new screen lists the kept keyword at history position 2, and clicking it reruns the
		// search from page 1.
		StandardSearchActivity again = launch(StandardSearchActivity.class, new Intent());
		ListView history = (ListView) again.findViewById(R.id.xListView1);
		assertEquals("补水", text(history.getAdapter().getView(2, null, history), R.id.text));
		history.performItemClick(null, 2, 0);
		sent(SEARCH, "pageNum", "1");
		assertEquals("补水", server.fields(SEARCH).get("keyword"));
		eventually(2, () -> rows(again));
	}

	@Test
	public void anEmptyKeywordIsRefusedAndAFruitlessOrRefusedSearchIsNotKept() throws Exception {
		signIn();
		StandardSearchActivity screen = launch(StandardSearchActivity.class, new Intent());
		search(screen, "  ");
		assertEquals("搜索内容不能为空!", ShadowToast.getTextOfLatestToast());
		// Settling after the refusal shows that no request reached the server, since none was ever
		// recorded.
		settle();
		assertNull(server.fields(SEARCH));

		server.answer(SEARCH, "{\"status\":\"100\",\"totalPageNum\":0,\"beautyStandardDescs\":[]}");
		search(screen, "无此项目");
		sent(SEARCH, "keyword", "无此项目");
		// Waits until the empty answer has been handled before the stub's answer is replaced for
		// the next search.
		answered(screen);
		server.answer(SEARCH, "{\"status\":\"101\",\"msg\":\"关键字过长\"}");
		search(screen, "很长的关键字");
		eventually("关键字过长", ShadowToast::getTextOfLatestToast);
		// A fresh screen still has no history adapter, so neither the fruitless keyword nor the
		// refused one was kept.
		assertNull(((ListView) launch(StandardSearchActivity.class, new Intent()).findViewById(R.id.xListView1)).getAdapter());
	}
}
