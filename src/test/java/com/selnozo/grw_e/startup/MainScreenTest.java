/*
 * Drives the main browser activity under Robolectric through the Robo helpers. Each test logs in
 * as a visitor, a worker or a company, taps the tab buttons and checks which fragment is visible.
 * It then reads the reference lists kept in MemoryCache and the location stored by
 * SharedPreferencesUtils. Location fixes are supplied through the LocationClient.PROPERTY system
 * property, which locate sets before asking LocationManagerV2 for a fix. clearLocation removes the
 * property after every test, and cityPopup opens the title's city picker for the list and location
 * tests.
 */
package com.selnozo.grw_e.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.location.LocationClient;
import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.CompanyFragmentActivity;
import com.selnozo.grw_e.activity.FindJobFragmentActivity;
import com.selnozo.grw_e.activity.HomeFragmentActivity;
import com.selnozo.grw_e.activity.JobWantedFragmentActivity;
import com.selnozo.grw_e.activity.LoginActivity;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.activity.PostJobResumeFragmentActivity;
import com.selnozo.grw_e.activity.RoutePlanActivity;
import com.selnozo.grw_e.activity.WorkerFragmentActivity;
import com.selnozo.grw_e.listener.OnLocationFinished;
import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.LocationManagerV2;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.SharedPreferencesUtils;

