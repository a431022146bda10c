/*
 * Builds a home screen with an auto-scrolling banner carousel, a grid of tiles filtered by the
 * signed-in user's right ids, an intro image and message the user can dismiss, and buttons that
 * open store registration or return to login. onCreateView inflates the layout, then runs
 * initViews, setListener and initDatas in that order, because the listeners attach to the views
 * and animations that initViews loads. Banner pictures come from the local banner table only when
 * the device is offline and that table holds rows. Otherwise homepageForApp fetches them, and
 * analyticalData rewrites the stored rows and rebinds the carousel. Page start and end are
 * reported to a statistics service from onResume and onPause.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.LoginActivity3;
import com.dalbelix.ydmsh.activity.RegisterStoreActivity;
import com.dalbelix.ydmsh.activity.adapter.StandardGalleryViewflowAdapter;
import com.dalbelix.ydmsh.activity.adapter.StandardGridAdapter;
import com.dalbelix.ydmsh.bean.HomeGrid;
import com.dalbelix.ydmsh.bean.Pictures;
import com.dalbelix.ydmsh.db.dao.StandardBannerDao;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.viewflow.CircleFlowIndicator;
import com.dalbelix.ydmsh.wight.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @describe(描述)：首页
 */
public class StandardFragment extends Fragment {

    /**
     * Inflated layout that every findViewById in this class searches, so it must be assigned
     * before initViews runs.
     */
    View rootView;

    private StandardGalleryViewflowAdapter standardGalleryViewflowAdapter;
    private ViewFlow viewFlow;
    /**
     * Banner items bound to the carousel. Each load replaces the whole list, from the cache read
     * or from analyticalData, and never appends to it.
     */
    private ArrayList<Pictures> pictures;
    private CircleFlowIndicator indic;
    /**
     * Local table of banner rows. It is read when offline and rewritten after a fetch that returns
     * at least one banner.
     */
    private StandardBannerDao standardBannerDao;

    private GridView gridView;
    /**
     * Grid tiles, filled once in initViews from the user's rights, always in the fixed order of
     * tile ids 1 to 4.
     */
    private List<HomeGrid> listDatas;
    private StandardGridAdapter standardGridAdapter;

    private Animation anim_right_in, anim_fade, anim_fade_;
    private boolean animIs = true;

    private ImageView img;
    private TextView msg;

    private LinearLayout myshop, login, suspension;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        rootView = View.inflate(getActivity(), R.layout.fragment_standard, null);

        // Created before initDatas, which reads from it on the offline path.
        standardBannerDao = new StandardBannerDao(getActivity());
        initViews();
        setListener();

