/*
 * A company registration form built from an inflated layout. Its single button runs
 * checkCompanyRegister, which checks the fields in a fixed order and shows a toast for the first
 * failure only. When every check passes, it passes the username, password, email, contact name and
 * contact mobile to AppCompanyCtr.sendRegisterCompanyRequest.
 */
package com.selnozo.grw_e.views.custorm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.StringUtils;

@SuppressLint("InflateParams")
public class CompanyRegisterView implements View.OnClickListener
{	
	private View companyView;
	private Activity context;
	public  Dialog dialog;
	
	private EditText companyUsernameEt;
	private EditText companyEmailEt;
	private EditText companyContackEt;
	private EditText companyContackMobileEt;
	
	private EditText companyPwdEt;
	private EditText companyConfirmPwdEt;
	
	private AppCompanyCtr companyCtr;
	
	public CompanyRegisterView(Activity context, Dialog dialog, AppCompanyCtr companyCtr)
	{
		this.context = context;
		this.dialog = dialog;
		this.companyCtr = companyCtr;
		initCompanyView();
	}
	
	private void initCompanyView()
	{
		companyView = LayoutInflater.from(context).inflate(R.layout.company_register_view, null);
		companyUsernameEt = (EditText)companyView.findViewById(R.id.usernameEtId);
		companyEmailEt = (EditText)companyView.findViewById(R.id.emailEtId);
		companyContackEt = (EditText)companyView.findViewById(R.id.contactsEtId);
		companyContackMobileEt = (EditText)companyView.findViewById(R.id.contactsMobileEtId);		
		companyPwdEt = (EditText)companyView.findViewById(R.id.pwdEtId);
		companyConfirmPwdEt = (EditText)companyView.findViewById(R.id.confirmPwdEtId);
		
		companyView.findViewById(R.id.companyRegisterBtnId).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.companyRegisterBtnId:
				checkCompanyRegister();
				break;
				
			default:
			break;
		}
	}
	
	private void checkCompanyRegister()
	{		
		String usernameStr = companyUsernameEt.getText().toString();
		String emailStr = companyEmailEt.getText().toString();
		
		String contactStr = companyContackEt.getText().toString();
		String contactMobileStr = companyContackMobileEt.getText().toString();
		
		String pwdStr = companyPwdEt.getText().toString();
		String confirmPwdStr = companyConfirmPwdEt.getText().toString();
		
		// The order of the checks decides which message the user sees. For example, an empty
		// username and a bad email report only the username.
		if(StringUtils.isEmptyString(usernameStr))
			CustormToast.showToast(R.string.prompt_username_not_standard);
		else if(!StringUtils.isEmail(emailStr))
			CustormToast.showToast(R.string.input_email);
		else if(StringUtils.isEmptyString(contactStr))
			CustormToast.showToast(R.string.prompt_conact_name_not_standard);
		else if(StringUtils.isEmptyString(contactMobileStr) || contactMobileStr.length() != 11)
			CustormToast.showToast(R.string.prompt_mobile_not_standard);
		else if(StringUtils.isEmptyString(pwdStr) || StringUtils.isEmptyString(confirmPwdStr))
			CustormToast.showToast(R.string.prompt_password_not_standard);
		else if(pwdStr.length() < 6 || pwdStr.length() > 15
				|| confirmPwdStr.length() < 6 || confirmPwdStr.length() > 15)
			CustormToast.showToast(R.string.prompt_password_true_standard);
		else if(!pwdStr.equals(confirmPwdStr))
			CustormToast.showToast(R.string.prompt_password_equals_standard);
		else
		{
		    // The dialog field is not shown before this request, unlike in the login form.
		    companyCtr.sendRegisterCompanyRequest(usernameStr, pwdStr, emailStr, contactStr, contactMobileStr);
		}
	}
	
	public View getView()
	{	
		return companyView;
	}
}
