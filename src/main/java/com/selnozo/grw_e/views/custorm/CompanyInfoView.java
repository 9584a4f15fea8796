/*
 * Shows a company's details in an inflated layout, filled from data that AppCompanyCtr fetches for
 * comId. The constructor sends a first request and inflates the view, but the view is only filled
 * once loadData has set isShow. Results come back through onAPIDataSuccess and onAPIDataFailure,
 * which both dismiss the progress dialog. A successful response with the company-info tag copies
 * companyCtr.companyInfo and, when isShow is set, fills the name, details, photo gallery with dot
 * indicators, address with a route link and the job list. Sections whose data is empty are hidden.
 */
package com.selnozo.grw_e.views.custorm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.adapter.CompanyPhotoAdapter;
import com.selnozo.grw_e.adapter.DetailJobAdapter;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.mode.AppCompanyInfo;
import com.selnozo.grw_e.mode.AppImagePath;
import com.selnozo.grw_e.mode.AppJob;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.IntentUtils;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.views.CompanyBarberGallery;

import java.util.List;

public class CompanyInfoView implements View.OnClickListener, ActivityListener
{
	private View companyDetailView;
	public  Dialog dialog;

	private AppCompanyCtr companyCtr;
	public AppCompanyInfo companyInfo;
	private Activity context;
	/**
	 * Stays false until loadData runs, so a response to the constructor's request only stores
	 * companyInfo and builds no views.
	 */
	private boolean isShow = false;
	private String comId;
	
	private CompanyBarberGallery headerGallery;
	private LinearLayout indicatorLL;
	/**
	 * Index of the highlighted indicator dot. It starts at 0 to match the first dot, which
	 * initCompanyPhoto draws as pressed.
	 */
	private int positon;
	
	public CompanyInfoView(Activity context,  Dialog dialog, String comId)
	{
		this.context = context;
		this.dialog = dialog;
		this.comId = comId;
		this.companyCtr = new AppCompanyCtr(this);
		isShow = false;
		// The request is sent before initView, so the view is inflated only after the request is
		// issued.
		companyCtr.sendGetCompanyInfoRequest(comId);
		initView();
	}

	@SuppressLint("InflateParams")
	private void initView()
	{
		companyDetailView = LayoutInflater.from(context).inflate(R.layout.company_detail_view, null);
	}
	
	/**
	 * Sets isShow before requesting, so this response, and any still-pending one from the
	 * constructor, fills the views. The dialog is dismissed in the callbacks.
	 */
	public void loadData()
	{
		isShow = true;
		dialog.show();
		companyCtr.sendGetCompanyInfoRequest(comId);
	}

	/**
	 * Every step reads companyInfo or companyCtr's lists, so this runs only after a successful
	 * company-info response.
	 */
	private void initCompanyView()
	{
		initCompanyInfo();
		initCompanyPhotoView();
		initCompanyWorkerAddressView();
		initCompnayRecruitJobView();
	}

	private void initCompanyInfo()
	{
		// 公司名称
		TextView comNameTv = (TextView)companyDetailView.findViewById(R.id.comNameTvId);
		comNameTv.setText(companyInfo.com_name);

		// 公司行业
		TextView comIndustryTv = (TextView)companyDetailView.findViewById(R.id.comIndustryTvId);
		if(!StringUtils.isEmptyString(companyInfo.com_industry_code))
		{
			comIndustryTv.setText("公司行业：" + companyInfo.com_industry_code);
			comIndustryTv.setVisibility(View.VISIBLE);
		}
		else
		{
			comIndustryTv.setVisibility(View.GONE);
		}
		
		// 公司规模
		TextView comScaleTv = (TextView)companyDetailView.findViewById(R.id.comScaleTvId);
		if(!StringUtils.isEmptyString(companyInfo.com_scale))
		{
			comScaleTv.setText("公司规模：" + companyInfo.com_scale);
			comScaleTv.setVisibility(View.VISIBLE);
		}
		else
		{
			comScaleTv.setVisibility(View.GONE);
		}

		// 公司地址
		TextView comAddressTv = (TextView)companyDetailView.findViewById(R.id.comAddressTvId);
		if(!StringUtils.isEmptyString(companyInfo.com_address))
		{
			comAddressTv.setText("公司地点：" + companyInfo.com_address);
			comAddressTv.setVisibility(View.VISIBLE);
		}
		else
		{
			comAddressTv.setVisibility(View.GONE);
		}

		// 公司简介
		TextView comDescribeTv = (TextView)companyDetailView.findViewById(R.id.comDescribeTvId);
		if(!StringUtils.isEmptyString(companyInfo.com_introduction))
		{
			// Strips paragraph tags and non-breaking-space entities and turns both raw and escaped
			// br tags into newlines. For example, "<p>Hi<br />there</p>" becomes "Hi" and "there"
			// on two lines. The escaped plain br form is removed before the escaped br-slash form
			// is converted, so only the latter gives a line break.
			String com_introduction = companyInfo.com_introduction.replace("<p>", "").replaceAll("</p>", "").replaceAll("&nbsp;", "");
			com_introduction = com_introduction.replaceAll("&lt;br&gt;", "").replaceAll("&lt;p&gt;", "").replaceAll("&lt;/p&gt;", "").replaceAll("&lt;/p&gt;p&gt", "");
			com_introduction = com_introduction.replaceAll("&lt;br /&gt;", "\n");
			com_introduction = com_introduction.replaceAll("<br />","\n");

			comDescribeTv.setText(com_introduction);
			comDescribeTv.setVisibility(View.VISIBLE);
		}
		else
		{
			comDescribeTv.setVisibility(View.GONE);
		}
	}
	
