/*
 * Resets a worker's password by mobile number: one button requests an SMS code and starts a
 * countdown, and the confirm button validates the form and submits code, mobile and new password.
 * Both requests go through AppWorkerCtr and show the inherited dialog. The activity's API
 * callbacks pick the outcome by request tag: success of the reset returns result code 100 and
 * finishes, while an SMS failure resets the countdown button.
 */
package com.selnozo.grw_e.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.custorm.SMSCodeTimer;
import com.umeng.analytics.MobclickAgent;

public class WorkerRetrieveActivity extends BaseActivity implements
		ActivityListener, View.OnClickListener {
	private EditText mobileEt;
	private EditText codeEt;
	private Button codeBtn;
	private EditText passWordEt;
	private EditText confirmPwdEt;

	private String mobileStr;
	private String codeStr;
	private String pwdStr;
	private String confirmPwdStr;

	private AppWorkerCtr workerCtr;
	private SMSCodeTimer codeTimeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worker_retrieve_layout);
		initTitle();
		initView();
		// Created after the listeners are attached; clicks read workerCtr only when they run,
		// after onCreate has finished.
		workerCtr = new AppWorkerCtr(this);
	}

	private void initTitle() {
		setTitle(R.string.title_retrieve);
	}

	private void initView() {
		mobileEt = (EditText) findViewById(R.id.acountEtId);
		codeEt = (EditText) findViewById(R.id.codeEtId);
		codeBtn = (Button) findViewById(R.id.codeBtnId);
		codeBtn.setOnClickListener(this);
		passWordEt = (EditText) findViewById(R.id.passwordEtId);
		confirmPwdEt = (EditText) findViewById(R.id.confirmPwdEtId);
		// Counts down Const.MESSAGE_TIME in 1000 ms ticks and drives codeBtn's state while the
		// code is pending.
		codeTimeCount = new SMSCodeTimer(Const.MESSAGE_TIME, 1000, codeBtn);
		findViewById(R.id.confirmBtnId).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmBtnId:
			checkRegister();
			break;
		case R.id.codeBtnId:
			// Uses the stricter StringUtils.isMobile check, whereas checkRegister only requires 11
			// characters.
			mobileStr = mobileEt.getText().toString();
			if (StringUtils.isMobile(mobileStr)) {
				// The second argument 2 is the SMS code purpose passed to AppWorkerCtr for this
				// reset flow.
				workerCtr.sendGetSMSVerifyCodeRequest(mobileStr, 2);
				dialog.show();
			} else {
				CustormToast.showToast(R.string.prompt_mobile_not_standard);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WorkerRetrieveActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WorkerRetrieveActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * 校验输入并找回密码
	 */
	private void checkRegister() {
		mobileStr = mobileEt.getText().toString();
		pwdStr = passWordEt.getText().toString();
		confirmPwdStr = confirmPwdEt.getText().toString();
		codeStr = codeEt.getText().toString();
		// Checks run in order (mobile, code, both passwords, match), and only the first failing
		// check shows a toast.
		if (!StringUtils.isEmptyString(mobileStr)
				&& mobileStr.length() == 11) {
			if (!StringUtils.isEmptyString(codeStr)) {
				if (!StringUtils.isEmptyString(pwdStr)
						&& !StringUtils.isEmptyString(confirmPwdStr)) {
					if (pwdStr.equals(confirmPwdStr)) {
						dialog.show();
						workerCtr.sendReturnPasswordRequest(codeStr, mobileStr,
								pwdStr);
					} else {
						CustormToast
								.showToast(R.string.prompt_password_equals_standard);
					}
				} else {
					CustormToast
							.showToast(R.string.prompt_password_not_standard);
				}
			} else {
				CustormToast.showToast(R.string.prompt_code_not_standard);
			}
		} else {
			CustormToast.showToast(R.string.prompt_mobile_not_standard);
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag, "kAppReturnPasswordRequestTag")) {
			CustormToast.showToast("修改成功");
			// Result code 100 tells the launching screen the password changed.
			setResult(100);
			finish();
		} else if (StringUtils.isEqual(requestTag,
				"kGetSMSVerifyCodeRequestTag")) {
			// The countdown starts only after the server accepts the SMS request, not when the
			// button is tapped.
			codeTimeCount.start();
			codeBtn.setEnabled(true);
			CustormToast.showToast("请等待接收短信");
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag, "kAppReturnPasswordRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("修改失败，请重试!");
			}
		} else if (StringUtils.isEqual(requestTag,
				"kGetSMSVerifyCodeRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("获取验证码失败，请重试!");
			}
			// Ends the countdown early so the user can request a code again at once.
			codeTimeCount.setFinishView();
		}
		// Runs for every tag, so the dialog from either request is closed whether or not the tag
		// matched.
		dialog.dismiss();
	}
}
