/*
 * A clickable video preview tile. setThumbnail records the URL, then builds or reuses a cached
 * thumbnail on a background thread and shows it on the UI thread. A click opens VideoActivity with
 * that URL directly on Wi-Fi; otherwise it shows a MyDialog warning and starts playback only if
 * the confirm button is chosen, through the shared onclickListenr. The url field is shared by the
 * click path, the dialog callback and the thumbnail thread, so the latest setThumbnail call
 * decides what plays and which thumbnail may appear.
 */
package com.dalbelix.ydmsh.wight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.VideoActivity;
import com.dalbelix.ydmsh.util.ACache;

import java.util.HashMap;

public class MyInitVideo extends RelativeLayout{
    private Context mContext;
    private ImageView videoImg;
    private String url;
    private ACache cache;

    public MyInitVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    public MyInitVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public MyInitVideo(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_init_video,this,true);
        // The cache must exist before any setThumbnail call because the worker thread reads it.
        cache = ACache.get(mContext);
        findView();
    }

    private void findView() {
        videoImg = (ImageView) findViewById(R.id.imageView_video);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isWifi(mContext)){
                    Intent intent = new Intent(mContext,VideoActivity.class);
                    intent.putExtra("videoPath",url);
                    mContext.startActivity(intent);
                } else {
                    // The cast requires the view to have been inflated with an Activity context,
                    // since MyDialog's constructor reads that Activity's window manager.
                    MyDialog myDialog = new MyDialog((Activity) mContext,"温馨提示","非WIFI网络下播放视频会产生大量移动数据!","取消","继续");
                    myDialog.show();
                    // The listener is attached after show(); it only has to be in place before the
                    // user taps a button.
                    myDialog.setOnclickListenr(onclickListenr);
                }
            }
        });
    }

    public void setThumbnail(final String url) {
        this.url = url;
        new Thread() {
            public void run() {
                // Entries are keyed by the URL string, so after a miss the decoded frame is stored
                // and later calls for the same URL skip decoding.
                Bitmap bmp = cache.getAsBitmap(url);
                if(bmp==null){
                    bmp = createVideoThumbnail(url, 720, 300);
                    cache.put(url,bmp);
                }
                final Bitmap result = bmp;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The URL comparison drops stale results: if the view was rebound to
                        // another URL while this thread ran, the older bitmap is not shown.
                        if(result!=null && TextUtils.equals(url, MyInitVideo.this.url)){
                            videoImg.setImageBitmap(result);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Answers the mobile-data warning. true (confirm) launches playback with the current url, and
     * false does nothing.
     */
    MyDialog.OnclickListenr onclickListenr =  new MyDialog.OnclickListenr() {
        @Override
        public void onClick(boolean is) {
            if(is){
                Intent intent = new Intent(mContext,VideoActivity.class);
                intent.putExtra("videoPath",url);
                mContext.startActivity(intent);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Grabs a frame from the video at url with MediaMetadataRetriever and returns null when the
     * source cannot be read. The finally block releases the retriever whether or not decoding
     * succeeded.
     */
    @SuppressLint("NewApi")
    private Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int kind = MediaStore.Video.Thumbnails.MINI_KIND;
        try {
            if (Build.VERSION.SDK_INT >= 14) {
                // From API 14 the overload taking a headers map is used, which accepts a network
                // URL; the empty map sends no extra headers.
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        }
        catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
        }
        catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        }
        finally {
            try {
                retriever.release();
            }
            catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    private static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Only an active connection of type Wi-Fi counts, and no active network yields false.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

}
