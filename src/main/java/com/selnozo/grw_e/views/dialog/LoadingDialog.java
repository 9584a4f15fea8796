/*
 * Static factory methods build the app's dialogs: a themed loading dialog with an animated spinner
 * and an optional cancel button, a confirm dialog, a message dialog whose choice buttons are
 * generated from parallel type and label arrays, and a salary prompt. The last two are shown as
 * they are built and then filled through their window; the first two are returned unshown. The
 * salary prompt publishes its text view in the static tv_com.
 */
package com.selnozo.grw_e.views.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.activity.HomeFragmentActivity;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.service.MyReceiver;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.views.LoadingAnimation;

/**
 * 等待对话框Util
 **/
public final class LoadingDialog {
	/**
	 * Overwritten by each creatSalaryDialog call, so it refers to the text view of the most
	 * recently created salary dialog.
	 */
	public static TextView tv_com;
	/** 等待对话框 */
	public static Dialog createLoadingDialog(Context context) {
		// Zero selects the default loading text, and true makes the dialog cancelable.
		return createLoadingDialog(context, 0, true);
	}

	public static Dialog createLoadingDialog(Context context,
			int promptTextResId, boolean doCancel) {
		final Dialog loadingDialog = new Dialog(context,
				R.style.theme_dialog_alert);
		loadingDialog.setContentView(R.layout.loading_progress_style);
		ProgressBar p = (ProgressBar) loadingDialog.findViewById(R.id.loading);
		LoadingAnimation animation = new LoadingAnimation(context, LoadingAnimation.ANIMA_STYLE_CIRCLE_4);
		p.setIndeterminateDrawable(animation);
		TextView tv = (TextView) loadingDialog.findViewById(R.id.text);
		if (promptTextResId == 0) {
			tv.setText(context.getString(R.string.loading));
		} else {
			tv.setText(context.getString(promptTextResId));
		}
		ImageButton cancelBtn = (ImageButton) loadingDialog
				.findViewById(R.id.cancelBtnId);
		// doCancel drives three behaviours together: the cancel button is wired or hidden, the
		// back key may cancel, and a touch outside may cancel.
		if (doCancel) {
			cancelBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingDialog.dismiss();
				}
			});
		} else {
			cancelBtn.setVisibility(View.GONE);
		}
		loadingDialog.setCancelable(doCancel);
		loadingDialog.setCanceledOnTouchOutside(doCancel);

		return loadingDialog;
	}

	/** 询问对话框 */
	public static Dialog createQueryDialog(Context context, int titleResId,
			int messageResId, DialogInterface.OnClickListener listener) {
		// create dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(titleResId);
		builder.setMessage(messageResId);
		builder.setPositiveButton(R.string.ensure, listener);
		// A null listener still closes the dialog, because AlertDialog buttons dismiss it after
		// any click.
		builder.setNegativeButton(R.string.cancel, null);
		return builder.create();
	}

	/** 普通对话框 */
	public static Dialog createCommoneDialog(final Context context, String title, String content, final SelectScrollListener selectScrollListener, int[] selectTypes, String[] selectStr){
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// Shown before the window content is set, since the AlertDialog installs its own layout
		// when first shown and would replace content set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		// With exactly one choice, an unrepeated back press is consumed and only shows a toast, so
		// the dialog cannot be backed out of; other keys are passed on.
		if(selectTypes.length == 1){
			dialog.setOnKeyListener(new OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						CustormToast.showToast("请更新最新版本");
						return true ;
					}
					return false;
				}
			});
		}
		window.setContentView(R.layout.dialog_normal_layout);
		TextView titleTv = (TextView) window.findViewById(R.id.titleTvId);
		titleTv.setText(title);
		TextView contentTv = (TextView) window.findViewById(R.id.contentTvId);
		contentTv.setText(content);
		LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.selectTypeLLId);
		linearLayout.removeAllViews();
		// selectStr needs at least as many entries as selectTypes, because index i supplies both
		// the label and the tag of the same button.
		for (int i = 0; i < selectTypes.length; i++) {
			final TextView textView = new TextView(context);
			textView.setTextAppearance(context, R.style.textview_white_small_middle);
			// Sizes are in dp scaled by density: at density 2.0 each button is 220 by 80 pixels
			// with 40-pixel margins.
			LinearLayout.LayoutParams layoutParams = new LayoutParams((int)(110 * GlobalUtils.getDensity(context)), (int)(40* GlobalUtils.getDensity(context)));
			int margin = (int) (20 * GlobalUtils.getDensity(context));
			// When there are several buttons the first is gray and the rest are blue; a single
			// button is blue.
			if(i == 0&&selectTypes.length>1){
				textView.setBackgroundResource(R.drawable.finance_gray);
			} else {
				textView.setBackgroundResource(R.drawable.app_blue);
			}
			layoutParams.setMargins(margin, margin, margin, margin);
			textView.setLayoutParams(layoutParams);
			textView.setText(selectStr[i]);
			textView.setGravity(Gravity.CENTER);
			textView.setTag(selectTypes[i]);
			textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The type stored as the tag is passed back, and the dialog is not dismissed
					// here.
					selectScrollListener.selectType((Integer) textView.getTag());
				}
			});
			linearLayout.addView(textView);
		}
		return dialog;
	}

	/** 薪资对话框 */
	public static Dialog creatSalaryDialog(final Context context){
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_salary);
		tv_com = (TextView)window.findViewById(R.id.tv_com);
		TextView tv_close = (TextView) window.findViewById(R.id.tv_close);
		Button btn_yes = (Button) window.findViewById(R.id.btn_yes);
		tv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		btn_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//跳转到我的面试页面
				IntentUtils.entryMyInterview(context);
				//清除消息通知栏
				JPushInterface.clearAllNotifications(context);
				// After opening the interview screen and clearing push notifications, the
				// notification with MyReceiver's id is cancelled through HomeFragment's static
				// manager.
				HomeFragmentActivity.HomeFragment.manager.cancel(MyReceiver.notifactionId);
				dialog.dismiss();
			}
		});
		return dialog;
	}

}
