/*
 * Shows two short promotion lists, filled either from a server call or from built-in sample data
 * depending on the logged-in user type. When loginUserType is 0, onCreate requests event data
 * whose platformList feeds eListView and whose merchantList feeds xListView; any other user type
 * gets one hard-coded entry in xListView. Each section's header stays hidden until its list has
 * items. Tapping a header opens ActivityPreferentialListActivity with eventtype "2" for the
 * platform section or "1" for the merchant section. A network failure swaps the scroll view for
 * the network_root view.
 */
package com.dalbelix.ydmsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.ActivityPreferentialAdapter;
import com.dalbelix.ydmsh.activity.adapter.ActivityPreferentialAdapter2;
import com.dalbelix.ydmsh.bean.Preferential;
import com.dalbelix.ydmsh.bean.Preferential.PreferentialList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ActivityPreferentialActivity2 extends BaseActivity {
    
    /**
     * 头部布局
     */
	private LinearLayout left_back; //返回
	
	private TextView ab_title; //标题
	private TextView more; //更多
    
	/**
	 * 正文布局
	 */
	private TextView title; //标题
	/**
	 * Header of the xListView section; made visible only once merchant data or the sample entry is
	 * loaded, and it carries the tap that opens the full list.
	 */
	private RelativeLayout root_title;
	private ListView xListView; //线上活动
	private ListView eListView; //实体店活动
	/**
	 * Header of the eListView section; follows the same visibility rule as root_title, but is fed
	 * by platformList.
	 */
	private RelativeLayout rl_root; 
	
	private TextView tv_more;
	
	private ScrollView scrollView;
	/**
	 * Shown in place of scrollView when the request fails.
	 */
	private LinearLayout network_root;
	
	/**
	 * 适配器 1是线上活动 2是实体店活动 JAVA BEAN
	 */
	private ActivityPreferentialAdapter preferentialAdapter;
	private ActivityPreferentialAdapter2 preferentialAdapter2;
	/**
	 * Last parsed merchantList. Gson builds an ArrayList for a List type, which lets the result be
	 * stored in these ArrayList fields.
	 */
	private ArrayList<PreferentialList> preferentialLists;
	/**
	 * Last parsed platformList, shown through preferentialAdapter2.
	 */
	private ArrayList<PreferentialList> datas;
	
	
   @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_preferential2);
	initViews();
	setListener();
	if(AppContext.getInstance().loginUserType==0){
		getMerchantAllEventType();
	}else{
		initLocalDatas();
	}
}
   
   private void initViews(){
	   /**
	    * 头部布局
	    */
	   left_back=(LinearLayout)this.findViewById(R.id.left_back);
	   left_back.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
			   back();			
		   }
	   });
	   
	   ab_title=(TextView)this.findViewById(R.id.ab_title);
	   more =(TextView)this.findViewById(R.id.more);
	   tv_more =(TextView)this.findViewById(R.id.tv_more);
	   ab_title.setText("活动优惠");
	   
	   /**
	    * 正文布局
	    */
	   title=(TextView)this.findViewById(R.id.title);
	   root_title=(RelativeLayout)this.findViewById(R.id.root_title);
	   rl_root=(RelativeLayout)this.findViewById(R.id.rl_root);
	   xListView=(ListView)this.findViewById(R.id.xListView);
	   eListView=(ListView)this.findViewById(R.id.eListView);
	   scrollView=(ScrollView)this.findViewById(R.id.scrollView);
	   network_root=(LinearLayout)this.findViewById(R.id.network_root);
	   
	   
	   
   }
   
   private void setListener() {
	   
   }
   
  
	   /**
	    * 获取商家活动类型
	    */
	   private void getMerchantAllEventType() {
		   RequstClient.getMerchantAllEventType(new CustomResponseHandler(this,true) {
			@Override
			public void onFailure(Throwable error, String content) {
				// On a failed request the whole content area is hidden and only the network view
				// is shown.
				scrollView.setVisibility(View.GONE);
				network_root.setVisibility(View.VISIBLE);
			}

			@SuppressWarnings("unchecked")
		    @Override
			public void onSuccess(int statusCode, Header[] headers,String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					String status = obj.getString("status");
					// Only status "100" counts as success; any other status shows the server's msg
					// text as a long toast and does not touch either section.
					if (status.equals("100")) {
						
						Gson gson=new Gson();
						datas=gson.fromJson(obj.getString("platformList"), new TypeToken<List<PreferentialList>>() {}.getType());
						
						if(datas!=null&&datas.size()>0){
							rl_root.setVisibility(View.VISIBLE);
							// The adapter is created and attached only on the first successful
							// reply; later replies just refresh it with the new list.
							if(preferentialAdapter2==null){
								preferentialAdapter2= new ActivityPreferentialAdapter2(ActivityPreferentialActivity2.this);
								eListView.setAdapter(preferentialAdapter2);
							}
							preferentialAdapter2.refresh(datas);
							
							
							// The more label appears only for more than two items: three platform
							// events show tv_more, two do not.
							if(datas!=null&&datas.size()>2){
								tv_more.setVisibility(View.VISIBLE);
							}
							
							// A new listener is set on each successful reply and replaces the
							// previous one; it sends eventtype "2" so the list screen loads
							// platform events.
							rl_root.setOnClickListener(new View.OnClickListener() {
						   @Override
						   public void onClick(View v) {
								Intent intent = new Intent(ActivityPreferentialActivity2.this, ActivityPreferentialListActivity.class);
							    intent.putExtra("eventtype", "2");
							    startActivity(intent);		  
						   }
						   });
						}
						
						
						Gson gson2=new Gson();
						// Both sections are parsed one after the other inside one try block. If
						// merchantList is absent, getString throws after the platform section is
						// already shown, and the merchant section stays hidden.
						preferentialLists=gson2.fromJson(obj.getString("merchantList"), new TypeToken<List<PreferentialList>>() {}.getType());
						System.out.println("preferentialLists:"+preferentialLists.get(0).getEVENT_NAME());
						if(preferentialLists!=null&&preferentialLists.size()>0){
							root_title.setVisibility(View.VISIBLE);
							if(preferentialAdapter==null){
								preferentialAdapter= new ActivityPreferentialAdapter(ActivityPreferentialActivity2.this);
								xListView.setAdapter(preferentialAdapter);
							}
							preferentialAdapter.refresh(preferentialLists);
							if(preferentialLists!=null&&preferentialLists.size()>2){
								more.setVisibility(View.VISIBLE);
							}
							
							root_title.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(ActivityPreferentialActivity2.this, ActivityPreferentialListActivity.class);
							        intent.putExtra("eventtype", "1");
							        startActivity(intent);
									
								}
							});
						}
						
					} else {
						String msg=obj.getString("msg");
						   Toast.makeText(ActivityPreferentialActivity2.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					 e.getMessage();
				}

			}

		});

	}
	   
	   
	   /**
	    * 初始化假数据
	    */
	   private void initLocalDatas(){
		   ArrayList<Preferential> preferentials=new ArrayList<Preferential>();
		   Preferential preferential=new Preferential();
		   preferential.setEVENT_TYPE_NAME("秒杀类");
		   preferential.setEVENT_TYPE_ID("6");
		   
		   Preferential preferential1=new Preferential();
		   preferential1.setEVENT_TYPE_NAME("满额减类");
		   preferential1.setEVENT_TYPE_ID("6");
		   
		   ArrayList<PreferentialList> preferentialLists=new  ArrayList<PreferentialList>();
		   PreferentialList preferentialList=new PreferentialList();
		   preferentialList.setDESCRIPTION("2015年3月1日-2015年3月10日本店美容项目八折起");
		   preferentialList.setEVENT_NAME("3月优惠大酬宾");
		   
		   ArrayList<PreferentialList> preferentialLists1=new  ArrayList<PreferentialList>();
		   PreferentialList preferentialList1=new PreferentialList();
		   preferentialList1.setDESCRIPTION("2015年3月1日-2015年3月10日本店全场满100减20");
		   preferentialList1.setEVENT_NAME("全场满100减20");
		   
		   preferentialLists.add(preferentialList);
		   preferential.setDATA_LIST(preferentialLists);
		   
		   preferentialLists1.add(preferentialList1);
		   preferential1.setDATA_LIST(preferentialLists1);
		   
		   preferentials.add(preferential);
		   preferentials.add(preferential1);
		   
		   // This single-item list is what reaches the screen; it fills the merchant section
		   // through the same adapter path that a server reply uses.
		   final ArrayList<PreferentialList> preferentialLists3=new  ArrayList<PreferentialList>();
		   PreferentialList preferentialList3=new PreferentialList();
		   preferentialList3.setDESCRIPTION("追求青春常驻是每个人的天性,每个人都希望自己停留18岁");
		   preferentialList3.setEVENT_NAME("梦圆皇宫极限音波拉皮--让您年轻不再是奢华的梦");
		   preferentialLists3.add(preferentialList3);
		   
		    if(preferentialLists3!=null&&preferentialLists3.size()>0){
				root_title.setVisibility(View.VISIBLE);
				if(preferentialAdapter==null){
					preferentialAdapter= new ActivityPreferentialAdapter(mContext);
					xListView.setAdapter(preferentialAdapter);
				}
			    preferentialAdapter.refresh(preferentialLists3);
			    root_title.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
					}
				});
			}
		   
	   }



}
