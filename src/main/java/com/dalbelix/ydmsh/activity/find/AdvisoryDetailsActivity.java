/*
 * Shows the detail of one advisory message, identified by the "id" intent extra. When
 * loginUserType is 0, mobileNewsDetail fetches the message and its handler fills in the title, an
 * optional video thumbnail and an HTML body in the web view. Otherwise a bundled HTML asset is
 * loaded into the web view. initViews must run before either path, because both write to the views
 * that initViews looks up.
 */
package com.dalbelix.ydmsh.activity.find;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 引导消息详情
 */
public class AdvisoryDetailsActivity extends BaseActivity {
    private LinearLayout left_back;
    private TextView ab_title;

    private TextView title;
    private MyInitVideo videoImg;
    private MyWebView web;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisorydetails);

        // Read before initViews and before the request; it is null when the extra is missing and
        // is passed to the request as-is.
        id = getIntent().getStringExtra("id");

        initViews();

        if(AppContext.getInstance().loginUserType==0){
            mobileNewsDetail();
        }else{
            initLocalDatas();
        }
    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        left_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back(); // 返回
            }
        });

        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText("消息详情");

        title = (TextView) findViewById(R.id.title);
        videoImg = (MyInitVideo) findViewById(R.id.videoImg);
        web = (MyWebView) findViewById(R.id.web);
    }

    private void mobileNewsDetail() {
        RequstClient.mobileNewsDetail(id, new CustomResponseHandler(this, true) {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                super.onSuccess(arg0, arg1, arg2);
                try {
                    JSONObject jsonJson = new JSONObject(arg2);
                    String status = jsonJson.getString("status");
                    if (status.equals("100")) {
                        // The video view is shown only when the response has a VIDEO key and is
                        // hidden otherwise, so each message decides whether the thumbnail appears.
                        if(jsonJson.has("VIDEO")){
                            videoImg.setVisibility(View.VISIBLE);
                            videoImg.setThumbnail(jsonJson.getString("VIDEO"));
                        } else {
                            videoImg.setVisibility(View.GONE);
                        }
                        // getString throws when TITLE is absent. That jumps to the catch below, so
                        // the CONTENT body is not loaded either.
                        title.setText(jsonJson.getString("TITLE"));
                        if(jsonJson.has("CONTENT")){
                            initWebData(jsonJson.getString("CONTENT"));
                        }
                    } else {
                        String msg = jsonJson.getString("msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    String errorMsg = e.getMessage();
                }
            }
        });
    }

    private void initWebData(String htmlContentData) {
        web.setVisibility(View.VISIBLE);
        // With a null base URL, the HTML is loaded exactly as given, decoded as UTF-8, and
        // relative links in it have no base to resolve against.
        web.loadDataWithBaseURL(null, htmlContentData, "text/html", "utf-8", null);
    }

    private void initLocalDatas() {
        web.setVisibility(View.VISIBLE);
        web.loadUrl("file:///android_asset/experience/advisory.html");
    }
}
