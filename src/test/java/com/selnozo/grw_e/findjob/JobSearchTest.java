/*
 * Robolectric tests for the keyword job search screen. They cover matching and opening a result,
 * the saved search history, empty or unmatched keywords, and paging when the last row is reached.
 * open starts the screen the way the job lists' search icon does; type focuses the box and enters
 * text; search presses the keyboard's search key and runs pending main-looper work.
 */
package com.selnozo.grw_e.findjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.JobSearchActivity;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.SharedPreferencesUtils;

import server.Store;

/** Keyword search with its history. */
@RunWith(RobolectricTestRunner.class)
public class JobSearchTest {

	@Test
	public void searchFindsJobsByKeywordAndOpensOne() {
		String u = Robo.newMobile();
		Store.Company company = Board.company("搜索机械" + u, "安徽省合肥市", false, Board.job("钳工" + u, "103", "合肥", ""),
				Board.job("铣工" + u, "103", "合肥", ""));
		JobSearchActivity search = open();
		type(search, "钳工" + u);
		// Once the box holds text, the cancel button reads 搜索.
		assertEquals("搜索", Robo.text(search.findViewById(R.id.searchCancelTvId)));
		search(search);
		View list = search.findViewById(R.id.listLvId);
		Robo.waitFor(() -> list.getVisibility() == View.VISIBLE);
		// Only the exact title matches; the company's other job does not.
		assertEquals(List.of("钳工" + u), Board.titles(list));

		Board.tapJob(list.findViewById(android.R.id.list), "钳工" + u);
		assertEquals(Board.posted(company, "钳工" + u).id, Robo.next().getIntent().getStringExtra("POS_ID"));
	}

	@Test
	public void historyRerunsAPastSearchAndCanBeCleared() {
		String u = Robo.newMobile();
		Board.company("历史" + u, "湖北省武汉市", false, Board.job("仓管" + u, "302", "武汉", ""));
		JobSearchActivity search = open();
		type(search, "仓管" + u);
		search(search);
		// Running a search saves its keyword to the stored history.
		assertTrue(SharedPreferencesUtils.getHistorySearch().contains("仓管" + u));

		search = open();
		ListView history = search.findViewById(R.id.searchHistoryLvId);
		assertEquals(View.VISIBLE, search.findViewById(R.id.searchHistoryTvId).getVisibility());
		// Tapping a history row fills the box and reruns the search, and the history list hides.
		Board.tapRow(history, "仓管" + u);
		assertEquals("仓管" + u, Robo.text(search.findViewById(R.id.searchEtId)));
		View list = search.findViewById(R.id.listLvId);
		Robo.waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(List.of("仓管" + u), Board.titles(list));
		assertEquals(View.GONE, history.getVisibility());

		search = open();
		Robo.tap(search, R.id.clearHistoryTvId);
		assertEquals(View.GONE, search.findViewById(R.id.searchHistoryTvId).getVisibility());
		// After clearing, the stored history may be null or empty; both are accepted.
		assertTrue(SharedPreferencesUtils.getHistorySearch() == null || SharedPreferencesUtils.getHistorySearch().isEmpty());
		assertEquals(View.GONE, open().findViewById(R.id.searchHistoryTvId).getVisibility());
	}

	@Test
	public void emptyKeywordPromptsOrClosesAndNoMatchShowsTheEmptyView() {
		JobSearchActivity search = open();
		search(search);
		assertEquals("请输入搜索关键字", Robo.toast());
		// With an empty keyword the search only toasts, and the result list view is never created.
		assertEquals(null, search.findViewById(R.id.listLvId));

		type(search, "没有这样的职位" + Robo.newMobile());
		search(search);
		View empty = search.findViewById(R.id.listEmptyLLId);
		Robo.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, search.findViewById(R.id.listLvId).getVisibility());

		// Emptying the box turns the button back into 取消, which closes the screen.
		type(search, "");
		assertEquals("取消", Robo.text(search.findViewById(R.id.searchCancelTvId)));
		Robo.tap(search, R.id.searchCancelTvId);
		assertTrue(search.isFinishing());
	}

	@Test
	public void lastRowLoadsTheNextPage() {
		String u = Robo.newMobile();
		// Twenty-three jobs: 20 on the first page, and the 3 left over arrive once the last row is
		// selected.
		String[][] jobs = new String[23][];
		for (int i = 0; i < jobs.length; i++) {
			jobs[i] = Board.job("客服" + u + "-" + (i + 1), "303", "天津和平区", "");
		}
		Board.company("客服中心" + u, "天津市和平区", false, jobs);
		JobSearchActivity search = open();
		type(search, "客服" + u);
		search(search);
		View list = search.findViewById(R.id.listLvId);
		Robo.waitFor(() -> Board.titles(list).size() == 20);

		ListView rows = list.findViewById(android.R.id.list);
		rows.setSelection(19);
		shadowOf(Looper.getMainLooper()).idle();
		Robo.waitFor(() -> Board.titles(list).size() == 23);
		// Appended rows must all have titles.
		assertFalse(Board.titles(list).contains(null));
	}

	/** Opens the search screen as the search icon of the job lists does. */
	static JobSearchActivity open() {
		// Starts the search screen from a bare activity through IntentUtils, then takes the screen
		// that was started.
		IntentUtils.entryJobSearch(Robo.start(Activity.class));
		return (JobSearchActivity) Robo.next();
	}

	static void type(JobSearchActivity search, String text) {
		EditText box = search.findViewById(R.id.searchEtId);
		box.requestFocus();
		// Also tells the activity's shadow that the box has focus, so the screen reports it as its
		// focused view while text goes in.
		shadowOf(search).setCurrentFocus(box);
		Robo.type(box, text);
	}

	/** The keyboard's search key. */
	static void search(JobSearchActivity search) {
		((EditText) search.findViewById(R.id.searchEtId)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Runs the work the editor action posted to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
