/*
 * Shows the current member's company album in a grid and lets the user add images from the gallery
 * or camera, or delete one after confirming. Each request goes through the AppCompanyCtr built
 * with this activity as its listener, and the answers come back in onAPIDataSuccess and
 * onAPIDataFailure, matched by request tag. A successful upload or delete triggers loadData again,
 * and the info response rebuilds the grid from the controller's image list. The shared path field
 * links the image source chosen in the popup, onActivityResult and uploadImage.
 */
package com.selnozo.grw_e.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.CompanyImageAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.mode.AppImagePath;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.popup.SelectTypePopupWindow;
import com.selnozo.grw_e.views.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * @category 企业相册
 */

public class CompanyImageActivity extends BaseActivity implements View.OnClickListener, ActivityListener {
	/**
	 * The right-hand title view. It anchors the image-source popup and toggles delete mode.
	 */
	private TextView titleRightTv;
	private GridView companyGv;
	
	private CompanyImageAdapter imageAdapter;
	
	/**
	 * Set only from the company-info response and null before it arrives. Its size is also the
	 * grid position of the add cell.
	 */
	private List<AppImagePath> imagePaths;
	
	/**
	 * Built with this activity as its listener, so its requests report back through the onAPIData
	 * callbacks.
	 */
	private AppCompanyCtr companyCtr;
	/**
	 * The grid item picked for deletion. It is kept here so that DeleteImageSelectScrollListener
	 * can read its id once the user confirms.
	 */
	private AppImagePath imagePath;
	
