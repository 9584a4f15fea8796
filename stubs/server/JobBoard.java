/*
 * Part of the replacement of the job-board web service (a stand-in; not the real service).
 * Answers each method of the app's ApiURLMaps from the state kept in memory. Parameter names are
 * the public field names of the app's request classes (and the form names of its POST calls);
 * the keys of each "Value" are the field names of the app's response and mode classes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;

import server.Store.Application;
import server.Store.Code;
import server.Store.Company;
import server.Store.Edition;
import server.Store.Interview;
import server.Store.Job;
import server.Store.Photo;
import server.Store.Post;
import server.Store.Template;
import server.Store.Worker;

public class JobBoard {

	/** Page size when a call sends none (getTodayFaceInfo sends only the page). */
	private static final int PAGE_SIZE = 20;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	/** A day as the app writes it, e.g. 2016-5-3. */
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
	/** Outcomes of UpdateFaceStatus by the button index of CompanyFaceResumeAdapter. */
	private static final String[] FACE_OUTCOMES = { "协商中止", "未到场", "不合格", "已入职" };

	private final RefData ref;
	private final Random random = new SecureRandom();
	private int seq;
	/** Prefixes of this server's addresses, for the share link and share icon of a job. */
	private String workUrl = "", imageUrl = "";

	private final Map<String, Worker> workers = new LinkedHashMap<String, Worker>();
	private final Map<String, Company> companies = new LinkedHashMap<String, Company>();
	private final Map<String, Job> jobs = new LinkedHashMap<String, Job>();
	private final Map<String, Application> applications = new LinkedHashMap<String, Application>();
	private final Map<String, Interview> interviews = new LinkedHashMap<String, Interview>();
	private final Map<String, Template> templates = new LinkedHashMap<String, Template>();
	private final Map<String, Post> posts = new LinkedHashMap<String, Post>();
	private final Map<String, Code> codes = new LinkedHashMap<String, Code>();
	private final List<Edition> editions = new ArrayList<Edition>();
	private final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();

	public JobBoard(RefData ref) {
		this.ref = ref;
		// The operator's images: the system avatars "1".."8" and the banners.
		for (int i = 0; i < ref.systemAvatars.size(); i++) {
			images.put(systemAvatar(String.valueOf(i + 1)), Png.solid(120, 120, ref.systemAvatars.get(i).getAsString()));
		}
		for (int i = 0; i < ref.banners.size(); i++) {
			images.put("banner_" + (i + 1) + ".png",
					Png.solid(640, 240, RefData.str(ref.banners.get(i).getAsJsonObject(), "color")));
		}
		JsonArray categories = ref.root.getAsJsonArray("categories");
		for (int i = 0; i < categories.size(); i++) {
			images.put("category_" + (i + 1) + ".png",
					Png.solid(120, 120, RefData.str(categories.get(i).getAsJsonObject(), "color")));
		}
	}

	synchronized void setUrls(String workUrl, String imageUrl) {
		this.workUrl = workUrl;
		this.imageUrl = imageUrl;
	}

	/** Answers one call: the JSON inside the reply's string element. */
	public synchronized Map<String, Object> handle(String method, Map<String, String> p) {
		switch (method) {
		// 工人
		case "checkMobile": return checkMobile(p);
		case "login": return login(p);
		case "registratUser": return registerWorker(p);
		case "changePassword": return changeWorkerPassword(p);
		case "SendMessage": return sendMessage(p);
		case "returnPassword": return returnPassword(p);
		case "saveResumeTalk": return saveResumeTalk(p);
		case "saveResume": return saveResume(p);
		case "getMyResumeInfo": return getMyResume(p);
		case "getMyApplyPosition": return getMyApplyPosition(p);
		case "getMyMessage": return getMyMessage(p);
		case "GetReputation": return getReputation(p);
		case "FaceStatus": return faceStatus(p);
		case "GetUserInfo": return getUserInfo(p);
		case "DeleteChkResumeByUser": return deleteByUser(p);
		case "GetJSONStringBySalary": return getSalary(p);
		case "UploadAvatarInfo": return uploadAvatar(p);
		case "AppEdition": return appEdition(p);
		case "UpdateSelnoZoRead": return updateWorkerRead(p);
		// 企业
		case "comRegister": return registerCompany(p);
		case "changePasswordByCom": return changeCompanyPassword(p);
		case "SendEmail": return sendEmail(p);
		case "getFamousCompany": return getFamousCompany();
		case "getCompanyInfo": return getCompanyInfo(p);
		case "saveMyPubCompanyInfo": return saveCompanyInfo(p);
		case "UploadComFile": return uploadLicence(p);
		case "UploadCompanyPhoto": return uploadCompanyPhoto(p);
		case "deletecompic": return deleteCompanyPhoto(p);
		case "getMyReceiveResume": return getMyReceiveResume(p);
		case "getMyFaceResume": return getMyFaceResume(p);
		case "getMyPost": return getMyPost(p);
		case "saveMyPost": return saveMyPost(p);
		case "DeletePos": return deletePost(p);
		case "FaBuPost": return operatePost(p);
		case "InvitationFace": return invitationFace(p);
		case "AddFaceDemo": return saveTemplate(p);
		case "GetFaceDemo": return getTemplates(p);
		case "DelFaceDemo": return deleteTemplate(p);
		case "UpdateFaceStatus": return updateFaceStatus(p);
		case "DeleteChkResume": return deleteByCompany(p);
		case "DeleteFaceResume": return deleteInterviews(p);
		case "UpdateRead": return updateCompanyRead(p);
		// 基础数据
		case "getEdition": return ok(obj("Data", list(ref.version)));
		case "getProvinceCity": return ok(obj("Data", ref.provinces));
		case "GetPosT": return ok(obj("Data", skills()));
		case "getindustry": return ok(obj("Data", ref.trades));
		case "GetComScale": return ok(obj("Data", ref.comScales));
		case "GetWorkStatus": return ok(obj("Data", ref.workStates));
		case "GetFuli": return ok(obj("Data", ref.welfare));
		// 首页与职位
		case "getRecommendJobInfo": return getRecommendJobInfo(p);
		case "getTodayFaceInfo": return getTodayJobs(p);
		case "getAllJob": return getAllJobs(p);
		case "getJobInfo": return getJobInfo(p);
		case "applyFace": return applyFace(p);
		// 信息发布
		case "getAllPublishInfo": return getAllPublishInfo(p);
		case "publishAskInfo": return publishAsk(p, "0");
		case "publishAskInfo2": return publishAsk(p, "1");
		case "publishAskInfo3": return publishReply(p);
		case "getMessageById": return getMessageById(p);
		default:
			return fail("不支持的接口：" + method);
		}
	}

	// ---------------------------------------------------------------- 工人

	private Map<String, Object> checkMobile(Map<String, String> p) {
		return workerByMobile(v(p, "mobile")) == null ? fail("该手机号未注册") : ok();
	}

	private Map<String, Object> login(Map<String, String> p) {
		String account = v(p, "username"), hash = hash(v(p, "password"));
		if (i(p, "type", 0) == 1) {
			Company c = companyByAccount(account);
			if (c == null) {
				return fail("该账号不存在");
			}
			return c.passwordHash.equals(hash) ? ok(obj("Data", list(user(c)))) : fail("密码错误");
		}
		Worker w = workerByMobile(account);
		if (w == null) {
			return fail("该手机号未注册");
		}
		return w.passwordHash.equals(hash) ? ok(obj("Data", list(user(w)))) : fail("密码错误");
	}

	private Map<String, Object> registerWorker(Map<String, String> p) {
		String mobile = v(p, "userTel");
		if (mobile.isEmpty()) {
			return fail("请输入手机号");
		}
		if (workerByMobile(mobile) != null) {
			return fail("该手机号已注册");
		}
		Worker w = new Worker();
		w.id = nextId();
		w.mobile = mobile;
		w.name = v(p, "username");
		w.passwordHash = hash(v(p, "password"));
		w.createTime = now();
		workers.put(w.id, w);
		return ok(obj("Data", list(user(w))));
	}

	private Map<String, Object> changeWorkerPassword(Map<String, String> p) {
		Worker w = workers.get(v(p, "userId"));
		if (w == null) {
			return fail("用户不存在");
		}
		if (!w.passwordHash.equals(hash(v(p, "oldPassword")))) {
			return fail("原密码错误");
		}
		w.passwordHash = hash(v(p, "newPassword"));
		return ok();
	}

	/** type 0 注册 (the mobile must be free); otherwise the mobile must belong to a worker. */
	private Map<String, Object> sendMessage(Map<String, String> p) {
		String mobile = v(p, "mobile");
		Worker w = workerByMobile(mobile);
		if (i(p, "type", 0) == 0) {
			if (w != null) {
				return fail("该手机号已注册");
			}
		} else if (w == null) {
			return fail("该手机号未注册");
		}
		String code = newCode(mobile, false);
		// Stands in for the SMS gateway.
		System.out.println("[JobServer 短信] 发送到手机 " + mobile + " 的验证码：" + code);
		return ok();
	}

	/** mobile holds a worker's mobile (SMS code) or a company's account (mail code). */
	private Map<String, Object> returnPassword(Map<String, String> p) {
		String account = v(p, "mobile");
		Code code = codes.get(account);
		if (code == null || !code.code.equals(v(p, "code"))) {
			return fail("验证码错误");
		}
		if (code.company) {
			Company c = companyByAccount(account);
			if (c == null) {
				return fail("该账号不存在");
			}
			c.passwordHash = hash(v(p, "password"));
		} else {
			Worker w = workerByMobile(account);
			if (w == null) {
				return fail("该手机号未注册");
			}
			w.passwordHash = hash(v(p, "password"));
		}
		codes.remove(account);
		return ok();
	}

	private Map<String, Object> saveResumeTalk(Map<String, String> p) {
		Worker w = workers.get(v(p, "userId"));
		if (w == null) {
			return fail("用户不存在");
		}
		w.talk = v(p, "resumeTalk");
		return ok();
	}

	/** resumeData: name,sex,birthdate,census id,stay text,expected place id,work type t_id,work state,married. */
	private Map<String, Object> saveResume(Map<String, String> p) {
		Worker w = workers.get(v(p, "userId"));
		if (w == null) {
			return fail("用户不存在");
		}
		String[] f = v(p, "resumeData").split(",", -1);
		if (f.length != 9) {
			return fail("简历信息格式错误");
		}
		w.name = f[0];
		w.resume.sex = f[1];
		w.resume.birthdate = f[2];
		w.resume.census = f[3];
		w.resume.stay = f[4];
		w.resume.expectedPlace = f[5];
		w.resume.expectedPosition = f[6];
		w.resume.workState = f[7];
		w.resume.married = f[8];
		return ok(obj("Data", list(resume(w))));
	}

	private Map<String, Object> getMyResume(Map<String, String> p) {
		Worker w = workers.get(v(p, "userId"));
		return w == null ? fail("用户不存在") : ok(obj("Data", list(resume(w))));
	}

	/** type 0 全部申请, 2 未读申请, 1 申请失败 (MyInterviewActivity). */
	private Map<String, Object> getMyApplyPosition(Map<String, String> p) {
		String userId = v(p, "userID");
		int type = i(p, "type", 0);
		List<Object> rows = new ArrayList<Object>();
		for (Application a : newestFirst(applications.values())) {
			if (a.userId.equals(userId) && !a.workerDeleted
					&& (type == 0 || type == 2 && !"1".equals(a.workerRead) || type == 1 && "5".equals(a.mesStatus))) {
				rows.add(applyJob(a));
			}
		}
		return ok(obj("Data", page(rows, p)));
	}

	/** The caller's own questions and job-wanted posts, with their replies. */
	private Map<String, Object> getMyMessage(Map<String, String> p) {
		String userId = v(p, "userId");
		List<Object> rows = new ArrayList<Object>();
		for (Post post : newestFirst(posts.values())) {
			if (post.userId.equals(userId) && !"2".equals(post.kind)) {
				rows.add(publish(post, true));
			}
		}
		return ok(obj("Data", page(rows, p)));
	}

	/** The worker's reputation events: deductions in deletekey, awards in addKey. */
	private Map<String, Object> getReputation(Map<String, String> p) {
		Worker w = workers.get(v(p, "userId"));
		if (w == null) {
			return fail("用户不存在");
		}
		List<Object> deducts = new ArrayList<Object>(), awards = new ArrayList<Object>();
		for (Map<String, Object> e : reputationOf(w)) {
			(((String) e.get("score")).startsWith("-") ? deducts : awards).add(e);
		}
		return ok(obj("deletekey", deducts, "addKey", awards));
	}

	/** The worker's answer to an invitation: type 0 确认面试, 1 协议终止. fac_id is AppApplyJob.id, the interview id. */
	private Map<String, Object> faceStatus(Map<String, String> p) {
		Interview iv = interviews.get(v(p, "fac_id"));
		if (iv == null) {
			return fail("面试记录不存在");
		}
		Application a = applications.get(iv.folId);
		boolean confirm = i(p, "type", 0) == 0;
		String text = confirm ? "确认面试" : "协议终止";
		if (!confirm) {
			iv.faceStatus = "5";
			iv.empStatus = "1";
			a.mesStatus = "5";
		}
		a.status = "0";
		a.message = text;
		a.workerRead = "1";
		a.history.add(0, new String[] { text, now() });
		return ok();
	}

	/** type 1 a company, 0 a worker. */
	private Map<String, Object> getUserInfo(Map<String, String> p) {
		String id = v(p, "id");
		if (i(p, "type", 0) == 1) {
			Company c = companies.get(id);
			return c == null ? fail("用户不存在") : ok(obj("Data", list(user(c))));
		}
		Worker w = workers.get(id);
		return w == null ? fail("用户不存在") : ok(obj("Data", list(user(w))));
	}

	/** folId: a '#' list of applications the worker removes from his list. */
	private Map<String, Object> deleteByUser(Map<String, String> p) {
		return markAll(v(p, "folId"), applications, a -> a.workerDeleted = true);
	}

	/** Marks each record of the '#' list of ids that the map holds; fails when it holds none. */
	private static <T> Map<String, Object> markAll(String ids, Map<String, T> records, Consumer<T> mark) {
		int n = 0;
		for (String id : ids.split("#")) {
			T record = records.get(id);
			if (record != null) {
				mark.accept(record);
				n++;
			}
		}
		return n == 0 ? fail("记录不存在") : ok();
	}

	/** The operator's payslips of the worker's mobile, each with all the wage names of data.json. */
	private Map<String, Object> getSalary(Map<String, String> p) {
		Worker w = workers.get(v(p, "user_id"));
		if (w == null) {
			return fail("用户不存在");
		}
		List<Object> rows = new ArrayList<Object>();
		String comName = "";
		for (JsonElement e : ref.salaries) {
			JsonObject s = e.getAsJsonObject();
			if (!w.mobile.equals(RefData.str(s, "mobile"))) {
				continue;
			}
			if (comName.isEmpty()) {
				comName = RefData.str(s, "ComName");
			}
			List<Object> wage = new ArrayList<Object>();
			JsonArray moneys = s.getAsJsonArray("Moneys");
			for (int k = 0; k < ref.wageNames.size(); k++) {
				wage.add(obj("WageName", ref.wageNames.get(k).getAsString(),
						"Moneys", k < moneys.size() ? moneys.get(k).getAsString() : "0"));
			}
			rows.add(obj("Month", RefData.str(s, "Month"), "Wage", wage));
		}
		return ok(obj("Data", rows, "ComName", comName));
	}

	/** POST userID, file_data (Base64) or sysId ("1".."8", a system avatar), type. */
	private Map<String, Object> uploadAvatar(Map<String, String> p) {
		Worker w = workers.get(v(p, "userID"));
		if (w == null) {
			return fail("用户不存在");
		}
		String sysId = v(p, "sysId");
		if (!sysId.isEmpty()) {
			if (!images.containsKey(systemAvatar(sysId))) {
				return fail("系统头像不存在");
			}
			w.avatar = systemAvatar(sysId);
		} else {
			byte[] data = decode(v(p, "file_data"));
			if (data == null) {
				return fail("头像上传失败，请重试");
			}
			w.avatar = storeImage("avatar_" + w.id + "_" + nextId(), data);
		}
		return ok(obj("Data", list(user(w))));
	}

	/** POST code (the channel) and edition (the version name). */
	private Map<String, Object> appEdition(Map<String, String> p) {
		Edition e = new Edition();
		e.code = v(p, "code");
		e.edition = v(p, "edition");
		e.time = now();
		editions.add(e);
		return ok();
	}

	/** facId is AppApplyJob.id, the interview id (the application id before an invitation): the worker has read its news. */
	private Map<String, Object> updateWorkerRead(Map<String, String> p) {
		Interview iv = interviews.get(v(p, "facId"));
		Application a = applications.get(iv == null ? v(p, "facId") : iv.folId);
		if (a == null) {
			return fail("面试记录不存在");
		}
		a.workerRead = "1";
		return ok();
	}

	// ---------------------------------------------------------------- 企业

	private Map<String, Object> registerCompany(Map<String, String> p) {
		String account = v(p, "account");
		if (account.isEmpty()) {
			return fail("请输入用户名");
		}
		if (companyByAccount(account) != null) {
			return fail("该用户名已被注册");
		}
		Company c = new Company();
		c.id = nextId();
		c.account = account;
		c.passwordHash = hash(v(p, "password"));
		c.email = v(p, "email");
		c.contact = v(p, "com_contact");
		c.mobile = v(p, "com_mobile");
		c.createTime = now();
		companies.put(c.id, c);
		return ok(obj("Data", list(user(c))));
	}

	private Map<String, Object> changeCompanyPassword(Map<String, String> p) {
		Company c = companies.get(v(p, "comId"));
		if (c == null) {
			return fail("用户不存在");
		}
		if (!c.passwordHash.equals(hash(v(p, "oldPassword")))) {
			return fail("原密码错误");
		}
		c.passwordHash = hash(v(p, "newPassword"));
		return ok();
	}

	/** account: a company account; the code goes to its mail address. */
	private Map<String, Object> sendEmail(Map<String, String> p) {
		String account = v(p, "account");
		Company c = companyByAccount(account);
		if (c == null) {
			return fail("该账号不存在");
		}
		if (c.email.isEmpty()) {
			return fail("该账号未绑定邮箱");
		}
		String code = newCode(account, true);
		// Stands in for the mail gateway.
		System.out.println("[JobServer 邮件] 发送到邮箱 " + c.email + "（账号 " + account + "）的验证码：" + code);
		return ok();
	}

	/** Companies with online jobs, most applied-to first, each with its newest online job. */
	private Map<String, Object> getFamousCompany() {
		List<Company> list = new ArrayList<Company>();
		for (Company c : companies.values()) {
			if (!onlineJobsOf(c.id).isEmpty()) {
				list.add(c);
			}
		}
		list.sort((a, b) -> applicationsOfCompany(b.id) - applicationsOfCompany(a.id));
		List<Object> rows = new ArrayList<Object>();
		for (Company c : list) {
			Job j = onlineJobsOf(c.id).get(0);
			Map<String, Object> row = companyInfo(c);
			String[] type = ref.workType(j.f(1));
			row.put("pos_id", j.id);
			row.put("pos_name", j.f(0));
			row.put("pos_type", type != null ? type[0] : j.f(0));
			row.put("pos_salary", j.f(7));
			row.put("pos_stay_type", ref.option("stay", j.f(11)));
			row.put("pos_repast_type", ref.option("dining", j.f(12)));
			rows.add(row);
		}
		return ok(obj("Data", rows));
	}

	private Map<String, Object> getCompanyInfo(Map<String, String> p) {
		Company c = companies.get(v(p, "com_id"));
		return c == null ? fail("公司不存在") : ok(companyValue(c));
	}

	/** comData: name#industry#scale#address#introduction#contact#mobile; industry and scale as ids or names. */
	private Map<String, Object> saveCompanyInfo(Map<String, String> p) {
		Company c = companies.get(v(p, "comId"));
		if (c == null) {
			return fail("公司不存在");
		}
		String[] f = v(p, "comData").split("#", -1);
		if (f.length != 7) {
			return fail("公司信息格式错误");
		}
		String industry = ref.industryId(f[1]), scale = RefData.itemId(ref.comScales, f[2]);
		c.name = f[0];
		c.industry = industry != null ? industry : f[1];
		c.scale = scale != null ? scale : f[2];
		c.address = f[3];
		c.introduction = f[4];
		c.contact = f[5];
		c.mobile = f[6];
		return ok(companyValue(c));
	}

	/** POST comId, file_data: the business licence. */
	private Map<String, Object> uploadLicence(Map<String, String> p) {
		Company c = companies.get(v(p, "comId"));
		if (c == null) {
			return fail("公司不存在");
		}
		byte[] data = decode(v(p, "file_data"));
		if (data == null) {
			return fail("营业执照上传失败，请重试");
		}
		c.licence = storeImage("licence_" + c.id + "_" + nextId(), data);
		return ok(obj("Data", list(user(c))));
	}

	/** POST comId, file_data: one more company photo. */
	private Map<String, Object> uploadCompanyPhoto(Map<String, String> p) {
		Company c = companies.get(v(p, "comId"));
		if (c == null) {
			return fail("公司不存在");
		}
		byte[] data = decode(v(p, "file_data"));
		if (data == null) {
			return fail("图片上传失败，请重试");
		}
		Photo photo = new Photo();
		photo.id = nextId();
		photo.path = storeImage("photo_" + c.id + "_" + photo.id, data);
		c.photos.add(photo);
		return ok();
	}

	private Map<String, Object> deleteCompanyPhoto(Map<String, String> p) {
		String id = v(p, "id");
		for (Company c : companies.values()) {
			for (Iterator<Photo> it = c.photos.iterator(); it.hasNext();) {
				Photo photo = it.next();
				if (photo.id.equals(id)) {
					it.remove();
					images.remove(photo.path);
					return ok();
				}
			}
		}
		return fail("图片不存在");
	}

	/** Applications to the company's jobs; type "" all, "0" unread, "1" read; posId "" all. */
	private Map<String, Object> getMyReceiveResume(Map<String, String> p) {
		String comId = v(p, "comId"), type = v(p, "type"), posId = v(p, "posId");
		List<Object> rows = new ArrayList<Object>();
		for (Application a : newestFirst(applications.values())) {
			if (a.comId.equals(comId) && !a.comDeleted && (type.isEmpty() || type.equals(a.comRead))
					&& (posId.isEmpty() || posId.equals(a.posId))) {
				rows.add(companyResume(a, null));
			}
		}
		return ok(obj("Data", page(rows, p), "PosName", jobNames(comId)));
	}

	/** The company's interviews; type "" all, "0" 待面试, "1" 已入职, "2" 未入职; posId "" all. */
	private Map<String, Object> getMyFaceResume(Map<String, String> p) {
		String comId = v(p, "comId"), type = v(p, "type"), posId = v(p, "posId");
		String face = "0".equals(type) ? "1" : "1".equals(type) ? "4" : "2".equals(type) ? "5" : "";
		List<Object> rows = new ArrayList<Object>();
		for (Interview iv : newestFirst(interviews.values())) {
			if (iv.comId.equals(comId) && !iv.comDeleted && (face.isEmpty() || face.equals(iv.faceStatus))
					&& (posId.isEmpty() || posId.equals(iv.posId))) {
				rows.add(companyResume(applications.get(iv.folId), iv));
			}
		}
		return ok(obj("Data", page(rows, p), "PosName", jobNames(comId)));
	}

	/** type "" all, "1" 审核中, "2" 通过 (online or paused), "3" 未通过. */
	private Map<String, Object> getMyPost(Map<String, String> p) {
		String comId = v(p, "comID"), type = v(p, "type");
		List<Object> rows = new ArrayList<Object>();
		for (Job j : newestFirst(jobs.values())) {
			if (j.comId.equals(comId) && !j.deleted && (type.isEmpty() || type.equals(j.check)
					|| "2".equals(type) && "0".equals(j.check))) {
				rows.add(obj("com_id", j.comId, "pos_id", j.id, "pos_name", j.f(0), "create_time", j.createTime,
						"pos_check_type", j.check, "BaoMing", String.valueOf(applicationsOf(j.id)),
						"RuZhi", String.valueOf(hiredOf(j.id)), "YouLan", String.valueOf(j.views)));
			}
		}
		return ok(obj("Data", page(rows, p)));
	}

	/** postData: the 26 '#'-separated fields of PostJobActivity; posId "" makes a new job. Online once saved. */
	private Map<String, Object> saveMyPost(Map<String, String> p) {
		Company c = companies.get(v(p, "comId"));
		if (c == null) {
			return fail("请先登录企业账号");
		}
		String[] f = v(p, "postData").split("#", -1);
		if (f.length != 26) {
			return fail("职位信息格式错误");
		}
		String posId = v(p, "posId");
		Job j;
		if (posId.isEmpty()) {
			j = new Job();
			j.id = nextId();
			j.comId = c.id;
			j.createTime = now();
			jobs.put(j.id, j);
		} else {
			j = jobs.get(posId);
			if (j == null || j.deleted || !j.comId.equals(c.id)) {
				return fail("职位不存在");
			}
		}
		j.fields = f;
		j.check = "2";
		return ok();
	}

	private Map<String, Object> deletePost(Map<String, String> p) {
		Job j = jobs.get(v(p, "pos_id"));
		if (j == null || j.deleted) {
			return fail("职位不存在");
		}
		j.deleted = true;
		return ok();
	}

	/** type 0 pauses the job, 1 puts it online again. */
	private Map<String, Object> operatePost(Map<String, String> p) {
		Job j = jobs.get(v(p, "posId"));
		if (j == null || j.deleted) {
			return fail("职位不存在");
		}
		j.check = i(p, "type", 0) == 0 ? "0" : "2";
		return ok();
	}

	/** fol_id: a '#' list of the company's applications to invite, remark: the invitation text. */
	private Map<String, Object> invitationFace(Map<String, String> p) {
		String comId = v(p, "com_id"), remark = v(p, "remark");
		int n = 0;
		for (String folId : v(p, "fol_id").split("#")) {
			Application a = applications.get(folId);
			if (a == null || !a.comId.equals(comId)) {
				continue;
			}
			Interview iv = a.interviewId == null ? null : interviews.get(a.interviewId);
			if (iv == null) {
				iv = new Interview();
				iv.id = nextId();
				iv.folId = a.id;
				iv.comId = a.comId;
				iv.posId = a.posId;
				interviews.put(iv.id, iv);
				a.interviewId = iv.id;
			}
			iv.remark = remark;
			iv.createTime = now();
			iv.faceStatus = "1";
			iv.empStatus = "0";
			iv.comDeleted = false;
			a.comRead = "1";
			a.status = "1";
			a.mesStatus = "2";
			a.message = "邀请面试";
			a.workerRead = "0";
			a.history.add(0, new String[] { "邀请面试：" + remark, now() });
			n++;
		}
		return n == 0 ? fail("请选择要邀请的简历") : ok();
	}

	/** POST TemId ("" makes a new one), Name, Value, comId. */
	private Map<String, Object> saveTemplate(Map<String, String> p) {
		Company c = companies.get(v(p, "comId"));
		if (c == null) {
			return fail("请先登录企业账号");
		}
		String temId = v(p, "TemId");
		Template t;
		if (temId.isEmpty()) {
			t = new Template();
			t.id = nextId();
			t.comId = c.id;
			templates.put(t.id, t);
		} else {
			t = templates.get(temId);
			if (t == null || !t.comId.equals(c.id)) {
				return fail("模板不存在");
			}
		}
		t.name = v(p, "Name");
		t.value = v(p, "Value");
		t.createTime = now();
		return ok();
	}

	private Map<String, Object> getTemplates(Map<String, String> p) {
		String comId = v(p, "comId");
		List<Object> rows = new ArrayList<Object>();
		for (Template t : newestFirst(templates.values())) {
			if (t.comId.equals(comId)) {
				rows.add(obj("id", t.id, "Template_name", t.name, "Template_value", t.value,
						"create_time", t.createTime, "comId", t.comId));
			}
		}
		return ok(obj("Data", page(rows, p)));
	}

	private Map<String, Object> deleteTemplate(Map<String, String> p) {
		return templates.remove(v(p, "TemId")) == null ? fail("模板不存在") : ok();
	}

	/** The company's outcome of an interview: type 0 协商中止, 1 未到场, 2 不合格, 3 已入职. */
	private Map<String, Object> updateFaceStatus(Map<String, String> p) {
		Interview iv = interviews.get(v(p, "facId"));
		int type = i(p, "type", -1);
		if (iv == null) {
			return fail("面试记录不存在");
		}
		if (type < 0 || type >= FACE_OUTCOMES.length) {
			return fail("面试状态有误");
		}
		Application a = applications.get(iv.folId);
		iv.faceStatus = type == 3 ? "4" : "5";
		iv.empStatus = type == 3 ? "0" : type == 1 ? "2" : "1";
		iv.outcome = type;
		iv.outcomeTime = now();
		a.mesStatus = type == 3 ? "4" : "5";
		a.status = "0";
		a.message = FACE_OUTCOMES[type];
		a.workerRead = "0";
		a.history.add(0, new String[] { FACE_OUTCOMES[type], now() });
		return ok();
	}

	/** folId: a '#' list of applications the company removes from its list. */
	private Map<String, Object> deleteByCompany(Map<String, String> p) {
		return markAll(v(p, "folId"), applications, a -> a.comDeleted = true);
	}

	/** facId: a '#' list of interviews the company removes from its list. */
	private Map<String, Object> deleteInterviews(Map<String, String> p) {
		return markAll(v(p, "facId"), interviews, iv -> iv.comDeleted = true);
	}

	/** The company has read an application; the worker sees it as 审核. */
	private Map<String, Object> updateCompanyRead(Map<String, String> p) {
		Application a = applications.get(v(p, "folId"));
		if (a == null) {
			return fail("记录不存在");
		}
		if ("0".equals(a.comRead)) {
			a.comRead = "1";
			if ("0".equals(a.mesStatus)) {
				a.mesStatus = "1";
				a.message = "企业已查看";
				a.workerRead = "0";
				a.history.add(0, new String[] { "企业已查看您的简历", now() });
			}
		}
		return ok();
	}

	// ---------------------------------------------------------------- 首页与职位

	/**
	 * Site 1 banners from online jobs whose company has a photo (else the operator's banners of
	 * data.json), Site 2 the operator's categories of data.json, then Site 3 recommendations: the
	 * newest online jobs. city "" means everywhere.
	 */
	private Map<String, Object> getRecommendJobInfo(Map<String, String> p) {
		String city = v(p, "city");
		List<Job> online = new ArrayList<Job>();
		for (Job j : onlineJobs()) {
			if (inCity(j, city)) {
				online.add(j);
			}
		}
		List<Object> rows = new ArrayList<Object>();
		for (Job j : online) {
			String logo = logo(companies.get(j.comId));
			if (logo != null && rows.size() < 5) {
				rows.add(recommend(j, logo, 1));
			}
		}
		if (rows.isEmpty()) {
			for (int k = 0; k < ref.banners.size(); k++) {
				JsonObject b = ref.banners.get(k).getAsJsonObject();
				rows.add(obj("id", k + 1, "Stitle", RefData.str(b, "Stitle"), "Mtitle", RefData.str(b, "Mtitle"),
						"img", "banner_" + (k + 1) + ".png", "Site", 1, "type", new ArrayList<Object>()));
			}
		}
		JsonArray categories = ref.root.getAsJsonArray("categories");
		for (int k = 0; k < categories.size(); k++) {
			JsonObject c = categories.get(k).getAsJsonObject();
			rows.add(obj("id", 100 + k + 1, "Stitle", RefData.str(c, "Stitle"), "Mtitle", "",
					"img", "category_" + (k + 1) + ".png", "Site", 2, "type", c.get("type")));
		}
		for (int k = 0; k < online.size() && k < 4; k++) {
			rows.add(recommend(online.get(k), logo(companies.get(online.get(k).comId)), 3));
		}
		return ok(obj("Data", rows));
	}

	/** Online jobs whose interview day is today or later (or not set); city "" or "全国" means everywhere. */
	private Map<String, Object> getTodayJobs(Map<String, String> p) {
		String city = v(p, "city");
		LocalDate today = LocalDate.now();
		List<Object> rows = new ArrayList<Object>();
		for (Job j : onlineJobs()) {
			LocalDate face = faceDate(j);
			if (inCity(j, city) && (face == null || !face.isBefore(today))) {
				rows.add(job(j));
			}
		}
		int pageNum = Math.max(1, parseInt(v(p, "page"), 1));
		return ok(obj("Data", slice(rows, pageNum, PAGE_SIZE)));
	}

	/**
	 * Online jobs, each non-empty filter applied: workplace (a city or province id), TypeS (welfare
	 * TypeS list, all required), salary, postype (work type group id), postype1 (work type t_id),
	 * keyword (title, company, duties or area).
	 */
	private Map<String, Object> getAllJobs(Map<String, String> p) {
		String workplace = v(p, "workplace"), salary = v(p, "salary"), tId = v(p, "postype1"),
				group = v(p, "postype"), keyword = v(p, "keyword");
		List<Integer> welfare = new ArrayList<Integer>();
		for (String t : v(p, "TypeS").split(",")) {
			if (!t.trim().isEmpty()) {
				welfare.add(parseInt(t.trim(), -1));
			}
		}
		List<Object> rows = new ArrayList<Object>();
		for (Job j : onlineJobs()) {
			RefData.Place place = place(j);
			String[] type = ref.workType(j.f(1));
			if (!workplace.isEmpty() && (place == null || !workplace.equals(place.id) && !workplace.equals(place.provinceId))) {
				continue;
			}
			if (!welfareTypes(j).containsAll(welfare) || !salary.isEmpty() && !salary.equals(j.f(7))) {
				continue;
			}
			if (!tId.isEmpty() && !tId.equals(j.f(1)) || !group.isEmpty() && (type == null || !group.equals(type[1]))) {
				continue;
			}
			if (!keyword.isEmpty() && !(j.f(0).contains(keyword) || companies.get(j.comId).name.contains(keyword)
					|| j.f(23).contains(keyword) || area(place).contains(keyword))) {
				continue;
			}
			rows.add(job(j));
		}
		return ok(obj("Data", page(rows, p)));
	}

	/** The job (its views counted), the company's other online jobs, similar jobs, its questions and welfare tags. */
	private Map<String, Object> getJobInfo(Map<String, String> p) {
		Job j = jobs.get(v(p, "pos_id"));
		if (j == null || j.deleted) {
			return fail("职位不存在");
		}
		j.views++;
		List<Object> other = new ArrayList<Object>(), maybe = new ArrayList<Object>(), asks = new ArrayList<Object>();
		RefData.Place place = place(j);
		for (Job o : onlineJobs()) {
			if (o == j) {
				continue;
			}
			if (o.comId.equals(j.comId)) {
				other.add(job(o));
			} else if (maybe.size() < 5 && (!j.f(1).isEmpty() && j.f(1).equals(o.f(1))
					|| place != null && place(o) != null && place.id.equals(place(o).id))) {
				maybe.add(job(o));
			}
		}
		for (Post post : newestFirst(posts.values())) {
			if ("0".equals(post.kind) && j.id.equals(post.jobId)) {
				asks.add(publish(post, true));
			}
		}
		return ok(obj("Data", list(job(j)), "OtherPosition", other, "MaybePosition", maybe, "PingJia", asks,
				"com_table", welfareTags(j)));
	}

	private Map<String, Object> applyFace(Map<String, String> p) {
		String userId = v(p, "userId");
		if (companies.containsKey(userId)) {
			return fail("企业账号不能申请职位");
		}
		Worker w = workers.get(userId);
		if (w == null) {
			return fail("请先登录");
		}
		Job j = jobs.get(v(p, "jobId"));
		if (j == null || j.deleted || !"2".equals(j.check)) {
			return fail("该职位已停止招聘");
		}
		for (Application a : applications.values()) {
			if (a.userId.equals(w.id) && a.posId.equals(j.id) && !a.workerDeleted) {
				return fail("您已申请过该职位");
			}
		}
		Application a = new Application();
		a.id = nextId();
		a.userId = w.id;
		a.posId = j.id;
		a.comId = j.comId;
		a.createTime = now();
		a.message = "已投递简历";
		a.history.add(new String[] { "投递简历", a.createTime });
		applications.put(a.id, a);
		return ok();
	}

	// ---------------------------------------------------------------- 信息发布

	/** The job-wanted board. */
	private Map<String, Object> getAllPublishInfo(Map<String, String> p) {
		List<Object> rows = new ArrayList<Object>();
		for (Post post : newestFirst(posts.values())) {
			if ("1".equals(post.kind)) {
				rows.add(publish(post, true));
			}
		}
		return ok(obj("Data", page(rows, p)));
	}

	/** kind "0": publishAskInfo, a question (about the job JobId when given); kind "1": publishAskInfo2, a job-wanted post. */
	private Map<String, Object> publishAsk(Map<String, String> p, String kind) {
		String userId = v(p, "userId"), jobId = v(p, "JobId");
		if (!isMember(userId)) {
			return fail("请先登录");
		}
		if (!jobId.isEmpty() && !jobs.containsKey(jobId)) {
			return fail("职位不存在");
		}
		addPost(userId, kind, v(p, "publishContent")).jobId = jobId;
		return ok();
	}

	/** A reply under the post parentid. */
	private Map<String, Object> publishReply(Map<String, String> p) {
		Post parent = posts.get(v(p, "parentid"));
		String userId = v(p, "userId");
		if (parent == null) {
			return fail("消息不存在");
		}
		if (!isMember(userId)) {
			return fail("请先登录");
		}
		addPost(userId, "2", v(p, "publishContent")).parentId = parent.id;
		return ok();
	}

	private boolean isMember(String id) {
		return workers.containsKey(id) || companies.containsKey(id);
	}

	/** Keeps a new post (kind "0" question, "1" job-wanted post, "2" reply) made now. */
	private Post addPost(String userId, String kind, String content) {
		Post post = new Post();
		post.id = nextId();
		post.userId = userId;
		post.kind = kind;
		post.content = content;
		post.createTime = now();
		posts.put(post.id, post);
		return post;
	}

	/** userId holds the message id (AppPublishCtr.sendGetMessageById): its replies, oldest first. */
	private Map<String, Object> getMessageById(Map<String, String> p) {
		Post parent = posts.get(v(p, "userId"));
		if (parent == null) {
			return fail("消息不存在");
		}
		List<Object> rows = new ArrayList<Object>();
		for (Post reply : repliesOf(parent)) {
			rows.add(publish(reply, false));
		}
		Collections.reverse(rows);
		return ok(obj("Data", rows));
	}

	// ---------------------------------------------------------------- the shapes of the replies

	/** AppUser of a worker (no com_* fields). */
	private Map<String, Object> user(Worker w) {
		return obj("type", "0", "user_id", w.id, "user_login_account", w.mobile, "user_mobile", w.mobile,
				"user_name", w.name, "user_talk", w.talk, "user_avatar_url", w.avatar, "create_time", w.createTime,
				"Score", score(w));
	}

	/** AppUser of a company. */
	private Map<String, Object> user(Company c) {
		return obj("type", "1", "com_id", c.id, "user_login_account", c.account, "user_name", c.contact,
				"com_name", c.name, "com_email", c.email, "com_mobile", c.mobile, "com_upload_file", c.licence,
				"user_avatar_url", logo(c), "create_time", c.createTime);
	}

	private Map<String, Object> resume(Worker w) {
		return obj("user_name", w.name, "resume_mobile", w.mobile, "resume_sexy", w.resume.sex,
				"resume_birthdate", w.resume.birthdate, "resume_permanent_address", w.resume.census,
				"resume_stay_address", w.resume.stay, "resume_expected_workplace", w.resume.expectedPlace,
				"resume_expected_position", w.resume.expectedPosition, "resume_workstate", w.resume.workState,
				"resume_is_married", w.resume.married);
	}

	/** AppCompanyInfo; industry and scale as names (the screens show them as they come). */
	private Map<String, Object> companyInfo(Company c) {
		String industry = ref.industryName(c.industry), scale = RefData.itemName(ref.comScales, c.scale);
		String[] point = mapPoint(ref.findPlace(c.address));
		return obj("com_id", c.id, "com_name", c.name, "com_contact", c.contact, "com_mobile", c.mobile,
				"com_industry_code", industry != null ? industry : c.industry, "com_scale", scale != null ? scale : c.scale,
				"com_address", c.address, "com_introduction", c.introduction, "com_map_x", point[0], "com_map_y", point[1],
				"com_property_type", "", "com_img_logo", logo(c), "ImgPath", logo(c), "create_time", c.createTime);
	}

	/** The Value of getCompanyInfo and saveMyPubCompanyInfo. */
	private Map<String, Object> companyValue(Company c) {
		List<Object> positions = new ArrayList<Object>(), photos = new ArrayList<Object>();
		Set<String> names = new LinkedHashSet<String>();
		List<Object> tags = new ArrayList<Object>();
		for (Job j : onlineJobsOf(c.id)) {
			positions.add(job(j));
			for (Object tag : welfareTags(j)) {
				if (names.add((String) ((Map<?, ?>) tag).get("ItemName"))) {
					tags.add(tag);
				}
			}
		}
		for (Photo photo : c.photos) {
			photos.add(obj("id", photo.id, "path", photo.path));
		}
		return obj("Data", list(companyInfo(c)), "CompanyPosition", positions, "prop", new ArrayList<Object>(),
				"comtab", tags, "ImgPath", photos);
	}

	/** AppJob: option ids shown by their names. */
	private Map<String, Object> job(Job j) {
		Company c = companies.get(j.comId);
		String[] type = ref.workType(j.f(1));
		LocalDate face = faceDate(j);
		String other = j.f(22);
		String experience = ref.option("experience", j.f(21));
		if (!experience.isEmpty()) {
			other = "经验要求：" + experience + (other.isEmpty() ? "" : "\n" + other);
		}
		String logo = logo(c);
		List<String> welfare = new ArrayList<String>();
		for (Object tag : welfareTags(j)) {
			welfare.add((String) ((Map<?, ?>) tag).get("ItemName"));
		}
		String applied = String.valueOf(applicationsOf(j.id));
		RefData.Place place = place(j);
		String[] point = mapPoint(place);
		return obj("pos_id", j.id, "com_id", j.comId, "com_name", c.name, "com_img_logo", logo,
				"Company", c.introduction, "com_map_x", point[0], "com_map_y", point[1], "create_time", j.createTime,
				"pos_name", j.f(0), "JobType", type != null ? type[2] : ref.defaultJobType,
				"face_time", j.f(2), "daoji_time", face == null ? 0 : (int) ChronoUnit.DAYS.between(LocalDate.now(), face),
				"fac_place", j.f(3), "pos_person_count", j.f(4), "pos_property", ref.option("post", j.f(5)),
				"pos_worktime", j.f(6), "pos_salary", j.f(7), "shiyongqi", ref.option("train", j.f(8)),
				"pos_salaryStructure", j.f(9), "pos_discount", j.f(10), "FuLi", String.join(",", welfare),
				"pos_stay_type", ref.option("stay", j.f(11)), "pos_repast_type", ref.option("dining", j.f(12)),
				"pos_environment", ref.options("workEvn", j.f(13)), "pos_age", j.f(14),
				"xueli", ref.option("education", j.f(15)), "pos_sexy", ref.option("sex", j.f(16)),
				"pos_hukou", ref.placeText(j.f(17)), "pos_language", ref.option("language", j.f(18)),
				"pos_marry", ref.option("marry", j.f(19)), "pos_eye", ref.option("sight", j.f(20)),
				"other", other, "pos_describe", j.f(23), "pos_train", ref.option("isTrain", j.f(24)),
				"pos_workplace", j.f(25), "Area", area(place), "pos_bm", applied, "BaoMing", applied,
				"FxUrl", workUrl + "getJobInfo?pos_id=" + j.id, "FxIcon", logo == null ? null : imageUrl + logo);
	}

	/** AppApplyJob: id is the interview id (the application id before an invitation), fol_id the application id. */
	private Map<String, Object> applyJob(Application a) {
		Job j = jobs.get(a.posId);
		List<Object> faceData = new ArrayList<Object>();
		for (String[] h : a.history) {
			faceData.add(obj("value", h[0], "create_time", h[1]));
		}
		return obj("id", a.interviewId == null ? a.id : a.interviewId, "fol_id", a.id, "user_id", a.userId,
				"com_id", a.comId, "pos_id", a.posId, "create_time", a.createTime, "Status", a.status,
				"IsRead", a.workerRead, "Message", a.message, "MesStatus", a.mesStatus, "faceData", faceData,
				"pos_name", j.f(0), "pos_salary", j.f(7), "pos_describe", j.f(23),
				"pos_bm", String.valueOf(applicationsOf(j.id)), "com_name", companies.get(a.comId).name);
	}

	/** AppCompanyResume of an application (id = fol_id) or of its interview (id = interview id). */
	private Map<String, Object> companyResume(Application a, Interview iv) {
		Worker w = workers.get(a.userId);
		Job j = jobs.get(a.posId);
		String[] type = ref.workType(w.resume.expectedPosition);
		return obj("id", iv != null ? iv.id : a.id, "fol_id", a.id, "fol_is_read", a.comRead,
				"create_time", iv != null ? iv.createTime : a.createTime,
				"fac_face_status", iv != null ? iv.faceStatus : null, "fac_emp_status", iv != null ? iv.empStatus : null,
				"user_name", w.name, "user_login_account", w.mobile, "user_avatar_url", w.avatar,
				"t_name", type != null ? type[0] : "", "resume_permanent_address", ref.placeText(w.resume.census),
				"resume_stay_address", w.resume.stay, "pos_name", j.f(0), "pos_salary", j.f(7));
	}

	/** AppPublish; a reply names its author in new_user and user_name. */
	private Map<String, Object> publish(Post post, boolean withReplies) {
		Worker w = workers.get(post.userId);
		Company c = companies.get(post.userId);
		String name = w != null ? (w.name.isEmpty() ? w.mobile : w.name) : c != null ? (c.name.isEmpty() ? c.account : c.name) : "";
		Map<String, Object> row = obj("id", post.id, "user_id", post.userId, "user_name", name, "new_user", name,
				"user_avatar_url", w != null ? w.avatar : logo(c), "new_type", post.kind, "new_value", post.content,
				"create_time", post.createTime, "remark", "0".equals(post.kind) ? "1" : "0");
		if (w != null) {
			row.put("resume_sexy", w.resume.sex);
			row.put("resume_age", age(w.resume.birthdate));
		}
		if (withReplies) {
			List<Object> replies = new ArrayList<Object>();
			boolean answered = false;
			for (Post reply : repliesOf(post)) {
				replies.add(publish(reply, false));
				answered |= !reply.userId.equals(post.userId);
			}
			row.put("replyInfo", replies);
			row.put("huifu", answered ? "1" : "0");
		}
		return row;
	}

	private Map<String, Object> recommend(Job j, String img, int site) {
		return obj("id", parseInt(j.id, 0), "Stitle", j.f(0), "Mtitle", companies.get(j.comId).name, "img", img,
				"Site", site, "type", list(obj("type", "pos_id", "value", j.id), obj("type", "com_id", "value", j.comId)));
	}

	/** GetPosT: the work types without the server's own JobType key. */
	private List<Object> skills() {
		List<Object> rows = new ArrayList<Object>();
		for (JsonElement e : ref.skills) {
			JsonObject s = e.getAsJsonObject();
			rows.add(obj("id", RefData.str(s, "id"), "name", RefData.str(s, "name"), "pos_t", s.get("pos_t")));
		}
		return rows;
	}

	// ---------------------------------------------------------------- derived values

	private List<Job> onlineJobs() {
		List<Job> list = new ArrayList<Job>();
		for (Job j : newestFirst(jobs.values())) {
			if (!j.deleted && "2".equals(j.check)) {
				list.add(j);
			}
		}
		return list;
	}

	private List<Job> onlineJobsOf(String comId) {
		List<Job> list = new ArrayList<Job>();
		for (Job j : onlineJobs()) {
			if (j.comId.equals(comId)) {
				list.add(j);
			}
		}
		return list;
	}

	private List<Object> jobNames(String comId) {
		List<Object> rows = new ArrayList<Object>();
		for (Job j : newestFirst(jobs.values())) {
			if (j.comId.equals(comId) && !j.deleted) {
				rows.add(obj("pos_id", j.id, "pos_name", j.f(0)));
			}
		}
		return rows;
	}

	private int applicationsOf(String posId) {
		int n = 0;
		for (Application a : applications.values()) {
			n += a.posId.equals(posId) ? 1 : 0;
		}
		return n;
	}

	private int applicationsOfCompany(String comId) {
		int n = 0;
		for (Application a : applications.values()) {
			n += a.comId.equals(comId) ? 1 : 0;
		}
		return n;
	}

	private int hiredOf(String posId) {
		int n = 0;
		for (Interview iv : interviews.values()) {
			n += iv.posId.equals(posId) && "4".equals(iv.faceStatus) ? 1 : 0;
		}
		return n;
	}

	private List<Post> repliesOf(Post parent) {
		List<Post> list = new ArrayList<Post>();
		for (Post post : newestFirst(posts.values())) {
			if ("2".equals(post.kind) && parent.id.equals(post.parentId)) {
				list.add(post);
			}
		}
		return list;
	}

	/** The place of a job: the first city (or province) named in its work address, else the company address, else the interview place. */
	private RefData.Place place(Job j) {
		RefData.Place p = ref.findPlace(j.f(25));
		if (p == null) {
			p = ref.findPlace(companies.get(j.comId).address);
		}
		return p != null ? p : ref.findPlace(j.f(3));
	}

	/** {longitude, latitude} of the place's centre (data.json points): com_map_x and com_map_y; "" when unknown. */
	private String[] mapPoint(RefData.Place p) {
		JsonElement e = p == null ? null : ref.root.getAsJsonObject("points").get(p.id);
		if (e == null) {
			return new String[] { "", "" };
		}
		String[] latLng = e.getAsString().split(",");
		return new String[] { latLng[1], latLng[0] };
	}

	private static String area(RefData.Place p) {
		return p == null ? "" : p.name;
	}

	private boolean inCity(Job j, String city) {
		if (city.isEmpty() || "全国".equals(city)) {
			return true;
		}
		RefData.Place p = place(j);
		return p != null && (city.equals(p.name) || city.equals(p.provinceName));
	}

	/** Welfare entries (TypeS, ItemName) named whole in the job's welfare text or by its stay and dining types. */
	private List<Object> welfareTags(Job j) {
		Set<String> named = new LinkedHashSet<String>(Arrays.asList(j.f(10).split("[\\s,，、;；]+")));
		named.add(ref.option("stay", j.f(11)));
		named.add(ref.option("dining", j.f(12)));
		List<Object> tags = new ArrayList<Object>();
		for (JsonElement e : ref.welfare) {
			JsonObject w = e.getAsJsonObject();
			if (named.contains(RefData.str(w, "ItemName"))) {
				tags.add(obj("TypeS", w.get("TypeS").getAsInt(), "ItemName", RefData.str(w, "ItemName")));
			}
		}
		return tags;
	}

	private Set<Integer> welfareTypes(Job j) {
		Set<Integer> set = new LinkedHashSet<Integer>();
		for (Object tag : welfareTags(j)) {
			set.add((Integer) ((Map<?, ?>) tag).get("TypeS"));
		}
		return set;
	}

	/** The day of face_time ("yyyy-M-d H:m" from SelectFaceTimePopupWindow), or null. */
	private static LocalDate faceDate(Job j) {
		String day = j.f(2).trim().split(" ")[0];
		try {
			return day.isEmpty() ? null : LocalDate.parse(day, DAY);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	/** Age in years of a "yyyy-M-d" birthdate; "" when unset. */
	private static String age(String birthdate) {
		try {
			return birthdate.isEmpty() ? ""
					: String.valueOf(Period.between(LocalDate.parse(birthdate, DAY),
							LocalDate.now()).getYears());
		} catch (DateTimeParseException e) {
			return "";
		}
	}

	/** The worker's reputation events, newest first: the outcomes of its interviews that data.json scores. */
	private List<Map<String, Object>> reputationOf(Worker w) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Interview iv : newestFirst(interviews.values())) {
			for (JsonElement e : ref.reputation) {
				JsonObject r = e.getAsJsonObject();
				if (r.get("type").getAsInt() == iv.outcome && applications.get(iv.folId).userId.equals(w.id)) {
					list.add(obj("score", RefData.str(r, "score"), "create_time", iv.outcomeTime, "value", RefData.str(r, "value")));
				}
			}
		}
		return list;
	}

	/** The base of data.json plus the worker's events, kept within 0..100 (a progress bar). */
	private int score(Worker w) {
		int score = ref.reputationBase;
		for (Map<String, Object> e : reputationOf(w)) {
			score += parseInt((String) e.get("score"), 0);
		}
		return Math.max(0, Math.min(100, score));
	}

	/** The company's logo: its first photo, or null. */
	private static String logo(Company c) {
		return c == null || c.photos.isEmpty() ? null : c.photos.get(0).path;
	}

	private static String systemAvatar(String sysId) {
		return "sys_avatar_" + sysId + ".png";
	}

	private Worker workerByMobile(String mobile) {
		for (Worker w : workers.values()) {
			if (w.mobile.equals(mobile)) {
				return w;
			}
		}
		return null;
	}

	private Company companyByAccount(String account) {
		for (Company c : companies.values()) {
			if (c.account.equals(account)) {
				return c;
			}
		}
		return null;
	}

	private String newCode(String account, boolean company) {
		Code c = new Code();
		c.code = String.format("%06d", random.nextInt(1000000));
		c.company = company;
		codes.put(account, c);
		return c.code;
	}

	/** Base64 of the app's bitmap2StrByBase64 (line breaks stripped); null when it is none. */
	private static byte[] decode(String base64) {
		String s = base64.replaceAll("\\s", "");
		try {
			return s.isEmpty() ? null : Base64.getDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** Keeps the image, served at /UploadFile/name; returns the name. */
	private String storeImage(String base, byte[] data) {
		String ext = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' ? ".png"
				: data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 ? ".jpg"
				: data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' ? ".gif" : ".img";
		images.put(base + ext, data);
		return base + ext;
	}

	private static String hash(String password) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- small helpers

	private String nextId() {
		return String.valueOf(++seq);
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private static <T> List<T> newestFirst(Iterable<T> values) {
		List<T> list = new ArrayList<T>();
		for (T t : values) {
			list.add(t);
		}
		Collections.reverse(list);
		return list;
	}

	/** pageNum (1-based) of totalCount rows. */
	private static List<Object> page(List<Object> rows, Map<String, String> p) {
		return slice(rows, Math.max(1, i(p, "pageNum", 1)), Math.max(1, i(p, "totalCount", PAGE_SIZE)));
	}

	private static List<Object> slice(List<Object> rows, int pageNum, int size) {
		int from = Math.min(rows.size(), (pageNum - 1) * size);
		return new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	private static String v(Map<String, String> p, String key) {
		String s = p.get(key);
		return s == null ? "" : s;
	}

	private static int i(Map<String, String> p, String key, int def) {
		return parseInt(v(p, key), def);
	}

	private static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** An ordered map from key, value pairs; null values are left out of the reply. */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int k = 0; k < kv.length; k += 2) {
			m.put((String) kv[k], kv[k + 1]);
		}
		return m;
	}

	private static List<Object> list(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	static Map<String, Object> ok() {
		return obj("isSuccess", "true");
	}

	static Map<String, Object> ok(Map<String, Object> value) {
		return obj("isSuccess", "true", "Value", value);
	}

	static Map<String, Object> fail(String message) {
		return obj("isSuccess", "false", "Message", message);
	}

	// ---------------------------------------------------------------- the state, read by JobServer's accessors

	/** The code last "sent" by SMS to a mobile or by mail for a company account and not yet used, or null. */
	synchronized String sentCode(String account) {
		Code c = codes.get(account);
		return c == null ? null : c.code;
	}

	synchronized List<Worker> workers() {
		return new ArrayList<Worker>(workers.values());
	}

	synchronized List<Company> companies() {
		return new ArrayList<Company>(companies.values());
	}

	synchronized List<Job> jobs() {
		return new ArrayList<Job>(jobs.values());
	}

	synchronized List<Application> applications() {
		return new ArrayList<Application>(applications.values());
	}

	synchronized List<Interview> interviews() {
		return new ArrayList<Interview>(interviews.values());
	}

	synchronized List<Template> templates() {
		return new ArrayList<Template>(templates.values());
	}

	synchronized List<Post> posts() {
		return new ArrayList<Post>(posts.values());
	}

	synchronized List<Edition> editions() {
		return new ArrayList<Edition>(editions);
	}

	/** The bytes served at /UploadFile/name, or null. */
	synchronized byte[] image(String name) {
		return images.get(name);
	}
}
