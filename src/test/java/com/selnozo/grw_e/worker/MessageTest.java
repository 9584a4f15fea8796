/*
 * Covers the worker's messages. A job-wanted post answered by a company is listed in
 * MyMessageActivity, opens MessageDetailActivity with the answer, and a reply sent from the detail
 * popup is stored under the post. postAnswered switches users to set this up: the worker posts, a
 * new company answers, and the worker logs back in. The other tests check that a failed next page
 * keeps the loaded rows and retries the same page, and what empty lists and a company reader show.
 */
package com.selnozo.grw_e.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.activity.MessageDetailActivity;
import com.selnozo.grw_e.activity.MyMessageActivity;
import com.selnozo.grw_e.mode.AppPublish;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppPublishCtr;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;

import server.Store;

/** My messages, a message's detail and a reply to it. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	/** The worker's job-wanted post, answered by a company; ends logged in as the worker. */
	private static AppPublish postAnswered(String name, String text, String answer) {
		// The worker posts first, so the post belongs to the worker.
		AppUser worker = Robo.worker(name);
		Robo.call(AppPublishCtr::new, c -> c.sendPublishAskInfo2(null, text, 1));
		Robo.company("hr" + Robo.newMobile());
		// The post is found by its text on page 1 of all posts; being the newest, it is there.
		AppPublish post = Robo.call(AppPublishCtr::new, c -> c.sendGetAllPublishInfo(1)).publishs.stream()
				.filter(p -> p.new_value.equals(text)).findFirst().get();
		Robo.call(AppPublishCtr::new, c -> c.sendPublishAskInfo3(post.id, answer));
		// The second argument is 0 for a worker here and 1 when logging a company account back in
		// elsewhere.
		Robo.login(worker.user_login_account, 0);
		return post;
	}

	private static ListView list(Activity screen) {
		// The screens hold a pull-to-refresh wrapper; the rows live in its inner ListView.
		return ((PullToRefreshListView) screen.findViewById(R.id.listLvId)).getRefreshableView();
	}

	@Test
	public void messageDetailTakesAReply() {
		AppPublish post = postAnswered("赵敏", "求电工岗位，三年经验", "欢迎来我厂面试");
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		Robo.tap(main, R.id.messageICId);
		Activity messages = Robo.next();
		assertTrue(messages instanceof MyMessageActivity);
		ListView list = list(messages);
		// A new worker's only post is the answered one, so exactly one message is listed.
		Robo.waitFor(() -> list.getCount() == 1);
		// The row is found by the post text in its name view. Only the end of its reply line is
		// fixed: "：" followed by the answer.
		String answer = Robo.text(Me.row(list, R.id.usernameTvId, "求电工岗位，三年经验").findViewById(R.id.replayDescTvId));
		assertTrue(answer, answer.endsWith("：欢迎来我厂面试"));

		Me.tapItem(list, 0);
		Activity detail = Robo.next();
		assertTrue(detail instanceof MessageDetailActivity);
		// The detail heading quotes the worker's own post.
		assertEquals("我发布了“求电工岗位，三年经验”", Robo.text(detail.findViewById(R.id.contentTvId)));
		ListView replies = detail.findViewById(R.id.listLvId);
		Robo.waitFor(() -> replies.getCount() == 1);
		assertTrue(Me.row(replies, R.id.replayDescTvId, answer) != null);

		// The title's right button opens the reply popup.
		Robo.tap(detail, R.id.titleRigthTvId);
		View popup = Robo.popup().getContentView();
		Robo.tap(popup.findViewById(R.id.ensureBtnId));
		// An empty reply is refused with a prompt.
		assertEquals("请输入评论内容", Robo.toast());
		Robo.type(popup.findViewById(R.id.contentEtId), "谢谢，明天上午到");
		Robo.tap(popup.findViewById(R.id.ensureBtnId));
		Robo.waitFor(detail::isFinishing);
		Store.Post reply = Robo.server().posts().get(Robo.server().posts().size() - 1);
		// The reply is stored with the post as its parent and with the worker as its user.
		assertEquals(post.id + "|谢谢，明天上午到|" + post.user_id, reply.parentId + "|" + reply.content + "|" + reply.userId);
	}

	@Test
	public void aFailedNextPageKeepsTheLoadedMessages() {
		Robo.worker("吕青");
		// 21 posts make one full page of 20 plus one on page 2.
		for (int i = 1; i <= 21; i++) {
			String text = "求职留言" + i;
			Robo.call(AppPublishCtr::new, c -> c.sendPublishAskInfo2(null, text, 1));
		}
		MyMessageActivity messages = Robo.start(MyMessageActivity.class);
		ListView list = list(messages);
		Robo.waitFor(() -> list.getCount() == 20);
		Robo.server().down = true;
		// Selecting the last of the 20 rows scrolls to the bottom, and the test expects that to
		// ask for page 2 while the server is down.
		list.setSelection(19);
		shadowOf(Looper.getMainLooper()).idle();
		Robo.settle();
		assertEquals(View.VISIBLE, messages.findViewById(R.id.listLvId).getVisibility());
		// The failure leaves the list visible and keeps the 20 rows it had.
		assertEquals(20, list.getCount());

		// Back up: the next page asked for is the failed one, not the one after it.
		Robo.server().down = false;
		Robo.pull(messages.findViewById(R.id.listLvId), -300);
		// 21 rows proves page 2 was asked again; asking for page 3 would have added nothing and
		// left 20.
		Robo.waitFor(() -> list.getCount() == 21);
	}

	@Test
	public void noMessagesAndNoRepliesAreTold() {
		Robo.worker("何平");
		MyMessageActivity messages = Robo.start(MyMessageActivity.class);
		// A worker with no posts gets the empty view instead of rows.
		Robo.waitFor(() -> messages.findViewById(R.id.listEmptyLLId).getVisibility() == View.VISIBLE);
		assertEquals("暂未消息", Robo.text(messages.findViewById(R.id.list_empty_text)));

		// A message nobody answered: no replies. A company reads it without a reply button.
		Robo.call(AppPublishCtr::new, c -> c.sendPublishAskInfo2(null, "求普工岗位", 1));
		// Row 0 of page 1 is the newest post, the one just made.
		AppPublish unanswered = Robo.call(AppPublishCtr::new, c -> c.sendGetAllPublishInfo(1)).publishs.get(0);
		// The detail screen receives the post itself as an extra under Const.MESSAGE_DETAIL.
		MessageDetailActivity detail = Robo.start(MessageDetailActivity.class,
				new Intent(messages, MessageDetailActivity.class).putExtra(Const.MESSAGE_DETAIL, unanswered));
		// The checks wait until the loading dialog has closed.
		Robo.waitFor(() -> !detail.dialog.isShowing());
		// With no replies, the reply list is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.listLvId).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.titleRigthTvId).getVisibility());
		Robo.company("hr" + Robo.newMobile());
		// The same intent, reopened under a new company account, shows no reply button.
		MessageDetailActivity read = Robo.start(MessageDetailActivity.class, detail.getIntent());
		assertEquals(View.GONE, read.findViewById(R.id.titleRigthTvId).getVisibility());
	}
}
