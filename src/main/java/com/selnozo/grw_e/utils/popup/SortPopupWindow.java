/*
 * Builds a drop-down list of AppPopup names under a TextView and reports the tapped entry's
 * numeric id. The constructor inflates the menu and adds one row and one divider per entry. It
 * then creates a focusable, outside-touchable window whose width is the screen width divided by
 * scale. showAsDropDown anchors that window below sortTv.
 */
package com.selnozo.grw_e.utils.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.mode.AppPopup;
import com.selnozo.grw_e.utils.GlobalUtils;

import java.util.List;

public class SortPopupWindow  {
	private PopupWindow popupWindow;
	private Activity context;
	private TextView sortTv;
	private SelectScrollListener selectScrollListener;
	 /**
	  *  添加数据
	 * @param popups
	 */
	@SuppressLint("InflateParams") 
	public SortPopupWindow(Activity context, final TextView sortTv,
				SelectScrollListener selectScrollListener, List<AppPopup> popups, int scale,
				final boolean isShow) {
		 // With no entries the constructor returns before any field is set, so popupWindow stays
		 // null and isShow reports false.
		 if(popups == null || popups.size() == 0)
			 return;
		 this.context = context;
		 this.sortTv = sortTv;
		 this.selectScrollListener = selectScrollListener;
		 View view = LayoutInflater.from(context).inflate(R.layout.sort_drop_menu, null);
		  LinearLayout sortLL = (LinearLayout) view.findViewById(R.id.sortLLId);
		  this.addView(sortLL,popups,isShow);
		 // scale must be nonzero; e.g. a 1080 px wide screen with scale 3 gives a 360 px wide
		 // menu.
		 popupWindow = new PopupWindow(view, GlobalUtils.getWidthPixels(context)/scale, LayoutParams.WRAP_CONTENT);
		 
		 
		/** 设置可以获得焦点*/
		popupWindow.setFocusable(true);
		/** 设置弹窗外可点击*/
		popupWindow.setOutsideTouchable(true);
		/** 设置背景*/
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(),(Bitmap) null));
		
		/** 设置弹窗消失的监听*/
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
	
	/**
	 * 显示
	 */
	public void showAsDropDown(){
		if(sortTv != null ){
			popupWindow.showAsDropDown(sortTv);
			popupWindow.update();
		}
	}
	
	
	public boolean isShow(){
		return popupWindow != null && popupWindow.isShowing();
	}
	
	
	private void addView(LinearLayout sortLL,List<AppPopup> popups,final boolean isShow){
		for (AppPopup popup:popups) {
			final TextView valueTv = new TextView(context);
			// Each row is 30 dp high, e.g. 60 px at density 2.0.
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (30 * GlobalUtils.getDensity(context)));
			valueTv.setLayoutParams(layoutParams);
			valueTv.setText(popup.name);
			valueTv.setSingleLine();
			valueTv.setGravity(Gravity.CENTER);
			valueTv.setEllipsize(TextUtils.TruncateAt.END);
			// The entry whose name equals sortTv's current text is drawn blue and the others gray.
			// This is decided once, when the rows are built.
			if(sortTv.getText().toString().equals(popup.name)
					)
				valueTv.setTextAppearance(context, R.style.textview_blue_small);
			else
				valueTv.setTextAppearance(context, R.style.textview_gray_small);
			
			valueTv.setSingleLine(true);
			valueTv.setTag(popup);
			valueTv.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppPopup model = (AppPopup) valueTv.getTag();
							try {
								// A non-numeric id makes parseInt throw. The exception is
								// swallowed, so no type is reported, but the menu still closes.
								selectScrollListener.selectType(Integer.parseInt(model.id));
							} catch (Exception e) {
							}
							popupWindow.dismiss();
							// Only when isShow is true does the tapped name replace the anchor
							// text; otherwise sortTv keeps its text.
							if(isShow)
							sortTv.setText(model.name);
						}
					});
			
			valueTv.setGravity(Gravity.CENTER);
			sortLL.addView(valueTv);
			// A 1 dp white divider follows every row, including the last one.
			ImageView lineIv = new ImageView(context);
			lineIv.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (1 * GlobalUtils
							.getDensity(context))));
			lineIv.setBackgroundColor(GlobalUtils.getColorById(R.color.white));
			sortLL.addView(lineIv);
		}
		 
	}

}
