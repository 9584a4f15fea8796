/*
 * Shows the worker's "me" tab: a header with avatar, name, signature and reputation bar filled
 * from the in-memory current member, and rows that open resume, interview, message, salary and
 * password screens or a logout confirmation. On each resume it asks the AppWorkerCtr for fresh
 * user info and redraws from the cache, then redraws again when the success callback arrives. An
 * avatar comes from one of three sources. A system-image pick sends its id. An album or camera
 * pick sets the path field, which uploadImage reads, scales and sends as Base64. Every request
 * shows the inherited dialog, and both API callbacks dismiss it whatever the tag.
 */
package com.selnozo.grw_e.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.service.MyReceiver;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.debug.DebugLog;
import com.selnozo.grw_e.utils.popup.SelectTypePopupWindow;
import com.selnozo.grw_e.views.NumberProgressBar;
import com.selnozo.grw_e.views.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WorkerFragmentActivity extends BaseFragmentActivity {

	/**
	 * Receives API results through ActivityListener and handles every clickable row through a
	 * single onClick switch.
	 */
	public static class WorkerFragment extends BaseFragment implements
			ActivityListener, View.OnClickListener {
		private View view;
		/**
		 * Cast from getActivity(), so this fragment only works when hosted by MainBrowserActivity;
		 * logout also calls its refreshTabView.
		 */
		private MainBrowserActivity context;
		private AppWorkerCtr workerCtr;
		// 待上传的图片地址（相册或相机）
		private String path;
		// 个人信息
		private ImageView headView;
		private TextView usernameIdTv;
		private TextView signTv;
		private NumberProgressBar progressBar;
		// 我的面试
		private TextView applyCountName;
		// 退出
		private Dialog settingDialog;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.worker_layout, container, false);
			// Must be assigned before initView, which reads screen density through context to size
			// the count's padding.
			context = (MainBrowserActivity) getActivity();
			workerCtr = new AppWorkerCtr(this);
			initTitle();
			initView();
			// Draws cached data immediately; the network refresh comes later via commonLoadData in
			// onResume.
			refreshView();
			return view;
		}

		/**
		 * 初始化标题
		 */
		private void initTitle() {
			view.findViewById(R.id.titleLeftTvId).setVisibility(View.GONE);
			view.findViewById(R.id.titleRigthTvId).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.titleNameTvId))
					.setText(R.string.title_me);
		}

		/**
		 * 初始化按钮
		 */
		private void initView() {
			headView = (ImageView) view.findViewById(R.id.headIvId);
			headView.setOnClickListener(this);
			usernameIdTv = (TextView) view.findViewById(R.id.usernameIdTvId);
			signTv = (TextView) view.findViewById(R.id.signTvId);
			signTv.setOnClickListener(this);
			progressBar = (NumberProgressBar) view
					.findViewById(R.id.reputationBarId);
			// Looked up again by id, but it is the same view as progressBar, so tapping the bar
			// opens the reputation screen.
			view.findViewById(R.id.reputationBarId).setOnClickListener(this);

			TextView resumeIC = (TextView) view.findViewById(R.id.resumeICId);
			resumeIC.setText(R.string.me_resume);
			resumeIC.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.me_woker_resume, 0, R.drawable.me_arrow_img, 0);
			resumeIC.setOnClickListener(this);

			View applyIc = view.findViewById(R.id.applyICId);
			TextView applyName = (TextView) applyIc
					.findViewById(R.id.nameItemTvId);
			applyName.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.me_woker_applay, 0, 0, 0);
			applyName.setText(R.string.me_apply);
			// Only the value cell of the interview row is kept as a field; it is also passed as
			// the anchor argument when the image picker popup opens.
			applyCountName = (TextView) applyIc
					.findViewById(R.id.valueItemTvId);
			// Converts 10 density-independent units to pixels, e.g. 20 px on a density-2.0 screen.
			int padding = (int) (10 * GlobalUtils.getDensity(context));
			applyCountName.setPadding(padding, 0, padding, 0);
			applyCountName.setTextColor(GlobalUtils
					.getColorById(R.color.finance_green));
			applyIc.setOnClickListener(this);

			TextView messageTv = (TextView) view.findViewById(R.id.messageICId);
			messageTv.setText(R.string.me_message);
			messageTv.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.me_woker_message, 0, R.drawable.me_arrow_img, 0);
			messageTv.setOnClickListener(this);

			TextView settingTv = (TextView) view.findViewById(R.id.settingICId);
			settingTv.setText(R.string.me_setting);
			settingTv.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.me_setting, 0, R.drawable.me_arrow_img, 0);
			settingTv.setOnClickListener(this);

			TextView salaryTv = (TextView) view.findViewById(R.id.salaryICId);
			salaryTv.setText(R.string.me_salary);
			salaryTv.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.me_salary, 0, R.drawable.me_arrow_img, 0);
			salaryTv.setOnClickListener(this);

			view.findViewById(R.id.logoutTvId).setOnClickListener(this);
		}

		/**
		 * 根据内存数据刷新界面
		 */
		private void refreshView() {
			AppUser user = MemoryCache.getInstance().getCurrentMember();
			// With no cached member, the views keep whatever the layout inflated.
			if (user != null) {
				DebugLog.d("url",
						"url=" + GlobalUtils.getSystemImage(user.user_avatar_url));
				// Without an avatar URL the default circular placeholder is shown instead of
				// starting an image load.
				if (user.user_avatar_url != null) {
					ImageLoader.getInstance().displayImage(
							GlobalUtils.getSystemImage(user.user_avatar_url),
							headView, GlobalUtils.getHeadCircleOptions());
				} else {
					headView.setImageResource(R.drawable.comm_head_circle_bg);
				}
				usernameIdTv.setText(user.user_name);
				signTv.setText(user.user_talk);
				progressBar.setProgress(user.Score);
			}
		}

		/**
		 * 生成指定尺寸的Bitmap
		 */
		public static Bitmap createBitmapBySize(Bitmap bitmap, int width,
				int height) {
			// Passing true enables bilinear filtering, so the scaled image is smoothed rather than
			// nearest-neighbour sampled.
			return Bitmap.createScaledBitmap(bitmap, width, height, true);
		}

		@Override
		public void commonLoadData() {
			// The request is asynchronous, so the following refreshView shows the old cache;
			// onAPIDataSuccess redraws once the reply is stored.
			workerCtr.sendGetUserInfoRequest();
			refreshView();
		}

		/**
		 * 上传图片
		 */
		private void uploadImage() {
			// The onAPIData callbacks dismiss this dialog, or a catch below when nothing is sent.
			dialog.show();
			// try-with-resources closes the stream on both the success and the failure path.
			try (FileInputStream in = new FileInputStream(path)) {
				// The decoded image is scaled to a fixed 120×120 whatever its aspect ratio, so
				// non-square photos are stretched.
				Bitmap avatar = createBitmapBySize(
						BitmapFactory.decodeStream(in),
						120, 120);
				headView.setImageBitmap(avatar);
				// An uploaded picture goes as Base64 with an empty system-image id; the
				// system-image path does the opposite.
				workerCtr.sendUploadAvatarInfoRequest(
						GlobalUtils.bitmap2StrByBase64(avatar), "");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				dialog.dismiss();
			}
		}

		@Override
		public void onAPIDataSuccess(String requestTag) {
			// User-info and avatar successes both redraw from the cache; the avatar case also
			// shows a toast.
			if (StringUtils.isEqual(requestTag, "kAppUserInfoRequestTag")) {
				refreshView();
			} else if (StringUtils.isEqual(requestTag,
					"kAppUploadAvatarInfoRequestTag")) {
				CustormToast.showToast("上传成功");
				refreshView();
			}
			dialog.dismiss();
		}

		@Override
		public void onAPIDataFailure(String error, String requestTag) {
			// Only avatar failures are reported to the user; a failed user-info refresh just
			// dismisses the dialog.
			if (StringUtils.isEqual(requestTag,
					"kAppUploadAvatarInfoRequestTag")) {
				if (!StringUtils.isEmptyString(error)) {
					CustormToast.showToast(error);
				} else {
					CustormToast.showToast("头像上传失败，请重试!");
				}
			}
			dialog.dismiss();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.logoutTvId:
				// The two button ids map to cancel and logout; LogoutSelectScrollListener acts
				// only on DIALOG_LOGINOUT.
				settingDialog = LoadingDialog.createCommoneDialog(context, "退出登录",
						"确认登出吗？", new LogoutSelectScrollListener(),
						new int[] { Const.DIALOG_CANCEL, Const.DIALOG_LOGINOUT }, new String[] { "取消", "确定" });
				settingDialog.show();
				break;
			case R.id.settingICId:
				IntentUtils.entryModifyPwd(context, Const.WORKER);
				break;
			case R.id.headIvId:
				// The three labels, icons and view ids are parallel arrays in the order system
				// image, album, camera.
				SelectTypePopupWindow.getInstance().startDialog(context,
						applyCountName, new SelectImagePopScrollListener(),
						R.string.me_select_image,
						new int[] { R.string.system_image, R.string.picture,
								R.string.camera },
						new int[] { R.drawable.choose_system_img,
								R.drawable.choose_picture_img,
								R.drawable.choose_camera_img },
						new int[] { R.id.chooseOneTvId, R.id.chooseTwoTvId,
								R.id.chooseThreeTvId });
				break;
			case R.id.reputationBarId:
				IntentUtils.entryReputation(context);
				break;
			case R.id.signTvId:
				IntentUtils.entrySign(context);
				break;
			case R.id.resumeICId:
				IntentUtils.entryMyResume(context);
				break;
			case R.id.applyICId:
				IntentUtils.entryMyInterview(context);
				break;
			case R.id.messageICId:
				IntentUtils.entryMessage(context);
				break;
			case R.id.salaryICId:
				IntentUtils.entryMySalary(context);
				break;
			default:
				break;
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			// Reloads on every return to the page, so edits made on screens opened from here show
			// up here.
			commonLoadData();
			MobclickAgent.onPageStart("WorkerFragmentActivity");
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("WorkerFragmentActivity");
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Request code 1 is the SystemImageActivity launch in SelectImagePopScrollListener;
			// its result carries the chosen id in the SYSTEMID extra.
			if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
				dialog.show();
				workerCtr.sendUploadAvatarInfoRequest("",
						data.getStringExtra("SYSTEMID"));
			} else if (requestCode == Const.FLAG_CHOOSE_IMG && resultCode == Activity.RESULT_OK) { // 从相册返回
				if (data != null) {
					Uri uri = data.getData();
					// A URI with an authority is a content URI, so the file path is read from the
					// media DATA column; an authority-less URI is treated as a file URI and its
					// path used directly.
					if (!TextUtils.isEmpty(uri.getAuthority())) {
						// 查询选择图片
						Cursor cursor = context.getContentResolver().query(
								uri, new String[] { MediaStore.Images.Media.DATA },
								null, null, null);
						// 返回 没找到选择图片
						if (null == cursor) {
							CustormToast.showToast(R.string.prompt_no_image);
							return;
						}
						// 光标移动至开头 获取图片路径
						cursor.moveToFirst();
						path = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						cursor.close();
					} else {
						path = uri.getPath();
					}
					uploadImage();
				}
			} else if (requestCode == Const.FLAG_CHOOSE_CAMERA && resultCode == Activity.RESULT_OK) {
				// Relies on path having been set when the camera was launched, since the camera
				// writes to that file rather than returning data.
				uploadImage();
			}
		}

		/**
		 * 从相册获取头像
		 */
		private void entryPhoneFromAlbum() {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, Const.FLAG_CHOOSE_IMG);
		}

		/**
		 * 从相机获取头像
		 */
		private String entryPhoneFromCamera() {
			String imagePath = "";
			// Without mounted external storage no camera intent is sent and an empty path is
			// returned.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					File filePicScreenshot = GlobalUtils.getScreenshot();
					String localTempImageFileName = GlobalUtils.getFileName();
					// Creates the target directory first so the camera app has somewhere to write
					// the output file.
					if (!filePicScreenshot.exists()) {
						filePicScreenshot.mkdirs();
					}
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File cameraFile = new File(filePicScreenshot,
							localTempImageFileName);
					Uri photoUri = Uri.fromFile(cameraFile);
					intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION,
							0);
					// EXTRA_OUTPUT makes the camera write the full image to this file URI, which
					// uploadImage later reads back.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					startActivityForResult(intent, Const.FLAG_CHOOSE_CAMERA);
					// Reached only if startActivityForResult did not throw; when no camera app
					// exists the empty path is returned.
					imagePath = cameraFile.getAbsolutePath();
				} catch (ActivityNotFoundException e) {
					// 没有可用的相机应用，返回空路径
				}
			} else {
				CustormToast.showToast("请插入sd后，再试一下.");
			}
			return imagePath;
		}

		/**
		 * 选择图片
		 */
		class SelectImagePopScrollListener implements SelectScrollListener {

			/**
			 * Type 1 opens the system-image list, type 2 the album, and any other value the
			 * camera, whose file path is stored for the later result.
			 */
			public void selectType(int type) {
				if (type == 1) {
					Intent intent = new Intent(context,
							SystemImageActivity.class);
					startActivityForResult(intent, 1);
				} else if (type == 2) {
					entryPhoneFromAlbum();
				} else {
					path = entryPhoneFromCamera();
				}
			}
		}

		/**
		 * 退出登录
		 */
		class LogoutSelectScrollListener implements SelectScrollListener {

			public void selectType(int type) {
				// Only the confirm button logs out: it clears the notification if the home
				// fragment's manager exists, clears the session and switches the host to tab 0.
				if (type == Const.DIALOG_LOGINOUT) {
					if (HomeFragmentActivity.HomeFragment.manager != null) {
						HomeFragmentActivity.HomeFragment.manager.cancel(MyReceiver.notifactionId);
					}
					GlobalUtils.logout();
					context.refreshTabView(0);
				}
				// Closes the dialog for either button, including cancel.
				settingDialog.dismiss();
			}
		}
	}
}
