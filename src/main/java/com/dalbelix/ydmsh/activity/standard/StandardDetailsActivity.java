/*
 * Shows the detail of one beauty standard, chosen by the "beautyStandardDescId" intent extra. The
 * page has a top image, two video thumbnails, two HTML web views and five tabs; each tab selects
 * one pair of fields from a BeautyStandardDesc. When AppContext's loginUserType is 0 the record is
 * fetched from the server; for any other value a built-in sample record is filled in locally. A
 * StandardDetailsFragment, given the same id and the scroll view, is also placed into
 * content_frame. Tab clicks are ignored until beautyStandardDesc has been set by either path.
 */
package com.dalbelix.ydmsh.activity.standard;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.fragment.StandardDetailsFragment;
import com.dalbelix.ydmsh.bean.BeautyStandardDesc;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;
import com.dalbelix.ydmsh.wight.ShareDialog;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 美标准-健康美-标准详情Activity
 */
public class StandardDetailsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_back;
    private LinearLayout right;
    private TextView ab_title;
    private Button back;
    private ScrollView scrollView;
    private ImageView top_img;
    private MyWebView top_content;
    private MyWebView web;
    private Button tab1;
    private Button tab2;
    private Button tab3;
    private Button tab4;
    private Button tab5;
    private MyInitVideo videoImg;
    private MyInitVideo content_videoImg;
    /**
     * Read from the intent. It is used for the detail request, the fragment and the share link.
     */
    private String beautyStandardDescId;
    /**
     * Replaced in onCreate by the "title" extra. It becomes the action-bar title, the share title
     * and part of the page-stat label.
     */
    private String title = "";
    /**
     * Null until the server response or initLocalDatas fills it. onClick relies on this to ignore
     * early tab taps.
     */
    private BeautyStandardDesc beautyStandardDesc;
    private FragmentManager fragmentManager;
    StandardDetailsFragment standardDetailsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standarddetails);
        // Both extras must be read before initViews, which shows the title and passes the id into
        // the fragment.
        beautyStandardDescId = getIntent().getStringExtra("beautyStandardDescId");
        title = getIntent().getStringExtra("title");
        initViews();
        setListener();
        // Only loginUserType 0 triggers the network request. Every other value gets the local
        // sample data and a fixed title.
        if (AppContext.getInstance().loginUserType == 0) {
            lookBeautyStandardDesc();
        } else {
            initLocalDatas();
        }
    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        right = (LinearLayout) findViewById(R.id.right);
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        tab1 = (Button) findViewById(R.id.tab1);
        tab2 = (Button) findViewById(R.id.tab2);
        tab3 = (Button) findViewById(R.id.tab3);
        tab4 = (Button) findViewById(R.id.tab4);
        tab5 = (Button) findViewById(R.id.tab5);

        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText(title);
        back = (Button) findViewById(R.id.back);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        top_img = (ImageView) findViewById(R.id.top_img);
        top_content = (MyWebView) findViewById(R.id.top_content);

        web = (MyWebView) findViewById(R.id.web);
        videoImg = (MyInitVideo) findViewById(R.id.videoImg);
        content_videoImg = (MyInitVideo) findViewById(R.id.content_videoImg);

        // Must be assigned before setTabSelection, which begins its transaction on it.
        fragmentManager = getFragmentManager();
        setTabSelection();
    }

    public void setTabSelection() {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The first call creates the fragment and replaces whatever is in content_frame. Later
        // calls only show the existing instance. Here it is called once, from initViews.
        if (standardDetailsFragment == null) {
            // 如果standardDetailsFragment为空，则创建一个并添加到界面上
            standardDetailsFragment = new StandardDetailsFragment(beautyStandardDescId,scrollView);
            transaction.replace(R.id.content_frame, standardDetailsFragment);
        } else {
            // 如果standardDetailsFragment不为空，则直接将它显示出来
            transaction.show(standardDetailsFragment);
        }
        // Unlike commit(), this variant does not throw if the activity's state has already been
        // saved; the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back button opens MainActivity before closing this page. The left_back area
                // only closes it.
                startActivity(new Intent(StandardDetailsActivity.this, MainActivity.class));
                back();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is offered only for loginUserType 0. For other types the tap does
                // nothing.
                if (AppContext.getInstance().loginUserType == 0) {
                        ShareDataBean dataBean = new ShareDataBean();
                        dataBean.setShareTitle(title);
                        // The share link is a relative path carrying the record id. The share
                        // image URL on the next line is fixed.
                        dataBean.setShareUrl("share/beautyStandardDesc.do?beautyStandardDescId=" + beautyStandardDescId);
                        dataBean.setShareTitleUrl("http://img01.example/images/beautystandard/20150627/201506271636326810.png");
                        ShareDialog shareDialog = new ShareDialog(StandardDetailsActivity.this, dataBean);
                        shareDialog.show();

                    }
            }
        });
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tab5.setOnClickListener(this);

        // Returning true consumes the long press, so the web view's own long-press handling does
        // not run. The same is done for top_content below.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //返回true 表示事件被处理掉了
                return true;
            }
        });
        top_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //返回true 表示事件被处理掉了
                return true;
            }
        });
    }

    /**
     * Resets all five tabs to the normal background, so onClick can then highlight exactly one.
     */
    private void showNormal() {
        tab1.setBackgroundResource(R.drawable.tab_normal);
        tab2.setBackgroundResource(R.drawable.tab_normal);
        tab3.setBackgroundResource(R.drawable.tab_normal);
        tab4.setBackgroundResource(R.drawable.tab_normal);
        tab5.setBackgroundResource(R.drawable.tab_normal);
    }

    private void lookBeautyStandardDesc() {
        RequstClient.lookBeautyStandardDesc(beautyStandardDescId, new CustomResponseHandler(this, true) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);

                try {
                    JSONObject obj = new JSONObject(content);
                    String status = obj.getString("status");

                    if (status.equals("100")) {
                        beautyStandardDesc = new Gson().fromJson(obj.getString("beautyStandardDesc"), BeautyStandardDesc.class);

                        // A null or empty TITLE_PICTURE hides top_img; otherwise ImageManager
                        // loads it into the view.
                        if (beautyStandardDesc.getTITLE_PICTURE() != null && !beautyStandardDesc.getTITLE_PICTURE().equals("")) {
                            ImageManager.Load(beautyStandardDesc.getTITLE_PICTURE(), top_img);
                        } else {//隐藏
                            top_img.setVisibility(View.GONE);
                        }
                        // VIDEO_URL drives the top thumbnail. Visibility is set explicitly in both
                        // branches.
                        if (beautyStandardDesc.getVIDEO_URL() != null && !beautyStandardDesc.getVIDEO_URL().equals("")) {
                            videoImg.setVisibility(View.VISIBLE);
                            videoImg.setThumbnail(beautyStandardDesc.getVIDEO_URL());
                        } else {//隐藏
                            videoImg.setVisibility(View.GONE);
                        }
                        // CONTENT is loaded as HTML with a null base URL.
                        top_content.loadDataWithBaseURL(null,beautyStandardDesc.getCONTENT(), "text/html", "utf-8", null);
                        // Sets up tab 1 (VIDEO_URL_2 and VIDEO_URL_3, with tab1 highlighted), the
                        // same state the tab1 case in onClick produces.
                        showVideo(beautyStandardDesc.getVIDEO_URL_2());
                        initWebData(beautyStandardDesc.getVIDEO_URL_3());
                        tab1.setBackgroundResource(R.drawable.tab_selected);

                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(StandardDetailsActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
    }

    /**
     * A null or empty url hides content_videoImg; otherwise the thumbnail is shown for that url.
     */
    private void showVideo(String url) {
        if (url != null && !url.equals("")) {
            content_videoImg.setVisibility(View.VISIBLE);
            content_videoImg.setThumbnail(url);
        } else {
            content_videoImg.setVisibility(View.GONE);
        }
    }

    private void initWebData(String data) {
        // The literal text "null" is treated like a missing value, so it hides the web view
        // instead of rendering that word.
        if (data == null || data.equals("null") || data.equals("")) {
            web.setVisibility(View.GONE);
        } else {
            web.loadDataWithBaseURL(null,data, "text/html", "utf-8", null);
            web.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills a record locally instead of fetching it. Every video field is "", so the tabs show
     * only text. It never calls showVideo, so content_videoImg keeps its layout visibility until a
     * tab is tapped. It ends by replacing the intent title with fixed text.
     */
    private void initLocalDatas() {
        beautyStandardDesc = new BeautyStandardDesc();
        beautyStandardDesc.setCONTENT("1、皮肤光滑、柔嫩，有健康光泽度； 2、皮肤组织幼细，无粗大的毛孔 3、皮肤无明显瑕疵； 4、皮肤和肤色均匀，整脸不存在明显色差； 5、肤表油水较平衡， 不油也不紧绷，很少黑头及痘痘");
        beautyStandardDesc.setTITLE("");
        beautyStandardDesc.setTITLE_PICTURE("");
        beautyStandardDesc.setVIDEO_URL("");

        beautyStandardDesc.setVIDEO_URL_10("");
        beautyStandardDesc.setVIDEO_URL_11("中性皮肤属于皮肤中最完美的肌肤，一般是幼儿享有。适合所有的护理保养，以美白为护理的方向。");

        beautyStandardDesc.setVIDEO_URL_2("");
        beautyStandardDesc.setVIDEO_URL_3("中性皮肤属于皮肤中最完美的肌肤，一般是幼儿享有。适合所有的护理保养，以美白为护理的方向。");

        beautyStandardDesc.setVIDEO_URL_4("");
        beautyStandardDesc.setVIDEO_URL_5("1、多吃含维生素C的水果，例如青瓜、草莓、橙子、番茄、柠檬、山楂等；\n" +
                "2、多吃维他命A的饮品可以保护表皮和黏膜，有效的给皮肤带来柔嫩滋润；牛奶、香蕉、胡萝卜等。");

        beautyStandardDesc.setVIDEO_URL_6("");
        beautyStandardDesc.setVIDEO_URL_7("中性皮肤属于皮肤中最完美的肌肤，一般是幼儿享有。适合所有的护理保养，以美白为护理的方向。");

        beautyStandardDesc.setVIDEO_URL_8("");
        beautyStandardDesc.setVIDEO_URL_9("1.美白后不建议吃海鲜、吃香菜、辣椒、芹菜、可乐、烟酒；\n" +
                "2、外出一定要打伞、戴眼镜、涂防晒霜;");

        top_content.loadDataWithBaseURL(null,beautyStandardDesc.getCONTENT(), "text/html", "utf-8", null);

        initWebData(beautyStandardDesc.getVIDEO_URL_3());
        tab1.setBackgroundResource(R.drawable.tab_selected);
        ab_title.setText("中性皮肤");
    }

    /**
     * Tab n shows field VIDEO_URL_(2n) as the thumbnail and VIDEO_URL_(2n+1) as HTML. For example,
     * tab3 uses VIDEO_URL_6 and VIDEO_URL_7, and tab5 uses VIDEO_URL_10 and VIDEO_URL_11.
     */
    @Override
    public void onClick(View v) {
        // 数据尚未加载时不切换
        if (beautyStandardDesc == null) {
            return;
        }
        // Clears every highlight first, so only the tapped tab ends up selected.
        showNormal();
        switch (v.getId()) {
            case R.id.tab1:
                showVideo(beautyStandardDesc.getVIDEO_URL_2());
                initWebData(beautyStandardDesc.getVIDEO_URL_3());
                tab1.setBackgroundResource(R.drawable.tab_selected);
                break;
            case R.id.tab2:
                showVideo(beautyStandardDesc.getVIDEO_URL_4());
                initWebData(beautyStandardDesc.getVIDEO_URL_5());
                tab2.setBackgroundResource(R.drawable.tab_selected);
                break;
            case R.id.tab3:
                showVideo(beautyStandardDesc.getVIDEO_URL_6());
                initWebData(beautyStandardDesc.getVIDEO_URL_7());
                tab3.setBackgroundResource(R.drawable.tab_selected);
                break;
            case R.id.tab4:
                showVideo(beautyStandardDesc.getVIDEO_URL_8());
                initWebData(beautyStandardDesc.getVIDEO_URL_9());
                tab4.setBackgroundResource(R.drawable.tab_selected);
                break;
            case R.id.tab5:
                showVideo(beautyStandardDesc.getVIDEO_URL_10());
                initWebData(beautyStandardDesc.getVIDEO_URL_11());
                tab5.setBackgroundResource(R.drawable.tab_selected);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is a fixed prefix plus title. onPause builds the same string so the start and
        // end records match.
        StatService.onPageStart(this, "美标准-健康美-" + title);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "美标准-健康美-" + title);
    }
}
