package com.selnozo.grw_e.views.ExpandTabView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.selnozo.grw_e.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of filter tabs. Each tab is a toggle with a title; tapping it opens its view in a panel
 * that drops down under the bar, and tapping it again (or anywhere outside the panel, or Back)
 * closes the panel. Views that implement ViewBaseAction hear show() and hide().
 */
public class ExpandTabView extends LinearLayout {

	/** The dimmed area under an open panel. */
	private static final int DIM_COLOR = 0x80000000;

	private final List<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
	private final List<FrameLayout> panels = new ArrayList<FrameLayout>();
	private final List<View> views = new ArrayList<View>();
	private PopupWindow popupWindow;
	private int selectPosition = -1;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * One tab per text, opening the view at the same index.
	 */
	public void setValue(ArrayList<String> texts, ArrayList<View> viewArray) {
		onPressBack();
		removeAllViews();
		toggleButtons.clear();
		panels.clear();
		views.clear();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		int lineWidth = Math.max(1, (int) getResources().getDisplayMetrics().density);
		for (int i = 0; i < viewArray.size(); i++) {
			View view = viewArray.get(i);
			FrameLayout panel = new FrameLayout(getContext());
			panel.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			panel.setBackgroundColor(DIM_COLOR);
			// A tap on the dimmed area below the view closes the panel.
			panel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onPressBack();
				}
			});
			views.add(view);
			panels.add(panel);

			ToggleButton button = (ToggleButton) inflater.inflate(R.layout.toggle_button, this, false);
			toggleButtons.add(button);
			setTitle(texts.get(i), i);
			final int position = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (((ToggleButton) v).isChecked()) {
						showPanel(position);
					} else {
						onPressBack();
					}
				}
			});
			addView(button);
			if (i < viewArray.size() - 1) {
				View line = new View(getContext());
				line.setBackgroundColor(getResources().getColor(R.color.finance_line));
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth,
						LinearLayout.LayoutParams.MATCH_PARENT);
				lineParams.topMargin = lineParams.bottomMargin = lineWidth * 10;
				addView(line, lineParams);
			}
		}
	}

	private void showPanel(int position) {
		onPressBack();
		selectPosition = position;
		toggleButtons.get(position).setChecked(true);
		View view = views.get(position);
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).show();
		}
		if (popupWindow == null) {
			popupWindow = new PopupWindow(getContext());
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(0);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					onPanelClosed();
				}
			});
		}
		// The panel reaches from under the bar to the bottom of the screen.
		int[] location = new int[2];
		getLocationOnScreen(location);
		int height = getResources().getDisplayMetrics().heightPixels - location[1] - getHeight();
		popupWindow.setHeight(height > 0 ? height : LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(panels.get(position));
		popupWindow.showAsDropDown(this);
	}

	private void onPanelClosed() {
		if (selectPosition < 0) {
			return;
		}
		View view = views.get(selectPosition);
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).hide();
		}
		toggleButtons.get(selectPosition).setChecked(false);
		selectPosition = -1;
	}

	/**
	 * Closes the open panel. Returns true if one was open.
	 */
	public boolean onPressBack() {
		if (popupWindow != null && popupWindow.isShowing()) {
			// The dismiss listener unchecks the tab and calls hide().
			popupWindow.dismiss();
			return true;
		}
		onPanelClosed();
		return false;
	}

	public String getTitle(int position) {
		if (position < toggleButtons.size() && toggleButtons.get(position).getText() != null) {
			return toggleButtons.get(position).getText().toString();
		}
		return "";
	}

	public void setTitle(String text, int position) {
		if (position < toggleButtons.size()) {
			ToggleButton button = toggleButtons.get(position);
			// A toggle swaps its text for textOn/textOff when checked, so all three carry the title.
			button.setTextOn(text);
			button.setTextOff(text);
			button.setText(text);
		}
	}
}
