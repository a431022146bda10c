/*
 * Shows work orders as list rows in a second layout that puts the customer name and phone on one
 * line. setOrderList replaces the rows and addOrderList appends them, each redrawing the list.
 * getView binds one OrderManageItem by reading its fields directly. Tapping the row opens
 * OrderDetailsActivity with the order ID and the status given at construction. Tapping the
 * ll_bless area passes the customer's phone to UIHelper.callPhone.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.UIHelper;
import com.dalbelix.ydmsh.activity.myshop.OrderDetailsActivity;
import com.dalbelix.ydmsh.bean.OrderManageInfo;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

/**
 * @Description:工单中不同状态下的适配器
 */
public class OrderItemAdapter_online extends BaseAdapter {

    /**
     * These hold the values of the last row bound and are overwritten on every getView. The
     * listeners read from the captured item instead, so they are not affected.
     */
    String customer, staff, phone;
    private ArrayList<OrderManageInfo.OrderManageItem> orderList;
    private Context context;
    private String status;

    public OrderItemAdapter_online(Context context, String status) {
        this.context = context;
        this.status = status;
        orderList = new ArrayList<OrderManageInfo.OrderManageItem>();
    }

    /**
     * Copies the given rows into the owned list; null leaves it empty but still redraws.
     */
    public void setOrderList(ArrayList<OrderManageInfo.OrderManageItem> orderList) {
        this.orderList.clear();
        if (orderList != null) {
            this.orderList.addAll(orderList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows; a null argument is ignored without a redraw.
     */
    public void addOrderList(ArrayList<OrderManageInfo.OrderManageItem> items) {
        if (items != null) {
            this.orderList.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public OrderManageInfo.OrderManageItem getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_order_item_new, null);
            holder.order_image = (ImageView) convertView.findViewById(R.id.order_image);
            holder.ll_bless = (LinearLayout) convertView.findViewById(R.id.ll_bless);
            holder.order_name = (TextView) convertView.findViewById(R.id.order_name);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.order_date = (TextView) convertView.findViewById(R.id.order_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Captured as final so both click listeners act on the row bound here, even after the view
        // is recycled and bound again.
        final OrderManageInfo.OrderManageItem item = orderList.get(position);
        holder.order_name.setText(item.PROJECT_PRODUCT_NAME);

        customer = (null != item.NAME) ? item.NAME : "";
        staff = (null != item.RECEPTIONIST) ? item.RECEPTIONIST : "";
        // item.cust must not be null; only its TELPHONE field falls back to an empty string.
        phone = (null != item.cust.TELPHONE) ? item.cust.TELPHONE : "";
        // A null name with phone 123 gives the label, an empty name, then the phone label and 123
        // on one line.
        holder.name.setText("客户姓名:" + customer + " 电话:" + phone);
        // Both the day and the date are needed; if either is null the line shows the not-scheduled
        // fallback instead.
        if (null != item.SCHEDULE_DAY && null != item.SCHEDULE_DATE) {
            holder.order_date.setText("预约时间:" + item.SCHEDULE_DAY + " " + item.SCHEDULE_DATE);
        } else {
            holder.order_date.setText("预约时间: 未预约");
        }
        ImageManager.LoadProject(item.URL, holder.order_image);


        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,
                        OrderDetailsActivity.class);
                // Sends the order ID and the adapter's status under the keys customerOrderId and
                // status.
                intent.putExtra("customerOrderId", item.ID);
                intent.putExtra("status", status);
                context.startActivity(intent);
            }
        });
        holder.ll_bless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null phone is passed to the helper as an empty string.
                UIHelper.callPhone(context, (item.cust.TELPHONE != null) ? item.cust.TELPHONE : "");
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView order_name;
        LinearLayout ll_bless;
        TextView name;
        TextView order_date;
        ImageView order_image;
    }
}
