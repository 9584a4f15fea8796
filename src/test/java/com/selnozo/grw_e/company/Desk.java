package com.selnozo.grw_e.company;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.BaseActivity;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.service.AppJobCtr;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;
import com.selnozo.grw_e.views.wheelView.CommonWheelView;

import server.Store;

/**
 * What the company tests share: companies and workers who apply, made through the app's
 * controllers; the "me" tab; taps on popups, pickers, dialogs and list rows.
 */
final class Desk {

	private Desk() {
	}

	/** Runs one controller call and waits for its reply; fails on a refusal. */
	static void call(Consumer<ActivityListener> send) {
		String[] reply = new String[2];
		send.accept(new ActivityListener() {
			@Override
			public void onAPIDataSuccess(String tag) {
				reply[0] = tag;
			}

			@Override
			public void onAPIDataFailure(String error, String tag) {
				reply[1] = tag + " " + error;
			}
		});
		Robo.waitFor(() -> reply[0] != null || reply[1] != null);
		assertNull(reply[1], reply[1]);
	}

	/** Logs the company in through the app, as the company login page does. */
	static void login(Store.Company c) {
		Robo.logout();
		call(l -> new AppWorkerCtr(l).sendLoginRequest(c.account, Robo.PASSWORD, 1));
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
		call(l -> new AppJobCtr(l).sendApplyFaceRequest(job.id));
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

	/**
	 * The main screen with the logged-in company's "me" tab shown, once the reference lists that
	 * the pickers read (the main screen loads them) are in.
	 */
	static MainBrowserActivity meTab() {
		MainBrowserActivity main = Robo.start(MainBrowserActivity.class);
		MemoryCache cache = MemoryCache.getInstance();
		Robo.waitFor(() -> cache.getPosInfo(false) != null && cache.getProvinceInfo() != null
				&& cache.getTradeInfo() != null && cache.getComScale() != null);
		Robo.tap(main, R.id.tabMe);
		return main;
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

	/** The text a picker put into a form row. */
	static String shown(Activity a, int row) {
		return Robo.text(a.findViewById(row).findViewById(R.id.valueItemTvId));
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

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the entry with this text in the latest popup. */
	static void pick(String text) {
		Robo.tap(find(popup().getContentView(), text));
	}

	/** Turns the wheels of the latest picker to these items, in order, and taps 确定. */
	static void wheels(int... items) {
		List<View> wheels = new ArrayList<View>();
		collect(popup().getContentView(), wheels);
		for (int i = 0; i < items.length; i++) {
			((CommonWheelView) wheels.get(i)).setCurrentItem(items[i]);
		}
		pick("确定");
	}

	private static void collect(View view, List<View> wheels) {
		if (view instanceof CommonWheelView) {
			wheels.add(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), wheels);
		}
	}

	/** Taps the icon, then answers 确定 to the question of the dialog it opens. */
	static void confirm(View icon, String question) {
		Robo.tap(icon);
		confirm(question);
	}

	/** Checks the question of the latest dialog and answers 确定. */
	static void confirm(String question) {
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		find(dialog, question);
		Robo.tap(find(dialog, "确定"));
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
				row[0] = search(list.getChildAt(i), text) != null ? list.getChildAt(i) : null;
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

	/** The shown view under root whose text is this text. */
	static View find(View root, String text) {
		View found = search(root, text);
		assertNotNull("no \"" + text + "\"", found);
		return found;
	}

	private static View search(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = search(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
