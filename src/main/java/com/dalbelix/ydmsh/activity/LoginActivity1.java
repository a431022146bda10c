/*
 * Shows a login screen with links to a join web page, password recovery and store registration,
 * plus a tip image that slides in until the user taps it once. The login button sends non-empty
 * credentials through RequstClient. A status of "100" builds a User from the response, replaces
 * the shops kept by ShopDao when the response lists any, puts the user on AppContext and opens
 * MainActivity in place of this screen. Any other status shows the server's msg. The tip's
 * dismissal is stored under "LoginActivity1_tip" through SharedPreUtils, which decides at startup
 * whether the tip appears.
 */
package com.dalbelix.ydmsh.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.OtherShop;
import com.dalbelix.ydmsh.bean.User;
import com.dalbelix.ydmsh.db.dao.ShopDao;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.SharedPreUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class LoginActivity1 extends Activity {

    /**
     * Set only by the login response handler; it may be null if MERCHANTLIST parses to null.
     */
    private ArrayList<OtherShop> otherShops;
    private TextView apply_tv,  tv_register,tv_forget_password;
    private Animation anim_right_in,  anim_fade, anim_fade_;
    private Button login_btn;
    private EditText username, password;
    private boolean loginroot = false,animIs=true;
    private ShopDao shopDao;
    /**
     * img and msg together form the tip. Both are always hidden together, either at startup when
     * the flag reads true or when img is tapped.
     */
    private ImageView img;
    private TextView msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login1);
        shopDao = new ShopDao(LoginActivity1.this);
        // initViews starts the tip animation itself, so it must run after setContentView;
        // setOnListener then attaches to the views it found.
        initViews();
        setOnListener();
        initData();
    }

    private void initViews() {
        apply_tv = (TextView) findViewById(R.id.apply_tv);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        login_btn = (Button) findViewById(R.id.login_btn);
        // The animation has to be loaded before the flag check below, which may start it right
        // away.
        anim_right_in = AnimationUtils.loadAnimation(LoginActivity1.this,
                R.anim.right_in);
        anim_fade = AnimationUtils.loadAnimation(LoginActivity1.this,
                R.anim.fade);
        anim_fade_ = AnimationUtils.loadAnimation(LoginActivity1.this,
                R.anim.fade_);
        img = (ImageView) findViewById(R.id.img);
        msg = (TextView) findViewById(R.id.msg);

        // The tip slides in only while "LoginActivity1_tip" does not read true. Once it has been
        // saved as true, later launches hide both views at once.
        if (!SharedPreUtils.getSharedBoolean(this, "LoginActivity1_tip")){
            img.startAnimation(anim_right_in);
        }else {
            img.setVisibility(View.GONE);
            msg.setVisibility(View.GONE);
        }
    }

    private void initData() {
        try {
            this.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
        } catch (Exception e) {
        }
    }

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    private void setOnListener() {
        apply_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity1.this, WebActivity.class);
                intent.putExtra("webPath", "http://admin.shop-portal.example/openstore/mainPage.do?type=1");
                intent.putExtra("title", "申请加入");
                startActivity(intent);
            }
        });
        tv_forget_password.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current activity is not finished, so Back from password recovery or
                // registration returns to this screen.
                startActivity(new Intent(LoginActivity1.this,RetrievePasswordActivity.class));
            }
        });
        tv_register.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity1.this,RegisterStoreActivity.class));
            }
        });
        login_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation happens inline with one combined message, so an empty account and an
                // empty password produce the same toast.
                String phoneText = username.getText().toString();
                String pwdText = password.getText().toString();
                if (!TextUtils.isEmpty(phoneText)&&!TextUtils.isEmpty(pwdText)) {
                    login(phoneText, pwdText);
                }else{
                    Toast.makeText(LoginActivity1.this, "账号密码不能为空", Toast.LENGTH_LONG).show();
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
        img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hiding both views and saving the flag in one handler ties the dismissal to
                // persistence, so the tip does not return on the next launch.
                msg.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                SharedPreUtils.saveShared(LoginActivity1.this, "LoginActivity1_tip", true);
            }
        });
    }

    private void login(String userName, String password) {
        // Storage and navigation happen only in the success branch inside the try. Any exception
        // thrown before startActivity leaves the user on this screen.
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

                            // Success means the status text is exactly "100"; any other value
                            // shows the server's msg in a toast.
                            if (obj.getString("status").equals("100")) {
                                User mUserInfo = new User();
                                // getString and getInt throw when a key is absent, ending the
                                // handler in the catch, so every key read here must be present.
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
                                // A RIGHTIDS value such as "3,7" becomes ["3","7"] and an empty
                                // string becomes one empty element. The fixed-size list from
                                // Arrays.asList rejects add and remove; the raw string is also
                                // kept through setRightidsList.
                                String merchantType[] = obj.getString(
                                        "RIGHTIDS").split(",");
                                mUserInfo
                                        .setRightids(Arrays.asList(merchantType));
                                // The account and password come from the typed input, not from the
                                // response.
                                mUserInfo.setPassword(password);
                                mUserInfo.setAccount(userName);
                                mUserInfo.setRightidsList(obj
                                        .getString("RIGHTIDS"));
                                mUserInfo.setADMIN(obj.getString("ADMIN"));
                                mUserInfo.setSELFMERCHANTID(obj.getString("SELFMERCHANTID"));
                                // The TypeToken subclass passes the generic List<OtherShop> type
                                // to Gson, which produces an ArrayList for a List target.
                                otherShops = new Gson().fromJson(obj
                                        .getString("MERCHANTLIST"), new TypeToken<List<OtherShop>>() {
                                }.getType());
                                // ShopDao rows are cleared and rewritten only for a non-empty
                                // list; a null or empty list keeps the earlier rows.
                                if (otherShops != null && otherShops.size() > 0) {
                                    shopDao.deleteAll();
                                    for (int i = 0; i < otherShops.size(); i++) {
                                        shopDao.add(otherShops.get(i));
                                    }
                                }
                                mUserInfo.setOtherShops(otherShops);

                                // The user is set on AppContext before MainActivity starts, so the
                                // next screen finds it already in place; loginUserType is 0 for
                                // this path.
                                AppContext.getInstance().user = mUserInfo;
                                AppContext.getInstance().loginUserType = 0;
                                AppContext.getInstance().saveLoginInfo(LoginActivity1.this, mUserInfo);

                                Intent intent = new Intent(LoginActivity1.this, MainActivity.class);
                                startActivity(intent);
                                // finish drops this screen from the back stack, so Back in
                                // MainActivity does not return to login.
                                finish();
                            } else {
                                String msg = obj.getString("msg");
                                Toast.makeText(LoginActivity1.this, msg,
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
        // The account is checked before the password, so only one toast appears even when both are
        // empty. Whitespace-only input counts as non-empty.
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
