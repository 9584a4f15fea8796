/*
 * Tests drive the real login screen against the in-process server: each test makes or picks an
 * account, logs out so the app is a visitor, opens the main screen's me tab and follows the login
 * activity it starts. Each check compares the message Screens.login returns for one tab's fields,
 * and MemoryCache then tells who is logged in. A successful login finishes the screen with
 * RESULT_OK, and the test hands that result back to the main screen itself.
 */
package com.selnozo.grw_e.account;

import static com.selnozo.grw_e.account.Screens.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.LoginActivity;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.utils.MemoryCache;

/** Worker and company login from the login screen's two tabs, reached by a visitor's "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void workerLogsInFromTheMeTab() {
		AppUser worker = Robo.worker("王师傅");
		// Registering logs the member in, so log out to reach the visitor's me tab.
		Robo.logout();
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		// As a visitor the me tab starts the login screen; its intent is kept to return the result
		// later.
		Intent loginIntent = Screens.started();
		LoginActivity login = (LoginActivity) Robo.next();

		// A wrong password must keep the screen open and leave nobody logged in.
		assertEquals("密码错误", Screens.login(login, false, worker.user_mobile, "654321"));
		assertFalse(login.isFinishing());
		assertFalse(MemoryCache.getInstance().isRegisterUser());

		assertEquals("登录成功", Screens.login(login, false, worker.user_mobile, Robo.PASSWORD));
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// For a worker the current member id is its user_id.
		assertEquals(worker.user_id, MemoryCache.getInstance().getCurrentMemeberId());
		// Back on the main screen the "me" tab shows the worker's page.
		shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
		assertEquals("王师傅", Robo.text(main.findViewById(R.id.usernameIdTvId)));
	}

	@Test
	public void companyLogsInFromItsTab() {
		String account = "co" + Robo.newMobile();
		AppUser company = Robo.company(account);
		Robo.logout();
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		Intent loginIntent = Screens.started();
		LoginActivity login = (LoginActivity) Robo.next();

		// true selects the company tab, which takes an account name rather than a mobile.
		assertEquals("密码错误", Screens.login(login, true, account, "654321"));
		assertFalse(MemoryCache.getInstance().isRegisterUser());
		assertEquals("登录成功", Screens.login(login, true, account, Robo.PASSWORD));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(MemoryCache.getInstance().isRegisterCompany());
		// For a company the current member id is its com_id, not a user id.
		assertEquals(company.com_id, MemoryCache.getInstance().getCurrentMemeberId());
		shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
		assertNotNull(main.findViewById(R.id.comNameIdTvId));
	}

	@Test
	public void loginPromptsAndRefusals() {
		Robo.logout();
		LoginActivity login = Robo.start(LoginActivity.class);
		String unknown = Robo.newMobile();
		// Ten digits, one short of newMobile's eleven, get the mobile format prompt.
		assertEquals(string(R.string.prompt_mobile_not_standard), Screens.login(login, false, "1370000000", "123456"));
		// An empty password gets its own prompt, checked on each tab.
		assertEquals(string(R.string.prompt_password_not_standard), Screens.login(login, false, unknown, ""));
		// A well-formed mobile that no test registered is refused as unregistered.
		assertEquals("该手机号未注册", Screens.login(login, false, unknown, "123456"));

		assertEquals(string(R.string.prompt_username_not_standard), Screens.login(login, true, "", "123456"));
		assertEquals(string(R.string.prompt_password_not_standard), Screens.login(login, true, "co" + unknown, ""));
		// The same fresh number with the co prefix is refused as an unknown account.
		assertEquals("该账号不存在", Screens.login(login, true, "co" + unknown, "123456"));
		assertFalse(login.isFinishing());
		assertFalse(MemoryCache.getInstance().isRegisterUser());
	}
}
