/*
 * Walks the invite-then-template flow across several screens. It starts in received resumes in
 * invite mode, goes to the invitation form, then to the save screen a sent invitation starts, and
 * ends at the template list and its edit screen. Each step is checked both on screen and in the
 * store's applications, interviews and templates. A second test saves more templates than one page
 * holds, takes the store down and pulls for the next page, checking that the loaded page stays.
 */
package com.selnozo.grw_e.company;

import static com.selnozo.grw_e.Robo.tap;
import static com.selnozo.grw_e.Robo.text;
import static com.selnozo.grw_e.Robo.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import android.view.View;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.BaseActivity;
import com.selnozo.grw_e.activity.InvitationReadTemplateActivity;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;

import server.Store;

/**
 * Invite checked resumes to an interview (InvitationFaceActivity), then save the text as a
 * template, read the templates, edit one and delete it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InvitationTest {

	/**
	 * The company's saved templates in store order; each check expects just one, so get(0) is that
	 * one.
	 */
	private static List<Store.Template> templates(String comId) {
		return Robo.server().templates().stream().filter(t -> t.comId.equals(comId)).collect(Collectors.toList());
	}

	@Test
	public void invitesToAnInterviewAndKeepsTheTextAsATemplate() {
		Store.Company c = Desk.companyWithJobs("焊工");
		Store.Job welder = Desk.job(c.id, "焊工");
		Store.Worker wang = Desk.apply("王强", welder), li = Desk.apply("李娜", welder);
		Robo.login(c.account, 1);
		BaseActivity resumes = Desk.open(Robo.main(R.id.tabMe), R.id.receiveResumeICId);
		// Waits for the list before switching modes, so the select-all tick covers both
		// applicants.
		Desk.row(resumes.getWindow().getDecorView(), "王强");
		tap(resumes, R.id.titleRigthTvId);
		Desk.pick("邀请面试");
		Robo.tick(resumes.findViewById(R.id.itemCbId));
		BaseActivity invite = Desk.open(resumes, R.id.resumeEditStateTvId);

		// An empty invitation text only toasts: the form stays open and no loading dialog shows.
		tap(invite, R.id.sendBtnId);
		assertEquals("请输入面试邀请内容", Robo.toast());
		assertTrue(!invite.isFinishing() && !invite.dialog.isShowing());
		String message = "请于周一上午九点到公司面试";
		type(invite.findViewById(R.id.invitationFaceEtId), message);
		tap(invite, R.id.sendBtnId);
		// A successful send starts the save screen, taken from Robo.next() before the form is seen
		// finishing.
		BaseActivity save = (BaseActivity) Robo.next();
		Robo.waitFor(invite::isFinishing);
		assertEquals("邀请成功", Robo.toast());
		for (Store.Worker w : new Store.Worker[] { wang, li }) {
			Store.Application a = Desk.application(w, welder);
			// Both checked applications get status "1" and an interview whose remark is the typed
			// text.
			assertEquals("1", a.status);
			assertTrue(Robo.server().interviews().stream().anyMatch(i -> i.id.equals(a.interviewId) && message.equals(i.remark)));
		}

		assertEquals(message, text(save.findViewById(R.id.tv_msg)));
		// Blank spaces count as no name and give the same prompt as an empty field.
		type(save.findViewById(R.id.ed_msg), "  ");
		tap(save, R.id.sendBtnId);
		assertEquals("请输入模板名称", Robo.toast());
		type(save.findViewById(R.id.ed_msg), "周一面试");
		tap(save, R.id.sendBtnId);
		Desk.settle(save);
		assertEquals("保存成功", Robo.toast());
		assertEquals("周一面试|" + message, templates(c.id).get(0).name + "|" + templates(c.id).get(0).value);

		tap(save, R.id.titleRigthTvId);
		Desk.pick("读取模板");
		BaseActivity read = (BaseActivity) Robo.next();
		// The template row shows its name together with its full text.
		View row = Desk.row(read.getWindow().getDecorView(), "周一面试");
		assertEquals(message, text(row.findViewById(R.id.tv_msg)));

		// img_yes opens the edit screen prefilled with the name; img_no, used below, asks before
		// deleting.
		tap(row.findViewById(R.id.img_yes));
		BaseActivity update = (BaseActivity) Robo.next();
		assertEquals("周一面试", text(update.findViewById(R.id.ed_msg)));
		type(update.findViewById(R.id.ed_msg), "");
		tap(update, R.id.sendBtnId);
		assertEquals("请输入模板名称", Robo.toast());
		type(update.findViewById(R.id.ed_msg), "周二面试");
		tap(update, R.id.sendBtnId);
		Robo.waitFor(update::isFinishing);
		assertEquals("保存修改成功", Robo.toast());
		assertEquals("周二面试|" + message, templates(c.id).get(0).name + "|" + templates(c.id).get(0).value);

		// The list is resumed by hand after the edit screen closes, and the row is then found
		// under its new name.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(read);
		Desk.confirm(Desk.row(read.getWindow().getDecorView(), "周二面试").findViewById(R.id.img_no), "是否确认删除模板?");
		// The row leaves the list (Desk.names reads worker rows, which a template row is not).
		Robo.waitFor(() -> Robo.search(read.getWindow().getDecorView(), "周二面试") == null);
		assertTrue(templates(c.id).isEmpty());

		// Back from the template list, the save screen shows no loading dialog.
		read.finish();
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(save);
		assertFalse(save.dialog.isShowing());
	}

	@Test
	@Config(qualifiers = "h600dp")
	public void aFailedNextPageKeepsTheLoadedTemplates() {
		// Twenty-one templates are saved directly through AppCompanyCtr, one more than the 20 rows
		// the first page is expected to hold.
		Robo.company("tpl" + Robo.newMobile());
		for (int i = 1; i <= 21; i++) {
			String name = "模板" + i;
			Robo.call(AppCompanyCtr::new, c -> c.sendInvitationSaveRequest("请于周一面试", name, ""));
		}
		PullToRefreshListView list = Robo.start(InvitationReadTemplateActivity.class).findViewById(R.id.listLvId);
		Robo.waitFor(() -> list.getRefreshableView().getCount() == 20);
		Robo.settle();
		// With the store down, the next-page pull must fail and leave the 20 loaded rows shown.
		Robo.server().down = true;
		Robo.pull(list, -300);
		Robo.settle();
		assertTrue(list.isShown() && list.getRefreshableView().getCount() == 20);
	}
}
