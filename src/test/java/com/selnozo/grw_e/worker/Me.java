package com.selnozo.grw_e.worker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.views.NumberProgressBar;

import server.Store;

/** What the worker's "me" tests share: logging in a given mobile, pages, rows and pictures. */
final class Me {

	private Me() {
	}

	/**
	 * Logs in the worker of this mobile, registering it through the app the first time (the
	 * server lives as long as the sandbox).
	 */
	static AppUser worker(String mobile, String name) {
		if (Robo.server().workers().stream().anyMatch(w -> w.mobile.equals(mobile))) {
			Robo.login(mobile, 0);
			return MemoryCache.getInstance().getCurrentMember();
		}
		return Robo.worker(mobile, name);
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
