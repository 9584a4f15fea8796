package com.selnozo.grw_e.findjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.RoutePlanActivity;
import com.selnozo.grw_e.activity.WorkerDetailActivity;

import server.Store;

/** The bus route from the located address to a job's or a company's place. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanTest {

	@After
	public void noLocation() {
		System.clearProperty("grw_e.location");
	}

	@Test
	public void routeLeadsFromTheLocatedAddressToTheJobsPlace() {
		// 人民广场 to 浦东新区: about 6.8 km apart, so the stand-in's bus routes run about 8.9 km.
		System.setProperty("grw_e.location", "31.2304,121.4737,上海市,上海市黄浦区人民大道200号");
		String u = Robo.newMobile();
		Store.Company company = Board.company("路线" + u, "上海市浦东新区张江路1号", false,
				Board.job("保安" + u, "204", "上海浦东新区", ""));
		Board.home();
		WorkerDetailActivity detail = Board.open(Board.posted(company, "保安" + u));
		Robo.tap(Board.page(detail, R.id.fitJobLvId).findViewById(R.id.wokerAddressMapTvId));
		RoutePlanActivity route = (RoutePlanActivity) Robo.next();
		assertEquals("起点 :上海市黄浦区人民大道200号", Robo.text(route.findViewById(R.id.ed_location)));
		assertEquals("终点 :路线" + u, Robo.text(route.findViewById(R.id.ed_address)));

		Robo.tap(route, R.id.tv_recommend);
		ListView routes = route.findViewById(R.id.list);
		Robo.waitFor(() -> routes.getAdapter() != null);
		assertEquals(3, routes.getAdapter().getCount());
		String first = Robo.texts(routes.getAdapter().getView(0, null, routes));
		int metres = Integer.parseInt(first.replaceAll(".*\\| (\\d+)米.*", "$1"));
		assertTrue(first, metres > 8000 && metres < 10000);
		assertTrue(first, first.contains("1路"));

		ViewGroup tabs = detail.findViewById(R.id.tabLLId);
		Robo.tap(tabs.getChildAt(tabs.getChildCount() - 1));
		View address = Board.page(detail, R.id.recruitJobLvId).findViewById(R.id.wokerAddressMapTvId);
		Robo.waitFor(() -> address.getVisibility() == View.VISIBLE);
		Robo.tap(address);
		RoutePlanActivity toCompany = (RoutePlanActivity) Robo.next();
		assertEquals("终点 :上海市浦东新区张江路1号", Robo.text(toCompany.findViewById(R.id.ed_address)));
		Robo.tap(toCompany, R.id.tv_less_walk);
		ListView lessWalk = toCompany.findViewById(R.id.list);
		Robo.waitFor(() -> lessWalk.getAdapter() != null);
		assertTrue(Robo.texts(lessWalk.getAdapter().getView(2, null, lessWalk)).contains("4路"));
	}
}
