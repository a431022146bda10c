/*
 * Runs a two-step merchant login. The typed phone and password first fetch the merchant accounts
 * tied to them. With one account it logs in at once using that account's own login name, password
 * and merchant id. With several it shows ShopSelectDialog, and backItem then picks from the list
 * kept in otherShops by index. A successful login builds a User from the JSON reply, rewrites the
 * ShopDao table from MERCHANTLIST, stores and saves the user through AppContext, finishes the old
 * MainActivity and starts a new one, while the back control and the back key log in again as
 * AppContext's loginName through login2.
 */
package com.dalbelix.ydmsh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.LoginShop;
import com.dalbelix.ydmsh.bean.OtherShop;
import com.dalbelix.ydmsh.bean.User;
import com.dalbelix.ydmsh.db.dao.ShopDao;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.ShopSelectDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The activity is its own ShopNameListener, so the shop dialog reports the chosen position back
 * through backItem.
 */
public class LoginActivity3 extends Activity implements ShopSelectDialog.ShopNameListener{

    /**
     * Set to the newest instance in onCreate, which gives other classes a handle on this screen.
     */
    public static LoginActivity3 loginActivity3;
    private EditText username = null;
    private EditText password = null;
    private Button login_btn = null;
    private TextView apply_tv,tv_register,tv_forget_password;
    private LinearLayout left_back;
    private boolean loginroot = false;
    private Animation anim_right_in, anim_fade, anim_fade_;

    /**
     * Accounts returned by the first request. The list must stay as it is until the dialog
     * answers, because backItem only receives a position into it.
     */
    private ArrayList<LoginShop> otherShops;

    private boolean animIs = true;

    /**
     * Comes from the backType extra and defaults to false. When true, the back control is shown
     * and both login and login2 finish MainActivity.mainActivity before starting a new one.
     */
    private boolean backType;
    private boolean outType;
    /**
     * Local shop table that each successful login clears and refills from MERCHANTLIST.
     */
    private ShopDao shopDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android rejects them, so
        // this call stays first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginActivity3=this;
        backType=getIntent().getBooleanExtra("backType",false);

        outType = getIntent().getBooleanExtra("outType",false);

        // Created before the views and listeners exist, so no login reply can reach it before it
        // is set.
        shopDao = new ShopDao(this);

        setContentView(R.layout.activity_login1);

        initViews();

