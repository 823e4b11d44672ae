/*
 * Receives a broadcast and only writes one fixed error-level log line under the WXSDK_AppRegister
 * tag.
 */
package com.melrerex.xxduba.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("WXSDK_AppRegister", "--------------------WXSDK_AppRegister---------------------");
	}
}
