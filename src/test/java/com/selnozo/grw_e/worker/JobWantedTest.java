/*
 * Drives the job-wanted tab of the main screen with Robolectric against the in-process Store
 * server. Posts made through AppPublishCtr must appear newest first, in pages of 20, and a failed
 * refresh must leave the loaded rows in place. The tests also check that a recycled row drops an
 * avatar, that JobWantedSendActivity stores a kind "1" post which shows after a resume, and which
 * cases the send screen refuses. The tests share no fields; each one begins by logging a user in
 * through Robo.
 */
package com.selnozo.grw_e.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.JobWantedSendActivity;
import com.selnozo.grw_e.activity.LoginActivity;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppPublishCtr;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;

import server.Store;

/** The job-wanted board: list, page, post. */
@RunWith(RobolectricTestRunner.class)
public class JobWantedTest {

	/**
	 * Opens the main screen on the job-wanted tab. Tests that must pause and resume the screen
	 * build their own controller instead.
	 */
	private static MainBrowserActivity board() {
		return Robo.main(R.id.tabJobWanted);
	}

	private static PullToRefreshListView list(Activity main) {
		return main.findViewById(R.id.listLvId);
	}

	/**
	 * Counts only kind "1" posts, the kind a job-wanted post is stored with, as postGoesOnTheBoard
	 * asserts.
	 */
	private static long boardSize() {
		return Robo.server().posts().stream().filter(p -> "1".equals(p.kind)).count();
	}

	@Test
	public void boardListsNewestFirstAndPages() {
		Robo.worker("韩雪");
		// 21 posts is one more than the first page of 20, so a second page exists and holds at
		// least the oldest post.
		for (int i = 1; i <= 21; i++) {
			String text = "求职第" + i + "条";
			Robo.call(AppPublishCtr::new, c -> c.sendPublishAskInfo2(null, text, 1));
		}
		PullToRefreshListView board = list(board());
		ListView list = board.getRefreshableView();
		Robo.waitFor(() -> list.getCount() == 20);
		View first = list.getChildAt(0);
		// Newest first: the last post made, number 21, is the top row.
		assertEquals("求职第21条", Robo.text(first.findViewById(R.id.jobDescTvId)));
		assertEquals("韩雪", Robo.text(first.findViewById(R.id.usernameTvId)));

		// The negative distance is the pull that asks for the next page; the positive pull further
		// down is the refresh.
		Robo.pull(board, -300);
		// The server lives as long as the sandbox, so earlier tests may have left job-wanted
		// posts. The second page therefore stops at 40 rows or at the number of kind "1" posts;
		// with only this test's posts that is 21.
		long expected = Math.min(boardSize(), 40);
		Robo.waitFor(() -> list.getCount() == expected);
		// Me.row scrolls through every position, so the oldest post is found even when it is off
		// screen.
		assertTrue(Me.row(list, R.id.jobDescTvId, "求职第1条") != null);

		// A failed refresh keeps the loaded posts, so the user can pull again.
		Robo.server().down = true;
		Robo.pull(board, 300);
		Robo.settle();
		// After the failed refresh the list is neither hidden nor emptied.
		assertEquals(View.VISIBLE, board.getVisibility());
		assertEquals(expected, list.getCount());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aRowReusedForAWorkerWithoutAvatarDropsTheLastAvatar() {
		Robo.worker("周敏");
		Robo.call(AppPublishCtr::new, c -> c.sendPublishAskInfo2(null, "求职无头像", 1));
		// 吴刚 posts after 周敏, so his red-avatar post is row 0 and 周敏's avatarless post is row 1.
		Robo.worker("吴刚");
		Bitmap red = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		Robo.call(AppWorkerCtr::new, c -> c.sendUploadAvatarInfoRequest(GlobalUtils.bitmap2StrByBase64(red), ""));
		Robo.call(AppPublishCtr::new, c -> c.sendPublishAskInfo2(null, "求职红头像", 1));
		ListView list = list(board()).getRefreshableView();
		Robo.waitFor(() -> list.getCount() > 1);
		// Passing a null convertView builds a fresh row for position 0.
		View row = list.getAdapter().getView(0, null, list);
		ImageView head = row.findViewById(R.id.headImageIvId);
		// Waits, because the avatar is not necessarily drawn by the time getView returns.
		Robo.waitFor(() -> Me.shows(head, 0xff0000));
		// The list reuses the row for the post below it.
		list.getAdapter().getView(1, row, list);
		// The reused row now carries row 1's text. A null drawable also counts as "not red" in
		// Me.shows, so both clearing the image and replacing it pass.
		assertEquals("求职无头像", Robo.text(row.findViewById(R.id.jobDescTvId)));
		assertFalse(Me.shows(head, 0xff0000));
	}

	@Test
	public void postGoesOnTheBoard() {
		AppUser user = Robo.worker("曹阳");
		// The test builds its own controller so that it can pause and resume this same screen
		// later.
		ActivityController<MainBrowserActivity> controller = Robolectric.buildActivity(MainBrowserActivity.class).setup();
		MainBrowserActivity main = controller.get();
		Robo.tap(main, R.id.tabJobWanted);
		Robo.tap(main, R.id.titleRigthTvId);
		Activity send = Robo.next();
		assertTrue(send instanceof JobWantedSendActivity);
		Robo.type(send.findViewById(R.id.publishEtId), "求叉车工岗位，有证");
		// Without the agreement tick the send is refused, as postNeedsTextTheTickAndAWorker shows.
		Robo.tick(send.findViewById(R.id.publishCbId));
		Robo.tap(send, R.id.sendBtnId);
		Robo.waitFor(() -> "求职信息成功".equals(Robo.toast()));
		assertTrue(send.isFinishing());
		// The newest stored post is the last one in posts().
		Store.Post post = Robo.server().posts().get(Robo.server().posts().size() - 1);
		// The three fields are joined into one string so that a single assertion reports all of
		// them when it fails.
		assertEquals("1|求叉车工岗位，有证|" + user.user_id, post.kind + "|" + post.content + "|" + post.userId);

		// Back on the board, it loads again and shows the post first.
		controller.pause().resume();
		ListView list = list(main).getRefreshableView();
		Robo.waitFor(() -> list.getChildCount() > 0
				&& "求叉车工岗位，有证".equals(Robo.text(list.getChildAt(0).findViewById(R.id.jobDescTvId))));
	}

	@Test
	public void postNeedsTextTheTickAndAWorker() {
		// Logged out, the post button leads to LoginActivity instead of the send screen.
		Robo.logout();
		MainBrowserActivity main = board();
		Robo.tap(main, R.id.titleRigthTvId);
		assertTrue(Robo.next() instanceof LoginActivity);

		Robo.worker("蒋雯");
		long before = Robo.server().posts().size();
		JobWantedSendActivity send = Robo.start(JobWantedSendActivity.class);
		Robo.tap(send, R.id.sendBtnId);
		assertEquals("请输入内容", Robo.toast());
		Robo.type(send.findViewById(R.id.publishEtId), "求普工岗位");
		Robo.tap(send, R.id.sendBtnId);
		assertEquals("请先勾选同意发布须知", Robo.toast());
		// Neither refused send reached the server: the post count is unchanged.
		assertEquals(before, Robo.server().posts().size());

		Robo.company("hr" + Robo.newMobile());
		// A company user gets a new board whose post button is hidden.
		assertEquals(View.GONE, board().findViewById(R.id.titleRigthTvId).getVisibility());
	}
}
