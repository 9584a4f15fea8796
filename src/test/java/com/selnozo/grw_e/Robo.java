package com.selnozo.grw_e;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.SharedPreferencesUtils;
import com.selnozo.grw_e.utils.net.HttpUtil;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;
import com.selnozo.grw_e.views.wheelView.CommonWheelView;

import server.JobServer;

/**
 * What the tests share: the replacement server, waiting for its replies on the main looper,
 * members and jobs made through the app's own controllers, the main screen, and a user's taps,
 * typing and pulls on popups, pickers and lists.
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
		long end = System.currentTimeMillis() + 30000;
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

	/** Requests handed to the app's HTTP client that have not yet replied (a pool's own counts miss a task not yet started). */
	private static final AtomicInteger requests = new AtomicInteger();
	private static final ThreadPoolExecutor countingPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60,
			TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
		@Override
		public void execute(Runnable request) {
			requests.incrementAndGet();
			super.execute(request);
		}

		@Override
		protected void afterExecute(Runnable request, Throwable thrown) {
			requests.decrementAndGet();
		}
	};

	/** Has the app's HTTP client run its requests where settle can count them. */
	public static void countRequests() {
		try {
			Field client = HttpUtil.class.getDeclaredField("client");
			client.setAccessible(true);
			((AsyncHttpClient) client.get(null)).setThreadPool(countingPool);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until every request the app sent has replied on the main looper. */
	public static void settle() {
		waitFor(() -> requests.get() == 0);
	}

	/** A mobile number that no earlier test registered on this server (both live as long as the sandbox). */
	public static String newMobile() {
		return String.format("137%08d", ++serial);
	}

	/**
	 * Sends one request through a controller (an AppWorkerCtr, AppCompanyCtr, …) made for it,
	 * waits for the reply and fails on a refusal; returns the controller with its results, e.g.
	 * {@code Robo.call(AppJobCtr::new, c -> c.sendApplyFaceRequest(id))}.
	 */
	public static <T> T call(Function<ActivityListener, T> controller, Consumer<T> send) {
		String[] reply = new String[2];
		T ctr = controller.apply(new ActivityListener() {
			@Override
			public void onAPIDataSuccess(String tag) {
				reply[0] = tag;
			}

			@Override
			public void onAPIDataFailure(String error, String tag) {
				reply[1] = tag + " " + error;
			}
		});
		send.accept(ctr);
		waitFor(() -> reply[0] != null || reply[1] != null);
		assertNull(reply[1], reply[1]);
		return ctr;
	}

	/** Registers a worker of a new mobile through the app (which logs it in) and returns the member. */
	public static AppUser worker(String name) {
		return worker(newMobile(), name);
	}

	/** Registers a worker of this mobile through the app (which logs it in) and returns the member. */
	public static AppUser worker(String mobile, String name) {
		logout();
		call(AppWorkerCtr::new, c -> c.sendRegisterWorkerRequest(mobile, name, PASSWORD));
		return MemoryCache.getInstance().getCurrentMember();
	}

	/** Registers a company through the app (which logs it in) and returns the member. */
	public static AppUser company(String account) {
		logout();
		call(AppCompanyCtr::new, c -> c.sendRegisterCompanyRequest(account, PASSWORD, account + "@mail.example",
				"张经理", newMobile()));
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
		call(AppCompanyCtr::new, c -> c.sendSavePostRequest("", String.join("#", all)));
	}

	/** Logs in a worker's mobile (type 0) or a company's account (type 1) through the app, as the login screen does. */
	public static void login(String account, int type) {
		logout();
		call(AppWorkerCtr::new, c -> c.sendLoginRequest(account, PASSWORD, type));
	}

	public static void logout() {
		GlobalUtils.logout();
	}

	/**
	 * Starts the main screen, waits until the reference lists that the pickers and filters read
	 * are in (the screen loads all six; MemoryCache keeps them in the preferences, which it
	 * reloads from and which getPosInfo(true) reads), then taps this tab (R.id.tabHome: stays).
	 */
	public static MainBrowserActivity main(int tab) {
		MainBrowserActivity main = start(MainBrowserActivity.class);
		waitFor(() -> SharedPreferencesUtils.getProvinceInfo() != null && SharedPreferencesUtils.getPosInfo() != null
				&& SharedPreferencesUtils.getTradeInfo() != null && SharedPreferencesUtils.getComScale() != null
				&& SharedPreferencesUtils.getWorkState() != null && SharedPreferencesUtils.getFuli() != null);
		tap(main, tab);
		return main;
	}

	public static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Builds the activity that was last started with startActivity(ForResult). */
	public static Activity next() {
		return start(nextIntent());
	}

	/** The intent of the activity that was last started with startActivity(ForResult), taken off the list. */
	public static Intent nextIntent() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		return intent;
	}

	/** Builds the activity that the intent names. */
	public static Activity start(Intent intent) {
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

	/** A tap on a check box (it has no click listener of its own, so tap would refuse it). */
	public static void tick(View box) {
		boolean was = ((CheckBox) box).isChecked();
		box.performClick();
		assertTrue(((CheckBox) box).isChecked() != was);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(View view, String text) {
		((TextView) view).setText(text);
	}

	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The text a picker (or the app) put into a form row of text and arrow (valueItemTvId). */
	public static String shown(Activity a, int row) {
		return text(a.findViewById(row).findViewById(R.id.valueItemTvId));
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The popup shown last; fails unless it is showing. */
	public static PopupWindow popup() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("no popup shown", window != null && window.isShowing());
		return window;
	}

	/** Turns the wheels of the picker shown last to these items, in order, and taps its 确定. */
	public static void wheels(int... items) {
		View content = popup().getContentView();
		List<CommonWheelView> wheels = new ArrayList<CommonWheelView>();
		collect(content, wheels);
		for (int i = 0; i < items.length; i++) {
			wheels.get(i).setCurrentItem(items[i]);
		}
		tap(content.findViewById(R.id.sureTvId));
	}

	private static void collect(View view, List<CommonWheelView> wheels) {
		if (view instanceof CommonWheelView) {
			wheels.add((CommonWheelView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), wheels);
			}
		}
	}

	/** The shown view under root (a screen, a dialog's window, a popup, a row) whose text is this text. */
	public static View find(View root, String text) {
		View found = search(root, text);
		assertNotNull("no \"" + text + "\"", found);
		return found;
	}

	/** As find, but null when no shown view has this text. */
	public static View search(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = search(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of the shown text views under a view (also a row not on screen), each after " | ". */
	public static String texts(View view) {
		StringBuilder b = new StringBuilder();
		collect(view, b);
		return b.toString();
	}

	private static void collect(View view, StringBuilder b) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			b.append(" | ").append(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), b);
		}
	}

	/**
	 * A finger's pull on a pull-to-refresh list, at its start (dy > 0, down: refresh) or, scrolled
	 * to its last row, at its end (dy < 0, up: next page).
	 */
	public static void pull(PullToRefreshListView view, int dy) {
		ListView list = view.getRefreshableView();
		list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 4f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
