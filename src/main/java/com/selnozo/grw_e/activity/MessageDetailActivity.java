/*
 * Shows one published message and the replies to it. The message arrives as the intent extra
 * "MESSAGE_DETAIL" and is displayed at once, then its details are fetched by id through
 * AppPublishCtr; the "kAppMessageDetailRequestTag" result fills the list. The title's right button
 * opens a feedback popup that uses the same controller, parent id and dialog. That button is
 * hidden for company accounts, and this is checked again on every resume. The popup's result comes
 * back as "kAppPublishsAsk3RequestTag", which closes both the popup and the screen.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.MessageDetailAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppPublish;
import com.selnozo.grw_e.service.AppPublishCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.popup.SelectComentPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MessageDetailActivity extends BaseActivity implements ActivityListener,View.OnClickListener {
	private ListView listView;
	private TextView titleNameTv;
	private TextView titleRightTv;
	private AppPublish publish;
	/**
	 * The id of the shown message, used both to load its replies and as the parent of any feedback
	 * sent from the popup.
	 */
	private String parentId;

	private MessageDetailAdapter messageAdapter;
	private AppPublishCtr publishCtr;
	/**弹框选择类型*/
	private SelectComentPopupWindow selectTypePopupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail_layout);
		publishCtr = new AppPublishCtr(this);
		// The extra must be present, because publish is dereferenced without a check in initView
		// and for parentId.
		publish = (AppPublish) getIntent().getSerializableExtra("MESSAGE_DETAIL");
		
		initTitle();
		// Must run after initTitle, which assigns titleRightTv.
		refreshTitle();
		initView();
		
		parentId = publish.id;
		loadData(parentId);
	}
	
	private void initTitle(){
		findViewById(R.id.titleLeftTvId).setOnClickListener(this);
		
		titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
		titleNameTv.setText(R.string.title_message);
		
		titleRightTv = (TextView) findViewById(R.id.titleRigthTvId);
		titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.title_message, 0);
		titleRightTv.setOnClickListener(this);
	}
	
	private void refreshTitle(){
		if(MemoryCache.getInstance().isRegisterCompany()){
			titleRightTv.setVisibility(View.GONE);
		}else{
			titleRightTv.setVisibility(View.VISIBLE);
		}
	}
	
	private void initView(){
		ImageView messageIv = (ImageView) findViewById(R.id.messageIvId);
		// A remark of "1" selects the advice icon; any other value, including null, selects the
		// message icon.
		if("1".equals(publish.remark)){
			messageIv.setBackgroundResource(R.drawable.me_advice);
		}else{
			messageIv.setBackgroundResource(R.drawable.me_mesage_icon);
		}
		
		TextView contentTv = (TextView) findViewById(R.id.contentTvId);
		// The posted text is shown wrapped in quotation marks after a fixed prefix.
		contentTv.setText("我发布了“"+publish.new_value+"”");

		TextView createTimeTv = (TextView) findViewById(R.id.timeTvId);
		createTimeTv.setText(publish.create_time);

		listView = (ListView) findViewById(R.id.listLvId);
		messageAdapter = new MessageDetailAdapter(this, null);
		listView.setAdapter(messageAdapter);
	}
	
	
	private void loadData(String messageId){
		dialog.show();
		publishCtr.sendGetMessageById(messageId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeftTvId:
			finish();
			break;
		case R.id.titleRigthTvId:
			if(!IntentUtils.isNeedLogin(this)){
				// The popup instance is kept in a field so that onAPIDataSuccess can dismiss its
				// window once the feedback succeeds.
				selectTypePopupWindow = SelectComentPopupWindow.getInstance();
				selectTypePopupWindow.startDialog(this,titleNameTv,R.string.me_message_feedback,publishCtr, parentId,dialog);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if(StringUtils.isEqual(requestTag, "kAppMessageDetailRequestTag")){
			List<AppPublish> publishs = publishCtr.publishs;
			messageAdapter.setList(publishs);
			messageAdapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
		}else if(StringUtils.isEqual(requestTag, "kAppPublishsAsk3RequestTag")){
			// selectTypePopupWindow was assigned in onClick when the popup that sends this request
			// was opened.
			selectTypePopupWindow.window.dismiss();
			finish();
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error,String requestTag) {
		if(StringUtils.isEqual(requestTag, "kAppMessageDetailRequestTag")){
			// If loading fails, the list is hidden instead of showing empty rows.
			listView.setVisibility(View.GONE);
		}else if(StringUtils.isEqual(requestTag, "kAppPublishsAsk3RequestTag")){
			if(!StringUtils.isEmptyString(error)){
				CustormToast.showToast(error);
			}else{
				CustormToast.showToast("提交失败，请重试!");
			}
		}
        // The dialog is dismissed for every tag, including the one shown by the popup.
        dialog.dismiss();
	}
	
	/**
	 * umeng统计相关
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessageDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessageDetailActivity"); //统计页面
		MobclickAgent.onResume(this); // 统计时长
		// Checked again on resume so the button follows the current account type, for example
		// after returning from login.
		refreshTitle();
	}
	
}
