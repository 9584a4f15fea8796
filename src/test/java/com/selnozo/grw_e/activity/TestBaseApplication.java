package com.selnozo.grw_e.activity;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

import com.selnozo.grw_e.Robo;

import server.JobServer;

/**
 * The application that Robolectric (this app's host here) creates in place of BaseApplication in
 * tests and in the start: it first starts the replacement server, so that Const points at it.
 * After each test it lets the requests that the test's screens left running reply, so that no
 * reply lands in the next test, and brings a server that the test took down back up.
 */
public class TestBaseApplication extends BaseApplication implements TestLifecycleApplication {

	@Override
	public void onCreate() {
		JobServer.startInProcess();
		Robo.countRequests();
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
		Robo.settle();
		Robo.server().down = false;
	}
}
