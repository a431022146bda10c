/*
 * A two-button confirmation dialog. The Activity constructor stores the title, message and both
 * button labels, inflates the layout, sizes the window and binds the texts. A tap on either button
 * reports true or false to the registered OnclickListenr and then dismisses the dialog. The
 * listener is supplied after construction through setOnclickListenr, and onClick calls it without
 * a null check, so it must be set before the user can tap.
 */
package com.dalbelix.ydmsh.wight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;

public class MyDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    String title,msg,cancelText,defineText;
    OnclickListenr onclickListenr;

    public MyDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The strings are stored before initViews runs because initViews reads them to fill the text
     * views. The window width is 80% of the display width, e.g. 1080 px gives 864, and touches
     * outside do not close the dialog.
     */
    public MyDialog(Activity context,String title,String content,String cancel,String define) {
        super(context, R.style.dialog_with_alpha);
        this.title = title;
        this.msg = content;
        this.cancelText = cancel;
        this.defineText = define;
        setContentView(R.layout.text_dialog);
        Window dialogWindow = getWindow();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕的80%
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText(title);

        TextView content = (TextView) findViewById(R.id.content);
        content.setText(msg);

        TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(this);

        TextView define = (TextView) findViewById(R.id.define);
        define.setText(defineText);
        define.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // define reports true and cancel reports false, and the callback runs before dismiss.
        switch (v.getId()){
            case R.id.define:
                onclickListenr.onClick(true);
                dismiss();
                break;
            case R.id.cancel:
                onclickListenr.onClick(false);
                dismiss();
                break;
        }
    }

    public interface OnclickListenr{
        void onClick(boolean is);
    }

    public void setOnclickListenr(OnclickListenr onclickListenr){
        this.onclickListenr = onclickListenr;
    }
}
