/*
 * Tests the received-resumes screen with four applicants over two jobs, set up by open(). Tapping
 * a row's touch area reveals 立即联系 and 邀请面试. The title-right menu switches the screen into delete
 * or invite mode, where checked rows are sent together. Read state, deletions and invitation ids
 * are checked against the store's applications. Other tests cover the empty list and a failed next
 * page, whose rows must stay and be asked for again.
 */
package com.selnozo.grw_e.company;

import static com.selnozo.grw_e.Robo.tap;
import static com.selnozo.grw_e.Robo.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.BaseActivity;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;

import server.Store;

/** Received resumes (MyReceiveResumeActivity), on a screen tall enough to show all rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReceivedResumesTest {

	/**
	 * Set by open(); every test that reads them calls open() first.
	 */
	private Store.Worker wang, li, zhao, chen;
	private Store.Job welder, electrician;

	/** 王强 and 李娜 apply to 焊工, 赵刚 and 陈静 to 电工; the company opens its received resumes. */
	private BaseActivity open() {
		Store.Company c = Desk.companyWithJobs("焊工", "电工");
		welder = Desk.job(c.id, "焊工");
		electrician = Desk.job(c.id, "电工");
		wang = Desk.apply("王强", welder);
		li = Desk.apply("李娜", welder);
		zhao = Desk.apply("赵刚", electrician);
		chen = Desk.apply("陈静", electrician);
		// Applying leaves each worker logged in, so the company logs back in before opening its
		// screen.
		Robo.login(c.account, 1);
		BaseActivity a = Desk.open(Robo.main(R.id.tabMe), R.id.receiveResumeICId);
		// Waits until a row is laid out, so callers start with a loaded list.
		Desk.row(a.getWindow().getDecorView(), "王强");
		return a;
	}

	@Test
	public void filtersByReadStateAndJobOpensOneAndContacts() {
		BaseActivity a = open();
		View root = a.getWindow().getDecorView();
		// Rows run newest application first.
		assertEquals(asList("陈静", "赵刚", "李娜", "王强"), Desk.names(root));
		View wangRow = Desk.row(root, "王强");
		assertEquals(wang.mobile, text(wangRow.findViewById(R.id.mobileTvId)));
		assertEquals(View.VISIBLE, wangRow.findViewById(R.id.isReadIvId).getVisibility());

		// Tapping the touch area marks only that application read: its unread mark hides and
		// comRead becomes "1".
		tap(wangRow.findViewById(R.id.touchTvId));
		Robo.waitFor(() -> wangRow.findViewById(R.id.isReadIvId).getVisibility() == View.GONE);
		assertEquals("1", Desk.application(wang, welder).comRead);
		assertEquals("0", Desk.application(li, welder).comRead);

		// Filters combine: after 电工, switching the read state to 全部 keeps the job filter.
		Desk.filter(a, R.id.resumeAllTvId, "已读", "王强");
		Desk.filter(a, R.id.resumeAllTvId, "未读", "陈静", "赵刚", "李娜");
		Desk.filter(a, R.id.resumeNameTvId, "电工", "陈静", "赵刚");
		Desk.filter(a, R.id.resumeAllTvId, "全部", "陈静", "赵刚");
		Desk.filter(a, R.id.resumeNameTvId, "全部", "陈静", "赵刚", "李娜", "王强");

		View zhaoRow = Desk.row(root, "赵刚");
		tap(zhaoRow.findViewById(R.id.touchTvId));
		tap(Robo.find(zhaoRow, "立即联系"));
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(zhao.mobile, shadowOf(call).getMessage().toString());
		// The positive button starts a dial intent, not a call, with the worker's number.
		tap(call.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent dial = Robo.nextIntent();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + zhao.mobile, dial.getDataString());
	}

	@Test
	public void deletesSeveralAndInvitesOneOrSeveral() {
		BaseActivity a = open();
		View root = a.getWindow().getDecorView();
		tap(a, R.id.titleRigthTvId);
		Desk.pick("删除");
		// In delete mode, sending with nothing checked only toasts.
		tap(a, R.id.resumeEditStateTvId);
		assertEquals("请选择你要删除内容", Robo.toast());
		tap(Desk.row(root, "王强").findViewById(R.id.resumeStateCbId));
		tap(Desk.row(root, "李娜").findViewById(R.id.resumeStateCbId));
		tap(a, R.id.resumeEditStateTvId);
		Robo.waitFor(() -> Desk.names(root).equals(asList("陈静", "赵刚")));
		assertTrue(Desk.application(wang, welder).comDeleted && Desk.application(li, welder).comDeleted);

		tap(a, R.id.titleRigthTvId);
		Desk.pick("邀请面试");
		tap(a, R.id.resumeEditStateTvId);
		assertEquals("请选择你要邀请内容", Robo.toast());
		// Select-all checks both rows left, and their ids go out joined by '#' in list order,
		// newest first.
		Robo.tick(a.findViewById(R.id.itemCbId));
		Activity several = Desk.open(a, R.id.resumeEditStateTvId);
		assertEquals(Desk.application(chen, electrician).id + "#" + Desk.application(zhao, electrician).id,
				several.getIntent().getStringExtra("INVITATION_STR"));

		View zhaoRow = Desk.row(root, "赵刚");
		tap(zhaoRow.findViewById(R.id.touchTvId));
		// The row's own 邀请面试 passes just that one application id.
		tap(Robo.find(zhaoRow, "邀请面试"));
		assertEquals(Desk.application(zhao, electrician).id, Robo.next().getIntent().getStringExtra("INVITATION_STR"));
	}

	@Test
	public void withoutApplicantsTheEmptyTextShows() {
		Desk.companyWithJobs("焊工");
		BaseActivity a = Desk.open(Robo.main(R.id.tabMe), R.id.receiveResumeICId);
		Robo.waitFor(() -> a.findViewById(R.id.listEmptyLLId).isShown());
		assertEquals("暂时没有收到简历", text(a.findViewById(R.id.list_empty_text)));

		tap(a, R.id.titleRigthTvId);
		Desk.pick("删除");
		// Select-all on an empty list still leaves nothing to send, so the same prompt shows.
		Robo.tick(a.findViewById(R.id.itemCbId));
		tap(a, R.id.resumeEditStateTvId);
		assertEquals("请选择你要删除内容", Robo.toast());
		tap(a, R.id.resumeEditCancelTvId);
		assertEquals(View.GONE, a.findViewById(R.id.checkLlId).getVisibility());
	}

	@Test
	public void aFailedNextPageKeepsTheLoadedResumes() {
		Store.Company c = Desk.companyWithJobs("焊工");
		Store.Job welder = Desk.job(c.id, "焊工");
		// Twenty-one applicants is one more than the first page, which holds 20 rows.
		for (int i = 1; i <= 21; i++) {
			Desk.apply("工人" + i, welder);
		}
		Robo.login(c.account, 1);
		BaseActivity a = Desk.open(Robo.main(R.id.tabMe), R.id.receiveResumeICId);
		PullToRefreshListView list = a.findViewById(R.id.listLvId);
		// 工人21 applied last, so its row appearing means the first page has loaded.
		Desk.row(a.getWindow().getDecorView(), "工人21");
		Robo.server().down = true;
		// With the store down the next-page pull fails, yet the 20 rows stay and the empty view
		// stays hidden.
		Robo.pull(list, -300);
		Robo.settle();
		assertTrue(list.isShown() && list.getRefreshableView().getCount() == 20);
		assertFalse(a.findViewById(R.id.listEmptyLLId).isShown());

		// Back up: the next pull asks for the failed page again, not the one after it.
		Robo.server().down = false;
		// With the store back, this pull brings in the 21st row.
		Robo.pull(list, -300);
		Robo.waitFor(() -> list.getRefreshableView().getCount() == 21);
	}
}
