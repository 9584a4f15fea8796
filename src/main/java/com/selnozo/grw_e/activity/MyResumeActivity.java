/*
 * Shows and edits the signed-in user's resume. Each labelled row is wired up on create, the stored
 * resume is requested, and the reply fills the rows. Tapping a row opens a new selection popup
 * whose listener copies the chosen id or text into a field and updates that row's label. Saving
 * checks the nine fields in order, joins them with commas and sends them through the same worker,
 * whose success or failure callback is routed by request tag. Lookup helpers turn ids back into
 * names using lists held in the in-memory cache.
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
import com.selnozo.grw_e.mode.AppCity;
import com.selnozo.grw_e.mode.AppPopup;
import com.selnozo.grw_e.mode.AppProvince;
import com.selnozo.grw_e.mode.AppResume;
import com.selnozo.grw_e.mode.AppSkill;
import com.selnozo.grw_e.mode.AppSkillItem;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.popup.SelectPopupWindow;
import com.selnozo.grw_e.utils.popup.SelectTimePopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the worker's callback target through ActivityListener and as the click handler for every
 * tappable row and the save button.
 */
public class MyResumeActivity extends BaseActivity implements
		ActivityListener, View.OnClickListener {

	/**
	 * Value views of each row: the mobile row is plain text, while the name row is the only
	 * editable field.
	 */
	private TextView mobileValueTv;
	private EditText usernameValueEt;
	private TextView sexValueTv;
	private TextView birthdayValueTv;
	private TextView censusValueTv;
	private TextView locationValueTv;
	private TextView hopeValueTv;
	private TextView hopePosValueTv;
	private TextView workStateValueTv;
	private TextView marryStateValueTv;

	/**
	 * Popups are rebuilt on each tap. The listeners read the selection back through these fields,
	 * so each field is assigned before its popup is shown.
	 */
	private SelectTimePopupWindow birthdayPopupWindow;
	private SelectPopupWindow sexPopupWindow;
	private SelectPopupWindow censusPopupWindow;
	private SelectPopupWindow locationPopupWindow;
	private SelectPopupWindow hopeAddressPopupWindow;
	private SelectPopupWindow hopePosPopupWindow;
	private SelectPopupWindow workStatePopupWindow;
	private SelectPopupWindow marrayStatePopupWindow;

	/**
	 * These values are sent on save. Sex, hope position, work state and marriage state hold ids.
	 * Census and hope address hold a province or city id. Location and birthday hold display text.
	 * An empty value marks a choice not yet made, which checkParam rejects.
	 */
	private String usernameStr = "";
	private String sexId = "";
	private String birthdayStr = "";
	private String censusStr = "";
	private String locationStr = "";
	private String hopeStr;
	private String hopePosId = "";
	private String workStateId = "";
	private String marryStateId = "";

	private AppWorkerCtr workerCtr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before initView looks up rows, and workerCtr must exist before
		// loadData sends its request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_resume_layout);
		workerCtr = new AppWorkerCtr(this);
		initTitle();
		initView();
		loadData();
	}

	private void initTitle() {
		setTitle(R.string.title_resume);
	}

	private void initView() {
		// Fills mobile and name from the cached member before the server resume arrives.
		// refreshView later replaces the mobile text but never touches the name field.
		AppUser userInfo = MemoryCache.getInstance().getCurrentMember();
		// 手机
		View nameIc = findViewById(R.id.mobileIcId);
		// Every row is the same included layout with shared child ids, so each lookup is scoped to
		// the row view rather than the whole activity.
		TextView nameTv = (TextView) nameIc.findViewById(R.id.nameItemTvId);
		nameTv.setText("手机号码：");
		mobileValueTv = (TextView) nameIc.findViewById(R.id.valueItemTvId);
		mobileValueTv.setText(userInfo.user_login_account);

		// 姓名
		nameIc = findViewById(R.id.usernameIcId);
		nameTv = (TextView) nameIc.findViewById(R.id.nameItemTvId);
		nameTv.setText("姓名：");
		usernameValueEt = (EditText) nameIc.findViewById(R.id.valueItemEtId);
		usernameValueEt.setText(userInfo.user_name);

		// 性别
		nameIc = findViewById(R.id.sexIcId);
		// Only rows that open a popup get this activity as their click listener; the mobile and
		// name rows do not.
		nameIc.setOnClickListener(this);
		nameTv = (TextView) nameIc.findViewById(R.id.nameItemTvId);
		nameTv.setText("性别：");
		sexValueTv = (TextView) nameIc.findViewById(R.id.valueItemTvId);

		// 生日
		nameIc = findViewById(R.id.birthdayIcId);
		nameIc.setOnClickListener(this);
		nameTv = (TextView) nameIc.findViewById(R.id.nameItemTvId);
		nameTv.setText("生日：");
		birthdayValueTv = (TextView) nameIc.findViewById(R.id.valueItemTvId);

		// 户籍
		nameIc = findViewById(R.id.censusIcId);
		nameIc.setOnClickListener(this);
		nameTv = (TextView) nameIc.findViewById(R.id.nameItemTvId);
		nameTv.setText("户籍：");
		censusValueTv = (TextView) nameIc.findViewById(R.id.valueItemTvId);

		// 所在地
		nameIc = findViewById(R.id.locationIcId);
		nameIc.setOnClickListener(this);
		nameTv = (TextView) nameIc.findViewById(R.id.nameItemTvId);
		nameTv.setText("所在地：");
		locationValueTv = (TextView) nameIc.findViewById(R.id.valueItemTvId);

		// 期望地
		nameIc = findViewById(R.id.hopeAddressIcId);
		nameIc.setOnClickListener(this);
		nameTv = (TextView) nameIc.findViewById(R.id.nameItemTvId);
		nameTv.setText("期望地：");
		hopeValueTv = (TextView) nameIc.findViewById(R.id.valueItemTvId);

		// 期望工种
		nameIc = findViewById(R.id.hopePosId);
		nameIc.setOnClickListener(this);
		nameTv = (TextView) nameIc.findViewById(R.id.nameItemTvId);
		nameTv.setText("期望工种：");
		hopePosValueTv = (TextView) nameIc.findViewById(R.id.valueItemTvId);

		// 工作状态
		nameIc = findViewById(R.id.workStateIcId);
		nameIc.setOnClickListener(this);
		nameTv = (TextView) nameIc.findViewById(R.id.nameItemTvId);
		nameTv.setText("工作状态：");
		workStateValueTv = (TextView) nameIc.findViewById(R.id.valueItemTvId);

		// 感情状态
		nameIc = findViewById(R.id.marryStateIcId);
		nameIc.setOnClickListener(this);
		nameTv = (TextView) nameIc.findViewById(R.id.nameItemTvId);
		nameTv.setText("感情状态：");
		marryStateValueTv = (TextView) nameIc.findViewById(R.id.valueItemTvId);

		findViewById(R.id.saveResumeTvId).setOnClickListener(this);
	}

	/**
	 * Copies each server value into the field used for saving as well as into its label, so an
	 * untouched resume can be saved again as it was. Location is shown as stored text, while the
	 * other values are mapped from ids through the lookup helpers and show blank when no match is
	 * cached.
	 */
	private void refreshView(AppResume resumeInfo) {
		mobileValueTv.setText(resumeInfo.resume_mobile);
		sexId = resumeInfo.resume_sexy;
		sexValueTv.setText(getNameFormPopupById(resumeInfo.resume_sexy,
				R.array.resume_sex));
		birthdayStr = resumeInfo.resume_birthdate;
		birthdayValueTv.setText(birthdayStr);
		censusStr = resumeInfo.resume_permanent_address;
		censusValueTv.setText(getCityById(resumeInfo.resume_permanent_address));
		locationStr = resumeInfo.resume_stay_address;
		locationValueTv.setText(locationStr);
		hopeStr = resumeInfo.resume_expected_workplace;
		hopeValueTv.setText(getCityById(resumeInfo.resume_expected_workplace));
		hopePosId = resumeInfo.resume_expected_position;
		hopePosValueTv
				.setText(getPosName(resumeInfo.resume_expected_position));
		workStateId = resumeInfo.resume_workstate;
		workStateValueTv.setText(getWorkStateName(resumeInfo.resume_workstate));
		marryStateId = resumeInfo.resume_is_married;
		marryStateValueTv.setText(getNameFormPopupById(
				resumeInfo.resume_is_married, R.array.resume_marry));
	}

	/**
	 * Linear search through the cached provinces. A province's own CityId is checked before its
	 * cities, so a match there returns the province name. For example, an id matching a city in
	 * the second province is reached only after every city of the first province has been
	 * compared. Returns "" when the cache is empty or nothing matches.
	 */
	private String getCityById(String cityId) {
		List<AppProvince> provinceList = MemoryCache.getInstance()
				.getProvinceInfo();
		if (provinceList != null && provinceList.size() > 0) {
			for (int i = 0; i < provinceList.size(); i++) {
				AppProvince province = provinceList.get(i);
				// The emptiness guard keeps an empty id from matching a province; the city
				// comparison relies on isEqual instead.
				if (!StringUtils.isEmptyString(cityId)
						&& cityId.equals(province.CityId)) {
					return province.Province;
				}
				List<AppCity> cityList = province.City;
				for (int j = 0; j < cityList.size(); j++) {
					AppCity city = cityList.get(j);
					if (StringUtils.isEqual(cityId, city.id)) {
						return city.area_name;
					}
				}
			}
		}

		return "";
	}

	/**
	 * Looks up a display name in a fixed list built from a string-array resource. Sex and marriage
	 * state are stored as ids from these same lists, and "" is returned when the id is absent.
	 */
	private String getNameFormPopupById(String id, int pposupId) {
		List<AppPopup> popupList = GlobalUtils.getPopupList(pposupId);
		for (int i = 0; i < popupList.size(); i++) {
			if (StringUtils.isEqual(id, popupList.get(i).id)) {
				return popupList.get(i).name;
			}
		}
		return "";
	}

	/**
	 * Matches only item ids inside each group, never the group's own id. It reads the cache with
	 * getPosInfo(true), while the popup builder uses getPosInfo(false).
	 */
	private String getPosName(String posId) {
		List<AppSkill> skillList = MemoryCache.getInstance()
				.getPosInfo(true);
		if (skillList != null && skillList.size() > 0) {
			for (int i = 0; i < skillList.size(); i++) {
				AppSkill skill = skillList.get(i);
				List<AppSkillItem> itemList = skill.pos_t;
				for (int j = 0; j < itemList.size(); j++) {
					if (StringUtils.isEqual(posId, itemList.get(j).t_id)) {
						return itemList.get(j).t_name;
					}
				}
			}
		}

		return "";
	}

	/**
	 * Maps a work-state id to its cached ItemName; returns "" when the cache is empty or holds no
	 * match.
	 */
	private String getWorkStateName(String id) {
		List<AppCategory> workStateList = MemoryCache.getInstance()
				.getWorkState();
		if (workStateList != null && workStateList.size() > 0) {
			for (int i = 0; i < workStateList.size(); i++) {
				AppCategory category = workStateList.get(i);
				if (StringUtils.isEqual(id, category.ItemDetailsId)) {
					return category.ItemName;
				}
			}
		}

		return "";
	}

	/**
	 * The result arrives later in onAPIDataSuccess under the my-resume tag, which reads
	 * workerCtr.resumeInfo. No dialog is shown here, although both callbacks dismiss it.
	 */
	private void loadData() {
		workerCtr.sendGetMyResumeRequest();
	}

	private void checkParam() {
		// A comma in the name would add a field to the comma-joined string below.
		usernameStr = usernameValueEt.getText().toString().replace(",", "，");
		// Fields are checked in screen order. The first missing one shows a toast and returns
		// without sending, so only one message appears per tap.
		if (StringUtils.isEmptyString(usernameStr)) {
			CustormToast.showToast("请输入姓名");
			return;
		}
		if (StringUtils.isEmptyString(sexId)) {
			CustormToast.showToast("请选择性别");
			return;
		}
		if (StringUtils.isEmptyString(birthdayStr)) {
			CustormToast.showToast("请选择生日");
			return;
		}
		if (StringUtils.isEmptyString(censusStr)) {
			CustormToast.showToast("请选择户籍");
			return;
		}
		if (StringUtils.isEmptyString(locationStr)) {
			CustormToast.showToast("请选择所在地");
			return;
		}
		if (StringUtils.isEmptyString(hopeStr)) {
			CustormToast.showToast("请选择期望地");
			return;
		}
		if (StringUtils.isEmptyString(hopePosId)) {
			CustormToast.showToast("请选择期望工种");
			return;
		}
		if (StringUtils.isEmptyString(workStateId)) {
			CustormToast.showToast("请选择期望工作状态");
			return;
		}
		if (StringUtils.isEmptyString(marryStateId)) {
			CustormToast.showToast("请选择期望感情状态");
			return;
		}

		// Nine comma-separated fields in a fixed order: name, sex, birthday, census, location,
		// hope address, hope position, work state and marriage state. For example, name A with the
		// other eight set gives "A,sexId,birthday,…,marryStateId". Position alone identifies each
		// value, so reordering the appends changes its meaning.
		StringBuffer resumeStr = new StringBuffer(usernameStr);
		resumeStr.append(",").append(sexId).append(",").append(birthdayStr)
				.append(",").append(censusStr).append(",").append(locationStr)
				.append(",").append(hopeStr).append(",").append(hopePosId)
				.append(",").append(workStateId).append(",")
				.append(marryStateId);
		// Shown only on the save path; either API callback dismisses it.
		dialog.show();
		workerCtr.sendSaveResumeRequest(resumeStr.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveResumeTvId:
			checkParam();
			break;
		case R.id.sexIcId:
			// Each tap builds a new popup. Sex, marriage state and work state pass a flat list and
			// 1. Census, location, hope address and position pass nested group lists and 2.
			sexPopupWindow = new SelectPopupWindow(this,
					new SexSelectScrollListener(),
					GlobalUtils.getPopupList(R.array.resume_sex),
					1);
			sexPopupWindow.showPopWindow(sexValueTv, R.string.me_sex);
			break;
		case R.id.censusIcId:
			// getCity() returns null when no provinces are cached, and that null is passed
			// straight to the popup.
			censusPopupWindow = new SelectPopupWindow(this,
					new CensusSelectScrollListener(), getCity(),
					2);
			censusPopupWindow.showPopWindow(censusValueTv, R.string.me_census);
			break;
		case R.id.marryStateIcId:
			marrayStatePopupWindow = new SelectPopupWindow(this,
					new MarryStateSelectScrollListener(),
					GlobalUtils.getPopupList(R.array.resume_marry),
					1);
			marrayStatePopupWindow.showPopWindow(marryStateValueTv,
					R.string.me_marry_state);
			break;
		case R.id.birthdayIcId:
			birthdayPopupWindow = new SelectTimePopupWindow(this,
					new BirthdaySelectScrollListener());
			birthdayPopupWindow.showPopWindow(birthdayValueTv,
					R.string.me_brithday);
			break;

		case R.id.locationIcId:
			locationPopupWindow = new SelectPopupWindow(this,
					new LocationSelectScrollListener(), getCity(),
					2);
			locationPopupWindow.showPopWindow(locationValueTv,
					R.string.me_location);
			break;
		case R.id.hopeAddressIcId:
			hopeAddressPopupWindow = new SelectPopupWindow(this,
					new HopeAddressSelectScrollListener(), getCity(),
					2);
			hopeAddressPopupWindow.showPopWindow(hopeValueTv,
					R.string.me_hope_address);
			break;
		case R.id.hopePosId:
			hopePosPopupWindow = new SelectPopupWindow(this,
					new HopePosSelectScrollListener(), getHopePos(),
					2);
			hopePosPopupWindow.showPopWindow(hopePosValueTv,
					R.string.me_hope_pos);
			break;
		case R.id.workStateIcId:
			workStatePopupWindow = new SelectPopupWindow(this,
					new WorkStateSelectScrollListener(), getWorkState(),
					1);
			workStatePopupWindow.showPopWindow(workStateValueTv,
					R.string.me_woker_state);
			break;
		// Leaves the screen without saving; any choices made are discarded.
		case R.id.titleLeftTvId:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the two-level list for the address popups. Each province becomes a group carrying its
	 * CityId, with its cities as children. A province named 全部 is skipped only at index 0, while a
	 * city named 全部 is dropped from every province. Returns null rather than an empty list when
	 * nothing is cached.
	 */
	private List<AppPopup> getCity() {
		List<AppProvince> provinceList = MemoryCache.getInstance()
				.getProvinceInfo();
		if (provinceList != null && provinceList.size() > 0) {
			List<AppPopup> popupList = new ArrayList<AppPopup>();
			for (int i = 0; i < provinceList.size(); i++) {
				AppProvince province = provinceList.get(i);
				List<AppPopup> childList = new ArrayList<AppPopup>();
				if (i == 0 && "全部".equals(province.Province)) {
					continue;
				}
				List<AppCity> cityList = province.City;
				for (int j = 0; j < cityList.size(); j++) {
					AppCity city = cityList.get(j);
					if (!"全部".equals(city.area_name)) {
						childList
								.add(new AppPopup(city.area_name, city.id));
					}
				}
				popupList
						.add(new AppPopup(childList, province.Province, province.CityId));
			}
			return popupList;
		}
		return null;
	}

	/**
	 * Turns each skill group into a popup group with its items as children, so the hope-position
	 * listener can store the chosen item's t_id. Returns null when the cache holds no groups.
	 */
	private List<AppPopup> getHopePos() {
		List<AppSkill> skillList = MemoryCache.getInstance().getPosInfo(false);
		if (skillList != null && skillList.size() > 0) {
			List<AppPopup> popupList = new ArrayList<AppPopup>();
			for (int i = 0; i < skillList.size(); i++) {
				AppSkill skill = skillList.get(i);
				List<AppPopup> childList = new ArrayList<AppPopup>();
				List<AppSkillItem> itemList = skill.pos_t;
				for (int j = 0; j < itemList.size(); j++) {
					AppSkillItem item = itemList.get(j);
					childList.add(new AppPopup(item.t_name, item.t_id));
				}
				popupList.add(new AppPopup(childList, skill.name, skill.id));
			}
			return popupList;
		}
		return null;
	}

	/**
	 * Builds a flat popup list whose ids are ItemDetailsId, the same key getWorkStateName matches
	 * when the saved resume is shown again.
	 */
	private List<AppPopup> getWorkState() {
		List<AppCategory> workStateList = MemoryCache.getInstance().getWorkState();
		if (workStateList != null && workStateList.size() > 0) {
			List<AppPopup> popupList = new ArrayList<AppPopup>();
			for (int i = 0; i < workStateList.size(); i++) {
				AppCategory category = workStateList.get(i);
				popupList.add(new AppPopup(category.ItemName,
						category.ItemDetailsId));
			}
			return popupList;
		}
		return null;
	}

	/**
	 * Routes by the tag the worker reports. A loaded resume fills the rows, and a successful save
	 * closes the screen. The dialog is dismissed in every case, including when the tag matches
	 * neither branch.
	 */
	@Override
	public void onAPIDataSuccess(String tag) {
		if (StringUtils.isEqual(tag, "kAppMyResumeRequestTag")) {
			refreshView(workerCtr.resumeInfo);
		} else if (StringUtils.isEqual(tag, "kAppSaveResumeRequestTag")) {
			CustormToast.showToast("简历保存成功");
			finish();
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String errorMsg, String tag) {
		// A failed resume load shows no message, so the rows keep their cached or empty values.
		if (StringUtils.isEqual(tag, "kAppMyResumeRequestTag")) {

		} else if (StringUtils.isEqual(tag, "kAppSaveResumeRequestTag")) {
			// A save failure shows the server's message when one is given, and a generic retry
			// message otherwise.
			if (!StringUtils.isEmptyString(errorMsg)) {
				CustormToast.showToast(errorMsg);
			} else {
				CustormToast.showToast("简历保存失败，请重试!");
			}
		}
		dialog.dismiss();
	}

	class SexSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int flags) {
			// Sex uses the group level of the single-level popup, which holds the id from
			// R.array.resume_sex.
			sexId = sexPopupWindow.getGroupId();
			sexValueTv.setText(sexPopupWindow.getGroupName());
		}

	}

	class BirthdaySelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int flags) {
			// Joins the popup's three wheel values with hyphens; group "A", item "B" and child "C"
			// give "A-B-C". This text is both shown and saved as it is.
			birthdayStr = birthdayPopupWindow.getGroupName() + "-"
					+ birthdayPopupWindow.getItemName() + "-"
					+ birthdayPopupWindow.getChildName();
			birthdayValueTv.setText(birthdayStr);
		}

	}

	class CensusSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int flags) {
			String name;
			// Item id "0" means the province itself was picked, so the province's id and name are
			// used. Otherwise the city id is stored and the label reads "province city".
			if ("0".equals(censusPopupWindow.getItemId())) {
				censusStr = censusPopupWindow.getGroupId();
				name = censusPopupWindow.getGroupName();
			} else {
				censusStr = censusPopupWindow.getItemId();
				name = censusPopupWindow.getGroupName() + " "
						+ censusPopupWindow.getItemName();
			}
			censusValueTv.setText(name);
		}

	}

	class MarryStateSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int flags) {
			marryStateId = marrayStatePopupWindow.getGroupId();
			marryStateValueTv.setText(marrayStatePopupWindow.getGroupName());
		}

	}

	class LocationSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int flags) {
			String name;
			// Unlike census and hope address, location keeps the display text instead of an id,
			// which is why refreshView shows locationStr without a lookup.
			if ("0".equals(locationPopupWindow.getItemId())) {
				locationStr = locationPopupWindow.getGroupName();
				name = locationPopupWindow.getGroupName();
			} else {
				locationStr = locationPopupWindow.getGroupName() + " "
						+ locationPopupWindow.getItemName();
				name = locationPopupWindow.getGroupName() + " "
						+ locationPopupWindow.getItemName();
			}
			locationValueTv.setText(name);
		}

	}

	class HopeAddressSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int flags) {
			String name;
			// Same rule as census: item id "0" stores the province id, and any other item stores
			// the city id.
			if ("0".equals(hopeAddressPopupWindow.getItemId())) {
				hopeStr = hopeAddressPopupWindow.getGroupId();
				name = hopeAddressPopupWindow.getGroupName();
			} else {
				hopeStr = hopeAddressPopupWindow.getItemId();
				name = hopeAddressPopupWindow.getGroupName() + " "
						+ hopeAddressPopupWindow.getItemName();
			}
			hopeValueTv.setText(name);
		}

	}

	class HopePosSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int flags) {
			// Always stores the item id, never the group's, matching getPosName, which searches
			// item ids only.
			hopePosId = hopePosPopupWindow.getItemId();
			hopePosValueTv.setText(hopePosPopupWindow.getGroupName() + " "
					+ hopePosPopupWindow.getItemName());
		}

	}

	class WorkStateSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int flags) {
			// Work state uses only the group level of a single-level popup; its id is
			// ItemDetailsId.
			workStateId = workStatePopupWindow.getGroupId();
			workStateValueTv.setText(workStatePopupWindow.getGroupName());
		}

	}

	@Override
	protected void onPause() {
		// Ends page tracking for this screen; onResume starts it again, so the two calls stay
		// paired.
		super.onPause();
		MobclickAgent.onPageEnd("MyResumeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts page and session tracking under the same page name that onPause ends.
		MobclickAgent.onPageStart("MyResumeActivity");
		MobclickAgent.onResume(this);
	}
}
