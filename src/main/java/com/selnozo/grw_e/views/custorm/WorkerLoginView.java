/*
 * Inflates the worker login panel, routes clicks from its login button and two text links through
 * one onClick switch, and for a login checks the typed mobile number and password before showing
 * the caller's dialog and passing both to the AppWorkerCtr. The caller places the panel through
 * getView. The dialog and controller come from outside, and this class only shows the dialog,
 * never dismisses it.
 */
package com.selnozo.grw_e.views.custorm;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.StringUtils;

public class WorkerLoginView implements OnClickListener {
	private Activity context;
	public Dialog dialog;
	private View loginView;
	private AppWorkerCtr userCtr;
	private EditText workerMobileEt, workerPwdEt;

	public WorkerLoginView(Activity context, Dialog dialog,
			AppWorkerCtr userCtr) {
		this.context = context;
		this.dialog = dialog;
		this.userCtr = userCtr;
		initWorkerView();
	}

	private void initWorkerView() {
		// A null parent means the root's layout parameters are not applied until a caller adds the
		// view to a container.
		loginView = LayoutInflater.from(context).inflate(
				R.layout.worker_login_view, null);
		workerMobileEt = (EditText) loginView.findViewById(R.id.acountEtId);
		workerPwdEt = (EditText) loginView.findViewById(R.id.passwordEtId);
		loginView.findViewById(R.id.workerLoginBtnId).setOnClickListener(this);
		loginView.findViewById(R.id.workerRegisterTvId)
				.setOnClickListener(this);
		loginView.findViewById(R.id.workerForgetTvId).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.workerLoginBtnId:
			checkWorkerLogin();
			break;
		case R.id.workerForgetTvId:
			IntentUtils.entryRetrieve(context);
			break;
		case R.id.workerRegisterTvId:
			IntentUtils.entryRegisterMobile(context, Const.REGISTER_CODE, Const.WORKER);
			break;
		default:
			break;
		}
	}

	// 登录
	private void checkWorkerLogin() {
		String mobileStr = workerMobileEt.getText().toString();
		String pwdStr = workerPwdEt.getText().toString();
		
		// Only the length is checked: exactly 11 characters passes, so a 10-character entry shows
		// the mobile prompt and no request is sent.
		if (StringUtils.isEmptyString(mobileStr) || mobileStr.length() != 11) {
			CustormToast.showToast(R.string.prompt_mobile_not_standard);
		} else if (StringUtils.isEmptyString(pwdStr)) {
			CustormToast.showToast(R.string.prompt_password_not_standard);
		}else {
			dialog.show();
			userCtr.sendLoginRequest(mobileStr, pwdStr, Const.WORKER);
		}
	}

	public View getView() {
		return loginView;
	}
}
