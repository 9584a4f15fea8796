package com.selnozo.grw_e.activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.TestLifecycleApplication;

import com.loopj.android.http.AsyncHttpClient;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.utils.net.HttpUtil;

import server.JobServer;

/**
 * The application that Robolectric (this app's host here) creates in place of BaseApplication in
 * tests and in the start: it first starts the replacement server, so that Const points at it.
 * After each test it lets the requests that the test's screens left running reply, so that no
 * reply lands in the next test.
 */
public class TestBaseApplication extends BaseApplication implements TestLifecycleApplication {

	@Override
	public void onCreate() {
		JobServer.startInProcess();
		super.onCreate();
	}

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		try {
			Field client = HttpUtil.class.getDeclaredField("client");
			client.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
			Robo.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
