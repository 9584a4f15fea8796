/*
 * Runs the company's interview-resume screen end to end. Workers apply through Desk, and the
 * company invites all three through AppCompanyCtr. The screen is then opened from the "me" tab.
 * One test sets outcomes on rows and reads them back from the store's interviews, filters by state
 * and by job, and deletes two checked rows. The other test checks the edit bar on an empty list.
 * Each check on stored data comes after Desk.settle or a waitFor, so the screen's reply has
 * already been handled.
 */
package com.selnozo.grw_e.company;

import static com.selnozo.grw_e.Robo.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.View;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.BaseActivity;
import com.selnozo.grw_e.service.AppCompanyCtr;

import server.Store;

/** Interview resumes (MyFaceResumeActivity) of workers the company invited. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InterviewResumesTest {

	/**
	 * Follows the application's interviewId to its interview record; get() throws if the
	 * invitation made none.
	 */
	private static Store.Interview interview(Store.Worker w, Store.Job job) {
		String id = Desk.application(w, job).interviewId;
		return Robo.server().interviews().stream().filter(i -> i.id.equals(id)).findFirst().get();
	}

	@Test
	public void filtersSetsOutcomesAndDeletesSeveral() {
		Store.Company c = Desk.companyWithJobs("焊工", "电工");
		Store.Job welder = Desk.job(c.id, "焊工"), electrician = Desk.job(c.id, "电工");
		Store.Worker wang = Desk.apply("王强", welder), li = Desk.apply("李娜", welder),
				zhao = Desk.apply("赵刚", electrician);
		Robo.login(c.account, 1);
		// The invitation takes application ids joined by '#', the same form the received-resumes
		// screen passes as INVITATION_STR.
		String folIds = Desk.application(wang, welder).id + "#" + Desk.application(li, welder).id + "#"
				+ Desk.application(zhao, electrician).id;
		Robo.call(AppCompanyCtr::new, ctr -> ctr.sendInvitationFaceRequest("周一面试", folIds));
		BaseActivity a = Desk.open(Robo.main(R.id.tabMe), R.id.faceResumeICId);
		View root = a.getWindow().getDecorView();
		// The tall h2000dp screen lays out every row, so Desk.row and Desk.names can see all
		// three.
		Robo.waitFor(() -> Desk.names(root).size() == 3);

		tap(Robo.find(Desk.row(root, "王强"), "已入职"));
		Desk.settle(a);
		assertEquals("设置成功", Robo.toast());
		// Tapping 已入职 is expected to store faceStatus "4"; 不合格 below stores faceStatus "5" with
		// empStatus "1".
		assertEquals("4", interview(wang, welder).faceStatus);
		// The row is looked up again rather than kept, so the view current after the reload is
		// checked.
		Robo.waitFor(() -> Desk.row(root, "王强").findViewById(R.id.resumeStateLlId).getVisibility() == View.GONE);
		tap(Robo.find(Desk.row(root, "李娜"), "不合格"));
		Desk.settle(a);
		assertEquals("5|1", interview(li, welder).faceStatus + "|" + interview(li, welder).empStatus);
		// The list reloads after each outcome, without the loading dialog.
		Robo.waitFor(() -> Desk.row(root, "李娜").findViewById(R.id.resumeStateLlId).getVisibility() == View.GONE);

		// Names run in reverse order of applying, so 赵刚, who applied last, leads the 全部 lists.
		Desk.filter(a, R.id.resumeStateTvId, "已入职", "王强");
		Desk.filter(a, R.id.resumeStateTvId, "未入职", "李娜");
		Desk.filter(a, R.id.resumeStateTvId, "待面试", "赵刚");
		Desk.filter(a, R.id.resumeStateTvId, "全部", "赵刚", "李娜", "王强");
		Desk.filter(a, R.id.resumeJobNameTvId, "焊工", "李娜", "王强");
		Desk.filter(a, R.id.resumeJobNameTvId, "全部", "赵刚", "李娜", "王强");

		// In delete mode, sending with nothing checked only toasts and leaves all three rows.
		tap(a, R.id.titleRigthTvId);
		Desk.pick("删除简历");
		tap(a, R.id.resumeEditStateTvId);
		assertEquals("请选择你需要操作内容", Robo.toast());
		tap(Desk.row(root, "王强").findViewById(R.id.resumeStateCbId));
		tap(Desk.row(root, "李娜").findViewById(R.id.resumeStateCbId));
		tap(a, R.id.resumeEditStateTvId);
		// Only the unchecked row remains, yet both interviews are still found in the store, marked
		// comDeleted.
		Robo.waitFor(() -> Desk.names(root).equals(asList("赵刚")));
		assertTrue(interview(wang, welder).comDeleted && interview(li, welder).comDeleted);
	}

	@Test
	public void withoutInterviewsTheEditBarSelectsAllConfirmsAndCancels() {
		// A company with a job but no applicants, so the list's empty view shows once the reply
		// arrives.
		Desk.companyWithJobs("焊工");
		BaseActivity a = Desk.open(Robo.main(R.id.tabMe), R.id.faceResumeICId);
		Robo.waitFor(() -> a.findViewById(R.id.listEmptyLLId).isShown());
		tap(a, R.id.titleRigthTvId);
		Desk.pick("删除简历");
		// Select-all on an empty list still leaves nothing to send; cancel then hides the check
		// bar.
		Robo.tick(a.findViewById(R.id.itemCbId));
		tap(a, R.id.resumeEditStateTvId);
		assertEquals("请选择你需要操作内容", Robo.toast());
		tap(a, R.id.resumeEditCancelTvId);
		assertEquals(View.GONE, a.findViewById(R.id.checkLlId).getVisibility());
	}
}
