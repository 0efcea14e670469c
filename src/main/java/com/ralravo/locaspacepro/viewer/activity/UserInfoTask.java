/*
 * Background task that fetches the signed-in user's info through CouldServlet and posts it to the
 * activity's handler as message 31. It then calls MainActivity.requestGeocode with the static
 * longitude and latitude. Both calls run one after the other on the thread that executes this
 * task.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.os.Message;

import com.ralravo.solnevia.module_uitls.bean.JsonResult;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;

import java.io.IOException;

/**
 *获取登陆用户信息，并上报当前位置
 *
 */
final class UserInfoTask implements Runnable {
	final MainActivity activity;

	UserInfoTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The user-info request and the location report fail independently; an IOException in one
		// does not skip the other.
		try {
			JsonResult jsonResult = CouldServlet.getUserInfo();
			Message loginCouldReturnMsg2 = new Message();
			loginCouldReturnMsg2.what = 31;
			loginCouldReturnMsg2.obj = jsonResult;
			// The result is delivered to the handler as message 31.
			this.activity.messageHandler.sendMessage(loginCouldReturnMsg2);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			MainActivity.requestGeocode(this.activity, MainActivity.longitude, MainActivity.latitude);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
