/*
 * Checks the company's posted jobs on two screens that share row controls: my posts opened from
 * the "me" tab, and the main screen's second tab. Rows are paused, resumed and deleted through
 * confirmation dialogs, and each change is read back from the job's check value or deleted flag in
 * the store. A third test deletes a job behind the screen so that a later pause is refused and the
 * server's text is shown.
 */
package com.selnozo.grw_e.company;

import static com.selnozo.grw_e.Robo.tap;
import static com.selnozo.grw_e.Robo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.BaseActivity;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.activity.PostJobActivity;
import com.selnozo.grw_e.activity.WorkerDetailActivity;
import com.selnozo.grw_e.service.AppCompanyCtr;

/** My posts: the screen from the "me" tab (PostJobResumeActivity) and the company's second tab. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

	/**
	 * Matches only deleted jobs, which Desk.job skips, so this is how a deleted job is still
	 * found.
	 */
	private static boolean deleted(String comId, String title) {
		return Robo.server().jobs().stream().anyMatch(j -> j.comId.equals(comId) && j.deleted && j.f(0).equals(title));
	}

	/**
	 * Opens the state filter and picks an entry; callers wait for the result themselves.
	 */
	private static void filter(Activity a, String state) {
		tap(a, R.id.posStateTvId);
		Desk.pick(state);
	}

	@Test
	public void myPostsFilterPauseResumeDeleteAndOpenADetail() {
		String comId = Desk.companyWithJobs("焊工", "电工").id;
		BaseActivity a = Desk.open(Robo.main(R.id.tabMe), R.id.sendPostICId);
		View root = a.getWindow().getDecorView();
		View welder = Desk.row(root, "焊工");
		// A new job has check "2", shown as 已通过; pausing sets "0" and resuming restores "2".
		assertEquals("全部岗位：2 个", text(a.findViewById(R.id.posCountTvId)));
		assertEquals("已通过", text(welder.findViewById(R.id.posTypeTvId)));

		Desk.confirm(welder.findViewById(R.id.posPauseTvId), "是否确认暂停岗位?");
		Desk.settle(a);
		assertEquals("0", Desk.job(comId, "焊工").check);
		// Desk.row is called again rather than reusing welder, so the row current after the reply
		// is tapped.
		Desk.confirm(Desk.row(root, "焊工").findViewById(R.id.posPauseTvId), "是否确认恢复岗位?");
		Desk.settle(a);
		assertEquals("2", Desk.job(comId, "焊工").check);

		// No job is under review, so 审核中 shows the empty text; 通过 brings both rows back.
		filter(a, "审核中");
		Robo.waitFor(() -> a.findViewById(R.id.listEmptyLLId).isShown());
		assertEquals("暂时没有发布岗位", text(a.findViewById(R.id.list_empty_text)));
		filter(a, "通过");
		Desk.confirm(Desk.row(root, "电工").findViewById(R.id.posDeleteTvId), "是否确认删除岗位?");
		// The header count drops from 2 to 1 once the delete reply is handled.
		Robo.waitFor(() -> text(a.findViewById(R.id.posCountTvId)).equals("全部岗位：1 个"));
		assertTrue(deleted(comId, "电工"));

		View row = Desk.row(root, "焊工");
		ListView list = (ListView) row.getParent();
		// A row click opens WorkerDetailActivity and passes the job id as POS_ID.
		list.performItemClick(row, list.getPositionForView(row), 0);
		Activity detail = Robo.next();
		assertEquals(WorkerDetailActivity.class, detail.getClass());
		assertEquals(Desk.job(comId, "焊工").id, detail.getIntent().getStringExtra("POS_ID"));
	}

	@Test
	public void theCompanysPostsTabFiltersPausesDeletesAndPosts() {
		String comId = Desk.companyWithJobs("仓管", "叉车工").id;
		// With a company logged in, this tab shows 职位管理, the company's post list.
		MainBrowserActivity main = Robo.main(R.id.tabFindWork);
		View root = main.getWindow().getDecorView();
		assertEquals("职位管理", text(main.findViewById(R.id.titleNameTvId)));

		Desk.confirm(Desk.row(root, "仓管").findViewById(R.id.posPauseTvId), "是否确认暂停岗位?");
		Robo.waitFor(() -> "0".equals(Desk.job(comId, "仓管").check));
		Desk.confirm(Desk.row(root, "叉车工").findViewById(R.id.posDeleteTvId), "是否确认删除岗位?");
		Robo.waitFor(() -> text(main.findViewById(R.id.posCountTvId)).equals("全部岗位：1 个"));
		assertTrue(deleted(comId, "叉车工"));

		filter(main, "未通过");
		Robo.waitFor(() -> main.findViewById(R.id.listEmptyLLId).isShown());
		// The title-right button here starts PostJobActivity.
		tap(main, R.id.titleRigthTvId);
		assertEquals(PostJobActivity.class, Robo.next().getClass());
	}

	@Test
	public void aRefusedPauseShowsTheServersText() {
		String comId = Desk.companyWithJobs("焊工").id;
		BaseActivity a = Desk.open(Robo.main(R.id.tabMe), R.id.sendPostICId);
		View welder = Desk.row(a.getWindow().getDecorView(), "焊工");
		String id = Desk.job(comId, "焊工").id;
		// Deleting the job first makes the later pause fail: 职位不存在 is toasted and the row keeps
		// 已通过.
		Robo.call(AppCompanyCtr::new, c -> c.sendDeletePosRequest(id));
		Desk.confirm(welder.findViewById(R.id.posPauseTvId), "是否确认暂停岗位?");
		Desk.settle(a);
		assertEquals("职位不存在", Robo.toast());
		assertEquals("已通过", text(welder.findViewById(R.id.posTypeTvId)));
	}
}
