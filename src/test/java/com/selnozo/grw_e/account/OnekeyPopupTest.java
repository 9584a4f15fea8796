package com.selnozo.grw_e.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.activity.WorkerDetailActivity;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.popup.OnekeyPopupWindow;

import server.Store;

/**
 * The one-key popup that a job's detail shows a visitor: a known mobile turns it into login,
 * an unknown one into registration with a name (the password is the mobile's last 4 digits).
 */
@RunWith(RobolectricTestRunner.class)
public class OnekeyPopupTest {

	@Test
	public void knownMobileLogsInUnknownOneRegisters() {
		Robo.company("co" + Robo.newMobile());
		Robo.postJob("电焊工", "101", "", "苏州");
		Store.Job job = Robo.server().jobs().get(Robo.server().jobs().size() - 1);
		AppUser worker = Robo.worker("郑师傅");
		Robo.logout();
		MainBrowserActivity main = Robo.start(MainBrowserActivity.class);

		View popup = openPopup(main, job);
		checkMobile(popup, worker.user_mobile);
		assertEquals("登录", Robo.text(popup.findViewById(R.id.onekeyBtnId)));
		// The password field masks what is typed.
		assertTrue(((TextView) popup.findViewById(R.id.usernameEtId)).getTransformationMethod() instanceof PasswordTransformationMethod);
		Robo.type(popup.findViewById(R.id.usernameEtId), "654321");
		assertEquals("密码错误", Screens.tapForToast(popup, R.id.onekeyBtnId));
		Robo.type(popup.findViewById(R.id.usernameEtId), Robo.PASSWORD);
		assertEquals("登陆成功", Screens.tapForToast(popup, R.id.onekeyBtnId));
		assertFalse(window().isShowing());
		assertEquals(worker.user_id, MemoryCache.getInstance().getCurrentMemeberId());

		Robo.logout();
		popup = openPopup(main, job);
		String mobile = Robo.newMobile();
		assertEquals("请输入您的手机号", Screens.tapForToast(popup, R.id.onekeyBtnId));
		checkMobile(popup, mobile);
		assertEquals("一键注册", Robo.text(popup.findViewById(R.id.onekeyBtnId)));
		assertEquals("请输入您的姓名", Screens.tapForToast(popup, R.id.onekeyBtnId));
		Robo.type(popup.findViewById(R.id.usernameEtId), "冯师傅");
		assertEquals("注册成功", Screens.tapForToast(popup, R.id.onekeyBtnId));
		assertFalse(window().isShowing());
		Store.Worker registered = Robo.server().workers().stream().filter(w -> w.mobile.equals(mobile)).findFirst().get();
		assertEquals("冯师傅", registered.name);
		assertEquals(registered.id, MemoryCache.getInstance().getCurrentMemeberId());
		// Its password is the mobile's last 4 digits.
		Screens.assertLogsIn(false, mobile, mobile.substring(7));
	}

	/** Opens the job's detail as the job list does; the popup comes a second later. */
	private static View openPopup(MainBrowserActivity main, Store.Job job) {
		IntentUtils.entryWorkerDetail(main, job.id, job.comId);
		WorkerDetailActivity detail = (WorkerDetailActivity) Robo.next();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(window().isShowing());
		return window().getContentView();
	}

	/** Types the mobile, which the popup checks with the server; waits for the reply. */
	private static void checkMobile(View popup, String mobile) {
		Robo.type(popup.findViewById(R.id.acountEtId), mobile);
		Robo.waitFor(() -> !((WorkerDetailActivity) popup.getContext()).dialog.isShowing());
	}

	private static PopupWindow window() {
		return OnekeyPopupWindow.getInstance().window;
	}
}
