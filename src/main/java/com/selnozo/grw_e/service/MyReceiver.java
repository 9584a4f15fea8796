/*
 * Receives JPush broadcasts, logs each one with its extras, and for custom messages and
 * notifications posts a local notification with a custom layout that opens MainBrowserActivity.
 * onReceive stores the intent's extras in bundle and the text in msg, and shwoNotify then reads
 * those fields. It must therefore run after onReceive has filled them. notifactionId is static: a
 * notification broadcast updates it, and a custom message reuses the last value.
 */
package com.selnozo.grw_e.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.activity.HomeFragmentActivity;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.utils.ExampleUtil;
import com.selnozo.grw_e.utils.MemoryCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "GRW";

	
	Notification	notification;
	NotificationCompat.Builder mBuilder ;
	String msg;
	AppUser user ;
	/**
	 * Static, so it survives between receiver instances; it stays 0 until a notification broadcast
	 * sets it.
	 */
	public static int notifactionId ;
	private static Bitmap bitmap = null;
	public Bundle bundle;
	@Override
	public void onReceive(Context context, Intent intent) {
		 // Stored in a field because shwoNotify reads it to build the opened activity's extras.
		 bundle = intent.getExtras(); 
		 user = MemoryCache.getInstance().getCurrentMember();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
					
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			// Custom messages carry no notification id of their own, so they reuse the last one.
			// Their local notification then replaces the one shown under that id.
			shwoNotify(context, notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// The alert text goes into msg before shwoNotify builds the notification text from it.
			notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			msg = bundle.getString(JPushInterface.EXTRA_ALERT);
			shwoNotify(context, notifactionId);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			
			//打开自定义的Activity
			Intent i = new Intent(context, MainBrowserActivity.class);
			i.putExtras(bundle);
			// Needed because the activity is started from a receiver context, not from an
			// activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id is stored as an int, so it is read with getInt; getString would
			// log null for it.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
				continue;
			}
			sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
		}
		return sb.toString();
	}
	
	//send msg to HomeFragment
	private void processCustomMessage(Context context, Bundle bundle) {
		// Only broadcasts while the home fragment reports itself in the foreground; otherwise the
		// message is dropped.
		if (HomeFragmentActivity.HomeFragment.isForeground) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Intent msgIntent = new Intent("com.selnozo.grw_e.activity.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// Extras are attached only when they parse to a non-empty JSON object. A parse error
			// skips them, but the message is still broadcast.
			if (!ExampleUtil.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (null != extraJson && extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {
					
				}

			}
			context.sendBroadcast(msgIntent);
		}
	}
	
	/**
	 * 消息提醒
	 */
	public void shwoNotify(Context context,int notifactionId){
		 	NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	        RemoteViews view_custom = new RemoteViews(context.getPackageName(), R.layout.customer_notitfication_layout);
	        view_custom.setImageViewResource(R.id.icon, R.drawable.msg);  
	        view_custom.setTextViewText(R.id.title, "工人网招聘：");  
	        // The pushed text is followed by a fixed invitation suffix; a null msg shows as
	        // "null".
	        view_custom.setTextViewText(R.id.text, msg + "诚邀您面试！");  

	        
	        Intent i = new Intent(context, MainBrowserActivity.class);
			i.putExtras(bundle);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The id is used as the request code, and FLAG_UPDATE_CURRENT swaps in the newest
			// extras. A tap on an older notification with the same id therefore opens with the
			// latest bundle.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, notifactionId, i, PendingIntent.FLAG_UPDATE_CURRENT);

			mBuilder = new NotificationCompat.Builder(context);
			 mBuilder.setContent(view_custom)
	    	        .setContentIntent(pendingIntent)
	    	        .setWhen(System.currentTimeMillis())  
	    	        .setTicker("有新资讯")  
	    	        .setPriority(Notification.PRIORITY_DEFAULT)  
	    	        .setOngoing(false)  
	    	        .setSmallIcon(R.drawable.msg); 
			 Notification notify = mBuilder.build();
			 // The custom view is set again on the built notification as well as through
			 // setContent.
			 notify.contentView = view_custom;
			 // Auto-cancel removes it on tap; DEFAULT_ALL adds the default sound, vibration and
			 // lights.
			 notify.flags |= Notification.FLAG_AUTO_CANCEL;
			 notify.defaults |= Notification.DEFAULT_ALL;
			 // Posting with an existing id replaces that notification instead of adding a new one.
			 manager.notify(notifactionId, notify);	

	}

}
