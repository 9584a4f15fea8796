/*
 * Robolectric tests for the find-job tab of the main screen, run against companies and jobs that
 * each test seeds with a fresh unique suffix. They cover the work-type, place and welfare filters,
 * pull-down refresh and pull-up paging, the banner and search icon, and the resume prompt. Every
 * test seeds its data first and then opens the tab through findJobTab, so the first page has
 * loaded before any assertion. The helpers toggle and check read the filter headers and tick
 * welfare rows.
 */
package com.selnozo.grw_e.findjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.JobSearchActivity;
import com.selnozo.grw_e.activity.MyResumeActivity;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;

import server.Store;

/** The find-job tab: filters, pull to refresh, paging, the banner, the search icon and the resume prompt. */
@RunWith(RobolectricTestRunner.class)
public class FindJobTabTest {

	@Test
	public void filtersByWorkTypePlaceAndWelfare() {
		// The suffix from newMobile keeps this test's titles apart from jobs other tests put in
		// the same store, so each contains or not-contains check concerns only these rows.
		String u = Robo.newMobile();
		// Four jobs, laid out so each filter step below drops one more: the welder by work type,
		// the Hangzhou electrician by place, the meals-only electrician by welfare.
		Board.company("筛选电器" + u, "江苏省苏州市", false, Board.job("电工" + u + "苏州", "101", "苏州", "包吃 五险一金"),
				Board.job("焊工" + u, "102", "苏州", "包吃"), Board.job("电工" + u + "杭州", "101", "杭州", "五险一金"),
				Board.job("电工" + u + "只包吃", "101", "苏州", "包吃"));
		Activity main = findJobTab();
		View list = main.findViewById(R.id.listLvId);

		Board.pick(main, 0, "技工", "电工");
		assertEquals("电工", toggle(main, 0));
		// The list reloads after a pick, so the test waits for the welder to drop out before
		// checking that both electricians remain.
		Robo.waitFor(() -> !Board.titles(list).contains("焊工" + u));
		assertTrue(Board.titles(list).containsAll(List.of("电工" + u + "苏州", "电工" + u + "杭州")));

		Board.pick(main, 1, "江苏", "苏州");
		Robo.waitFor(() -> !Board.titles(list).contains("电工" + u + "杭州"));
		assertTrue(Board.titles(list).contains("电工" + u + "苏州"));

		// Welfare is a multi-select panel that takes effect on confirm. The header then reads "包吃
		// 五险一金" even though the items were ticked in the other order.
		View welfare = Board.panel(main, 2);
		check(welfare, "五险一金");
		check(welfare, "包吃");
		Robo.tap(welfare.findViewById(R.id.confirmTvId));
		assertEquals("包吃 五险一金", toggle(main, 2));
		Robo.waitFor(() -> !Board.titles(list).contains("电工" + u + "只包吃"));
		assertTrue(Board.titles(list).contains("电工" + u + "苏州"));

		// No job carries 交通补助, so after confirming, nothing matches: the empty view replaces the
		// list and shows its message.
		welfare = Board.panel(main, 2);
		check(welfare, "交通补助");
		Robo.tap(welfare.findViewById(R.id.confirmTvId));
		View empty = main.findViewById(R.id.listEmptyLLId);
		Robo.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("暂无合适工作信息", Robo.text(empty.findViewById(R.id.list_empty_text)));
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void pullDownRefreshesAndPullUpPagesOn() {
		String u = Robo.newMobile();
		// Twenty-one jobs is one more than the 20-row first page asserted below, so a second page
		// must hold exactly the oldest job.
		String[][] jobs = new String[21][];
		for (int i = 0; i < jobs.length; i++) {
			jobs[i] = Board.job("包装工" + u + "-" + (i + 1), "203", "嘉兴", "");
		}
		Board.company("嘉兴包装" + u, "浙江省嘉兴市", false, jobs);
		Activity main = findJobTab();
		PullToRefreshListView list = main.findViewById(R.id.listLvId);
		assertEquals(20, Board.titles(list).size());
		// Newest first: the last job posted, -21, heads the first page.
		assertEquals("包装工" + u + "-21", Board.titles(list).get(0));

		// A negative distance pulls up and loads the next page, which appends job -1 at index 20.
		// The list then scrolls back to 0.
		Robo.pull(list, -300);
		Robo.waitFor(() -> Board.titles(list).size() > 20);
		assertEquals("包装工" + u + "-1", Board.titles(list).get(20));
		assertEquals(0, list.getScrollY());

		Board.company("新来" + u, "浙江省嘉兴市", false, Board.job("新职位" + u, "203", "嘉兴", ""));
		// A positive pull refreshes from page one. The newly posted job heads the list, and the
		// list is back to 20 rows, so the appended second page is dropped.
		Robo.pull(list, 300);
		Robo.waitFor(() -> Board.titles(list).get(0).equals("新职位" + u));
		assertEquals(20, Board.titles(list).size());

		// A failed next page keeps the loaded jobs.
		Robo.server().down = true;
		Robo.pull(list, -300);
		Robo.settle();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(20, Board.titles(list).size());
	}

	@Test
	public void bannerOpensItsJobAndTheSearchIconOpensSearch() {
		String u = Robo.newMobile();
		Store.Company company = Board.company("横幅" + u, "湖北省武汉市", true, Board.job("叉车工" + u, "104", "武汉", ""));
		Activity main = findJobTab();
		AdapterView<?> banners = main.findViewById(R.id.headerGallery2);
		// Banner items arrive after the tab shows, so the test waits for a child before clicking
		// position 0.
		Robo.waitFor(() -> banners.getChildCount() > 0);
		banners.performItemClick(banners.getChildAt(0), 0, 0);
		// The started detail screen carries the job's id under the POS_ID extra.
		assertEquals(Board.posted(company, "叉车工" + u).id, Robo.next().getIntent().getStringExtra("POS_ID"));

		Robo.tap(main, R.id.titleRigthTvId);
		assertTrue(Robo.next() instanceof JobSearchActivity);
	}

	@Test
	public void resumePromptShowsUntilTheResumeNamesPlaceAndWorkType() {
		// A visitor has no resume to judge, and no prompt shows.
		Robo.logout();
		Activity main = findJobTab();
		assertEquals(View.GONE, main.findViewById(R.id.perfectLlId).getVisibility());

		Robo.worker("找工作的人");
		// Fetches the new worker's resume through the worker controller, so the reopened tab knows
		// it has none and shows the prompt.
		Robo.call(AppWorkerCtr::new, c -> c.sendGetMyResumeRequest());
		main = findJobTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.perfectLlId).getVisibility());
		Robo.tap(main, R.id.perfectBtnId);
		assertEquals(MyResumeActivity.class.getName(), Robo.nextIntent().getComponent().getClassName());

