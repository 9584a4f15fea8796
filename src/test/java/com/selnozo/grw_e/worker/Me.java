package com.selnozo.grw_e.worker;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.views.NumberProgressBar;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;
import com.selnozo.grw_e.views.wheelView.CommonWheelView;

import server.Store;

/** What the worker's "me" tests share: logging in a given mobile, the me tab, popups and lists. */
final class Me {

	private Me() {
	}

	/** Waits for one controller reply. */
	private static class Reply implements ActivityListener {
		String success, failure;

		@Override
		public void onAPIDataSuccess(String tag) {
			success = tag;
		}

		@Override
		public void onAPIDataFailure(String error, String tag) {
			failure = tag + " " + error;
		}

		String await() {
			Robo.waitFor(() -> success != null || failure != null);
			return failure;
		}
	}

	/**
	 * Sends one request through a controller (an AppWorkerCtr, AppCompanyCtr, …) made for it,
	 * waits for the reply and fails on a refusal; returns the controller with its results.
	 */
	static <T> T call(Function<ActivityListener, T> controller, Consumer<T> send) {
		Reply reply = new Reply();
		T ctr = controller.apply(reply);
		send.accept(ctr);
		String failure = reply.await();
		assertNull(failure, failure);
		return ctr;
	}

	/**
	 * Logs in the worker of this mobile, registering it through the app the first time (the
	 * server lives as long as the sandbox).
	 */
	static AppUser worker(String mobile, String name) {
		Robo.logout();
		Reply reply = new Reply();
		new AppWorkerCtr(reply).sendRegisterWorkerRequest(mobile, name, Robo.PASSWORD);
		if (reply.await() != null) {
			login(mobile, 0);
		}
		return MemoryCache.getInstance().getCurrentMember();
	}

	/** Logs in a worker's mobile (type 0) or a company's account (type 1) through the app. */
	static void login(String account, int type) {
		Robo.logout();
		call(AppWorkerCtr::new, c -> c.sendLoginRequest(account, Robo.PASSWORD, type));
	}

	/** The main screen with the "me" tab tapped, once the lists that the pickers read have arrived. */
	static MainBrowserActivity meTab() {
		MainBrowserActivity main = Robo.start(MainBrowserActivity.class);
		Robo.tap(main, R.id.tabMe);
		MemoryCache cache = MemoryCache.getInstance();
		Robo.waitFor(() -> cache.getProvinceInfo() != null && cache.getPosInfo(false) != null
				&& cache.getWorkState() != null);
		return main;
	}

	static PopupWindow popup() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("no popup shown", window != null && window.isShowing());
		return window;
	}

	/** Turns the wheels of the popup shown last to the given positions and taps its sure button. */
	static void pick(int... positions) {
		View content = popup().getContentView();
		List<CommonWheelView> wheels = new ArrayList<CommonWheelView>();
		collect(content, wheels);
		for (int i = 0; i < positions.length; i++) {
			wheels.get(i).setCurrentItem(positions[i]);
		}
		Robo.tap(content.findViewById(R.id.sureTvId));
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

	/** A tap on a check box (it has no click listener of its own, so Robo.tap would refuse it). */
	static void tick(View box) {
		boolean was = ((CheckBox) box).isChecked();
		box.performClick();
		assertTrue(((CheckBox) box).isChecked() != was);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view on screen that shows this text. */
	static View withText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertTrue("not shown: " + text, found.size() == 1);
		return found.get(0);
	}

	/** The page of a pager that is selected (a tab tap scrolls it onto the screen). */
	static View page(ViewPager pager) {
		try {
			Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
			position.setAccessible(true);
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (position.getInt(pager.getChildAt(i).getLayoutParams()) == pager.getCurrentItem()) {
					return pager.getChildAt(i);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("no page selected");
	}

	/**
	 * The row of a list whose view of the given id shows this text, scrolled into view as a finger
	 * would; null when no row shows it.
	 */
	static View row(AdapterView<?> list, int id, String text) {
		for (int p = 0; p < list.getCount(); p++) {
			list.setSelection(p);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			for (int i = 0; i < list.getChildCount(); i++) {
				if (text.equals(Robo.text(list.getChildAt(i).findViewById(id)))) {
					return list.getChildAt(i);
				}
			}
		}
		return null;
	}

	/**
	 * A finger's pull on a pull-to-refresh list, at its start (dy > 0, down) or, scrolled to its
	 * last row, at its end (dy < 0, up).
	 */
	static void pull(PullToRefreshListView view, int dy) {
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

	/** Taps the row at position of a list or grid, as a finger would. */
	static void tapItem(AdapterView<?> list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertTrue("row not shown: " + position, row != null);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the centre of an image view (native graphics) shows about this colour, 0xRRGGBB. */
	static boolean shows(ImageView view, int rgb) {
		Drawable d = view.getDrawable();
		if (d == null) {
			return false;
		}
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, 64, 64);
		d.draw(new Canvas(bitmap));
		return near(bitmap.getPixel(32, 32), rgb);
	}

	/** Whether a pixel has about this colour (16-bit colour images differ a little). */
	static boolean near(int pixel, int rgb) {
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs((pixel >> shift & 0xff) - (rgb >> shift & 0xff)) > 8) {
				return false;
			}
		}
		return true;
	}

	/** The worker as the server keeps it. */
	static Store.Worker stored(AppUser user) {
		return Robo.server().workers().stream().filter(w -> w.id.equals(user.user_id)).findFirst().get();
	}

	/** The value a reputation bar shows. */
	static int progress(View bar) throws ReflectiveOperationException {
		Field f = NumberProgressBar.class.getDeclaredField("progress");
		f.setAccessible(true);
		return f.getInt(bar);
	}
}
