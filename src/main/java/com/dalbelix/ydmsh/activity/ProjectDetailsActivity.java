/*
 * Shows one project's details screen. It reads the project and some flags from the launching
 * intent, fills the header from that project, then asks the server for full details and fills the
 * header, the score and the introduction tab from the reply. The four tabs are fragments in one
 * container: every switch hides them all, then shows or adds the chosen one under a tag, so
 * recreated fragments can be found again. The shared project list in AppContext works as a cart.
 * onCreate adds this project, the back paths remove it by id, the collocation callbacks add or
 * remove items, and onResume sums the cart prices into the total.
 */
package com.dalbelix.ydmsh.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.fragment.CollocationProjectFragment;
import com.dalbelix.ydmsh.activity.fragment.EffectShareFragment;
import com.dalbelix.ydmsh.activity.fragment.ProjectAssessFragment;
import com.dalbelix.ydmsh.activity.fragment.ProjectIntroduceFragment;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.ProjectCommentList;
import com.dalbelix.ydmsh.bean.ProjectDescriptionList;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.bean.ShareResultsList;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.util.StringUtils;
import com.dalbelix.ydmsh.wight.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 项目详情
 */
@SuppressLint("NewApi")
public class ProjectDetailsActivity extends Activity implements View.OnClickListener  , OnBackProjectItem{

    /**
     * Set in initViews before the first setTabSelection call, which needs it to begin a
     * transaction.
     */
    private FragmentManager fragmentManager;
    //是否显示添加按钮
    private boolean type;
    //添加时是否将所选项目返回给上一页
    private boolean typeJump;
    //订单类型：为1或3时隐藏底部按钮
    private String typeOrder="0";
    /**
     * customerId and diagnosisRepartId are not read here; they are only passed on to OrderActivity
     * by the direct-buy button.
     */
    private String customerId;
    private String diagnosisRepartId;

    private ScrollView scrollView;
    /**
     * Comes from the intent extra "project" and is dereferenced right away. Its id drives the
     * detail request, the share link and the removal from the cart.
     */
    private Project project;

    /**
     * These public static lists outlive this instance. onCreate clears them only on a fresh start,
     * and the detail reply fills them.
     */
    public static ShareResultsList shareResultsList;
    public static ProjectCommentList projectCommentList;
    /**
     * Its only use is to be handed to the introduction fragment's refresh.
     */
    private ProjectDescriptionList projectDescriptionList;
    public static ArrayList<CollocationProjectList> collocationProjectLists;
    /**
     * initData first sets this to the project's single image. The reply's PICTURE_URL array then
     * replaces it. Sharing uses the first entry and the image viewer gets them all.
     */
    private String[] imgUrl;

    //四大标签按钮
    private Button tab1;//项目介绍
    private Button tab2;//效果分享
    private Button tab3;//评论
    private Button tab4;//配套项目

    //项目介绍
    private ProjectIntroduceFragment projectIntroduceFragment;
    //效果分享
    private EffectShareFragment effectShareFragment;
    //评论
    private ProjectAssessFragment projectAssessFragment;
    //配套项目
    private CollocationProjectFragment collocationProjectFragment;
    //底部按钮
    private Button bottom_add;//添加
    private Button bottom_buy;//购买

    private TextView ab_title;//标题
    private LinearLayout right;//分享
    private LinearLayout left_back;

    /**
     * Bottom bar holding the add and buy buttons; its visibility follows typeOrder together with
     * line.
     */
    private RelativeLayout bommLayout;
    //头部
    private TextView project_name;//项目名称
    private TextView buy_count;//购买
    private TextView like_count;//喜欢
    private TextView current_price;//现价
    private TextView cost_price;//原价
    private TextView score_tv;//评分
    private RatingBar ratingbar;//评分控件
    private ImageView img;//商品图片
    private ImageView line;
    //获取购物车价格
    private TextView tv_pic;

