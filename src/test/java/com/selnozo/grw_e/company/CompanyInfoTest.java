/*
 * Checks the company info screen reached from the "me" tab. It loads what registration stored:
 * contact name and mobile filled, the rest empty. Saving sends every field to the server and then
 * finishes the screen. Industry and scale are chosen on picker wheels, which the screen shows as
 * labels and the server keeps as codes. Saving checks the fields in screen order and names the
 * first empty one in a toast.
 */
package com.selnozo.grw_e.company;

import static com.selnozo.grw_e.Robo.tap;
import static com.selnozo.grw_e.Robo.text;
import static com.selnozo.grw_e.Robo.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.BaseActivity;

import server.Store;

/** Company info (MyCompanyActivity) from the company's "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoTest {

	/** Opens company info once it has loaded. */
	private static BaseActivity open() {
		// Desk.settle waits for the load, so fields are read after the reply has filled them.
		BaseActivity a = Desk.open(Robo.main(R.id.tabMe), R.id.meCompanyICId);
		Desk.settle(a);
		return a;
	}

	private static String field(Activity a, int row) {
		return text(a.findViewById(row).findViewById(R.id.valueItemEtId));
	}

	/** Taps save and checks the prompt it shows. */
	private static void save(Activity a, String prompt) {
		tap(a, R.id.saveResumeTvId);
		assertEquals(prompt, Robo.toast());
	}

	@Test
	public void loadsEditsWithThePickersAndSaves() {
		String comId = Robo.company("info" + Robo.newMobile()).com_id;
		String mobile = Desk.company(comId).mobile;
		BaseActivity a = open();
		assertEquals("张经理", field(a, R.id.comContactPeopleIcId));
		assertEquals(mobile, field(a, R.id.comContactPhoneIcId));
		// Registration fills the contact and mobile, but the company name starts empty.
		assertEquals("", field(a, R.id.comNameIcId));

		Desk.edit(a, R.id.comNameIcId, "恒达电子");
		tap(a, R.id.comIndustryIcId);
		// Wheel positions 0 then 1 show 機械制造 here as 机械制造, which the server stores as industry 12;
		// scale position 2 shows 100-499人 and is stored as 3.
		Robo.wheels(0, 1);
		assertEquals("机械制造", Robo.shown(a, R.id.comIndustryIcId));
		tap(a, R.id.comScaleIcId);
		Robo.wheels(2);
		assertEquals("100-499人", Robo.shown(a, R.id.comScaleIcId));
		Desk.edit(a, R.id.comAddressIcId, "苏州工业园区星湖街1号");
		type(a.findViewById(R.id.comDescEtId), "电子元件制造");
		Desk.edit(a, R.id.comContactPeopleIcId, "刘经理");
		tap(a, R.id.saveResumeTvId);
		// A failed save leaves the screen open (see the next test), so finishing here means the
		// save went through.
		Robo.waitFor(a::isFinishing);
		Store.Company c = Desk.company(comId);
		// The mobile was never edited and must come back unchanged.
		assertEquals("恒达电子|12|3|苏州工业园区星湖街1号|电子元件制造|刘经理|" + mobile,
				String.join("|", c.name, c.industry, c.scale, c.address, c.introduction, c.contact, c.mobile));

		BaseActivity again = open();
		// The cached reply (from before the save) shows first, then the server's.
		Robo.waitFor(() -> "恒达电子".equals(field(again, R.id.comNameIcId)));
		assertEquals("机械制造", Robo.shown(again, R.id.comIndustryIcId));
		assertEquals("100-499人", Robo.shown(again, R.id.comScaleIcId));
		assertEquals("电子元件制造", text(again.findViewById(R.id.comDescEtId)));
	}

	@Test
	public void eachEmptyFieldShowsItsPromptAndATypedHashStaysInItsField() {
		String comId = Robo.company("info" + Robo.newMobile()).com_id;
		BaseActivity a = open();
		// Each save names the first empty field, and filling it moves the prompt on: name,
		// industry, scale, address, description, contact, phone.
		save(a, "请输入公司名称");
		Desk.edit(a, R.id.comNameIcId, "恒达电子");
		save(a, "请输入公司行业");
		tap(a, R.id.comIndustryIcId);
		Robo.wheels(1, 0);
		save(a, "请输入公司规模");
		tap(a, R.id.comScaleIcId);
		Robo.wheels(0);
		save(a, "请输入公司地址");
		Desk.edit(a, R.id.comAddressIcId, "苏州");
		save(a, "请输入公司描述");
		type(a.findViewById(R.id.comDescEtId), "餐饮");
		// Contact and phone come filled from registration, so they are cleared to reach their
		// prompts.
		Desk.edit(a, R.id.comContactPeopleIcId, "");
		save(a, "请输入联系人");
		Desk.edit(a, R.id.comContactPeopleIcId, "刘经理");
		Desk.edit(a, R.id.comContactPhoneIcId, "");
		save(a, "请输入联系人电话");
		// None of the refused saves reached the server; the name is still empty.
		assertEquals("", Desk.company(comId).name);

		Desk.edit(a, R.id.comContactPhoneIcId, "13900000000");
		// A failed save is told and the screen stays.
		Robo.server().down = true;
		tap(a, R.id.saveResumeTvId);
		// Desk.settle waits out the failed request before the toast is read.
		Desk.settle(a);
		assertEquals("网络可能出问题，请重试!", Robo.toast());
		assertFalse(a.isFinishing());
		Robo.server().down = false;

		// A typed '#' stays in its own field (as a full-width '＃') and the later fields keep their places.
		type(a.findViewById(R.id.comDescEtId), "餐饮#酒店");
		tap(a, R.id.saveResumeTvId);
		Robo.waitFor(a::isFinishing);
		Store.Company c = Desk.company(comId);
		assertEquals("恒达电子|苏州|餐饮＃酒店|刘经理|13900000000",
				String.join("|", c.name, c.address, c.introduction, c.contact, c.mobile));
	}
}
