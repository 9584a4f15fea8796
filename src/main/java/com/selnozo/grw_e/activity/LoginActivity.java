/*
 * A login screen with two tabs, worker login and company login. Both tab views share one
 * AppWorkerCtr and the inherited dialog, and they send the requests themselves. The activity gets
 * the "kLoginRequestTag" callbacks: on success it saves the entered mobile number and finishes
 * with RESULT_OK. A RESULT_OK from registration is passed on in the same way.
 */
package com.selnozo.grw_e.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.SharedPreferencesUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.TabPageView.TabPagerView;
import com.selnozo.grw_e.views.custorm.CompanyLoginView;
import com.selnozo.grw_e.views.custorm.WorkerLoginView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements ActivityListener{
	private AppWorkerCtr userCtr;
	private TabPagerView tabPagerView;
	private List<View> tabPagerList;
	/**
	 * Updated by the tab listener and 0 by default, so the screen opens on the first tab.
	 */
	private int currIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		userCtr = new AppWorkerCtr(this);

		initTitle();
		initPagerView();
	}
	
	private void initTitle(){
		setTitle(R.string.title_login);
	}


	private void initPagerView(){
		tabPagerView = (TabPagerView) findViewById(R.id.loginTabId);
		tabPagerList = new ArrayList<View>();
		
		String[] tabNameList = new String[]{"工人登录","企业登录"};
		// The order of the views must match tabNameList: index 0 is the worker view and index 1
		// the company view.
		tabPagerList.add(new WorkerLoginView(this,dialog,userCtr).getView());
		tabPagerList.add(new CompanyLoginView(this,dialog, userCtr).getView());
		
		tabPagerView.initTabPagerView(this, tabNameList, tabPagerList);
		tabPagerView.setTabPagerViewLinstener(new TabPagerView.TabPagerViewLinstener() {
			
			@Override
			public void setOnPagerSelect(int page) {
				currIndex = page;
			}
		});
		tabPagerView.setCurrentItem(currIndex);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful registration also closes this screen with RESULT_OK, so the caller handles
		// it like a login.
		if (requestCode == Const.REGISTER_CODE && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	/**
	 * umeng统计相关
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity"); //统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if(StringUtils.isEqual(requestTag, "kLoginRequestTag")){
			// The account field belongs to the tab views, so it is looked up again here. Only a
			// non-empty value is saved as the remembered mobile number.
			EditText mobileEt = (EditText) findViewById(R.id.acountEtId);
			String mobileStr = mobileEt.getText().toString();
			if(!StringUtils.isEmptyString(mobileStr)){
				SharedPreferencesUtils.setLoginMobileString(mobileStr);
			}
			CustormToast.showToast("登录成功");
			dialog.dismiss();
			setResult(Activity.RESULT_OK);
			finish();
		}
	}


	@Override
	public void onAPIDataFailure(String error,String requestTag) {
		if(StringUtils.isEqual(requestTag, "kLoginRequestTag")){
			if(!StringUtils.isEmptyString(error)){
				CustormToast.showToast(error);
			}else{
				CustormToast.showToast("登录失败，请重试!");
			}
			// The dialog is dismissed only for the login tag; other tags leave it as it is.
			dialog.dismiss();
		}
	}
}