	private void initCompanyPhotoView()
	{
		TextView comFeatureTitleTv = (TextView)companyDetailView.findViewById(R.id.comFeatureTitleTvId);
				
		FrameLayout barberFL = (FrameLayout)companyDetailView.findViewById(R.id.barberFLId);
		// The gallery and its title are shown only when the controller returned at least one
		// image.
		if(companyCtr.images != null && companyCtr.images.size()>0)
		{
			barberFL.setVisibility(View.VISIBLE);
			comFeatureTitleTv.setVisibility(View.VISIBLE);
			initCompanyPhoto(companyCtr.images);
		}
		else
		{
			barberFL.setVisibility(View.GONE);
			comFeatureTitleTv.setVisibility(View.GONE);
		}
	}
	
	private void initCompanyWorkerAddressView()
	{
		// 公司地址
		TextView wokerAddressTitleTv = (TextView)companyDetailView.findViewById(R.id.wokerAddressTitleTvId);
		TextView wokerAddressTv = (TextView)companyDetailView.findViewById(R.id.wokerAddressTvId);
		TextView wokerAddressMapTv = (TextView)companyDetailView.findViewById(R.id.wokerAddressMapTvId);
		// The click listener is set even when the link is hidden, which has no effect while it is
		// GONE.
		wokerAddressMapTv.setOnClickListener(this);

		if(!StringUtils.isEmptyString(companyInfo.com_address))
		{
			wokerAddressTv.setText(companyInfo.com_address);
			wokerAddressTv.setVisibility(View.VISIBLE);
			wokerAddressTitleTv.setVisibility(View.VISIBLE);
			wokerAddressMapTv.setVisibility(View.VISIBLE);
		}
		else
		{
			wokerAddressTv.setVisibility(View.GONE);
			wokerAddressTitleTv.setVisibility(View.GONE);
			wokerAddressMapTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 在招职位
	 */
	private void initCompnayRecruitJobView()
	{
		TextView recruitJobTitleTv = (TextView)companyDetailView.findViewById(R.id.recruitJobTitleTvId);
		ListView recruitJobLv = (ListView)companyDetailView.findViewById(R.id.recruitJobLvId);

		final List<AppJob> jobs = companyCtr.jobs;
		if(jobs != null && jobs.size() > 0)
		{
			recruitJobLv.setVisibility(View.VISIBLE);
			recruitJobTitleTv.setVisibility(View.VISIBLE);
			DetailJobAdapter detailJobAdapter = new DetailJobAdapter(context, jobs);
			recruitJobLv.setAdapter(detailJobAdapter);
			// Opens the detail of the tapped job, passing its pos_id and this comId. It then
			// finishes the hosting activity.
			recruitJobLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					AppJob job = (AppJob)parent.getItemAtPosition(position);
					IntentUtils.entryWorkerDetail(context, job.pos_id, comId);
					context.finish();
				}
			});
		}
		else
		{
			recruitJobLv.setVisibility(View.GONE);
			recruitJobTitleTv.setVisibility(View.GONE);
		}
	}

	public View getView()
	{	
		return companyDetailView;
	}

	private void initCompanyPhoto(final List<AppImagePath> list)
	{
		if (list == null || list.size() == 0)
			return;

		headerGallery = (CompanyBarberGallery)companyDetailView.findViewById(R.id.headerGallery);
		headerGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The gallery position is reduced modulo the image count to pick a dot. For
				// example, position 7 with 3 images selects dot 1.
				changePointView(position % list.size());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});

		indicatorLL = (LinearLayout)companyDetailView.findViewById(R.id.indicatorLLId);
		indicatorLL.removeAllViews();
		float density = GlobalUtils.getDensity(context);
		for (int i = 0; i < list.size(); i++)
		{
			ImageView pointView = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The int cast applies to density before multiplying, so a density of 1.5 gives a 10
			// px left margin and 3.0 gives 30 px.
			layoutParams.setMargins((int) density * 10, 0, 0, 0);
			pointView.setLayoutParams(layoutParams);
			if (i == 0)
				pointView.setBackgroundResource(R.drawable.indicator_point_pressed);
			else
				pointView.setBackgroundResource(R.drawable.indicator_point_normal);
			indicatorLL.addView(pointView);
		}

		CompanyPhotoAdapter adapter = new CompanyPhotoAdapter(context, list, headerGallery);
		headerGallery.setAdapter(adapter);
	}

	private void changePointView(int cur)
	{
		// Unhighlights the previous dot and highlights the new one. positon is updated only when
		// both dots exist.
		View view = indicatorLL.getChildAt(positon);
		View curView = indicatorLL.getChildAt(cur);
		if (view != null && curView != null)
		{
			ImageView pointView = (ImageView) view;
			ImageView curPointView = (ImageView) curView;
			pointView.setBackgroundResource(R.drawable.indicator_point_normal);
			curPointView.setBackgroundResource(R.drawable.indicator_point_pressed);
			positon = cur;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.wokerAddressMapTvId:// 路线
				// Passes the company's map coordinates and address to the route-planning screen.
				IntentUtils.entryRoutePlanView(context, companyInfo.com_map_x, companyInfo.com_map_y, companyInfo.com_address);
				break;

			default:
				break;
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag)
	{
		// Responses with any other tag are ignored apart from closing the dialog.
		if(StringUtils.isEqual(requestTag, "kAppCompanyInfoRequestTag"))
		{
			companyInfo = companyCtr.companyInfo;
			if(isShow)
			{
				initCompanyView();
			}
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag)
	{
		StringUtils.isEqual(requestTag, "kAppCompanyInfoRequestTag");
		dialog.dismiss();
	}
}
