/*
 * Lists shops by name and, when one is tapped, requests an auth code for the stored phone number
 * and that shop's id. The chosen id goes both into this adapter's id field and into
 * RetrievePasswordActivity.ID, and then the activity's static dialog is closed if it is showing.
 * The reply is read as JSON: status "100" sends message 1 to the activity's static handler, and
 * any other status shows the reply's msg in a toast.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.RetrievePasswordActivity;
import com.dalbelix.ydmsh.bean.RetrievePasswordBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class RetrievePassWordAdapter extends BaseAdapter {

    private Context context;
    private boolean isSelsect = false;
    private ArrayList<RetrievePasswordBean.RetrievePasswordDataListBean> list;
    RetrievePasswordBean mBean;
    /**
     * Sent with every auth-code request, together with the tapped shop's id.
     */
    private String phone;

    public RetrievePassWordAdapter(Context context_,
                                   ArrayList<RetrievePasswordBean.RetrievePasswordDataListBean> list_, String phone) {
        context = context_;
        list = list_;
        this.phone = phone;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Written by the click listener just before getShopAuthCode runs and read by it, so it holds
     * the id of the last tapped shop.
     */
    private String id;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View
                    .inflate(context, R.layout.retrieve_password_item, null);
            holder.tv_shop_item = (TextView) convertView
                    .findViewById(R.id.tv_shop_item_222);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_shop_item.setText(list.get(position).getNAME());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id must be stored before the request starts, since getShopAuthCode takes it
                // from this field rather than as an argument.
                id = list.get(position).getID();
                RetrievePasswordActivity.ID = id;
                getShopAuthCode();
                System.out.println("id" + id);
                // RetrievePasswordActivity.dialog must be non-null by the time a row is tapped.
                if (RetrievePasswordActivity.dialog.isShowing()) {
                    RetrievePasswordActivity.dialog.dismiss();
                }
            }
        });

        return convertView;
    }

    private void getShopAuthCode() {
        RequstClient.getByShopAuthCode(phone, id,
                new CustomResponseHandler(RetrievePasswordActivity.activity, true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        super.onSuccess(statusCode, headers, content);

                        try {
                            JSONObject obj = new JSONObject(content);
                            String state = obj.getString("status");
                            // Any status other than "100" counts as a failure and its msg text is
                            // toasted; a reply without status or msg, or one that is not JSON,
                            // ends in the catch block and shows nothing.
                            if (!state.equals("100")) {
                                String msg = obj.getString("msg");
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            } else {
                                RetrievePasswordActivity.handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    private class ViewHolder {
        TextView tv_shop_item;
    }

}
