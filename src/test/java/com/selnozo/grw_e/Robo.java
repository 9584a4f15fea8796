package com.selnozo.grw_e;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.MemoryCache;

import server.JobServer;

/**
 * What the tests share: the replacement server, waiting for its replies on the main looper,
 * members and jobs made through the app's own controllers, and a user's taps and typing.
 */
public final class Robo {

	public static final String PASSWORD = "123456";
	private static int serial;

	private Robo() {
	}

	public static JobServer server() {
		return JobServer.startInProcess();
	}

	/** Runs the main looper until the condition holds (network replies arrive from other threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A mobile number that no earlier test registered on this server (both live as long as the sandbox). */
	public static String newMobile() {
		return String.format("137%08d", ++serial);
	}

	/** Waits for one controller reply; fails on a refusal. */
	static class Reply implements ActivityListener {
		String success, failure;

		@Override
		public void onAPIDataSuccess(String result) {
			success = result;
		}

		@Override
		public void onAPIDataFailure(String result, String message) {
			failure = result + " " + message;
		}

		void await() {
			waitFor(() -> success != null || failure != null);
			assertNull(failure, failure);
		}
	}

	/** Registers a worker through the app (which logs it in) and returns the member. */
	public static AppUser worker(String name) {
		logout();
		Reply reply = new Reply();
		new AppWorkerCtr(reply).sendRegisterWorkerRequest(newMobile(), name, PASSWORD);
		reply.await();
		return MemoryCache.getInstance().getCurrentMember();
	}

	/** Registers a company through the app (which logs it in) and returns the member. */
	public static AppUser company(String account) {
		logout();
		Reply reply = new Reply();
		new AppCompanyCtr(reply).sendRegisterCompanyRequest(account, PASSWORD, account + "@mail.example", "张经理",
				newMobile());
		reply.await();
		return MemoryCache.getInstance().getCurrentMember();
	}

	/**
	 * Posts a job as the logged-in company, in the 26 '#'-joined fields of PostJobActivity; the
	 * given fields fill the start, the rest stay empty.
	 */
	public static void postJob(String... fields) {
		String[] all = new String[26];
		for (int i = 0; i < all.length; i++) {
			all[i] = i < fields.length ? fields[i] : "";
		}
		Reply reply = new Reply();
		new AppCompanyCtr(reply).sendSavePostRequest("", String.join("#", all));
		reply.await();
	}

	public static void logout() {
		GlobalUtils.logout();
	}

	public static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Builds the activity that was last started with startActivity(ForResult). */
	public static Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			return start(type, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void tap(View view) {
		assertTrue("not clickable: " + view, view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void tap(Activity activity, int id) {
		tap(activity.findViewById(id));
	}

	public static void type(View view, String text) {
		((TextView) view).setText(text);
	}

	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
