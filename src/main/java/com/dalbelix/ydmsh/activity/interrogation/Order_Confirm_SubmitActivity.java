/*
 * Shows a read-only summary of a service booking and submits it to the server. onCreate first
 * copies every value from the launching Intent's extras into string fields, then binds those
 * fields to the views. A tap on the submit button reads the special-requirements box and sends
 * everything in one RequstClient.confirmOrder call. When the reply has status "100", the earlier
 * booking screen is closed and a dialog is shown. That dialog's listener then clears the shared
 * project selection in AppContext and moves on to order management or the main screen.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.myshop.OrderManageActivity;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.MyDialog;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 问诊2提交预约
 */
public class Order_Confirm_SubmitActivity extends Activity implements View.OnClickListener {
    private TextView order_Confirm_ServiceType;
    private TextView order_Confirm_Address;
    private View line_address;
    private LinearLayout layout_address;
    private TextView order_Confirm_Num;
    private TextView order_Confirm_Time;
    private TextView order_Confirm_UserName;
    private TextView order_Confirm_PhoneNum;
    private TextView order_Confirm_ProjectName;
    private TextView order_Confirm_EmployeeName;
    private TextView order_Confirm_Shop;
    private TextView order_Confirm_Bed;
    private TextView order_Confirm_Beautician;
    private TextView order_Confirm_Money;
    private TextView order_Confirm_PaymentMethod;
    private TextView order_Confirm_Submit;
    private EditText order_Confirm_SpecialRequirements;
    private LinearLayout left_back;

