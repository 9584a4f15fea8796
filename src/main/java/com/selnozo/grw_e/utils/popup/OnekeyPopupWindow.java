/*
 * Shows a centred popup for quick sign-up or login by phone number and name, and sends its server
 * calls through an AppWorkerCtr that reports back to this same object. Typing a valid phone number
 * sends a check request, and that request's success or failure callback switches the form between
 * login mode and register mode. In login mode the second field becomes a password and the button
 * shows the login title. The button then validates the input and sends either a register or a
 * login request, and each callback closes the shared progress dialog. One shared instance is
 * reused, so each startDialog call rebinds the activity, dialog and worker before building a new
 * window.
 */
package com.selnozo.grw_e.utils.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.StringUtils;

public class OnekeyPopupWindow implements OnClickListener,
		ActivityListener {
	private Activity context;
	private Button onekeyBtn;
	public PopupWindow window;
	/**
	 * The single shared instance returned by getInstance; its fields are overwritten on every
	 * startDialog call.
	 */
	private static OnekeyPopupWindow dialogHandler;
	private Dialog dialog;

	private EditText mobileEt;
	private TextView checkMobielTv;
	private EditText usernameEt;
	/**
	 * Created on each startDialog call with this object as the listener, so results arrive in
	 * onAPIDataSuccess and onAPIDataFailure.
	 */
	private AppWorkerCtr workerCtr;
	private OnekeyPopupWindow() {

	}

	// 单例模式获取
	synchronized public static OnekeyPopupWindow getInstance() {
		if (dialogHandler == null) {
			dialogHandler = new OnekeyPopupWindow();
		}
		return dialogHandler;
	}

	public void startDialog(Activity context, View parent, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
		// Must be set before showPopWindow runs, because the text watcher and checkParam both use
		// it.
		workerCtr = new AppWorkerCtr(this);
		// 隐藏软盘
		InputMethodManager inputMgr = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard of the parent view's window before the popup opens.
		inputMgr.hideSoftInputFromWindow(parent.getWindowToken(), 0);

		showPopWindow(parent);
	}

	// 显示PopupWindow窗口
	public void showPopWindow(View parent) {
		// 2.获取LayoutInflater实例
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 3.获取popupWindow布局
		View view = layoutInflater
				.inflate(R.layout.onekey_login_layout, null);
		mobileEt=(EditText) view.findViewById(R.id.acountEtId);
		mobileEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after each edit. A valid number shows the progress dialog and asks the
				// server whether the number is known; otherwise the name field goes back to
				// plain-text input with the username hint.
				if(StringUtils.isMobile(s.toString())){
					dialog.show();
					workerCtr.sendCheckMobileRequest(s.toString());
				}else{
					usernameEt.setHint(R.string.input_username);
					usernameEt.setInputType(InputType.TYPE_CLASS_TEXT);
					usernameEt.setTransformationMethod(null);
					checkMobielTv.setVisibility(View.VISIBLE);
				}
			}
		});
		// These lookups come after the watcher is registered, but the watcher only fires on later
		// edits, and by then the fields are set.
		checkMobielTv=(TextView) view.findViewById(R.id.checkMobielTvId);
		usernameEt=(EditText) view.findViewById(R.id.usernameEtId);
		view.findViewById(R.id.oneKeyTvId).setOnClickListener(this);
		onekeyBtn = (Button) view.findViewById(R.id.onekeyBtnId);
		onekeyBtn.setOnClickListener(this);
		// 5.创建PopupWindow实例,宽度充满,高度自适应
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 18.1 设置PopupWindow进入和退出动画
		window.setAnimationStyle(R.style.menu_anim);
		// 7.设置背景
		window.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transparent));
		// 9.显示PopupWindow
		// 定位,中央
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	private void checkParam(){
		String mobileStr=mobileEt.getText().toString();
		String usernameStr=usernameEt.getText().toString();
		if(!StringUtils.isMobile(mobileStr)){
			CustormToast.showToast("请输入您的手机号");
		}else if(StringUtils.isEmptyString(usernameStr)){
			CustormToast.showToast("请输入您的姓名");
		}else{
			dialog.show();
			// The button label picks the request. It reads the oneKey string unless a check-mobile
			// success has changed it to the login title.
			if(onekeyBtn.getText().toString().equals(context.getString(R.string.oneKey))){
				// The last four digits of the phone number are passed as the third argument; for
				// 13812345678, substring(7, 11) gives 5678.
				workerCtr.sendRegisterWorkerRequest(mobileStr, usernameStr, mobileStr.substring(mobileStr.length()-4, mobileStr.length()));
			}else{
				// In login mode the second field holds what the user typed there; it is sent as
				// the second argument, with 0 as the third.
				workerCtr.sendLoginRequest(mobileStr, usernameStr, 0);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oneKeyTvId:
			window.dismiss();
			// Clearing the field drops the reference, so the next startDialog call creates a new
			// window.
			window = null;
			break;
		case R.id.onekeyBtnId:
			checkParam();
			break;
		}

	}

	@Override
	public void onAPIDataSuccess(String method) {
		if (StringUtils.isEqual(method,
				"kLoginRequestTag")) {
			CustormToast.showToast("登陆成功");
			window.dismiss();
		}else if(StringUtils.isEqual(method, "kAppCheckMobileRequestTag")){
			onekeyBtn.setText(R.string.title_login);
			checkMobielTv.setVisibility(View.VISIBLE);
			// A known number turns the second field into a masked password input.
			usernameEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			usernameEt.setHint(R.string.input_pwd);
		}else if(StringUtils.isEqual(method, "kAppRegisterUserRequestTag")){
			CustormToast.showToast("注册成功");
			window.dismiss();
		}
		// Runs for every tag, including unmatched ones, so the progress dialog shown before each
		// request is closed.
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String code, String method) {
		if (StringUtils.isEqual(method,
				"kLoginRequestTag")) {
			if (!StringUtils.isEmptyString(code)) {
				CustormToast.showToast(code);
			} else {
				CustormToast.showToast("登录失败，请重试!");
			}
		}else if(StringUtils.isEqual(method, "kAppCheckMobileRequestTag")){
			// An unknown number keeps the form in register mode.
			onekeyBtn.setText(R.string.oneKey);
		}else if(StringUtils.isEqual(method, "kAppRegisterUserRequestTag")){
			if (!StringUtils.isEmptyString(code)) {
				CustormToast.showToast(code);
			} else {
				CustormToast.showToast("注册失败，请重试!");
			}
		}
		dialog.dismiss();
	}
}
