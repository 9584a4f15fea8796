package com.selnozo.grw_e.company;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.BaseActivity;
import com.selnozo.grw_e.service.AppJobCtr;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;

import server.Store;

/**
 * What the company tests share: companies and workers who apply, made through the app's
 * controllers; taps on popups, dialogs and list rows.
 */
final class Desk {

	private Desk() {
	}

	/** A new company, logged in, with these jobs posted through the app. */
	static Store.Company companyWithJobs(String... titles) {
		String id = Robo.company("co" + Robo.newMobile()).com_id;
		for (String title : titles) {
			Robo.postJob(title);
		}
		return company(id);
	}

	static Store.Company company(String id) {
		return Robo.server().companies().stream().filter(c -> c.id.equals(id)).findFirst().get();
	}

	/** A new worker applies to the job through the app (and stays logged in). */
	static Store.Worker apply(String name, Store.Job job) {
		String id = Robo.worker(name).user_id;
		Robo.call(AppJobCtr::new, c -> c.sendApplyFaceRequest(job.id));
		return Robo.server().workers().stream().filter(w -> w.id.equals(id)).findFirst().get();
	}

	/** The company's live job with this title. */
	static Store.Job job(String comId, String title) {
		return Robo.server().jobs().stream().filter(j -> j.comId.equals(comId) && !j.deleted && j.f(0).equals(title))
				.findFirst().get();
	}

	static Store.Application application(Store.Worker w, Store.Job job) {
		return Robo.server().applications().stream().filter(a -> a.userId.equals(w.id) && a.posId.equals(job.id))
				.findFirst().get();
	}

	/** Taps a row (or button) and builds the screen it starts. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, int id) {
		Robo.tap(from, id);
		return (T) Robo.next();
	}

	/** Types into the edit box of a form row. */
	static void edit(Activity a, int row, String value) {
		Robo.type(a.findViewById(row).findViewById(R.id.valueItemEtId), value);
	}

	/** Picks a filter entry and waits for the list to show exactly these workers. */
	static void filter(BaseActivity a, int tab, String entry, String... names) {
		Robo.tap(a, tab);
		pick(entry);
		Robo.waitFor(() -> !a.dialog.isShowing() && names(a.getWindow().getDecorView()).equals(Arrays.asList(names)));
	}

	/** Waits until the screen's loading dialog is gone, i.e. the reply has been handled. */
	static void settle(BaseActivity a) {
		Robo.waitFor(() -> !a.dialog.isShowing());
	}

	/** Taps the entry with this text in the latest popup. */
	static void pick(String text) {
		Robo.tap(Robo.find(Robo.popup().getContentView(), text));
	}

	/** Taps the icon, then answers 确定 to the question of the dialog it opens. */
	static void confirm(View icon, String question) {
		Robo.tap(icon);
		confirm(question);
	}

	/** Checks the question of the latest dialog and answers 确定. */
	static void confirm(String question) {
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Robo.find(dialog, question);
		Robo.tap(Robo.find(dialog, "确定"));
	}

	private static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.listLvId)).getRefreshableView();
	}

	/** The shown row of the screen's list that holds this text, once it has come in and is laid out. */
	static View row(View root, String text) {
		ListView list = list(root);
		View[] row = new View[1];
		Robo.waitFor(() -> {
			for (int i = 0; list.isShown() && i < list.getChildCount() && row[0] == null; i++) {
				row[0] = Robo.search(list.getChildAt(i), text) != null ? list.getChildAt(i) : null;
			}
			return row[0] != null;
		});
		return row[0];
	}

	/** The worker names on the shown rows of the screen's list. */
	static List<String> names(View root) {
		ListView list = list(root);
		List<String> names = new ArrayList<String>();
		for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.usernameTvId)).getText().toString());
		}
		return names;
	}
}
