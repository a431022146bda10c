/*
 * Compound search field: a LinearLayout that inflates an EditText and a search icon, hides the
 * icon, and forwards hint, length limit, input type, text and listeners to the EditText. Built
 * from XML, it reads the attributes hinttext and maxleng, the latter defaulting to
 * Integer.MAX_VALUE when absent.
 */
package com.dalbelix.ydmsh.wight;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;

/**
 * 带搜索框的EditText
 */
public class SearchEditText extends LinearLayout{

	private Context mContext;
	private ImageView search;
	private EditText mEditText;
	private String hinttext;
	private int maxleng;

	/**
	 * Created from code, hinttext is null and maxleng is Integer.MAX_VALUE, so input length is unlimited,
	 * and no listener is set.
	 */
	public SearchEditText(Context context) {
		super(context);
		mContext = context;
		maxleng = Integer.MAX_VALUE;
		LayoutInflater.from(mContext).inflate(R.layout.layout_search_edittext, this, true);
		// findView must come before InitView, which applies the hint and length filter to the
		// EditText that findView looks up.
		findView();
		InitView();
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Read with a null namespace, so the layout writes these attributes without a prefix.
		this.hinttext = attrs.getAttributeValue(null, "hinttext");
		this.maxleng = attrs.getAttributeIntValue(null, "maxleng", Integer.MAX_VALUE);
		LayoutInflater.from(mContext).inflate(R.layout.layout_search_edittext, this, true);
		findView();
		InitView();
		SetListener();
	}

	private void findView() {
		mEditText = (EditText) findViewById(R.id.my_edit);
		search = (ImageView) findViewById(R.id.my_edittext_search);
		// Nothing in this class shows the icon again.
		search.setVisibility(View.GONE);
	}
	
	private void InitView() {
		mEditText.setHint(hinttext);
		// setFilters replaces any filters already on the EditText with this single length limit.
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxleng) });
	}

	private void SetListener() {

		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}


	public void setEditTextInputType(int type) {
		mEditText.setInputType(type);
	}
	/**
	 * 添加用户输入监听
	 */
	public void addMyTextChangedListener( TextWatcher watcher) {
		// Watchers accumulate; each call adds one more rather than replacing the last.
		mEditText.addTextChangedListener(watcher);
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener){
		mEditText.setOnEditorActionListener(onEditorActionListener);
	}
	/**
	 * 获取搜索框里的内容
	 */
	public String getmEditTextString() {
		return mEditText.getText().toString();
	}

	public void setText(String text) {
		// Concatenating with "" turns a null argument into the text "null".
		mEditText.setText(text + "");
	}

}
