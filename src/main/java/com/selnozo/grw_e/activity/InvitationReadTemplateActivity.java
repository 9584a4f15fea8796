/*
 * Shows a pull-to-refresh list of saved invitation templates, fetched page by page through
 * AppCompanyCtr, and lets a row action delete a template. Loads start in onCreate and again in
 * every onResume. A pull gesture or reaching the last row requests a page number worked out from
 * the controller's currentPage and hasMore. Results arrive through the ActivityListener callbacks
 * and are told apart by request tag. The list tag swaps in the controller's readTemplates and
 * shows the list. The delete tag removes the template that the row listener remembered in
 * appReadTemplate.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.CompanyReadTemplateResumeAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.SelectTypeScrollListener;
import com.selnozo.grw_e.mode.AppReadTemplate;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshBase;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class InvitationReadTemplateActivity extends BaseActivity implements ActivityListener {
    private PullToRefreshListView listview;
    private View loadingView;
    private View emptyView;
    private LayoutInflater inflater;
    private ListView list;
    private CompanyReadTemplateResumeAdapter adapter;
    /**
     * Template of the row last acted on. onAPIDataSuccess removes it after a delete succeeds, so
     * it must be set before sendDelFaceDemoRequest is issued.
     */
    private AppReadTemplate appReadTemplate;
    /**
     * Action type from the most recent row selection.
     */
    private int type;
    boolean isflag = true;
    private AppCompanyCtr companyCtr;
    /**
     * List last taken from the controller. It is null until the first list response arrives, and
     * both the row listener and the delete handler index into it.
     */
    private List<AppReadTemplate> appReadTemplates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_read_layout);
        companyCtr = new AppCompanyCtr(this);
        initTitle();
        initView();
        loadData(1);
    }

    public void initTitle() {
        setTitle(R.string.title_invitation_read);

    }

    public void initView() {
        listview = (PullToRefreshListView) findViewById(R.id.listLvId);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the top reloads page 1. Pulling from the bottom asks for the page
                // after the controller's currentPage, so currentPage 3 gives page 4.
                loadData(refreshView.isHeaderShown() ? 1 : companyCtr.currentPage + 1);
            }
        });
        listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The next page loads automatically only while the controller reports more data,
                // so reaching the end after the last page sends nothing.
                if (companyCtr.hasMore) {
                    loadData(companyCtr.currentPage + 1);
                }
            }
        });

        emptyView = findViewById(R.id.listEmptyLLId);
        TextView emptytv = (TextView) emptyView.findViewById(R.id.list_empty_text);
        emptytv.setText("暂时没有收到简历");
        loadingView = findViewById(R.id.listLoadingLLId);
        // The adapter starts with no data and is filled in onAPIDataSuccess. The scroll listener
        // routes row actions back into this activity.
        adapter = new CompanyReadTemplateResumeAdapter(this, null, new ConfrimSelectScrollListener());
        listview.setAdapter(adapter);
        list = listview.getRefreshableView();
        // Converts 10 density-independent pixels to pixels. For example, a density of 2.0 gives a
        // 20 px gap between rows.
        int dividerHeight = (int) (10 * GlobalUtils.getDensity(this));
        list.setDividerHeight(dividerHeight);
        // The loading view stays up until the first response picks between the list and the empty
        // view.
        setViewState(0);
    }

    private void loadData(int page) {
        // The controller reports back through onAPIDataSuccess or onAPIDataFailure under the
        // read-template request tag.
        companyCtr.sendGetkAppInvitationReadTemplateRequest(page);
    }

    // 0: loading, 1: empty, 2: list
    private void setViewState(int status) {
        switch (status) {
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                break;
            case 1:
                loadingView.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;
            case 2:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InvitationReadTemplateActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InvitationReadTemplateActivity");
        MobclickAgent.onResume(this);
        // Reloads page 1 every time the activity comes to the foreground, including right after
        // onCreate's own load.
        loadData(1);
    }

    private void setXListViewState() {
        // Pull-up paging is allowed only while more pages exist; otherwise only pull-down refresh
        // remains. onRefreshComplete ends any running refresh animation.
        listview.setMode(companyCtr.hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        listview.onRefreshComplete();
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (StringUtils.isEqual(requestTag, "kAppInvitationReadTemplateRequestTag")) {
            // Replaces the shown data with the controller's readTemplates list for whatever page
            // was requested.
            appReadTemplates = companyCtr.readTemplates;
            adapter.setList(appReadTemplates);
            adapter.notifyDataSetChanged();
            setViewState(2);
            setXListViewState();
        } else if (StringUtils.isEqual(requestTag, "kAppDelFaceDemoRequestTag")) {
            // Skips the removal if the remembered template is not in the current list.
            if (appReadTemplates.contains(appReadTemplate)) {
                appReadTemplates.remove(appReadTemplate);
                adapter.notifyDataSetChanged();
            }
        }
        // Closes the progress dialog for every tag, including tags this screen does not handle.
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (StringUtils.isEqual(requestTag, "kAppInvitationReadTemplateRequestTag")) {
            // Since && binds tighter than ||, the empty view shows when the adapter has no rows,
            // or when on page 1 with an empty error. For example, 5 rows on page 2 with error text
            // gives 5==0 false, then currentPage==1 false, so state 2 keeps the list.
            setViewState(adapter.getCount() == 0 || companyCtr.currentPage == 1 && StringUtils.isEmptyString(error) ? 1 : 2);
            setXListViewState();
            // Shows the server's error text when there is any, otherwise a generic retry message.
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("读取失败，请重试!");
            }
        }
        dialog.dismiss();
    }

    class ConfrimSelectScrollListener implements SelectTypeScrollListener {
        @Override
        public void selectType(int position, int type) {
            dialog.show();
            InvitationReadTemplateActivity.this.type = type;
            // The position indexes appReadTemplates, so adapter rows must be in the same order as
            // that list.
            appReadTemplate = appReadTemplates.get(position);

            dialog.show();
            // type 2 deletes the selected template
            if (type == 2) {
                companyCtr.sendDelFaceDemoRequest(appReadTemplate.id);
            }

        }

    }
}
