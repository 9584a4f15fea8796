/*
 * Fills PostJobActivity, reached from my posts, and checks the 26 fields stored for the saved job.
 * Text rows are filled through Desk.edit or typed directly. Picker rows go through choose, which
 * taps the row, checks the popup's title and turns its wheels by index. The second test covers the
 * missing-title prompt, a failed save with the store down, and a typed '#' kept inside its own
 * field.
 */
package com.selnozo.grw_e.company;

import static com.selnozo.grw_e.Robo.tap;
import static com.selnozo.grw_e.Robo.text;
import static com.selnozo.grw_e.Robo.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.BaseActivity;

/** Post a job (PostJobActivity), reached from my posts on the company's "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class PostJobTest {

	/**
	 * Two hops: the "me" tab opens my posts, whose title-right button opens the form.
	 */
	private static BaseActivity openPostJob() {
		return Desk.open(Desk.open(Robo.main(R.id.tabMe), R.id.sendPostICId), R.id.titleRigthTvId);
	}

	/** Taps a picker row, checks the picker's title, turns its wheels to the items and confirms. */
	private static void choose(Activity a, int row, String title, int... items) {
		tap(a, row);
		assertEquals(title, text(Robo.popup().getContentView().findViewById(R.id.titleNameTvId)));
		Robo.wheels(items);
	}

	/** Ticks the check box of the work environment row with this name. */
	private static void tick(String name) {
		// The box is found through the parent the name's label shares with it.
		tap(((View) Robo.find(Robo.popup().getContentView(), name).getParent()).findViewById(R.id.itemCbId));
	}

	@Test
	public void postsAJobWithEveryFieldAndPicker() {
		String comId = Robo.company("post" + Robo.newMobile()).com_id;
		BaseActivity a = openPostJob();
		Desk.edit(a, R.id.positionalIcId, "电焊工");
		choose(a, R.id.postTypeIcId, "工种", 0, 1);
		// Wheel positions 1, 4, 2, 9, 30 give the time asserted below: next year, 5-3 09:30.
		choose(a, R.id.faceTimeIcId, "面试时间", 1, 4, 2, 9, 30);
		Desk.edit(a, R.id.faceAddressIcId, "北京朝阳区工业路1号");
		Desk.edit(a, R.id.recruitCountIcId, "12");
		choose(a, R.id.faceTypeIcId, "职位性质", 1);
		Desk.edit(a, R.id.workTimeIcId, "8:00-17:00");
		// Positions 4 and 2 on the salary wheels give 3000~4000.
		choose(a, R.id.salaryIcId, "综合薪资", 4, 2);
		choose(a, R.id.trainIcId, "试用期", 1);
		type(a.findViewById(R.id.salaryFormEtId), "月结");
		type(a.findViewById(R.id.fuliEtId), "五险一金");

		// The optional section stays hidden until its header is tapped; the same holds for job
		// requirements below.
		tap(a, R.id.otherJobTvId);
		assertEquals(View.VISIBLE, a.findViewById(R.id.otherJobLlid).getVisibility());
		choose(a, R.id.stayIcId, "住宿类型", 0);
		choose(a, R.id.foodIcId, "就餐类型", 2);
		tap(a, R.id.workEvnIcId);
		tick("空调车间");
		tick("长白班");
		// 确定 closes the environment popup and keeps both ticks.
		Desk.pick("确定");

		tap(a, R.id.jobRequireTvId);
		assertEquals(View.VISIBLE, a.findViewById(R.id.jobRequireLlId).getVisibility());
		choose(a, R.id.ageIcId, "年龄要求", 2, 10);
		choose(a, R.id.educationIcId, "学历要求", 2);
		choose(a, R.id.sexIcId, "性别", 1);
		choose(a, R.id.censusIcId, "户籍", 0, 1);
		choose(a, R.id.languageIcId, "语言要求", 1);
		choose(a, R.id.marryStateIcId, "婚姻状态", 0);
		choose(a, R.id.sightIcId, "视力要求", 1);
		choose(a, R.id.experienceIcId, "经验要求", 2);
		type(a.findViewById(R.id.otherRequireEtId), "能吃苦");
		type(a.findViewById(R.id.jobDutyEtId), "车间焊接");
		choose(a, R.id.entryTrainIcId, "入职培训", 0);
		Desk.edit(a, R.id.workAddressIcId, "北京朝阳区");

		// The year is computed rather than written in, so the expected text holds in any year.
		String time = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-5-3 09:30";
		assertEquals("技工 焊工", Robo.shown(a, R.id.postTypeIcId));
		assertEquals(time, Robo.shown(a, R.id.faceTimeIcId));
		assertEquals("3000~4000", Robo.shown(a, R.id.salaryIcId));
		assertEquals("空调车间 长白班", Robo.shown(a, R.id.workEvnIcId));
		assertEquals("北京 朝阳区", Robo.shown(a, R.id.censusIcId));
		assertEquals("1-3年", Robo.shown(a, R.id.experienceIcId));

		tap(a, R.id.sendJobTvId);
		Robo.waitFor(a::isFinishing);
		assertEquals("职位保存成功", Robo.toast());
		// Pickers store codes, not the text they show: the work type shown as 技工 焊工 is stored in
		// field 1 as "102".
		String[] expected = { "电焊工", "102", time, "北京朝阳区工业路1号", "12", "2", "8:00-17:00", "3000~4000", "1",
				"月结", "五险一金", "1", "3", "1,5", "20~30", "2", "1", "110105", "1", "0", "1", "2", "能吃苦", "车间焊接", "1",
				"北京朝阳区" };
		assertArrayEquals(expected, Desk.job(comId, "电焊工").fields);
		// A newly saved job is stored with check "2".
		assertEquals("2", Desk.job(comId, "电焊工").check);
	}

	@Test
	public void anEmptyTitleShowsItsPromptAndATypedHashStaysInItsField() {
		String comId = Robo.company("post" + Robo.newMobile()).com_id;
		BaseActivity a = openPostJob();
		Desk.edit(a, R.id.faceAddressIcId, "北京");
		// Without a title the save only toasts, showing no dialog and not finishing.
		tap(a, R.id.sendJobTvId);
		assertEquals("请输入职称名称", Robo.toast());
		assertTrue(!a.isFinishing() && !a.dialog.isShowing());

		Desk.edit(a, R.id.positionalIcId, "焊工#夜班");
		// A failed save is told and the screen stays.
		Robo.server().down = true;
		// With the store down the save fails and toasts the network message, and the form stays
		// for a retry.
		tap(a, R.id.sendJobTvId);
		Desk.settle(a);
		assertEquals("网络可能出问题，请重试!", Robo.toast());
		assertTrue(!a.isFinishing());
		Robo.server().down = false;

		// A typed '#' stays in its own field (as a full-width '＃') and the later fields keep their places.
		tap(a, R.id.sendJobTvId);
		Robo.waitFor(a::isFinishing);
		// Field 3, the interview place, is still 北京, so the '#' did not add a field.
		assertEquals("北京", Desk.job(comId, "焊工＃夜班").f(3));
	}
}
