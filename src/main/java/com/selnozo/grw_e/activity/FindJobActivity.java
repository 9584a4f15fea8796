/*
 * Shows a paged, filterable list of jobs. onCreate takes a city, keyword, welfare type and title
 * from the intent, builds three filter panels (job type, location, welfare) inside an
 * ExpandTabView, and asks AppJobCtr for page 1. A choice in any panel stores its filter in a
 * field, collapses the bar, retitles that tab and reloads page 1, while pull gestures and reaching
 * the last row fetch further pages. Results arrive through onAPIDataSuccess and onAPIDataFailure,
 * keyed by request tag; these copy jobCtr.jobs into the adapter and switch between the loading,
 * empty and list views.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.JobAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppCity;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.mode.AppProvince;
import com.selnozo.grw_e.mode.AppResume;
import com.selnozo.grw_e.mode.AppSkill;
import com.selnozo.grw_e.mode.AppSkillItem;
import com.selnozo.grw_e.service.AppJobCtr;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.ExpandTabView.CityTabView;
import com.selnozo.grw_e.views.ExpandTabView.ExpandTabView;
import com.selnozo.grw_e.views.ExpandTabView.FuliView;
import com.selnozo.grw_e.views.ExpandTabView.SkillTabView;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshBase;
import com.selnozo.grw_e.views.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 找工作主页
 */
