/*
 * Shows a bottom popup where the user types a comment on the item whose id is passed to
 * startDialog, and submits it through the supplied AppPublishCtr. One shared instance is reused:
 * startDialog rebinds the activity, controller, parent id and progress dialog, hides the keyboard,
 * then builds and shows a new window. The confirm button validates the text and sends it with the
 * stored parent id, and the hide control closes the window.
 */
package com.selnozo.grw_e.utils.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.service.AppPublishCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.StringUtils;

public class SelectComentPopupWindow implements OnClickListener {
	private Activity context;
	public PopupWindow window;
	private static SelectComentPopupWindow dialogHandler;
	private Dialog dialog;

	private EditText contentEt;
	private AppPublishCtr publishCtr;
	private String parentId;
	private SelectComentPopupWindow() {

	}

	// 单例模式获取
	synchronized public static SelectComentPopupWindow getInstance() {
		if (dialogHandler == null) {
			dialogHandler = new SelectComentPopupWindow();
		}
		return dialogHandler;
	}

	/**
	 * title is a string resource id, which is later set on the title view.
	 */
	public void startDialog(Activity context, View parent, int title,
			AppPublishCtr publishCtr, String contentId,Dialog dialog) {
		this.context = context;
		this.publishCtr = publishCtr;
		// Stored so that checkParam can send the comment against this id.
		this.parentId = contentId;
		this.dialog=dialog;

		// 隐藏软盘
		InputMethodManager inputMgr = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(parent.getWindowToken(), 0);

		showPopWindow(parent, title);
	}

	// 显示PopupWindow窗口
	public void showPopWindow(View parent, int title) {
		// 2.获取LayoutInflater实例
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 3.获取popupWindow布局
		View view = layoutInflater
				.inflate(R.layout.popup_coment_layout, null);
		TextView titleTv = (TextView) view.findViewById(R.id.titleTvId);
		titleTv.setText(title);
		view.findViewById(R.id.ensureBtnId).setOnClickListener(this);
		contentEt = (EditText) view.findViewById(R.id.contentEtId);
		// 5.创建PopupWindow实例,宽度充满,高度自适应
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 18.1 设置PopupWindow进入和退出动画
		window.setAnimationStyle(R.style.menu_anim);
		// 7.设置背景
		window.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transparent));
		// 9.显示PopupWindow
		// 定位,底部
		window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// The hide control's listener is attached after the window is shown; this control and the
		// confirm button are both handled in onClick.
		view.findViewById(R.id.hideTvId).setOnClickListener(this);
	}

	private void checkParam(){
		String content=contentEt.getText().toString();
		
		// Empty input only shows a prompt. Otherwise the progress dialog opens and the request is
		// sent with the stored parent id and the typed text.
		if(StringUtils.isEmptyString(content)){
			CustormToast.showToast("请输入评论内容");
		}else{
			dialog.show();
			publishCtr.sendPublishAskInfo3(parentId, content);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hideTvId:
			window.dismiss();
			// Clearing the field drops the reference, so the next startDialog call builds a new
			// window.
			window = null;
			break;
		case R.id.ensureBtnId:
			checkParam();
			break;
		}
	}
}
