/*
 * Shows a login screen that prefills the account and password fields from the "LoginInfo"
 * preferences, lets the user expand or collapse the login panel, and opens web pages for joining
 * or a trial area. On the login button, checkInfo rejects empty fields and login then sends the
 * credentials through RequstClient. A response whose status is "100" becomes a User: its shop list
 * replaces the rows kept by ShopDao when it has entries, the user is put on AppContext, and
 * MainActivity replaces this screen. Any other status shows the server's msg text in a toast.
 */
package com.dalbelix.ydmsh.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.OtherShop;
import com.dalbelix.ydmsh.bean.User;
import com.dalbelix.ydmsh.db.dao.ShopDao;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class LoginActivity extends Activity {

    /**
     * Assigned by the login response handler; null until a login succeeds, and it can stay null if
     * MERCHANTLIST parses to null.
     */
    private ArrayList<OtherShop> otherShops;
    private TextView login_tv, apply_tv, stores;
    private Animation anim_right_in, anim_right_out, anim_fade, anim_fade_;
    private Button login_btn;
    private EditText username, password;

    private LinearLayout login_root;
    /**
     * Whether login_root is currently shown; it starts false, so the first tap on login_tv expands
     * the panel.
     */
    private boolean loginroot = false;
    private ShopDao shopDao;
    private LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // ShopDao is created before any listener exists, so the login handler always has it.
        shopDao = new ShopDao(LoginActivity.this);
        // Views must be found first: setOnListener attaches listeners to them and initData writes
        // into the EditTexts, so calling either earlier would dereference null fields.
        initViews();
        setOnListener();
        initData();
    }

    private void initViews() {
        login_tv = (TextView) findViewById(R.id.login_tv);
        apply_tv = (TextView) findViewById(R.id.apply_tv);
        stores = (TextView) findViewById(R.id.stores);
        root = (LinearLayout) findViewById(R.id.root);
        login_root = (LinearLayout) findViewById(R.id.login_root);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        login_btn = (Button) findViewById(R.id.login_btn);
        anim_right_in = AnimationUtils.loadAnimation(LoginActivity.this,
                R.anim.right_in);
        anim_right_out = AnimationUtils.loadAnimation(LoginActivity.this,
                R.anim.right_out);
        anim_fade = AnimationUtils.loadAnimation(LoginActivity.this,
                R.anim.fade);
        anim_fade_ = AnimationUtils.loadAnimation(LoginActivity.this,
                R.anim.fade_);
    }

    private void initData() {
        try {
            // Both reads default to an empty string, so on a first launch both fields stay blank
            // and the user must type them.
            SharedPreferences mPreferences = this.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
            username.setText(mPreferences.getString("account", ""));
            password.setText(mPreferences.getString("password", ""));
        } catch (Exception e) {
        }
    }

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    private void setOnListener() {
        login_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips loginroot. Collapsing pushes root down with a 140-pixel top
                // margin and hides login_root. Expanding pulls root up to a 20-pixel margin and
                // shows login_root.
                if (loginroot) {
                    loginroot = false;
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. A fresh LayoutParams replaces
                    // root's previous params entirely, margins included.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                    int left = 0;
                    int top = 140;
                    int right = 0;
                    int bottom = 0;
                    lp.setMargins(left, top, right, bottom);
                    root.setLayoutParams(lp);

                    login_root.setVisibility(View.GONE);
                } else {
                    loginroot = true;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                    int left = 0;
                    int top = 20;
                    int right = 0;
                    int bottom = 0;
                    lp.setMargins(left, top, right, bottom);
                    root.setLayoutParams(lp);
                    login_root.setVisibility(View.VISIBLE);
                }

            }
        });
        apply_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("webPath", "http://admin.shop-portal.example/openstore/mainPage.do?type=1");
                intent.putExtra("title", "申请加入");
                startActivity(intent);
            }
        });
        stores.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("webPath", "http://app.shop-portal.example/expversion/");
                intent.putExtra("title", "体验专区");
                startActivity(intent);
            }
        });
        login_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // checkInfo shows its own toast when it fails, so nothing more is needed on false.
                // The text is read again here because checkInfo returns only a boolean.
                if (checkInfo()) {
                    String phoneText = username.getText().toString();
                    String pwdText = password.getText().toString();
                    login(phoneText, pwdText);
                }
            }
        });
        anim_right_in.setAnimationListener(new AnimationListener() {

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
        anim_fade_.setAnimationListener(new AnimationListener() {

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
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void login(String userName, String password) {
        // Storage and navigation happen only inside the success branch of the try. An exception
        // thrown before startActivity therefore leaves this screen open.
        RequstClient.login(userName, password,
                new CustomResponseHandler(this, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    ;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        super.onSuccess(statusCode, headers, content);
                        try {
                            JSONObject obj = new JSONObject(content);

                            // Only a status whose text is exactly "100" counts as success; every
                            // other value falls to the else branch, which shows the server's msg.
                            if (obj.getString("status").equals("100")) {
                                User mUserInfo = new User();
                                // getString throws when a key is absent, which jumps to the catch,
                                // so the response must carry every key read here for the login to
                                // complete.
                                mUserInfo.setFullnName(obj
                                        .getString("MERCHANTFULLNAME"));
                                mUserInfo.setName(obj.getString("MERCHANTNAME"));
                                mUserInfo.setHeadUrl(obj
                                        .getString("MERCHANTHEADURL"));
                                mUserInfo.setUsetId(obj.getString("USERID"));
                                mUserInfo.setToken(obj.getString("token"));
                                mUserInfo.setMerchantType(obj
                                        .getString("MERCHANTTYPE"));
                                mUserInfo.setMerchantType_admin(obj.getString("MERCHANTTYPE"));
                                mUserInfo.setBranchMerchantCount(obj
                                        .getInt("BRANCHMERCHANTCOUNT"));
                                mUserInfo.setMobilecartCount(obj
                                        .getInt("MOBILECARTCOUNT"));
                                mUserInfo.setShopId(obj.getString("MERCHANTID"));
                                mUserInfo.setDefaultMerchant(obj
                                        .getString("DEFAULTMERCHANT"));
                                mUserInfo.setUserName(obj.getString("USERNAME"));
                                // RIGHTIDS is split on commas, so "12,15,20" gives
                                // ["12","15","20"]. An empty string gives one empty element.
                                // Arrays.asList wraps the array in a fixed-size list, so add or
                                // remove calls on it throw.
                                String merchantType[] = obj.getString(
                                        "RIGHTIDS").split(",");
                                mUserInfo
                                        .setRightids(Arrays.asList(merchantType));
                                // The account and password stored are the ones the user typed, not
                                // values taken from the response.
                                mUserInfo.setPassword(password);
                                mUserInfo.setAccount(userName);
                                mUserInfo.setRightidsList(obj
                                        .getString("RIGHTIDS"));
                                mUserInfo.setADMIN(obj.getString("ADMIN"));
                                mUserInfo.setSELFMERCHANTID(obj.getString("SELFMERCHANTID"));
                                // The anonymous TypeToken subclass carries the generic
                                // List<OtherShop> type to Gson. Gson builds an ArrayList for a
                                // List target, which is why the assignment to the ArrayList field
                                // works.
                                otherShops = new Gson().fromJson(obj
                                        .getString("MERCHANTLIST"), new TypeToken<List<OtherShop>>() {
                                }.getType());
                                // Stored shops are replaced only when the new list has entries. A
                                // null or empty list leaves the previous ShopDao rows in place,
                                // while setOtherShops still receives that null or empty value.
                                if (otherShops != null && otherShops.size() > 0) {
                                    shopDao.deleteAll();
                                    for (int i = 0; i < otherShops.size(); i++) {
                                        shopDao.add(otherShops.get(i));
                                    }
                                }
                                mUserInfo.setOtherShops(otherShops);

                                // The user is placed on AppContext before MainActivity starts, so
                                // it is available when the next screen opens. loginUserType is 0
                                // on this path.
                                AppContext.getInstance().user = mUserInfo;
                                AppContext.getInstance().loginUserType = 0;
                                AppContext.getInstance().saveLoginInfo(LoginActivity.this, mUserInfo);

                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                // finish removes the login screen from the back stack, so pressing
                                // Back in MainActivity does not return here.
                                finish();
                            } else {
                                String msg = obj.getString("msg");
                                Toast.makeText(LoginActivity.this, msg,
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                });
    }

    /**
     * 验证资料是否正确
     */
    private boolean checkInfo() {
        // The fields are checked in order, so when both are empty only the account message
        // appears. A value made only of spaces is not empty to TextUtils.isEmpty and passes.
        boolean isTrue = false;
        String phoneText = username.getText().toString();
        String pwdText = password.getText().toString();
        if (TextUtils.isEmpty(phoneText)) {
            Toast.makeText(this, getString(R.string.phone_name_is_null),
                    Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(pwdText)) {
            Toast.makeText(this, getString(R.string.pwd_is_null),
                    Toast.LENGTH_LONG).show();
        } else {
            isTrue = true;
        }
        return isTrue;
    }
}
