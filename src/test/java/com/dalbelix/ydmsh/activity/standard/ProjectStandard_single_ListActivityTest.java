/*
 * Checks the project standards: tile 1 lists body parts, and a part opens its standards with a
 * price sort and price ranges. Every list request goes to DESCS, and each check reads the last
 * request's fields. Chips, typed bounds and the filter popup set minPrice and maxPrice. Each
 * toggle of the sort flips price between "1" and "2" and keeps the current range, except after the
 * no-limit button clears it. The variant pair reads the parts of type 4 from qryBeautyStandard
 * instead.
 */
package com.dalbelix.ydmsh.activity.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dalbelix.ydmsh.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Project standards (产品项目): body parts, then one part's standards with price sort and range. */
public class ProjectStandard_single_ListActivityTest extends StandardTest {

	/**
	 * One endpoint serves the initial list, each sort and each range, so every request check reads
	 * this name.
	 */
	private static final String DESCS = "queryBeautyStandardDescs";

	@Test
	public void aBodyPartListsItsStandardsSortedAndWithinARange() throws Exception {
		tapStandardTile(1);
		ProjectStandard_single_Activity parts = launchNext(ProjectStandard_single_Activity.class);
		sent("queryBeautyStandards", "beautyStandardTypeId", "4");
		assertEquals("面部", text(row(parts, 0), R.id.name));
		// Three body parts come back for type 4, and the first one opens its standards with id 11.
		assertEquals(3, rows(parts));
		row(parts, 0).performClick();

		ProjectStandard_single_ListActivity list = launchNext(ProjectStandard_single_ListActivity.class);
		sent(DESCS, "beautyStandardId", "11");
		View first = row(list, 0);
		assertEquals("超音刀紧致提升", text(first, R.id.priject_name));
		assertEquals("105分钟", text(first, R.id.date));
		assertEquals("￥3800", text(first, R.id.project_pic));

		// The first press sorts ascending, sending price "1" and showing ic_sort_asc. The second
		// press sends "2".
		list.findViewById(R.id.ll_shaixuan).performClick();
		sent(DESCS, "price", "1");
		assertEquals(R.drawable.ic_sort_asc, shadowOf(((ImageView) list.findViewById(R.id.iv_sort)).getDrawable()).getCreatedFromResId());
		list.findViewById(R.id.ll_shaixuan).performClick();
		sent(DESCS, "price", "2");
		settle(); // the sorts' answers are in before the range's, which could otherwise land first

		// The chip sends both bounds, 201 and 500, and keeps the current sort "2". Two rows answer
		// within that range.
		list.findViewById(R.id.btn_liang_wu).performClick();
		sent(DESCS, "minPrice", "201");
		sent(DESCS, "maxPrice", "500");
		sent(DESCS, "price", "2");
		eventually(2, () -> rows(list));
		assertEquals("水光补水护理", text(row(list, 0), R.id.priject_name));

		((EditText) list.findViewById(R.id.et_min)).setText("300");
		((EditText) list.findViewById(R.id.et_max)).setText("");
		list.findViewById(R.id.btn_select).performClick();
		sent(DESCS, "minPrice", "300");
		sent(DESCS, "maxPrice", "");
	}

	@Test
	public void noLimitDropsTheRangeForTheNextSort() throws Exception {
		signIn();
		ProjectStandard_single_ListActivity list = launch(ProjectStandard_single_ListActivity.class,
				new Intent().putExtra("id", "12").putExtra("name", "身体").putExtra("TJName", "美标准-产品项目-身体"));
		assertEquals("深层补水身体护理", text(row(list, 0), R.id.priject_name));
		// This chip sets only a minimum of 501. The no-limit button clears it and stays selected.
		list.findViewById(R.id.btn_wu_yiqian).performClick();
		sent(DESCS, "minPrice", "501");
		list.findViewById(R.id.btn_buxian).performClick();
		sent(DESCS, "minPrice", "");
		assertTrue(list.findViewById(R.id.btn_buxian).isSelected());
		// The sort after no-limit sends empty bounds, so the cleared range is not restored.
		list.findViewById(R.id.ll_shaixuan).performClick();
		sent(DESCS, "price", "1");
		sent(DESCS, "minPrice", "");
		sent(DESCS, "maxPrice", "");
	}

	@Test
	public void theFilterPopupSendsItsChipOrTheTypedBound() throws Exception {
		signIn();
		ProjectStandard_single_ListActivity list = launch(ProjectStandard_single_ListActivity.class,
				new Intent().putExtra("id", "11").putExtra("name", "面部"));
		list.findViewById(R.id.btn_shaixuan).performClick();
		// The popup is reached through the private field named shaixuanTypePopWindow, so renaming
		// that field breaks this test.
		PopupWindow window = ReflectionHelpers.getField(list, "shaixuanTypePopWindow");
		assertTrue(window.isShowing());
		View popup = window.getContentView();
		// The request carries the chip's minimum of 501 together with the typed maximum of 800,
		// and confirming closes the popup.
		popup.findViewById(R.id.three_money).performClick();
		((EditText) popup.findViewById(R.id.eight_money)).setText("800");
		popup.findViewById(R.id.sure).performClick();
		sent(DESCS, "maxPrice", "800");
		sent(DESCS, "minPrice", "501");
		assertFalse(window.isShowing());
	}

	/** The variant pair that nothing starts: the parts of the type-4 answer carry their standards along. */
	@Test
	public void theVariantListsThePartsOfTypeFourAndHandsOnTheirStandards() throws Exception {
		signIn();
		ProjectStandardActivity parts = launch(ProjectStandardActivity.class, new Intent());
		sent("qryBeautyStandard", "beautyStandardTypeId", "4");
		// After part 1 is clicked the list still holds both parts. The list screen gets that
		// part's standards and shows its name as the title.
		row(parts, 1).performClick();
		assertEquals(2, rows(parts));
		ProjectStandardListActivity list = launchNext(ProjectStandardListActivity.class);
		shows(list, R.id.ab_title, "身体");
		assertEquals("深层补水身体护理", text(row(list, 0), R.id.priject_name));
	}
}
