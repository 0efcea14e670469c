/*
 * Runnable that logs in to the cloud with the activity's userName and password, read when it runs.
 * It hands the server's reply string to the activity's messageHandler.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.os.Message;

import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;

import java.io.IOException;

/**
 * 云端登录，把返回结果发给消息处理器
 *
 */
final class CloudLoginTask implements Runnable {
	final MainActivity activity;

	CloudLoginTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Runs off the UI thread; the reply goes to messageHandler as message 30 and is handled
		// there.
		try {
			String loginCouldReturnStr = CouldServlet.loginCould(this.activity.userName, this.activity.password);
			Message loginCouldReturnMsg = new Message();
			loginCouldReturnMsg.obj = loginCouldReturnStr;
			loginCouldReturnMsg.what = 30;
			this.activity.messageHandler.sendMessage(loginCouldReturnMsg);
		} catch (IOException e) {
			// On an IOException nothing is sent, so the handler gets no message 30 for this
			// attempt.
			e.printStackTrace();
		}

	}
}
