/*
 * A form for posting a job-wanted message. The send button checks the text and the agreement
 * checkbox, shows the inherited progress dialog, and sends the post through AppPublishCtr. The
 * controller answers with the tag "kAppPublishsAsk2RequestTag": on success a toast is shown and
 * the screen closes; on failure the server's error text is shown, or a default message if that
 * text is empty.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.service.AppPublishCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class JobWantedSendActivity extends BaseActivity implements ActivityListener,View.OnClickListener {
	
	private AppPublishCtr publishCtr;
	private EditText publishEt;
	private CheckBox publishCb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_wanted_send_layout);
		publishCtr = new AppPublishCtr(this);
		initTitle();
		initView();
	}
	
	private void initTitle(){
		setTitle(R.string.title_job_wanted);
	}
	
	private void initView(){
		publishEt = (EditText) findViewById(R.id.publishEtId);
		publishCb = (CheckBox) findViewById(R.id.publishCbId);
		
		findViewById(R.id.sendBtnId).setOnClickListener(this);
	}
	
	private void checkParams(){
		String publishStr = publishEt.getText().toString();
		// A request is sent only when the text is non-empty and the checkbox is ticked; each other
		// case only shows a toast.
		if(StringUtils.isEmptyString(publishStr)){
			CustormToast.showToast(R.string.input_job_wanted);
		}else if(publishCb.isChecked()){
			dialog.show();
			// The checkbox is known to be ticked in this branch, so the flag passed is always 1.
			publishCtr.sendPublishAskInfo2(null, publishStr, publishCb.isChecked()?1:0);
		}else{
			CustormToast.showToast(R.string.isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendBtnId:
			checkParams();
			break;
		default:
			break;
		}
	}
	
	/**
	 * umeng统计相关
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("JobWantedSendActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("JobWantedSendActivity"); //统计页面
		MobclickAgent.onResume(this); // 统计时长
	}


	@Override
	public void onAPIDataSuccess(String requestTag) {
		if(StringUtils.isEqual(requestTag, "kAppPublishsAsk2RequestTag")){
			CustormToast.showToast("求职信息成功");
			finish();
		}
		
		// This runs for every tag. It also runs after finish(), which does not end the method.
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error,String requestTag) {
		if(StringUtils.isEqual(requestTag, "kAppPublishsAsk2RequestTag")){
			if(!StringUtils.isEmptyString(error)){
				CustormToast.showToast(error);
			}else{
				CustormToast.showToast("求职信息失败，请重试!");
			}
		}
        dialog.dismiss();
	}
}