    /**
     * The order matters. Extras must be read before initViews, which uses type and typeOrder.
     * Views must exist before initData and the listeners. The request goes last because its reply
     * writes into the views and the introduction fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectdetails);

        project= (Project) getIntent().getSerializableExtra("project");
        customerId=getIntent().getStringExtra("customerId");
        diagnosisRepartId=getIntent().getStringExtra("diagnosisRepartId");
        type=getIntent().getBooleanExtra("type", false);
        typeJump=getIntent().getBooleanExtra("typeJump",false);
        // If the extra is missing this is null, which replaces the field's "0" default; initViews
        // then treats it like an empty string.
        typeOrder=getIntent().getStringExtra("typeOrder");
        // A new detail screen clears the share, review and pairing data of the project shown before.
        if (savedInstanceState == null) {
            shareResultsList = null;
            projectCommentList = null;
            collocationProjectLists = null;
        }
        // The project is added before the first onResume, so the first total already includes it.
        AppContext.getInstance().addProject(project);
        initViews();
        initData();
        setOnListener();
        projectDetailForApp();
    }

    private void initViews(){
        left_back=(LinearLayout)findViewById(R.id.left_back);
        bommLayout = (RelativeLayout) findViewById(R.id.bommLayout);
        right = (LinearLayout) findViewById(R.id.right);
        // The back button and onBackPressed share this listener. It removes the cart entries whose
        // id matches this project, then finishes with the slide-out animation.
        left_back.setOnClickListener(new View.OnClickListener() {
            //    左上角返回键
            @Override
            public void onClick(View v) {
                //******重要****** 在这里将当前项目从列表中删除掉
                if( AppContext.getInstance().projects!=null && AppContext.getInstance().projects.size()!=0){
                    for(int i=0;i< AppContext.getInstance().projects.size();i++){
                        if( project.getId().equals( AppContext.getInstance().projects.get(i).getId())){
                            AppContext.getInstance().projects.remove(i);
                        }
                    }
                }
                finish();
                //退出动画
                ProjectDetailsActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        ab_title= (TextView) findViewById(R.id.ab_title);
        ab_title.setText("项目详情");
        scrollView= (ScrollView) findViewById(R.id.scrollView);
        project_name= (TextView) findViewById(R.id.project_name);
        ratingbar= (RatingBar) findViewById(R.id.ratingbar);
        score_tv= (TextView) findViewById(R.id.score_tv);
        buy_count= (TextView) findViewById(R.id.buy_count);
        like_count= (TextView) findViewById(R.id.like_count);
        current_price= (TextView) findViewById(R.id.current_price);
        cost_price= (TextView) findViewById(R.id.cost_price);
        img= (ImageView) findViewById(R.id.img);
        line= (ImageView) findViewById(R.id.line);
        tab1= (Button)findViewById(R.id.tab1);
        tab2= (Button)findViewById(R.id.tab2);
        tab3= (Button)findViewById(R.id.tab3);
        tab4= (Button)findViewById(R.id.tab4);
        bottom_add= (Button)findViewById(R.id.bottom_add);
        // Only a true type changes visibility here; otherwise the button keeps the visibility set
        // in the layout.
        if( type) bottom_add.setVisibility(View.VISIBLE);
        bottom_buy= (Button)findViewById(R.id.bottom_buy);
        // Example: null, empty or "2" keeps the line and bottom bar visible, and "3" leaves them
        // visible until the check below runs.
        if(this.typeOrder !=null && !"".equals( typeOrder)){
            if(this.typeOrder.equals("1")){
                line.setVisibility(View.GONE);
                bommLayout.setVisibility(View.GONE);
            }
            else{
                line.setVisibility(View.VISIBLE);
                bommLayout.setVisibility(View.VISIBLE);
            }
        }else{
            line.setVisibility(View.VISIBLE);
            bommLayout.setVisibility(View.VISIBLE);
        }
        // This check runs after the "1" check and overwrites its result, so it hides the line and
        // bottom bar for "1" as well as for "3".
        if(this.typeOrder !=null && !"".equals( typeOrder)){
            if(this.typeOrder.equals("1") || this.typeOrder.equals("3")){
                line.setVisibility(View.GONE);
                bommLayout.setVisibility(View.GONE);
            }
            else{
                line.setVisibility(View.VISIBLE);
                bommLayout.setVisibility(View.VISIBLE);
            }
        }else{
            line.setVisibility(View.VISIBLE);
            bommLayout.setVisibility(View.VISIBLE);
        }
        tv_pic= (TextView) findViewById(R.id.tv_pic);
        // Obtained before the tag lookups below and before setTabSelection, which both depend on
        // it.
        fragmentManager = getFragmentManager();
        // Fragments restored by the fragment manager after recreation are picked up by tag.
        projectIntroduceFragment = (ProjectIntroduceFragment) fragmentManager.findFragmentByTag("introduce");
        effectShareFragment = (EffectShareFragment) fragmentManager.findFragmentByTag("effectShare");
        projectAssessFragment = (ProjectAssessFragment) fragmentManager.findFragmentByTag("assess");
        collocationProjectFragment = (CollocationProjectFragment) fragmentManager.findFragmentByTag("collocation");
        // A restored collocation fragment is given this activity as its callback again, just as
        // setTabSelection does for a newly created one.
        if (collocationProjectFragment != null) {
            collocationProjectFragment.setOnBackProjectItem(ProjectDetailsActivity.this);
        }
        //第一次默认显示项目介绍
        setTabSelection(0);
    }

    /**
     * Fills the header from the intent's project until the reply arrives. When current_price is
     * non-empty it is shown with a struck-through cost price; otherwise the cost price is shown as
     * the current one. Example: current "80" and cost "100" give "￥80" and a struck "￥100".
     */
    private void initData(){
        //将项目图片展示在 最上端-------------
        imgUrl = new String[1];
        imgUrl[0] = project.getProject_img() ;
        ImageManager.Load(project.getProject_img(), img);
        buy_count.setText("已售 " + StringUtils.getStringForDefault(project.getSales_count()));
        like_count.setText(StringUtils.getStringForDefault(project.getPraise()));
        if(project.getCurrent_price()!=null && !project.getCurrent_price().equals("")){
            current_price.setText("￥"+ project.getCurrent_price());
            cost_price.setText("￥"+project.getCost_price());
        }else{
            current_price.setText("￥"+ project.getCost_price());
            cost_price.setText("");
        }
        // setFlags replaces all paint flags with exactly these two, giving strike-through plus
        // anti-aliasing.
        cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * img opens the image viewer and right opens sharing; both go through onClick along with the
     * tabs and bottom buttons.
     */
    private void setOnListener(){
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        bottom_add.setOnClickListener(this);
        bottom_buy.setOnClickListener(this);
        img.setOnClickListener(this);
        right.setOnClickListener(this);
    }
    //每次返回的时候 刷新 购物车的钱
    @Override
    protected void onResume() {
        super.onResume();
        // For each cart entry, adds its current price parsed as a float, or its cost price when
        // the current price is null or empty, then formats the sum with keep2decimal. Example:
        // "80.5" plus an entry with an empty current price and cost "100" gives 180.5. The
        // callbacks below also call this method directly to refresh the total.
        double totalprice=0;
        for(int i=0;i< AppContext.getInstance().projects.size();i++){
            if( AppContext.getInstance().projects.get(i).getCurrent_price()!=null && !AppContext.getInstance().projects.get(i).getCurrent_price().equals("")){
                totalprice+=Float.parseFloat( AppContext.getInstance().projects.get(i).getCurrent_price());
            }else{
                totalprice+=Float.parseFloat( AppContext.getInstance().projects.get(i).getCost_price());
            }
        }
        tv_pic.setText(MathUtil.keep2decimal(totalprice));
    }

    //项目详情
    private void projectDetailForApp(){
        // The reply arrives through onSuccess; the details are looked up by the project's id
        // alone.
        RequstClient.projectDetailForApp(project.getId(), new CustomResponseHandler(this,true){
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try{
                    JSONObject obj=new JSONObject(content);
                    String status=obj.getString("status");
                    // Only status "100" carries data. Each list is parsed with Gson from its own
                    // JSON string field, and the collocation list is read as a List through a
                    // TypeToken.
                    if(status.equals("100")){//有数据返回状态
                        shareResultsList=new Gson().fromJson(obj.getString("shareResultsList"), ShareResultsList.class);
                        projectCommentList=new Gson().fromJson(obj.getString("projectCommentList"), ProjectCommentList.class);
                        projectDescriptionList=new Gson().fromJson(obj.getString("projectDescriptionList"),ProjectDescriptionList.class);
                        collocationProjectLists=new Gson().fromJson(obj.getString("collocationProjectList"), new TypeToken<List<CollocationProjectList>>(){}.getType());
                        analyseHeadList(obj.getString("projectHeadList"));//刷新头部数据
                        // This fragment was found or created by setTabSelection(0) in initViews
                        // before the request started.
                        projectIntroduceFragment.refresh(projectDescriptionList);//项目介绍
                        //项目评分
                        score_tv.setText(projectCommentList.getSCORE() + "分");
                        // The score text is parsed as a float for the rating bar. A missing or
                        // non-numeric score throws, and the catch below ends the handler, so
                        // fields set earlier keep their new values.
                        ratingbar.setRating(Float.parseFloat(projectCommentList.getSCORE()));
                    }else{//没有数据返回
                        String msg=obj.getString("msg");
                        Toast.makeText(ProjectDetailsActivity.this,msg,Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    // Any exception in parsing or in updating views ends the handler with no
                    // message shown.
                    e.getMessage();
                }
            }
        });
    }

    //头部
    private void analyseHeadList(String obj){
        // Takes the name, sales count, pictures and praise from the reply, but the prices still
        // come from the intent's project. PICTURE_URL holds a JSON array as a string. Example:
        // ["a.jpg","b.jpg"] gives two entries and loads a.jpg. An empty array leaves imgUrl with
        // length 0, so the image from initData stays, sharing sends no image and tapping the image
        // does nothing.
        try {
            JSONObject jsonObject = new JSONObject(obj);
            project_name.setText(jsonObject.getString("NAME"));//项目名称
            buy_count.setText("已售 " + StringUtils.getStringForDefault(jsonObject.getString("SALES_COUNT")));
            //将图片展示在 最上端-------------
            JSONArray jsonArray=new JSONArray(jsonObject.getString("PICTURE_URL"));
            imgUrl = new String[jsonArray.length()];
            for(int i=0;i<jsonArray.length();i++){
                imgUrl[i] = jsonArray.getString(i)  ;
            }
            if(imgUrl!=null && imgUrl.length>0){
               ImageManager.Load(imgUrl[0], img);
            }

            like_count.setText(StringUtils.getStringForDefault(jsonObject.getString("PRAISE")));//喜欢数量
            // Same price rule as initData, applied again to the same intent values.
            if(project.getCurrent_price()!=null && !project.getCurrent_price().equals("")){
                current_price.setText("￥"+ project.getCurrent_price());
                cost_price.setText("￥"+project.getCost_price());
            }else{
                current_price.setText("￥"+ project.getCost_price());
                cost_price.setText("");
            }
            cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } catch (JSONException e) {
            // A missing key or bad array stops the header update at that point; views set before
            // it keep their new text.
            e.printStackTrace();
        }
    }

    /**
     * 动态修改显示的内容
     */
    public void setTabSelection(int index){
        // One transaction hides every existing fragment and resets all tab styles, then highlights
        // and shows (or adds) the chosen one. An index outside 0 to 3 leaves all fragments hidden
        // and no tab highlighted. The tags here must match the lookups in initViews.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //先隐藏所有Fragment， 防止有多个Fragment 显示在界面上的情况
        hideFragments(transaction);
        //重置按钮背景显示，清除上次的选中状态
        showNormal();

        switch (index){
            case 0:
                // 改变选中tab的背景和文字颜色
                tab1.setBackgroundResource(R.drawable.tab_selected);
                tab1.setTextColor(getResources().getColor(R.color.actionbar_pink));
                if (projectIntroduceFragment == null) {
                    // 为空则创建一个并添加到界面上
                    projectIntroduceFragment = new ProjectIntroduceFragment();
                    transaction.add(R.id.content_frame, projectIntroduceFragment, "introduce");
                } else {
                    // 不为空则直接将它显示出来
                    transaction.show(projectIntroduceFragment);
                }
                break;
            case 1:
                // 改变选中tab的背景和文字颜色
                tab2.setBackgroundResource(R.drawable.tab_selected);
                tab2.setTextColor(getResources().getColor(R.color.actionbar_pink));
                if (effectShareFragment == null) {
                    // 为空则创建一个并添加到界面上
                    effectShareFragment = new EffectShareFragment();
                    transaction.add(R.id.content_frame, effectShareFragment, "effectShare");
                } else {
                    // 不为空则直接将它显示出来
                    transaction.show(effectShareFragment);
                }
                break;
            case 2:
                // 改变选中tab的背景和文字颜色
                tab3.setBackgroundResource(R.drawable.tab_selected);
                tab3.setTextColor(getResources().getColor(R.color.actionbar_pink));
                if (projectAssessFragment == null) {
                    // 为空则创建一个并添加到界面上
                    projectAssessFragment = new ProjectAssessFragment(scrollView);
                    transaction.add(R.id.content_frame, projectAssessFragment, "assess");
                } else {
                    // 不为空则直接将它显示出来
                    transaction.show(projectAssessFragment);
                }
                break;
            case 3:
                // 改变选中tab的背景和文字颜色
                tab4.setBackgroundResource(R.drawable.tab_selected);
                tab4.setTextColor(getResources().getColor(R.color.actionbar_pink));
                if (collocationProjectFragment == null) {
                    // 为空则创建一个并添加到界面上
                    collocationProjectFragment = new CollocationProjectFragment();
                    // The callback is set before the fragment is added, so onBackProjectItem and
                    // onBackProjectItemId reach this activity.
                    collocationProjectFragment.setOnBackProjectItem(ProjectDetailsActivity.this);
                    transaction.add(R.id.content_frame, collocationProjectFragment, "collocation");
                } else {
                    // 不为空则直接将它显示出来
                    transaction.show(collocationProjectFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch run even after the state has been saved; in that
        // case the switch may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments that already exist are hidden, so the first call hides nothing.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (projectIntroduceFragment != null) {
            transaction.hide(projectIntroduceFragment);//项目介绍
        }
        if (effectShareFragment != null) {
            transaction.hide(effectShareFragment);//效果分享
        }
        if (projectAssessFragment != null) {
            transaction.hide(projectAssessFragment);//评价
        }
        if (collocationProjectFragment != null) {
            transaction.hide(collocationProjectFragment);//相关项目
        }
    }

    /**
     * Resets all four tabs to the normal background and text colour before setTabSelection
     * highlights one.
     */
    private void showNormal(){
        tab1.setBackgroundResource(R.drawable.tab_normal);
        tab2.setBackgroundResource(R.drawable.tab_normal);
        tab3.setBackgroundResource(R.drawable.tab_normal);
        tab4.setBackgroundResource(R.drawable.tab_normal);
        tab1.setTextColor(getResources().getColor(R.color.tab_normal));
        tab2.setTextColor(getResources().getColor(R.color.tab_normal));
        tab3.setTextColor(getResources().getColor(R.color.tab_normal));
        tab4.setTextColor(getResources().getColor(R.color.tab_normal));
    }

    @Override
    public void onClick(View v) {
        switch( v.getId()){
            case R.id.right://右边分享按钮
                // Sharing happens only when loginUserType is 0 and the project name is not the
                // empty string. The link is a relative path carrying the project id, and the first
                // image is added when one exists.
                if(AppContext.getInstance().loginUserType == 0 && !"".equals(project.getProject_name())){
                    ShareDataBean dataBean=new ShareDataBean();
                    dataBean.setShareTitle(project.getProject_name());
                    dataBean.setShareUrl("share/projectDetail.do?projectID="+project.getId());
                    if(imgUrl!=null && imgUrl.length>0)  dataBean.setShareTitleUrl(imgUrl[0]);
                    ShareDialog shareDialog=new ShareDialog(this,dataBean);
                    shareDialog.show();
                }
                break;
            case R.id.img://主题图片：列表显示
                // The array is copied into an ArrayList because the intent extra "infos" needs
                // that type.
                if(imgUrl !=null && imgUrl.length > 0){
                    ArrayList<String> value = new ArrayList<String>();
                    for(int i= 0;i<imgUrl.length;i++){
                        value.add(imgUrl[i]);
                    }
                    Intent intent=new Intent(this,ImageShowActivity.class);
                    intent.putStringArrayListExtra("infos",value);
                    startActivity(intent);
                }
                break;
            case R.id.tab1://项目介绍
                setTabSelection(0);
                break;
            case R.id.tab2://效果分享
                setTabSelection(1);
                break;
            case R.id.tab3://评论
                setTabSelection(2);
                break;
            case R.id.tab4://配套项目
                setTabSelection(3);
                break;
            case R.id.bottom_buy://直接购买
                // The order covers every project in the cart, not only the one shown here.
                Intent intent = new Intent(this, OrderActivity.class);
                intent.putExtra("customerId",customerId);
                intent.putExtra("diagnosisRepartId",diagnosisRepartId);
                intent.putExtra("projectIds",getProjectIds());
                startActivity(intent);
                break;
            case R.id.bottom_add://添加
                // With typeJump, returns result code 4 with the project and its id; otherwise
                // returns code 3 with no data. Unlike the back path, this one leaves the project
                // in the cart.
                if(typeJump){
                    Intent intent1=new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("project",project);
                    bundle.putString("id",project.getId());
                    intent1.putExtras(bundle);
                    setResult(4,intent1);
                }else setResult(3);
                finish();
                break;
        }
    }


    /**
     * Joins the cart ids with commas and no trailing comma. Example: ids 5, 7 and 9 give "5,7,9";
     * an empty cart gives "".
     */
    private String getProjectIds(){
        String projectIds="";
        for(int i=0;i< AppContext.getInstance().projects.size();i++){
            if( (i+1)==AppContext.getInstance().projects.size())   projectIds +=AppContext.getInstance().projects.get(i).getId();
            else projectIds +=AppContext.getInstance().projects.get(i).getId()+",";
        }
        return projectIds;
    }

    @Override
    public void onBackProjectItem(Project item) {
        // Items added from the collocation tab are appended only when no entry has the same id,
        // as in onCreate. onResume is called directly to recompute the total.
        AppContext.getInstance().addProject(item);
        onResume();
    }

    @Override
    public void onBackProjectItemId(String id) {
        // Removes cart entries whose id equals the given id, then refreshes the total through
        // onResume.
        for(int i=0;i< AppContext.getInstance().projects.size();i++){
            if( AppContext.getInstance().projects.get(i).getId().equals( id)){
                AppContext.getInstance().projects.remove(i);
            }
        }
        onResume();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the back button, so the cart removal and the exit
        // animation happen the same way.
        left_back.performClick();
    }

    @Override
    protected void onDestroy() {
        // Only the fragment references are cleared; the static lists stay until the next fresh
        // onCreate.
        super.onDestroy();
        //******重要****** 将所有的实例化的对象都删除掉
        projectIntroduceFragment=null;
        effectShareFragment=null;
        projectAssessFragment=null ;
        collocationProjectFragment=null;
    }
}
