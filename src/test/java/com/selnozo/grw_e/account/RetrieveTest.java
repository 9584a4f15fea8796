/*
 * Covers password reset for both kinds of account, reached from the login screen's forgot links. A
 * reset starts at the code button, which asks the server to send a code and starts the button's
 * countdown. The code the server recorded is read back through sentCode and typed, with the new
 * password, by reset. Success finishes the screen with result code 100. The new password then
 * works at the login screen, which stayed open behind it, and the old one fails. The last test
 * walks through the local prompts and server refusals of both screens.
 */
package com.selnozo.grw_e.account;

import static com.selnozo.grw_e.account.Screens.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.CompanyRetrieveActivity;
import com.selnozo.grw_e.activity.LoginActivity;
import com.selnozo.grw_e.activity.WorkerRetrieveActivity;

/**
 * Password reset from the login screen's "forgot" links, a worker with the code sent to
 * the mobile, a company with the code sent by mail; then login with the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrieveTest {

	@Test
	public void workerResetsWithTheSmsCodeThenLogsIn() {
		// The worker's mobile is also its login account on the worker page.
		String mobile = Robo.worker("陈师傅").user_mobile;
		Robo.logout();
		LoginActivity login = Robo.start(LoginActivity.class);
		Robo.tap(login, R.id.workerForgetTvId);
		WorkerRetrieveActivity retrieve = (WorkerRetrieveActivity) Robo.next();

		Robo.type(retrieve.findViewById(R.id.acountEtId), mobile);
		assertEquals("请等待接收短信", Screens.tapForToast(retrieve, R.id.codeBtnId));
		// true: the worker's countdown is run to its end.
		assertCountdown(retrieve, true);
		// sentCode reads the code the server recorded for this mobile when the button was tapped.
		assertEquals("修改成功", reset(retrieve, mobile, Robo.server().sentCode(mobile), "new654", "new654"));
		assertTrue(retrieve.isFinishing());
		// 100 is the result code the retrieve screens set on success, rather than RESULT_OK.
		assertEquals(100, shadowOf(retrieve).getResultCode());
		// Both logins run on the login screen that stayed open behind the reset; the old
		// Robo.PASSWORD is now refused.
		assertEquals("密码错误", Screens.login(login, false, mobile, Robo.PASSWORD));
		assertEquals("登录成功", Screens.login(login, false, mobile, "new654"));
	}

	@Test
	public void companyResetsWithTheMailCodeThenLogsIn() {
		String account = "co" + Robo.newMobile();
		Robo.company(account);
		Robo.logout();
		LoginActivity login = Robo.start(LoginActivity.class);
		// The company's forgot link sits on tab 1, the company page.
		Robo.tap(Screens.tab(login, 1, R.id.companyLoginBtnId).findViewById(R.id.companyForgetTvId));
		CompanyRetrieveActivity retrieve = (CompanyRetrieveActivity) Robo.next();

		Robo.type(retrieve.findViewById(R.id.acountEtId), account);
		assertEquals("请等待接收邮箱验证码", Screens.tapForToast(retrieve, R.id.codeBtnId));
		// Its countdown ticks every millisecond (as the worker's, but 60000 times): seen started only.
		assertCountdown(retrieve, false);
		assertEquals("密码找回成功", reset(retrieve, account, Robo.server().sentCode(account), "new654", "new654"));
		assertTrue(retrieve.isFinishing());
		assertEquals(100, shadowOf(retrieve).getResultCode());
		assertEquals("登录成功", Screens.login(login, true, account, "new654"));
	}

	@Test
	public void resetPromptsAndRefusals() {
		String mobile = Robo.worker("褚师傅").user_mobile, unknown = Robo.newMobile();
		Robo.logout();
		WorkerRetrieveActivity worker = Robo.start(WorkerRetrieveActivity.class);
		// Eleven digits, but starting with 2, so the mobile is refused before the server is asked.
		Robo.type(worker.findViewById(R.id.acountEtId), "23700000000");
		assertEquals(string(R.string.prompt_mobile_not_standard), Screens.tapForToast(worker, R.id.codeBtnId));
		Robo.type(worker.findViewById(R.id.acountEtId), unknown);
		// The mobile is fresh, so the server refuses to send a code, and the button offers a new
		// code at once instead of counting down.
		assertEquals("该手机号未注册", Screens.tapForToast(worker, R.id.codeBtnId));
		assertEquals("重新获取验证码", Robo.text(worker.findViewById(R.id.codeBtnId)));
		// reset checks locally in the order account, code, password, match; each call fixes the
		// field the previous one got wrong.
		assertEquals(string(R.string.prompt_mobile_not_standard), reset(worker, "1370000000", "123456", "abc123", "abc123"));
		assertEquals(string(R.string.prompt_code_not_standard), reset(worker, mobile, "", "abc123", "abc123"));
		assertEquals(string(R.string.prompt_password_not_standard), reset(worker, mobile, "123456", "abc123", ""));
		assertEquals(string(R.string.prompt_password_equals_standard), reset(worker, mobile, "123456", "abc123", "abc124"));
		// x passes the local code check, so the refusal comes from the server.
		assertEquals("验证码错误", reset(worker, mobile, "x", "abc123", "abc123"));
		assertFalse(worker.isFinishing());

		CompanyRetrieveActivity company = Robo.start(CompanyRetrieveActivity.class);
		// The account field starts empty, so the code button is refused before any request.
		assertEquals(string(R.string.prompt_username_not_standard), Screens.tapForToast(company, R.id.codeBtnId));
		Robo.type(company.findViewById(R.id.acountEtId), "co" + unknown);
		assertEquals("该账号不存在", Screens.tapForToast(company, R.id.codeBtnId));
		assertEquals("重新获取验证码", Robo.text(company.findViewById(R.id.codeBtnId)));
		assertEquals(string(R.string.prompt_username_not_standard), reset(company, "", "123456", "abc123", "abc123"));
		assertEquals(string(R.string.prompt_code_not_standard), reset(company, "co" + unknown, "", "abc123", "abc123"));
		assertEquals(string(R.string.prompt_password_not_standard), reset(company, "co" + unknown, "123456", "", "abc123"));
		assertEquals(string(R.string.prompt_password_equals_standard), reset(company, "co" + unknown, "123456", "abc123", "abc124"));
		assertEquals("验证码错误", reset(company, "co" + unknown, "x", "abc123", "abc123"));
		assertFalse(company.isFinishing());
	}

	/** The code button counts down the 60 seconds, then (if run out) offers a new code. */
	private static void assertCountdown(Activity retrieve, boolean runOut) {
		View codeBtn = retrieve.findViewById(R.id.codeBtnId);
		// The label must be a number of seconds followed by 秒, passed as the failure message so a
		// mismatch shows what was read; the button stays disabled while it counts.
		assertTrue(Robo.text(codeBtn), Robo.text(codeBtn).matches("\\d+秒"));
		assertFalse(codeBtn.isEnabled());
		if (!runOut) {
			return;
		}
		// Advances the main looper's clock by the full 60 seconds, so every tick runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新获取验证码", Robo.text(codeBtn));
		assertTrue(codeBtn.isEnabled());
	}

	private static String reset(Activity retrieve, String account, String code, String pwd, String confirm) {
		Robo.type(retrieve.findViewById(R.id.acountEtId), account);
		Robo.type(retrieve.findViewById(R.id.codeEtId), code);
		Robo.type(retrieve.findViewById(R.id.passwordEtId), pwd);
		Robo.type(retrieve.findViewById(R.id.confirmPwdEtId), confirm);
		return Screens.tapForToast(retrieve, R.id.confirmBtnId);
	}
}
