/*
 * Covers two worker screens. The salary screen uses the fixture worker of 13800000001: its pager
 * shows this month and history, each page listing two payslips whose detail rows open on an arrow
 * tap. For reputation, a new company posts two jobs, a worker applies to both, and the company
 * invites the worker and records one no-show and one hire. The worker's bar then reads 75, and
 * ReputationActivity lists the deduction and the award.
 */
package com.selnozo.grw_e.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.activity.MySalaryActivity;
import com.selnozo.grw_e.activity.ReputationActivity;
import com.selnozo.grw_e.mode.AppCompanyResume;
import com.selnozo.grw_e.mode.AppPosJob;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.service.AppJobCtr;

/**
 * My salary: the operator's records in stubs/server/data.json, kept by mobile: the worker of
 * 13800000001 has two payslips. My reputation: what companies set as interview outcomes.
 */
@RunWith(RobolectricTestRunner.class)
public class SalaryReputationTest {

	/**
	 * This mobile's payslips are in data.json.
	 */
	private static final String MOBILE = "13800000001";

	/** The name and value shown by a wage row of a payslip. */
	private static String wage(View payslip, int row) {
		// Each wage row holds its own name and value text views.
		View item = payslip.findViewById(row);
		return Robo.text(item.findViewById(R.id.itemNameTvId)) + " " + Robo.text(item.findViewById(R.id.itemValueTvId));
	}

	private static ListView payslips(Activity salary) {
		// ViewPager keeps neighbouring pages as children too, each with its own list_salary, so
		// Me.page picks the child at the current item.
		ListView list = Me.page((ViewPager) salary.findViewById(R.id.pager)).findViewById(R.id.list_salary);
		// The test expects two payslips on each page.
		Robo.waitFor(() -> list.getCount() == 2);
		return list;
	}

	@Test
	public void salaryShowsThisMonthAndHistory() {
		// The server outlives a single test, so Me.worker registers this mobile only the first
		// time and logs in afterwards.
		Me.worker(MOBILE, "王建国");
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		Robo.tap(main, R.id.salaryICId);
		Activity salary = Robo.next();
		assertTrue(salary instanceof MySalaryActivity);
		ListView month = payslips(salary);
		assertEquals("   苏州恒达电子有限公司", Robo.text(salary.findViewById(R.id.tv_com_name)));
		View march = Me.row(month, R.id.tv_time, "2024-3");
		assertEquals("基本工资 2490", wage(march, R.id.base_salary));
		View base = march.findViewById(R.id.base_salary);
		// The value sits to the right of its name, not over it.
		assertTrue(base.findViewById(R.id.itemValueTvId).getLeft() > base.findViewById(R.id.itemNameTvId).getRight());
		assertEquals("实发工资 4012", wage(march, R.id.net_pay));
		// The detail rows stay hidden until the arrow is tapped.
		assertEquals(View.GONE, march.findViewById(R.id.bottomLlId).getVisibility());
		Robo.tap(march.findViewById(R.id.arrowTvId));
		assertEquals(View.VISIBLE, march.findViewById(R.id.bottomLlId).getVisibility());
		assertEquals("加班费 1210", wage(march, R.id.tv7));
		assertEquals("其他补贴 0", wage(march, R.id.tv24));

		// The history tab is found by its text.
		Robo.tap(Robo.find(salary.getWindow().getDecorView(), "历史工资"));
		// The history page has its own list, which payslips waits on again.
		View february = Me.row(payslips(salary), R.id.tv_time, "2024-2");
		assertEquals("缺勤时数 8", wage(february, R.id.absentee_hour));
		// Deductions are shown as negative values.
		assertEquals("缺勤扣款 -229", wage(february, R.id.absenteeism));
	}

	@Test
	public void interviewOutcomesDeductAndAwardReputation() throws Exception {
		// A new company account keeps this test's jobs and interviews apart from other tests.
		String account = "hr" + Robo.newMobile();
		Robo.company(account);
		Robo.postJob("仓管");
		Robo.postJob("搬运工");
		List<AppPosJob> jobs = Robo.call(AppCompanyCtr::new, c -> c.sendGetMyPostRequest(1, "")).posJobs;
		AppUser worker = Robo.worker("周信");
		for (AppPosJob job : jobs) {
			// The worker applies once to each of the two jobs.
			Robo.call(AppJobCtr::new, c -> c.sendApplyFaceRequest(job.pos_id));
		}
		Robo.login(account, 1);
		// The ids are joined with "#" so that one request invites the worker to both interviews.
		String folIds = Robo.call(AppCompanyCtr::new, c -> c.sendGetMyReceiveResumeRequest(1, "", "")).companyResumes
				.stream().map(r -> r.fol_id).collect(Collectors.joining("#"));
		Robo.call(AppCompanyCtr::new, c -> c.sendInvitationFaceRequest("周二面试", folIds));
		for (AppCompanyResume face : Robo.call(AppCompanyCtr::new, c -> c.sendGetMyFaceResumeRequest(1, "", "")).faceResumes) {
			// 未到场 at the 仓管 interview, 已入职 at the other.
			Robo.call(AppCompanyCtr::new, c -> c.sendUpdateFaceStatusRequest(face.id, face.pos_name.equals("仓管") ? 1 : 3));
		}
		Robo.login(worker.user_login_account, 0);
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		// 80 of data.json's reputationBase, +5 and -10.
		assertEquals(75, Me.progress(main.findViewById(R.id.reputationBarId)));
		Robo.tap(main, R.id.reputationBarId);
		Activity reputation = Robo.next();
		assertTrue(reputation instanceof ReputationActivity);
		ListView deducted = reputation.findViewById(R.id.peputationDedcutLvId);
		ListView awarded = reputation.findViewById(R.id.peputationAwardLvId);
		// Waits until both lists hold their single row.
		Robo.waitFor(() -> deducted.getCount() == 1 && awarded.getCount() == 1);
		assertEquals(View.GONE, reputation.findViewById(R.id.peputationDedcutTvId).getVisibility());
		View row = Me.row(deducted, R.id.nameTvId, "面试未到场");
		assertEquals("-10", Robo.text(row.findViewById(R.id.valueTvId)));
		assertEquals("+5", Robo.text(Me.row(awarded, R.id.nameTvId, "按时参加面试").findViewById(R.id.valueTvId)));
		// The reputation screen's bar agrees with the tab's.
		assertEquals(75, Me.progress(reputation.findViewById(R.id.reputationBarId)));
	}
}
