/*
 * Tests reach the password screen from the logged-in member's me tab through the settings icon,
 * type into its three fields and read the message shown after tapping confirm. A success finishes
 * the screen, and the new password must then work in Screens.assertLogsIn. For a company the
 * screen's second tab shows email, phone and licence, and each field's check box is ticked exactly
 * when its text is non-empty. The licence reads 已认证 only after the server's company record gets a
 * licence file and the company logs in again.
 */
package com.selnozo.grw_e.account;

import static com.selnozo.grw_e.account.Screens.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.CheckBox;
import android.widget.TabHost;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.activity.ModifyPasswrodActivity;
import com.selnozo.grw_e.mode.AppUser;

/** Change password from the "me" tab's settings, and the company's certification tab. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {

	@Test
	public void workerChangesPassword() {
		AppUser worker = Robo.worker("卫师傅");
		ModifyPasswrodActivity modify = openSettings();
		// Only the old password is wrong here, so the refusal comes from it.
		assertEquals("原密码错误", change(modify, "654321", "new654", "new654"));
		assertFalse(modify.isFinishing());
		assertEquals("密码修改成功", change(modify, Robo.PASSWORD, "new654", "new654"));
		assertTrue(modify.isFinishing());
		Screens.assertLogsIn(false, worker.user_mobile, "new654");
	}

	@Test
	public void companyChangesPasswordAndSeesItsCertification() {
		String account = "co" + Robo.newMobile();
		AppUser company = Robo.company(account);
		ModifyPasswrodActivity modify = openSettings();
		tab(modify, 1);
		assertCertified(modify, R.id.et_email, R.id.cb_email, company.com_email);
		assertCertified(modify, R.id.et_phone, R.id.cb_phone, company.com_mobile);
		// With no licence on file yet, the text is empty and the box unticked.
		assertCertified(modify, R.id.et_business_license, R.id.cb_business_license, "");

		tab(modify, 0);
		assertEquals("原密码错误", change(modify, "654321", "new654", "new654"));
		assertEquals("密码修改成功", change(modify, Robo.PASSWORD, "new654", "new654"));
		assertTrue(modify.isFinishing());

		// Once a licence is on file, the next login shows it certified.
		Robo.server().companies().stream().filter(c -> c.account.equals(account)).findFirst().get().licence = "licence.png";
		// Logging in again picks up the licence set directly on the in-process server.
		Screens.assertLogsIn(true, account, "new654");
		modify = openSettings();
		tab(modify, 1);
		assertCertified(modify, R.id.et_business_license, R.id.cb_business_license, "已认证");
	}

	@Test
	public void changePasswordPrompts() {
		Robo.worker("蒋师傅");
		ModifyPasswrodActivity modify = openSettings();
		// An empty old password is refused before the new ones are looked at.
		assertEquals(string(R.string.prompt_password_not_standard), change(modify, "", "new654", "new654"));
		assertEquals(string(R.string.prompt_password_equals_standard), change(modify, Robo.PASSWORD, "", "new654"));
		// A mismatched confirmation gets the same prompt as an empty new password.
		assertEquals(string(R.string.prompt_password_equals_standard), change(modify, Robo.PASSWORD, "new654", "new655"));
		// new65 has five characters, one fewer than the accepted new654.
		assertEquals(string(R.string.prompt_password_true_standard), change(modify, Robo.PASSWORD, "new65", "new65"));
		assertFalse(modify.isFinishing());
	}

	/** The logged-in member's main screen, "me" tab, settings. */
	private static ModifyPasswrodActivity openSettings() {
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		Robo.tap(main, R.id.settingICId);
		return (ModifyPasswrodActivity) Robo.next();
	}

	/** What a tap on tab i does (Robolectric's TabHost keeps no tab views to tap). */
	private static void tab(ModifyPasswrodActivity modify, int i) {
		TabHost tabs = modify.findViewById(R.id.tabhost);
		tabs.setCurrentTab(i);
		assertEquals(i == 0 ? "psw" : "verity", tabs.getCurrentTabTag());
	}

	private static void assertCertified(ModifyPasswrodActivity modify, int textId, int checkId, String text) {
		assertEquals(text, Robo.text(modify.findViewById(textId)));
		// The box is ticked exactly when the expected text is non-empty.
		assertEquals(!text.isEmpty(), ((CheckBox) modify.findViewById(checkId)).isChecked());
	}

	private static String change(ModifyPasswrodActivity modify, String old, String pwd, String confirm) {
		Robo.type(modify.findViewById(R.id.oldPwdEtId), old);
		Robo.type(modify.findViewById(R.id.newPwdEtId), pwd);
		Robo.type(modify.findViewById(R.id.confirmPwdEtId), confirm);
		// The message after the confirm tap is the result each check compares.
		return Screens.tapForToast(modify, R.id.confirmBtnId);
	}
}
