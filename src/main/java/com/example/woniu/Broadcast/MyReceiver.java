/*
 * Handles push broadcasts from the JPush SDK by comparing the intent action: custom messages and
 * received notifications are only printed to standard output, and opening a notification launches
 * AlwaysActivity.
 */
package com.example.woniu.Broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.example.woniu.AlwaysActivity;

public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// registration id: nothing to do
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("收到了自定义消息。消息内容是："
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("收到了通知");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			System.out.println("用户点击打开了通知");
			//在这里可以跳转
			Intent i = new Intent(context,AlwaysActivity.class);
			// A receiver's context is not an Activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK or the platform rejects the call.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

}
