/*
 * Sends a proposal from Settings and covers its outcomes. Empty content is refused with a toast. A
 * sent proposal goes out as the content of mobileComplaintUp and closes the screen with a success
 * toast. A server refusal shows its message and leaves the screen open.
 */
package com.dalbelix.ydmsh.activity.myshop;

import static com.dalbelix.ydmsh.activity.myshop.MeViews.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProposalActivityTest extends AppTest {

	@Test
	public void aProposalIsSentAndTheScreenCloses() throws Exception {
		settings().findViewById(R.id.rl_proposal).performClick();
		ProposalActivity p = launchNext(ProposalActivity.class);
		p.findViewById(R.id.btn).performClick();
		// Empty content stops at a toast.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) p.findViewById(R.id.content)).setText("希望增加按月统计的积分报表");
		p.findViewById(R.id.btn).performClick();
		// The toast is read only once the screen is finishing, after the send's answer has come
		// in.
		until(() -> p.isFinishing());
		assertEquals("投诉成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("希望增加按月统计的积分报表", server.fields("mobileComplaintUp").get("content"));
	}

	@Test
	public void aRefusedProposalStaysWithItsMessage() throws Exception {
		signIn();
		server.answer("mobileComplaintUp", "{\"status\":\"101\",\"msg\":\"提交过于频繁\"}");
		ProposalActivity p = launch(ProposalActivity.class, new Intent());
		((EditText) p.findViewById(R.id.content)).setText("建议");
		p.findViewById(R.id.btn).performClick();
		until(() -> "提交过于频繁".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(p.isFinishing());
	}
}
