/*
 * Checks what the company's "me" tab shows after registration: account, email and mobile. Each of
 * its six rows starts its own screen, identified by the started intent's class. Logout must be
 * confirmed, after which the cached member is cleared and the main screen returns to its home tab.
 */
package com.selnozo.grw_e.company;

import static com.selnozo.grw_e.Robo.tap;
import static com.selnozo.grw_e.Robo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.utils.MemoryCache;

/** The company's "me" tab of the main screen: its account, its rows and the logout. */
@RunWith(RobolectricTestRunner.class)
public class CompanyMeTabTest {

	@Test
	public void meTabShowsTheCompanyOpensEachScreenAndLogsOut() {
		String account = "me" + Robo.newMobile();
		String mobile = Robo.company(account).com_mobile;
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		assertEquals(account, text(main.findViewById(R.id.comNameIdTvId)));
		assertEquals(account + "@mail.example", text(main.findViewById(R.id.emailAuthTvId)));
		assertEquals(mobile, text(main.findViewById(R.id.mobileAuthTvId)));

		// rows and screens are parallel arrays: tapping row i must start screen i.
		int[] rows = { R.id.receiveResumeICId, R.id.faceResumeICId, R.id.sendPostICId, R.id.meCompanyICId,
				R.id.mePhotoICId, R.id.settingICId };
		String[] screens = { "MyReceiveResumeActivity", "MyFaceResumeActivity", "PostJobResumeActivity",
				"MyCompanyActivity", "CompanyImageActivity", "ModifyPasswrodActivity" };
		for (int i = 0; i < rows.length; i++) {
			tap(main, rows[i]);
			Intent started = Robo.nextIntent();
			// getShortClassName drops the app's package, leaving a name that begins with
			// .activity.
			assertEquals(".activity." + screens[i], started.getComponent().getShortClassName());
		}

		tap(main, R.id.logoutTvId);
		// Logout asks for confirmation first, and Desk.confirm answers that dialog.
		Desk.confirm("确认登出吗？");
		assertEquals("已退出登录", Robo.toast());
		assertFalse(MemoryCache.getInstance().isRegisterUser());
		assertEquals("首页", text(main.findViewById(R.id.tabHome).findViewById(R.id.mmdTabTvId)));
	}
}
