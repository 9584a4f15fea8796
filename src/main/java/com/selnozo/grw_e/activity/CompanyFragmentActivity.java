/*
 * Company profile tab shown inside MainBrowserActivity. On view creation it fills the title and a
 * menu from the cached current member: avatar, login account, verified email and mobile, and
 * entries for received resumes, interviews, job posts, company details, photos and settings.
 * onClick routes each entry to a screen opened through IntentUtils. The logout item asks for
 * confirmation in a two-button dialog, and confirming logs out and switches the host back to its
 * first tab.
 */
package com.selnozo.grw_e.activity;

import android.app.Dialog;
import android.os.Bundle;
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
import com.selnozo.grw_e.utils.Const;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class CompanyFragmentActivity extends BaseFragmentActivity {

	/**
	 * Passes itself to the worker controller, but its API callbacks and commonLoadData are empty.
	 */
	public static class CompanyFragment extends BaseFragment implements
			ActivityListener, View.OnClickListener {
		private ImageView headView;
		private View view;
		private MainBrowserActivity context;
		private AppWorkerCtr workerCtr;
		private TextView receiveCountName;
		private String path;
		private Dialog settingDialog;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.company_layout, container, false);
			// The host must be a MainBrowserActivity or this cast throws ClassCastException;
			// logout later calls its refreshTabView.
			context = (MainBrowserActivity) getActivity();
			workerCtr = new AppWorkerCtr(this);
			initTitle();
			initView();
			return view;
		}

		/**
		 * Hides the left and right title views, leaving only the title text.
		 */
		private void initTitle() {
			view.findViewById(R.id.titleLeftTvId).setVisibility(View.GONE);
			view.findViewById(R.id.titleRigthTvId).setVisibility(View.GONE);
			TextView titleNameTv = (TextView) view
					.findViewById(R.id.titleNameTvId);
			titleNameTv.setText(R.string.title_company);
		}

		/**
		 * Expects a cached current member, since user is dereferenced without a null check.
		 */
		private void initView() {
			AppUser user = MemoryCache.getInstance().getCurrentMember();
			headView = (ImageView) view.findViewById(R.id.headIvId);
			// Only null falls back to the default circle background; an empty string still goes to
			// the image loader.
			if (user.user_avatar_url != null) {
				ImageLoader.getInstance().displayImage(
						GlobalUtils.getSystemImage(user.user_avatar_url),
						headView, GlobalUtils.getHeadCircleOptions());
			} else {
				headView.setBackgroundResource(R.drawable.comm_head_circle_bg);
			}

			TextView comNameIdTv = (TextView) view
					.findViewById(R.id.comNameIdTvId);
			comNameIdTv.setText(user.user_login_account);
			// With no email, the icon is hidden and the text keeps its layout value; the mobile
			// row below works the same way.
			if (!StringUtils.isEmptyString(user.com_email)) {
				TextView emailAuthTv = (TextView) view
						.findViewById(R.id.emailAuthTvId);
				emailAuthTv.setText(user.com_email);
				view.findViewById(R.id.emailIconAuthTvId).setVisibility(
						View.VISIBLE);
			} else {
				view.findViewById(R.id.emailIconAuthTvId).setVisibility(
						View.GONE);
			}

			if (!StringUtils.isEmptyString(user.com_mobile)) {
				TextView mobileAuthTv = (TextView) view
						.findViewById(R.id.mobileAuthTvId);
				mobileAuthTv.setText(user.com_mobile);
				view.findViewById(R.id.mobileIconAuthTvId).setVisibility(
						View.VISIBLE);
			} else {
				view.findViewById(R.id.mobileIconAuthTvId).setVisibility(
						View.GONE);
			}

			View receiveResumeIC = view.findViewById(R.id.receiveResumeICId);
			TextView applyName = (TextView) receiveResumeIC
					.findViewById(R.id.nameItemTvId);
			applyName.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.me_woker_resume, 0, 0, 0);
			applyName.setText(R.string.me_receive_resume);

			receiveCountName = (TextView) receiveResumeIC
					.findViewById(R.id.valueItemTvId);
			// Converts 10 dp to pixels; for example, density 2.0 gives 20 px of side padding.
			int pad = (int) (10 * GlobalUtils.getDensity(context));
			receiveCountName.setPadding(pad, 0, pad, 0);
			receiveCountName.setTextColor(GlobalUtils
					.getColorById(R.color.finance_green));
			// The whole included row is clickable and matches the receiveResumeICId case.
			receiveResumeIC.setOnClickListener(this);

			TextView faceResumeTv = (TextView) view
					.findViewById(R.id.faceResumeICId);
			faceResumeTv.setText(R.string.me_face_resume);
			faceResumeTv.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.me_company_resume, 0, R.drawable.me_arrow_img, 0);
			faceResumeTv.setOnClickListener(this);

			TextView sendPostTv = (TextView) view
					.findViewById(R.id.sendPostICId);
			sendPostTv.setText(R.string.me_send_post);
			sendPostTv.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.me_send_post, 0, R.drawable.me_arrow_img, 0);
			sendPostTv.setOnClickListener(this);

			TextView meCompanyTv = (TextView) view
					.findViewById(R.id.meCompanyICId);
			meCompanyTv.setText(R.string.me_company);
			meCompanyTv.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.me_company, 0, R.drawable.me_arrow_img, 0);
			meCompanyTv.setOnClickListener(this);

			TextView mePhotoTv = (TextView) view
					.findViewById(R.id.mePhotoICId);
			mePhotoTv.setText(R.string.me_photo);
			mePhotoTv.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.me_company_photo, 0, R.drawable.me_arrow_img, 0);
			mePhotoTv.setOnClickListener(this);

			TextView settingTv = (TextView) view
					.findViewById(R.id.settingICId);
			settingTv.setText(R.string.me_setting);
			settingTv.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.me_setting, 0, R.drawable.me_arrow_img, 0);
			settingTv.setOnClickListener(this);
			
			view.findViewById(R.id.logoutTvId).setOnClickListener(this);
		}

		/**
		 * Runs on every resume but loads nothing.
		 */
		@Override
		public void commonLoadData() {
		}

		@Override
		public void onAPIDataSuccess(String requestTag) {
		}

		@Override
		public void onAPIDataFailure(String error, String requestTag) {
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.resumeICId:
				IntentUtils.entryMyResume(context);
				break;
			case R.id.applyICId:
				IntentUtils.entryMyInterview(context);
				break;
			case R.id.messageICId:
				IntentUtils.entryMessage(context);
				break;
			case R.id.receiveResumeICId:
				IntentUtils.entryMyReceiveResume(context);
				break;
			case R.id.faceResumeICId:
				IntentUtils.entryFaceReceiveResume(context);
				break;
			case R.id.sendPostICId:
				IntentUtils.entryMyPostJob(context);
				break;
			case R.id.meCompanyICId:
				IntentUtils.entryMyCompany(context);
				break;
			case R.id.mePhotoICId:
				IntentUtils.entryCompanyImage(context);
				break;
			case R.id.settingICId:
				IntentUtils.entryModifyPwd(context, 1);
				break;
			// Labels and result codes are matched by index: 取消 maps to DIALOG_CANCEL and 确定 to
			// DIALOG_LOGINOUT. The dialog is kept in settingDialog so the listener can close it.
			case R.id.logoutTvId:
				settingDialog = LoadingDialog.createCommoneDialog(context, "退出登录", "确认登出吗？",
						new LogoutSelectScrollListener(), new int[] { Const.DIALOG_CANCEL, Const.DIALOG_LOGINOUT }, new String[] { "取消", "确定" });
				settingDialog.show();
				break;
			}
			
		}
		
		class LogoutSelectScrollListener implements SelectScrollListener {

			@Override
			public void selectType(int type) {
				// Only the confirm code logs out, shows the toast and switches the host to tab 0;
				// either choice closes the dialog.
				if (type == Const.DIALOG_LOGINOUT) {
					GlobalUtils.logout();
					CustormToast.showToast(R.string.logout);
					context.refreshTabView(0);
				}
				settingDialog.dismiss();
			}

		}

		/**
		 * The analytics page start pairs with onPageEnd in onPause.
		 */
		@Override
		public void onResume() {
			super.onResume();
			commonLoadData();
			MobclickAgent.onPageStart("CompanyFragmentActivity"); // 统计页面
		}

		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("CompanyFragmentActivity");
		};

	}

}
