/*
 * Shows a shop's introduction page built from one response. onCreate binds the views and wires the
 * clicks, then merchantHomeComponentForB requests the shop data. On status "100" the callback
 * shows or hides the more-reviews row from totalPageNum and parses the whole body with Gson into
 * mRecommendStoreBean. It then fills the poster, contact lines and video thumbnail, renders six
 * titled sections as HTML in the web view, and calls initData to show the first merchant score
 * entry and the review list. initData reads mRecommendStoreBean, datas and totalNam, so it must
 * run only after the callback has set them.
 */
package com.dalbelix.ydmsh.activity.ne;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.WebActivity;
import com.dalbelix.ydmsh.activity.adapter.ProjectAssessAdapter_one;
import com.dalbelix.ydmsh.activity.find.AssessActivity;
import com.dalbelix.ydmsh.bean.CompanyProfile;
import com.dalbelix.ydmsh.bean.HtmlDataList;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.SpliceHtml;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;
import com.dalbelix.ydmsh.wight.ShareDialog;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @ClassName: ShopHomeActivity_three
 * @Description: 店铺首页
 */
@SuppressLint("NewApi") public class ShopHomeActivity_three extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_back, right_search;
    private ImageView img;
    private TextView ab_title,
            tv_telphone, tv_storeName, tv_address;
    private String[] imgUrl;
    private CompanyProfile companyProfile;
    private String shopName, telphone;
    private MyInitVideo videoImg;
    private MyWebView web;
    private LinearLayout root;
    private ListView xListView;
    private RecommendStoreBean mRecommendStoreBean;
    private ArrayList<HtmlDataList> dataList;
    private FrameLayout fl_root;
    private ProjectAssessAdapter_one projectAssessAdapter;
    private TextView scoreNum, appraisal;
    private LinearLayout root_assess;
    private RatingBar ratingbar, ratingbar1, ratingbar2, ratingbar3, ratingbar4, ratingbar5;
    private Button btn_wsdp;
    /**
     * Total review pages, taken from totalPageNum; more than one page shows rl_more.
     */
    private int pageNum = 0;
    private RelativeLayout rl_more;
    /**
     * Review count text from totalNum, placed in front of the 评价 label; for example "12" gives
     * "12评价".
     */
    private String totalNam;
    /**
     * Review entries from the parsed response; initData attaches the list adapter only when this
     * list has entries.
     */
    ArrayList<RecommendStoreBean.data> datas;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shophome_three);
        initUI();
        merchantHomeComponentForB();
    }

    private void initUI() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        right_search = (LinearLayout) findViewById(R.id.right_search);
        root_assess = (LinearLayout) findViewById(R.id.root_assess);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);
        fl_root = (FrameLayout) findViewById(R.id.fl_root);
        ab_title = (TextView) findViewById(R.id.ab_title);
        // The title is fixed here and is not taken from the response.
        ab_title.setText("店铺介绍");
        img = (ImageView) findViewById(R.id.img);
        root = (LinearLayout) findViewById(R.id.root);
        tv_telphone = (TextView) findViewById(R.id.tv_telphone);
        tv_storeName = (TextView) findViewById(R.id.tv_storeName);
        tv_address = (TextView) findViewById(R.id.tv_address);
        videoImg = (MyInitVideo) findViewById(R.id.videoImg);
        web = (MyWebView) findViewById(R.id.web);
        xListView = (ListView) findViewById(R.id.xListView);
        scoreNum = (TextView) findViewById(R.id.scoreNum);
        appraisal = (TextView) findViewById(R.id.appraisal);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        ratingbar1 = (RatingBar) findViewById(R.id.ratingbar1);
        ratingbar2 = (RatingBar) findViewById(R.id.ratingbar2);
        ratingbar3 = (RatingBar) findViewById(R.id.ratingbar3);
        ratingbar4 = (RatingBar) findViewById(R.id.ratingbar4);
        ratingbar5 = (RatingBar) findViewById(R.id.ratingbar5);
        btn_wsdp = (Button) findViewById(R.id.btn_wsdp);
        img.setOnClickListener(this);
        // All clicks registered here go to this activity's onClick, which picks the action by view
        // id.
        left_back.setOnClickListener(this);
        btn_wsdp.setOnClickListener(this);
        right_search.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                back();
                break;
            case R.id.right_search:
                search();
                break;
            case R.id.btn_wsdp:
                Intent intent = new Intent(ShopHomeActivity_three.this, WebActivity.class);
                // Opens WebActivity on a fixed page address with the title 完善店铺; no shop data is
                // passed.
                intent.putExtra("webPath", "http://console.example/openstore/merchantLoginPage.do");
                intent.putExtra("title", "完善店铺");
                startActivity(intent);
                break;
            case R.id.rl_more:
                startActivity(new Intent(ShopHomeActivity_three.this, AssessActivity.class));
                break;
        }
    }

    private void merchantHomeComponentForB() {
        RequstClient.merchantHomeComponentForB("1", new CustomResponseHandler(ShopHomeActivity_three.this, true) {
            @Override public void onFinish() {
                super.onFinish();
            }

            @Override public void onSuccess(int statusCode, Header[] headers, final String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    // Only status "100" fills the page; any other status shows the response's msg
                    // as a long toast and leaves the views as laid out.
                    if (obj.getString("status").equals("100")) {
                        totalNam = obj.getString("totalNum");
                        pageNum = obj.getInt("totalPageNum");
                        // For example, totalPageNum 3 shows the more-reviews row, while 1 or 0
                        // hides it.
                        if (pageNum > 1) {
                            rl_more.setVisibility(View.VISIBLE);
                        } else {
                            rl_more.setVisibility(View.GONE);
                        }
                        Gson gson = new Gson();
                        // The whole body is parsed a second time with Gson, and the merchant,
                        // score and review parts used below all come from this one bean.
                        mRecommendStoreBean = gson.fromJson(content, RecommendStoreBean.class);
                        // Both branches load POSTER_URL; a null getOTHER_BRANCHES_URL() takes the
                        // else branch.
                        if (mRecommendStoreBean.getMerchant().getOTHER_BRANCHES_URL() != null && mRecommendStoreBean.getMerchant().getOTHER_BRANCHES_URL().size() > 0) {
                            ImageManager.Load(mRecommendStoreBean.getMerchant().getPOSTER_URL(), img);
                        } else {
                            ImageManager.Load(mRecommendStoreBean.getMerchant().getPOSTER_URL(), img);
                        }

                        tv_telphone.setText(mRecommendStoreBean.getMerchant().getPRINCIPAL_PHONE());
                        tv_storeName.setText(mRecommendStoreBean.getMerchant().getNAME());
                        shopName = mRecommendStoreBean.getMerchant().getNAME();
                        telphone = mRecommendStoreBean.getMerchant().getPRINCIPAL_PHONE();
                        tv_address.setText(mRecommendStoreBean.getMerchant().getADDRESS());
                        // An empty VIDEO_URL hides the video thumbnail. If the getter returns
                        // null, equals throws, and the catch below skips every later step,
                        // including the sections and the ratings.
                        if (!mRecommendStoreBean.getMerchant().getVIDEO_URL().equals("")) {
                            videoImg.setVisibility(View.VISIBLE);
                            videoImg.setThumbnail(mRecommendStoreBean.getMerchant().getVIDEO_URL());
                        } else {
                            videoImg.setVisibility(View.GONE);
                        }
                        // Six sections in a fixed order, each with a title, a description and the
                        // URLs from the merchant record; the licence section has an empty
                        // description. SpliceHtml receives them in this order.
                        dataList = new ArrayList<HtmlDataList>();
                        dataList.add(new HtmlDataList("公司介绍", mRecommendStoreBean.getMerchant().getCOMPONENT_INTRODUCT(), mRecommendStoreBean.getMerchant().getCOMPONENT_INTRODUCT_URL()));
                        dataList.add(new HtmlDataList("店铺环境", mRecommendStoreBean.getMerchant().getSTORE_ENVIRONMENT_DESC(), mRecommendStoreBean.getMerchant().getSTORE_ENVIRONMENT_URL()));
                        dataList.add(new HtmlDataList("团队介绍", mRecommendStoreBean.getMerchant().getTEAM_INTRODUCE(), mRecommendStoreBean.getMerchant().getTEAM_INTRODUCE_URL()));
                        dataList.add(new HtmlDataList("荣誉介绍", mRecommendStoreBean.getMerchant().getHONOR_INSTRODUCE(), mRecommendStoreBean.getMerchant().getHONOR_INSTRODUCE_URL()));
                        dataList.add(new HtmlDataList("其他分店", mRecommendStoreBean.getMerchant().getOTHER_BRANCHES_DESC(), mRecommendStoreBean.getMerchant().getOTHER_BRANCHES_URL()));
                        dataList.add(new HtmlDataList("店铺证照", "", mRecommendStoreBean.getMerchant().getBUSINESS_CERT_URL()));

                        initWebData(dataList);

                        // datas must be set before initData runs, because initData checks its
                        // size.
                        datas = mRecommendStoreBean.getData();
                        initData();
                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(ShopHomeActivity_three.this.mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Exceptions from parsing, missing keys or initData are caught and dropped
                    // here, so a failure partway through leaves the page partly filled.
                    e.getMessage();
                }
            }
        });
    }

    private void initWebData(ArrayList<HtmlDataList> dataList) {

        web.setVisibility(View.VISIBLE);
        // The HTML built by SpliceHtml is loaded as UTF-8 text/html, with no base URL and no
        // history URL.
        web.loadDataWithBaseURL(null, SpliceHtml.initWebDataList(dataList), "text/html", "utf-8", null);

    }

    private void initData() {
        // The pattern "###.0" keeps exactly one decimal and forces no integer digit: 4.56 gives
        // "4.6", 4 gives "4.0", and 0.5 gives ".5".
        DecimalFormat df = new DecimalFormat("###.0");
        // Only the first merchantScore entry is used. This parse is outside the try below, so a
        // missing entry or a non-numeric score throws out to the caller's catch, and the review
        // list is never set.
        double sco = Double.valueOf(mRecommendStoreBean.getMerchantScore().get(0).getSCORE());
        scoreNum.setText(df.format(sco));
        appraisal.setText(totalNam + "评价");
        // Each bar takes one field of the same entry. A value that fails to parse stops the block
        // at that bar, leaving it and every later bar unchanged.
        try {
            ratingbar.setRating(Float.parseFloat(mRecommendStoreBean.getMerchantScore().get(0).getSCORE()));
            ratingbar1.setRating(Float.parseFloat(mRecommendStoreBean.getMerchantScore().get(0).getENVIRONMENT()));
            ratingbar2.setRating(Float.parseFloat(mRecommendStoreBean.getMerchantScore().get(0).getSERVICE()));
            ratingbar3.setRating(Float.parseFloat(mRecommendStoreBean.getMerchantScore().get(0).getSKILL()));
            ratingbar4.setRating(Float.parseFloat(mRecommendStoreBean.getMerchantScore().get(0).getPRODUCT()));
            ratingbar5.setRating(Float.parseFloat(mRecommendStoreBean.getMerchantScore().get(0).getRESULT()));
        } catch (Exception e) {
        }

        projectAssessAdapter = new ProjectAssessAdapter_one(ShopHomeActivity_three.this, mRecommendStoreBean.getData());
        // The adapter is built either way but is attached only when there is at least one review.
        if (datas.size() > 0) {
            xListView.setAdapter(projectAssessAdapter);
        }

    }

    private void search() {
        // Sharing is offered only for loginUserType 0 and a shopName that is not empty; the link
        // is built from the logged-in user's shop id.
        if (AppContext.getInstance().loginUserType == 0 && !"".equals(shopName)) {
            ShareDataBean dataBean = new ShareDataBean();
            dataBean.setShareTitle(shopName);
            dataBean.setShareUrl("share/merchant.do?id=" + AppContext.getInstance().user.getShopId());
            if (imgUrl != null && imgUrl.length > 0) {
                dataBean.setShareTitleUrl(imgUrl[0]);
            }
            ShareDialog shareDialog = new ShareDialog(this, dataBean);
            shareDialog.show();
        }

    }
}
