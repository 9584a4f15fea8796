/*
 * Searches jobs by keyword and shows the results in a pull-to-refresh list; before the first
 * search, a short list of past searches is shown. A search starts from the keyboard's search
 * action, the button beside the field, or a tapped history entry. Each path sets searchText and
 * calls firstLoadData, which inflates the result views once, records the keyword and asks
 * AppJobCtr for page 1. Later pages come from pulling or reaching the last row, and results return
 * through the ActivityListener callbacks under the all-jobs tag. One item-click handler serves
 * both history rows and result rows, told apart by the clicked view's class.
 */
package com.selnozo.grw_e.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.JobAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.service.AppJobCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.SharedPreferencesUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshBase;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class JobSearchActivity extends BaseActivity implements View.OnClickListener,
        ActivityListener, AdapterView.OnItemClickListener {
    private AppJobCtr jobCtr;
    private Activity context;
    private TextView rstSearchCancelTv;
    private EditText searchEt;
    /**
     * Keyword used by every loadData call. It starts empty and is replaced each time a search
     * starts.
     */
    private String searchText = "";
    private PullToRefreshListView pullToRefreshListView;
    private View loadingView;
    private View emptyView;
    private JobAdapter jobAdapter;
    private List<AppJob> jobs;
    private ArrayAdapter<String> historyAdapter;
    /**
     * Stub holding the result list, loading and empty views; it is inflated on the first search
     * only.
     */
    private ViewStub productView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        context = this;
        initView();
        jobCtr = new AppJobCtr(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchCancelTvId:
                // The button acts as cancel when the field is empty and as search otherwise,
                // matching the label set by ProductSearchTextWatcher.
                searchText = searchEt.getText().toString();
                if (StringUtils.isEmptyString(searchText)) {
                    finish();
                    return;
                }
                firstLoadData();
                break;
            case R.id.clearHistoryTvId:
                // Clears the stored history and the shown rows, then hides the history heading.
                SharedPreferencesUtils.removeHistorySearch();
                historyAdapter.clear();
                findViewById(R.id.searchHistoryTvId).setVisibility(View.GONE);
            default:
                break;
        }
    }

    private void initView() {
        productView = (ViewStub) findViewById(R.id.searchHistoryVsId);

        rstSearchCancelTv = (TextView) findViewById(R.id.searchCancelTvId);
        rstSearchCancelTv.setOnClickListener(this);

        searchEt = (EditText) findViewById(R.id.searchEtId);
        searchEt.addTextChangedListener(new ProductSearchTextWatcher());
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false leaves the event unconsumed,
                // so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText = searchEt.getText().toString();
                    if (!StringUtils.isEmptyString(searchText)) {
                        InputMethodManager imm = (InputMethodManager) searchEt
                                .getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(context
                                .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        firstLoadData();
                    } else {
                        CustormToast.showToast(R.string.search_input);
                    }
                }
                return false;
            }
        });

        // show at most the five most recent searches
        ArrayList<String> searchs = SharedPreferencesUtils.getHistorySearch();
        if (searchs != null && searchs.size() > 0) {
            findViewById(R.id.searchHistoryTvId).setVisibility(View.VISIBLE);

            // Copying the first five into a new ArrayList gives the adapter its own list, which
            // historyAdapter.clear() later empties. For example, 8 stored searches show as 5.
            if (searchs.size() > 5) {
                searchs = new ArrayList<String>(searchs.subList(0, 5));
            }
            ListView searchHistoryLv = (ListView) findViewById(R.id.searchHistoryLvId);
            searchHistoryLv.setVisibility(View.VISIBLE);

            // The footer carries the clear-history link, which onClick handles.
            View footerView = LayoutInflater.from(context).inflate(
                    R.layout.list_footer_layout, null);

            footerView.findViewById(R.id.clearHistoryTvId)
                    .setOnClickListener(this);
            searchHistoryLv.addFooterView(footerView);

            historyAdapter = new ArrayAdapter<>(
                    context, R.layout.search_history_item_layout, searchs);
            searchHistoryLv.setAdapter(historyAdapter);
            searchHistoryLv.setOnItemClickListener(this);
        } else {
            findViewById(R.id.searchHistoryTvId).setVisibility(View.GONE);
        }
    }

    /**
     * Any touch that reaches the activity hides the soft keyboard, and the result of
     * hideSoftInputFromWindow is returned as the handled flag.
     */
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), 0);
    }

    // inflates the result list on the first search
    private void setViewSub() {
        // The null check runs this setup only once; later searches reuse the same views and
        // listeners.
        if (pullToRefreshListView == null) {
            productView.inflate();
            loadingView = findViewById(R.id.listLoadingLLId);
            emptyView = findViewById(R.id.listEmptyLLId);
            pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listLvId);
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pulling from the top reloads page 1; pulling from the bottom asks for
                    // currentPage + 1, so page 2 leads to page 3.
                    loadData(refreshView.isHeaderShown() ? 1 : jobCtr.currentPage + 1);
                }
            });
            pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // The next page is requested only while the controller reports more results.
                    if (jobCtr.hasMore) {
                        loadData(jobCtr.currentPage + 1);
                    }
                }
            });

            // Result rows share onItemClick with the history list.
            pullToRefreshListView.setOnItemClickListener(this);
            jobAdapter = new JobAdapter(context, null);
            pullToRefreshListView.setAdapter(jobAdapter);
            setViewState(0);
            // Hides the history list once results take its place.
            findViewById(R.id.searchHistoryLvId).setVisibility(View.GONE);
        }
    }

    private void firstLoadData() {
        setViewSub();
        // The keyword is stored before the request, so it stays in history whether or not the
        // search succeeds.
        SharedPreferencesUtils.addHistorySearch(searchText);
        loadData(1);
    }

    private void loadData(int page) {
        // Only the keyword and page are filled in; the five empty strings are passed as given.
        jobCtr.sendGetAllJobInfo("", "", "", "", "", searchText, page);
    }

    private void setXListViewState() {
        pullToRefreshListView.setMode(jobCtr.hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.onRefreshComplete();
    }

    // 0: loading, 1: empty, 2: list
    private void setViewState(int status) {
        switch (status) {
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.GONE);
                break;
            case 1:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.GONE);
                break;
            case 2:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (StringUtils.isEqual(requestTag, "kAppAllJobRequestTag")) {
            // Shows the controller's jobs list for the requested page and switches to the list
            // view even when that list is empty.
            jobs = jobCtr.jobs;
            jobAdapter.setList(jobs);
            jobAdapter.notifyDataSetChanged();
            setViewState(2);
            setXListViewState();
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (StringUtils.isEqual(requestTag, "kAppAllJobRequestTag")) {
            // Any failure switches to the empty view, and no toast is shown.
            setViewState(1);
            setXListViewState();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // History rows are matched as TextViews and job rows as RelativeLayouts, so the clicked
        // view's class picks the action.
        if (view instanceof TextView) {
            searchText = ((TextView) view).getText().toString();
            // Writes the tapped entry into the field, which also flips the button label through
            // the text watcher.
            searchEt.setText(searchText);
            firstLoadData();
        } else if (view instanceof RelativeLayout) {
            AppJob job = (AppJob) parent.getItemAtPosition(position);
            // Opens the job detail screen with the row's pos_id and com_id.
            IntentUtils.entryWorkerDetail(context, job.pos_id, job.com_id);
        }
    }

    class ProductSearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The label reads cancel for an empty field and search otherwise, and onClick relies
            // on that pairing.
            String searchStr = editable.toString();
            if (StringUtils.isEmptyString(searchStr)) {
                rstSearchCancelTv.setText(R.string.cancel);
            } else {
                rstSearchCancelTv.setText(R.string.search);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports this screen to analytics under the page name ProductSearchActivity, the same
        // name onResume uses.
        MobclickAgent.onPageEnd("ProductSearchActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ProductSearchActivity");
        MobclickAgent.onResume(this);
    }
}
