/*
 * Lets the user write an interview invitation for the id passed in the intent extra
 * "INVITATION_STR". A send tap checks the text is not empty, shows the dialog, sends the request
 * through AppCompanyCtr and at once opens the invitation template screen. The reply comes back
 * tagged "kAppInvitationFaceRequestTag": success shows a toast and finishes, and failure shows the
 * server text or a generic retry message.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class InvitationFaceActivity extends BaseActivity implements ActivityListener, View.OnClickListener {

	private AppCompanyCtr companyCtr;
	private String follId;
	
	private EditText invitationEt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitation_face_layout);
		// Stays null when the extra is missing, and is passed on as is.
		follId = this.getIntent().getStringExtra("INVITATION_STR");
		companyCtr = new AppCompanyCtr(this);
		initTitle();
		initView();
	}
	
	private void initTitle() {
		setTitle(R.string.title_invitation_face);
	}
	
	private void initView() {
		invitationEt = (EditText)findViewById(R.id.invitationFaceEtId);
		findViewById(R.id.sendBtnId).setOnClickListener(this);
	}
	
	private void checkParams() {
		String info = invitationEt.getText().toString();
		if (StringUtils.isEmptyString(info)) {
			CustormToast.showToast(R.string.input_invatation_face);
		}
		else {
			dialog.show();
			companyCtr.sendInvitationFaceRequest(info, follId);
			// Opens without waiting for the invitation response.
			IntentUtils.entryInvitationTemplate(this, follId, info);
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
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InvitationFaceActivity");
		// Page tracking and session tracking are ended together here and started together in
		// onResume.
		MobclickAgent.onPause(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("InvitationFaceActivity");
		MobclickAgent.onResume(this);
		
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag, "kAppInvitationFaceRequestTag")) {
			CustormToast.showToast("邀请成功");
			// Finishes only on success; the dialog is closed for every tag.
			finish();
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag, "kAppInvitationFaceRequestTag")) {
			// The server's message is shown when present, otherwise a generic retry prompt.
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			}
			else {
				CustormToast.showToast("邀请失败，请重试!");
			}
		}
		dialog.dismiss();
	}
}
