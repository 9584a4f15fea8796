package com.selnozo.grw_e.utils.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.mode.AppPopup;
import com.selnozo.grw_e.views.wheelView.CommonWheelView;
import com.selnozo.grw_e.views.wheelView.ListWheelAdapter;
import com.selnozo.grw_e.views.wheelView.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Birthday picker: year, month and day wheels in a bottom popup. The day wheel follows the chosen
 * year and month (28 to 31 days). Sure calls listener.selectType(1), and the caller then reads
 * the names, e.g. "1990", "5" and "3", without leading zeros.
 */
public class SelectTimePopupWindow implements View.OnClickListener {

	private static final int FIRST_YEAR = 1950;
	/** The year the wheels start on. */
	private static final int DEFAULT_YEAR = 1990;

	private Activity context;
	private SelectScrollListener listener;
	private PopupWindow window;
	/** The popup's layout; the interview-time picker adds hour and minute wheels to it. */
	protected int layoutId = R.layout.select_time_popup_normal_layout;
	protected CommonWheelView yearWheel, monthWheel, dayWheel;
	protected List<AppPopup> years, months, days;

	public SelectTimePopupWindow(Activity context, SelectScrollListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@SuppressLint("InflateParams")
	public void showPopWindow(View parent, int nameId) {
		View popupView = LayoutInflater.from(context).inflate(layoutId, null);
		yearWheel = (CommonWheelView) popupView.findViewById(R.id.year);
		monthWheel = (CommonWheelView) popupView.findViewById(R.id.month);
		dayWheel = (CommonWheelView) popupView.findViewById(R.id.day);

		months = numbers(1, 12, false);
		days = null;
		monthWheel.setAdapter(new ListWheelAdapter(months));
		OnWheelChangedListener dateListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(CommonWheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		yearWheel.addChangingListener(dateListener);
		monthWheel.addChangingListener(dateListener);
		setWheels(popupView);

		popupView.findViewById(R.id.sureTvId).setOnClickListener(this);
		popupView.findViewById(R.id.cancelTvId).setOnClickListener(this);
		((TextView) popupView.findViewById(R.id.titleNameTvId)).setText(nameId);

		window = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		window.setAnimationStyle(R.style.menu_anim);
		window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
		window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/** Fills the year wheel (1950 to this year) and starts on 1990. */
	protected void setWheels(View popupView) {
		years = numbers(FIRST_YEAR, Calendar.getInstance().get(Calendar.YEAR), false);
		yearWheel.setAdapter(new ListWheelAdapter(years));
		yearWheel.setCurrentItem(DEFAULT_YEAR - FIRST_YEAR);
		updateDays();
	}

	/**
	 * Refills the day wheel when the month length changes, keeping the chosen day where it still
	 * exists (31 becomes 30 when moving to a 30-day month).
	 */
	protected void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Integer.parseInt(getGroupName()), Integer.parseInt(getItemName()) - 1, 1);
		int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (days == null || days.size() != max) {
			int day = dayWheel.getCurrentItem();
			days = numbers(1, max, false);
			dayWheel.setAdapter(new ListWheelAdapter(days));
			dayWheel.setCurrentItem(day);
		}
	}

	/** The numbers from, …, to as wheel items; with twoDigits, 0 to 9 get a leading zero. */
	protected static List<AppPopup> numbers(int from, int to, boolean twoDigits) {
		List<AppPopup> list = new ArrayList<AppPopup>();
		for (int i = from; i <= to; i++) {
			String name = twoDigits && i < 10 ? "0" + i : String.valueOf(i);
			list.add(new AppPopup(name, name));
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sureTvId) {
			listener.selectType(1);
		}
		window.dismiss();
		window = null;
	}

	/** The year, e.g. "1990". */
	public String getGroupName() {
		return years.get(yearWheel.getCurrentItem()).name;
	}

	/** The month, 1 to 12. */
	public String getItemName() {
		return months.get(monthWheel.getCurrentItem()).name;
	}

	/** The day of the month, from 1. */
	public String getChildName() {
		return days.get(dayWheel.getCurrentItem()).name;
	}
}
