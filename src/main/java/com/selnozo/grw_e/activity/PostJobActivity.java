/*
 * Screen for composing a job post from free-text fields and picker rows. Tapping a picker row
 * opens a popup, and that popup's listener stores the chosen value in a string field and shows its
 * label in the row. onCreate creates the company controller and binds the views. Tapping the send
 * button runs checkParam, which requires a job name, joins every value into one '#'-separated
 * string, shows the progress dialog and sends the string through the controller. The API callbacks
 * show a toast, close the screen on a successful save and dismiss the dialog.
 */
package com.selnozo.grw_e.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.listener.ActivityListener;
import com.selnozo.grw_e.listener.SelectScrollListener;
import com.selnozo.grw_e.mode.AppCity;
import com.selnozo.grw_e.mode.AppPopup;
import com.selnozo.grw_e.mode.AppProvince;
import com.selnozo.grw_e.mode.AppSkill;
import com.selnozo.grw_e.mode.AppSkillItem;
import com.selnozo.grw_e.service.AppCompanyCtr;
import com.selnozo.grw_e.utils.CustormToast;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.MemoryCache;
import com.selnozo.grw_e.utils.StringUtils;
import com.selnozo.grw_e.utils.popup.SelectFaceTimePopupWindow;
import com.selnozo.grw_e.utils.popup.SelectPopupWindow;
import com.selnozo.grw_e.utils.popup.SelectWorkerEvnPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布招聘
 */
public class PostJobActivity extends BaseActivity implements ActivityListener, View.OnClickListener {

	/**
	 * Text typed into these fields is read directly in checkParam at send time; no picker fills
	 * them.
	 */
	private EditText positionalValueEt, faceAddressValueEt, recruitCountValueEt,
			workTimeValueEt, salaryFormEt, fuliEt, otherRequireEt, jobDutyEt,
			workAddressValueEt;
	/**
	 * Labels of picked values are shown here for the user. The matching *Str fields hold what is
	 * actually sent, which for most pickers is an id and not this label. otherJobTv and
	 * jobRequireTv are section headers that expand and collapse rather than value displays.
	 */
	private TextView postTypeValueTv, faceTimeValueTv, faceTypeValueTv,
			salaryValueTv, trainValueTv, otherJobTv, stayValueTv, foodValueTv,
			workEvnValueTv, jobRequireTv, ageValueTv, educationValueTv,
			sexValueTv, censusValueTv, languageValueTv, marryStateValueTv,
			sightValueTv, experienceValueTv, entryTrainValueTv;

	/**
	 * Collapsible sections; onClick flips each between VISIBLE and GONE when its header is tapped.
	 */
	private LinearLayout otherJobLl, jobRequireLl;

	/**
	 * A new popup is built on every tap of its row and kept here, because the matching inner
	 * listener reads the selection back through this field. Each field is assigned before
	 * showPopWindow, so it already points at the shown popup when the listener fires.
	 */
	private SelectPopupWindow postTypePopupWindow, salaryPopupWindow,
			trainPopupWindow, stayPopupWindow, foodPopupWindow,
			agePopupWindow, educationPopupWindow, languagePopupWindow,
			marrayStatePopupWindow, experiencePopupWindow, faceTypePopupWindow,
			entryTrainPopupWindow, censusPopupWindow, sexPopupWindow,
			sightPopupWindow;
	/**
	 * Kept for the same reason as the popups above; FaceTimeSelectScrollListener reads five parts
	 * of the selection from it.
	 */
	private SelectFaceTimePopupWindow faceTimePopupWindow; //面试时间

	/**
	 * One checked flag per work-environment option, matched to popups by index. The picker hands
	 * back a replacement list, so the flags survive between openings and previous choices show
	 * again.
	 */
	private List<Boolean> flags;
	/**
	 * Options shown by the work-environment picker; WorkEvnSelectScrollListener looks up names and
	 * ids here by the flag index.
	 */
	private List<AppPopup> popups; //工作环境列表
	/**
	 * Created with this activity, which implements ActivityListener; the save result arrives in
	 * onAPIDataSuccess or onAPIDataFailure under the tag "kAppSavePostRequestTag".
	 */
	private AppCompanyCtr companyCtr;
	/**
	 * Every value starts empty, so a picker the user never opens still adds an empty field between
	 * two '#' separators. For example, with only a name entered, the string is the name followed
	 * by 25 separators with empty or typed fields between them. Most of these hold ids;
	 * faceTimeStr, ageStr, salaryStr and workEvnStr are composed strings.
	 */
	private String positionalStr = "", postTypeStr = "" /*工种*/, salaryStr = "" /*薪资待遇*/,
			faceTimeStr = "" /*面试时间*/, faceTypeStr = "" /*职位性质*/, trainStr = "" /*试用期*/,
			stayStr = "" /*住宿类型*/, foodStr = "" /*就餐类型*/, workEvnStr = "" /*工作环境*/,
			ageStr = "" /*年龄*/, educationStr = "" /*学历*/, censusStr = "" /*户籍*/,
			sexStr = "" /*性别*/, languageStr = "" /*语言*/,
			marryStateStr = "" /*婚姻状态*/, sightStr = "" /*视力*/,
			experienceStr = "" /*经验*/, entryTrainStr = "" /*入职培训*/;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, since every findViewById there looks up views in
		// it.
		setContentView(R.layout.me_post_job_layout);

