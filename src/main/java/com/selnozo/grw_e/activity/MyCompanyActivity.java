/*
 * Edits the current company's profile. onCreate requests the company info for the cached member
 * id, and a reply with the info tag fills the form through refreshView. Industry and scale are
 * picked in SelectPopupWindow lists built from the cached trade and scale data. The listeners
 * store the picked id for saving and show the picked name. Saving validates the fields and sends
 * them as one '#'-joined string; a save reply with the save tag closes the screen. The shared
 * dialog is shown before each request and dismissed in both callbacks.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.mode.AppCategory;
import com.selnozo.grw_e.mode.AppCompanyInfo;
import com.selnozo.grw_e.mode.AppPopup;
import com.selnozo.grw_e.mode.AppTrade;
import com.selnozo.grw_e.mode.AppTradeItem;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.popup.SelectPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCompanyActivity extends BaseActivity implements ActivityListener, View.OnClickListener {
	private AppCompanyCtr companyCtr;
	private EditText comNameValueEt;
	private TextView comIndustryValueTv;
	private TextView comScaleValueTv;
	private EditText comAddressValueEt;
	private EditText comDescEt;
	private EditText comContactPeopleValueEt;
	private EditText comContactPhoneValueEt;
	/**
	 * This is the industry value that is sent on save. refreshView sets it from com_industry_code
	 * and the industry listener from the popup's item id.
	 */
	private String comIndustryStr;
	private String comScaleStr;
	
	/**
	 * The popup is kept in a field so its listener can read the selection. A new popup replaces it
	 * on each tap of the row.
	 */
	private SelectPopupWindow industryPopupWindow;
	private SelectPopupWindow scalePopupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_company_layout);

		companyCtr = new AppCompanyCtr(this);
		
		initTitle();
		initView();
		loadData();
	}

	private void initTitle() {
		setTitle(R.string.title_me_company);
	}

	/**
	 * Each row reuses the same child ids (nameItemTvId, valueItemEtId or valueItemTvId), so each
	 * lookup goes through the row's own view. Industry and scale use TextViews because their
	 * values come from popups, not typing.
	 */
	private void initView() {
		View comNameView = findViewById(R.id.comNameIcId);
		TextView nameTv = (TextView)comNameView.findViewById(R.id.nameItemTvId);
		nameTv.setText("公司名称：");
		comNameValueEt = (EditText)comNameView.findViewById(R.id.valueItemEtId);
		
		View comIndustryView = findViewById(R.id.comIndustryIcId);
		comIndustryView.setOnClickListener(this);
		nameTv = (TextView)comIndustryView.findViewById(R.id.nameItemTvId);
		nameTv.setText("公司行业：");
		comIndustryValueTv = (TextView)comIndustryView.findViewById(R.id.valueItemTvId);
		
		View comScaleView = findViewById(R.id.comScaleIcId);
		comScaleView.setOnClickListener(this);
		nameTv = (TextView)comScaleView.findViewById(R.id.nameItemTvId);
		nameTv.setText("公司规模：");
		comScaleValueTv = (TextView)comScaleView.findViewById(R.id.valueItemTvId);
		
		View comAddressView = findViewById(R.id.comAddressIcId);
		nameTv = (TextView)comAddressView.findViewById(R.id.nameItemTvId);
		nameTv.setText("公司地址：");
		comAddressValueEt = (EditText)comAddressView.findViewById(R.id.valueItemEtId);
		
		comDescEt = (EditText)findViewById(R.id.comDescEtId);
		
		View comContactPeopleView = findViewById(R.id.comContactPeopleIcId);
		nameTv = (TextView)comContactPeopleView.findViewById(R.id.nameItemTvId);
		nameTv.setText("联系人：");
		comContactPeopleValueEt = (EditText)comContactPeopleView.findViewById(R.id.valueItemEtId);

		View comContactPhoneView = findViewById(R.id.comContactPhoneIcId);
		nameTv = (TextView)comContactPhoneView.findViewById(R.id.nameItemTvId);
		nameTv.setText("联系电话：");
		comContactPhoneValueEt = (EditText)comContactPhoneView.findViewById(R.id.valueItemEtId);
		
		findViewById(R.id.saveResumeTvId).setOnClickListener(this);
	}

	/**
	 * The industry label shows com_industry_code as stored until a popup pick replaces it with a
	 * name.
	 */
	private void refreshView(AppCompanyInfo company) {
		comNameValueEt.setText(company.com_name);
		comIndustryStr = company.com_industry_code;
		comIndustryValueTv.setText(company.com_industry_code);
		comScaleStr = company.com_scale;
		comScaleValueTv.setText(company.com_scale);
		comAddressValueEt.setText(company.com_address);
		comDescEt.setText(company.com_introduction);
		comContactPeopleValueEt.setText(company.com_contact);
		comContactPhoneValueEt.setText(company.com_mobile);
	}

	private void loadData() {
		dialog.show();
		// The reply comes back to onAPIDataSuccess with kAppCompanyInfoRequestTag, which fills the
		// form.
		companyCtr.sendGetCompanyInfoRequest(MemoryCache.getInstance().getCurrentMemeberId());
	}

	/**
	 * Fields are checked in screen order. The first empty one gets a toast and nothing is sent.
	 * Industry and scale come from the fields that refreshView or the popups set, not from the
	 * labels.
	 * A typed '#' is sent as a full-width '＃', so it cannot split the '#'-joined fields.
	 */
	private void checkParam() {
		String comNameStr = comNameValueEt.getText().toString().replace('#', '＃');
		String comAddress = comAddressValueEt.getText().toString().replace('#', '＃');
		String comDesc = comDescEt.getText().toString().replace('#', '＃');
		String comContactPeopleStr = comContactPeopleValueEt.getText().toString().replace('#', '＃');
		String comContactPhoneStr = comContactPhoneValueEt.getText().toString().replace('#', '＃');

		if (StringUtils.isEmptyString(comNameStr)) {
			CustormToast.showToast("请输入公司名称");
		} else if (StringUtils.isEmptyString(comIndustryStr)) {
			CustormToast.showToast("请输入公司行业");
		} else if (StringUtils.isEmptyString(comScaleStr)) {
			CustormToast.showToast("请输入公司规模");
		} else if (StringUtils.isEmptyString(comAddress)) {
			CustormToast.showToast("请输入公司地址");
		} else if (StringUtils.isEmptyString(comDesc)) {
			CustormToast.showToast("请输入公司描述");
		} else if (StringUtils.isEmptyString(comContactPeopleStr)) {
			CustormToast.showToast("请输入联系人");
		} else if (StringUtils.isEmptyString(comContactPhoneStr)) {
			CustormToast.showToast("请输入联系人电话");
		} else {
			// 各字段以 # 分隔提交
			StringBuffer buffer = new StringBuffer(comNameStr);
			// Seven values joined by six separators. For example, name "Shop", industry "12",
			// scale "3", address "Rd 1", description "x", contact "Li" and phone "138" are sent as
			// "Shop#12#3#Rd 1#x#Li#138".
			buffer.append("#")
				.append(comIndustryStr)
				.append("#")
				.append(comScaleStr)
				.append("#")
				.append(comAddress)
				.append("#")
				.append(comDesc)
				.append("#")
				.append(comContactPeopleStr)
				.append("#")
				.append(comContactPhoneStr);
			
			dialog.show();
			companyCtr.sendsaveMyPubCompanyInfoRequest(buffer.toString());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.titleLeftTvId:
			finish();
			break;
		case R.id.comIndustryIcId:
			// The industry popup gets grouped entries from getIndustry, one per trade holding its
			// sub-items. If the cache is empty it gets null instead.
			industryPopupWindow = new SelectPopupWindow(this, new IndustrySelectScrollListener(), getIndustry(), 2);
			industryPopupWindow.showPopWindow(comIndustryValueTv, R.string.me_industry);
			break;

		case R.id.comScaleIcId:
			// The scale popup gets a flat list from getScale, or null when the cache has none.
			scalePopupWindow = new SelectPopupWindow(this, new ScaleSelectScrollListener(), getScale(), 1);
			scalePopupWindow.showPopWindow(comScaleValueTv, R.string.me_scale);
			break;

		case R.id.saveResumeTvId:
			checkParam();
			break;
			
		}
	}

	/**
	 * 获取规模对应名称
	 * @param scaleId 规模ID
	 * @return 规模名称，未找到时为空串
	 */
	private String getScaleName(String scaleId) {
		// Searches the cached scale list for an entry whose ItemDetailsId equals scaleId. It
		// returns "" when the list is null, empty or has no match. scaleId must be non-null, since
		// equals is called on it.
		List<AppCategory> list = MemoryCache.getInstance().getComScale();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				AppCategory category = list.get(i);
				
				if (scaleId.equals(category.ItemDetailsId)) {
					return category.ItemName;
				}
			}
		}
		return "";
	}
	
	/**
	 * 获取行业对应名称
	 * @param industryId 行业ID
	 * @return 行业名称，未找到时为空串
	 */
	private String getIndustryName(String industryId) {
		// Searches two levels deep, across each trade's industry_t items, and returns the first
		// match by ind_t_id. Every trade's industry_t must be non-null, or the inner loop throws.
		List<AppTrade> list = MemoryCache.getInstance().getTradeInfo();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				AppTrade trade = list.get(i);
				List<AppTradeItem> tradeItems = trade.industry_t;
				
				for (int j = 0; j < tradeItems.size(); j++) {
					if (industryId.equals(tradeItems.get(j).ind_t_id)) {
						return tradeItems.get(j).ind_t_name;
					}
				}
			}
		}
		return "";
	}
	
	/**
	 * Each cached scale becomes a popup entry with its ItemName and ItemDetailsId. An absent or
	 * empty cache gives null, not an empty list.
	 */
	private List<AppPopup> getScale() {
		List<AppCategory> list = MemoryCache.getInstance().getComScale();
		if (list != null && list.size() > 0) {
			List<AppPopup> popups = new ArrayList<AppPopup>();
			for (int i = 0; i < list.size(); i++) {
				AppCategory category = list.get(i);
				popups.add(new AppPopup(category.ItemName, category.ItemDetailsId));
			}
			return popups;
		}
		return null;
	}

	/**
	 * Builds one group entry per trade (ind_name, ind_id), each holding child entries for its
	 * industry_t items. An absent or empty cache gives null.
	 */
	private List<AppPopup> getIndustry() {
		List<AppTrade> list = MemoryCache.getInstance().getTradeInfo();
		if (list != null && list.size() > 0) {
			List<AppPopup> popups = new ArrayList<AppPopup>();
			for (int i = 0; i < list.size(); i++) {
				AppTrade trade = list.get(i);
				
				List<AppPopup> items = new ArrayList<AppPopup>();
				List<AppTradeItem> tradeItems = trade.industry_t;
				for (int j = 0; j < tradeItems.size(); j++) {
					AppTradeItem item = tradeItems.get(j);
					items.add(new AppPopup(item.ind_t_name, item.ind_t_id));
				}
				popups.add(new AppPopup(items, trade.ind_name, trade.ind_id));
			}
			return popups;
		}
		return null;
	}
	
	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag, "kAppCompanyInfoRequestTag")) {
			// refreshView reads the companyInfo that the controller holds after this tag succeeds.
			refreshView(companyCtr.companyInfo);
		} else if (StringUtils.isEqual(requestTag, "kAppSaveMyPubCompanyInfoRequestTag")) {
			finish();
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// If loading the info fails, no message is shown and the fields stay empty; the dialog is
		// still dismissed.
		if (StringUtils.isEqual(requestTag, "kAppCompanyInfoRequestTag")) {
		} else if (StringUtils.isEqual(requestTag, "kAppSaveMyPubCompanyInfoRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("公司信息更新失败，请重试!");
			}
		}
		dialog.dismiss();
	}
	
	/**
	 * Takes the item-level id and name, so the stored industry is the sub-item picked inside a
	 * trade group. The type argument is not used.
	 */
	class IndustrySelectScrollListener implements SelectScrollListener{
		@Override
		public void selectType(int type) {
			comIndustryStr = industryPopupWindow.getItemId();
			comIndustryValueTv.setText(industryPopupWindow.getItemName());
		}
	}
	
	class ScaleSelectScrollListener implements SelectScrollListener{
		@Override
		public void selectType(int type) {
			// Scale entries are flat, so the group-level id and name are the picked scale.
			comScaleStr = scalePopupWindow.getGroupId();
			comScaleValueTv.setText(scalePopupWindow.getGroupName());
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Page end and pause pair with the page start and resume in onResume, under the same page
		// name.
		MobclickAgent.onPageEnd("MyCompanyActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyCompanyActivity");
		MobclickAgent.onResume(this);
	}
}
