/*
 * A full-width order summary dialog. The Activity constructor stores the HomeBean and sizes the
 * window, and onCreate inflates the layout and fills four counts from the bean. Tapping a count
 * opens OrderManageActivity for a day range, passing "day" as a string extra plus "item" 1 for the
 * three ranged entries. The close icon only dismisses, and touching outside or pressing back also
 * closes the dialog.
 */
package com.dalbelix.ydmsh.wight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.myshop.OrderManageActivity;
import com.dalbelix.ydmsh.bean.HomeBean;

public class OrderDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private TextView order,order1,order2,order3;
    private ImageView close;
    private HomeBean bean;

    /**
     * With this constructor mContext and bean stay null, so the counts are left unset.
     */
    public OrderDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_dialog);
        initView();
    }

    /**
     * The width is the full display width in pixels, e.g. 1080 on a 1080-px-wide screen, and the
     * window is centred.
     */
    public OrderDialog(Activity context,HomeBean bean) {
        super(context, R.style.dialog_with_alpha);
        mContext = context;
        this.bean = bean;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_dialog);
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = metric.widthPixels;
        Window window = getWindow();
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }

    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        order = (TextView) findViewById(R.id.order);
        order1 = (TextView) findViewById(R.id.order1);
        order2 = (TextView) findViewById(R.id.order2);
        order3 = (TextView) findViewById(R.id.order3);

        // Without a bean the layout's own texts remain, but the click handlers are still attached.
        if(bean!=null){
            order.setText(bean.getAllOrder());
            order1.setText(bean.getTodayOrder());
            order2.setText(bean.getTomorrowOrder());
            order3.setText(bean.getWeekOrder());
        }
        close.setOnClickListener(this);
        order.setOnClickListener(this);
        order1.setOnClickListener(this);
        order2.setOnClickListener(this);
        order3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means every tap closes the dialog, whichever view was hit.
        dismiss();
        Intent intent;
        switch (v.getId()){
            case R.id.order:
                intent = new Intent(mContext, OrderManageActivity.class);
                // The all-orders and today entries both send day "0"; they differ only by the item
                // extra.
                intent.putExtra("day","0");
                mContext.startActivity(intent);
                break;
            case R.id.order1:
                intent = new Intent(mContext, OrderManageActivity.class);
                intent.putExtra("item",1);
                intent.putExtra("day","0");
                mContext.startActivity(intent);
                break;
            case R.id.order2:
                intent = new Intent(mContext, OrderManageActivity.class);
                intent.putExtra("item",1);
                // Tomorrow sends day "1" and the week entry below sends "6".
                intent.putExtra("day","1");
                mContext.startActivity(intent);
                break;
            case R.id.order3:
                intent = new Intent(mContext, OrderManageActivity.class);
                intent.putExtra("item",1);
                intent.putExtra("day","6");
                mContext.startActivity(intent);
                break;
            case R.id.close:
                dismiss();
                break;
        }
        dismiss();
    }
}
