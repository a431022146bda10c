/*
 * Wraps a Vitamio VideoView with a media controller and a pair of start and pause buttons.
 * setVideoURI loads a stream and starts it at once. The two buttons toggle playback and swap their
 * visibility, and onPauseVideo lets the host pause from outside. startStats records whether
 * playback was last started through the start button, and onPauseVideo acts only while it is set.
 */
package com.dalbelix.ydmsh.wight;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalbelix.ydmsh.R;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class MyVideoView extends RelativeLayout{
    private Context mContext;
    private VideoView videoView;
    private LinearLayout pause;
    private LinearLayout start;
    private boolean startStats = false;

    public MyVideoView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_videoview,this,true);
        findView();
        initListener();
    }

    private void findView() {
        videoView = (VideoView) findViewById(R.id.full_videoView);
        videoView.setMediaController(new MediaController(mContext));

        pause = (LinearLayout) findViewById(R.id.pause);
        start = (LinearLayout) findViewById(R.id.start);
    }

    /**
     * Playback begins here without changing the buttons or startStats.
     */
    public void setVideoURI(String path){
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
    }



    private void initListener(){
        start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start.setVisibility(GONE);
                pause.setVisibility(VISIBLE);
                videoView.start();
                startStats = true;
            }
        });
        pause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.pause();
                start.setVisibility(VISIBLE);
                pause.setVisibility(GONE);
                startStats = false;
            }
        });
    }

    /**
     * startStats is left true, so repeated calls keep pausing and keep showing the start button.
     */
    public void onPauseVideo(){
        if(startStats){
            videoView.pause();
            start.setVisibility(VISIBLE);
            pause.setVisibility(GONE);
        }
    }
}
