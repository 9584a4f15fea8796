package com.selnozo.grw_e.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnozo.grw_e.views.dialog.LoadingDialog;

/**
 * Base of the tab fragments: a cancelable loading dialog and a load hook that subclasses fill in.
 */
public class BaseFragment extends Fragment {

	public Dialog dialog;

	/**
	 * Builds the dialog here rather than in onCreate, because subclasses that override initDialog
	 * use a context they set in their own onCreateView. Subclasses call this first.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initDialog();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void initDialog() {
		dialog = LoadingDialog.createLoadingDialog(getActivity());
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling, for example with the back key, also dismisses the dialog.
				dialog.dismiss();
			}
		});
	}

	/**
	 * Sends the requests that fill the page. Empty here; pages that load data override it.
	 */
	public void commonLoadData() {
	}

}
