/*
 * Shows promotions grouped by type in an expandable list, plus a separate platform list under a
 * clickable title bar. At creation the views are bound. For login user type 0, the merchant's list
 * is requested and the success callback fills both lists from the "data" and "platformList"
 * fields. For any other user type, the same two views are filled from fixed in-code sample
 * entries. Both paths create each adapter only while it is null and expand every group.
 */
package com.dalbelix.ydmsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.ActivityPreferentialAdapter;
import com.dalbelix.ydmsh.activity.adapter.ActivityPreferentialExpandableAdapter;
import com.dalbelix.ydmsh.bean.Preferential;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.MyExpandableListView;
import com.dalbelix.ydmsh.wight.xlist.XListViewMeasure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ActivityPreferentialActivity extends BaseActivity {

    private TextView title,ab_title;
    private MyExpandableListView expandableListView;
    private XListViewMeasure xListView;
    /**
     * Holds the groups parsed from "data"; each group carries its own DATA_LIST of entries.
     */
    private ArrayList<Preferential> datas;
    private ActivityPreferentialExpandableAdapter adapter;
    private ActivityPreferentialAdapter preferentialAdapter;
    private ScrollView scrollView;
    private LinearLayout network_root;
    /**
     * Kept as a field because the title click listener reads its first element after the callback
     * returns.
     */
    private ArrayList<Preferential.PreferentialList> preferentialLists;
    private RelativeLayout root_title;
    private LinearLayout left_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential);
        initViews();
        setListener();
        //判断是app的用户状态
        if(AppContext.getInstance().loginUserType==0){
            getMerchantAllEventType();
        }else{
            initLocalDatas();
        }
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
            ab_title.setText("活动优惠");
            title = (TextView) findViewById(R.id.title);
            root_title = (RelativeLayout) findViewById(R.id.root_title);
    		expandableListView = (MyExpandableListView) findViewById(R.id.expandableListView);
    		xListView = (XListViewMeasure) findViewById(R.id.xListView);
    		// Both pull gestures are turned off, so the list shows only what the callback
    		// supplies.
    		xListView.setPullLoadEnable(false);
    		xListView.setPullRefreshEnable(false);
    		scrollView = (ScrollView) findViewById(R.id.scrollView);
    		network_root = (LinearLayout) findViewById(R.id.network_root);
    }

    private void setListener() {
    }

    /**
     * 获取商家的全部活动信息
     */
    private void getMerchantAllEventType() {
        
           RequstClient.getMerchantAllEventType(new CustomResponseHandler(this,true){
               @Override
               public void onFailure(Throwable error, String content) {
                   scrollView.setVisibility(View.GONE);
                   network_root.setVisibility(View.VISIBLE);
               }
               @Override
               public void onSuccess(int statusCode, Header[] headers, String res) {
                   super.onSuccess(statusCode, headers, res);
                   try {
                       JSONObject json = new JSONObject(res);
                       // Only status "100" counts as success; otherwise the server's msg is shown
                       // and nothing is filled.
                       if(!json.getString("status").equals("100")){
                           String msg=json.getString("msg");
                           Toast.makeText(ActivityPreferentialActivity.this,msg,Toast.LENGTH_LONG).show();
                           return;
                       }else{
                           datas=new Gson().fromJson(json.getString("data"),new TypeToken<List<Preferential>>(){}.getType());
                           if(datas!=null && datas.size()>0){
                               // The adapter is created from the first list it gets and is reused
                               // after that.
                               if(adapter==null){
                                   adapter = new ActivityPreferentialExpandableAdapter(mContext,datas);
                                   expandableListView.setAdapter(adapter);
                               }
                               // Every group is expanded right after binding, so all entries are
                               // visible without taps.
                               for(int i=0;i<adapter.getGroupCount();i++){
                                   expandableListView.expandGroup(i);
                               }
                           }
                           // The platform list is parsed separately, and the title bar appears
                           // only when it has entries.
                           preferentialLists=new Gson().fromJson(json.getString("platformList"),new TypeToken<List<Preferential.PreferentialList>>(){}.getType());
                           if(preferentialLists!=null && preferentialLists.size()>0){
                               root_title.setVisibility(View.VISIBLE);
                               if(preferentialAdapter==null){
                                   preferentialAdapter = new ActivityPreferentialAdapter(ActivityPreferentialActivity.this);
                                   xListView.setAdapter(preferentialAdapter);
                               }
                               preferentialAdapter.refresh(preferentialLists);
                               // Fewer than 5 entries hides the footer: 4 entries hide it and 5
                               // show it.
                               if(preferentialLists.size()<5){
                                   xListView.hideFooter();
                               }else{
                                   xListView.showFooter();
                               }
                               // A tap opens the list screen, passing the first entry's event type
                               // as "eventtype".
                               root_title.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       Intent intent=new Intent(mContext,ActivityPreferentialListActivity.class);
                                       intent.putExtra("eventtype", preferentialLists.get(0).getEVENT_TYPE());
                                       startActivity(intent);
                                   }
                               });
                           }
                       }
                   } catch (Exception e) {
                       // Any parse error ends the callback silently, keeping views already set.
                       e.getMessage();
                   }
               }
           });
    	
    }

    /**
     * Builds two groups with one entry each, both with type id "6".
     */
    private void initLocalDatas() {
        ArrayList<Preferential> datas=new ArrayList<Preferential>();
        Preferential preferential=new Preferential();
        preferential.setEVENT_TYPE_NAME("秒杀类");
        preferential.setEVENT_TYPE_ID("6");
        Preferential preferential1=new Preferential();
        preferential1.setEVENT_TYPE_NAME("满额减类");
        preferential1.setEVENT_TYPE_ID("6");
        ArrayList<Preferential.PreferentialList> preferentialLists=new ArrayList<Preferential.PreferentialList>();
        Preferential.PreferentialList preferentialList=new Preferential.PreferentialList();
        preferentialList.setDESCRIPTION("2015年3月1日-2015年3月10日本店美容项目八折起");
        preferentialList.setEVENT_NAME("3月优惠大酬宾");
        ArrayList<Preferential.PreferentialList> preferentialLists1=new ArrayList<Preferential.PreferentialList>();
        Preferential.PreferentialList preferentialList1=new Preferential.PreferentialList();
        preferentialList1.setDESCRIPTION("2015年3月1日-2015年3月10日本店全场满100减20");
        preferentialList1.setEVENT_NAME("全场满100减20");
        preferentialLists.add(preferentialList);
        preferential.setDATA_LIST(preferentialLists);
        preferentialLists1.add(preferentialList1);
        preferential1.setDATA_LIST(preferentialLists1);
        datas.add(preferential);
        datas.add(preferential1);
        // datas holds two groups here, so this block always runs; it also shows the title view,
        // which the server path never does.
        if(datas!=null && datas.size()>0){
            if(adapter==null){
                adapter = new ActivityPreferentialExpandableAdapter(mContext,datas);
                expandableListView.setAdapter(adapter);
            }
            title.setVisibility(View.VISIBLE);
            for(int i=0;i<adapter.getGroupCount();i++){
                expandableListView.expandGroup(i);
            }
        }
        ArrayList<Preferential.PreferentialList> preferentialLists2=new ArrayList<Preferential.PreferentialList>();
        Preferential.PreferentialList  preferentialList2=new Preferential.PreferentialList();
        preferentialList2.setDESCRIPTION("追求青春常驻是每个人的天性,每个人都希望自己停留在18岁");
        preferentialList2.setEVENT_NAME("梦圆皇宫极限音波拉皮--让您年轻不再是奢华的梦");
        preferentialLists2.add(preferentialList2);
        // Both local entry lists hold one entry, so the footer check below always hides the
        // footer.
        if(preferentialLists2!=null && preferentialLists2.size()>0){
            root_title.setVisibility(View.VISIBLE);
            if(preferentialAdapter==null){
                preferentialAdapter = new ActivityPreferentialAdapter(mContext);
                xListView.setAdapter(preferentialAdapter);
            }
            preferentialAdapter.refresh(preferentialLists2);
            if(preferentialLists.size()<5){
                xListView.hideFooter();
            }else{
                xListView.showFooter();
            }
            // For local data, a tap on the title bar has no effect.
            root_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
