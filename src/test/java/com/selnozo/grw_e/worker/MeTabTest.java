/*
 * Checks the worker's "me" tab on MainBrowserActivity. The name, signature and reputation it shows
 * must come from the server's reply, not from the member cached at login. The signature is edited
 * through SignActivity, and a picture chosen in SystemImageActivity becomes the avatar on both the
 * server and the cache. Native graphics on the class let Me.shows read the avatar's pixels.
 */
package com.selnozo.grw_e.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.activity.SignActivity;
import com.selnozo.grw_e.activity.SystemImageActivity;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.service.AppWorkerCtr;
import com.selnozo.grw_e.utils.MemoryCache;

/** The worker's "me" tab, the signature, a system avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest {

	@Test
	public void meTabShowsTheMemberFromTheServer() throws Exception {
		Robo.worker("周明");
		// The signature changes on the server after the login; the tab shows the reply of GetUserInfo.
		Robo.call(AppWorkerCtr::new, c -> c.sendModifySignRequest("踏实肯干"));
		// The cache still holds the empty signature from login, so any signature on the tab can
		// only have come from a fresh server reply.
		assertEquals("", MemoryCache.getInstance().getCurrentMember().user_talk);

		MainBrowserActivity main = Robo.main(R.id.tabMe);
		Robo.waitFor(() -> Robo.text(main.findViewById(R.id.signTvId)).length() > 0);
		assertEquals("周明", Robo.text(main.findViewById(R.id.usernameIdTvId)));
		assertEquals("踏实肯干", Robo.text(main.findViewById(R.id.signTvId)));
		// A worker with no interview outcomes shows 80, the reputation base in data.json.
		assertEquals(80, Me.progress(main.findViewById(R.id.reputationBarId)));
	}

	@Test
	public void signatureIsEditedAndEmptyIsRefused() {
		AppUser user = Robo.worker("王芳");
		// The test builds its own controller so that the resume below reloads the same tab.
		ActivityController<MainBrowserActivity> controller = Robolectric.buildActivity(MainBrowserActivity.class).setup();
		MainBrowserActivity main = controller.get();
		Robo.tap(main, R.id.tabMe);
		View sign = main.findViewById(R.id.signTvId);
		// A newly registered worker starts with an empty signature.
		assertEquals("", Robo.text(sign));
		Robo.tap(sign);
		Activity edit = Robo.next();
		assertTrue(edit instanceof SignActivity);
		// An empty signature is refused with a prompt, and the editor stays open.
		Robo.tap(edit, R.id.ensureBtnId);
		assertEquals("请输入个性签名", Robo.toast());
		Robo.type(edit.findViewById(R.id.signEtId), "吃苦耐劳，服从安排");
		Robo.tap(edit, R.id.ensureBtnId);
		Robo.waitFor(() -> "签名修改成功!".equals(Robo.toast()));
		assertTrue(edit.isFinishing());
		// The server's record changes before the tab shows anything new.
		assertEquals("吃苦耐劳，服从安排", Me.stored(user).talk);
		// Back on the tab, it asks the server again.
		controller.pause().resume();
		Robo.waitFor(() -> "吃苦耐劳，服从安排".equals(Robo.text(sign)));
	}

	@Test
	public void systemImageBecomesTheAvatar() {
		AppUser user = Robo.worker("吴刚");
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		Robo.tap(main, R.id.headIvId);
		// Tapping the avatar opens a popup; its "choose one" entry opens the system images.
		Robo.tap(Robo.popup().getContentView().findViewById(R.id.chooseOneTvId));
		Activity images = Robo.next();
		assertTrue(images instanceof SystemImageActivity);
		// Grid position 2 comes back as SYSTEMID "3", so the ids run one above the positions.
		Me.tapItem((GridView) images.findViewById(R.id.companyGvId), 2);
		assertTrue(images.isFinishing());
		Intent picked = shadowOf(images).getResultIntent();
		assertEquals("3", picked.getStringExtra("SYSTEMID"));

		// Robolectric does not deliver the result on its own. receiveResult hands it to the main
		// screen together with the intent the picker was started with.
		shadowOf(main).receiveResult(images.getIntent(), Activity.RESULT_OK, picked);
		Robo.waitFor(() -> "上传成功".equals(Robo.toast()));
		assertEquals("sys_avatar_3.png", Me.stored(user).avatar);
		assertEquals("sys_avatar_3.png", MemoryCache.getInstance().getCurrentMember().user_avatar_url);
		// The tab shows the server's image: system avatar 3 is 27AE60 in data.json.
		ImageView head = main.findViewById(R.id.headIvId);
		Robo.waitFor(() -> Me.shows(head, 0x27AE60));
	}
}