        setOnListener();
    }

    private void initViews(){
        left_back = (LinearLayout) findViewById(R.id.left_back);
        // left_back keeps the visibility given in the layout unless backType is set; this is the
        // only place it is made visible.
        if(backType==true){
            left_back.setVisibility(View.VISIBLE);
        }
        apply_tv = (TextView) findViewById(R.id.apply_tv);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_forget_password=(TextView) findViewById(R.id.tv_forget_password);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        login_btn = (Button) findViewById(R.id.login_btn);

        anim_right_in = AnimationUtils.loadAnimation(this, R.anim.right_in);
        anim_fade = AnimationUtils.loadAnimation(this, R.anim.fade);
        anim_fade_ = AnimationUtils.loadAnimation(this, R.anim.fade_);
    }

    private void setOnListener(){
        //申请加入
        apply_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity3.this, WebActivity.class);
                intent.putExtra("webPath","http://admin.shop.example/openstore/salonOpenStorePage.do");
                intent.putExtra("title","申请加入");
                startActivity(intent);
            }
        });
        //忘记密码
        tv_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity3.this,RetrievePasswordActivity.class));
            }
        });
        //注册门店
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity3.this,RegisterStoreActivity.class));
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneText = username.getText().toString();
                String pwdText = password.getText().toString();
                // TextUtils.isEmpty treats null and "" as empty, but a value made only of spaces
                // passes and is sent to the server.
                if (TextUtils.isEmpty(phoneText)
                        || TextUtils.isEmpty(pwdText)) {
                    Toast.makeText(LoginActivity3.this, "账号密码不能为空", Toast.LENGTH_LONG).show();
                } else {
                    // This starts step one, the account lookup, and not the final login.
                    login(phoneText, pwdText);
                }
            }
        });

        anim_right_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        anim_fade_.setAnimationListener(new Animation.AnimationListener() {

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

        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control does not simply close the screen. It logs in again as
                // AppContext.loginName through login2, which opens MainActivity on success.
                login2(AppContext.getInstance().loginName,"123456");
            }
        });
    }

    /**
     * 登录
     */
    private void login(final String userName, final String password) {
        // Step one asks the server which merchant accounts match this phone and password.
        RequstClient.getMerchantListByPhone(userName, password,
                new CustomResponseHandler(this, true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        super.onSuccess(statusCode, headers, content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            if (obj.getString("status").equals("100")) {
                                Gson gson = new Gson();
                                String data = obj.getString("data");
                                otherShops = gson.fromJson(data, new TypeToken<List<LoginShop>>() {
                                }.getType());
                                // The list size picks the path: 1 logs in directly, 2 or more
                                // opens the chooser, and 0 does nothing and shows no message.
                                if(otherShops.size()>0){                                    //有单个门店直接进入登录
                                    if(otherShops.size()==1){
                                        LoginShop shop = otherShops.get(0);
                                        // Uses the account's own LOGIN_NAME and PASSWORD from the
                                        // reply, not what was typed, together with its
                                        // MERCHANT_ID.
                                        login(shop.getLOGIN_NAME(),shop.getPASSWORD(),shop.getMERCHANT_ID());

                                    }else{
                                        //弹出门店选择对话框
                                        ShopSelectDialog dialog = new ShopSelectDialog(LoginActivity3.this, otherShops,LoginActivity3.this);
                                        // The dialog was given this activity as its listener, so
                                        // the user's choice comes back through backItem.
                                        dialog.show();
                                    }

                                }

                            } else {
                                String msg = obj.getString("msg");
                                Toast.makeText(LoginActivity3.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            String msg = e.getMessage();
                        }
                    }

                });
    }

    @Override
    public void backItem(int item) {
        // item indexes into otherShops as step one last set it; for example, item 1 picks the
        // second account in that list.
        LoginShop shop = otherShops.get(item);
        login(shop.getLOGIN_NAME(),shop.getPASSWORD(),shop.getMERCHANT_ID());
    }

    /**
     * 登录
     */
    private void login(final String userName, final String password,String merchantId){
        // Step two logs in to one merchant through login1, which also takes the merchant id.
        RequstClient.login1(userName, password,merchantId,new CustomResponseHandler(this, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    // Only status "100" counts as success; otherwise the server's msg is shown as
                    // a long toast.
                    if (obj.getString("status").equals("100")) {
                        User mUserInfo = new User();
                        mUserInfo.setFullnName(obj.getString("MERCHANTFULLNAME"));
                        mUserInfo.setName(obj.getString("MERCHANTNAME"));
                        mUserInfo.setHeadUrl(obj.getString("MERCHANTHEADURL"));
                        mUserInfo.setUsetId(obj.getString("USERID"));
                        mUserInfo.setToken(obj.getString("token"));
                        mUserInfo.setMerchantType(obj.getString("MERCHANTTYPE"));
                        // MERCHANTTYPE is stored twice, as merchantType and as merchantType_admin,
                        // both taken from this reply.
                        mUserInfo.setMerchantType_admin(obj.getString("MERCHANTTYPE"));
                        // getInt and getString throw on a missing key, so every key read here must
                        // be present, or the catch is reached before anything is stored.
                        mUserInfo.setBranchMerchantCount(obj.getInt("BRANCHMERCHANTCOUNT"));
                        mUserInfo.setMobilecartCount(obj.getInt("MOBILECARTCOUNT"));
                        mUserInfo.setShopId(obj.getString("MERCHANTID"));// 当前服务的商家ID
                        mUserInfo.setDefaultMerchant(obj.getString("DEFAULTMERCHANT"));
                        mUserInfo.setUserName(obj.getString("USERNAME"));
                        // RIGHTIDS is comma-separated, so "3,7,12" becomes ["3","7","12"], and the
                        // raw string is also kept through setRightidsList.
                        String[] rightids = obj.getString("RIGHTIDS").split(",");
                        mUserInfo.setRightids(Arrays.asList(rightids));
                        mUserInfo.setPassword(password);
                        mUserInfo.setAccount(userName);
                        mUserInfo.setRightidsList(obj.getString("RIGHTIDS"));
                        mUserInfo.setADMIN(obj.getString("ADMIN"));
                        mUserInfo.setSELFMERCHANTID(obj.getString("SELFMERCHANTID"));//自己店铺id
                        Gson gson = new Gson();
                        String data = obj.getString("MERCHANTLIST");
                        ArrayList<OtherShop> otherShops = gson.fromJson(
                                data,
                                new TypeToken<List<OtherShop>>() {
                                }.getType());
                        // The table is cleared before the null check, so a null or empty
                        // MERCHANTLIST leaves it empty instead of keeping the previous account's
                        // shops.
                        shopDao.deleteAll();
                        if (otherShops != null) {
                            if (otherShops.size() > 0) {
                                for (int i = 0; i < otherShops.size(); i++) {
                                    shopDao.add(otherShops.get(i));
                                }
                            }
                        }
                        mUserInfo.setOtherShops(otherShops);
                        //删除登录Mainactivity
                        if(backType==true){
                            // With backType the old MainActivity is finished here. The next
                            // statement handles the case without backType and checks the reference
                            // for null first.
                            MainActivity.mainActivity.finish();
                        }
                        if (MainActivity.mainActivity != null) MainActivity.mainActivity.finish();
                        // The user is stored on AppContext and saved before the new MainActivity
                        // starts; finish() then removes this login screen from the back stack.
                        AppContext.getInstance().user = mUserInfo;
                        AppContext.getInstance().saveLoginInfo(LoginActivity3.this, mUserInfo);
                        startActivity(new Intent(LoginActivity3.this, MainActivity.class));
                        finish();
                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(LoginActivity3.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Parsing errors end the handler without any toast; the message is read but
                    // not shown.
                    String msg = e.getMessage();
                }
            }

        });
    }
    /**
     * Logs in by account name and password alone, through the same RequstClient.login call used by
     * LoginActivity2, with no merchant id.
     */
    private void login2(final String userName, final String password){
        RequstClient.login(userName, password,new CustomResponseHandler(this, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    if (obj.getString("status").equals("100")) {
                        User mUserInfo = new User();
                        mUserInfo.setFullnName(obj.getString("MERCHANTFULLNAME"));
                        mUserInfo.setName(obj.getString("MERCHANTNAME"));
                        mUserInfo.setHeadUrl(obj.getString("MERCHANTHEADURL"));
                        mUserInfo.setUsetId(obj.getString("USERID"));
                        mUserInfo.setToken(obj.getString("token"));
                        mUserInfo.setMerchantType(obj.getString("MERCHANTTYPE"));
                        mUserInfo.setMerchantType_admin(obj.getString("MERCHANTTYPE"));
                        mUserInfo.setBranchMerchantCount(obj.getInt("BRANCHMERCHANTCOUNT"));
                        mUserInfo.setMobilecartCount(obj.getInt("MOBILECARTCOUNT"));
                        mUserInfo.setShopId(obj.getString("MERCHANTID"));// 当前服务的商家ID
                        mUserInfo.setDefaultMerchant(obj.getString("DEFAULTMERCHANT"));
                        mUserInfo.setUserName(obj.getString("USERNAME"));
                        String[] rightids = obj.getString("RIGHTIDS").split(",");
                        mUserInfo.setRightids(Arrays.asList(rightids));
                        mUserInfo.setPassword(password);
                        mUserInfo.setAccount(userName);
                        mUserInfo.setRightidsList(obj.getString("RIGHTIDS"));
                        mUserInfo.setADMIN(obj.getString("ADMIN"));
                        mUserInfo.setSELFMERCHANTID(obj.getString("SELFMERCHANTID"));
                        Gson gson = new Gson();
                        String data = obj.getString("MERCHANTLIST");
                        ArrayList<OtherShop> otherShops = gson.fromJson(
                                data,
                                new TypeToken<List<OtherShop>>() {
                                }.getType());
                        // Rewrites the table the same way as the merchant login: it is cleared
                        // first and then refilled from a non-empty list.
                        shopDao.deleteAll();
                        if (otherShops != null) {
                            if (otherShops.size() > 0) {
                                for (int i = 0; i < otherShops.size(); i++) {
                                    shopDao.add(otherShops.get(i));
                                }
                            }
                        }
                        mUserInfo.setOtherShops(otherShops);

                        //删除登录Mainactivity
                        if(backType==true){
                            // Here the old MainActivity is finished only when backType is set;
                            // there is no second, null-checked finish, so without backType an
                            // existing MainActivity stays open.
                            MainActivity.mainActivity.finish();
                        }
                        AppContext.getInstance().user = mUserInfo;
                        AppContext.getInstance().saveLoginInfo(LoginActivity3.this, mUserInfo);
                        startActivity(new Intent(LoginActivity3.this, MainActivity.class));
                        finish();
                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(LoginActivity3.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    String msg = e.getMessage();
                }
            }

        });
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts login2 as AppContext.loginName, and the event is still passed on to the
        // default handling afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            login2(AppContext.getInstance().loginName,"123456");
        }
        return super.onKeyDown(keyCode, event);
    }
}
