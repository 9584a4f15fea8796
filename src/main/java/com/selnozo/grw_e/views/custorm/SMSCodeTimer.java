/*
 * Countdown for an SMS-code button: every tick disables it, greys it and shows the whole seconds
 * left, and when it finishes it is re-enabled with a retry label.
 */
package com.selnozo.grw_e.views.custorm;

import android.os.CountDownTimer;
import android.widget.Button;

import com.selnozo.grw_e.R;

public class SMSCodeTimer extends CountDownTimer{

	private Button codeBtn;
	
	public SMSCodeTimer(long millisInFuture, long countDownInterval,Button codeBtn) {
		super(millisInFuture, countDownInterval);
		this.codeBtn = codeBtn;
	}

	@Override
	public void onFinish() {
		setFinishView();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		setTrickView(millisUntilFinished);
	}

	public void setFinishView(){
		codeBtn.setText("重新获取验证码");
		codeBtn.setBackgroundResource(R.drawable.app_blue);
		codeBtn.setEnabled(true);
	}
	
	public void setTrickView(long millisUntilFinished){
		codeBtn.setEnabled(false);
		codeBtn.setBackgroundResource(R.drawable.app_code_gray);
		// Integer division truncates, so 59500 ms remaining shows "59秒".
		codeBtn.setText((millisUntilFinished/1000)+"秒");
	}
	
}
