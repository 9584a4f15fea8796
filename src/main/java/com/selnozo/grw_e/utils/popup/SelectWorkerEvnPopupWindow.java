/*
 * Shows a screen-high, centered popup that lists AppPopup entries through SelectEvnAdapter
 * together with a list of Boolean flags, and hands the flags back on confirm. A single shared
 * instance is used. startDialog stores the context, listener, flags and entries, hides the soft
 * keyboard and then shows the popup. Confirm passes the flags to OnSelectListener.getValue, while
 * cancel only closes the window.
 */
package com.selnozo.grw_e.utils.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.SelectEvnAdapter;
import com.selnozo.grw_e.mode.AppPopup;
import com.selnozo.grw_e.utils.GlobalUtils;

import java.util.List;

@SuppressLint("InflateParams")
public class SelectWorkerEvnPopupWindow implements View.OnClickListener {
	private static SelectWorkerEvnPopupWindow dialogHandler = null;
	private OnSelectListener listener;
	private List<AppPopup> popups;
	private Activity context;
	private PopupWindow window;
	private List<Boolean> flags;

	private SelectWorkerEvnPopupWindow() {
	}

	public static synchronized SelectWorkerEvnPopupWindow getInstance() {
		if (dialogHandler == null) {
			dialogHandler = new SelectWorkerEvnPopupWindow();
		}
		return dialogHandler;
	}

	public void startDialog(Activity context, View parentView,
			OnSelectListener listener, List<Boolean> flags,
			List<AppPopup> popups) {
		this.context = context;
		this.listener = listener;
		this.flags = flags;
		this.popups = popups;
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
		// 显示对话框
		showPopWindow(parentView);
	}

	private void showPopWindow(View parentView) {
		// A null or empty entry list shows nothing, though the keyboard has already been hidden
		// and the new arguments stored.
		if (popups == null || popups.size() == 0) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// popupview
		View popupView = inflater.inflate(R.layout.select_worker_env, null);
		ListView listView = (ListView) popupView.findViewById(R.id.listView);
		SelectEvnAdapter selectEvnAdapter = new SelectEvnAdapter(this.context,
				popups, flags);
		listView.setAdapter(selectEvnAdapter);
		// 确定
		popupView.findViewById(R.id.confirmTvId).setOnClickListener(this);
		// 取消
		popupView.findViewById(R.id.cancelTvId).setOnClickListener(this);
		// The height is the full screen height in pixels from GlobalUtils, and the window is
		// centered rather than anchored at the bottom.
		window = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				GlobalUtils.getHeightPixels(context), true);
		window.setAnimationStyle(R.style.menu_anim);
		window.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transparent));
		window.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmTvId:
			// The listener gets the same List instance that startDialog received and the adapter
			// was built with.
			listener.getValue(flags);
			break;

		default:
			break;
		}
		window.dismiss();
		window = null;
	}

	/**
	 * Callback for the confirm button, which receives the flags list.
	 */
	public interface OnSelectListener {
		public void getValue(List<Boolean> flags);
	}

}
