/*
 * Shows the work orders of one fixed status as list rows. The owner replaces the rows with
 * setOrderList or appends a page with addOrderList, and each calls notifyDataSetChanged so the
 * list redraws. getView inflates a row or reuses a recycled one through a ViewHolder, then fills
 * the customer, staff, appointment and project lines from an OrderManageItem. The status given at
 * construction decides whether the call button or a time line is shown. The call button dials the
 * customer's phone, and tapping the row opens OrderDetailsActivity for that order.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.myshop.OrderDetailsActivity;
import com.dalbelix.ydmsh.bean.OrderManageInfo;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

/**
 * @Description:工单中不同状态下的适配器
 */
public class OrderItemAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setOrderList and addOrderList copy element references into it, so
     * later changes to the caller's list object do not change the rows.
     */
    private ArrayList<OrderManageInfo.OrderManageItem> orderList;
    private Context context;
    /**
     * Fixed for the adapter's lifetime and compared against string literals in getView, so it must
     * not be null.
     */
    private String status;

    public OrderItemAdapter(Context context, String status) {
        this.context = context;
        this.status = status;
        orderList = new ArrayList<OrderManageInfo.OrderManageItem>();
    }

    /**
     * Replaces all rows; a null argument leaves the list empty but still redraws.
     */
    public void setOrderList(ArrayList<OrderManageInfo.OrderManageItem> orderList) {
        this.orderList.clear();
        if (orderList != null) {
            this.orderList.addAll(orderList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rows after the existing ones; a null argument is ignored and nothing redraws.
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
        // The position is used as the id, so ids are not stable after setOrderList reorders or
        // replaces the rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: the child views are looked up once and cached in
        // the tag, and recycled rows read them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_order_item, null);
            holder.order_image = (ImageView) convertView.findViewById(R.id.order_image);
            holder.order_name = (TextView) convertView.findViewById(R.id.order_name);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.yy_name = (TextView) convertView.findViewById(R.id.yy_name);
            holder.order_date = (TextView) convertView.findViewById(R.id.order_date);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.oneKey_btn = (Button) convertView.findViewById(R.id.onekey_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so when the name is null, empty or the literal "null" the text left
        // by an earlier row is cleared.
        String customerName = orderList.get(position).getNAME();
        if (null != customerName && !customerName.equals("") && !customerName.equals("null")) {
            holder.name.setText("客户姓名：" + customerName);
        } else {
            holder.name.setText("");
        }
        String scheduleName = orderList.get(position).getRECEPTIONIST();
        if (null != scheduleName && !scheduleName.equals("") && !scheduleName.equals("null")) {
            holder.yy_name.setText("预约员工：" + scheduleName);
        } else {
            holder.yy_name.setText("");
        }
        // There is no null check here, so a missing day or date is printed as the text "null" by
        // string concatenation.
        holder.order_date.setText("预约时间：" + orderList.get(position).getSCHEDULE_DAY() + " "
                        + orderList.get(position).getSCHEDULE_DATE());
        String projectName = orderList.get(position).getPROJECT_PRODUCT_NAME();
        if (null != projectName && !projectName.equals("") && !projectName.equals("null")) {
            holder.order_name.setText("项目：" + projectName);
        } else {
            // A missing project name still shows the label with a fallback value instead of
            // leaving the line blank.
            holder.order_name.setText("项目：无");
        }
        // Every row shares the same status, so the branch taken is the same on recycled rows.
        // Nothing here hides the button or the time line again, so what shows for other statuses
        // comes from the layout. Status "300" deliberately changes nothing.
        if (status.equals("100")) {
            holder.oneKey_btn.setVisibility(View.VISIBLE);
        } else if (status.equals("300")) {
            // no time line for this status
        } else if (status.equals("500")) {
            holder.time.setVisibility(View.VISIBLE);
            // For "500" and "2000" the time line shows UPDATE_DATE, each with its own label.
            holder.time.setText("完成时间：" + orderList.get(position).getUPDATE_DATE());
        } else if (status.equals("2000")) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText("取消时间：" + orderList.get(position).getUPDATE_DATE());
        }
        // The image is loaded on every bind so a recycled row never keeps the previous row's
        // picture request.
        ImageManager.LoadProject(orderList.get(position).getURL(),
                holder.order_image);

        // Captured as final for the click listener; getCust() must return a customer here or
        // binding throws.
        final String phone = orderList.get(position).getCust().getTELPHONE();
        // The listener is replaced on every bind so a recycled button dials the phone of the row
        // now shown.
        holder.oneKey_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Null, empty and the literal "null" all count as no number and give a short toast
                // instead of a call.
                if (null == phone || phone.equals("") || phone.equals("null")) {
                    Toast.makeText(context, "暂无号码！", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_CALL places the call directly, which needs the CALL_PHONE permission
                    // at run time.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + phone));
                    context.startActivity(intent);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,
                        OrderDetailsActivity.class);
                // Passes the order ID and this adapter's status under the keys customerOrderId and
                // status.
                intent.putExtra("customerOrderId", orderList.get(position).getID());
                intent.putExtra("status", status);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the child views of one inflated row so findViewById runs only when a row is first
     * created.
     */
    private class ViewHolder {
        TextView order_name;
        Button oneKey_btn;
        TextView name;
        TextView yy_name;
        TextView time;
        TextView order_date;
        ImageView order_image;
    }
}
