package com.dalbelix.ydmsh.activity.standard.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ImageShowActivity;
import com.dalbelix.ydmsh.activity.standard.ProjectStandard_single_Activity;
import com.dalbelix.ydmsh.activity.standard.ProjectStandard_single_ListActivity;
import com.dalbelix.ydmsh.activity.standard.StandardTest;
import com.dalbelix.ydmsh.bean.Project;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A project standard's detail with its tabs, and its supplier. */
public class ProjectDetailsActivityTest extends StandardTest {

	/** The view of one of the detail's tab fragments, by its field name. */
	private static View tab(ProjectDetailsActivity detail, String field) {
		return ((Fragment) ReflectionHelpers.getField(detail, field)).getView();
	}

	/** Whether the tab's web view has loaded a page holding the text. */
	private static boolean holds(View tab, String text) {
		return shadowOf((WebView) tab.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains(text);
	}

	@Test
	public void theDetailShowsItsTabsPicturesAndSupplier() throws Exception {
		tapStandardTile(1);
		row(launchNext(ProjectStandard_single_Activity.class), 0).performClick();
		row(launchNext(ProjectStandard_single_ListActivity.class), 0).performClick();
		ProjectDetailsActivity detail = launchNext(ProjectDetailsActivity.class);
		sent("lookBeautyStandardDesc", "beautyStandardDescId", "1101");
		shows(detail, R.id.project_name, "超音刀紧致提升");
		shows(detail, R.id.current_price, "￥3800");
		shows(detail, R.id.project_time, "105分钟");
		eventually(true, () -> holds(tab(detail, "projectIntroduceFragment"), "超音波能量"));

		detail.findViewById(R.id.tab2).performClick();
		settle();
		assertTrue(holds(tab(detail, "effectShareFragment"), "下颌线明显清晰"));
		detail.findViewById(R.id.tab3).performClick(); // this project's reviews, page by page
		sent("listProjectCommentByProjectIdForApp", "pageIndex", "1");
		sent("listProjectCommentByProjectIdForApp", "projectID", "1101");
		settle();
		ListView reviews = (ListView) tab(detail, "projectAssessFragment").findViewById(R.id.xListView);
		assertEquals("李女士", text(reviews.getAdapter().getView(reviews.getHeaderViewsCount(), null, reviews), R.id.name));
		((ProjectAssessFragment) ReflectionHelpers.getField(detail, "projectAssessFragment")).onLoadMore();
		sent("listProjectCommentByProjectIdForApp", "pageIndex", "2");
		settle();
		detail.findViewById(R.id.tab4).performClick();
		settle();
		ExpandableListView together = (ExpandableListView) tab(detail, "collocationProjectFragment").findViewById(R.id.expandableListView);
		assertEquals("护理项目", text(together.getExpandableListAdapter().getGroupView(0, true, null, together), R.id.groupview_text));
		View item = together.getExpandableListAdapter().getChildView(0, 0, false, null, together);
		assertEquals("￥ 140", text(item, R.id.current_price));
		assertEquals("￥ 320", text(item, R.id.cost_price));

		detail.findViewById(R.id.topShowImg).performClick();
		Intent pictures = nextStarted();
		assertEquals(ImageShowActivity.class.getName(), pictures.getComponent().getClassName());
		assertEquals(2, pictures.getStringArrayListExtra("infos").size());

		detail.findViewById(R.id.supplierinfo_btn).performClick();
		SupplierInfoActivity supplier = launchNext(SupplierInfoActivity.class);
		sent("getSupplierByProjectId", "projectID", "201");
		shows(supplier, R.id.name, "丽颜美容器械有限公司");
		shows(supplier, R.id.name1, "王经理");
		shows(supplier, R.id.net, "www.liyan-beauty.example");
		supplier.findViewById(R.id.phone).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02088886666", dial.getDataString());
		supplier.findViewById(R.id.net).performClick();
		assertEquals("http://www.liyan-beauty.example", nextStarted().getDataString());
	}

	@Test
	public void refusedAnswersShowTheServersMessage() throws Exception {
		signIn();
		Project project = new Project();
		project.setId("1102");
		project.setProject_name("水光补水护理");
		server.answer("lookBeautyStandardDesc", "{\"status\":\"101\",\"msg\":\"项目标准不存在\"}");
		launch(ProjectDetailsActivity.class, new Intent().putExtra("project", project).putExtra("SUPPLIER_ID", "202"));
		eventually("项目标准不存在", ShadowToast::getTextOfLatestToast);

		server.answer("getSupplierByProjectId", "{\"status\":\"101\",\"msg\":\"暂无供应商信息\"}");
		launch(SupplierInfoActivity.class, new Intent().putExtra("projectID", "202"));
		eventually("暂无供应商信息", ShadowToast::getTextOfLatestToast);
	}
}
