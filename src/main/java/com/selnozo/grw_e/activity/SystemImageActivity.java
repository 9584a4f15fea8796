/*
 * Offers eight built-in images in a grid and returns the id of the tapped one to the calling
 * screen as the SYSTEMID extra with RESULT_OK, then closes.
 */
package com.selnozo.grw_e.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.SystemImageAdapter;
import com.selnozo.grw_e.mode.AppImagePath;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统形象设置
 * 
 */
public class SystemImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_image_layout);
		initTitle();
		initView();
	}

	private void initTitle() {
		setTitle(R.string.title_system_image);
	}

	private void initView() {
		GridView systemGv = (GridView) findViewById(R.id.companyGvId);
		SystemImageAdapter adapter = new SystemImageAdapter(this,
				initSystemImageData());
		systemGv.setAdapter(adapter);
		systemGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is an AppImagePath built in initSystemImageData, so its id is one of
				// "1" to "8".
				AppImagePath path = (AppImagePath) parent
						.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("SYSTEMID", path.id);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private List<AppImagePath> initSystemImageData() {
		List<AppImagePath> imagePaths = new ArrayList<AppImagePath>();
		// Item i gets id i + 1 as text and the drawable named icon plus that number, e.g. i = 0
		// gives id "1" and icon1; getIdentifier yields 0 when no drawable has that name.
		for (int i = 0; i < 8; i++) {
			imagePaths.add(new AppImagePath(String.valueOf(i + 1),
					getResources().getIdentifier("icon" + (i + 1),
							"drawable", getPackageName())));
		}
		return imagePaths;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page timing starts here and ends in onPause.
		MobclickAgent.onPageStart("SystemImageActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SystemImageActivity");
		MobclickAgent.onPause(this);
	}

}