	/**
	 * The delete-confirmation dialog, held so the listener can dismiss it after either choice.
	 */
	private Dialog deleteDialog;
	/**
	 * (non-Javadoc)
	 * @param savedInstanceState
	 * @see com.selnozo.grw_e.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_image_layout);
		
		// Must exist before loadData runs, because loadData sends through it.
		companyCtr = new AppCompanyCtr(this);
		
		initTitle();
		initView();
		// The image list is not ready here. It arrives later in onAPIDataSuccess, which runs
		// initView again.
		loadData();
	}
	
	private void initTitle() {
		findViewById(R.id.titleLeftTvId).setOnClickListener(this);
		( (TextView)findViewById(R.id.titleNameTvId)).setText(R.string.title_company_image);
		titleRightTv = (TextView)findViewById(R.id.titleRigthTvId);
		titleRightTv.setOnClickListener(this);
		titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.me_delete, 0);
	}
	
	private void initView(){
		companyGv = (GridView)findViewById(R.id.companyGvId);
		
		// Each call makes a new adapter from the current imagePaths, so the grid shows whatever
		// list the latest info response returned.
		imageAdapter = new CompanyImageAdapter(this, imagePaths);
		companyGv.setAdapter(imageAdapter);
		companyGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell one past the last image opens the picker. For example, with three
				// images, position 3 opens it while positions 0 to 2 only react in delete mode.
				if (imagePaths.size() == position) {
					SelectTypePopupWindow.getInstance().startDialog(CompanyImageActivity.this, titleRightTv, new SelectImagePopScrollListener(),
							R.string.me_select_image, new int[] { R.string.picture, R.string.camera }, 
							new int[] { R.drawable.choose_picture_img,R.drawable.choose_camera_img}, 
							new int[] { R.id.chooseOneTvId, R.id.chooseTwoTvId});
				}else if (imageAdapter.deleteVisable) {
					// The item is stored before the dialog opens because the confirm callback runs
					// later and needs its id.
					imagePath = (AppImagePath)parent.getItemAtPosition(position);
					deleteDialog = LoadingDialog.createCommoneDialog(CompanyImageActivity.this, "刪除图片", "确认删除改图片吗？",
							new DeleteImageSelectScrollListener(), new int[] { 1, 4 }, new String[] { "取消", "确定" });
					deleteDialog.show();
				}
			}
		});
	}
	
	private void loadData() {
		// Album data is fetched for the member id kept in MemoryCache.
		companyCtr.sendGetCompanyInfoRequest(MemoryCache.getInstance().getCurrentMemeberId());
	}
	
	/**
	 * (非 Javadoc) 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart("CompanyImageActivity");
		MobclickAgent.onResume(this);
	}
	
	/**
	 * (非 Javadoc) 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CompanyImageActivity");
		MobclickAgent.onPause(this);
	}
	
	
	/**
	 * (非 Javadoc) 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleRigthTvId:
			setDeleteImage();
			break;
		case R.id.titleLeftTvId:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void setDeleteImage(){
		// Flips delete mode, then redraws the grid so the adapter can show or hide its delete
		// state.
		imageAdapter.deleteVisable = !imageAdapter.deleteVisable;
		imageAdapter.notifyDataSetChanged();
	}
	
	/**
	 * (非 Javadoc) 
	 * @param requestTag
	 */
	@Override
	public void onAPIDataSuccess(String requestTag) {
		// The delete-success branch reloads the list and dismisses the progress dialog that was
		// shown when the user confirmed.
		if (StringUtils.isEqual(requestTag, "kAppDeleteCompanyImageRequestTag")) {
			loadData();
			CustormToast.showToast("删除成功了");
			dialog.dismiss();
		}else if (StringUtils.isEqual(requestTag, "kAppCompanyInfoRequestTag")) {
			// The controller's images list becomes the grid data, and the add-cell position moves
			// with its size.
			imagePaths = companyCtr.images;
			initView();
		}else if(StringUtils.isEqual(requestTag, "kAppUploadCompanyPhotoRequestTag")){
			loadData();
		}
	}
	
	
	/**
	 * (非 Javadoc) 
	 * @param error
	 * @param requestTag
	 */
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag, "kAppDeleteCompanyImageRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			}else{
				CustormToast.showToast("图片删除，请重试!");
			}
			dialog.dismiss();
		}else if (StringUtils.isEqual(requestTag, "kAppCompanyInfoRequestTag")) {
			
		}else if(StringUtils.isEqual(requestTag, "kAppUploadCompanyPhotoRequestTag")){
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			}else{
				CustormToast.showToast("上传相册，请重试!");
			}
		}
	}
	
	
	/**
	 * The local path of the image to upload. The gallery branch of onActivityResult sets it, or
	 * the camera launch in SelectImagePopScrollListener does, and uploadImage reads it.
	 */
	private String path;
	
	/**
	 * (非 Javadoc) 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Const.FLAG_CHOOSE_IMG && resultCode == RESULT_OK) {
			// 从相册选择。
			if (null != data) {
				Uri uri = data.getData();
				// A Uri with an authority goes through the content resolver to look up its file
				// path. One without an authority is taken as a plain file Uri.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 查询选择图片
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA }, null,null, null);
					// 返回 没找到选择图片
					if (null == cursor) {
						CustormToast.showToast(R.string.prompt_no_image);
						return;
					}
					// 光标移动至开头 获取图片路径
					cursor.moveToFirst();
					path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
				} else {
					path = uri.getPath();
				}
				uploadImage();
			}
		}else if (requestCode == Const.FLAG_CHOOSE_CAMERA && resultCode == RESULT_OK) {
            //从拍照获得图片
			uploadImage();
		}
	}
	
	/**
	 * Does nothing on a null or empty path. The whole file is decoded and sent Base64-encoded. Any
	 * failure ends with no request and a prompt.
	 */
	private void uploadImage(){
		if (!StringUtils.isEmptyString(path)) {
			try {
				FileInputStream in = new FileInputStream(path);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				// The decoded bitmap is sent as a Base64 string, and the reply comes back under
				// the upload request tag.
				companyCtr.sendUploadCompanyPhotoRequest(GlobalUtils.bitmap2StrByBase64(bitmap));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				CustormToast.showToast(R.string.prompt_no_image);
			}catch (Exception e) {
				CustormToast.showToast(R.string.prompt_no_image);
			}
		}
	}
	
	/**
	 * Handles the popup choice. Type 1 opens the gallery, and any other type opens the camera.
	 */
	class SelectImagePopScrollListener implements SelectScrollListener {
		
		/**
		 * (非 Javadoc) 
		 * @param type
		 */
		@Override
		public void selectType(int type) {
			switch (type) {
			case 1:// 从相册获取
				IntentUtils.entryPhoneFromAlbum(CompanyImageActivity.this);
				break;
			default:// 拍照
				// The camera launch returns the output file path, and it is stored now so the
				// later camera result can upload it.
				path = IntentUtils.entryPhoneFromCamera(CompanyImageActivity.this, Const.FLAG_CHOOSE_CAMERA);
				break;
			}
		}
	}
	
	class DeleteImageSelectScrollListener implements SelectScrollListener{
		@Override
		public void selectType(int type) {
			// Type 4 matches the second button tag passed to createCommoneDialog, so only that
			// button sends the delete request.
			if (type == 4) {
				dialog.show();
				companyCtr.sendDeleteCompanyImageRequest(imagePath.id);
			}
			// The confirmation dialog closes whichever button was pressed.
			deleteDialog.dismiss();
		}
		
	}
}
