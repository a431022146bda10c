/*
 * Shows a shop's home page. onCreate empties the shared AppContext project list and the image
 * memory cache, binds the title bar and header image, adds the single CompanyProfileFragment_new
 * into content_frame, then requests the shop header. The response callback fills shopName, the
 * title text and imgUrl, and later taps read these: the header image opens every imgUrl entry in
 * ImageShowActivity, and the right title-bar button shares the shop through ShareDialog. Views
 * must be bound before merchantHomeHeadForApp runs, because its callback writes to ab_title and
 * img.
 */
package com.dalbelix.ydmsh.activity.ne;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.ImageShowActivity;
import com.dalbelix.ydmsh.activity.WebActivity;
import com.dalbelix.ydmsh.activity.store.RetallStoreActivity;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.wight.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: ShopHomeActivity_new_one
 * @Description: 店铺首页
 */
@SuppressLint("NewApi") public class ShopHomeActivity_new_one extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_back, right_search;
    private FragmentManager fragmentManager;
    private CompanyProfileFragment_new companyProfileFragment;
    private ScrollView scrollView;
    private ImageView img;
    /**
     * Filled from the header response's COMPONENT_INTRODUCT_URL array and null until that
     * succeeds, so isImg and search check it before use.
     */
    private String[] imgUrl;
    private String shopName;
    private TextView ab_title;
    private boolean collectionType = false;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shophome_one);
        // The shared project list starts empty each time this screen is created, and the back
        // button clears it again on leaving.
        AppContext.getInstance().projects.clear();
        ImageLoader.getInstance().clearMemoryCache();
        initViews();
        setOnListener();
        merchantHomeHeadForApp();
    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        right_search = (LinearLayout) findViewById(R.id.right_search);
        right_search.setOnClickListener(this);
        // Goes back first, then clears the shared project list, so the list is empty after this
        // screen is left by this button.
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                back();
                AppContext.getInstance().projects.clear();
            }
        });
        ab_title = (TextView) findViewById(R.id.ab_title);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        img = (ImageView) findViewById(R.id.img);
        fragmentManager = getFragmentManager();
        // Adds the profile fragment now, so fragmentManager has to be assigned before this call.
        setTabSelection(0);
    }

    @Override protected void onResume() {
        super.onResume();
        double totalprice = 0;
        for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
            if (AppContext.getInstance().projects.get(i).getCurrent_price() == null || AppContext.getInstance().projects.get(i).getCurrent_price().equals("")) {
                totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCost_price());
            } else {
                totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCurrent_price());
            }
        }
    }

    private void setOnListener() {
        img.setOnClickListener(this);
    }

    /**
     * @return void
     * @Title: merchantHomeHeadForApp
     * @Description: 店铺首页头部信息
     */
    private void merchantHomeHeadForApp() {
        RequstClient.merchantHomeHeadForApp("2", new CustomResponseHandler(ShopHomeActivity_new_one.this, true) {
            public void onFinish() {
                super.onFinish();
            }

            public void onSuccess(int statusCode, Header[] headers, final String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    // Status "100" takes the success path; any other status shows the response's
                    // msg as a long toast. data and COMPONENT_INTRODUCT_URL are read as text with
                    // getString and then parsed again into a JSON object and array.
                    JSONObject obj = new JSONObject(content);
                    if (obj.getString("status").equals("100")) {
                        JSONObject data = new JSONObject(obj.getString("data"));
                        shopName = data.getString("NAME");
                        ab_title.setText(data.getString("NAME"));
                        JSONArray jsonArray = new JSONArray(data.getString("COMPONENT_INTRODUCT_URL"));
                        imgUrl = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            imgUrl[i] = jsonArray.getString(i);
                        }
                        // Only the first URL goes to the header image; for example, an array of
                        // three URLs shows imgUrl[0] here, and isImg later passes all three on.
                        if (imgUrl != null && imgUrl.length > 0) {
                            ImageManager.Load(imgUrl[0], img);
                        }
                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(ShopHomeActivity_new_one.this.mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any parse or missing-key error is caught here and dropped, and no error
                    // message is shown. Whatever was set before the failing step stays as set.
                    e.getMessage();
                }
            }
        });
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标
     */
    @SuppressLint("NewApi") public void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Only index 0 is handled; any other index just hides the profile fragment. The fragment
        // is created and added on the first call only, and later calls show that same instance.
        switch (index) {
            case 0:
                if (companyProfileFragment == null) {
                    companyProfileFragment = new CompanyProfileFragment_new();
                    transaction.add(R.id.content_frame, companyProfileFragment);
                } else {
                    transaction.show(companyProfileFragment);
                }

                break;
        }
        // commitAllowingStateLoss lets the commit run even after the activity state has been
        // saved, with the risk that this change is lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (companyProfileFragment != null) {
            transaction.hide(companyProfileFragment);
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_search:
                search();
                break;
            case R.id.img:
                isImg();
                break;
            case R.id.store_btn:
                Intent intent1 = new Intent(ShopHomeActivity_new_one.this, RetallStoreActivity.class);
                startActivity(intent1);
                break;
            case R.id.btn_complete_store:
                Intent intent = new Intent(ShopHomeActivity_new_one.this, WebActivity.class);
                intent.putExtra("webPath", "http://merchant-test.example:8280/openstore/merchantLoginPage.do");
                intent.putExtra("title", "完善店铺");
                startActivity(intent);
                break;
        }
    }

    /**
     * @return String
     * @Title: initData
     * @Description: 拼接已选项目的id，以逗号分隔
     */
    private String initData() {
        String projectIds = "";
        for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
            if (i + 1 == AppContext.getInstance().projects.size()) {
                projectIds += AppContext.getInstance().projects.get(i).getId();
            } else {
                projectIds += AppContext.getInstance().projects.get(i).getId() + ",";
            }
        }
        return projectIds;
    }

    /**
     * @return void
     * @Title: isImg
     * @Description: 查看大图
     */
    private void isImg() {
        // Does nothing until the header request has put at least one URL in imgUrl. Then all URLs,
        // in response order, go to ImageShowActivity under the "infos" extra.
        if (imgUrl != null && imgUrl.length > 0) {
            ArrayList<String> value = new ArrayList<String>();
            for (int i = 0; i < imgUrl.length; i++) {
                value.add(imgUrl[i]);
            }
            Intent intent = new Intent(ShopHomeActivity_new_one.this, ImageShowActivity.class);
            intent.putStringArrayListExtra("infos", value);
            startActivity(intent);
        }
    }

    /**
     * @return void
     * @Title: search
     * @Description: 分享
     */
    private void search() {
        // Sharing is offered only when loginUserType is 0. The check rules out only an empty
        // shopName, and the share link is built from the logged-in user's shop id.
        if (AppContext.getInstance().loginUserType == 0 && !"".equals(shopName)) {
            ShareDataBean dataBean = new ShareDataBean();
            dataBean.setShareTitle(shopName);
            dataBean.setShareUrl("share/merchant.do?id=" + AppContext.getInstance().user.getShopId());
            // The first header image becomes the share image when one was loaded; otherwise no
            // title image is set on the bean.
            if (imgUrl != null && imgUrl.length > 0) {
                dataBean.setShareTitleUrl(imgUrl[0]);
            }
            ShareDialog shareDialog = new ShareDialog(this, dataBean);
            shareDialog.show();
        }

    }
}
