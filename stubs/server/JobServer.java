/*
 * The replacement of the job-board web service (a stand-in; not the real service) that the app
 * calls at Const.BASE_WORK_URL. Plain HTTP on the JDK's com.sun.net.httpserver:
 *   GET  /WebService/JobApp.asmx/<method>?<request fields>   (POST with form fields for the uploads,
 *        AppEdition and AddFaceDemo), answered with HTTP 200 and
 *        <string xmlns="http://app-vendor.example/App">{"isSuccess":…,"Value"|"Message":…}</string>
 *   GET  /UploadFile/<name>   the uploaded and the operator's images (Const.BASE_IMAGE_URL).
 * Run alone:  java -cp <classes>:gson-2.10.1.jar server.JobServer 8086
 * In a test or the app's start:  JobServer.startInProcess()
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import server.Store.Application;
import server.Store.Company;
import server.Store.Edition;
import server.Store.Interview;
import server.Store.Job;
import server.Store.Post;
import server.Store.Template;
import server.Store.Worker;

public class JobServer {

	public static final String WORK_PATH = "/WebService/JobApp.asmx/";
	public static final String IMAGE_PATH = "/UploadFile/";
	public static final String BASE_PATH = "/1.0/";
	/** The wrapper WorkerConnectionUtil looks for (HEAD_STR … HEAD_END, nothing after it). */
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"
			+ "<string xmlns=\"http://app-vendor.example/App\">";
	private static final String END = "</string>";

	private static JobServer inProcess;

	/** While true, every API call is answered 503, as by a service that is down (tests of failed requests). */
	public volatile boolean down;

	private final HttpServer http;
	private final JobBoard board;
	/** Gson escapes < > & in strings, so no text can close the wrapper early. */
	private final Gson gson = new Gson();

	public JobServer(String host, int port) throws IOException {
		board = new JobBoard(RefData.load());
		http = HttpServer.create(new InetSocketAddress(host, port), 0);
		board.setUrls(workUrl(), imageUrl());
		http.createContext(WORK_PATH, this::api);
		http.createContext(IMAGE_PATH, this::image);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "JobServer");
			t.setDaemon(true);
			return t;
		}));
	}

	/** args[0]: the port (default 8086). Prints the addresses and keeps serving. */
	public static void main(String[] args) throws IOException {
		JobServer s = new JobServer("0.0.0.0", args.length > 0 ? Integer.parseInt(args[0]) : 8086);
		s.http.start();
		System.out.println("JobServer（招聘网服务的替身）已启动: " + s.workUrl());
		System.out.println("  图片: " + s.imageUrl());
		System.out.println("  让应用使用它: -Dgrw_e.work_url=" + s.workUrl() + " -Dgrw_e.image_url=" + s.imageUrl()
				+ " -Dgrw_e.base_url=" + s.baseUrl());
	}

	/**
	 * Starts one server per class loader on 127.0.0.1 on a free port (a second call returns the
	 * running one) and points the app's Const addresses at it through the system properties
	 * grw_e.work_url, grw_e.image_url and grw_e.base_url (read when Const is first loaded).
	 */
	public static synchronized JobServer startInProcess() {
		if (inProcess == null) {
			final JobServer s;
			try {
				s = new JobServer("127.0.0.1", 0);
			} catch (IOException e) {
				throw new IllegalStateException("JobServer: " + e.getMessage(), e);
			}
			// Started from a daemon thread, so its dispatcher thread is a daemon too and does not
			// keep the JVM alive.
			Thread starter = new Thread(s.http::start, "JobServer-start");
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			System.setProperty("grw_e.work_url", s.workUrl());
			System.setProperty("grw_e.image_url", s.imageUrl());
			System.setProperty("grw_e.base_url", s.baseUrl());
			inProcess = s;
		}
		return inProcess;
	}

	private void api(HttpExchange ex) throws IOException {
		try {
			if (down) {
				ex.sendResponseHeaders(503, -1);
				return;
			}
			String path = ex.getRequestURI().getPath();
			String method = path.substring(path.indexOf(WORK_PATH) + WORK_PATH.length());
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
				parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			}
			Map<String, Object> reply;
			try {
				reply = board.handle(method, params);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = JobBoard.fail("服务器出错，请重试");
			}
			byte[] body = (HEAD + gson.toJson(reply) + END).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		} finally {
			ex.close();
		}
	}

	private void image(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.indexOf(IMAGE_PATH) + IMAGE_PATH.length());
			byte[] data = board.image(name);
			if (data == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
					: name.endsWith(".gif") ? "image/gif" : "application/octet-stream";
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, data.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(data);
			}
		} finally {
			ex.close();
		}
	}

	/** Adds the pairs of an application/x-www-form-urlencoded text (UTF-8). */
	private static void parseForm(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Const.BASE_WORK_URL for this server. */
	public String workUrl() {
		return "http://127.0.0.1:" + port() + WORK_PATH;
	}

	/** Const.BASE_IMAGE_URL for this server. */
	public String imageUrl() {
		return "http://127.0.0.1:" + port() + IMAGE_PATH;
	}

	/** Const.BASE_URL for this server (only the app's unused ConnectionUtil would call it). */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + BASE_PATH;
	}

	// ---------------------------------------------------------------- for tests: the state, read plainly

	/** The code last "sent" by SMS to a mobile (SendMessage) or by mail for a company account (SendEmail), not yet used; or null. */
	public String sentCode(String mobileOrAccount) {
		return board.sentCode(mobileOrAccount);
	}

	public List<Worker> workers() {
		return board.workers();
	}

	public List<Company> companies() {
		return board.companies();
	}

	public List<Job> jobs() {
		return board.jobs();
	}

	public List<Application> applications() {
		return board.applications();
	}

	public List<Interview> interviews() {
		return board.interviews();
	}

	public List<Template> templates() {
		return board.templates();
	}

	public List<Post> posts() {
		return board.posts();
	}

	public List<Edition> editions() {
		return board.editions();
	}

	/** The bytes served at /UploadFile/name, or null. */
	public byte[] image(String name) {
		return board.image(name);
	}
}
