package com.selnozo.grw_e.utils.popup;

import android.app.Activity;
import android.view.View;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.mode.AppPopup;
import com.selnozo.grw_e.views.wheelView.CommonWheelView;
import com.selnozo.grw_e.views.wheelView.ListWheelAdapter;

import java.util.Calendar;
import java.util.List;

/**
 * Interview time picker: year, month, day, hour and minute wheels in a bottom popup, starting at
 * the current time. Years run from this year to next year, and the day wheel follows the chosen
 * month. Sure calls listener.selectType(1), and the caller reads the names: date parts without
 * leading zeros ("2016", "5", "3"), hour and minute with two digits ("09", "05").
 */
public class SelectFaceTimePopupWindow extends SelectTimePopupWindow {

	private CommonWheelView hourWheel, mintueWheel;
	private List<AppPopup> hours, mintues;

	public SelectFaceTimePopupWindow(Activity context, SelectScrollListener listener) {
		super(context, listener);
		layoutId = R.layout.select_time_face_popup_normal_layout;
	}

	@Override
	protected void setWheels(View popupView) {
		hourWheel = (CommonWheelView) popupView.findViewById(R.id.hour);
		mintueWheel = (CommonWheelView) popupView.findViewById(R.id.mintue);
		Calendar now = Calendar.getInstance();
		int thisYear = now.get(Calendar.YEAR);
		years = numbers(thisYear, thisYear + 1, false);
		hours = numbers(0, 23, true);
		mintues = numbers(0, 59, true);
		yearWheel.setAdapter(new ListWheelAdapter(years));
		hourWheel.setAdapter(new ListWheelAdapter(hours));
		mintueWheel.setAdapter(new ListWheelAdapter(mintues));
		monthWheel.setCurrentItem(now.get(Calendar.MONTH));
		updateDays();
		dayWheel.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
		hourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
		mintueWheel.setCurrentItem(now.get(Calendar.MINUTE));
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
