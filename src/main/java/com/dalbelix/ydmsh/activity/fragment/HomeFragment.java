/*
 * Builds the home screen: a banner carousel, a grid filtered by the user's rights, a title bar,
 * and a drop-down list for switching between the user's shops. Nearly everything reads from or
 * writes to the shared AppContext singleton, above all its user object, which the two login
 * callbacks replace outright. onCreateView runs initView first because loadData, setListener and
 * initDatas all use the views it looks up. Banners come from HomeBannerDao when offline and from
 * homepageForApp otherwise, and a successful network load rewrites that cache. Picking a shop in
 * the popup, or switching accounts, updates the user and the title in place.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.LoginActivity3;
import com.dalbelix.ydmsh.activity.RegisterStoreActivity;
import com.dalbelix.ydmsh.activity.adapter.GalleryViewflowAdapter;
import com.dalbelix.ydmsh.activity.adapter.HomeGridAdapter;
import com.dalbelix.ydmsh.activity.adapter.OtherShopAdapter;
import com.dalbelix.ydmsh.bean.HomeBanner;
import com.dalbelix.ydmsh.bean.HomeBean;
import com.dalbelix.ydmsh.bean.HomeGrid;
import com.dalbelix.ydmsh.bean.OtherShop;
import com.dalbelix.ydmsh.bean.User;
import com.dalbelix.ydmsh.db.dao.HomeBannerDao;
import com.dalbelix.ydmsh.db.dao.ShopDao;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.viewflow.CircleFlowIndicator;
import com.dalbelix.ydmsh.wight.viewflow.ViewFlow;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment registers itself as the OtherShopAdapter callback, so BackItemShopId receives the
 * shop tapped in the popup list.
 */
public class HomeFragment extends Fragment implements OtherShopAdapter.BackItemIdListener {
    /**
     * Assigned once in onCreateView; every findViewById in this class goes through it.
     */
    View rootView;
    private GridView gridView;
    private ViewFlow viewFlow;
    private CircleFlowIndicator indic;
    private GalleryViewflowAdapter galleryViewflowAdapter;
    /**
     * Replaced rather than appended to, both on the offline path in initDatas and in
     * analyticalData.
     */
    private ArrayList<HomeBanner> homeBanners;
    private HomeGridAdapter homeGridAdapter;
    private List<HomeGrid> listDatas;
    private HomeBannerDao bannerDao;
    /**
     * Null means no popup has been built. After a dismiss from the toggle or from a shop choice it
     * is set back to null, so the next showPop rebuilds the list from the current user's shops.
     */
    private PopupWindow mPopupWindow;
    private XListView listView;
    private OtherShopAdapter otherShopAdapter;
    /**
     * Holds the MERCHANTLIST parsed by the last successful login in this fragment; it is also
     * handed to the new User object.
     */
    private ArrayList<OtherShop> otherShops;
    private LinearLayout left_back;
    private TextView ab_title;
    //暂无店铺  1
    private LinearLayout suspension;
    //我要开店  2
    private LinearLayout myshop;
    //立即登录   3
    private LinearLayout login;
    /**
     * Overlay shown while the shop popup is open and hidden again when the popup is dismissed.
     */
    ImageView bg;
    HomeBean bean;
    private TextView tv_switch_to_myshop;
    private TextView tv_switch_to_tiyan;


    private ShopDao shopDao;
    private ImageView iv_qh;
     /**
     * 一定要设置rootView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

            // Inflated without a parent and returned below as the fragment's view.
            rootView = View.inflate(getActivity(), R.layout.fragment_home1,null);
        // Both DAOs must exist before initDatas, which reads cached banners when offline; shopDao
        // is used later by the login callbacks.
        bannerDao = new HomeBannerDao(getActivity());
        shopDao =new ShopDao(getActivity());
            // Order matters: initView finds gridView, which loadData fills; setListener attaches
            // to left_back, myshop and login; initDatas uses viewFlow.
            initView();
            loadData();
            setListener();
            initDatas();
        return rootView;
    }

    /**
     * Chooses the banner source. With no network, cached banners are shown if the DAO holds any;
     * otherwise, whether offline with an empty cache or online, a request goes through
     * homepageForApp. For example, offline with 3 cached rows shows those rows with a side buffer
     * of 3, while offline with 0 rows still issues the request.
     */
    private void initDatas() {
        //判断是否有网络
        if (!isNetworkConnected()) {
            homeBanners=bannerDao.find();
            if (homeBanners.size()>0){
                galleryViewflowAdapter = new GalleryViewflowAdapter(getActivity(), homeBanners);
                viewFlow.setAdapter(galleryViewflowAdapter);
                // The side buffer is set to the banner count, the same as on the network path in
                // analyticalData.
                viewFlow.setmSideBuffer(homeBanners.size());
                viewFlow.startAutoFlowTimer();
            } else {
                homepageForApp();
            }
        }else{
            homepageForApp();
        }
    }

