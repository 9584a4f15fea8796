/*
 * Part of the replacement of the job-board web service (a stand-in; not the real service).
 * The records the service keeps in memory. Ids come from one sequence, so a member id names
 * either a worker or a company, never both.
 */
package server;

import java.util.ArrayList;
import java.util.List;

public final class Store {

	private Store() {
	}

	public static class Worker {
		public String id, mobile, passwordHash, name = "", talk = "", createTime;
		/** Image name under /UploadFile/, or null. */
		public String avatar;
		public final Resume resume = new Resume();
	}

	/** One per worker; ids as the client sends them, "" when unset. */
	public static class Resume {
		public String sex = "", birthdate = "", census = "", stay = "", expectedPlace = "",
				expectedPosition = "", workState = "", married = "";
	}

	public static class Company {
		public String id, account, passwordHash, email = "", contact = "", mobile = "", name = "",
				address = "", introduction = "", createTime;
		/** Sub-industry and scale ids, or the text sent when it names neither. */
		public String industry = "", scale = "";
		/** Image name of the business licence, or null. */
		public String licence;
		public final List<Photo> photos = new ArrayList<Photo>();
	}

	public static class Photo {
		public String id, path;
	}

	public static class Job {
		public String id, comId, createTime;
		/** The 26 '#'-separated fields of saveMyPost, in the order PostJobActivity sends them. */
		public String[] fields;
		/** pos_check_type: "0" paused, "1" under review, "2" online, "3" rejected. */
		public String check;
		public boolean deleted;
		public int views;

		public String f(int i) {
			return fields[i];
		}
	}

	/** An application (fol) of a worker to a job. */
	public static class Application {
		public String id, userId, posId, comId, createTime;
		/** Company side read flag (fol_is_read) and worker side read flag (IsRead). */
		public String comRead = "0", workerRead = "1";
		public boolean comDeleted, workerDeleted;
		/** Status "1": an invitation waits for the worker's answer. */
		public String status = "0", message, mesStatus = "0";
		/** History shown as faceData, newest first: {value, create_time}. */
		public final List<String[]> history = new ArrayList<String[]>();
		/** Id of its interview, or null. */
		public String interviewId;
	}

	/** An interview (face) made by an invitation. */
	public static class Interview {
		public String id, folId, comId, posId, remark, createTime;
		/** fac_face_status "1" invited, "4" hired, "5" not hired; fac_emp_status "0" hired/pending, "1" ended, "2" missing. */
		public String faceStatus = "1", empStatus = "0";
		public boolean comDeleted;
		/** The company's outcome (UpdateFaceStatus type; -1 none yet) and when it was set. */
		public int outcome = -1;
		public String outcomeTime;
	}

	public static class Template {
		public String id, comId, name, value, createTime;
	}

	/** A post: kind "0" a question about a job, "1" a job-wanted post, "2" a reply under parentId. */
	public static class Post {
		public String id, userId, kind, jobId = "", parentId = "", content, createTime;
	}

	/** A verification code "sent" by SMS (to a worker mobile) or by mail (for a company account). */
	public static class Code {
		public String code;
		public boolean company;
	}

	/** An install reported by AppEdition. */
	public static class Edition {
		public String code, edition, time;
	}
}