		// The controller is created before any click can reach checkParam, which uses it.
		companyCtr = new AppCompanyCtr(this);

		initTitle();
		initView();
	}

	private void initTitle() {
		setTitle(R.string.title_send_job);
	}

	/**
	 * Binds every row and sets its caption. Rows are included layouts whose children share the ids
	 * nameItemTvId, valueItemTvId and valueItemEtId, so each child is looked up through its own
	 * row view. A lookup from the activity would return the first row's child instead. Rows that
	 * get this activity as click listener are pickers; the others carry an EditText for typing.
	 */
	private void initView() {
		/* 职称名称 */
		View positionalView = findViewById(R.id.positionalIcId);
		TextView positionalNameTv = (TextView) positionalView.findViewById(R.id.nameItemTvId);
		positionalNameTv.setText("职称名称");
		positionalValueEt = (EditText) positionalView.findViewById(R.id.valueItemEtId);

		/* 工种 */
		View postTypeView = findViewById(R.id.postTypeIcId);
		// The listener goes on the whole row, so a tap anywhere on it reaches onClick with the
		// row's id.
		postTypeView.setOnClickListener(this);
		TextView postTypeNameTv = (TextView) postTypeView.findViewById(R.id.nameItemTvId);
		postTypeNameTv.setText("工种");
		postTypeValueTv = (TextView) postTypeView.findViewById(R.id.valueItemTvId);

		/* 面试时间 */
		View faceTimeView = findViewById(R.id.faceTimeIcId);
		faceTimeView.setOnClickListener(this);
		TextView faceTimeNameTv = (TextView) faceTimeView.findViewById(R.id.nameItemTvId);
		faceTimeNameTv.setText("面试时间");
		faceTimeValueTv = (TextView) faceTimeView.findViewById(R.id.valueItemTvId);
		/* 面试地点 */
		View faceAddressView = findViewById(R.id.faceAddressIcId);
		TextView faceAddressTv = (TextView) faceAddressView.findViewById(R.id.nameItemTvId);
		faceAddressTv.setText("面试地点");
		faceAddressValueEt = (EditText) faceAddressView.findViewById(R.id.valueItemEtId);

		/* 招聘人数 */
		View recruitCountView = findViewById(R.id.recruitCountIcId);
		TextView recruitCountTv = (TextView) recruitCountView.findViewById(R.id.nameItemTvId);
		recruitCountTv.setText("招聘人数");
		recruitCountValueEt = (EditText) recruitCountView.findViewById(R.id.valueItemEtId);
		// The headcount row is the only included row switched to numeric input.
		recruitCountValueEt.setInputType(InputType.TYPE_CLASS_NUMBER);

		/* 职位性质 */
		View faceTypeView = findViewById(R.id.faceTypeIcId);
		faceTypeView.setOnClickListener(this);
		TextView faceTypeNameTv = (TextView) faceTypeView.findViewById(R.id.nameItemTvId);
		faceTypeNameTv.setText("职位性质");
		faceTypeValueTv = (TextView) faceTypeView.findViewById(R.id.valueItemTvId);

		/* 工作时段 */
		View workTimeView = findViewById(R.id.workTimeIcId);
		TextView workTimeTv = (TextView) workTimeView.findViewById(R.id.nameItemTvId);
		workTimeTv.setText("工作时段");
		workTimeValueEt = (EditText) workTimeView.findViewById(R.id.valueItemEtId);

		/* 薪资待遇 */
		View salaryView = findViewById(R.id.salaryIcId);
		salaryView.setOnClickListener(this);
		TextView salaryNameTv = (TextView) salaryView.findViewById(R.id.nameItemTvId);
		salaryNameTv.setText("综合薪资");
		salaryValueTv = (TextView) salaryView.findViewById(R.id.valueItemTvId);

		/* 试用期 */
		View trainView = findViewById(R.id.trainIcId);
		trainView.setOnClickListener(this);
		TextView trainNameTv = (TextView) trainView.findViewById(R.id.nameItemTvId);
		trainNameTv.setText("试用期");
		trainValueTv = (TextView) trainView.findViewById(R.id.valueItemTvId);

		/* 发薪形式 */
		salaryFormEt = (EditText) findViewById(R.id.salaryFormEtId);

		/* 福利待遇 */
		fuliEt = (EditText) findViewById(R.id.fuliEtId);

		/* 其他信息 */
		otherJobTv = (TextView) findViewById(R.id.otherJobTvId);
		// Header of the collapsible "other information" section; onClick toggles otherJobLl.
		otherJobTv.setOnClickListener(this);
		otherJobLl = (LinearLayout) findViewById(R.id.otherJobLlid);
		/* 其他信息->住宿形式 */
		View stayView = findViewById(R.id.stayIcId);
		stayView.setOnClickListener(this);
		TextView stayNameTv = (TextView) stayView.findViewById(R.id.nameItemTvId);
		stayNameTv.setText("住宿类型");
		stayValueTv = (TextView) stayView.findViewById(R.id.valueItemTvId);

		/* 其他信息->就餐类型 */
		View foodView = findViewById(R.id.foodIcId);
		foodView.setOnClickListener(this);
		TextView foodNameTv = (TextView) foodView.findViewById(R.id.nameItemTvId);
		foodNameTv.setText("就餐类型");
		foodValueTv = (TextView) foodView.findViewById(R.id.valueItemTvId);

		/* 其他信息->工作环境 */
		View workEvnView = findViewById(R.id.workEvnIcId);
		workEvnView.setOnClickListener(this);
		TextView workEvnNameTv = (TextView) workEvnView.findViewById(R.id.nameItemTvId);
		workEvnNameTv.setText("工作环境");
		workEvnValueTv = (TextView) workEvnView.findViewById(R.id.valueItemTvId);

		/* 职位要求 */
		jobRequireTv = (TextView) findViewById(R.id.jobRequireTvId);
		jobRequireTv.setOnClickListener(this);
		jobRequireLl = (LinearLayout) findViewById(R.id.jobRequireLlId);

		/* 职位要求->年龄 */
		View ageView = findViewById(R.id.ageIcId);
		ageView.setOnClickListener(this);
		TextView ageNameTv = (TextView) ageView.findViewById(R.id.nameItemTvId);
		ageNameTv.setText("年龄要求");
		ageValueTv = (TextView) ageView.findViewById(R.id.valueItemTvId);

		/* 职位要求->学历 */
		View educationView = findViewById(R.id.educationIcId);
		educationView.setOnClickListener(this);
		TextView educationNameTv = (TextView) educationView.findViewById(R.id.nameItemTvId);
		educationNameTv.setText("学历要求");
		educationValueTv = (TextView) educationView.findViewById(R.id.valueItemTvId);

		/* 职位要求->性别 */
		View sexView = findViewById(R.id.sexIcId);
		sexView.setOnClickListener(this);
		TextView sexNameTv = (TextView) sexView.findViewById(R.id.nameItemTvId);
		sexNameTv.setText("性别要求");
		sexValueTv = (TextView) sexView.findViewById(R.id.valueItemTvId);

		/* 职位要求->户籍 */
		View censusView = findViewById(R.id.censusIcId);
		censusView.setOnClickListener(this);
		TextView censusNameTv = (TextView) censusView.findViewById(R.id.nameItemTvId);
		censusNameTv.setText("户籍要求");
		censusValueTv = (TextView) censusView.findViewById(R.id.valueItemTvId);

		/* 职位要求->语言 */
		View languageView = findViewById(R.id.languageIcId);
		languageView.setOnClickListener(this);
		TextView languageNameTv = (TextView) languageView.findViewById(R.id.nameItemTvId);
		languageNameTv.setText("语言要求");
		languageValueTv = (TextView) languageView.findViewById(R.id.valueItemTvId);

		/* 职位要求->婚姻状态 */
		View marryStateView = findViewById(R.id.marryStateIcId);
		marryStateView.setOnClickListener(this);
		TextView marryStateNameTv = (TextView) marryStateView.findViewById(R.id.nameItemTvId);
		marryStateNameTv.setText("婚姻状态");
		marryStateValueTv = (TextView) marryStateView.findViewById(R.id.valueItemTvId);

		/* 职位要求->视力 */
		View sightView = findViewById(R.id.sightIcId);
		sightView.setOnClickListener(this);
		TextView sightNameTv = (TextView) sightView.findViewById(R.id.nameItemTvId);
		sightNameTv.setText("视力要求");
		sightValueTv = (TextView) sightView.findViewById(R.id.valueItemTvId);

		/* 职位要求->经验 */
		View experienceView = findViewById(R.id.experienceIcId);
		experienceView.setOnClickListener(this);
		TextView experienceNameTv = (TextView) experienceView.findViewById(R.id.nameItemTvId);
		experienceNameTv.setText("经验要求");
		experienceValueTv = (TextView) experienceView.findViewById(R.id.valueItemTvId);

		/* 其他要求 */
		otherRequireEt = (EditText) findViewById(R.id.otherRequireEtId);

		/* 岗位职责 */
		jobDutyEt = (EditText) findViewById(R.id.jobDutyEtId);

		/* 入职培训 */
		View entryTrainView = findViewById(R.id.entryTrainIcId);
		entryTrainView.setOnClickListener(this);
		TextView entryTrainNameTv = (TextView) entryTrainView.findViewById(R.id.nameItemTvId);
		entryTrainNameTv.setText("入职培训");
		entryTrainValueTv = (TextView) entryTrainView.findViewById(R.id.valueItemTvId);

		/* 工作所在地 */
		View workAddressView = findViewById(R.id.workAddressIcId);
		TextView workAddressnameTv = (TextView) workAddressView.findViewById(R.id.nameItemTvId);
		workAddressnameTv.setText("工作所在地");
		workAddressValueEt = (EditText) workAddressView.findViewById(R.id.valueItemEtId);

		/* 发布招聘 */
		findViewById(R.id.sendJobTvId).setOnClickListener(this);

		// Builds the work-environment options and flags here, so both exist before the
		// work-environment row can be tapped.
		initFlags();
	}

	/**
	 * Loads the options from R.array.workEvn and creates a flag list of the same length, all
	 * false. If getPopupList returns null, flags stays empty and popups stays null.
	 */
	private void initFlags() {
		popups = GlobalUtils.getPopupList(R.array.workEvn);
		flags = new ArrayList<Boolean>();
		if (popups != null) {
			for (int i = 0; i < popups.size(); i++) {
				// Inserting at index i on a list of size i appends, so this equals add(false).
				flags.add(i, false);
			}
		}
	}

	/**
	 * 检查参数
	 */
	private void checkParam() {
		// The job name is the only value checked. Every other field may be empty and is still sent
		// in its position. A '#' typed by the user is replaced here as in the other text fields.
		positionalStr = positionalValueEt.getText().toString().replace('#', '＃');
		if (StringUtils.isEmptyString(positionalStr)) {
			CustormToast.showToast("请输入职称名称");
			// Returning here skips both the dialog and the request, so an empty name sends
			// nothing.
			return;
		}

		// The post is sent as one string of 26 fields joined by '#', with 25 separators, and
		// fields are told apart only by position. Keep this order exactly (name, work type,
		// interview time, interview address, headcount, job nature, work hours, salary, probation,
		// pay form, benefits, stay, food, work environment, age, education, sex, census, language,
		// marital state, sight, experience, other requirements, duties, entry training, work
		// address); inserting, dropping or swapping one shifts every later field.
		// A typed '#' is sent as a full-width '＃', so it cannot split a field.
		StringBuffer strBuffer = new StringBuffer(positionalStr);
		strBuffer.append("#").append(postTypeStr).append("#").append(faceTimeStr) // 面试时间
				.append("#").append(faceAddressValueEt.getText().toString().replace('#', '＃')) // 面试地址
				.append("#").append(recruitCountValueEt.getText().toString()) // 招聘人数
				.append("#").append(faceTypeStr).append("#") // 职位性质
				.append(workTimeValueEt.getText().toString().replace('#', '＃')).append("#") // 工作时间
				.append(salaryStr).append("#") // 工资待遇
				.append(trainStr).append("#") // 试用期
				.append(salaryFormEt.getText().toString().replace('#', '＃')).append("#") // 发薪形式
				.append(fuliEt.getText().toString().replace('#', '＃')).append("#") //福利待遇
				.append(stayStr).append("#") // 住宿类型
				.append(foodStr).append("#") // 就餐类型
				.append(workEvnStr).append("#") // 工作环境
				.append(ageStr).append("#") // 年龄
				.append(educationStr).append("#") // 学历
				.append(sexStr).append("#") // 性别
				.append(censusStr).append("#") // 户籍
				.append(languageStr).append("#") //语言
				.append(marryStateStr).append("#") //婚姻状态
				.append(sightStr).append("#") // 视力
				.append(experienceStr).append("#") //经验
				.append(otherRequireEt.getText().toString().replace('#', '＃')).append("#") //其他要求
				.append(jobDutyEt.getText().toString().replace('#', '＃')).append("#") //岗位职责
				.append(entryTrainStr).append("#") //入职培训
				.append(workAddressValueEt.getText().toString().replace('#', '＃')); // 工作地点

		// Shown before the request starts; both API callbacks dismiss it whatever the tag.
		dialog.show();
		// The joined post is the second argument; the first is passed as an empty string.
		companyCtr.sendSavePostRequest("", strBuffer.toString());
	}

	@Override
	public void onClick(View v) {
		// Single dispatcher for every clickable row, header and button. Picker data is rebuilt on
		// each tap. The last argument to SelectPopupWindow is 2 for the lists built here as groups
		// with sub-lists (position, salary, age, census) and 1 for flat lists from getPopupList.
		// The level-2 listeners read both the group and the item, while the level-1 listeners read
		// only the group.
		switch (v.getId()) {
		case R.id.postTypeIcId: // 工种
			// getPos returns null when the cache has no position data, and that null is passed on
			// as it is.
			postTypePopupWindow = new SelectPopupWindow(PostJobActivity.this, new PostTypeSelectScrollListener(), getPos(), 2);
			postTypePopupWindow.showPopWindow(postTypeValueTv, R.string.me_pos);
			break;
		case R.id.faceTimeIcId: //面试时间
			faceTimePopupWindow = new SelectFaceTimePopupWindow(PostJobActivity.this, new FaceTimeSelectScrollListener());
			faceTimePopupWindow.showPopWindow(faceTimeValueTv, R.string.me_face_time);
			break;
		case R.id.faceTypeIcId: //职位性质
			faceTypePopupWindow = new SelectPopupWindow(PostJobActivity.this, new FaceTypeSelectScrollListener(), GlobalUtils.getPopupList(R.array.post), 1);
			faceTypePopupWindow.showPopWindow(faceTypeValueTv, R.string.me_job_property);
			break;
		case R.id.salaryIcId: //薪资待遇
			salaryPopupWindow = new SelectPopupWindow(PostJobActivity.this, new SalarySelectScrollListener(), getSalary(), 2);
			salaryPopupWindow.showPopWindow(salaryValueTv, R.string.me_saray);
			break;
		case R.id.trainIcId: //试用期
			trainPopupWindow = new SelectPopupWindow(PostJobActivity.this, new TrainSelectScrollListener(), GlobalUtils.getPopupList(R.array.train), 1);
			trainPopupWindow.showPopWindow(trainValueTv, R.string.me_job_train);
			break;
		case R.id.otherJobTvId: //其他信息
			// Toggles the section. The arrow on the header's right points down while the section
			// is collapsed and up while it is expanded.
			if (otherJobLl.getVisibility() == View.VISIBLE) {
				otherJobLl.setVisibility(View.GONE);
				otherJobTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.send_job_down, 0);
			} else {
				otherJobLl.setVisibility(View.VISIBLE);
				otherJobTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.send_job_up, 0);
			}
			break;
		case R.id.stayIcId: //住宿类型
			stayPopupWindow = new SelectPopupWindow(PostJobActivity.this, new StaySelectScrollListener(), GlobalUtils.getPopupList(R.array.stay), 1);
			stayPopupWindow.showPopWindow(stayValueTv, R.string.me_job_stay);
			break;
		case R.id.foodIcId: //就餐类型
			foodPopupWindow = new SelectPopupWindow(PostJobActivity.this, new FoodSelectScrollListener(), GlobalUtils.getPopupList(R.array.dining), 1);
			foodPopupWindow.showPopWindow(foodValueTv, R.string.me_food);
			break;
		case R.id.workEvnIcId: //工作环境
			// Work environment is multi-select through a shared popup instance. It receives the
			// current flags and options and reports back through getValue.
			SelectWorkerEvnPopupWindow.getInstance().startDialog(PostJobActivity.this, workEvnValueTv, new WorkEvnSelectScrollListener(), flags, popups);
			break;
		case R.id.jobRequireTvId: //职位要求
			if (jobRequireLl.getVisibility() == View.VISIBLE) {
				jobRequireLl.setVisibility(View.GONE);
				jobRequireTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.send_job_down, 0);
			} else {
				jobRequireLl.setVisibility(View.VISIBLE);
				jobRequireTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.send_job_up, 0);
			}
			break;
		case R.id.ageIcId: //年龄
			agePopupWindow = new SelectPopupWindow(PostJobActivity.this, new AgeSelectScrollListener(), getAge(), 2);
			agePopupWindow.showPopWindow(ageValueTv, R.string.me_age);
			break;
		case R.id.educationIcId: //学历
			educationPopupWindow = new SelectPopupWindow(PostJobActivity.this, new EducationSelectScrollListener(), GlobalUtils.getPopupList(R.array.education), 1);
			educationPopupWindow.showPopWindow(educationValueTv, R.string.me_education);
			break;
		case R.id.sexIcId: //性别
			sexPopupWindow = new SelectPopupWindow(PostJobActivity.this, new SexSelectScrollListener(), GlobalUtils.getPopupList(R.array.sex), 1);
			sexPopupWindow.showPopWindow(sexValueTv, R.string.me_sex);
			break;
		case R.id.censusIcId: //户籍
			censusPopupWindow = new SelectPopupWindow(PostJobActivity.this, new CensusSelectScrollListener(), getCity(), 2);
			censusPopupWindow.showPopWindow(censusValueTv, R.string.me_census);
			break;
		case R.id.languageIcId: //语言
			languagePopupWindow = new SelectPopupWindow(PostJobActivity.this, new LanguageSelectScrollListener(), GlobalUtils.getPopupList(R.array.language), 1);
			languagePopupWindow.showPopWindow(languageValueTv, R.string.me_language);
			break;
		case R.id.marryStateIcId: //婚姻状态
			marrayStatePopupWindow = new SelectPopupWindow(PostJobActivity.this, new MarryStateSelectScrollListener(), GlobalUtils.getPopupList(R.array.marry), 1);
			marrayStatePopupWindow.showPopWindow(marryStateValueTv, R.string.me_marry_state);
			break;
		case R.id.sightIcId: //视力
			sightPopupWindow = new SelectPopupWindow(PostJobActivity.this, new SightSelectScrollListener(), GlobalUtils.getPopupList(R.array.sight), 1);
			sightPopupWindow.showPopWindow(sightValueTv, R.string.me_sight);
			break;
		case R.id.experienceIcId: //经验
			experiencePopupWindow = new SelectPopupWindow(PostJobActivity.this, new ExperienceSelectScrollListener(), GlobalUtils.getPopupList(R.array.experience), 1);
			experiencePopupWindow.showPopWindow(experienceValueTv, R.string.me_experience);
			break;
		case R.id.entryTrainIcId: //入职培训
			entryTrainPopupWindow = new SelectPopupWindow(PostJobActivity.this, new EntryTrainSelectScrollListener(), GlobalUtils.getPopupList(R.array.isTrain), 1);
			entryTrainPopupWindow.showPopWindow(entryTrainValueTv, R.string.me_train);
			break;
		case R.id.sendJobTvId: //发布招聘
			// Validation and sending both happen in checkParam; nothing is sent if the name is
			// empty.
			checkParam();
			break;
		case R.id.titleLeftTvId: //返回
			// Closes the screen without sending anything.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取所在地
	 */
	private List<AppPopup> getCity() {
		// Builds a two-level list from cached province data: each province becomes a group whose
		// items are its cities. A "全部" province is skipped only when it comes first, while a "全部"
		// city is skipped at any position. For example, [全部, P{全部, c1, c2}] gives [P → (c1, c2)].
		// The method returns null when the cache is null or empty.
		List<AppProvince> provinces = MemoryCache.getInstance().getProvinceInfo();
		if (provinces != null && provinces.size() > 0) {
			List<AppPopup> result = new ArrayList<AppPopup>();
			for (int i = 0; i < provinces.size(); i++) {
				AppProvince appProvince = provinces.get(i);
				List<AppPopup> subResult = new ArrayList<AppPopup>();
				if (i == 0 && "全部".equals(appProvince.Province)) {
					// The leading "全部" province adds no group at all, not even an empty one.
					continue;
				} else {
					List<AppCity> citys = appProvince.City;
					for (int j = 0; j < citys.size(); j++) {
						AppCity appCity = citys.get(j);
						if ("全部".equals(appCity.area_name)) {
							continue;
						}
						subResult.add(new AppPopup(appCity.area_name, appCity.id));
					}

					// The group id is the province's CityId and each item id is the city's id;
					// CensusSelectScrollListener sends one of these two.
					result.add(new AppPopup(subResult, appProvince.Province, appProvince.CityId));
				}
			}
			return result;
		}
		return null;
	}

	/**
	 * 从内存中获取工种信息
	 */
	private List<AppPopup> getPos() {
		// Builds a two-level list from cached skill data: each skill becomes a group named by name
		// with id id, and its pos_t entries become items. The method returns null when nothing is
		// cached.
		List<AppSkill> appSkills = MemoryCache.getInstance().getPosInfo(
				false);
		if (appSkills != null && appSkills.size() > 0) {
			List<AppPopup> result = new ArrayList<AppPopup>();
			for (int i = 0; i < appSkills.size(); i++) {
				AppSkill appSkill = appSkills.get(i);

				List<AppPopup> subResult = new ArrayList<AppPopup>();
				List<AppSkillItem> appSkillItems = appSkill.pos_t;
				for (int j = 0; j < appSkillItems.size(); j++) {
					AppSkillItem appSkillItem = appSkillItems.get(j);
					subResult.add(new AppPopup(appSkillItem.t_name, appSkillItem.t_id));
				}
				result.add(new AppPopup(subResult, appSkill.name, appSkill.id));
			}
			return result;
		}
		return null;
	}

	/**
	 * 年龄获取，从18--45
	 */
	private List<AppPopup> getAge() {
		// Each minimum age from 18 to 45 is a group, and its items run from that age up to 45, so
		// the chosen maximum is never below the minimum. This gives 28 groups: group 18 has 28
		// items and group 40 has 6 (40 to 45). A name and its id are the same number as text.
		List<AppPopup> arrResult = new ArrayList<AppPopup>();
		for (int i = 18; i < 46; i++) {
			List<AppPopup> subResult = new ArrayList<AppPopup>();
			for (int j = i; j < 46; j++) {
				AppPopup appPopup = new AppPopup(String.valueOf(j), String.valueOf(j));
				subResult.add(appPopup);
			}

			AppPopup appPopup = new AppPopup(subResult, String.valueOf(i), String.valueOf(i));
			arrResult.add(appPopup);
		}

		return arrResult;
	}

	/**
	 * 薪资获取，从1000--10000，每次增加500
	 */
	private List<AppPopup> getSalary() {
		// Each salary from 1000 to 10000 in steps of 500 is a group, and its items run from that
		// salary up to 10000. This gives 19 groups: group 1000 has 19 items and group 9500 has two
		// (9500 and 10000).
		List<AppPopup> arrResult = new ArrayList<AppPopup>();
		for (int i = 1000; i <= 10000; i = i + 500) {
			List<AppPopup> subResult = new ArrayList<AppPopup>();
			for (int j = i; j <= 10000; j = j + 500) {
				AppPopup appPopup = new AppPopup(String.valueOf(j), String.valueOf(j));
				subResult.add(appPopup);
			}

			AppPopup appPopup = new AppPopup(subResult, String.valueOf(i), String.valueOf(i));
			arrResult.add(appPopup);
		}

		return arrResult;
	}

	class PostTypeSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			// Only the second-level item id is sent; the row shows the group and item names joined
			// by a space.
			postTypeStr = postTypePopupWindow.getItemId();
			postTypeValueTv.setText(postTypePopupWindow.getGroupName() + " " + postTypePopupWindow.getItemName());
		}

	}

	class FaceTimeSelectScrollListener implements SelectScrollListener {
		@Override
		public void selectType(int postion) {
			// Joins the five parts of the picked time as "group-item-child hour:minute". The same
			// text is sent and shown.
			faceTimeStr = faceTimePopupWindow.getGroupName()
			+ "-" + faceTimePopupWindow.getItemName()
			+ "-" + faceTimePopupWindow.getChildName()
			+ " " + faceTimePopupWindow.getHourName()
			+ ":" + faceTimePopupWindow.getMintueName();
			faceTimeValueTv.setText(faceTimeStr);
		}
	}

	class FaceTypeSelectScrollListener implements SelectScrollListener {
		@Override
		public void selectType(int postion) {
			// This and the other single-level listeners send the group id and show the group name.
			faceTypeStr = faceTypePopupWindow.getGroupId();
			faceTypeValueTv.setText(faceTypePopupWindow.getGroupName());
		}
	}

	class AgeSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			// Sent and shown as "min~max" built from the two ids, for example "20~35", since
			// getAge uses the age itself as the id.
			ageStr = agePopupWindow.getGroupId() + "~" + agePopupWindow.getItemId();
			ageValueTv.setText(ageStr);
		}
	}

	class CensusSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			String gName = "";
			// An item id of "0" is treated as picking the whole group. In that case the group id
			// is sent and only the group name is shown; otherwise the item id is sent and "group
			// item" is shown.
			if("0".equals(censusPopupWindow.getItemId()))
			{
				censusStr = censusPopupWindow.getGroupId();
				gName = censusPopupWindow.getGroupName();
			}
			else
			{
				censusStr = censusPopupWindow.getItemId();
				gName = censusPopupWindow.getGroupName() + " " + censusPopupWindow.getItemName();
			}

			censusValueTv.setText(gName);
		}
	}

	class EducationSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			educationStr = educationPopupWindow.getGroupId();
			educationValueTv.setText(educationPopupWindow.getGroupName());
		}
	}

	class EntryTrainSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			entryTrainStr = entryTrainPopupWindow.getGroupId();
			entryTrainValueTv.setText(entryTrainPopupWindow.getGroupName());
		}
	}

	class ExperienceSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			experienceStr = experiencePopupWindow.getGroupId();
			experienceValueTv.setText(experiencePopupWindow.getGroupName());
		}
	}

	class FoodSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			foodStr = foodPopupWindow.getGroupId();
			foodValueTv.setText(foodPopupWindow.getGroupName());
		}
	}

	class LanguageSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			languageStr = languagePopupWindow.getGroupId();
			languageValueTv.setText(languagePopupWindow.getGroupName());
		}
	}

	class MarryStateSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			marryStateStr = marrayStatePopupWindow.getGroupId();
			marryStateValueTv.setText(marrayStatePopupWindow.getGroupName());
		}
	}

	class SalarySelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			// Sent and shown as "min~max", for example "3000~5000", since getSalary uses the
			// amount itself as the id.
			salaryStr = salaryPopupWindow.getGroupId() + "~" + salaryPopupWindow.getItemId();
			salaryValueTv.setText(salaryStr);
		}
	}

	class SexSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			sexStr = sexPopupWindow.getGroupId();
			sexValueTv.setText(sexPopupWindow.getGroupName());
		}
	}

	class SightSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			sightStr = sightPopupWindow.getGroupId();
			sightValueTv.setText(sightPopupWindow.getGroupName());
		}
	}

	class StaySelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			stayStr = stayPopupWindow.getGroupId();
			stayValueTv.setText(stayPopupWindow.getGroupName());
		}
	}

	class TrainSelectScrollListener implements SelectScrollListener {

		@Override
		public void selectType(int postion) {
			trainStr = trainPopupWindow.getGroupId();
			trainValueTv.setText(trainPopupWindow.getGroupName());
		}
	}

	class WorkEvnSelectScrollListener implements SelectWorkerEvnPopupWindow.OnSelectListener {
		@Override
		public void getValue(List<Boolean> fuliFalgs) {
			// Replaces the flags with the picker's list, so the next opening shows these choices.
			// Each true flag at index i adds option i from popups, so the returned list must not
			// be longer than popups. Names are joined with spaces for display and ids with commas
			// for sending. For example, options 0 and 2 checked give "n0 n2" and "id0,id2". isTure
			// marks that the first selection has been added, so no separator comes first. With
			// nothing checked, both strings are empty.
			flags = fuliFalgs;

			boolean isTure = false;
			StringBuffer fuliBuffer = new StringBuffer();
			StringBuffer fuliBufferValue = new StringBuffer();
			for (int i = 0; i < flags.size(); i++) {
				if (flags.get(i)) {
					if (!isTure) {
						fuliBuffer.append(popups.get(i).name);
						fuliBufferValue.append(popups.get(i).id);
						isTure = true;
					} else {
						fuliBuffer.append(" ").append(popups.get(i).name);
						fuliBufferValue.append(",").append(popups.get(i).id);
					}
				}
			}

			workEvnStr = fuliBufferValue.toString();
			workEvnValueTv.setText(fuliBuffer.toString());
		}
	}

	@Override
	public void onAPIDataSuccess(String Tag) {
		// The resume tag branch does nothing. A successful save shows a toast and finishes. finish
		// only schedules the close, so the dismiss below still runs.
		if (StringUtils.isEqual(Tag, "kAppMyResumeRequestTag")) {

		} else if (StringUtils.isEqual(Tag, "kAppSavePostRequestTag")) {
			CustormToast.showToast("职位保存成功");
			finish();
		}

		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String ErrMsg, String requestTag) {
		// A failed save shows the server's message when it is non-empty and a fixed retry text
		// otherwise. The screen stays open with all values kept, so the user can send again.
		if (StringUtils.isEqual(requestTag, "kAppMyResumeRequestTag")) {

		} else if (StringUtils.isEqual(requestTag, "kAppSavePostRequestTag")) {
			if (!StringUtils.isEmptyString(ErrMsg)) {
				CustormToast.showToast(ErrMsg);
			} else {
				CustormToast.showToast("职位保存失败，请重试!");
			}
		}

		dialog.dismiss();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page under the same name that onResume starts, so each visit is
		// counted as one page view.
		MobclickAgent.onPageEnd("PostJobActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the page under the name that onPause ends; the two strings must match for the
		// page to pair up.
		MobclickAgent.onPageStart("PostJobActivity");
		MobclickAgent.onResume(this);
	}
}
