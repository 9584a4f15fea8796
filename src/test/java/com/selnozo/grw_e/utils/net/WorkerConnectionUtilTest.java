/*
 * Sends real request objects through WorkerConnectionUtil.getUrl to the fake server and records
 * what reaches the listener. Replies come back asynchronously, so send blocks with waitFor until
 * the listener has been called a given number of times. A request with caching on can call the
 * listener twice, first with the cached reply and then with the network one.
 */
package com.selnozo.grw_e.utils.net;

import static com.selnozo.grw_e.Robo.server;
import static com.selnozo.grw_e.Robo.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selnozo.grw_e.listener.ApiRequestListener;
import com.selnozo.grw_e.webservices.AppApiRequest;
import com.selnozo.grw_e.webservices.AppApiResponse;
import com.selnozo.grw_e.webservices.AppLoginRequest;
import com.selnozo.grw_e.webservices.AppLoginResponse;
import com.selnozo.grw_e.webservices.AppProvinceCityRequest;
import com.selnozo.grw_e.webservices.AppRegisterWorkerRequest;

@RunWith(RobolectricTestRunner.class)
public class WorkerConnectionUtilTest {

	/** Records each callback as "ok:<raw>" or "fail:<message>", with the responses. */
	static class Recorder implements ApiRequestListener {
		/**
		 * Callbacks in arrival order; responses grows only in onSuccess, so its indexes drift from
		 * those of calls after any failure.
		 */
		final List<String> calls = new ArrayList<String>();
		final List<AppApiResponse> responses = new ArrayList<AppApiResponse>();

		@Override
		public void onSuccess(AppApiResponse response, AppApiRequest request, String raw) {
			calls.add("ok:" + raw);
			responses.add(response);
		}

		@Override
		public void onFailure(String errMsg, AppApiRequest request) {
			calls.add("fail:" + errMsg);
		}
	}

	private Recorder send(AppApiRequest request, boolean cache, int replies) {
		final Recorder r = new Recorder();
		WorkerConnectionUtil.getUrl(request, r, cache);
		waitFor(() -> r.calls.size() >= replies);
		return r;
	}

	private void register(String mobile, String name, String pwd) {
		AppRegisterWorkerRequest reg = new AppRegisterWorkerRequest();
		reg.userTel = mobile;
		reg.username = name;
		reg.password = pwd;
		assertTrue(send(reg, false, 1).calls.get(0).startsWith("ok:"));
	}

	@Test
	public void hashJoinedChineseValueArrivesWholeAndReplyIsUnwrapped() {
		// The name mixes a hash, spaces and URL-reserved characters, yet it must be stored unsplit
		// and come back intact in the login reply.
		register("13800000101", "李#四 a&b=c+d", "secret1");
		assertTrue(server().workers().stream().anyMatch(w -> w.name.equals("李#四 a&b=c+d")));

		AppLoginRequest login = new AppLoginRequest();
		login.username = "13800000101";
		login.password = "secret1";
		login.type = 0;
		Recorder r = send(login, false, 1);
		AppLoginResponse resp = (AppLoginResponse) r.responses.get(0);
		assertEquals("李#四 a&b=c+d", resp.Data.get(0).user_name);
	}

	@Test
	public void refusalReachesOnFailureWithItsMessage() {
		register("13800000102", "王五", "secret1");
		AppLoginRequest login = new AppLoginRequest();
		login.username = "13800000102";
		login.password = "wrong";
		Recorder r = send(login, false, 1);
		assertEquals("fail:密码错误", r.calls.get(0));
	}

	@Test
	public void cachedReplyComesBeforeTheNetworkOne() {
		// Nothing is cached yet, so the first request gets only the network reply: one call.
		assertEquals(1, send(new AppProvinceCityRequest(), true, 1).calls.size());
		Recorder second = send(new AppProvinceCityRequest(), true, 2);
		// The second request gets the cached reply first, reported with an empty raw string, then
		// the network reply with its raw JSON.
		assertEquals("ok:", second.calls.get(0));
		assertTrue(second.calls.get(1).contains("\"isSuccess\":\"true\""));
		assertTrue(second.responses.get(0) != null);
	}

	@Test
	public void networkFailureReachesOnFailure() {
		// down makes the fake server fail, and getUrl reports its fixed network message.
		server().down = true;
		assertEquals("fail:网络可能出问题，请重试!", send(new AppProvinceCityRequest(), false, 1).calls.get(0));
	}
}