		// After saving a resume, a pull-down refresh alone is enough to hide the prompt; the tab
		// is not reopened.
		Robo.call(AppWorkerCtr::new, c -> c.sendSaveResumeRequest("找工作的人,1,1990-5-3,320500,苏州,320500,101,1,1"));
		PullToRefreshListView list = main.findViewById(R.id.listLvId);
		Robo.pull(list, 300);
		assertEquals(View.GONE, main.findViewById(R.id.perfectLlId).getVisibility());

		// Logout forgets that resume: the next worker, who has none, gets the prompt.
		Robo.logout();
		Robo.worker("下一个人");
		assertEquals(View.VISIBLE, findJobTab().findViewById(R.id.perfectLlId).getVisibility());
	}

	/** The main screen on its find-job tab, its first page loaded. */
	static Activity findJobTab() {
		// Taps the find-job tab on the home screen and waits until the list is visible, which
		// marks the first page as shown.
		Activity main = Board.home();
		Robo.tap(main, R.id.tabFindWork);
		View list = main.findViewById(R.id.listLvId);
		Robo.waitFor(() -> list.getVisibility() == View.VISIBLE);
		return main;
	}

	/**
	 * Reads filter header i. Headers sit at even child positions of the expand-tab bar, so i = 2
	 * reads child 4.
	 */
	static String toggle(Activity main, int i) {
		return Robo.text(((ViewGroup) main.findViewById(R.id.expandtabViewId)).getChildAt(2 * i));
	}



	/** Ticks the welfare entry with this name. */
	static void check(View panel, String name) {
		ListView welfare = panel.findViewById(R.id.listView);
		for (int i = 0; i < welfare.getAdapter().getCount(); i++) {
			// Each row is built with getView(i, null, …) instead of taking a child of the list, so
			// rows that are off screen are found too.
			View row = welfare.getAdapter().getView(i, null, welfare);
			if (name.equals(Robo.text(row.findViewById(R.id.itemNameTvId)))) {
				Robo.tap(row.findViewById(R.id.itemCbId));
				return;
			}
		}
		// If no row has this name, the test fails here rather than going on with a filter that
		// ticked nothing.
		throw new AssertionError("no welfare " + name);
	}
}