/** The main screen's tabs, the location fix and the reference lists it loads. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The four tab buttons in the order tabNames reads them; each holds a text view mmdTabTvId, so
	 * the joined labels compare against one space-separated string.
	 */
	private static final int[] TABS = { R.id.tabHome, R.id.tabFindWork, R.id.tabJobWanted, R.id.tabMe };

	/**
	 * Runs after each test, failing ones included, because a system property outlives the test and
	 * a fix left set would change what the next test's location request sees.
	 */
	@After
	public void clearLocation() {
		System.clearProperty(LocationClient.PROPERTY);
	}

	@Test
	public void tabsFitTheVisitorTheWorkerAndTheCompany() {
		// Starts as a visitor with no member logged in, so the tabs carry the worker labels and
		// the me tab needs a login.
		Robo.logout();
		MainBrowserActivity main = Robo.start(MainBrowserActivity.class);
		assertEquals("首页 找工作 求职 我的", tabNames(main));
		assertShown(main, HomeFragmentActivity.HomeFragment.class);
		Robo.tap(main, R.id.tabJobWanted);
		assertShown(main, JobWantedFragmentActivity.JobWantedFragment.class);
		// A visitor's "me" asks for a login and stays on the tab it was on.
		Robo.tap(main, R.id.tabMe);
		// The login screen is started for a result, so it is read with
		// getNextStartedActivityForResult; the visible fragment afterwards is still the job-wanted
		// one.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertShown(main, JobWantedFragmentActivity.JobWantedFragment.class);

		// A worker keeps the same four labels, but the me tab now opens the worker fragment
		// instead of asking for a login.
		Robo.worker("李师傅");
		main = Robo.start(MainBrowserActivity.class);
		assertEquals("首页 找工作 求职 我的", tabNames(main));
		Robo.tap(main, R.id.tabFindWork);
		assertShown(main, FindJobFragmentActivity.FindJobFragment.class);
		Robo.tap(main, R.id.tabMe);
		assertShown(main, WorkerFragmentActivity.WorkerFragment.class);

		// A company's second and fourth tabs carry other labels and open the post-job and company
		// fragments, while the home tab still opens the home fragment.
		Robo.company("tab" + Robo.newMobile());
		main = Robo.start(MainBrowserActivity.class);
		assertEquals("首页 职位管理 求职 企业中心", tabNames(main));
		Robo.tap(main, R.id.tabFindWork);
		assertShown(main, PostJobResumeFragmentActivity.PostJobResumeFragment.class);
		Robo.tap(main, R.id.tabMe);
		assertShown(main, CompanyFragmentActivity.CompanyFragment.class);
		Robo.tap(main, R.id.tabHome);
		assertShown(main, HomeFragmentActivity.HomeFragment.class);
	}

	@Test
	public void referenceListsAreLoadedOnceAndKeptForThePickers() {
		// Nothing is stored before the main screen starts, so every list checked below comes from
		// this start.
		assertEquals(null, SharedPreferencesUtils.getProvinceInfo());
		// The main screen stores all six lists (Robo.main waits for them).
		MainBrowserActivity main = Robo.main(R.id.tabHome);
		// Entry 0 of the province list is the one the picker shows as 全国, so the first real
		// province, 北京, sits at index 1 in both the cache and the picker.
		MemoryCache cache = MemoryCache.getInstance();
		assertEquals("北京", cache.getProvinceInfo().get(1).Province);
		assertEquals("朝阳区", cache.getProvinceInfo().get(1).City.get(2).area_name);
		// The position list is nested: each category holds its types in pos_t, and the first type
		// of the first category is checked.
		assertEquals("电工", cache.getPosInfo(true).get(0).pos_t.get(0).t_name);
		assertEquals("服务业", cache.getTradeInfo().get(1).ind_name);
		// names joins every ItemName, so the scale and benefit lists are checked whole, in order
		// and with their exact sizes.
		assertEquals("20人以下 20-99人 100-499人 500-999人 1000人以上", names(cache.getComScale()));
		assertEquals("应届毕业生", cache.getWorkState().get(2).ItemName);
		assertEquals("包吃 包住 五险一金 加班补助 年终奖 交通补助", names(cache.getFuli()));

		// The home tab's city picker lists the kept provinces, 全国 in place of the server's 全部.
		PopupWindow popup = cityPopup(main);
		ListView provinces = popup.getContentView().findViewById(R.id.listView);
		// One picker row per cached province, so the 全国 row takes the place of an entry instead of
		// being added.
		assertEquals(cache.getProvinceInfo().size(), provinces.getAdapter().getCount());
		assertEquals("全国", ((AppCategory) provinces.getAdapter().getItem(0)).ItemName);
		assertEquals("北京", ((AppCategory) provinces.getAdapter().getItem(1)).ItemName);
	}

	@Test
	public void locationFixIsStoredForTheCityPopupAndTheRoutePlan() {
		// The fix is latitude, longitude, city and address, comma-separated, in the order the
		// assertions below read them back.
		System.setProperty(LocationClient.PROPERTY, "31.2304,121.4737,上海市,上海市黄浦区人民大道200号");
		MainBrowserActivity main = Robo.main(R.id.tabHome);
		// The main screen's own location request has stored the fix by the time Robo.main returns,
		// so the coordinates are read straight away.
		assertEquals(31.2304, SharedPreferencesUtils.getLastRequestLatitude(), 1e-9);
		assertEquals(121.4737, SharedPreferencesUtils.getLastRequestLongitude(), 1e-9);
		PopupWindow popup = cityPopup(main);
		// The popup's header shows the stored city name after the 定位城市： prefix.
		assertEquals("定位城市：上海市", Robo.text(popup.getContentView().findViewById(R.id.locationCityTvId)));
		popup.dismiss();

		// Here longitude comes before latitude, the reverse of the fix string; the route plan's
		// start field shows the stored address, not these target coordinates.
		IntentUtils.entryRoutePlanView(main, "121.5", "31.2", "苏州恒达电子有限公司");
		RoutePlanActivity route = (RoutePlanActivity) Robo.next();
		assertEquals("起点 :上海市黄浦区人民大道200号", Robo.text(route.findViewById(R.id.ed_location)));
	}

	@Test
	public void aFixIsKeptUntilTheCityChanges() {
		// No fix: nothing is stored.
		LocationManagerV2.getInstance().requestLocation(new OnLocationFinished(), 1);
		// Without the property no fix arrives, so the stored city has a null name and the latitude
		// stays 0.0.
		assertEquals(null, SharedPreferencesUtils.getLastRequestCity().getLocationCityName());
		assertEquals(0.0, SharedPreferencesUtils.getLastRequestLatitude(), 0);

		locate("31.2304,121.4737,上海市,上海市黄浦区人民大道200号");
		assertEquals("上海市", SharedPreferencesUtils.getLastRequestCity().getLocationCityName());
		// Moving within the city keeps the first fix.
		locate("31.1,121.3,上海市,上海市闵行区");
		assertEquals("上海市黄浦区人民大道200号", SharedPreferencesUtils.getLastRequestCity().getLocationAddrStr());
		assertEquals(31.2304, SharedPreferencesUtils.getLastRequestLatitude(), 1e-9);
		// Another city replaces it.
		locate("31.2989,120.5853,苏州市,苏州市姑苏区");
		assertEquals("苏州市", SharedPreferencesUtils.getLastRequestCity().getLocationCityName());
		assertEquals("苏州市姑苏区", SharedPreferencesUtils.getLastRequestCity().getLocationAddrStr());
		assertEquals(120.5853, SharedPreferencesUtils.getLastRequestLongitude(), 1e-9);
	}

	@Test
	public void aFailureAfterAFailedRoundIsStillRetried() throws InterruptedException {
		// A good fix first; clearing the property then makes every later request fail.
		locate("31.2304,121.4737,上海市,上海市黄浦区人民大道200号");
		System.clearProperty(LocationClient.PROPERTY);
		// Four requests as the main screen makes them; the first failure also starts the retries
		// (the first at once, then every 5 s), and the fifth failure ends the round.
		for (int i = 0; i < 4; i++) {
			LocationManagerV2.getInstance().requestLocation(new OnLocationFinished(), 1);
		}
		// One second of real time: four failures from the loop plus the immediate retry make five,
		// which ends the round before any 5-second retry is due.
		Thread.sleep(1000);
		// The next failure starts a new round, whose retry stores the fix that comes later.
		LocationManagerV2.getInstance().requestLocation(new OnLocationFinished(), 1);
		System.setProperty(LocationClient.PROPERTY, "31.2989,120.5853,苏州市,苏州市姑苏区");
		// waitFor polls until the new round's retry picks up the Suzhou fix set after the request.
		Robo.waitFor(() -> "苏州市".equals(SharedPreferencesUtils.getLastRequestCity().getLocationCityName()));
	}

	/**
	 * Sets the fix and requests it at once; the callback is a plain OnLocationFinished, and the
	 * tests read the stored result instead.
	 */
	private static void locate(String fix) {
		System.setProperty(LocationClient.PROPERTY, fix);
		LocationManagerV2.getInstance().requestLocation(new OnLocationFinished(), 1);
	}

	/**
	 * The title's left text opens the city picker; Robo.popup returns the popup that this tap
	 * showed.
	 */
	private static PopupWindow cityPopup(MainBrowserActivity main) {
		Robo.tap(main, R.id.titleLeftTvId);
		return Robo.popup();
	}

	/**
	 * Reads each tab's label from its mmdTabTvId child in TABS order, joined with single spaces.
	 */
	private static String tabNames(MainBrowserActivity main) {
		List<String> names = new ArrayList<String>();
		for (int id : TABS) {
			names.add(Robo.text(main.findViewById(id).findViewById(R.id.mmdTabTvId)));
		}
		return String.join(" ", names);
	}

	private static String names(List<AppCategory> list) {
		List<String> names = new ArrayList<String>();
		for (AppCategory item : list) {
			names.add(item.ItemName);
		}
		return String.join(" ", names);
	}

	/**
	 * A fragment counts as shown when the manager finds it under its class name as tag, it is
	 * visible, and the real tab content container is on screen.
	 */
	private static void assertShown(MainBrowserActivity main, Class<? extends Fragment> type) {
		Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getName());
		assertNotNull(type.getSimpleName(), fragment);
		assertTrue(type.getSimpleName(), fragment.isVisible());
		View content = main.findViewById(R.id.realtabcontent);
		assertTrue(content.isShown());
	}
}