        initDatas();
        return rootView;
    }


    private void initViews() {
        viewFlow = (ViewFlow) rootView.findViewById(R.id.mHomeViewflow);
        indic = (CircleFlowIndicator) rootView.findViewById(R.id.mHomeViewflowindic);
        indic.setVisibility(View.GONE);
        indic.setVisibility(View.VISIBLE);
        viewFlow.setFlowIndicator(indic);
        viewFlow.setTimeSpan(10000);
        viewFlow.setSelection(20);

        gridView = (GridView)rootView.findViewById(R.id.mHomeGridView);
        listDatas = new ArrayList<>();
        // Each tile is added only when its right id is present. A user holding ids "1000" and
        // "1003" gets two tiles, with ids 1 and 4, and a user holding none of the four gets an
        // empty grid. The app-wide user must already be set here.
        if (AppContext.getInstance().user.getRightids().contains("1000"))
            listDatas.add(new HomeGrid(1, "店务标准"));
        if (AppContext.getInstance().user.getRightids().contains("1001"))
            listDatas.add(new HomeGrid(2, "项目标准"));
        if (AppContext.getInstance().user.getRightids().contains("1002"))
            listDatas.add(new HomeGrid(3, "健康标准美"));
        if (AppContext.getInstance().user.getRightids().contains("1003"))
            listDatas.add(new HomeGrid(4, "标准规范"));

        // The adapter is built after the list is filled, so the grid shows the filtered tiles from
        // the start.
        standardGridAdapter = new StandardGridAdapter(getActivity(), listDatas);
        gridView.setAdapter(standardGridAdapter);

        anim_right_in = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in);
        anim_fade = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
        anim_fade_ = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_);

        img = (ImageView) rootView.findViewById(R.id.img);
        msg = (TextView) rootView.findViewById(R.id.msg);
        // Both views are forced visible every time the view is created, so the intro comes back
        // even if it was dismissed before the view was destroyed.
        img.setVisibility(View.VISIBLE);
        msg.setVisibility(View.VISIBLE);
        img.startAnimation(anim_right_in);

        myshop = (LinearLayout) rootView.findViewById(R.id.myshop);
        login = (LinearLayout) rootView.findViewById(R.id.login);
        suspension = (LinearLayout) rootView.findViewById(R.id.suspension);
    }

    private void initDatas() {
        if (!isNetworkConnected()) {
            // Offline path: the banners stored by the last successful fetch are shown. An empty
            // cache still falls back to a network request.
            pictures = standardBannerDao.find();
            if (pictures.size() > 0) {
                standardGalleryViewflowAdapter = new StandardGalleryViewflowAdapter(getActivity(), pictures);
                viewFlow.setAdapter(standardGalleryViewflowAdapter);
                viewFlow.setmSideBuffer(pictures.size());
                // The timer is started only after the adapter is set, so the flow has items to
                // advance through.
                viewFlow.startAutoFlowTimer();
            } else
                homepageForApp();
        } else
            homepageForApp();
    }

    private void setListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        anim_right_in.setAnimationListener(new Animation.AnimationListener() {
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
        anim_fade_.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // An Android view animation does not change visibility on its own, so without this
            // step both views would show again after the fade ends.
            @Override
            public void onAnimationEnd(Animation animation) {
                msg.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both views play the same Animation instance, and its end listener hides both of
                // them.
                img.startAnimation(anim_fade_);
                msg.startAnimation(anim_fade_);
            }
        });

        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is hidden at once rather than faded, and the flag is cleared.
                msg.setVisibility(View.GONE);
                msg.startAnimation(anim_fade_);
                animIs = false;
            }
        });

        myshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegisterStoreActivity.class));
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the app-wide projects list before opening login, and passes backType as
                // true in the intent.
                AppContext.getInstance().projects.clear();
                Intent intent = new Intent(getActivity(),LoginActivity3.class);
                intent.putExtra("backType",true);
                startActivity(intent);
            }
        });
    }

    /*** 获取首页数据 */
    private void homepageForApp() {
        // The handler gets false as its second argument. onFinish is overridden with an empty body
        // and does not call super, so the base class's finish handling does not run.
        RequstClient.homepageForApp(new CustomResponseHandler(getActivity(),
                false) {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    // Any status other than "100" shows the server's msg in a toast. Only "100"
                    // goes on to parse banners. A parse failure is caught and ignored, which
                    // leaves the carousel as it was.
                    if (!obj.getString("status").equals("100")) {
                        String msg = obj.getString("msg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    } else
                        analyticalData(content);


                } catch (Exception e) {

                    e.getMessage();
                }
            }
        });
    }


    private void analyticalData(String content) {
        try {
            // The response is parsed again from the raw string. A missing beautyBannerData array,
            // IMAGEID or TYPE throws, and the exception is caught below.
            JSONObject roots = new JSONObject(content);
            pictures = new ArrayList<>();

            JSONArray data = roots.getJSONArray("beautyBannerData");
            // The stored rows are cleared only when the array has items, so an empty banner list
            // keeps the old cache and binds nothing new.
            if (data.length() > 0) {
                standardBannerDao.deleteAll();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    Pictures pic = new Pictures();
                    pic.setId(obj.getString("IMAGEID"));
                    // IMAGEURL is optional and leaves the picture URL unset when absent, while
                    // IMAGEID and TYPE are required.
                    if (obj.has("IMAGEURL"))
                        pic.setPictureUrl(obj.getString("IMAGEURL"));
                    pic.setTypeid(obj.getString("TYPE"));
                    pictures.add(pic);
                    // Each row is written to the table as soon as it is parsed, not after the
                    // whole array has been read.
                    standardBannerDao.add(pic);
                }
            }
            if (pictures.size() > 0) {
                standardGalleryViewflowAdapter = new StandardGalleryViewflowAdapter(getActivity(), pictures);
                viewFlow.setAdapter(standardGalleryViewflowAdapter);
                viewFlow.setmSideBuffer(pictures.size());
                viewFlow.startAutoFlowTimer();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 判断是否有网络连接
     */

    public boolean isNetworkConnected() {

        // Requires an attached activity, which holds while this is called from onCreateView.
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();

        // A network that is still connecting counts as connected, so initDatas then takes the
        // request path rather than the cache.
        return ni != null && ni.isConnectedOrConnecting();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page label must be passed to onPageStart and onPageEnd so the two calls pair
        // up.
        StatService.onPageStart(getActivity(), "美标准-首页"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "美标准-首页");
    }

}
