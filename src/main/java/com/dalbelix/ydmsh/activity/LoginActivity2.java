/*
 * Shows two rows that each open a video in VideoActivity, passing its address as the videoPath
 * extra. Before playback, isWifi checks the active connection. Off Wi-Fi, a MyDialog asks first,
 * and a listener tied to each row starts the same video only when the dialog reports true. A
 * private login routine posts the credentials through RequstClient and, on status 100, builds a
 * User from the JSON reply, refreshes the ShopDao table, stores the user on AppContext and
 * replaces the running MainActivity with a new one.
 */
package com.dalbelix.ydmsh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.OtherShop;
import com.dalbelix.ydmsh.bean.User;
import com.dalbelix.ydmsh.db.dao.ShopDao;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.MyDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 登录首页
 */
public class LoginActivity2 extends BaseActivity{
    /**
     * The two tappable rows; setOnListener ties each one to its own video address.
     */
    private RelativeLayout btn1,btn2;

    /**
     * Merchant list parsed from the last successful login reply; the same list is attached to the
     * User built from that reply.
     */
    private ArrayList<OtherShop> otherShops;
    /**
     * Local shop table that login rewrites; it is created in onCreate before any listener can
     * fire.
     */
    private ShopDao shopDao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features requested before content is set, so this call must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login2);
        shopDao = new ShopDao(this);
        initViews();
        setOnListener();
    }

    private void initViews(){
        btn1 = (RelativeLayout) findViewById(R.id.btn1);
        btn2 = (RelativeLayout) findViewById(R.id.btn2);
        findViewById(R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void setOnListener(){
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Wi-Fi the video starts at once. Otherwise the user is asked first, and that
                // includes having no active network at all.
                if(isWifi(mContext)){
                    Intent intent=new Intent(mContext, VideoActivity.class);
                    intent.putExtra("videoPath","http://b.app.shop.example/expversion/videos/operate1.mp4");
                    startActivity(intent);
                }else{
                    final MyDialog myDialog = new MyDialog((Activity) mContext, "温馨提示", "非WIFI网络下播放视频会产生大量移动数据!", "取消", "继续");
                    myDialog.show();
                    // onclickListenr carries the same address as this row's Wi-Fi branch, so both
                    // paths open the same video; keep the two in step if the address changes.
                    myDialog.setOnclickListenr(onclickListenr);
                }

            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isWifi(mContext)){
                    Intent intent=new Intent(mContext, VideoActivity.class);
                    intent.putExtra("videoPath","http://b.app.shop.example/expversion/videos/operate2.mp4");
                    startActivity(intent);
                }else{
                    final MyDialog myDialog = new MyDialog((Activity) mContext, "温馨提示", "非WIFI网络下播放视频会产生大量移动数据!", "取消", "继续");
                    myDialog.show();
                    // Uses onclickListenr1, which holds the second row's address; pairing it with
                    // the first row would open the wrong video.
                    myDialog.setOnclickListenr(onclickListenr1);
                }
            }
        });
    }

    /**
     * Dialog callback for the first row: it starts VideoActivity only when the dialog passes true,
     * and false leaves the user on this screen.
     */
    MyDialog.OnclickListenr onclickListenr = new MyDialog.OnclickListenr() {
        @Override
        public void onClick(boolean is) {
            if(is){
                Intent intent=new Intent(mContext, VideoActivity.class);
                intent.putExtra("videoPath","http://b.app.shop.example/expversion/videos/operate1.mp4");
                mContext.startActivity(intent);
            }

        }
    };

    MyDialog.OnclickListenr onclickListenr1 = new MyDialog.OnclickListenr() {
        @Override
        public void onClick(boolean is) {
            if(is){
                Intent intent=new Intent(mContext, VideoActivity.class);
                intent.putExtra("videoPath","http://b.app.shop.example/expversion/videos/operate2.mp4");
                mContext.startActivity(intent);
            }

        }
    };

    /**
     * 判断是否wifi网络
     */
    private static boolean isWifi(Context mContext) {
        // getActiveNetworkInfo returns null when nothing is connected. The null check turns that
        // into false, so an offline device is treated like mobile data and gets the dialog.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }


    /**
     * 登录
     */
    private void login(final String userName, final String password){
        // The request runs asynchronously, and everything after a reply happens in the handler's
        // onSuccess.
        RequstClient.login(userName, password,new CustomResponseHandler(this, true) {

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    // Only status "100" counts as success; any other status shows the server's msg
                    // text as a long toast.
                    if (obj.getString("status").equals("100")) {
                        User mUserInfo = new User();
                        mUserInfo.setFullnName(obj.getString("MERCHANTFULLNAME"));
                        mUserInfo.setName(obj.getString("MERCHANTNAME"));
                        mUserInfo.setHeadUrl(obj.getString("MERCHANTHEADURL"));
                        mUserInfo.setUsetId(obj.getString("USERID"));
                        mUserInfo.setToken(obj.getString("token"));
                        mUserInfo.setMerchantType(obj.getString("MERCHANTTYPE"));
                        // getInt and getString throw when a key is absent, so a success reply must
                        // carry every key read here, or control jumps to the catch before the user
                        // is stored.
                        mUserInfo.setBranchMerchantCount(obj.getInt("BRANCHMERCHANTCOUNT"));
                        mUserInfo.setMobilecartCount(obj.getInt("MOBILECARTCOUNT"));
                        mUserInfo.setShopId(obj.getString("MERCHANTID"));// 当前服务的商家ID
                        mUserInfo.setDefaultMerchant(obj.getString("DEFAULTMERCHANT"));
                        mUserInfo.setUserName(obj.getString("USERNAME"));
                        // RIGHTIDS is comma-separated, so "3,7,12" becomes ["3","7","12"]; the raw
                        // string is also kept through setRightidsList.
                        String[] rightids = obj.getString("RIGHTIDS").split(",");
                        mUserInfo.setRightids(Arrays.asList(rightids));
                        mUserInfo.setPassword(password);
                        mUserInfo.setAccount(userName);
                        mUserInfo.setRightidsList(obj.getString("RIGHTIDS"));
                        mUserInfo.setADMIN(obj.getString("ADMIN"));
                        mUserInfo.setSELFMERCHANTID(obj.getString("SELFMERCHANTID"));
                        Gson gson = new Gson();
                        String data = obj.getString("MERCHANTLIST");
                        otherShops = gson.fromJson(data, new TypeToken<List<OtherShop>>() {
                        }.getType());
                        // The shop table is cleared and refilled only for a non-empty list, so a
                        // null or empty MERCHANTLIST keeps the rows from the previous login.
                        if (otherShops != null) {
                            if (otherShops.size() > 0) {
                                shopDao.deleteAll();
                                for (int i = 0; i < otherShops.size(); i++) {
                                    shopDao.add(otherShops.get(i));
                                }
                            }
                        }
                        mUserInfo.setOtherShops(otherShops);
                        AppContext.getInstance().user = mUserInfo;
                        AppContext.getInstance().saveLoginInfo(
                                LoginActivity2.this, mUserInfo);
                        //删除登录Mainactivity
                        MainActivity.mainActivity.finish();
                        // The old MainActivity, reached through its static field, is finished just
                        // before a new one starts, and this screen then finishes as well.
                        startActivity(new Intent(LoginActivity2.this, MainActivity.class));
                        finish();
                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(LoginActivity2.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception from parsing ends the handler without a toast; the message is
                    // read but not shown.
                    String msg = e.getMessage();
                }
            }

        });
    }
}
