/*
 * Drives the register screen end to end against the in-process server that the tests share. Each
 * test starts logged out, fills one tab's fields through fillWorker or fillCompany, taps that
 * tab's button and reads the toast it brings. Success is checked in three places: the server's
 * stored record, the member id cached by MemoryCache, and the screen's result, which the login
 * screen passes on as its own. Refusals must leave the screen open with no member cached. Mobiles
 * and accounts come from Robo.newMobile, so each test works on its own records.
 */
package com.selnozo.grw_e.account;

import static com.selnozo.grw_e.account.Screens.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.LoginActivity;
import com.selnozo.grw_e.activity.RegisterActivity;
import com.selnozo.grw_e.utils.MemoryCache;

import server.Store;

/** Worker and company registration from the register screen's tabs, reached from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Test
	public void workerRegistersFromTheLoginScreen() {
		Robo.logout();
		// The login screen stays open under the register screen so that it can take the register
		// screen's result back.
		LoginActivity login = Robo.start(LoginActivity.class);
		Robo.tap(login, R.id.workerRegisterTvId);
		// Peeks the start intent before Robo.next takes the activity, since receiveResult below
		// needs that same intent.
		Intent registerIntent = Screens.started();
		RegisterActivity register = (RegisterActivity) Robo.next();
		String mobile = Robo.newMobile();

		// Mobile, name, password and a matching confirmation all pass the local checks, so the
		// server registers the worker.
		assertEquals("注册成功", fillWorker(register, mobile, "赵师傅", "abc123", "abc123"));
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertTrue(register.isFinishing());
		// Looks the new worker up by its fresh mobile; get() fails the test if the server stored
		// none.
		Store.Worker worker = Robo.server().workers().stream().filter(w -> w.mobile.equals(mobile)).findFirst().get();
		assertEquals("赵师傅", worker.name);
		assertEquals(worker.id, MemoryCache.getInstance().getCurrentMemeberId());
		// The login screen passes the registration on as a login.
		shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void companyRegistersFromItsTab() {
		Robo.logout();
		LoginActivity login = Robo.start(LoginActivity.class);
		// Tab 1 of the login screen is the company page. Its register link opens the register
		// screen already on its company tab, as the pager check below shows.
		View companyLogin = Screens.tab(login, 1, R.id.companyLoginBtnId);
		Robo.tap(companyLogin.findViewById(R.id.companyRegisterTvId));
		RegisterActivity register = (RegisterActivity) Robo.next();
		assertEquals(1, ((ViewPager) register.findViewById(R.id.pager)).getCurrentItem());
		// The account is a "co" prefix on a fresh mobile, and a second fresh mobile serves as the
		// contact mobile.
		String account = "co" + Robo.newMobile(), mobile = Robo.newMobile();

		assertEquals("注册成功", fillCompany(register, account, account + "@mail.example", "钱经理", mobile, "abc123", "abc123"));
		assertTrue(register.isFinishing());
		Store.Company company = Robo.server().companies().stream().filter(c -> c.account.equals(account)).findFirst().get();
		assertEquals(account + "@mail.example", company.email);
		assertEquals("钱经理", company.contact);
		assertEquals(mobile, company.mobile);
		// Registration also marks the cached member as a company, not a worker.
		assertTrue(MemoryCache.getInstance().isRegisterCompany());
		assertEquals(company.id, MemoryCache.getInstance().getCurrentMemeberId());
	}

	@Test
	public void registrationPromptsAndRefusals() {
		// A known worker mobile and a known company account give the server's duplicate refusal at
		// the end of each half.
		String known = Robo.worker("孙师傅").user_mobile;
		String knownAccount = "co" + Robo.newMobile();
		Robo.company(knownAccount);
		Robo.logout();
		RegisterActivity register = Robo.start(RegisterActivity.class);
		String mobile = Robo.newMobile();
		// Each call fixes the field the one before got wrong, so the prompts also show the order
		// of the checks: mobile, name, password, length, match. This mobile has 10 digits and is
		// refused before the name is looked at.
		assertEquals(string(R.string.prompt_mobile_not_standard), fillWorker(register, "1370000000", "周", "abc123", "abc123"));
		assertEquals(string(R.string.prompt_name_not_standard), fillWorker(register, mobile, "", "abc123", "abc123"));
		assertEquals(string(R.string.prompt_password_not_standard), fillWorker(register, mobile, "周", "abc123", ""));
		// abc12 has five characters, while the six-character abc123 passes, so this prompt is
		// about the password's form rather than its match.
		assertEquals(string(R.string.prompt_password_true_standard), fillWorker(register, mobile, "周", "abc12", "abc12"));
		assertEquals(string(R.string.prompt_password_equals_standard), fillWorker(register, mobile, "周", "abc123", "abc124"));
		// The request reaches the server only after every local check passes, and the server
		// refuses the mobile it already holds.
		assertEquals("该手机号已注册", fillWorker(register, known, "周", "abc123", "abc123"));

		String account = "co" + mobile;
		assertEquals(string(R.string.prompt_username_not_standard), fillCompany(register, "", "a@b.cn", "吴", mobile, "abc123", "abc123"));
		assertEquals(string(R.string.input_email), fillCompany(register, account, "a@b", "吴", mobile, "abc123", "abc123"));
		assertEquals(string(R.string.prompt_conact_name_not_standard), fillCompany(register, account, "a@b.cn", "", mobile, "abc123", "abc123"));
		assertEquals(string(R.string.prompt_mobile_not_standard), fillCompany(register, account, "a@b.cn", "吴", "1370000000", "abc123", "abc123"));
		assertEquals(string(R.string.prompt_password_not_standard), fillCompany(register, account, "a@b.cn", "吴", mobile, "", "abc123"));
		assertEquals(string(R.string.prompt_password_true_standard), fillCompany(register, account, "a@b.cn", "吴", mobile, "abc12", "abc12"));
		assertEquals(string(R.string.prompt_password_equals_standard), fillCompany(register, account, "a@b.cn", "吴", mobile, "abc123", "abc124"));
		assertEquals("该用户名已被注册", fillCompany(register, knownAccount, "a@b.cn", "吴", mobile, "abc123", "abc123"));
		// Fourteen refusals in a row leave the screen open and no member cached.
		assertFalse(register.isFinishing());
		assertFalse(MemoryCache.getInstance().isRegisterUser());
	}

	private static String fillWorker(RegisterActivity register, String mobile, String name, String pwd, String confirm) {
		// Switches to tab 0 on each call. Screens.tab returns the page holding the worker button,
		// so the ids below resolve on that page and not on the company page, which uses ids such
		// as pwdEtId as well.
		View page = Screens.tab(register, 0, R.id.workerRegisterBtnId);
		Robo.type(page.findViewById(R.id.acountEtId), mobile);
		Robo.type(page.findViewById(R.id.nameEtId), name);
		Robo.type(page.findViewById(R.id.pwdEtId), pwd);
		Robo.type(page.findViewById(R.id.confirmPwdEtId), confirm);
		return Screens.tapForToast(page, R.id.workerRegisterBtnId);
	}

	private static String fillCompany(RegisterActivity register, String account, String email, String contact,
			String mobile, String pwd, String confirm) {
		// Tab 1 is the company page; its fields are looked up on that page for the same reason as
		// in fillWorker.
		View page = Screens.tab(register, 1, R.id.companyRegisterBtnId);
		Robo.type(page.findViewById(R.id.usernameEtId), account);
		Robo.type(page.findViewById(R.id.emailEtId), email);
		Robo.type(page.findViewById(R.id.contactsEtId), contact);
		Robo.type(page.findViewById(R.id.contactsMobileEtId), mobile);
		Robo.type(page.findViewById(R.id.pwdEtId), pwd);
		Robo.type(page.findViewById(R.id.confirmPwdEtId), confirm);
		return Screens.tapForToast(page, R.id.companyRegisterBtnId);
	}
}