    private String timeContent;              //时间内容
    private String pic;
    private String projects;
    private String totalpicText;
    private String address;
    private String clientname, clientid;
    private String payStatusName;
    private String techniciansId, customerId, date_endTiem, root_reserve_People_Name, name;
    private String serviceType, orderName, orderPhone;
    private String sexType, projectIds, ssq, payStatuStatus, et_claim, diagnosisRepartId, discountAmount, merchantName,
            order_Confirm_SpecialRequirementsStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirm);
        // Extras must be read before initView, because initView branches on serviceType and fills
        // the views from these fields.
        getIntentData();
        initView();
    }

    /**
     * 获取意图数据
     */
    private void getIntentData() {
        // Every field is a plain string copy of one extra, so a missing key leaves that field
        // null. The keys do not always match the field names: clientid comes from "name",
        // clientname from "phone", name from "RECOMMEND_NAME" and serviceType from "serviceType1".
        Bundle bundle = getIntent().getExtras();// 获取传递来的Bundle
        ssq = bundle.getString("ssq");            //地址id
        address = bundle.getString("address");            //地址
        projects = bundle.getString("projects");         //项目名称
        payStatusName = bundle.getString("payStatusName");         //支付方式
        timeContent = bundle.getString("timeContent");          //服务时间内容
        totalpicText = bundle.getString("totalpicText");       //项目总价
        pic = bundle.getString("pic");                            //折分总价
        clientid = bundle.getString("name");                      //客户id
        clientname = bundle.getString("phone");                    //客户姓名
        techniciansId = bundle.getString("techniciansId");         //美容师id 技师id 
        customerId = bundle.getString("customerId");               //顾客id
        date_endTiem = bundle.getString("date_endTiem");           //截止时间        
        name = bundle.getString("RECOMMEND_NAME");                 //推荐人id            
        projectIds = bundle.getString("projectIds");              //项目ID
        serviceType = bundle.getString("serviceType1");                  //服务类型
        orderName = bundle.getString("tv_name");                    //姓名
        orderPhone = bundle.getString("tv_phone");                  //手机号
        sexType = bundle.getString("sexType");                         //性别
        payStatuStatus = bundle.getString("payStatuStatus");           //支付方式id
        et_claim = bundle.getString("et_claim");                         //预约要求
        discountAmount = bundle.getString("discountAmount");         //优惠金额
        merchantName = bundle.getString("merchantName");             //门店名称
        diagnosisRepartId = bundle.getString("diagnosisRepartId");     //诊断信息id

        root_reserve_People_Name = bundle.getString("root_reserve_People_Name");  //预约人name
    }

    /**
     * 初始化控件
     */
    private void initView() {
        order_Confirm_ServiceType = (TextView) findViewById(R.id.order_Confirm_ServiceType);
        order_Confirm_Address = (TextView) findViewById(R.id.order_Confirm_Address);
        line_address = findViewById(R.id.line_address);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        // "1" means home service, so the address rows are shown. "2" means in-store service, so
        // they are hidden. Any other value leaves the label and both rows as the layout defines
        // them.
        if (serviceType.equals("1")) {
            order_Confirm_ServiceType.setText("上门服务");
            line_address.setVisibility(View.VISIBLE);
            layout_address.setVisibility(View.VISIBLE);
        } else if (serviceType.equals("2")) {
            order_Confirm_ServiceType.setText("到店服务");
            line_address.setVisibility(View.GONE);
            layout_address.setVisibility(View.GONE);
        }
        // The address text is set in every case, even when its row is hidden for in-store service.
        order_Confirm_Address.setText(address);
        order_Confirm_Num = (TextView) findViewById(R.id.order_Confirm_Num);
        order_Confirm_Time = (TextView) findViewById(R.id.order_Confirm_Time);
        order_Confirm_Time.setText(timeContent);
        order_Confirm_UserName = (TextView) findViewById(R.id.order_Confirm_UserName);
        order_Confirm_UserName.setText(orderName);

        order_Confirm_PhoneNum = (TextView) findViewById(R.id.order_Confirm_PhoneNum);
        order_Confirm_PhoneNum.setText(orderPhone);
        order_Confirm_ProjectName = (TextView) findViewById(R.id.order_Confirm_ProjectName);
        order_Confirm_ProjectName.setText(projects);
        order_Confirm_EmployeeName = (TextView) findViewById(R.id.order_Confirm_EmployeeName);
        // The employee name comes from the logged-in user held in AppContext, not from the Intent.
        order_Confirm_EmployeeName.setText(AppContext.getInstance().user.getUserName());
        order_Confirm_Shop = (TextView) findViewById(R.id.order_Confirm_Shop);
        order_Confirm_Shop.setText(merchantName);
        order_Confirm_Bed = (TextView) findViewById(R.id.order_Confirm_Bed);

        order_Confirm_Beautician = (TextView) findViewById(R.id.order_Confirm_Beautician);
        order_Confirm_Beautician.setText(root_reserve_People_Name);
        order_Confirm_Money = (TextView) findViewById(R.id.order_Confirm_Money);
        // The amount shown is pic, the discounted total, not totalpicText.
        order_Confirm_Money.setText(pic);
        order_Confirm_PaymentMethod = (TextView) findViewById(R.id.order_Confirm_PaymentMethod);
        order_Confirm_PaymentMethod.setText(payStatusName);
        order_Confirm_Submit = (TextView) findViewById(R.id.order_Confirm_Submit);
        order_Confirm_Submit.setOnClickListener(this);
        order_Confirm_SpecialRequirements = (EditText) findViewById(R.id.order_Confirm_SpecialRequirements);
        // et_claim is used only as a hint, so it is never part of the box's text. et_claim is sent
        // on its own in confirmOrder, and the typed text goes separately as the
        // special-requirements argument.
        order_Confirm_SpecialRequirements.setHint(et_claim);

        left_back = (LinearLayout) findViewById(R.id.left_back);
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Order_Confirm_SubmitActivity.this.finish();
            }
        });
    }

    //提交预约
    private void confirmOrder() {
        // Arguments are positional and must follow the order of RequstClient.confirmOrder's
        // parameters. The user-name argument is read from the TextView, which initView filled with
        // orderName, so it normally equals the orderName passed a few places later.
        RequstClient.confirmOrder(ssq, address, date_endTiem, techniciansId, customerId, order_Confirm_UserName.getText()
                .toString(), projectIds, serviceType, orderName, orderPhone, sexType, timeContent, payStatuStatus,
                et_claim, order_Confirm_SpecialRequirementsStr, diagnosisRepartId, discountAmount,
                new CustomResponseHandler(this, true) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        super.onSuccess(statusCode, headers, content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            // Only the status string "100" counts as success. Any other status
                            // puts the server's "msg" in a long toast and leaves this screen open
                            // so the user can submit again.
                            if (obj.getString("status").equals("100")) {
                                // Finishes the activity instance held in OrderActivity's static
                                // orderActivity field, so going back after the order exists does
                                // not return to that booking screen.
                                OrderActivity.orderActivity.finish();
                                MyDialog myDialog = new MyDialog(Order_Confirm_SubmitActivity.this, "温馨提示",
                                        "订单已生成，请到订单管理中查询。", "返回首页", "查询订单");
                                myDialog.show();
                                // The listener is attached right after show(). The follow-up
                                // navigation lives in onclickListenr below.
                                myDialog.setOnclickListenr(onclickListenr);

                            } else {
                                String msg = obj.getString("msg");
                                Toast.makeText(Order_Confirm_SubmitActivity.this, msg, Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            // A reply that is not JSON or lacks "status" or "msg" ends the
                            // callback here, with no toast and no dialog.
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * Both branches clear AppContext's shared projects list and finish this screen, so a later
     * booking starts with an empty selection. A true result opens OrderManageActivity with extra
     * "item" set to 1, and false opens MainActivity.
     */
    MyDialog.OnclickListenr onclickListenr = new MyDialog.OnclickListenr() {
        @Override
        public void onClick(boolean is) {
            if (is) {
                Intent intent = new Intent(Order_Confirm_SubmitActivity.this, OrderManageActivity.class);
                intent.putExtra("item", 1);
                startActivity(intent);
                AppContext.getInstance().projects.clear();
                Order_Confirm_SubmitActivity.this.finish();
            } else {
                Intent intent = new Intent(Order_Confirm_SubmitActivity.this, MainActivity.class);
                AppContext.getInstance().projects.clear();
                startActivity(intent);
                Order_Confirm_SubmitActivity.this.finish();
            }
        }
    };

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.order_Confirm_Submit:
            // The box is read at tap time and stored in a field, because confirmOrder takes the
            // value from that field rather than from the view.
            order_Confirm_SpecialRequirementsStr = order_Confirm_SpecialRequirements.getText().toString();
            confirmOrder();
            break;

        default:
            break;
        }
    }

}
