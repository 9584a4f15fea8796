/*
 * Shows the worker's salary list. The constructor makes its own AppWorkerCtr with this object as
 * listener, loadData shows the dialog and sends the salary request, and the controller reports
 * back through onAPIDataSuccess or onAPIDataFailure. On success for the salary tag, the list is
 * read from the controller's salaries field and bound to the ListView through a new adapter.
 */
package com.selnozo.grw_e.views.custorm;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.MySalaryAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.MySalary;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.StringUtils;

import java.util.List;

public class WorkerSalaryView implements ActivityListener {
	private Activity context;
	public Dialog dialog;
	private MySalaryAdapter adapter;
	private List<MySalary> list_salary;
	private View jobDetailView;
	private AppWorkerCtr userCtr;
	private ListView listview ;
	private MySalary salary;
	private TextView fitJobTitleTv;
	private ListView fitJobLv;

	public WorkerSalaryView(Activity context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
		this.userCtr = new AppWorkerCtr(this);
		initView();
	}

	// 初始化控件
	private void initView() {
		jobDetailView = LayoutInflater.from(context).inflate(
				R.layout.month_salary, null);
		listview = (ListView) jobDetailView.findViewById(R.id.list_salary);
	}

	// 请求我的薪资数据
	public void loadData() {
		dialog.show();
		userCtr.sendMySalaryRequest();
	}

	// 初始化我的薪资详细布局
	private void initFitJobView() {
		fitJobTitleTv = (TextView) jobDetailView
				.findViewById(R.id.fitJobTitleTvId);
		fitJobLv = (ListView) jobDetailView.findViewById(R.id.fitJobLvId);
	}

	public View getView() {
		return jobDetailView;
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Matching tag or not, the dismiss below still runs, so the dialog shown by loadData is
		// closed on every callback.
		if(StringUtils.isEqual(requestTag, "kAppGetJSONStringBySalaryRequestTag")) {
			// The list comes from the controller's field, not from the callback, which carries
			// only the tag.
			list_salary = userCtr.salaries;
			adapter = new MySalaryAdapter(context, list_salary);
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if(StringUtils.isEqual(requestTag, "kAppGetJSONStringBySalaryRequestTag")) {
		
		}
		dialog.dismiss();
	}
}
