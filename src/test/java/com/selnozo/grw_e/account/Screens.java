package com.selnozo.grw_e.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.LoginActivity;

/** What the account tests share: the login screen, its tabs and the toast a tap brings. */
final class Screens {

	private Screens() {
	}

	/** Taps the view and returns the toast it brings, waiting for the server's reply if need be. */
	static String tapForToast(View view) {
		int before = ShadowToast.shownToastCount();
		Robo.tap(view);
		Robo.waitFor(() -> ShadowToast.shownToastCount() > before);
		return Robo.toast();
	}

	static String tapForToast(Activity activity, int id) {
		return tapForToast(activity.findViewById(id));
	}

	/** The app's string of this resource id. */
	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The intent of the activity started last, left for Robo.next() (to hand a result back). */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	/**
	 * Taps tab i of a tab strip over a pager (login, register) and returns page i, the page that
	 * holds the view of the given id.
	 */
	static View tab(Activity activity, int i, int idOnPage) {
		Robo.tap(((ViewGroup) activity.findViewById(R.id.tabLLId)).getChildAt(i));
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(i, pager.getCurrentItem());
		View page = activity.findViewById(idOnPage);
		while (page.getParent() != pager) {
			page = (View) page.getParent();
		}
		return page;
	}

	/** Logs in on the given page of the login screen and returns the toast. */
	static String login(LoginActivity screen, boolean company, String account, String password) {
		View page = tab(screen, company ? 1 : 0, company ? R.id.companyLoginBtnId : R.id.workerLoginBtnId);
		Robo.type(page.findViewById(company ? R.id.usernameEtId : R.id.acountEtId), account);
		Robo.type(page.findViewById(R.id.passwordEtId), password);
		return tapForToast(page, company ? R.id.companyLoginBtnId : R.id.workerLoginBtnId);
	}

	/** Logs out, then logs in from a fresh login screen; fails unless the login succeeds. */
	static void assertLogsIn(boolean company, String account, String password) {
		Robo.logout();
		assertEquals("登录成功", login(Robo.start(LoginActivity.class), company, account, password));
	}

	static String tapForToast(View page, int id) {
		return tapForToast(page.findViewById(id));
	}
}
