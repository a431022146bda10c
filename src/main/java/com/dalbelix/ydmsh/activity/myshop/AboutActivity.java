/*
 * Shows the app's about screen: a title, the installed version name read from the package manager,
 * an underlined check-for-update link and an underlined link to the service agreement. onCreate
 * inflates the layout and then runs initViews before initListener, because the listeners are
 * attached to views looked up in initViews. Tapping the update link sends the local version name
 * to the server through RequstClient. A reply with status "100" passes the reported version,
 * download URL and tip text to UpdateManager; any other status shows the server's msg in a toast.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.UpdateManager;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @描述: 关于引导美
 */
public class AboutActivity extends BaseActivity {

    private TextView ab_title;
    private LinearLayout left_back;

    private TextView version;   //版本号

    private TextView update;    //检查更新

    private TextView agreement; //服务协议

    /**
     * Captured once in initViews and sent unchanged on every update check; it is the same string
     * shown after "V " in the version label.
     */
    private String versionCode_self;   //自己手机版本号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initViews();
        initListener();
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
        ab_title.setText("关于引导美");

        update = (TextView) findViewById(R.id.update);
        update.setText("检查更新");
        // Paint.setFlags replaces the text paint's whole flag set with just the underline flag
        // rather than adding to the existing flags.
        update.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        version = (TextView) findViewById(R.id.version);
        version.setText("V " + getVersionName());

        versionCode_self = getVersionName();    //获取本地应用当前版本号

        agreement = (TextView) findViewById(R.id.agreement);
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initListener() {
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileVersionCheck(versionCode_self);
            }
        });

        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, AgreementActivity.class));
            }
        });
    }

    /*
          获取当前本地apk的版本
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        String versionName = "";
        // If the lookup throws NameNotFoundException, the exception is swallowed and the initial
        // value is returned, so the label and the update request both use it.
        PackageInfo packInfo = null;
        try {
            // Flags 0 request only the basic PackageInfo, which already carries versionName.
            packInfo = packageManager.getPackageInfo(getPackageName(),0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * 检查软件版本的更新
     *
     * @param versionCode
     */
    private void mobileVersionCheck(String versionCode) {
        RequstClient.mobileVersionCheck(versionCode, new CustomResponseHandler(this, true) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    // Only status "100" counts as success; VERSION, URL and TIP are read from the
                    // top level of the reply, not from a nested data object.
                    if (obj.getString("status").equals("100")) {
                        updateApk(obj.getString("VERSION"),obj.getString("URL"),obj.getString("TIP"));
                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(AboutActivity.this, msg, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    private void updateApk(String versionCode, String url, String updateTitle) {
        // The server's version string goes to checkUpdate, while the download URL and tip text go
        // to the constructor along with the fixed "yindaomei" argument.
        UpdateManager manager = new UpdateManager(this, "yindaomei", url, updateTitle);
        manager.checkUpdate(versionCode);
    }

}
