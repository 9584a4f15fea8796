/*
 * Screen for viewing and uploading the company business-license image. The shown image comes from
 * the cached current member and is redrawn on create, on resume and after request callbacks.
 * Tapping upload opens a picture/camera chooser, and the chosen file path lands in path.
 * onActivityResult then calls uploadImage, which decodes the file, shows the loading dialog and
 * sends it Base64-encoded through the company controller. The controller's ActivityListener
 * callbacks toast the outcome and dismiss the dialog.
 */
package com.selnozo.grw_e.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.popup.SelectTypePopupWindow;
import com.selnozo.grw_e.views.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;

public class BusinessLicenseActivity extends BaseActivity implements
		ActivityListener, View.OnClickListener {
	private TextView tv_upload;
	/**
	 * Declared again here, so BaseActivity's field of the same name is hidden and every use in
	 * this class refers to this one.
	 */
	private Dialog dialog;
	private AppCompanyCtr companyCtr;
	private TextView titleRightTv;
	private ImageView img_upload;
	/**
	 * Local file path of the image to upload, set by the camera launch or by an album result.
	 */
	private String path;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_image_layout2);
		companyCtr = new AppCompanyCtr(this);
		initTitle();
		initView();
		uploadImage();
		initDialog();
	}

	private void initTitle() {
		findViewById(R.id.titleLeftTvId).setOnClickListener(this);
		TextView titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
		titleNameTv.setText(R.string.title_company_image2);

		titleRightTv = (TextView) findViewById(R.id.titleRigthTvId);

		tv_upload = (TextView) findViewById(R.id.tv_upload);
		tv_upload.setOnClickListener(this);

		img_upload = (ImageView) findViewById(R.id.img_upload);

	}

	/**
	 * Overrides the base version, so it also runs from BaseActivity.onCreate before
	 * setContentView; the call in onCreate then replaces that dialog.
	 */
	public void initDialog() {
		dialog = LoadingDialog.createLoadingDialog(this);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Leaves the current image untouched when no member is cached or the member has no license
	 * file.
	 */
	private void initView() {
		AppUser user = MemoryCache.getInstance().getCurrentMember();
		if (user != null) {
			if (!StringUtils.isEmptyString(user.com_upload_file)) {
				ImageLoader.getInstance().displayImage(
						GlobalUtils.getSystemImage(user.com_upload_file),
						img_upload, GlobalUtils.getBusinessLicenseOptions());

			}
		}

	}

	/**
	 * Re-reading here refreshes the image on return from another screen; the analytics page start
	 * pairs with onPageEnd in onPause.
	 */
	protected void onResume() {
		super.onResume();
		initView();
		MobclickAgent.onPageStart("BusinessLicenseActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BusinessLicenseActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Does nothing while path is empty, which is the case on first creation. The dialog is shown
	 * before sending and is closed by the API callbacks.
	 */
	private void uploadImage() {
		if (!StringUtils.isEmptyString(path)) {
			try {
				// A read or decode failure sends nothing and is shown as a prompt.
				FileInputStream in = new FileInputStream(path);
				Bitmap bmp = BitmapFactory
						.decodeStream(in);
				in.close();

				dialog.show();
				companyCtr.sendUploadComFileRequest(GlobalUtils
						.bitmap2StrByBase64(bmp));
			} catch (Exception e) {
				e.printStackTrace();
				dialog.dismiss();
				CustormToast.showToast(R.string.prompt_no_image);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_upload:
			// Chooser anchored to the title's right view. The label, icon and id arrays are
			// matched by index, so keep them the same length and order.
			SelectTypePopupWindow.getInstance().startDialog(this, titleRightTv,
					new SelectImagePopScrollListener(),
					R.string.me_select_image,
					new int[] { R.string.picture, R.string.camera },
					new int[] { R.drawable.choose_picture_img,
							R.drawable.choose_camera_img },
					new int[] { R.id.chooseOneTvId, R.id.chooseTwoTvId });
			break;
		case R.id.titleLeftTvId:
			finish();
			break;
		default:
			break;
		}

	}
	class SelectImagePopScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int type) {
			// 1 opens the album picker; any other value launches the camera and keeps the returned
			// file path for the camera result.
			if (type == 1) {
				IntentUtils.entryPhoneFromAlbum(BusinessLicenseActivity.this);
			} else {
				path = IntentUtils.entryPhoneFromCamera(
						BusinessLicenseActivity.this, Const.FLAG_CHOOSE_CAMERA);
			}

		}

	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag, "kAppUserInfoRequestTag")) {
			initView();
		} else if (StringUtils.isEqual(requestTag,
				"kAppUploadComFileRequestTag")) {
			CustormToast.showToast("上传成功");
			initView();
		}
		// Dismissed for every tag, including tags not matched above.
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// A failed user-info request only closes the dialog; an upload failure shows the server's
		// message, or a fallback retry prompt when that message is empty.
		if (StringUtils.isEqual(requestTag, "kAppUserInfoRequestTag")) {

		} else if (StringUtils.isEqual(requestTag,
				"kAppUploadComFileRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("上传企业营业执照，请重试!");
			}
		}

		dialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 10: picked from album, 20: taken with camera
		if (requestCode == Const.FLAG_CHOOSE_IMG
				&& resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				// Content URIs are resolved through the media store's DATA column, and a null
				// cursor aborts with a prompt and no upload; a URI with no authority is used as a
				// plain file path.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					if (null == cursor) {
						CustormToast.showToast(R.string.prompt_no_image);
						return;
					}
					cursor.moveToFirst();
					path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
				} else {
					path = uri.getPath();
				}
				uploadImage();
			}
		} else if (requestCode == Const.FLAG_CHOOSE_CAMERA
				&& resultCode == Activity.RESULT_OK) {

			// Uploads from the path stored when the camera was launched; the result intent is not
			// read.
			uploadImage();
		}
	}
}
