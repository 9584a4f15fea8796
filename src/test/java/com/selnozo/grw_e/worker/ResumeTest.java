/*
 * Tests MyResumeActivity, opened from the "me" tab. A resume saved through AppWorkerCtr loads into
 * the rows as labels; every picker row is changed by wheel positions; saving stores codes on the
 * server and finishes the screen. On an empty resume, save is refused with each field's prompt, in
 * form order, until that row is chosen. shown and stored join the screen rows and the server
 * fields in the same order as ROWS, so one assertion compares all eight.
 */
package com.selnozo.grw_e.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.activity.MyResumeActivity;
import com.selnozo.grw_e.mode.AppResume;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.MemoryCache;

import server.Store;

/** My resume: load, edit every field with its picker, save; the prompts of empty fields. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

	/** The picker rows, in form order. */
	private static final int[] ROWS = { R.id.sexIcId, R.id.birthdayIcId, R.id.censusIcId, R.id.locationIcId,
			R.id.hopeAddressIcId, R.id.hopePosId, R.id.workStateIcId, R.id.marryStateIcId };

	/** What the picker rows show. */
	private static String shown(Activity a) {
		StringBuilder s = new StringBuilder();
		for (int row : ROWS) {
			// The separator goes only between rows, never before the first.
			s.append(s.length() == 0 ? "" : "|").append(Robo.shown(a, row));
		}
		return s.toString();
	}

	/** The resume as the server keeps it, without the name. */
	private static String stored(AppUser user) {
		Store.Resume r = Me.stored(user).resume;
		// The field order matches ROWS: stay is the current location row, expectedPlace the
		// hoped-for place.
		return String.join("|", r.sex, r.birthdate, r.census, r.stay, r.expectedPlace, r.expectedPosition,
				r.workState, r.married);
	}

	/**
	 * Taps a row to open its picker, then sets the wheels. With no positions given, each wheel
	 * keeps its first entry.
	 */
	private static void choose(Activity a, int row, int... positions) {
		Robo.tap(a, row);
		Robo.wheels(positions);
	}

	private static Activity openResume() {
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		Robo.tap(main, R.id.resumeICId);
		Activity resume = Robo.next();
		assertTrue(resume instanceof MyResumeActivity);
		return resume;
	}

	@Test
	public void resumeLoadsEditsAndSaves() {
		AppUser user = Robo.worker("林涛");
		// The comma list holds the name first and then the eight fields in form order. The
		// assertion below expects it to load as 男, 苏州, 朝阳区, 电工 and so on.
		Robo.call(AppWorkerCtr::new, c -> c.sendSaveResumeRequest("林涛,1,1990-5-3,320500,江苏 苏州,110105,101,2,1"));

		Activity resume = openResume();
		Robo.waitFor(() -> Robo.shown(resume, R.id.sexIcId).length() > 0);
		// The mobile row shows the login account.
		assertEquals(user.user_login_account, Robo.shown(resume, R.id.mobileIcId));
		assertEquals("男|1990-5-3|苏州|江苏 苏州|朝阳区|电工|离职，正在找工作|未婚", shown(resume));

		View name = resume.findViewById(R.id.usernameIcId).findViewById(R.id.valueItemEtId);
		Robo.type(name, "林海涛");
		choose(resume, R.id.sexIcId, 1);
		// The wheels take indexes. Year 1995 − 1950 = 45, month index 11 for December and day
		// index 24 for the 25th give 1995-12-25.
		choose(resume, R.id.birthdayIcId, 1995 - 1950, 11, 24);
		choose(resume, R.id.censusIcId, 2, 1);
		choose(resume, R.id.locationIcId, 5, 0);
		choose(resume, R.id.hopeAddressIcId, 0, 2);
		choose(resume, R.id.hopePosId, 2, 1);
		choose(resume, R.id.workStateIcId, 3);
		choose(resume, R.id.marryStateIcId, 1);
		assertEquals("女|1995-12-25|上海 浦东新区|浙江 杭州|北京 海淀区|文员 仓管|暂不找工作|已婚", shown(resume));

		Robo.tap(resume, R.id.saveResumeTvId);
		Robo.waitFor(() -> "简历保存成功".equals(Robo.toast()));
		assertTrue(resume.isFinishing());
		// The location is stored as the text shown, 浙江 杭州, while census and hoped place are stored
		// as codes.
		assertEquals("2|1995-12-25|310115|浙江 杭州|110108|302|4|2", stored(user));
		// The edited name is saved on its own field.
		assertEquals("林海涛", Me.stored(user).name);
	}

	@Test
	public void eachEmptyFieldShowsItsPrompt() {
		AppUser user = Robo.worker("高峰");
		AppResume before = MemoryCache.getInstance().getResumeInfo();
		Activity resume = openResume();
		// The (empty) resume has arrived.
		Robo.waitFor(() -> MemoryCache.getInstance().getResumeInfo() != before);
		View name = resume.findViewById(R.id.usernameIcId).findViewById(R.id.valueItemEtId);
		Robo.type(name, "");
		Robo.tap(resume, R.id.saveResumeTvId);
		// The name is checked before any picker.
		assertEquals("请输入姓名", Robo.toast());
		Robo.type(name, "高峰");
		String[] prompts = { "请选择性别", "请选择生日", "请选择户籍", "请选择所在地", "请选择期望地", "请选择期望工种",
				"请选择期望工作状态", "请选择期望感情状态" };
		for (int i = 0; i < ROWS.length; i++) {
			Robo.tap(resume, R.id.saveResumeTvId);
			assertEquals(prompts[i], Robo.toast());
			// The first entry of each picker, as shown.
			choose(resume, ROWS[i]);
		}
		Robo.tap(resume, R.id.saveResumeTvId);
		Robo.waitFor(() -> "简历保存成功".equals(Robo.toast()));
		// These are the values stored when every picker is left on its first entry.
		assertEquals("1|1990-1-1|110101|北京 东城区|110101|101|1|1", stored(user));
	}
}
