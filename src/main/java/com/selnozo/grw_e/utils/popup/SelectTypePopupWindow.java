/*
 * Shows a bottom popup listing caller-supplied options as text-with-icon views and reports which
 * of four fixed choices was tapped. One shared instance comes from getInstance. Each startDialog
 * call overwrites its context, listener and arrays, hides the soft keyboard, then builds and shows
 * a new window. Every tap closes the window, including one on the hide button.
 */
package com.selnozo.grw_e.utils.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.utils.GlobalUtils;

@SuppressLint("InflateParams")
public class SelectTypePopupWindow implements View.OnClickListener{
	/**
	 * Lazily created single instance. Its fields are replaced on every startDialog, so only the
	 * most recently given listener is called.
	 */
	private static SelectTypePopupWindow dialogHandler = null;
	private SelectScrollListener listener;
	private Activity context;
	private int[] names;
	private int[] images;
	private int[] ids;

	private SelectTypePopupWindow(){
	}

	public static synchronized SelectTypePopupWindow getInstance(){
		if(dialogHandler == null){
			dialogHandler = new SelectTypePopupWindow();
		}
		return dialogHandler;
	}

	/**
	 * names, images and ids are parallel arrays: entry i supplies the text, top icon and view id
	 * of option i. images and ids must therefore be at least as long as names.
	 */
	public void startDialog(Activity context,View parentView,SelectScrollListener listener,int titleNameId,
			int[] names, int[] images,int[] ids) {
		this.context = context;
		this.listener = listener;
		this.names = names;
		this.images = images;
		this.ids = ids;
		//隐藏软键盘
		InputMethodManager imm =  (InputMethodManager)context.
				getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
				//显示对话框
				showPopWindow(parentView,titleNameId);
	}

	private void showPopWindow(View parentView, int nameId) {
		LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//popupview
        View popupView = inflater.inflate(R.layout.popup_normal_layout, null);
        final LinearLayout popupLL = (LinearLayout) popupView.findViewById(R.id.popupLLId);
        
        final TextView titleTv = (TextView) popupView.findViewById(R.id.titleTvId);
        titleTv.setText(nameId);
		for (int i = 0; i < names.length; i++){
			TextView textview = new TextView(context);
			textview.setOnClickListener(this);
			textview.setText(names[i]);
			// onClick switches on this view id, so only ids equal to the four choose...TvId
			// resources produce a selectType call.
			textview.setId(ids[i]);
			LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT,1);
			textview.setLayoutParams(param);
			//设置图片
			
			
			textview.setCompoundDrawablePadding((int) (10 * GlobalUtils.getDensity(context)));
			textview.setGravity(Gravity.CENTER_HORIZONTAL);
			textview.setTextAppearance(context, R.style.textview_black_small);
			textview.setCompoundDrawablesWithIntrinsicBounds(null, 
					context.getResources().getDrawable(images[i]), 
					null, null);
		
			popupLL.addView(textview);
		}
		
		window = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT,true);
		window.setAnimationStyle(R.style.menu_anim);
		window.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.transparent));
		window.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		//隐藏
		popupView.findViewById(R.id.hideTvId).setOnClickListener(this);
	}

	private PopupWindow window;
	@Override
	public void onClick(View v) {
		// Option ids map to types 1 to 4. The hide button and any other id fall to default and
		// only close the popup.
		switch (v.getId()) {
		case R.id.chooseOneTvId:
			listener.selectType(1);
			break;
		case R.id.chooseTwoTvId:
			listener.selectType(2);
			break;
		case R.id.chooseThreeTvId:
			listener.selectType(3);
			break;
		case R.id.chooseFourTvId:
			listener.selectType(4);
			break;
		default:
			break;
		}
		window.dismiss();
		window = null;

	}

}
