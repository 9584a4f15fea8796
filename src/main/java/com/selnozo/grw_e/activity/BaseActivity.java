/*
 * Base activity for screens with the shared title bar. onCreate builds a loading dialog that can
 * be cancelled, and the two title setters bind the back view to finish() and fill in the title
 * text.
 */
package com.selnozo.grw_e.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.views.dialog.LoadingDialog;

public class BaseActivity extends Activity {

	/**
	 * Built in initDialog. Cancelling it, for example with the back key, only dismisses it.
	 */
	public Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialog();
	}
	@Override
	public void setTitle(int titleId) {

		findViewById(R.id.backIvId).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseActivity.this.finish();
			}
		});
		TextView titleName = (TextView) findViewById(R.id.titleNameTvId);
		titleName.setText(titleId);
	}
	
	public void setTitleName(String name) {

		findViewById(R.id.backIvId).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseActivity.this.finish();
			}
		});
		TextView titleName = (TextView) findViewById(R.id.titleNameTvId);
		titleName.setText(name);
	}
	
	public void initDialog() {
		dialog = LoadingDialog.createLoadingDialog(this);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
	}

}