public class FindJobActivity extends BaseActivity implements ActivityListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Sends job requests and keeps the currentPage, hasMore and jobs values that the paging
     * listeners and result callbacks read back.
     */
    private AppJobCtr jobCtr;
    private ExpandTabView expandTabView;
    private View perfectLl;
    private ArrayList<View> views;
    private CityTabView cityTabView;
    private SkillTabView posTabView;
    private FuliView fuliView;
    private PullToRefreshListView pullRefreshListView;
    private JobAdapter jobAdapter;
    /**
     * Runs parallel to fulis: entry i tells whether welfare i is selected, and onFuliRefresh
     * indexes both lists with the same i.
     */
    private List<Boolean> fuliFlags;
    private List<AppCategory> fulis;

    /**
     * The filter fields below are passed together on every loadData call; each "全部" option carries
     * id "", so choosing it puts its field back to "".
     */
    private String cityId = ""; // 城市ID
    private String typeS = ""; // 福利类型
    private String salary = ""; // 薪资
    private String postype = ""; // 职位类型一级分类
    private String postype1 = ""; // 职位类型二级分类
    private String keyword = ""; // 关键字

    private View emptyView;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_job_layout);
        // These extras replace the "" defaults, and getStringExtra returns null for any extra the
        // intent lacks.
        cityId = getIntent().getStringExtra("CITY_ID");
        keyword = getIntent().getStringExtra("KEYWORD");
        typeS = getIntent().getStringExtra("TYPES");
        jobCtr = new AppJobCtr(this);
        // A null or empty title falls back to the default work title string.
        initTitle(getIntent().getStringExtra("TITLE"));
        initView();
        initVaule();
        initListener();
        // The order matters: initVaule and initListener use the panels that initView creates, and
        // the first request goes out only after the list and adapter exist.
        loadData(1);
    }

    /**
     * 初始化标题
     */
    private void initTitle(String title) {
        findViewById(R.id.titleLeftTvId).setOnClickListener(this);
        TextView titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
        if (StringUtils.isEmptyString(title)) {
            titleNameTv.setText(R.string.title_work);
        } else {
            titleNameTv.setText(title);
        }
        TextView titleRightTv = (TextView) findViewById(R.id.titleRigthTvId);
        titleRightTv.setOnClickListener(this);
        // The right title button shows a search icon and opens job search in onClick.
        titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.app_search, 0);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        perfectLl = findViewById(R.id.perfectLlId);
        findViewById(R.id.perfectBtnId).setOnClickListener(this);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtabViewId);
        // Both panels are built from MemoryCache data, with the "全部" entries added by
        // getProvinceInfo and getPosInfo.
        cityTabView = new CityTabView(this, getProvinceInfo());
        posTabView = new SkillTabView(this, getPosInfo());
        fuliFlags = new ArrayList<Boolean>();
        fulis = MemoryCache.getInstance().getFuli();
        // With no cached welfare list, fulis stays null and fuliFlags stays empty.
        if (fulis != null) {
            for (int i = 0; i < fulis.size(); i++) {
                fuliFlags.add(i, false);
            }
        }
        fuliView = new FuliView(this, fulis, fuliFlags);
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listLvId);
        pullRefreshListView.setOnItemClickListener(this);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A header pull reloads page 1, and a footer pull asks for the next page; for
                // example, after page 2 has loaded, pulling up requests page 3.
                loadData(refreshView.isHeaderShown() ? 1 : jobCtr.currentPage + 1);
            }
        });
        pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The hasMore check keeps scrolling from requesting pages past the last one.
                if (jobCtr.hasMore) {
                    loadData(jobCtr.currentPage + 1);
                }
            }
        });

        emptyView = findViewById(R.id.listEmptyLLId);
        ((TextView) emptyView.findViewById(R.id.list_empty_text)).setText("暂无合适工作信息");
        loadingView = findViewById(R.id.listLoadingLLId);

        // The adapter starts with no list and is filled on the first successful response.
        jobAdapter = new JobAdapter(this, null);
        pullRefreshListView.setAdapter(jobAdapter);
        // State 0 shows only the loading view until the first result or failure arrives.
        setViewState(0);
    }

    /**
     * 刷新完善简历View
     */
    private void refreshPerfectView() {
        if (perfectLl != null) {
            AppResume resume = MemoryCache.getInstance().getResumeInfo();
            // The banner is shown only to registered users whose résumé is missing, or lacks an
            // expected position or workplace; guests never see it.
            if (MemoryCache.getInstance().isRegisterUser()) {
                if (resume != null && !StringUtils.isEmptyString(resume.resume_expected_position) && !StringUtils.isEmptyString(resume.resume_expected_workplace)) {
                    perfectLl.setVisibility(View.GONE);
                } else {
                    perfectLl.setVisibility(View.VISIBLE);
                }
            } else {
                perfectLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化默认值
     */
    private void initVaule() {

        // The tab index is the position in views, which getPositon relies on, so views must stay
        // in the same order as texts: 0 job type, 1 location, 2 welfare.
        views = new ArrayList<View>();
        views.add(posTabView);
        views.add(cityTabView);
        views.add(fuliView);

        ArrayList<String> texts = new ArrayList<String>();
        texts.add("工种");
        texts.add("地点");
        texts.add("福利");
        expandTabView.setValue(texts, views);
    }

    /**
     * 绑定事件监听
     */
    private void initListener() {
        cityTabView.setOnSelectListener(new CityTabView.OnSelectListener() {

            @Override
            public void getValue(AppCategory groupCategory, AppCategory childCategory) {
                // Only the chosen city (the child) is used; the province is ignored.
                onCityRefresh(cityTabView, childCategory);
            }
        });
        posTabView.setOnSelectListener(new SkillTabView.OnSelectListener() {

            @Override
            public void getValue(AppCategory groupCategory, AppCategory childCategory) {
                onPosRefresh(posTabView, groupCategory, childCategory);
            }
        });
        fuliView.setOnSelectListener(new FuliView.OnSelectListener() {
            @Override
            public void getValue(List<Boolean> fuliFalg) {
                // The panel's list replaces fuliFlags, so onFuliRefresh reads the current
                // selection.
                fuliFlags = fuliFalg;
                onFuliRefresh(fuliView);
            }
        });
    }

    /**
     * 获取城市选择相关信息
     */
    private List<AppProvince> getProvinceInfo() {
        List<AppProvince> provinces = MemoryCache.getInstance().getProvinceInfo();
        if (provinces != null && provinces.size() > 0) {
            for (AppProvince province : provinces) {
                // A province named "全部" gets its cities replaced by one "全部" city with id "", so
                // picking it sets cityId to "". The cached province objects are changed in place.
                if ("全部".equals(province.Province)) {
                    List<AppCity> cities = new ArrayList<AppCity>();
                    cities.add(new AppCity("", "全部"));
                    province.City = cities;
                }
            }
            return provinces;
        }
        return provinces;
    }

    /**
     * 获取工种选择相关信息
     */
    private List<AppSkill> getPosInfo() {
        // A "全部" group holding one "全部" item, both with id "", is inserted at index 0 of the list
        // that getPosInfo(true) returns.
        List<AppSkill> skills = MemoryCache.getInstance().getPosInfo(true);
        if (skills != null) {
            AppSkill skill = new AppSkill("", "全部");
            List<AppSkillItem> skillItems = new ArrayList<AppSkillItem>();
            skillItems.add(new AppSkillItem("", "全部"));
            skill.pos_t = skillItems;
            skills.add(0, skill);
        } else {
            skills = null;
        }
        return skills;
    }

    /**
     * 城市选择刷新
     */
    private void onCityRefresh(View view, AppCategory childCategory) {
        // The tab is retitled and the bar collapsed before the new city id is stored; the progress
        // dialog stays until a callback dismisses it.
        onRefresh(view, childCategory.ItemName);
        cityId = childCategory.id;
        dialog.show();
        loadData(1);
    }

    /**
     * 工种选择刷新
     */
    private void onPosRefresh(View view, AppCategory groupCategory, AppCategory childCategory) {
        onRefresh(view, childCategory.ItemName);
        // The group id fills the first-level job type and the child id the second-level one.
        postype = groupCategory.id;
        postype1 = childCategory.id;
        dialog.show();
        loadData(1);
    }

    /**
     * 福利选择刷新
     */
    private void onFuliRefresh(View view) {
        // This builds the comma-joined TypeS values sent with the request and the space-joined
        // names used as the tab title; with flags set at 0 and 2, typeS becomes "T0,T2" and the
        // title "N0 N2".
        StringBuffer flagNames = new StringBuffer();
        StringBuffer flagValues = new StringBuffer();
        boolean anySelected = false;
        for (int i = 0; i < fulis.size(); i++) {
            if (fuliFlags.get(i)) {
                if (!anySelected) {
                    flagValues.append(fulis.get(i).TypeS);
                    flagNames.append(fulis.get(i).ItemName);
                    anySelected = true;
                } else {
                    flagValues.append(",").append(fulis.get(i).TypeS);
                    flagNames.append(" ").append(fulis.get(i).ItemName);
                }
            }
        }
        typeS = flagValues.toString();
        // With nothing selected, the tab goes back to its label "福利".
        if (StringUtils.isEmptyString(flagNames.toString())) {
            onRefresh(view, "福利");
        } else {
            onRefresh(view, flagNames.toString());
        }
        loadData(1);
    }

    /**
     * 收起筛选栏并更新对应标签标题
     */
    private void onRefresh(View view, String showText) {
        // The open panel is collapsed first; the title is changed only when the view is one of the
        // tabs and the text differs.
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
    }

    /**
     * Compares by reference and returns -1 when the view is not one of the three panels.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 搜索工作
     */
    private void loadData(int currentPage) {
        // Every request carries all current filters plus the page; salary is never assigned in
        // this class, so it stays "".
        jobCtr.sendGetAllJobInfo(cityId, typeS, salary, postype, postype1, keyword, currentPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftTvId:
                finish();
                break;
            case R.id.titleRigthTvId:
                IntentUtils.entryJobSearch(this);
                break;
            case R.id.perfectBtnId:
                // The résumé screen opens only when isNeedLogin returns false.
                if (!IntentUtils.isNeedLogin(this)) {
                    IntentUtils.entryMyResume(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Only the job-list tag updates the list, but the dialog is dismissed for every tag.
        if (StringUtils.isEqual(requestTag, "kAppAllJobRequestTag")) {
            jobAdapter.setList(jobCtr.jobs);
            jobAdapter.notifyDataSetChanged();
            setViewState(2);
            setXListViewState();
        }
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (StringUtils.isEqual(requestTag, "kAppAllJobRequestTag")) {
            // A failed first page hides the list; a failed later page keeps the loaded rows.
            setViewState(jobCtr.currentPage == 1 ? 1 : 2);
            setXListViewState();
        }
        dialog.dismiss();
    }

    private void setXListViewState() {
        // BOTH enables pull-up paging while more pages exist; otherwise only pull-down refresh
        // stays on. onRefreshComplete ends any running refresh animation.
        pullRefreshListView.setMode(jobCtr.hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshListView.onRefreshComplete();
    }

    /**
     * 0 shows the loading view, 1 the empty view and 2 the list; any other value changes nothing.
     */
    private void setViewState(int state) {
        switch (state) {
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                pullRefreshListView.setVisibility(View.GONE);
                break;
            case 1:
                loadingView.setVisibility(View.GONE);
                pullRefreshListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;
            case 2:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                pullRefreshListView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so every visit is counted between the two
        // calls.
        MobclickAgent.onPageStart("FindJobActivity");
        // The banner is checked again on every resume, so a résumé filled in elsewhere hides it on
        // return.
        refreshPerfectView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindJobActivity");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through parent rather than jobAdapter, so the refresh list's header
        // rows do not shift the index.
        AppJob job = (AppJob) parent.getItemAtPosition(position);
        IntentUtils.entryWorkerDetail(this, job.pos_id, job.com_id);
    }

}
