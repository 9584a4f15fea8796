package com.selnozo.grw_e.findjob;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.activity.WorkerDetailActivity;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;

import server.Store;

/**
 * What the find-job tests share: companies whose jobs are posted through the app, the main screen
 * on its home tab, a job's detail and its pages, taps on filters and rows, and the jobs a list shows.
 */
final class Board {

	private Board() {
	}

	/**
	 * The 26 fields of PostJobActivity: title, work type (t_id), interview place, head-count 5,
	 * full-time, salary, welfare names, duties and work place.
	 */
	static String[] job(String title, String typeId, String place, String welfare) {
		String[] f = new String[26];
		Arrays.fill(f, "");
		f[0] = title;
		f[1] = typeId;
		f[3] = place;
		f[4] = "5";
		f[5] = "1";
		f[7] = "4000~5000";
		f[10] = welfare;
		f[23] = "负责" + title + "的工作";
		f[25] = place;
		return f;
	}

	/**
	 * Registers a company through the app, saves its name and address as MyCompanyActivity does,
	 * uploads one photo (its logo) when asked, posts the jobs as PostJobActivity does and logs out.
	 */
	static Store.Company company(String name, String address, boolean photo, String[]... jobs) {
		String id = Robo.company("c" + Robo.newMobile()).com_id;
		Robo.call(AppCompanyCtr::new, c -> c.sendsaveMyPubCompanyInfoRequest(
				name + "#11#2#" + address + "#" + name + "成立于2010年。#张经理#13900000000"));
		if (photo) {
			Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			Robo.call(AppCompanyCtr::new, c -> c.sendUploadCompanyPhotoRequest(GlobalUtils.bitmap2StrByBase64(bitmap)));
		}
		for (String[] job : jobs) {
			Robo.postJob(job);
		}
		Robo.logout();
		return Robo.server().companies().stream().filter(c -> c.id.equals(id)).findFirst().get();
	}

	/** The company's job with this title. */
	static Store.Job posted(Store.Company company, String title) {
		return Robo.server().jobs().stream().filter(j -> j.comId.equals(company.id) && j.f(0).equals(title))
				.findFirst().get();
	}

	/** The main screen on its home tab (Robo.main), once the home page has its replies. */
	static MainBrowserActivity home() {
		MainBrowserActivity main = Robo.main(R.id.tabHome);
		Robo.waitFor(() -> ((GridView) main.findViewById(R.id.categoryGvId)).getAdapter() != null);
		Robo.waitFor(() -> ((ListView) main.findViewById(R.id.famousLvId)).getAdapter() != null);
		Robo.settle();
		return main;
	}

	/** Opens the detail of a job as a job row does, and waits until it has loaded. */
	static WorkerDetailActivity open(Store.Job job) {
		IntentUtils.entryWorkerDetail(Robo.start(Activity.class), job.id, job.comId);
		WorkerDetailActivity detail = (WorkerDetailActivity) Robo.next();
		Robo.waitFor(() -> Robo.text(detail.findViewById(R.id.posNameTvId)).equals(job.f(0)));
		return detail;
	}

	/** The page of the detail's pager that holds this view. */
	static View page(Activity detail, int id) {
		ViewPager pager = detail.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(id) != null) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page with " + id);
	}

	/** Taps the row of a list that shows this text (a picker row handles its own tap). */
	static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row instanceof TextView && text.equals(Robo.text(row))) {
				if (row.hasOnClickListeners()) {
					Robo.tap(row);
				} else {
					list.performItemClick(row, i, i);
				}
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Taps the row of a job list that shows this job. */
	static void tapJob(ListView list, String title) {
		int i = titles(list).indexOf(title);
		assertTrue("no job " + title, i >= 0);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** Taps the i-th filter tab and returns the panel it opens. */
	static View panel(Activity screen, int i) {
		ViewGroup tabs = screen.findViewById(R.id.expandtabViewId);
		Robo.tap(tabs.getChildAt(2 * i));
		return Robo.popup().getContentView();
	}

	/** Opens the i-th filter tab (工种, 地点, 福利) and picks a group, then an item of it. */
	static void pick(Activity screen, int i, String group, String item) {
		View panel = panel(screen, i);
		tapRow(panel.findViewById(R.id.listView), group);
		tapRow(panel.findViewById(R.id.listView2), item);
	}

	/** The titles of the jobs a list (or the list inside a pull-to-refresh list) holds. */
	static List<String> titles(View list) {
		ListView listView = list instanceof ListView ? (ListView) list : (ListView) list.findViewById(android.R.id.list);
		Adapter adapter = listView.getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof AppJob) {
				titles.add(((AppJob) adapter.getItem(i)).pos_name);
			}
		}
		return titles;
	}
}
