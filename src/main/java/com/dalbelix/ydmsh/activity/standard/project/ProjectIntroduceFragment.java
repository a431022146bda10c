/*
 * Shows a project introduction in four parts: a top video thumbnail, two web views filled with
 * HTML that SpliceHtml builds from lists of titled sections, and an "operating" block with its own
 * thumbnail and hand-built HTML. onCreateView inflates the layout and looks up every view before
 * anything is filled in. initData therefore works only after onCreateView has run. When
 * loginUserType is non-zero, the fragment fills itself at once from fixed sample text; otherwise
 * the views stay empty until initData is called with a model.
 */
package com.dalbelix.ydmsh.activity.standard.project;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.HtmlDataList;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.SpliceHtml;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ProjectIntroduceFragment extends Fragment {
	private View rootView;
	/**
	 * root receives the item rows built by showData; root_operating wraps the whole operating
	 * block and is hidden when that block has nothing to show.
	 */
	private LinearLayout root, root_operating;
	/**
	 * web carries the first two sections, web1 the three note sections, and weboperating the
	 * operating text and images.
	 */
	private MyWebView web, weboperating, web1;
	private MyInitVideo videoImg, videoImgoperating;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_standard_projectintroduce, null);
		initView();
		// With loginUserType 0 nothing is filled here, so the page stays blank until initData is
		// called.
		if (AppContext.getInstance().loginUserType != 0) {
			initLocalDatas();
		}
		return rootView;
	}

	/**
	 * Every view it touches is looked up in initView, so calling this before onCreateView fails on
	 * a null view.
	 */
	public void initData(ProjectDetailsActivity.StandardProjectIntroduce model) {
		
		// An empty value, a null value and the literal text "null" all count as "no video" and
		// hide the thumbnail.
		if (model.VIDEO_URL != null && !model.VIDEO_URL.equals("") && !model.VIDEO_URL.equals("null")) {
			videoImg.setThumbnail(model.VIDEO_URL);
			videoImg.setVisibility(View.VISIBLE);
		} else {
			videoImg.setVisibility(View.GONE);
		}

		ArrayList<HtmlDataList> mList = new ArrayList<HtmlDataList>(), commentList = new ArrayList<HtmlDataList>();

		// Each section takes a fixed title plus two model fields in constructor order; the field
		// names do not follow the content, e.g. VIDEO_URL_3 and CONTENT form the first section.
		HtmlDataList h1 = new HtmlDataList("原理", model.VIDEO_URL_3, model.CONTENT);
		HtmlDataList h2 = new HtmlDataList("功效", model.VIDEO_URL_4, model.VIDEO_URL_2);
		HtmlDataList c1 = new HtmlDataList("注意事项", model.VIDEO_URL_9, model.VIDEO_URL_8);
		HtmlDataList c2 = new HtmlDataList("疗程建议", model.VIDEO_URL_11, model.VIDEO_URL_10);
		HtmlDataList c3 = new HtmlDataList("证件情况", model.VIDEO_URL_13, model.VIDEO_URL_12);

		mList.add(h1);
		mList.add(h2);
		commentList.add(c1);
		commentList.add(c2);
		commentList.add(c3);

		initWebData(mList);
		// The operating block takes VIDEO_URL_5 as the video, VIDEO_URL_7 as text and VIDEO_URL_6
		// as comma-separated image addresses.
		initWebData(model.VIDEO_URL_5, model.VIDEO_URL_7, model.VIDEO_URL_6);
		initWebData1(commentList);
		
	}

	private void initView() {
		root = (LinearLayout) rootView.findViewById(R.id.root);
		videoImg = (MyInitVideo) rootView.findViewById(R.id.videoImg);

		root_operating = (LinearLayout) rootView.findViewById(R.id.root_operating);
		videoImgoperating = (MyInitVideo) rootView.findViewById(R.id.videoImgoperating);
		weboperating = (MyWebView) rootView.findViewById(R.id.weboperating);
		web = (MyWebView) rootView.findViewById(R.id.web);
		web1 = (MyWebView) rootView.findViewById(R.id.web1);
	}

	private void initLocalDatas() {
		// VIDEO_URL and VIDEO_URL_5 are not assigned here, so their default values decide whether
		// the two thumbnails appear.
		ProjectDetailsActivity.StandardProjectIntroduce s = new ProjectDetailsActivity.StandardProjectIntroduce();

		s.VIDEO_URL_3 = "UIthera超音波技术是目前唯一通过美国FDA认证的“Lift提拉”紧肤治疗仪器，是以非侵入式去治疗SMAS层（筋膜层，以往只有手术拉皮时才能治疗到的深层）采用不同能量的超音波能量传导器“Transducer”有针对性地进行治疗，是目前最新一代除皱抗衰美肤项目。";
		s.VIDEO_URL_4 = "极致紧肤拉皮仪是一次美肤即可实现紧肤、除皱、塑形，提升眉线，紧致颈部肌肤，提拉紧致下巴的完美功效。";
		s.VIDEO_URL_7 = "护理时间：105分钟\n护理程序：介绍护理流程→卸妆→洁面→拍照→皮肤分析→化定制线→敷膜→涂凝胶→仪器操作→面霜→拍照→档案填写";
		s.VIDEO_URL_9 = "1. 若脸上曾做过拉线、植入假体、注射填充物等必须术，前告知医师2. 治疗前后，勿使用果酸类产品，疗程后一星期不要使用刺激性保养品3.疗程后，当天晚上不要使用冷水洗脸4. 治疗后的几小时内可能会有轻微的泛红、水肿、小刺痛，小疹，这些通常都是正常反应.5. 操作后即有拉紧感觉，次日两边腮位可能有酸痹感，这期间须使用高度保湿产品，维持皮肤滋润度。";

		s.VIDEO_URL_11 = "1、重度松弛：3次以上疗程（可搭配热玛吉+射频提升类项目+针剂填充）\n2、中度松弛:2次以上疗程（可搭配射频提升类项目+针剂填充）\n3、轻度松弛：1次以上疗程（可搭配射频提升类项目）\n4.当次操作皮肤提升25%，1-6个月皮肤提升效果达到高峰，保持效果2-3年，轻松年轻5-10岁。\n";

		// Blank image fields mean no img tags are built, while the text fields above still produce
		// visible sections.
		s.VIDEO_URL_6 = "";
		s.VIDEO_URL_8 = "";
		s.VIDEO_URL_10 = "";
		s.VIDEO_URL_12 = "";
		s.VIDEO_URL_13 = "";
		s.CONTENT = "";
		s.VIDEO_URL_2 = "";
		initData(s);
	}

	/**
	 * Adds a row to root only when text or imgs is non-empty; otherwise the inflated view is
	 * discarded and the name is never shown.
	 */
	private void showData(String name, String text, String imgs) {
		View v = View.inflate(getActivity(), R.layout.layout_companyprofile_item, null);
		TextView viewName = (TextView) v.findViewById(R.id.name);
		TextView viewText = (TextView) v.findViewById(R.id.text);
		LinearLayout layoutImg = (LinearLayout) v.findViewById(R.id.root_img);
		if ((text != null && !"".equals(text)) || (imgs != null && !imgs.equals(""))) {
			viewName.setText(name);
			viewText.setText(text);
			if (imgs != null && !imgs.equals("")) {
				// Each comma-separated entry becomes its own full-width ImageView, so
				// "a.jpg,b.jpg" adds two images in that order.
				String[] img = imgs.split(",");
				if (img != null) {
					for (int i = 0; i < img.length; i++) {
						ImageView viewImg = new ImageView(getActivity());
						LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						viewImg.setLayoutParams(paramsImg);
						// The top margin still applies after setLayoutParams, because the view
						// keeps this same params object.
						paramsImg.setMargins(0, 5, 0, 0);
						ImageManager.LoadWeb(img[i], viewImg, getActivity());
						layoutImg.addView(viewImg);
					}
				}
			}
			root.addView(v);
		}
	}

	private void initWebData(ArrayList<HtmlDataList> mList) {
		web.loadDataWithBaseURL(null, SpliceHtml.initWebData(mList), "text/html", "utf-8", null);
	}

	/**
	 * Hides the operating block only when all three inputs are null or empty; a video alone shows
	 * just the thumbnail, and text or images show the web view.
	 */
	private void initWebData(String url, String content, String imgs) {
		String data = "";
		if ((url == null || url.equals("")) && (content == null || content.equals("")) && (imgs == null || imgs.equals(""))) {
			root_operating.setVisibility(View.GONE);
		} else {
			if (url != null && !url.equals("")) {
				videoImgoperating.setThumbnail(url);
				videoImgoperating.setVisibility(View.VISIBLE);
			} else {
				videoImgoperating.setVisibility(View.GONE);
			}
			if ((content != null && !content.equals("")) || (imgs != null && !imgs.equals(""))) {
				// Builds the markup by concatenation, e.g. content "A" and imgs "x,y" give
				// "<div>A</div><img src='x'/><img src='y'/>".
				data += "<div>" + content + "</div>";
				if (imgs != null && !imgs.equals("")) {
					String[] h1 = imgs.split(",");
					for (int j = 0; j < h1.length; j++) {
						data += "<img src='" + h1[j] + "'/>";
					}
				}
				weboperating.setVisibility(View.VISIBLE);
				weboperating.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			}
		}
	}

	private void initWebData1(ArrayList<HtmlDataList> mList) {
		web1.loadDataWithBaseURL(null, SpliceHtml.initWebData(mList), "text/html", "utf-8", null);
	}

}
