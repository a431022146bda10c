/*
 * Acts as the splash screen: after a three-second delay it sends a first-time user to the welcome
 * guide, sends a user whose saved login has a user id straight to the main screen, and otherwise
 * opens LoginActivity3 and also tries a login in the background. A successful login response is
 * unpacked into a User. The branch list in that response replaces the rows held by ShopDao, and
 * the User is put on AppContext and saved before MainActivity opens. The ShopDao created in
 * onCreate serves both the saved-login path and the login callback.
 */
package com.dalbelix.ydmsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.UIHelper;
import com.dalbelix.ydmsh.bean.OtherShop;
import com.dalbelix.ydmsh.bean.User;
import com.dalbelix.ydmsh.db.dao.ShopDao;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {

    /**
     * Created in onCreate, before the delayed runnable or the login callback can use it.
     */
    private ShopDao shopDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.start, null);
        setContentView(view);
        shopDao = new ShopDao(this);

        // 启动屏停留3秒后跳转
        new Handler().postDelayed(new Runnable() {

            // Runs on the UI thread, because the Handler was created there, so it can start and
            // finish activities directly.
            public void run() {
                boolean mark = PreferenceUtil.getInstance(getApplicationContext()).isFirstStart();
                if (mark) {
                    UIHelper.showWelcomeAc(mContext);
                    finish();
                } else {
                    // Replaces the in-memory user with the one read back from saved login info, so
                    // the id check below sees what was last saved.
                    AppContext.getInstance().user = AppContext.getInstance().getLoginInfo(
                            getApplicationContext());
                    if (!AppContext.getInstance().user.getUsetId().equals("")) {// 判断上次登录是否是登入状态
                        // The branch list comes from the database, where the last successful login
                        // stored it, rather than from the network.
                        AppContext.getInstance().user.setOtherShops(shopDao.find());
                        UIHelper.showMainAc(mContext);
                        finish();
                    } else {
                        // This activity is not finished here; the login callback finishes it only
                        // on success or on a network failure.
                        startActivity(new Intent(StartActivity.this, LoginActivity3.class));
                        // Uses AppContext's loginName with a fixed password.
                        login(AppContext.getInstance().loginName, "123456");
                    }
                }
            }
        }, 3000);
    }

    private void login(final String userName, final String password) {
        RequstClient.login(userName, password, new CustomResponseHandler(this, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {

                    JSONObject obj = new JSONObject(content);
                    // With any other status only the server's msg text is shown, nothing is saved
                    // and no activity is finished.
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
                        mUserInfo.setShopId(obj.getString("MERCHANTID"));
                        mUserInfo.setDefaultMerchant(obj.getString("DEFAULTMERCHANT"));
                        mUserInfo.setUserName(obj.getString("USERNAME"));
                        // RIGHTIDS is kept twice: split on commas, so "3,7,12" becomes ["3", "7",
                        // "12"] in a fixed-size list, and as the raw string below.
                        String[] rightids = obj.getString("RIGHTIDS").split(",");
                        mUserInfo.setRightids(Arrays.asList(rightids));
                        mUserInfo.setPassword(password);
                        mUserInfo.setAccount(userName);
                        mUserInfo.setRightidsList(obj.getString("RIGHTIDS"));
                        mUserInfo.setADMIN(obj.getString("ADMIN"));
                        mUserInfo.setSELFMERCHANTID(obj.getString("SELFMERCHANTID"));
                        // Gson builds an ArrayList for a List type, which is what lets the result
                        // sit in an ArrayList variable; a JSON null gives null.
                        ArrayList<OtherShop> otherShops = new Gson().fromJson(
                                obj.getString("MERCHANTLIST"), new TypeToken<List<OtherShop>>() {
                                }.getType());
                        // 把分店加入到数据库
                        shopDao.deleteAll();
                        // The table was cleared just above, so after this loop it holds exactly
                        // this login's branches, or nothing when the list is null or empty.
                        if (otherShops != null && otherShops.size() > 0) {

                            for (int i = 0; i < otherShops.size(); i++) {
                                shopDao.add(otherShops.get(i));
                            }
                        }
                        mUserInfo.setOtherShops(otherShops);
                        AppContext.getInstance().user = mUserInfo;
                        // Saving here lets the next launch take the saved-login path in onCreate
                        // without a network call.
                        AppContext.getInstance().saveLoginInfo(StartActivity.this, mUserInfo);
                        startActivity(new Intent(StartActivity.this, MainActivity.class));
                        finish();
                    } else {

                        String msg = obj.getString("msg");
                        Toast.makeText(StartActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                // On a network failure the login screen opens and the splash closes.
                startActivity(new Intent(StartActivity.this, LoginActivity3.class));
                finish();
            }

        });
    }

}
