/*
 * Shows a list of beauty demand categories through InterrogationTypeAdapter, which is given the
 * customer id. When loginUserType is 0, the categories come from the server. Otherwise five fixed
 * entries are used, with ids "1" to "5", the same ids as the local table in
 * InterrogationTableActivity. An image and message overlay slides in at start and fades out when
 * tapped.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.InterrogationTypeAdapter;
import com.dalbelix.ydmsh.bean.BeautyTypeCfgs;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class InterrogationTypeActivity extends BaseActivity {

    private ListView listView;

    private LinearLayout left_back, right_home;
    private TextView ab_title;

    private InterrogationTypeAdapter addpter;
    private Animation anim_right_in, anim_fade, anim_fade_;
    private ImageView img;
    private TextView msg;
    /**
     * Set to false by a tap on the message; nothing in this class reads it.
     */
    private boolean animIs = true;
    /**
     * Never null after initViews: falls back to an empty string when the extra is absent.
     */
    private String customerID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interrogation_type);

        initViews();
        initData();
        initListener();

    }

    /**
     * Reads customerID first, because the adapter is constructed with it a few lines later. Then
     * it shows the overlay and starts its slide-in.
     */
    private void initViews() {
        customerID = getIntent().getStringExtra("customerID") != null ? getIntent().getStringExtra("customerID") : "";
        left_back = (LinearLayout) findViewById(R.id.left_back);
        right_home = (LinearLayout) findViewById(R.id.right_home);
        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText("需求检测");

        listView = (ListView) findViewById(R.id.listview);
        addpter = new InterrogationTypeAdapter(this, customerID);
        listView.setAdapter(addpter);

        anim_right_in = AnimationUtils.loadAnimation(this, R.anim.right_in);
        anim_fade = AnimationUtils.loadAnimation(this, R.anim.fade);
        // anim_fade_ is the animation whose end hides the overlay; anim_fade is loaded but not
        // started here.
        anim_fade_ = AnimationUtils.loadAnimation(this, R.anim.fade_);

        img = (ImageView) findViewById(R.id.img);
        msg = (TextView) findViewById(R.id.msg);
        img.setVisibility(View.VISIBLE);
        msg.setVisibility(View.VISIBLE);
        img.startAnimation(anim_right_in);
    }

    /**
     * Fills the adapter either from the queryDiagnoseBeautyType response or from the local list,
     * chosen by loginUserType just as on the table screen.
     */
    private void initData() {
        if (AppContext.getInstance().loginUserType == 0) {
            RequstClient.queryDiagnoseBeautyType(new CustomResponseHandler(this, true) {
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
                        String msg;

                        // Status "100" means success. The whole body is parsed as BeautyTypeCfgs
                        // and its list goes to the adapter. Any other status shows the server's
                        // msg in a toast.
                        if (status.equals("100")) {
                            BeautyTypeCfgs beautyType = new Gson().fromJson(content, BeautyTypeCfgs.class);
                            addpter.setData(beautyType.beautyTypeCfgs);
                        } else {
                            msg = obj.getString("msg");
                            Toast.makeText(InterrogationTypeActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Five fixed categories; their ids must keep matching the type ids that
            // InterrogationTableActivity looks up in its tableMap.
            BeautyTypeCfgs beautyType = new BeautyTypeCfgs();
            beautyType.beautyTypeCfgs = new ArrayList<BeautyTypeCfgs.BeautyType>();

            BeautyTypeCfgs.BeautyType type1 = beautyType.new BeautyType();
            type1.id = "1";
            type1.name = "美容类需求";
            beautyType.beautyTypeCfgs.add(type1);

            BeautyTypeCfgs.BeautyType type2 = beautyType.new BeautyType();
            type2.id = "2";
            type2.name = "美体类需求";
            beautyType.beautyTypeCfgs.add(type2);

            BeautyTypeCfgs.BeautyType type3 = beautyType.new BeautyType();
            type3.id = "3";
            type3.name = "SPA类需求";
            beautyType.beautyTypeCfgs.add(type3);

            BeautyTypeCfgs.BeautyType type4 = beautyType.new BeautyType();
            type4.id = "4";
            type4.name = "美妆类需求";
            beautyType.beautyTypeCfgs.add(type4);

            BeautyTypeCfgs.BeautyType type5 = beautyType.new BeautyType();
            type5.id = "5";
            type5.name = "美发类需求";
            beautyType.beautyTypeCfgs.add(type5);
            addpter.setData(beautyType.beautyTypeCfgs);
        }

    }

    private void initListener() {

        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        right_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backHome();
            }
        });

        // All three callbacks are empty, so the slide-in has no follow-up action.
        anim_right_in.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        anim_fade_.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Hiding happens only at the end of the fade, so the views stay visible while it
            // plays.
            @Override
            public void onAnimationEnd(Animation animation) {
                msg.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
            }
        });

        // Tapping the image fades both views; the anim_fade_ listener hides them when it finishes.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msg.startAnimation(anim_fade_);
                img.startAnimation(anim_fade_);
            }
        });

        // Tapping the message hides it at once and starts the fade on it. The image is not faded
        // here and stays visible.
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msg.setVisibility(View.GONE);
                msg.startAnimation(anim_fade_);
                animIs = false;
            }
        });

    }

}
