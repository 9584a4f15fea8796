/*
 * Builds the worker's applications through the app's controllers via Robo.call, switching accounts
 * with Robo.login between the company (type 1) and the worker (type 0). It then checks the
 * MyInterviewActivity tabs opened from the me tab. The applications map, filled by setUp and
 * viewedOnly, links each job title to its application id. stored uses that id to read the server's
 * record, so each screen action is checked against what the server kept. list, tab and progress
 * wait until a list holds the expected rows before the tests tap into it.
 */
package com.selnozo.grw_e.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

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
import com.selnozo.grw_e.activity.MyInterviewActivity;
import com.selnozo.grw_e.mode.AppCompanyResume;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.service.AppJobCtr;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;

import server.Store;

/**
 * My applications in three tabs. A company posts four jobs, the worker applies to each, the
 * company invites all four and then turns the last two down, all through the app's controllers.
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewTest {

	/**
	 * The job titles double as row keys, since rows are found by title, so all five must differ.
	 */
	private static final String CONFIRM = "电工", END = "焊工", FAILED = "钳工", FAILED_TOO = "叉车工", VIEWED = "仓管";

	/**
	 * Set by setUp; viewedOnly uses its login account to switch back to the worker.
	 */
	private AppUser worker;
	/** Application ids by job title. */
	private final Map<String, String> applications = new HashMap<String, String>();

	private void setUp(String name) {
		// A new company per setUp, so its posted and received lists hold only these four jobs.
		String account = "hr" + Robo.newMobile();
		Robo.company(account);
		for (String title : new String[] { CONFIRM, END, FAILED, FAILED_TOO }) {
			Robo.postJob(title, "", "", "", "", "", "", "5000");
		}
		// Reads the company's posts back to get the server's pos_id of each job.
		AppCompanyCtr company = Robo.call(AppCompanyCtr::new, c -> c.sendGetMyPostRequest(1, ""));
		worker = Robo.worker(name);
		for (int i = company.posJobs.size() - 1; i >= 0; i--) {
			String posId = company.posJobs.get(i).pos_id;
			Robo.call(AppJobCtr::new, c -> c.sendApplyFaceRequest(posId));
		}

		// Back as the company, each received application's id is kept by title and appended with #
		// between ids (11 then 12 gives 11#12), so one invitation covers all four.
		Robo.login(account, 1);
		StringBuilder all = new StringBuilder();
		for (AppCompanyResume r : Robo.call(AppCompanyCtr::new, c -> c.sendGetMyReceiveResumeRequest(1, "", "")).companyResumes) {
			applications.put(r.pos_name, r.fol_id);
			all.append(all.length() == 0 ? "" : "#").append(r.fol_id);
		}
		Robo.call(AppCompanyCtr::new, c -> c.sendInvitationFaceRequest("周一上午9点到厂面试", all.toString()));
		// Of the invited applications, the two titled FAILED and FAILED_TOO get status 2, which
		// puts them under the 申请失败 tab.
		for (AppCompanyResume face : Robo.call(AppCompanyCtr::new, c -> c.sendGetMyFaceResumeRequest(1, "", "")).faceResumes) {
			if (face.pos_name.equals(FAILED) || face.pos_name.equals(FAILED_TOO)) {
				Robo.call(AppCompanyCtr::new, c -> c.sendUpdateFaceStatusRequest(face.id, 2));
			}
		}
		// Ends logged in as the worker, which open and the tests rely on.
		Robo.login(worker.user_login_account, 0);
	}

	/** One more application, which another company has opened (企业已查看) but not answered. */
	private Store.Application viewedOnly() {
		// Another company posts one job; the worker applies, and the company only marks it read,
		// with no invitation.
		String account = "hr" + Robo.newMobile();
		Robo.company(account);
		Robo.postJob(VIEWED);
		String posId = Robo.call(AppCompanyCtr::new, c -> c.sendGetMyPostRequest(1, "")).posJobs.get(0).pos_id;
		Robo.login(worker.user_login_account, 0);
		Robo.call(AppJobCtr::new, c -> c.sendApplyFaceRequest(posId));
		Robo.login(account, 1);
		String folId = Robo.call(AppCompanyCtr::new, c -> c.sendGetMyReceiveResumeRequest(1, "", "")).companyResumes.get(0).fol_id;
		Robo.call(AppCompanyCtr::new, c -> c.sendUpdateReadRequest(folId));
		Robo.login(worker.user_login_account, 0);
		// The id goes under VIEWED so stored can find the record.
		applications.put(VIEWED, folId);
		return stored(VIEWED);
	}

	private Store.Application stored(String title) {
		String id = applications.get(title);
		// Searches all of the server's applications by id; get fails the test if the id is
		// missing.
		return Robo.server().applications().stream().filter(a -> a.id.equals(id)).findFirst().get();
	}

	private static MyInterviewActivity open() {
		// The applications screen opens from the me tab's applyICId entry, and Robo.next returns
		// the activity it started.
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		Robo.tap(main, R.id.applyICId);
		Activity screen = Robo.next();
		assertTrue(screen instanceof MyInterviewActivity);
		return (MyInterviewActivity) screen;
	}

	/** The list of the tab on screen, once it shows rows. */
	private static ListView list(Activity screen, int rows) {
		ViewPager pager = screen.findViewById(R.id.pager);
		// Me.page gives the page on screen; its pull-to-refresh view wraps the real ListView,
		// whose count is polled.
		ListView list = ((PullToRefreshListView) Me.page(pager).findViewById(R.id.listLvId)).getRefreshableView();
		Robo.waitFor(() -> list.getCount() == rows);
		return list;
	}

	private static ListView tab(Activity screen, String name, int rows) {
		// A tab is found by its visible label text anywhere in the window.
		Robo.tap(Robo.find(screen.getWindow().getDecorView(), name));
		return list(screen, rows);
	}

	/** Opens a row's progress, as the worker reads it, and returns the row. */
	private static View progress(ListView list, String title) {
		// The row is found by its job title, and tapping the detail toggle must open its progress
		// panel.
		View row = Me.row(list, R.id.posNameTvId, title);
		Robo.tap(row.findViewById(R.id.jobStateDetailTvId));
		assertEquals(View.VISIBLE, row.findViewById(R.id.jobStateDetailRlId).getVisibility());
		return row;
	}

	@Test
	public void invitationsAreConfirmedOrEnded() {
		setUp("孙磊");
		MyInterviewActivity screen = open();
		// Four rows, since setUp creates only four applications.
		ListView list = list(screen, 4);
		View row = progress(list, CONFIRM);
		assertEquals("邀请面试", Robo.text(row.findViewById(R.id.messageTvId)));
		// The invitation text the company sent appears after the 邀请面试： prefix.
		assertEquals("邀请面试：周一上午9点到厂面试", Robo.text(row.findViewById(R.id.applyStrTvId)));
		Robo.tap(row.findViewById(R.id.jobConfirmTvId));
		// Both the server record and the toast are polled because the confirm request is
		// asynchronous.
		Robo.waitFor(() -> "确认面试".equals(stored(CONFIRM).message) && "操作成功".equals(Robo.toast()));
		// The row is looked up again after the change, since the list may have rebound its views.
		row = Me.row(list, R.id.posNameTvId, CONFIRM);
		assertEquals("确认面试", Robo.text(row.findViewById(R.id.messageTvId)));
		assertEquals(View.GONE, row.findViewById(R.id.jobConfirmTvId).getVisibility());
		assertEquals("0", stored(CONFIRM).status);

		row = progress(list, END);
		Robo.tap(row.findViewById(R.id.jobCancelTvId));
		Robo.waitFor(() -> "协议终止".equals(Robo.text(Me.row(list, R.id.posNameTvId, END).findViewById(R.id.messageTvId))));
		// Ending an invitation sets mesStatus 5 on the server and shows 协议终止 in the row.
		assertEquals("5", stored(END).mesStatus);
		// A turned-down application shows only its news, no answer buttons.
		assertEquals(View.GONE, progress(list, FAILED).findViewById(R.id.jobConfirmTvId).getVisibility());
	}

	@Test
	public void unreadTabOpensAndDropsAnswered() {
		setUp("钱进");
		Store.Application viewed = viewedOnly();
		MyInterviewActivity screen = open();
		// Five rows: the four from setUp plus the viewed-only one.
		list(screen, 5);
		ListView unread = tab(screen, "未读申请", 5);
		// Opening a row clears it, also before an invitation.
		assertEquals("企业已查看", Robo.text(progress(unread, VIEWED).findViewById(R.id.messageTvId)));
		// Opening a row sets workerRead to 1 on the server.
		Robo.waitFor(() -> "1".equals(viewed.workerRead));
		// FAILED starts unread, so the next open is seen to change it.
		assertEquals("0", stored(FAILED).workerRead);
		progress(unread, FAILED);
		Robo.waitFor(() -> "1".equals(stored(FAILED).workerRead));

		Robo.tap(progress(unread, CONFIRM).findViewById(R.id.jobConfirmTvId));
		// Confirming drops the row from the unread tab, taking it from 5 rows to 4.
		Robo.waitFor(() -> unread.getCount() == 4);
		assertNull(Me.row(unread, R.id.posNameTvId, CONFIRM));
		assertEquals("确认面试", stored(CONFIRM).message);
	}

	@Test
	public void failedApplicationsAreDeleted() {
		setUp("李娜");
		MyInterviewActivity screen = open();
		list(screen, 4);
		View delete = screen.findViewById(R.id.titleRigthTvId);
		// The delete action stays hidden on the first tab and appears only on 申请失败.
		assertEquals(View.GONE, delete.getVisibility());
		ListView failed = tab(screen, "申请失败", 2);
		assertEquals(View.VISIBLE, delete.getVisibility());
		Robo.tap(delete);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.checkLlId).getVisibility());
		// Deleting with nothing ticked only shows a warning.
		Robo.tap(screen, R.id.resumeEditStateTvId);
		assertEquals("请选择你需要操作内容", Robo.toast());

		Robo.tap(Me.row(failed, R.id.posNameTvId, FAILED).findViewById(R.id.resumeStateCbId));
		Robo.tap(screen, R.id.resumeEditStateTvId);
		// Deleting sets workerDeleted on the server record and takes the tab from 2 rows to 1; the
		// check bar then closes.
		Robo.waitFor(() -> failed.getCount() == 1 && stored(FAILED).workerDeleted);
		assertEquals(View.GONE, screen.findViewById(R.id.checkLlId).getVisibility());
		assertTrue(Me.row(failed, R.id.posNameTvId, FAILED_TOO) != null);

		// Cancel after the select-all box hides the boxes again.
		Robo.tap(delete);
		Robo.tick(screen.findViewById(R.id.itemCbId));
		Robo.tap(screen, R.id.resumeEditCancelTvId);
		View box = Me.row(failed, R.id.posNameTvId, FAILED_TOO).findViewById(R.id.resumeStateCbId);
		assertEquals(View.GONE, box.getVisibility());

		// The last one too, with the select-all box: the tab is empty then.
		Robo.tap(delete);
		Robo.tick(screen.findViewById(R.id.itemCbId));
		Robo.tap(screen, R.id.resumeEditStateTvId);
		Robo.waitFor(() -> stored(FAILED_TOO).workerDeleted);
		View page = Me.page((ViewPager) screen.findViewById(R.id.pager));
		// With no rows left, the empty view shows in place of the list, and the delete action
		// hides again.
		Robo.waitFor(() -> page.findViewById(R.id.listEmptyLLId).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.findViewById(R.id.listLvId).getVisibility());
		assertEquals(View.GONE, delete.getVisibility());
	}
}
