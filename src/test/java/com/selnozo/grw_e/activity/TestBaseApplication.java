package com.selnozo.grw_e.activity;

import server.JobServer;

/**
 * The application that Robolectric (this app's host here) creates in place of BaseApplication in
 * tests and in the start: it first starts the replacement server, so that Const points at it.
 */
public class TestBaseApplication extends BaseApplication {

	@Override
	public void onCreate() {
		JobServer.startInProcess();
		super.onCreate();
	}
}
