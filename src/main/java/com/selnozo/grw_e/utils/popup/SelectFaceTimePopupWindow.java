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
 * Interview time picker: year, month, day, hour and minute wheels in a bottom popup, starting at
 * the current time. Years run from this year to next year, and the day wheel follows the chosen
 * month. Sure calls listener.selectType(1), and the caller reads the names: date parts without
 * leading zeros ("2016", "5", "3"), hour and minute with two digits ("09", "05").
 */
public class SelectFaceTimePopupWindow implements View.OnClickListener {

	private Activity context;
	private SelectScrollListener listener;
	private PopupWindow window;
	private CommonWheelView yearWheel, monthWheel, dayWheel, hourWheel, mintueWheel;
	private List<AppPopup> years, months, days, hours, mintues;

	public SelectFaceTimePopupWindow(Activity context, SelectScrollListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@SuppressLint("InflateParams")
	public void showPopWindow(View parent, int nameId) {
		View popupView = LayoutInflater.from(context).inflate(R.layout.select_time_face_popup_normal_layout, null);
		yearWheel = (CommonWheelView) popupView.findViewById(R.id.year);
		monthWheel = (CommonWheelView) popupView.findViewById(R.id.month);
		dayWheel = (CommonWheelView) popupView.findViewById(R.id.day);
		hourWheel = (CommonWheelView) popupView.findViewById(R.id.hour);
		mintueWheel = (CommonWheelView) popupView.findViewById(R.id.mintue);

		Calendar now = Calendar.getInstance();
		int thisYear = now.get(Calendar.YEAR);
		years = numbers(thisYear, thisYear + 1, false);
		months = numbers(1, 12, false);
		hours = numbers(0, 23, true);
		mintues = numbers(0, 59, true);
		days = null;
		yearWheel.setAdapter(new ListWheelAdapter(years));
		monthWheel.setAdapter(new ListWheelAdapter(months));
		hourWheel.setAdapter(new ListWheelAdapter(hours));
		mintueWheel.setAdapter(new ListWheelAdapter(mintues));
		OnWheelChangedListener dateListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(CommonWheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		yearWheel.addChangingListener(dateListener);
		monthWheel.addChangingListener(dateListener);
		monthWheel.setCurrentItem(now.get(Calendar.MONTH));
		updateDays();
		dayWheel.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
		hourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
		mintueWheel.setCurrentItem(now.get(Calendar.MINUTE));

		popupView.findViewById(R.id.sureTvId).setOnClickListener(this);
		popupView.findViewById(R.id.cancelTvId).setOnClickListener(this);
		((TextView) popupView.findViewById(R.id.titleNameTvId)).setText(nameId);

		window = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		window.setAnimationStyle(R.style.menu_anim);
		window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
		window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Refills the day wheel when the month length changes, keeping the chosen day where it still
	 * exists.
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Integer.parseInt(getGroupName()), Integer.parseInt(getItemName()) - 1, 1);
		int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (days == null || days.size() != max) {
			int day = dayWheel.getCurrentItem();
			days = numbers(1, max, false);
			dayWheel.setAdapter(new ListWheelAdapter(days));
			dayWheel.setCurrentItem(Math.min(day, max - 1));
		}
	}

	private static List<AppPopup> numbers(int from, int to, boolean twoDigits) {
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

	/** The year, e.g. "2016". */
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

	/** The hour, "00" to "23". */
	public String getHourName() {
		return hours.get(hourWheel.getCurrentItem()).name;
	}

	/** The minute, "00" to "59". */
	public String getMintueName() {
		return mintues.get(mintueWheel.getCurrentItem()).name;
	}
}
