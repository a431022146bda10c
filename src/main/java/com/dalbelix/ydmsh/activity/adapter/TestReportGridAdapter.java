/*
 * Shows a grid of report images, each cell sized to a quarter of the screen width less a margin,
 * with its creation date below and a delete marker shown only while delete status is on. Two
 * parallel lists hold the image paths and the report objects, and index i in one belongs to index
 * i in the other. Every mutator changes both lists the same way and then refreshes the grid, and
 * getView reads the path and the date at the same position.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.TestReport;
import com.dalbelix.ydmsh.util.DensityUtil;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

public class TestReportGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Worked out once in the constructor: on a 1080px screen where dip2px gives 60px for 20dp,
     * width is 1020, so cells are 255px high and, if 2dp gives 6px, 249px wide.
     */
    private int width;
    public ArrayList<String> urlList;
    public ArrayList<TestReport.report> reportList;
    private boolean status; // 是否修改状态

    public TestReportGridAdapter(Context context) {
        super();
        this.mContext = context;
        this.urlList = new ArrayList<String>();  // 存放路径
        this.reportList = new ArrayList<TestReport.report>(); // 存放对象
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth() -  DensityUtil.dip2px(mContext, 20);
        status = false;
    }

    /**
     * Replaces both lists. If list is null or empty, both stay cleared and the grid goes blank.
     * Otherwise reportList must match list in length and order.
     */
    public void setUrlList(ArrayList<String> list, ArrayList<TestReport.report> reportList) {
        this.urlList.clear();
        this.reportList.clear();
        if (list != null && list.size() > 0 ) {
            this.urlList.addAll(list);
            this.reportList.addAll(reportList);
        }
        notifyDataSetChanged();
    }

    /**
     * Prepends both lists at index 0, so the new items come before the existing ones in their
     * given order. A null list changes nothing and skips the refresh.
     */
    public void addUrlList(ArrayList<String> list, ArrayList<TestReport.report> reportList) {

        if (null != list) {
            this.urlList.addAll(0, list);
            this.reportList.addAll(0, reportList);
            notifyDataSetChanged();
        }
    }

    /**
     * Both lists shrink together, so getView keeps reading the date that belongs to each image.
     */
    public void deleteUrl(int position) {
        // position must lie in 0..getCount()-1, or remove throws IndexOutOfBoundsException before
        // either list changes.
        urlList.remove(position);
        reportList.remove(position);
        notifyDataSetChanged();
    }

    // 设置删除状态
    public void setDeleteStatus(boolean status) {
        this.status = status;
        // The refresh makes every visible cell run getView again, which shows or hides its delete
        // marker.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from urlList alone, so reportList needs at least as many entries or
        // getView throws while reading the date.
        return urlList.size();
    }

    @Override
    public String getItem(int position) {
        return urlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_test_report_grid_item, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.delete);
            viewHolder.layout_image = (RelativeLayout) convertView.findViewById(R.id.layout_image);
            viewHolder.CREATE_DATE = (TextView) convertView.findViewById(R.id.CREATE_DATE);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // The cell size is reapplied on every bind: width/4 high and 2dp narrower than that wide,
        // which leaves a small gap between the four columns.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/4 - DensityUtil.dip2px(mContext, 2), width/4);
        viewHolder.layout_image.setLayoutParams(params);

        ImageManager.Load(getItem(position), viewHolder.imageView);

        viewHolder.CREATE_DATE.setText(reportList.get(position).CREATE_DATE);

        // Visibility is set in both branches because a recycled cell may still carry the marker
        // state of its previous position.
        if (status) {
            viewHolder.delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.delete.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        ImageView delete;
        RelativeLayout layout_image;
        TextView CREATE_DATE;
    }
}
