/*
 * Launches SplashActivity with the manifest's launcher intent and steps the main looper by hand
 * across the splash timer. Nothing starts before 1500 ms; at 1500 ms a first start shows the guide
 * dialog, and later starts go straight to the main browser. The guide's state is the flag
 * SharedPreferencesUtils.isFristEntry, which stays true until the guide is closed by its button or
 * by back. Channel reports are counted in the fake server's editions list.
 */
package com.selnozo.grw_e.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.activity.SplashActivity;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.SharedPreferencesUtils;
import com.selnozo.grw_e.views.HackyViewPager;

import server.Store;

/** The application start, the splash with its version check, the first-start guide. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Test
	public void splashShowsTheVersionAndGetsTheLatestFromTheServer() {
		Application app = RuntimeEnvironment.getApplication();
		// The application sets itself as GlobalUtils' context and starts the image loader before
		// any activity runs.
		assertSame(app, GlobalUtils.getApplicationContext());
		assertTrue(ImageLoader.getInstance().isInited());

		SplashActivity splash = launch();
		assertEquals("1.0", Robo.text(splash.findViewById(R.id.tv_version)));
		// The version request replies asynchronously, so waitFor polls until the splash holds the
		// server's latest version.
		Robo.waitFor(() -> splash.latestVersion != null);
		assertEquals("1.0", splash.latestVersion.edition);
		assertEquals("首个版本", splash.latestVersion.value);
	}

	@Test
	public void guideShowsSixPagesAndItsButtonReportsTheChannel() {
		// Robolectric gives each test fresh preferences, so this is a first start.
		assertTrue(SharedPreferencesUtils.isFristEntry());
		SplashActivity splash = launch();
		Dialog guide = guideAfterTimer();
		HackyViewPager pager = guide.findViewById(R.id.guide);
		assertEquals(6, pager.getAdapter().getCount());
		// The pages take guide01 + i: the six drawables must have consecutive ids.
		assertEquals(R.drawable.guide06, R.drawable.guide01 + 5);
		// Pages 0 to 4 hide the button; only the sixth page shows it.
		for (int i = 0; i < 5; i++) {
			assertEquals(View.GONE, page(pager, i).findViewById(R.id.guide_btn).getVisibility());
		}
		View last = page(pager, 5);
		assertEquals(View.VISIBLE, last.findViewById(R.id.guide_btn).getVisibility());

		// The reports are counted before the tap, so the one this button sends is found at that
		// index.
		int reported = Robo.server().editions().size();
		Robo.tap(last.findViewById(R.id.guide_btn));
		assertFalse(guide.isShowing());
		assertTrue(splash.isFinishing());
		assertFalse(SharedPreferencesUtils.isFristEntry());
		assertEquals(MainBrowserActivity.class.getName(), Robo.nextIntent().getComponent().getClassName());
		// The report arrives asynchronously; once the list grows, the new entry carries the
		// channel code and the app version.
		Robo.waitFor(() -> Robo.server().editions().size() > reported);
		Store.Edition edition = Robo.server().editions().get(reported);
		assertEquals("official", edition.code);
		assertEquals("1.0", edition.edition);
	}

	@Test
	public void backSkipsTheGuideAndTheNextStartGoesStraightToTheMainScreen() {
		// Left mid-guide (Home): the next start shows it again.
		launch();
		guideAfterTimer();
		// Showing the guide alone does not clear the first-entry flag, so the second launch shows
		// it again.
		assertTrue(SharedPreferencesUtils.isFristEntry());
		launch();
		Dialog guide = guideAfterTimer();
		int reported = Robo.server().editions().size();
		// Back on the guide closes it, clears the flag and starts the main screen like the button,
		// but the count checked at the end shows no channel report.
		guide.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(guide.isShowing());
		assertFalse(SharedPreferencesUtils.isFristEntry());
		assertEquals(MainBrowserActivity.class.getName(), Robo.nextIntent().getComponent().getClassName());

		SplashActivity again = launch();
		// A full 1500 ms on the later start: no new dialog appears, the latest is still the old
		// guide, and the splash finishes into the main screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertSame(guide, ShadowDialog.getLatestDialog());
		assertTrue(again.isFinishing());
		assertEquals(MainBrowserActivity.class.getName(), Robo.nextIntent().getComponent().getClassName());
		assertEquals(reported, Robo.server().editions().size());
	}

	@Test
	public void backDuringTheSplashOpensNeitherTheGuideNorTheMainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		// setup runs create, start and resume, so back then finishes the splash before its timer
		// fires.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		splash.get().onBackPressed();
		assertTrue(splash.get().isFinishing());
		// The activity is destroyed before idling past 1500 ms, so the pending timer must start
		// nothing once the splash is gone.
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(shadowOf(app).peekNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** The launcher activity of the manifest, as the system starts it. */
	private static SplashActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		// Taking the intent from the package manager also checks that the manifest makes the
		// splash the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		return Robo.start(SplashActivity.class, launch);
	}

	private static Dialog guideAfterTimer() {
		// 1499 ms and then 1 ms pin the timer at exactly 1500 ms: nothing may start one
		// millisecond early, and the guide must show right on time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Dialog guide = ShadowDialog.getLatestDialog();
		assertNotNull(guide);
		assertTrue(guide.isShowing());
		return guide;
	}

	/** Swipes the guide to the page and returns its view, found by its picture (guide01 + index). */
	private static View page(HackyViewPager pager, int index) {
		// Without smooth scrolling the pager moves at once; idling lets it lay out the pages
		// around the index.
		pager.setCurrentItem(index, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Child order need not match page order, so each child is matched by the drawable id its
		// image was created from.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			ImageView image = page.findViewById(R.id.guide_image);
			if (shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.guide01 + index) {
				return page;
			}
		}
		throw new AssertionError("no page " + index);
	}
}
