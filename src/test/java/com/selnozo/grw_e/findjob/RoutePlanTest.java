/*
 * Robolectric tests for the bus route screen that opens from the address links on a job page and
 * on its company page. The start point comes from a location faked through the
 * LocationClient.PROPERTY system property, and the @After method clears that property. The single
 * test covers the recommended and less-walk routes and their colours, a cross-city destination,
 * and a start address that cannot be found.
 */
package com.selnozo.grw_e.findjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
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
		System.clearProperty(LocationClient.PROPERTY);
	}

	@Test
	public void routeLeadsFromTheLocatedAddressToTheJobsPlace() {
		// 人民广场 to 浦东新区: about 6.8 km apart, so the stand-in's bus routes run about 8.9 km.
		System.setProperty(LocationClient.PROPERTY, "31.2304,121.4737,上海市,上海市黄浦区人民大道200号");
		String u = Robo.newMobile();
		Store.Company company = Board.company("路线" + u, "上海市浦东新区张江路1号", false,
				Board.job("保安" + u, "204", "上海浦东新区", ""), Board.job("仓管" + u, "204", "杭州", ""));
		Board.home();
		WorkerDetailActivity detail = Board.open(Board.posted(company, "保安" + u));
		// The job page's address link ends at the company's name, while the company page's link
		// ends at its full address.
		Robo.tap(Board.page(detail, R.id.fitJobLvId).findViewById(R.id.wokerAddressMapTvId));
		RoutePlanActivity route = (RoutePlanActivity) Robo.next();
		assertEquals("起点 :上海市黄浦区人民大道200号", Robo.text(route.findViewById(R.id.ed_location)));
		assertEquals("终点 :路线" + u, Robo.text(route.findViewById(R.id.ed_address)));

		Robo.tap(route, R.id.tv_recommend);
		ListView routes = route.findViewById(R.id.list);
		Robo.waitFor(() -> routes.getAdapter() != null);
		// The recommended option lists three routes.
		assertEquals(3, routes.getAdapter().getCount());
		String first = Robo.texts(routes.getAdapter().getView(0, null, routes));
		// Takes the digits after "| " and before 米 in the first row; "… | 8900米 …" gives 8900,
		// which must fall between 8000 and 10000.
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
		View row = lessWalk.getAdapter().getView(2, null, lessWalk);
		assertTrue(Robo.texts(row).contains("4路"));
		// The chosen button is blue, the others and the route's lines gray.
		int blue = route.getResources().getColor(R.color.app_blue), gray = route.getResources().getColor(R.color.font_gray);
		assertEquals(blue, ((TextView) toCompany.findViewById(R.id.tv_less_walk)).getCurrentTextColor());
		assertEquals(gray, ((TextView) toCompany.findViewById(R.id.tv_recommend)).getCurrentTextColor());
		assertEquals(gray, ((TextView) ((ViewGroup) row.findViewById(R.id.tv_bus_line)).getChildAt(0)).getCurrentTextColor());

		// No bus runs from 上海 to a job in 杭州.
		detail = Board.open(Board.posted(company, "仓管" + u));
		Robo.tap(Board.page(detail, R.id.fitJobLvId).findViewById(R.id.wokerAddressMapTvId));
		RoutePlanActivity toHangzhou = (RoutePlanActivity) Robo.next();
		Robo.tap(toHangzhou, R.id.tv_recommend);
		// A destination in another city ends with a toast, no route list, and the loading dialog
		// closed.
		Robo.waitFor(() -> "跨城公交无法查询！".equals(Robo.toast()));
		assertNull(((ListView) toHangzhou.findViewById(R.id.list)).getAdapter());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A start address the geocoder cannot find: the search ends and clears both points.
		System.clearProperty(LocationClient.PROPERTY);
		// Reuses the company route screen, now with no location set.
		Robo.tap(toCompany, R.id.tv_recommend);
		Dialog loading = ShadowDialog.getLatestDialog();
		Robo.waitFor(() -> !loading.isShowing());
		assertEquals("", Robo.text(toCompany.findViewById(R.id.ed_location)));
	}
}
