/*
 * Resets a company account's password with a code sent by email. The code button sends only the
 * account, and a successful send starts the SMSCodeTimer countdown on that button. A failed send
 * calls setFinishView on the timer. The confirm button checks the four fields in a fixed order and
 * sends the reset through AppWorkerCtr. On success it sets result code 100 and finishes. Both
 * callbacks dismiss the progress dialog whatever the request tag.
 */
package com.selnozo.grw_e.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.custorm.SMSCodeTimer;
import com.umeng.analytics.MobclickAgent;

/**
 * @category 企业找回密码
 */

public class CompanyRetrieveActivity extends BaseActivity implements ActivityListener, View.OnClickListener {
	
	private Button codeBtn;
	private EditText acountEt;
	private EditText passWordEt;
	private EditText codeEt;
	private EditText confirmPwdEt;
	
	
	/**
	 * Copies of the field text taken at each click, so validation and the request use the same
	 * values.
	 */
	private String accountStr;
	private String pwdStr;
	private String confirmPwdStr;
	private String codeStr;
	
	/**
	 * Counts down on codeBtn after a successful code request and is reset when that request fails.
	 */
	private SMSCodeTimer codeTimeCount;
	
	private AppCompanyCtr companyCtr;
	/**
	 * Sends the password reset, while companyCtr sends only the email-code request.
	 */
	private AppWorkerCtr workerCtr;

	/**
	 * (non-Javadoc)
	 * @param savedInstanceState
	 * @see com.selnozo.grw_e.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_retrieve_layout);
		
		companyCtr = new AppCompanyCtr(this);
		workerCtr = new AppWorkerCtr(this);
		initTitle();
		initView();
	}

	
	
	private void initTitle() {
		setTitle(R.string.title_retrieve);
	}
	
	private void initView(){
		acountEt = (EditText)findViewById(R.id.acountEtId);
		codeEt = (EditText)findViewById(R.id.codeEtId);
		codeBtn = (Button)findViewById(R.id.codeBtnId);
		codeBtn.setOnClickListener(this);
		passWordEt = (EditText)findViewById(R.id.passwordEtId);
		confirmPwdEt = (EditText)findViewById(R.id.confirmPwdEtId);
		// Bound to codeBtn so the countdown can update that button.
		codeTimeCount= new SMSCodeTimer(Const.MESSAGE_TIME, 1L, codeBtn);
		findViewById(R.id.confirmBtnId).setOnClickListener(this);
	}
	

	/**
	 * (非 Javadoc) 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmBtnId:
			checkRegister();
			break;
		case R.id.codeBtnId:
			// The code request needs only a non-empty account, and the other fields are not
			// checked yet.
			accountStr = acountEt.getText().toString();
			if (StringUtils.isEmptyString(accountStr)) {
				CustormToast.showToast(R.string.prompt_username_not_standard);
			}else{
				companyCtr.sendEmailRequest(accountStr);
				dialog.show();
			}
			break;
		default:
			break;
		}
	}


	/**
	 * (非 Javadoc) 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * (非 Javadoc) 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart("CompanyRetrieveActivity");
		MobclickAgent.onResume(this);
	}
	
	/**
	 * (非 Javadoc) 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CompanyRetrieveActivity");
		MobclickAgent.onPause(this);
	}
	
	/** 
	 * @category 检测注册数据是否合法
	 */
	private void checkRegister(){
		// Fields are checked in order: account, then code, then both passwords present, then both
		// passwords equal. Only the first failing check is shown.
		accountStr = acountEt.getText().toString();
		pwdStr = passWordEt.getText().toString();
		confirmPwdStr = confirmPwdEt.getText().toString();
		codeStr = codeEt.getText().toString();
		if (StringUtils.isEmptyString(accountStr)) {
			CustormToast.showToast(R.string.prompt_username_not_standard);
		}else if (StringUtils.isEmptyString(codeStr)) {
			CustormToast.showToast(R.string.prompt_code_not_standard);
		}else if(StringUtils.isEmptyString(pwdStr) || StringUtils.isEmptyString(confirmPwdStr)){
			CustormToast.showToast(R.string.prompt_password_not_standard);
		}else if (!pwdStr.equals(confirmPwdStr)) {
			CustormToast.showToast(R.string.prompt_password_equals_standard);
		}else{
			dialog.show();
			// confirmPwdStr is sent as the new password, and the checks above have already ensured
			// it equals pwdStr.
			workerCtr.sendReturnPasswordRequest(codeStr, accountStr,confirmPwdStr);
		}
	}
	
	/**
	 * (非 Javadoc) 
	 * @param requestTag
	 */
	@Override
	public void onAPIDataSuccess(String requestTag) {
		 if (StringUtils.isEqual(requestTag, "kAppReturnPasswordRequestTag")) {
			CustormToast.showToast("密码找回成功");
			// Result code 100 tells the calling activity that the reset succeeded.
			setResult(100);
			finish();
		 }else if(StringUtils.isEqual(requestTag, "kAppSendEmailRequestTag")){
			 // The countdown starts only after the server accepts the request, so a failed send
			 // leaves the button ready to try again.
			 codeTimeCount.start();
			 codeBtn.setEnabled(true);
			 CustormToast.showToast("请等待接收邮箱验证码");
		 }
		// Runs for every tag, so the dialog shown before either request is always closed.
		dialog.dismiss();
	}

	/**
	 * (非 Javadoc) 
	 * @param error
	 * @param requestTag
	 */
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag, "kAppReturnPasswordRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			}else{
				CustormToast.showToast("密码找回失败，请重试!");
			}
		}else if(StringUtils.isEqual(requestTag, "kAppSendEmailRequestTag")){
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			}else{
				CustormToast.showToast("获取邮箱验证码失败，请重试!");
			}
			// Calls setFinishView so a new code can be requested after a failed send.
			codeTimeCount.setFinishView();
		}
		dialog.dismiss();
	}
}
