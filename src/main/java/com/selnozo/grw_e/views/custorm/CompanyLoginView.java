/*
 * A company login form built from an inflated layout. Clicks on it are handled here. The login
 * button checks that the username and the password are both non-empty; it shows a toast for the
 * first one missing, otherwise it shows the dialog and sends a company login through the given
 * AppWorkerCtr. The two text links open the password-retrieval screen and the mobile registration
 * screen, marked as company.
 */
package com.selnozo.grw_e.views.custorm;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.StringUtils;

public class CompanyLoginView implements View.OnClickListener
{
	private View companyView;
	private Activity context;
	private EditText companyUsernameEt;
	private EditText companyPwdEt;
	public  Dialog dialog;

	private AppWorkerCtr userCtr;
	/**
	 * The caller supplies the dialog and the controller, so login results are handled by whoever
	 * owns userCtr.
	 */
	public CompanyLoginView(Activity context, Dialog dialog,AppWorkerCtr userCtr){
		this.context = context;
		this.dialog = dialog;
		this.userCtr = userCtr;
		initCompanyView();
	}
	
	private void initCompanyView()
	{
		companyView = LayoutInflater.from(context).inflate(R.layout.company_login_view, null);
		companyUsernameEt = (EditText)companyView.findViewById(R.id.usernameEtId);
		companyPwdEt = (EditText)companyView.findViewById(R.id.passwordEtId);
		companyView.findViewById(R.id.companyLoginBtnId).setOnClickListener(this);
		companyView.findViewById(R.id.companyRegisterTvId).setOnClickListener(this);
		// All three controls share this class as their listener, and onClick tells them apart by
		// view id.
		companyView.findViewById(R.id.companyForgetTvId).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.companyLoginBtnId: //公司 login button
				checkCompanyLogin();
				break;

			case R.id.companyForgetTvId: //忘记 password
				IntentUtils.entryCompanyRetrieve(context);
				break;

			case R.id.companyRegisterTvId: // 注册
				IntentUtils.entryRegisterMobile(context, Const.REGISTER_CODE, Const.COMPANY);
				break;

			default:
				break;
		}
	}	
	
	/**
	 * 检查输入的用户名 和 密码是否符合要求
	 */
	private void checkCompanyLogin()
	{
		String usernameStr = companyUsernameEt.getText().toString();
		String pwdStr = companyPwdEt.getText().toString();

		if(StringUtils.isEmptyString(usernameStr))
			CustormToast.showToast(R.string.prompt_username_not_standard);
		else if(StringUtils.isEmptyString(pwdStr))
			CustormToast.showToast(R.string.prompt_password_not_standard);
		else
		{
			// The dialog is shown only once both fields are filled, right before the request is
			// sent; it is not dismissed in this class.
			dialog.show();
			userCtr.sendLoginRequest(usernameStr, pwdStr, Const.COMPANY);
		}
	}
	
	public View getView()
	{	
		return companyView;
	}
}
