/*
 * Shows a bottom popup with one to three linked wheel pickers over a tree of AppPopup entries, and
 * remembers the id and name chosen at each level. showPopWindow first calls initListener, so the
 * selections start at the first entry of each level and the three change listeners exist before
 * the wheels are built. It then builds one CommonWheelView per level. Turning a wheel updates that
 * level's id and name, rebuilds the next wheel's adapter from the chosen entry's popups, and fires
 * the next listener with index 0, so the choice cascades downward. Confirm only calls
 * selectType(1), and the caller then reads the result through the getters.
 */
package com.selnozo.grw_e.utils.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import java.util.List;

public class SelectPopupWindow implements View.OnClickListener{
private Activity context;
private SelectScrollListener listener;
private List<AppPopup> groups;
/**
 * Number of wheels, one per tree level, to show. For levels 2 and 3 the first entry at each upper
 * level must have a non-empty popups list, or the get(0) calls throw.
 */
private int count;
private PopupWindow window;
/**
 * Indices currently selected on the first, second and third wheels. The lower listeners index
 * groups with whatever values the upper listeners last stored here.
 */
private int oneId,twoId,threeId;
private String groupId;
private String itemId;
private String childId;
private String childName;
private String itemName;
private String groupName;
private OnWheelChangedListener oneListener;
private OnWheelChangedListener twoListener;
private OnWheelChangedListener threeListener;
private List<CommonWheelView> wheelViews;

public SelectPopupWindow(Activity context,SelectScrollListener listener,List<AppPopup> groups,int count) {
	this.context = context;
	this.listener = listener;
	this.groups = groups;
	this.count = count;
}



@SuppressLint("InflateParams")
public void showPopWindow(View parent,int nameId){
	// With null or empty groups nothing is inflated, and the getters keep whatever values they
	// held before.
	if(groups == null || groups.size() == 0)
		return;
		//加载布局
	LayoutInflater inflater = (LayoutInflater) context.
	getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	//popupview
	View popupView = inflater.inflate(R.layout.select_popup_normal_layout, null);
	final LinearLayout wheelLL = (LinearLayout) popupView.findViewById(R.id.wheelLLId);
	// Must run before the loop, because it creates the listener objects that the wheels are given
	// below.
	initListener();
	wheelLL.removeAllViews();
	wheelViews = new ArrayList<CommonWheelView>();
	// Wheel i shows level i of the tree, starting from the first entry of each upper level. For i
	// of 3 or more, no adapter or listener is set.
	for (int i = 0; i < count; i++){
		final CommonWheelView wheelView = new CommonWheelView(context);
		LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT,1);
		wheelView.setLayoutParams(param);
		if(i == 0){
			wheelView.setAdapter(new ListWheelAdapter(groups));
			wheelView.addChangingListener(oneListener);
		}else if(i == 1){
			wheelView.setAdapter(new ListWheelAdapter(groups.get(0).popups));
			wheelView.addChangingListener(twoListener);
		}else if(i == 2){
			wheelView.setAdapter(new ListWheelAdapter(groups.get(0).popups.get(0).popups));
			wheelView.addChangingListener(threeListener);
		}
		wheelView.setCyclic(false);
		wheelViews.add(wheelView);
		wheelLL.addView(wheelView);	
	}
	
	//确定
	popupView.findViewById(R.id.sureTvId).setOnClickListener(this);
	//取消
	popupView.findViewById(R.id.cancelTvId).setOnClickListener(this);
	TextView titleNameTv = (TextView) popupView.findViewById(R.id.titleNameTvId);
	titleNameTv.setText(nameId);
	
	window = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, 
			LayoutParams.WRAP_CONTENT,true);
	window.setAnimationStyle(R.style.menu_anim);
	window.setBackgroundDrawable(context.getResources()
			.getDrawable(R.drawable.transparent));
	// The third constructor argument makes the window focusable, and it is anchored to the bottom
	// of the parent's window.
	window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	
}

private void initListener() {
	if(count >= 1){
		groupName = groups.get(0).name;
		groupId = groups.get(0).id;
	}
	if(count >= 2 ){
		itemName = groups.get(0).popups.get(0).name;
		itemId = groups.get(0).popups.get(0).id;
	}
	if(count >= 3 ){
		childName = groups.get(0).popups.get(0).popups.get(0).name;
		childId = groups.get(0).popups.get(0).popups.get(0).id;
	}
	
	oneListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(CommonWheelView wheel, int oldValue, int newValue) {
			oneId = newValue;
			groupId = groups.get(oneId).id;
			groupName = groups.get(oneId).name;
			// Picking a new group, e.g. index 2, resets the item to groups.get(2).popups.get(0)
			// and swaps wheel two's data. It then calls twoListener with newValue 0, so twoId and,
			// with three levels, the child are reset too.
			if(count >= 2){
				itemId = groups.get(oneId).popups.get(0).id;
				itemName = groups.get(oneId).popups.get(0).name;
				wheelViews.get(1).setAdapter(new ListWheelAdapter(groups.get(oneId).popups));
				twoListener.onChanged(wheelViews.get(1), twoId, 0);
			}
		}
	};
	twoListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(CommonWheelView wheel, int oldValue, int newValue) {
			twoId = newValue;
			itemId = groups.get(oneId).popups.get(twoId).id;
			itemName = groups.get(oneId).popups.get(twoId).name;
			if(count >= 3){
				// Reloads wheel three from the chosen item's children and resets the child
				// selection to index 0 through threeListener.
				wheelViews.get(2).setAdapter(new ListWheelAdapter(groups.get(oneId).popups.get(twoId).popups));
				threeListener.onChanged(wheelViews.get(2), threeId, 0);
			}
			
		}
	};
	
	threeListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(CommonWheelView wheel, int oldValue, int newValue) {
			threeId = newValue;
			childId = groups.get(oneId).popups.get(twoId).popups.get(threeId).id;
			childName = groups.get(oneId).popups.get(twoId).popups.get(threeId).name;
		}
	};
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.sureTvId:
		// Confirm reports only the constant 1. The chosen ids and names are left for the caller to
		// read through the getters.
		listener.selectType(1);
		break;
	case R.id.cancelTvId:
		window.dismiss();
		break;
	default:
		break;
	}
	// Both buttons end here. The reference is dropped, so the next showPopWindow builds a fresh
	// window.
	window.dismiss();
	window = null;
}


/**
 * The getters return the selection of the last shown picker, set to the first entries by
 * initListener and updated as wheels change. They are null before any show.
 */
public String getGroupId() {
	return groupId;
}

public String getItemId() {
	return itemId;
}

public String getChildId() {
	return childId;
}
public String getChildName() {
	return childName;
}


public String getItemName() {
	return itemName;
}

public String getGroupName() {
	return groupName;
}

}
