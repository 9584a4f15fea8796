/*
 * Tests log in a new worker or company, open the me tab, tap logout and then choose a button in
 * the confirm dialog. 取消 leaves the member logged in with the worker page still shown; 确定 logs out
 * and turns the main screen back into a visitor's home, and the company case also checks the
 * toast. assertVisitorHome checks this through MemoryCache, the home fragment, the missing logout
 * view and the me tab's plain title.
 */
package com.selnozo.grw_e.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.view.View;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.HomeFragmentActivity;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.utils.MemoryCache;

/** Logout from the worker's and the company's "me" tab, back to a visitor's main screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Test
	public void workerLogsOutFromTheMeTab() {
		Robo.worker("沈师傅");
		// Cancel first, so the same screen can be reused for the confirming tap below.
		MainBrowserActivity main = logoutDialog("取消");
		assertTrue(MemoryCache.getInstance().isRegisterUser());
		assertNotNull(main.findViewById(R.id.usernameIdTvId));

		logoutDialog(main, "确定");
		assertVisitorHome(main);
	}

	@Test
	public void companyLogsOutFromTheMeTab() {
		Robo.company("co" + Robo.newMobile());
		MainBrowserActivity main = logoutDialog("确定");
		assertEquals("已退出登录", Robo.toast());
		assertVisitorHome(main);
	}

	private static MainBrowserActivity logoutDialog(String button) {
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		logoutDialog(main, button);
		return main;
	}

	/** Taps "logout" on the "me" tab, then the dialog's button; the dialog closes either way. */
	private static void logoutDialog(MainBrowserActivity main, String button) {
		Robo.tap(main, R.id.logoutTvId);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Robo.tap(Robo.find(dialog.getWindow().getDecorView(), button));
		assertFalse(dialog.isShowing());
	}

	private static void assertVisitorHome(MainBrowserActivity main) {
		assertFalse(MemoryCache.getInstance().isRegisterUser());
		// The home fragment is looked up by its class name, the tag it is added under.
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag(HomeFragmentActivity.HomeFragment.class.getName()));
		// A null logout view shows the member's me page is gone.
		assertNull(main.findViewById(R.id.logoutTvId));
		View meTab = main.findViewById(R.id.tabMe);
		assertEquals(main.getString(R.string.title_me), Robo.text(meTab.findViewById(R.id.mmdTabTvId)));
	}
}
