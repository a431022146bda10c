/*
 * Lists the shops handed in by the launching screen and, when one is tapped, logs in again as that
 * shop. The shop list arrives as an intent extra, is pushed into a SelectShopAdapter and is read
 * again by the click handler. A tap sends that shop's login name, password and merchant id to the
 * server. On a "100" status the response becomes a new User stored in AppContext, and the login
 * screen and this screen are finished before MainActivity opens. Any other status shows the
 * server's message.
 */
package com.dalbelix.ydmsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.SelectShopAdapter;
import com.dalbelix.ydmsh.bean.LoginShop;
import com.dalbelix.ydmsh.bean.OtherShop;
import com.dalbelix.ydmsh.bean.User;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 选择店铺
 */
public class SelectActivity extends BaseActivity {

    private LinearLayout left_back;
    private TextView ab_title;
    private XListView xListView;
    private SelectShopAdapter selectShopAdapter;
    /**
     * Shops received from the launching intent; the item click handler indexes this list to find
     * the shop to log in as.
     */
    private ArrayList<LoginShop> otherShops;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // Expects the starting intent to carry an ArrayList of LoginShop under "otherShops";
        // without any extras getExtras() returns null and creation fails here.
        otherShops = (ArrayList<LoginShop>) getIntent().getExtras().get("otherShops");
        initViews();
        initData();
    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText("选择店铺");
        xListView = (XListView) findViewById(R.id.xListView);
        // The list is a fixed set handed in by the caller, so both pull-to-load-more and
        // pull-to-refresh are turned off.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setTheOnlyMark("ActivityPreferentialListActivity");
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one before indexing otherShops, so list row 1
                // maps to the first shop.
                LoginShop shop = otherShops.get(position - 1);
                SelectActivity.this.login(shop.getLOGIN_NAME(), shop.getPASSWORD(), shop.getMERCHANT_ID());
            }
        });
    }

    private void initData() {
        // The adapter is created and attached only once; later calls only push the current shop
        // list into it.
        if (selectShopAdapter == null) {
            selectShopAdapter = new SelectShopAdapter(mContext);
            xListView.setAdapter(selectShopAdapter);
        }
        selectShopAdapter.refresh(otherShops);
    }

    /**
     * 切换
     * @param userName
     * @param password
     * @param merchantId
     */
    private void login(final String userName, final String password, String merchantId) {
        RequstClient.login1(userName, password, merchantId, new CustomResponseHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    // Only status "100" counts as success; any other value shows the server's
                    // "msg" text and leaves the user on this screen.
                    if (!obj.getString("status").equals("100")) {
                        String msg = obj.getString("msg");
                        Toast.makeText(SelectActivity.this, msg, Toast.LENGTH_LONG).show();
                    } else {
                        User mUserInfo = new User();
                        mUserInfo.setFullnName(obj.getString("MERCHANTFULLNAME"));
                        mUserInfo.setName(obj.getString("MERCHANTNAME"));
                        mUserInfo.setHeadUrl(obj.getString("MERCHANTHEADURL"));
                        mUserInfo.setUsetId(obj.getString("USERID"));
                        mUserInfo.setToken(obj.getString("token"));
                        mUserInfo.setMerchantType(obj.getString("MERCHANTTYPE"));
                        // The same MERCHANTTYPE value fills both the merchant type and the admin
                        // merchant type fields.
                        mUserInfo.setMerchantType_admin(obj.getString("MERCHANTTYPE"));
                        mUserInfo.setBranchMerchantCount(obj.getInt("BRANCHMERCHANTCOUNT"));
                        mUserInfo.setMobilecartCount(obj.getInt("MOBILECARTCOUNT"));
                        mUserInfo.setShopId(obj.getString("MERCHANTID"));
                        mUserInfo.setDefaultMerchant(obj.getString("DEFAULTMERCHANT"));
                        mUserInfo.setUserName(obj.getString("USERNAME"));
                        String rightids = obj.getString("RIGHTIDS");
                        // RIGHTIDS is a comma-separated string, e.g. "3,8,12" becomes
                        // ["3","8","12"]; the raw string is also kept via setRightidsList below.
                        String[] rightid = rightids.split(",");
                        mUserInfo.setRightids(Arrays.asList(rightid));
                        // Account and password come from the request arguments, not from the
                        // response.
                        mUserInfo.setPassword(password);
                        mUserInfo.setAccount(userName);
                        mUserInfo.setRightidsList(obj.getString("RIGHTIDS"));
                        mUserInfo.setADMIN(obj.getString("ADMIN"));
                        mUserInfo.setSELFMERCHANTID(obj.getString("SELFMERCHANTID"));
                        // MERCHANTLIST is a JSON array text parsed by Gson into OtherShop objects;
                        // this local list shadows the otherShops field.
                        ArrayList<OtherShop> otherShops = new Gson().fromJson(obj.getString("MERCHANTLIST"),
                                new TypeToken<List<OtherShop>>() {}.getType());
                        mUserInfo.setOtherShops(otherShops);
                        // The new user replaces the global one, and loginUserType 0 marks a full
                        // login (ShopHomeActivity blocks buying for any other value).
                        AppContext.getInstance().user = mUserInfo;
                        AppContext.getInstance().loginUserType = 0;
                        // Finishes the login screen held in a static field before opening
                        // MainActivity, then closes this screen.
                        LoginActivity3.loginActivity3.finish();
                        SelectActivity.this.startActivity(new Intent(SelectActivity.this, MainActivity.class));
                        SelectActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }
}
