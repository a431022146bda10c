/*
 * Lists merchants by name with a check box that is ticked only on rows whose name equals the shop
 * name given to the constructor. setItem swaps the backing list and getAddressInfoList returns it;
 * neither notifies the view, so the caller must call notifyDataSetChanged after setItem.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.MoreCustomerArchivesBean;

import java.util.ArrayList;
import java.util.List;

public class SelectMerchantAdpter extends BaseAdapter {
    private Context context;
    private ArrayList<MoreCustomerArchivesBean.Merchant> infoList;
    /**
     * Compared with each merchant name on every bind; it must be non-null since equals is called
     * on it.
     */
    private String shopName;

    public SelectMerchantAdpter(Context context, ArrayList<MoreCustomerArchivesBean.Merchant> list, String shopName) {
        this.context = context;
        this.infoList = list;
        this.shopName = shopName;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public MoreCustomerArchivesBean.Merchant getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only replaces the reference; rows keep showing old data until notifyDataSetChanged is
     * called.
     */
    public void setItem(ArrayList<MoreCustomerArchivesBean.Merchant> list) {
        this.infoList = list;
    }

    public List<MoreCustomerArchivesBean.Merchant> getAddressInfoList() {
        return infoList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_merchant_item, null);
            holder.item_merchant_name = (TextView) convertView.findViewById(R.id.item_merchant_name);
            holder.item_ischecked = (CheckBox) convertView.findViewById(R.id.item_ischecked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MoreCustomerArchivesBean.Merchant info = infoList.get(position);
        // A null entry leaves a recycled row's name and check state as they were for its previous
        // item.
        if (info != null) {
            holder.item_merchant_name.setText(info.getNAME());
            // The match is exact and case-sensitive, so if two merchants share the name, both rows
            // are ticked.
            if (shopName.equals(info.getNAME())) {
                holder.item_ischecked.setChecked(true);
            } else {
                holder.item_ischecked.setChecked(false);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView item_merchant_name;
        private CheckBox item_ischecked;
    }
}
