/*
 * Inflates the worker registration panel and, when its one register button is clicked, checks the
 * four input fields in a fixed order, showing a toast for the first failed rule only. If every
 * rule passes, the mobile number, name and password are handed to the AppWorkerCtr given by the
 * caller; the confirmation field is used only for checking. The caller places the panel through
 * getView.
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
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.StringUtils;

// 注册
public class WorkerRegisterView implements OnClickListener {

	private Activity context;
	public Dialog dialog;
	private AppWorkerCtr userCtr;
	private View workerView;

	private EditText workerMobileEt, workerNameEt, workerPwdEt,
			workerConfirmPwdEt;

	public WorkerRegisterView(Activity context, Dialog dialog, AppWorkerCtr userCtr) {
		this.context = context;
		this.dialog = dialog;
		this.userCtr = userCtr;
		initWorkerView();
	}

	private void initWorkerView() {
		workerView = LayoutInflater.from(context).inflate(
				R.layout.worker_register_view, null);
		workerMobileEt = (EditText) workerView.findViewById(R.id.acountEtId);
		workerNameEt = (EditText) workerView.findViewById(R.id.nameEtId);
		workerPwdEt = (EditText) workerView.findViewById(R.id.pwdEtId);
		workerConfirmPwdEt = (EditText) workerView
				.findViewById(R.id.confirmPwdEtId);
		workerView.findViewById(R.id.workerRegisterBtnId)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.workerRegisterBtnId:
			checkWorkerRegister();
			break;
		default:
			break;
		}
	}

	private void checkWorkerRegister() {
		String mobileStr = workerMobileEt.getText().toString();
		String nameStr = workerNameEt.getText().toString();
		String pwdStr = workerPwdEt.getText().toString();
		String confirmPwdStr = workerConfirmPwdEt.getText().toString();

		// Checks run in order and stop at the first failure, so an empty name is only reported
		// once the mobile number has exactly 11 characters.
		if (StringUtils.isEmptyString(mobileStr) || mobileStr.length() != 11) {
			CustormToast.showToast(R.string.prompt_mobile_not_standard);
		}  else if (StringUtils.isEmptyString(nameStr)) {
			CustormToast.showToast(R.string.prompt_name_not_standard);
		} else if (StringUtils.isEmptyString(pwdStr) || StringUtils.isEmptyString(confirmPwdStr)) {
			CustormToast.showToast(R.string.prompt_password_not_standard);
		} else if (pwdStr.length() < 6 || pwdStr.length() > 15 || confirmPwdStr.length() < 6 || confirmPwdStr.length() > 15) {
			CustormToast.showToast(R.string.prompt_password_true_standard);
		} else if (!pwdStr.equals(confirmPwdStr)) {
			CustormToast.showToast(R.string.prompt_password_equals_standard);
		} else {
			// Unlike login, the dialog field is not shown before this request.
			userCtr.sendRegisterWorkerRequest(mobileStr, nameStr, pwdStr);
		}
	}

	public View getView() {
		return workerView;
	}
}
