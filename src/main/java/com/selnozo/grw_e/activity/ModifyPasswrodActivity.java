/*
 * Lets the signed-in user change their password, in one of two forms. The intent extra
 * "MODIFY_PWD_TYPE" picks the form. The worker form has only the three password fields. The
 * company form adds a second tab that shows the email, mobile and business-license status of the
 * cached current member. checkRegister validates the input, shows the dialog and sends the change
 * through the worker or the company controller. The reply arrives in onAPIDataSuccess or
 * onAPIDataFailure, which match request tags, show a toast and dismiss the dialog.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class ModifyPasswrodActivity extends BaseActivity implements
		ActivityListener, View.OnClickListener {

	/**
	 * Read once from the intent in onCreate, defaulting to Const.WORKER. It decides the layout,
	 * whether onResume refills the certification rows, and which controller sends the change.
	 */
	private int type;
	private AppCompanyCtr companyCtr;
	private AppWorkerCtr memberCtr;
	// 旧密码编辑框
	private EditText oldPwdEt;
	// 新密码编辑框
	private EditText newPwdEt;
	// 确认密码编辑框
	private EditText confirmPwdEt;

	// 旧密码
	private String oldPwdStr;
	// 新密码
	private String newPwdStr;
	// 确认密码
	private String confirmPwdStr;

	private EditText mEtEmail,mEtMobile, et_business_license;
	private CheckBox mCbEmail, mCbMobile, cb_business_license;
	private RelativeLayout business_license;
	
	private TabHost mTabHost;
	private RelativeLayout mRl_setCertify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("MODIFY_PWD_TYPE", Const.WORKER);
		memberCtr = new AppWorkerCtr(this);
		companyCtr = new AppCompanyCtr(this);
		// The worker layout has no tabs or certification rows, so only initWork runs. In the other
		// branch init must follow initView, because it writes into the email, phone and license
		// views that initView looks up.
		if(type == Const.WORKER){
			setContentView(R.layout.modify_password_layout2);
			initWork();
		}else{
			setContentView(R.layout.modify_password_layout);
			initTabHost();
			initView();
			init();
		}
	}

	public void initWork() {
		setTitle(R.string.me_setting);
		oldPwdEt = (EditText) findViewById(R.id.oldPwdEtId);
		newPwdEt = (EditText) findViewById(R.id.newPwdEtId);
		confirmPwdEt = (EditText) findViewById(R.id.confirmPwdEtId);
		findViewById(R.id.confirmBtnId).setOnClickListener(this);
		findViewById(R.id.backIvId).setOnClickListener(this);
	}

	private void initView() {
		setTitle(R.string.me_setting);
		oldPwdEt = (EditText) findViewById(R.id.oldPwdEtId);
		newPwdEt = (EditText) findViewById(R.id.newPwdEtId);
		confirmPwdEt = (EditText) findViewById(R.id.confirmPwdEtId);
		findViewById(R.id.confirmBtnId).setOnClickListener(this);

		mEtEmail = (EditText) findViewById(R.id.et_email);
		mEtMobile = (EditText) findViewById(R.id.et_phone);
		et_business_license = (EditText) findViewById(R.id.et_business_license);
		mCbEmail = (CheckBox) findViewById(R.id.cb_email);
		mCbMobile = (CheckBox) findViewById(R.id.cb_phone);
		cb_business_license = (CheckBox) findViewById(R.id.cb_business_license);
		business_license = (RelativeLayout) findViewById(R.id.business_license);
		business_license.setOnClickListener(this);
	}

	private void initTabHost() {
		findViewById(R.id.backIvId).setOnClickListener(this);
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mRl_setCertify = (RelativeLayout) findViewById(R.id.view_setcertification);
		// 创建选项卡Tab的标签(Indicator)
		View PSWTab = LayoutInflater.from(this).inflate(R.layout.tabmini_set,
				null);
		((TextView) PSWTab.findViewById(R.id.tab_label)).setText("密码设置");
		
		View VerityTab = LayoutInflater.from(this).inflate(R.layout.tabmini_set,
				null);
		// The certification content starts hidden, so only the password content shows until the
		// tab host switches tabs.
		mRl_setCertify.setVisibility(View.GONE);
		((TextView) VerityTab.findViewById(R.id.tab_label)).setText("认证中心");

		// 设置选项卡
		mTabHost.setup();
		// 添加选项卡
		mTabHost.addTab(mTabHost.newTabSpec("psw").setIndicator(PSWTab)
				.setContent(R.id.view_setpassword));// 设置TabSpec中显示的内容
		mTabHost.addTab(mTabHost.newTabSpec("verity").setIndicator(VerityTab)
				.setContent(R.id.view_setcertification));
	}

	/**
	 * Each non-empty value fills its row and ticks its box. An empty value leaves the row as it
	 * was, so text set on an earlier resume stays. The license row never shows the stored value,
	 * only the fixed "已认证" label.
	 */
	private void initView(String email, String mobile, String business_license) {
		if (!StringUtils.isEmptyString(email)) {
			mEtEmail.setText(email);
			mCbEmail.setChecked(true);
		}

		if (!StringUtils.isEmptyString(mobile)) {
			mEtMobile.setText(mobile);
			mCbMobile.setChecked(true);
		}
		if (!StringUtils.isEmptyString(business_license)) {
			if (!StringUtils.isEmptyString(business_license)) {
				et_business_license.setText("已认证");
				cb_business_license.setChecked(true);
			}
		}
	}

	public void init() {
		// Runs again on every onResume of the company form, so the rows follow the cached member
		// each time the screen comes back to the front.
		AppUser user = MemoryCache.getInstance().getCurrentMember();
		initView(user.com_email, user.com_mobile, user.com_upload_file);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_license:
			IntentUtils.entryBusinessLicense(this);
			break;
		case R.id.confirmBtnId:
			checkRegister();
			break;
		case R.id.backIvId:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the company form has the certification rows that init fills.
		if (type != Const.WORKER) {
			init();
		}
		MobclickAgent.onPageStart("ModifyPasswrodActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ModifyPasswrodActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Stops at the first failed check, each with its own toast: empty old password, then empty or
	 * unequal new and confirm, then length outside 6 to 15. A 5-character "abc12" typed in both
	 * new fields passes the first two checks and fails the length check. Once the strings are
	 * equal, the confirm length test can only repeat the result of the new one.
	 */
	private void checkRegister() {
		oldPwdStr = oldPwdEt.getText().toString();
		newPwdStr = newPwdEt.getText().toString();
		confirmPwdStr = confirmPwdEt.getText().toString();

		if (StringUtils.isEmptyString(oldPwdStr)) {
			CustormToast.showToast(R.string.prompt_password_not_standard);
			return;
		}

		if (StringUtils.isEmptyString(newPwdStr)
				|| StringUtils.isEmptyString(confirmPwdStr)
				|| !StringUtils.isEqual(newPwdStr, confirmPwdStr)) {
			CustormToast.showToast(R.string.prompt_password_equals_standard);
			return;
		}

		if (newPwdStr.length() < 6 || newPwdStr.length() > 15
				|| confirmPwdStr.length() < 6 || confirmPwdStr.length() > 15) {
			CustormToast.showToast(R.string.prompt_password_true_standard);
			return;
		}
		// Both callbacks dismiss this dialog, whether the request succeeds or fails.
		dialog.show();
		if (this.type == Const.WORKER) {
			// Both controllers take the new password first and the old one second.
			memberCtr.sendModifyPasswordRequest(newPwdStr, oldPwdStr);
		}else{
			companyCtr.sendModifyPasswordRequest(newPwdStr, oldPwdStr);
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// A success tag from either controller counts as a changed password, so the screen closes.
		if (StringUtils.isEqual(requestTag, "kAppModifyPasswordRequestTag") ||
				StringUtils.isEqual(requestTag, "kAppCompanyModifyPwdRequestTag") ) {
			CustormToast.showToast("密码修改成功");
			finish();
		}else if (StringUtils.isEqual(requestTag, "kAppModifyPasswordRequestTag")) {
			init();

		} 
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag, "kAppModifyPasswordRequestTag")||
				StringUtils.isEqual(requestTag, "kAppCompanyModifyPwdRequestTag")) {
			// Server error text is shown when present; otherwise a generic retry message appears.
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("修改失败，请重试!");
			}
		}else if (StringUtils.isEqual(requestTag, "kAppModifyPasswordRequestTag")) {

		}
		dialog.dismiss();
	}

}
