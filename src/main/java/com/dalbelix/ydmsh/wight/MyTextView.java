/*
 * A TextView with helpers that skip blank text, set a string resource, or show a numeric string
 * with two decimals.
 */
package com.dalbelix.ydmsh.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**自定义TextView的一些方法
 *
 */
public class MyTextView extends TextView {
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context) {
		super(context);
	}

	public void setTextStr(String content){
		// The literal "null" is skipped too, and a skipped call leaves the current text unchanged.
		if(content!=null&&!"".equals(content)&&!"null".equals(content)){
			this.setText(content);
		}
	}

	public void setTextInt(Integer id){
		this.setText(id);
	}

	public void setTextDouble(String content){
		DecimalFormat df=new DecimalFormat("##0.00");
		this.setText(df.format(stringToDouble(content)));
	}
	/**
	 * Returns 0 for null, empty or unparsable input, so setTextDouble then shows 0.00; "3.5" shows
	 * as 3.50.
	 */
	public static double stringToDouble(String value){
		double d = 0;
		if(value != null && !value.equals("")){
			try{
				d = Double.parseDouble(value);
			}catch(NumberFormatException nfe){
			}
		}
		return d;
	}
}