    /**
     * 初始化九宫格数据
     */
    private void loadData() {
        // Rebuilt from scratch on every call, so calling it again after a login swap shows the new
        // user's rights. Entries appear in the order of the checks below, not the order of the
        // ids: ids ["103","101"] give entries 1 then 4. An empty id list gives an empty grid.
        listDatas=new ArrayList<HomeGrid>();
        // contains matches whole strings exactly; the login callbacks build this list by splitting
        // RIGHTIDS on commas.
        List<String> ids= AppContext.getInstance().user.getRightids();
        if (ids.contains("101")){
            listDatas.add(new HomeGrid(1,"美丽需求"));
        }
        if (ids.contains("102")){
            listDatas.add(new HomeGrid(2,"美丽档案"));
        }
        if (ids.contains("105")){
            listDatas.add(new HomeGrid(3,"我的店铺"));
        }
        if (ids.contains("103")){
            listDatas.add(new HomeGrid(4,"订单管理"));
        }
        homeGridAdapter=new HomeGridAdapter(getActivity(),listDatas);
        gridView.setAdapter(homeGridAdapter );
    }

    /**
     * Looks up the views and sets their starting visibility from the user and AppContext: the shop
     * switcher, the two account-switch buttons, and the suspension panel.
     */
    private void initView(){
        viewFlow = (ViewFlow) rootView.findViewById(R.id.mHomeViewflow);
        iv_qh= (ImageView) rootView.findViewById(R.id.iv_qh);
        indic = (CircleFlowIndicator) rootView.findViewById(R.id.mHomeViewflowindic);
        indic.setVisibility(View.GONE);
        indic.setVisibility(View.VISIBLE);
        // The indicator is attached and timing and selection are set before any adapter exists;
        // initDatas or analyticalData supply the adapter later.
        viewFlow.setFlowIndicator(indic);
        viewFlow.setTimeSpan(10000);
        viewFlow.setSelection(20);
        gridView = (GridView) rootView.findViewById(R.id.mHomeGridView);
        left_back = (LinearLayout) rootView.findViewById(R.id.left_back);
        try {
            // The switcher is shown only with two or more other shops; one or none leaves nothing
            // to switch to. An exception thrown while checking leaves left_back at its layout
            // visibility.
            if (AppContext.getInstance().user.getOtherShops()!=null&&AppContext.getInstance().user.getOtherShops().size()>=2){
                left_back.setVisibility(View.VISIBLE);
            }else {
                left_back.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }

        ab_title = (TextView) rootView.findViewById(R.id.ab_title);

        tv_switch_to_myshop=(TextView) rootView.findViewById(R.id.tv_switch_to_myshop);
        tv_switch_to_tiyan=(TextView) rootView.findViewById(R.id.tv_switch_to_tiyan);
        // Equal means the session is running under AppContext.loginName. In that case the way back
        // to my shop is offered only when a saved account exists; otherwise the trial switch is
        // offered instead.
        String username_Tiyan=AppContext.getInstance().loginName;
        String getAccount=AppContext.getInstance().user.getAccount();
        if (username_Tiyan.equals(getAccount)){
            tv_switch_to_myshop.setVisibility(View.VISIBLE);
            iv_qh.setVisibility(View.VISIBLE);

            // With a null or empty saved account there are no stored credentials for
            // tv_switch_to_myshop to log back in with, so it and iv_qh are hidden.
            if ( AppContext.getInstance().getAccount(getActivity())==null|| AppContext.getInstance().getAccount(getActivity()).equals("")){
                iv_qh.setVisibility(View.GONE);
                tv_switch_to_myshop.setVisibility(View.GONE);
            }
            tv_switch_to_tiyan.setVisibility(View.GONE);
        }else {
            iv_qh.setVisibility(View.VISIBLE);
            tv_switch_to_tiyan.setVisibility(View.VISIBLE);
            tv_switch_to_myshop.setVisibility(View.GONE);
        }
        //点击体验版
        tv_switch_to_tiyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current account, password and SELFMERCHANTID are saved before switching, so
                // the other button can read them back later through getAccount, getPassword and
                // getSwitchShopId.
                String account = AppContext.getInstance().user.getAccount();
                String password = AppContext.getInstance().user.getPassword();
                //保存商户ID
                String shop=AppContext.getInstance().user.getSELFMERCHANTID();
                AppContext.getInstance().saveInfo(getActivity(),account,password,shop);
                switchlogin1(AppContext.getInstance().loginName, "123456");

            }
        });
        //点击我的店铺
        tv_switch_to_myshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the credentials saved by the trial handler; the shop id is sent with
                // login1 so that merchant is the one logged into.
                String account = AppContext.getInstance().getAccount(getActivity());
                String password = AppContext.getInstance().getPassword(getActivity());
                //读取保存的商户ID
                String shop=AppContext.getInstance().getSwitchShopId(getActivity());
                switchlogin(account,password,shop);
                System.out.println("account------:"+account);
            }
        });


        ab_title.setText(AppContext.getInstance().user.getName());

        bg=(ImageView)rootView.findViewById(R.id.bg);
        myshop=(LinearLayout)rootView.findViewById(R.id.myshop);
        login=(LinearLayout) rootView.findViewById(R.id.login);
        suspension=(LinearLayout)rootView.findViewById(R.id.suspension);

        // suspension is shown when the user's account is empty or null, or when the session runs
        // as loginName and no saved account exists; it is hidden in every other case.
        // "".equals(null) is false, so a null account falls through to the null check.
        if ("".equals(AppContext.getInstance().user.getAccount())||AppContext.getInstance().user.getAccount()==null){
          suspension.setVisibility(View.VISIBLE);
        }else{
            if (AppContext.getInstance().user.getAccount().equals(AppContext.getInstance().loginName)){
               if ("".equals(AppContext.getInstance().getAccount(getActivity()))||AppContext.getInstance().getAccount(getActivity())==null){
                   suspension.setVisibility(View.VISIBLE);
               }else{
                   suspension.setVisibility(View.GONE);
               }
            }else{
                suspension.setVisibility(View.GONE);
            }
        }
    }

    /**
     * left_back works as a toggle: it builds or reshows the popup when none is showing and
     * dismisses it when one is showing, with bg following the popup's state.
     */
    private void setListener() {
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    if (!mPopupWindow.isShowing()) {
                        showPop();
                        bg.setVisibility(View.VISIBLE);
                    } else {
                        mPopupWindow.dismiss();
                        // Dropping the reference here makes the next showPop rebuild the list from
                        // the user's current shops.
                        mPopupWindow = null;
                        bg.setVisibility(View.GONE);
                    }
                } else {
                    showPop();
                    bg.setVisibility(View.VISIBLE);
                }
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
                // AppContext.projects is cleared before LoginActivity3 opens, and backType true is
                // passed to it.
                AppContext.getInstance().projects.clear();
                Intent intent=new Intent(getActivity(), LoginActivity3.class);
                intent.putExtra("backType",true);
                startActivity(intent);
            }
        });
    }

    /**
    * 首页广告
    **/

    private void  homepageForApp(){
        // Status "100" passes the whole body on to analyticalData; any other status shows the
        // server's msg as a long toast. A parse exception is caught, and the banners already on
        // screen stay as they are.
        RequstClient.homepageForApp(new CustomResponseHandler(getActivity(),false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj=new JSONObject(content);
                if (obj.getString("status").equals("100")){
                analyticalData(content);
                }else {
                    String msg=obj.getString("msg");
                    Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
                }
                }catch (Exception e){
                   String str= e.getMessage();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Turns the data array into HomeBanner objects. A non-empty array first clears the DAO and
     * then adds each banner, so the cache mirrors the latest response. An empty array leaves both
     * the cache and the carousel untouched, because homeBanners stays empty and no adapter is set.
     * IMAGEURL is optional, but IMAGEID and TYPE are required: if item 2 of 3 lacks TYPE, the
     * JSONException ends the loop with only item 1 cached, and the display block is skipped.
     */
    private void analyticalData(String content){
        try{
            JSONObject roots = new JSONObject(content);
            homeBanners=new ArrayList<>();
            JSONArray data=roots.getJSONArray("data");
            if (data.length()>0){
                bannerDao.deleteAll();
                for (int i=0;i<data.length();i++){
                    JSONObject obj= data.getJSONObject(i);
                    HomeBanner banner=new HomeBanner();
                    banner.setId(obj.getString("IMAGEID"));
                    if (obj.has("IMAGEURL")){
                        banner.setPictureUrl(obj.getString("IMAGEURL"));
                    }
                    banner.setTypeid(obj.getString("TYPE"));
                    homeBanners.add(banner);
                    bannerDao.add(banner);
                }
            }
            if (homeBanners.size()>0){
                galleryViewflowAdapter = new GalleryViewflowAdapter(getActivity(), homeBanners);
                viewFlow.setAdapter(galleryViewflowAdapter);
                viewFlow.setmSideBuffer(homeBanners.size());
                viewFlow.startAutoFlowTimer();

            }

        }catch (Exception e){
        }

    }

    /**
     * PopupWindow 弹出
     */
    private void showPop() {
        // The popup is built only when the reference is null: the list is inflated with
        // pull-to-load and pull-to-refresh off and filled with the user's other shops. The window
        // is full width and 500 high, outside-touchable and focusable, so a tap outside dismisses
        // it and fires poponDismissListener.
        if (mPopupWindow == null) {
            View view = View.inflate(getActivity(),R.layout.popupwindow_shop_item,null);
            listView = (XListView)view.findViewById(R.id.xListView);
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
            //i.e.获取店铺信息
                if (AppContext.getInstance().user.getOtherShops().size() > 0) {
                    otherShopAdapter = new OtherShopAdapter(getActivity());
                    otherShopAdapter.setBackItemIdListener(this);//邦定店铺id回调
                    listView.setAdapter(otherShopAdapter);
                    otherShopAdapter.refresh( AppContext.getInstance().user.getOtherShops());
                }
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,500);

            // A background drawable is set together with setOutsideTouchable, so touches outside
            // the window dismiss it.
            mPopupWindow.setBackgroundDrawable(getDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.showAsDropDown(left_back, 0, 0);
            mPopupWindow.setOnDismissListener(new poponDismissListener());
        }
        // A window built just above is already showing, so this call only reshows a kept window
        // that was dismissed from outside and not set to null.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(left_back, 0, 0);
        }
    }




    /**
     * Returns a transparent oval and also hides bg. left_back's handler sets bg visible after
     * showPop returns, so bg still ends up visible while the popup is open.
     */
    private Drawable getDrawable() {
        ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
        bg.setVisibility(View.GONE);
        bgdrawable.getPaint().setColor(
                getActivity().getResources().getColor(android.R.color.transparent));
        return bgdrawable;
    }

    /**
     * Fires on every dismissal, including outside touches. It does not clear mPopupWindow, so a
     * window closed this way is reused by the next showPop.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            bg.setVisibility(View.GONE);
        }
    }
    /**
     * A null active network counts as offline; a connecting network counts as connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void BackItemShopId(OtherShop shop) {
        //保存选择店铺的商户id号
        AppContext.getInstance().user.setShopId(shop.getID());
        AppContext.getInstance().user.setFullnName(shop.getFULL_NAME());
        AppContext.getInstance().user.setName(shop.getNAME());
        AppContext.getInstance().user.setHeadUrl(shop.getHEAD_URL());
        AppContext.getInstance().user.setMerchantType(shop.getMERCHANT_TYPE());

        //更换店铺是跟换标题
        ab_title.setText(shop.getNAME());
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    //页面可见时刷新标题
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreateView, while ab_title is still null, so the null check
        // guards that case. Refreshing here picks up name changes made elsewhere, such as by
        // BackItemShopId.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser&&ab_title!=null)
            ab_title.setText(AppContext.getInstance().user.getName());
    }

    /**
     * Logs in through login1 with the saved account, password and shop id. On status "100" it
     * builds a new User from the response, makes it the global user, rebuilds the grid, saves the
     * login, and refreshes the title and switcher. Any other status shows msg. An exception thrown
     * before the user is swapped leaves the old user in place.
     */
    private void switchlogin(final String userName, final String password,String shopId) {
        RequstClient.login1(userName, password,shopId,new CustomResponseHandler(getActivity(), true) {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj= new JSONObject(content);
                    if ( obj.getString("status").equals("100")){
                        // Running as loginName offers the way back to my shop; any other account
                        // offers the trial switch.
                        if (AppContext.getInstance().loginName.equals(userName)){
                            tv_switch_to_tiyan.setVisibility(View.GONE);
                            tv_switch_to_myshop.setVisibility(View.VISIBLE);
                        }else{
                            tv_switch_to_tiyan.setVisibility(View.VISIBLE);
                            tv_switch_to_myshop.setVisibility(View.GONE);
                        }
                        User mUserInfo = new User();
                        mUserInfo.setFullnName(obj.getString("MERCHANTFULLNAME"));
                        mUserInfo.setName(obj.getString("MERCHANTNAME"));
                        mUserInfo.setHeadUrl(obj.getString("MERCHANTHEADURL"));
                        mUserInfo.setUsetId(obj.getString("USERID"));
                        mUserInfo.setToken(obj.getString("token"));
                        mUserInfo.setMerchantType(obj.getString("MERCHANTTYPE"));
                        mUserInfo.setBranchMerchantCount(obj.getInt("BRANCHMERCHANTCOUNT"));
                        mUserInfo.setMobilecartCount(obj.getInt("MOBILECARTCOUNT"));
                        mUserInfo.setShopId(obj.getString("MERCHANTID"));
                        mUserInfo.setDefaultMerchant(obj.getString("DEFAULTMERCHANT"));
                        mUserInfo.setUserName(obj.getString("USERNAME"));
                        // RIGHTIDS is comma-separated: "101,105" gives ["101","105"], which
                        // loadData turns into grid entries 1 and 3.
                        String[] rightids = obj.getString("RIGHTIDS").split(",");
                        mUserInfo.setRightids(Arrays.asList(rightids));
                        // The password and account come from the arguments, not the response, so
                        // the saved login can be replayed later.
                        mUserInfo.setPassword(password);
                        mUserInfo.setAccount(userName);
                        mUserInfo.setRightidsList(obj.getString("RIGHTIDS"));
                        mUserInfo.setADMIN(obj.getString("ADMIN"));
                        mUserInfo.setSELFMERCHANTID(obj.getString("SELFMERCHANTID"));

                        Type type=new TypeToken<List<OtherShop>>(){}.getType();
                        if(type.equals("")||type==null){

                        }else {
                            // Gson parses MERCHANTLIST into OtherShop objects. The shop cache is
                            // replaced only for a non-empty list; an empty one keeps the old rows.
                            // A missing MERCHANTLIST throws before the user is swapped.
                            otherShops=new Gson().fromJson(obj.getString("MERCHANTLIST"),new TypeToken<List<OtherShop>>(){}.getType());
                            if (otherShops!=null&&otherShops.size()>0){
                                shopDao.deleteAll();
                                for (int i=0;i<otherShops.size();i++){
                                    shopDao.add(otherShops.get(i));
                                }
                            }
                        }
                        mUserInfo.setOtherShops(otherShops);
                        // From here on the new user is global; loadData reads its rights to
                        // rebuild the grid.
                        AppContext.getInstance().user=mUserInfo;
                        loadData();
                        AppContext.getInstance().loginUserType = 0;
                        //i.e.保持登录信息
                        AppContext.getInstance().saveLoginInfo(getActivity(), mUserInfo);
                        System.out.println("otherShops.size()====setShopSize========"+otherShops.size());
                        // The stored shop size is the count of the list just parsed from
                        // MERCHANTLIST.
                        AppContext.getInstance().setShopSize(getActivity(), otherShops.size());
                        // The title falls back to the full name when the short name is null or
                        // empty.
                        if (AppContext.getInstance().user.getName()!=null&&!"".equals(AppContext.getInstance().user.getName())){
                            System.out.println("AppContext.getInstance().user.getName()======"+AppContext.getInstance().user.getName());
                            ab_title.setText(AppContext.getInstance().user.getName());
                        }else{
                            ab_title.setText(AppContext.getInstance().user.getFullnName());
                        }
                        try {
                            // Uses the same two-or-more-shops rule as initView, now applied to the
                            // new user.
                            if (AppContext.getInstance().user.getOtherShops()!=null&&AppContext.getInstance().user.getOtherShops().size()>=2){
                                left_back.setVisibility(View.VISIBLE);
                            }else {
                                left_back.setVisibility(View.GONE);
                            }
                        }catch (Exception e){

                        }
                    }else{
                        String msg=obj.getString("msg");
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                   String str= e.getMessage();
                }
            }
        });
    }

    /**
     * Same response handling as switchlogin, but it goes through RequstClient.login without a shop
     * id; the trial button uses it. Any change to the parsing has to be made in both methods.
     */
    private void switchlogin1(final String userName, final String password) {
        RequstClient.login(userName, password,new CustomResponseHandler(getActivity(), true) {
            @Override
            public void onFinish() {
                super.onFinish();

            }
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj= new JSONObject(content);
                    if ( obj.getString("status").equals("100")){
                        if (AppContext.getInstance().loginName.equals(userName)){
                            tv_switch_to_tiyan.setVisibility(View.GONE);
                            tv_switch_to_myshop.setVisibility(View.VISIBLE);
                        }else{
                            tv_switch_to_tiyan.setVisibility(View.VISIBLE);
                            tv_switch_to_myshop.setVisibility(View.GONE);
                        }
                        User mUserInfo = new User();
                        mUserInfo.setFullnName(obj.getString("MERCHANTFULLNAME"));
                        mUserInfo.setName(obj.getString("MERCHANTNAME"));
                        mUserInfo.setHeadUrl(obj.getString("MERCHANTHEADURL"));
                        mUserInfo.setUsetId(obj.getString("USERID"));
                        mUserInfo.setToken(obj.getString("token"));
                        mUserInfo.setMerchantType(obj.getString("MERCHANTTYPE"));
                        mUserInfo.setBranchMerchantCount(obj.getInt("BRANCHMERCHANTCOUNT"));
                        mUserInfo.setMobilecartCount(obj.getInt("MOBILECARTCOUNT"));
                        mUserInfo.setShopId(obj.getString("MERCHANTID"));
                        mUserInfo.setDefaultMerchant(obj.getString("DEFAULTMERCHANT"));
                        mUserInfo.setUserName(obj.getString("USERNAME"));
                        String[] rightids = obj.getString("RIGHTIDS").split(",");
                        mUserInfo.setRightids(Arrays.asList(rightids));
                        mUserInfo.setPassword(password);
                        mUserInfo.setAccount(userName);
                        mUserInfo.setRightidsList(obj.getString("RIGHTIDS"));
                        mUserInfo.setADMIN(obj.getString("ADMIN"));
                        mUserInfo.setSELFMERCHANTID(obj.getString("SELFMERCHANTID"));

                        Type type=new TypeToken<List<OtherShop>>(){}.getType();
                        if(type.equals("")||type==null){

                        }else {
                            otherShops=new Gson().fromJson(obj.getString("MERCHANTLIST"),new TypeToken<List<OtherShop>>(){}.getType());
                            if (otherShops!=null&&otherShops.size()>0){
                                shopDao.deleteAll();
                                for (int i=0;i<otherShops.size();i++){
                                    shopDao.add(otherShops.get(i));
                                }
                            }
                        }
                        mUserInfo.setOtherShops(otherShops);
                        AppContext.getInstance().user=mUserInfo;
                        loadData();
                        AppContext.getInstance().loginUserType = 0;
                        //i.e.保持登录信息
                        AppContext.getInstance().saveLoginInfo(getActivity(), mUserInfo);
                        System.out.println("otherShops.size()====setShopSize========"+otherShops.size());
                        AppContext.getInstance().setShopSize(getActivity(), otherShops.size());
                        if (AppContext.getInstance().user.getName()!=null&&!"".equals(AppContext.getInstance().user.getName())){
                            System.out.println("AppContext.getInstance().user.getName()======"+AppContext.getInstance().user.getName());
                            ab_title.setText(AppContext.getInstance().user.getName());
                        }else{
                            ab_title.setText(AppContext.getInstance().user.getFullnName());
                        }
                        try {
                            if (AppContext.getInstance().user.getOtherShops()!=null&&AppContext.getInstance().user.getOtherShops().size()>=2){
                                left_back.setVisibility(View.VISIBLE);
                            }else {
                                left_back.setVisibility(View.GONE);
                            }
                        }catch (Exception e){

                        }
                    }else{
                        String msg=obj.getString("msg");
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                  String str= e.getMessage();
                }
            }
        });
    }
}
