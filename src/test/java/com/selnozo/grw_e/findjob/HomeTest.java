/*
 * Robolectric tests for the home tab of the main browser screen. They cover the three-tab pager of
 * today's jobs and its "more" paging, and the city picker that drives those lists and the
 * recommendation. They also check that the recommendation, banner and famous-company list open the
 * newest job, that a category opens a filtered job list, and that the timer of today's jobs stops
 * when the user leaves the tab. Some tests fake a located position through the
 * LocationClient.PROPERTY system property. The @After method clears it, so later tests start with
 * no location. todayPage and pickProvince are the shared helpers for the pager and the picker.
 */
package com.selnozo.grw_e.findjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.FindJobActivity;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.activity.WorkerDetailActivity;
import com.selnozo.grw_e.views.TabPageView.TodayJobTabPagerView;

import server.Store;

/** The home tab: today's jobs by type and city, the city picker, recommendations, banners, categories, famous companies. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@After
	public void noLocation() {
		// Runs after every test, including ones that never set the property; clearing an absent
		// property does nothing.
		System.clearProperty(LocationClient.PROPERTY);
	}

	@Test
	public void todaysJobsShowByTypeAndOpenTheirDetail() {
		String u = Robo.newMobile();
		// Three jobs with different codes. Each should appear only on its own tab of today's jobs.
		Store.Company company = Board.company("恒通机电" + u, "江苏省苏州市星湖街1号", false,
				Board.job("电工" + u, "101", "苏州工业园区", ""), Board.job("装配工" + u, "201", "苏州", ""),
				Board.job("前台" + u, "301", "杭州", ""));
		MainBrowserActivity main = Board.home();

		List<String> skilled = Board.titles(todayPage(main, 0));
		// The electrician appears on the first tab and not the assembly worker, so the tabs really
		// split by type.
		assertTrue(skilled.contains("电工" + u) && !skilled.contains("装配工" + u));
		assertTrue(Board.titles(todayPage(main, 1)).contains("装配工" + u));
		assertTrue(Board.titles(todayPage(main, 2)).contains("前台" + u));

		// Tapping a row on the third tab opens its detail with the job's id under POS_ID.
		Board.tapJob(todayPage(main, 2), "前台" + u);
		assertEquals(Board.posted(company, "前台" + u).id, Robo.next().getIntent().getStringExtra("POS_ID"));
	}

	@Test
	public void moreShowsTheNextPageOfTodaysJobs() {
		String u = Robo.newMobile();
		// Twenty-one jobs, so page one holds -21 through -2 and page 2 holds only -1.
		String[][] jobs = new String[21][];
		for (int i = 0; i < jobs.length; i++) {
			jobs[i] = Board.job("普工" + u + "-" + (i + 1), "201", "无锡", "");
		}
		Board.company("无锡纺织" + u, "江苏省无锡市", false, jobs);
		MainBrowserActivity main = Board.home();
		// After a hot city is picked (全国), "more" goes on to page 2.
		Robo.tap(main.findViewById(R.id.titleLeftTvId));
		Robo.tap(Robo.popup().getContentView().findViewById(R.id.tv_Nationwide));
		ListView general = todayPage(main, 1);
		Robo.waitFor(() -> Board.titles(general).contains("普工" + u + "-21"));
		assertFalse(Board.titles(general).contains("普工" + u + "-1"));
		Robo.settle(); // the pick's cached first page shows before its reply

		// "more" replaces the shown page instead of appending: -1 appears and -21 is gone.
		Robo.tap(general.findViewById(R.id.btn_more));
		// Advances the main looper clock by one second so that posted work due within that second
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Robo.waitFor(() -> Board.titles(general).contains("普工" + u + "-1"));
		assertFalse(Board.titles(general).contains("普工" + u + "-21"));
	}

	@Test
	public void pickedCityChoosesTodaysJobsAndRecommendations() {
		System.setProperty(LocationClient.PROPERTY, "30.2741,120.1551,杭州市,杭州市西湖区文三路1号");
		String u = Robo.newMobile();
		Board.company("两地电气" + u, "浙江省杭州市", false, Board.job("杭州焊工" + u, "102", "杭州", ""),
				Board.job("苏州焊工" + u, "102", "苏州", ""));
		MainBrowserActivity main = Board.home();
		TextView city = main.findViewById(R.id.titleLeftTvId);
		// Before any pick, the header shows 全国.
		assertEquals("全国", Robo.text(city));

		Robo.tap(city);
		PopupWindow popup = Robo.popup();
		// The popup shows the city taken from the faked location as its located city.
		assertEquals("定位城市：杭州市", Robo.text(popup.getContentView().findViewById(R.id.locationCityTvId)));
		// A hot-city tap closes the popup and puts the short city name in the header.
		Robo.tap(popup.getContentView().findViewById(R.id.tv_hz));
		assertFalse(popup.isShowing());
		assertEquals("杭州", Robo.text(city));
		Robo.settle();
		assertFalse(Board.titles(todayPage(main, 0)).contains("苏州焊工" + u));
		assertTrue(Board.titles(todayPage(main, 0)).contains("杭州焊工" + u));
		// The recommendation also follows the picked city; it waits until it names the Hangzhou
		// job.
		Robo.waitFor(() -> Robo.text(main.findViewById(R.id.leftTitleTvId)).equals("杭州焊工" + u));

		// No seeded job lies in this district, so the Hangzhou job drops out of today's list.
		pickProvince(main, "重庆", "江北区");
		assertEquals("江北区", Robo.text(city));
		assertFalse(Board.titles(todayPage(main, 0)).contains("杭州焊工" + u));

		pickProvince(main, "江苏", "苏州");
		assertEquals("苏州", Robo.text(city));
		Robo.waitFor(() -> Board.titles(todayPage(main, 0)).contains("苏州焊工" + u));
		assertFalse(Board.titles(todayPage(main, 0)).contains("杭州焊工" + u));

		// 全部 under a province picks the whole province, and the header shows the province name.
		pickProvince(main, "浙江", "全部");
		assertEquals("浙江", Robo.text(city));
		Robo.waitFor(() -> Board.titles(todayPage(main, 0)).contains("杭州焊工" + u));

		// With null the first province row, 全国, stays chosen; its 全部 goes back to nationwide,
		// where both jobs show.
		pickProvince(main, null, "全部");
		assertEquals("全国", Robo.text(city));
		Robo.waitFor(() -> Board.titles(todayPage(main, 0)).containsAll(List.of("杭州焊工" + u, "苏州焊工" + u)));
	}

	@Test
	public void recommendationBannerAndFamousCompanyOpenTheNewestJob() {
		String u = Robo.newMobile();
		Store.Company company = Board.company("名企" + u, "上海市闵行区", true, Board.job("技术员" + u, "103", "上海闵行区", ""));
		String posId = Board.posted(company, "技术员" + u).id;
		MainBrowserActivity main = Board.home();

		// The freshly seeded job is expected as the newest, so the left recommendation names it
		// and its company.
		assertEquals("技术员" + u, Robo.text(main.findViewById(R.id.leftTitleTvId)));
		assertEquals("名企" + u, Robo.text(main.findViewById(R.id.leftContentTvId)));
		Robo.tap(main, R.id.leftRecomendLlId);
		assertEquals(posId, Robo.next().getIntent().getStringExtra("POS_ID"));

		AdapterView<?> banners = main.findViewById(R.id.headerGallery2);
		banners.performItemClick(banners.getChildAt(0), 0, 0);
		assertEquals(posId, Robo.next().getIntent().getStringExtra("POS_ID"));

		ListView famous = main.findViewById(R.id.famousLvId);
		// Rows are built fresh with getView. Every row whose texts contain the company name is
		// clicked.
		for (int i = 0; i < famous.getAdapter().getCount(); i++) {
			View row = famous.getAdapter().getView(i, null, famous);
			if (Robo.texts(row).contains("名企" + u)) {
				famous.performItemClick(row, i, i);
			}
		}
		Activity detail = Robo.next();
		assertTrue(detail instanceof WorkerDetailActivity);
		assertEquals(posId, detail.getIntent().getStringExtra("POS_ID"));
	}

	@Test
	public void categoryOpensTheFilteredJobList() {
		String u = Robo.newMobile();
		String[] mealsOnly = Board.job("只包吃" + u, "202", "南京", "包吃");
		mealsOnly[11] = "2"; // 住宿 不包住
		Board.company("食宿全包" + u, "江苏省南京市", false, Board.job("包吃包住" + u, "202", "南京", "包吃 包住"),
				mealsOnly, Board.job("包吃包住焊工" + u, "102", "南京", "包吃 包住"));
		MainBrowserActivity main = Board.home();
		AdapterView<?> grid = main.findViewById(R.id.categoryGvId);
		assertEquals("包吃包住", Robo.text(grid.getChildAt(0).findViewById(R.id.itemTvId)));
		grid.performItemClick(grid.getChildAt(0), 0, 0);

		FindJobActivity list = (FindJobActivity) Robo.next();
		assertEquals("包吃包住", Robo.text(list.findViewById(R.id.titleNameTvId)));
		View jobs = list.findViewById(R.id.listLvId);
		Robo.waitFor(() -> jobs.getVisibility() == View.VISIBLE);
		assertTrue(Board.titles(jobs).containsAll(List.of("包吃包住" + u, "包吃包住焊工" + u)));
		assertFalse(Board.titles(jobs).contains("只包吃" + u));

		// Inside the category screen, the work-type filter narrows the list further and drops the
		// welder.
		Board.pick(list, 0, "普工", "装配工");
		Robo.waitFor(() -> !Board.titles(jobs).contains("包吃包住焊工" + u));
		assertTrue(Board.titles(jobs).contains("包吃包住" + u));
	}

	@Test
	public void leavingHomeEndsTheTimerOfTodaysJobs() throws InterruptedException {
		// Starts on another tab and snapshots the live threads first. Only "Timer-" threads (the
		// default name of a java.util.Timer thread) that appear when home opens are counted, and
		// exactly one must.
		MainBrowserActivity main = Robo.main(R.id.tabJobWanted);
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Robo.tap(main, R.id.tabHome);
		List<Thread> timers = new ArrayList<Thread>(Thread.getAllStackTraces().keySet());
		timers.removeIf(t -> before.contains(t) || !t.getName().startsWith("Timer-"));
		assertEquals(1, timers.size());
		Robo.tap(main, R.id.tabJobWanted);
		// join returns after 5 seconds even if the thread still runs, so isAlive decides the
		// result.
		timers.get(0).join(5000);
		assertFalse(timers.get(0).isAlive());
	}

	@Test
	public void aFailedNextPageKeepsTheCategorysJobs() {
		String u = Robo.newMobile();
		String[][] jobs = new String[21][];
		for (int i = 0; i < jobs.length; i++) {
			jobs[i] = Board.job("包吃包住" + u + "-" + (i + 1), "202", "南京", "包吃 包住");
		}
		Board.company("食宿" + u, "江苏省南京市", false, jobs);
		AdapterView<?> grid = Board.home().findViewById(R.id.categoryGvId);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		FindJobActivity category = (FindJobActivity) Robo.next();
		View list = category.findViewById(R.id.listLvId);
		Robo.waitFor(() -> list.getVisibility() == View.VISIBLE);
		Robo.server().down = true;
		((ListView) list.findViewById(android.R.id.list)).setSelection(19);
		shadowOf(Looper.getMainLooper()).idle();
		Robo.settle();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(20, Board.titles(list).size());
	}

	/** Opens the city picker and taps a province (null: keeps the first, 全国), then one of its cities. */
	static void pickProvince(Activity main, String province, String city) {
		// Each call reopens the picker, because a city tap closes it.
		Robo.tap(main, R.id.titleLeftTvId);
		View menu = Robo.popup().getContentView();
		if (province != null) {
			Board.tapRow(menu.findViewById(R.id.listView), province);
		}
		Board.tapRow(menu.findViewById(R.id.listView2), city);
	}



	/** Taps the i-th tab of today's jobs (技工, 普工, 文员) and returns the list it shows. */
	static ListView todayPage(Activity main, int i) {
		TodayJobTabPagerView tabs = main.findViewById(R.id.recommendTabId);
		// After tapping the tab, the shown page is the pager child laid out at currentItem ×
		// width; for item 2 of a 480-wide pager, that is the child whose left is 960.
		Robo.tap(((ViewGroup) tabs.findViewById(R.id.tabLLId)).getChildAt(i));
		ViewPager pager = tabs.viewPager;
		for (int k = 0; k < pager.getChildCount(); k++) {
			if (pager.getChildAt(k).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return (ListView) pager.getChildAt(k);
			}
		}
		// Fails when no child sits at the current offset, for example before the pager has been
		// laid out.
		throw new AssertionError("no page shown");
	}
}
