package com.selnozo.grw_e.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import cn.jpush.android.api.JPushInterface;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.activity.MyInterviewActivity;
import com.selnozo.grw_e.service.MyReceiver;

/** JPush's broadcasts to the app's receiver, its notification and the interview invitation. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	@Test
	public void pushBroadcastsShowTheAppsNotificationWhichOpensTheMainScreen() throws Exception {
		// Registration: only logged.
		broadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a"));
		assertEquals(0, notifications.size());
		assertNull(shadowOf(app).getNextStartedActivity());

		// A notification received: the app's own notification replaces JPush's, under its id.
		broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
				.putExtra(JPushInterface.EXTRA_ALERT, "苏州恒达电子"));
		assertEquals(7, MyReceiver.notifactionId);
		assertEquals(1, notifications.size());
		assertEquals("苏州恒达电子诚邀您面试！", text(notifications.getNotification(7)));

		// A custom message: shown under the last id, so it replaces that notification.
		broadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "上海宏远物流"));
		assertEquals(1, notifications.size());
		Notification notification = notifications.getNotification(7);
		assertEquals("上海宏远物流诚邀您面试！", text(notification));
		assertEquals("有新资讯", notification.tickerText.toString());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

		// Tapping the notification opens the main screen with the invitation.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = Robo.nextIntent();
		assertEquals(MainBrowserActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("上海宏远物流", opened.getStringExtra(JPushInterface.EXTRA_MESSAGE));

		// JPush's "opened" broadcast does the same for a notification JPush showed itself.
		broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
		opened = Robo.nextIntent();
		assertEquals(MainBrowserActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(7, opened.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0));
	}

	@Test
	public void theInvitationLeadsToMyInterviewsAndClearsTheNotification() throws Exception {
		Robo.worker("赵师傅");
		broadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "上海宏远物流"));
		PendingIntent tap = notifications.getNotification(MyReceiver.notifactionId).contentIntent;
		tap.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Robo.next() instanceof MainBrowserActivity);
		Dialog invitation = ShadowDialog.getLatestDialog();
		assertTrue(invitation.isShowing());
		assertEquals("上海宏远物流诚邀您面试！", Robo.text(invitation.findViewById(R.id.tv_com)));

		Robo.tap(invitation.findViewById(R.id.btn_yes));
		assertFalse(invitation.isShowing());
		assertEquals(MyInterviewActivity.class.getName(), Robo.nextIntent().getComponent().getClassName());
		assertEquals(0, notifications.size());

		// "关闭" only closes it; a plain start of the main screen shows none.
		tap.send();
		shadowOf(Looper.getMainLooper()).idle();
		Robo.next();
		invitation = ShadowDialog.getLatestDialog();
		Robo.tap(invitation.findViewById(R.id.tv_close));
		assertFalse(invitation.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
		Robo.start(MainBrowserActivity.class);
		assertEquals(invitation, ShadowDialog.getLatestDialog());
	}

	/** Sends the broadcast as JPush does (category: the app's package) to the receiver the manifest registers. */
	private void broadcast(Intent intent) {
		intent.addCategory(app.getPackageName());
		assertTrue(shadowOf(app).getReceiversForIntent(intent).stream().anyMatch(r -> r instanceof MyReceiver));
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the notification's own layout, as the status bar shows it. */
	private String text(Notification notification) {
		assertNotNull(notification);
		return Robo.text(notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.text));
	}
}
