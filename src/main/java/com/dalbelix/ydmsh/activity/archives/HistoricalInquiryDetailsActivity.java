/*
 * Shows one historical inquiry image whose URL comes from the launching intent, with links to a
 * full-screen viewer and to another screen for the same customer. onCreate finds the views first,
 * then loads the image and builds a one-item URL list, then attaches click handlers that use both.
 * Tapping the image passes that list to ImageShowActivity, and the button forwards the caller's
 * customerID extra to BeautifulProgramTwoActivity.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.BeautifulProgramTwoActivity;
import com.dalbelix.ydmsh.activity.ImageShowActivity;
import com.dalbelix.ydmsh.util.ImageManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class HistoricalInquiryDetailsActivity  extends BaseActivity {
    /**
     * 标题
     */
    private TextView ab_title;
    /**
     * 返回
     */
    private LinearLayout left_back;

    GridView gridView;

    /**
     * Taken from the "URL" extra in initData; null if the caller did not supply it.
     */
    String URL;

    ImageView imageView;

    private Button beautiful_program;
    /**
     * Holds just URL, wrapped in a list so it can be sent as the viewer's infos extra.
     */
    ArrayList<String> urlList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_inquiry_details);

        // initViews must run first, since initData loads into imageView and initListener attaches
        // handlers to views it finds.
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        ab_title = (TextView)findViewById(R.id.ab_title);
        ab_title.setText("历史问诊详情");

        gridView = (GridView)findViewById(R.id.gridView);
        imageView = (ImageView)findViewById(R.id.image);
        beautiful_program = (Button)findViewById(R.id.beautiful_program);
    }

    private void initData() {
        URL = getIntent().getStringExtra("URL");
        // One placeholder drawable covers loading, empty URI and failure alike. RGB_565 uses two
        // bytes per pixel instead of four, so a 1000 by 1000 image takes about 2 MB rather than 4
        // MB.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_full_image_failed) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_full_image_failed) // resource or drawable
                .showImageOnFail(R.drawable.ic_full_image_failed) // resource or drawable
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageManager.Load(URL,imageView,options);
        urlList = new ArrayList<String>();
        urlList.add(URL);


    }

    private void initListener() {
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HistoricalInquiryDetailsActivity.this, ImageShowActivity.class);
                // ArrayList<String> is Serializable, so the list travels in the intent as a
                // serializable extra.
                intent.putExtra("infos", urlList);
                startActivity(intent);
            }
        });
        beautiful_program.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // customerID is re-read from this activity's launching intent at click time and
                // passed on unchanged; it is null if the caller never set it.
                startActivity(new Intent(HistoricalInquiryDetailsActivity.this, BeautifulProgramTwoActivity.class).putExtra("customerID", getIntent().getStringExtra("customerID")));
            }
        });
    }



}
