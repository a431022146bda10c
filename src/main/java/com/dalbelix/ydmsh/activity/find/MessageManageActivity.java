/*
 * Shows a two-tab screen where the left text view selects the messages list and the right one
 * selects the chat view. Both tabs switch fragments inside R.id.content_frame through
 * setTabSelection. Each fragment is added on its first selection and is only hidden or shown after
 * that, so its view and loaded data stay in place between switches. The selected state of the two
 * text views drives their look and also blocks reselecting the tab that is already open.
 */
package com.dalbelix.ydmsh.activity.find;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;

/**
 * 消息管理
 */
public class MessageManageActivity extends BaseActivity {

	/**
	 * Back row in the title bar; a click finishes the screen through back().
	 */
	private LinearLayout left_back;
	private TextView leftTextView, rightTextView;

	private MessagesFragment messagesFragment;
	private ChatFragment chatFragment;

	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagemanage);
		initViews();
		initListener();
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		leftTextView = (TextView) findViewById(R.id.left_tv);
		rightTextView = (TextView) findViewById(R.id.right_tv);
		// The left tab is marked selected before the first transaction so the tab look matches the
		// fragment shown. fragmentManager must be assigned before setTabSelection runs.
		setMessage();
		fragmentManager = getFragmentManager();
		setTabSelection(0);

	}

	private void initListener() {
		leftTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the tab that is already selected returns early, so no redundant
				// transaction is committed.
				if (leftTextView.isSelected()) {
					return;
				}
				setMessage();
				setTabSelection(0);
			}
		});

		rightTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightTextView.isSelected()) {
					return;
				}
				setChat();
				setTabSelection(1);
			}
		});
	}

	/**
	 * Index 0 opens messages and 1 opens chat; any other index only hides both. Every fragment
	 * created so far is hidden first and then the target is added or shown, so at most one is
	 * visible. For example, the first tap on chat adds a new ChatFragment, and a later tap on
	 * messages only shows the existing MessagesFragment without inflating it again.
	 */
	public void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (messagesFragment == null) {
				messagesFragment = new MessagesFragment();
				transaction.add(R.id.content_frame, messagesFragment);
			} else {
				transaction.show(messagesFragment);
			}
			break;
		case 1:
			if (chatFragment == null) {
				chatFragment = new ChatFragment();
				transaction.add(R.id.content_frame, chatFragment);
			} else {
				transaction.show(chatFragment);
			}
			break;
		}
		// This commit is allowed even after the activity state has been saved, at the cost that
		// the change may be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * The null checks are needed because each fragment is created only on its first selection.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (messagesFragment != null) {
			transaction.hide(messagesFragment);
		}
		if (chatFragment != null) {
			transaction.hide(chatFragment);
		}
	}

	/**
	 * setMessage and setChat always set opposite states, so exactly one tab looks selected.
	 */
	private void setMessage() {
		leftTextView.setSelected(true);
		rightTextView.setSelected(false);
	}

	private void setChat() {
		leftTextView.setSelected(false);
		rightTextView.setSelected(true);
	}
}
