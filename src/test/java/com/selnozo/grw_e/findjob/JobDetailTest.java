/*
 * Robolectric tests for the job detail screen and its company page. They check the shown sections,
 * other and fitting jobs, and the view count; applying as visitor, worker and company; posting an
 * online consultation; and the data handed to the share screen. Each test seeds a company with a
 * fresh suffix and opens one of its jobs through Board.open. assertLoginAsked checks the login
 * redirect that a visitor gets.
 */
package com.selnozo.grw_e.findjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.LoginActivity;
import com.selnozo.grw_e.activity.PublishOnlineActivity;
import com.selnozo.grw_e.activity.WorkerDetailActivity;

import server.Store;

/** Job detail and company detail; applying, online consultation and sharing from there. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {

	@Test
	public void jobAndCompanyDetailShowTheirSectionsAndOtherJobs() {
		String u = Robo.newMobile();
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		String[] full = Board.job("质检员" + u, "201", "上海浦东新区", "五险一金");
		// Index 2 gets tomorrow at 9:30 in unpadded y-M-d H:mm form, which the page shows as a
		// one-day interview countdown.
		full[2] = tomorrow.getYear() + "-" + tomorrow.getMonthValue() + "-" + tomorrow.getDayOfMonth() + " 9:30";
		full[6] = "8:00-17:00";
		full[8] = "1";
		full[9] = "月结";
		full[11] = "2"; // 不包住: no 包住 tag
		full[12] = "1";
		full[13] = "1,2";
		Store.Company company = Board.company("详情科技" + u, "上海市浦东新区张江路1号", true, full,
				Board.job("检验员" + u, "202", "上海浦东新区", ""));
		// Another company's job with the same code in Suzhou. It should still appear among the
		// fitting jobs.
		Board.company("别家" + u, "上海市浦东新区", false, Board.job("质检助理" + u, "201", "苏州", ""));
		Store.Job job = Board.posted(company, "质检员" + u);

		WorkerDetailActivity detail = Board.open(job);
		View jobPage = Board.page(detail, R.id.fitJobLvId);
		assertEquals("详情科技" + u, Robo.text(jobPage.findViewById(R.id.comNameTvId)));
		assertEquals("招聘人数：5人", Robo.text(jobPage.findViewById(R.id.recruitCountTvId)));
		assertEquals("面试倒计时：1天", Robo.text(jobPage.findViewById(R.id.faceFinshTvId)));
		assertEquals("综合薪资：4000~5000元", Robo.text(jobPage.findViewById(R.id.salaryTvId)));
		assertEquals("试用期：1个月", Robo.text(jobPage.findViewById(R.id.trialTvId)));
		assertEquals(" | 包吃 | 五险一金", Robo.texts(jobPage.findViewById(R.id.comFeatureLlId)));
		assertEquals(" | 空调车间 | 无尘车间", Robo.texts(jobPage.findViewById(R.id.workerEnvTvId)));
		assertEquals(View.GONE, jobPage.findViewById(R.id.jobDemandTitleTvId).getVisibility());
		assertTrue(Board.titles(jobPage.findViewById(R.id.otherJobLvId)).contains("检验员" + u));
		assertTrue(Board.titles(jobPage.findViewById(R.id.fitJobLvId)).contains("质检助理" + u));
		// Opening the detail counts one view on the stored job.
		assertEquals(1, job.views);

		ViewGroup tabs = detail.findViewById(R.id.tabLLId);
		// The last tab is the company page. Its fields load later, hence the wait on the industry
		// line.
		Robo.tap(tabs.getChildAt(tabs.getChildCount() - 1));
		View companyPage = Board.page(detail, R.id.recruitJobLvId);
		Robo.waitFor(() -> companyPage.findViewById(R.id.comIndustryTvId).getVisibility() == View.VISIBLE);
		assertEquals("公司行业：电子电器", Robo.text(companyPage.findViewById(R.id.comIndustryTvId)));
		assertEquals("公司规模：20-99人", Robo.text(companyPage.findViewById(R.id.comScaleTvId)));
		assertEquals("公司地点：上海市浦东新区张江路1号", Robo.text(companyPage.findViewById(R.id.comAddressTvId)));
		assertEquals(View.VISIBLE, companyPage.findViewById(R.id.barberFLId).getVisibility());
		assertEquals(1, ((ViewGroup) companyPage.findViewById(R.id.indicatorLLId)).getChildCount());
		assertTrue(Board.titles(companyPage.findViewById(R.id.recruitJobLvId)).contains("检验员" + u));

		Board.tapJob(jobPage.findViewById(R.id.otherJobLvId), "检验员" + u);
		assertEquals(Board.posted(company, "检验员" + u).id, Robo.next().getIntent().getStringExtra("POS_ID"));
		// Opening another job from the list finishes this detail rather than stacking a second
		// one.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void visitorLogsInFirstThenAppliesOnceAndACompanyCannotApply() {
		String u = Robo.newMobile();
		Store.Company company = Board.company("申请" + u, "江苏省南京市", false, Board.job("仓库管理" + u, "302", "南京", ""));
		Store.Job job = Board.posted(company, "仓库管理" + u);
		WorkerDetailActivity detail = Board.open(job);
		// A visitor's apply tap starts login for a result instead of applying.
		Robo.tap(detail, R.id.jobPublishTvId);
		assertLoginAsked(detail);

		String userId = Robo.worker("求职者" + u).user_id;
		// Once a worker is logged in, the same tap applies, and the server records the user and
		// job pair.
		Robo.tap(detail, R.id.jobPublishTvId);
		Robo.waitFor(() -> "职位申请成功".equals(Robo.toast()));
		assertTrue(Robo.server().applications().stream().anyMatch(a -> a.userId.equals(userId) && a.posId.equals(job.id)));
		assertFalse(detail.dialog.isShowing());

		// A second application for the same job is refused with a toast.
		Robo.tap(detail, R.id.jobPublishTvId);
		Robo.waitFor(() -> "您已申请过该职位".equals(Robo.toast()));

		Robo.company("c" + Robo.newMobile());
		// A company account gets no apply bar on the job.
		assertEquals(View.GONE, Board.open(job).findViewById(R.id.workLLId).getVisibility());
	}

	@Test
	public void consultationAboutTheJobIsPostedAndShownUnderIt() {
		String u = Robo.newMobile();
		Store.Company company = Board.company("咨询" + u, "湖北省武汉市", false, Board.job("前台接待" + u, "304", "武汉", ""));
		Store.Job job = Board.posted(company, "前台接待" + u);
		WorkerDetailActivity detail = Board.open(job);
		// Consultation, like applying, first sends a visitor to login.
		Robo.tap(detail, R.id.jobApplayTvId);
		assertLoginAsked(detail);

		String userId = Robo.worker("咨询者" + u).user_id;
		Robo.tap(detail, R.id.jobApplayTvId);
		PublishOnlineActivity ask = (PublishOnlineActivity) Robo.next();
		assertEquals("前台接待" + u, Robo.text(ask.findViewById(R.id.posNameTvId)));
		assertEquals("咨询" + u, Robo.text(ask.findViewById(R.id.comNameTvId)));
		assertEquals("4000~5000", Robo.text(ask.findViewById(R.id.comSalaryTvId)));
		// Confirming with no text only toasts, and the screen stays open.
		Robo.tap(ask, R.id.confirmBtnId);
		assertEquals("请输入内容", Robo.toast());

		Robo.type(ask.findViewById(R.id.publishEtId), "请问周末休息吗？");
		Robo.tap(ask, R.id.confirmBtnId);
		Robo.waitFor(ask::isFinishing);
		assertEquals("网络咨询发布成功。", Robo.toast());
		// The stored post links the user, the job and the text, with kind "0".
		assertTrue(Robo.server().posts().stream().anyMatch(p -> p.userId.equals(userId) && "0".equals(p.kind)
				&& p.jobId.equals(job.id) && p.content.equals("请问周末休息吗？")));

		View questions = Board.open(job).findViewById(R.id.publishLvId);
		Robo.waitFor(() -> questions.getVisibility() == View.VISIBLE); // the cached job, without it, shows first
		assertTrue(Robo.texts(((ListView) questions).getAdapter().getView(0, null, (ViewGroup) questions)).contains("请问周末休息吗？"));
	}

	@Test
	public void shareHandsTheJobToTheShareScreen() {
		String u = Robo.newMobile();
		Store.Company company = Board.company("分享" + u, "浙江省杭州市", true, Board.job("营业员" + u, "303", "杭州", ""));
		Store.Job job = Board.posted(company, "营业员" + u);
		WorkerDetailActivity detail = Board.open(job);
		Robo.tap(detail, R.id.titleRigthTvId);
		// The share screen records the last data it was shown, which these asserts read.
		Map<String, Object> shown = OnekeyShare.lastShown;
		// The text joins company, 招聘, job title, 薪资 and the salary range, with no spaces.
		assertEquals("分享" + u + "招聘营业员" + u + "薪资4000~5000", shown.get("text"));
		assertEquals(Robo.server().workUrl() + "getJobInfo?pos_id=" + job.id, shown.get("url"));
		assertTrue(((String) shown.get("imageUrl")).startsWith(Robo.server().imageUrl()));
	}

	/**
	 * Passes only when the next activity this screen started for a result is LoginActivity.
	 */
	static void assertLoginAsked(Activity screen) {
		assertEquals(LoginActivity.class.getName(),
				shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
