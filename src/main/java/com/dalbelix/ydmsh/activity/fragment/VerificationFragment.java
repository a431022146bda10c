/*
 * Lets a user type an order password on an on-screen digit pad and submit it for checking.
 * onCreateView inflates the layout, then initViews looks up every view and setListener registers
 * this fragment as the click listener for all twelve buttons, so initViews must run before
 * setListener. onClick edits the text field in place, and the submit button hands its text to
 * checkOrder, which sends it through RequstClient. A response with status "100" opens
 * VerificationDetailActivity with the parsed order, and any other status shows the server's
 * message.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.VerificationDetailActivity;
import com.dalbelix.ydmsh.bean.OrderDetail;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class VerificationFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private EditText verification_et;
	private TextView verification_btn;
	private LinearLayout clear;
	private TextView num0;
	private TextView num1;
	private TextView num2;
	private TextView num3;
	private TextView num4;
	private TextView num5;
	private TextView num6;
	private TextView num7;
	private TextView num8;
	private TextView num9;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated with a null parent, so container goes unused, and the result is
		// kept in rootView for the lookups in initViews.
		rootView = View.inflate(getActivity(), R.layout.fragment_verification, null);
		initViews();
		setListener();
		return rootView;
	}

	private void initViews() {
		verification_et = (EditText) rootView.findViewById(R.id.verification_et);
		clear = (LinearLayout) rootView.findViewById(R.id.clear);
		verification_btn = (TextView) rootView.findViewById(R.id.verification_btn);
		num0 = (TextView) rootView.findViewById(R.id.num0);
		num1 = (TextView) rootView.findViewById(R.id.num1);
		num2 = (TextView) rootView.findViewById(R.id.num2);
		num3 = (TextView) rootView.findViewById(R.id.num3);
		num4 = (TextView) rootView.findViewById(R.id.num4);
		num5 = (TextView) rootView.findViewById(R.id.num5);
		num6 = (TextView) rootView.findViewById(R.id.num6);
		num7 = (TextView) rootView.findViewById(R.id.num7);
		num8 = (TextView) rootView.findViewById(R.id.num8);
		num9 = (TextView) rootView.findViewById(R.id.num9);
	}

	private void setListener() {
		verification_btn.setOnClickListener(this);
		clear.setOnClickListener(this);
		num0.setOnClickListener(this);
		num1.setOnClickListener(this);
		num2.setOnClickListener(this);
		num3.setOnClickListener(this);
		num4.setOnClickListener(this);
		num5.setOnClickListener(this);
		num6.setOnClickListener(this);
		num7.setOnClickListener(this);
		num8.setOnClickListener(this);
		num9.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each digit button rebuilds the whole string with its digit appended, e.g. "12" becomes
		// "123" after num3; clear removes one character from the end.
		switch (v.getId()) {
		case R.id.clear:
			// Works as a backspace: "123" becomes "12". On an empty field the length check skips
			// substring, which would otherwise throw for an end index of -1.
			String exp = verification_et.getText().toString();
			if (exp.length() > 0) {
				verification_et.setText(exp.substring(0, exp.length() - 1));
			}
			break;
		case R.id.num1:
			verification_et.setText(verification_et.getText().toString() + "1");
			break;
		case R.id.num2:

			verification_et.setText(verification_et.getText().toString() + "2");
			break;
		case R.id.num3:

			verification_et.setText(verification_et.getText().toString() + "3");
			break;
		case R.id.num4:

			verification_et.setText(verification_et.getText().toString() + "4");
			break;
		case R.id.num5:

			verification_et.setText(verification_et.getText().toString() + "5");
			break;
		case R.id.num6:

			verification_et.setText(verification_et.getText().toString() + "6");
			break;
		case R.id.num7:

			verification_et.setText(verification_et.getText().toString() + "7");
			break;
		case R.id.num8:

			verification_et.setText(verification_et.getText().toString() + "8");
			break;
		case R.id.num9:

			verification_et.setText(verification_et.getText().toString() + "9");
			break;
		case R.id.num0:

			verification_et.setText(verification_et.getText().toString() + "0");
			break;
		case R.id.verification_btn:
			// Only an empty string is rejected here; any non-empty text from the pad is sent as it
			// stands, with no length rule.
			if (!verification_et.getText().toString().equals("")) {
				checkOrder(verification_et.getText().toString());
			} else {

				Toast.makeText(getActivity(), "请输入订单密码", Toast.LENGTH_LONG).show();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 核销
	 */
	private void checkOrder(final String orderPassword) {
		RequstClient.checkOrder(orderPassword, new CustomResponseHandler(getActivity(), true) {

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					// The body is read twice: once as a JSONObject to check status, then again by
					// Gson into an OrderDetail built from the whole response.
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						// The field is cleared before the detail screen starts, so returning to
						// this fragment shows an empty pad.
						verification_et.setText("");
						OrderDetail orderDetail = new Gson().fromJson(content, OrderDetail.class);
						Intent intent = new Intent(getActivity(), VerificationDetailActivity.class);
						intent.putExtra("OrderDetail", orderDetail);
						getActivity().startActivity(intent);
					} else {
						// Any status other than "100" shows the server's "msg" text as a long
						// toast and leaves the typed password in place.
						final String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
