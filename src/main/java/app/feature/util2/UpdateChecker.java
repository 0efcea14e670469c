/*
 * Checks a remote XML description of the newest release against the installed version name,
 * prompts the user, downloads the APK to external storage and hands it to the system installer.
 * checkUpdate, usually run through checkUpdateAsync, fills the shared config map, and the later
 * dialog, download and install steps all read it, so it must run first. The ApkDownloader thread
 * writes progress and the file location into fields and posts MSG_PROGRESS and MSG_FINISHED to
 * handler, which updates the bar and calls installDownloadedApk. Before installing, the archive's
 * package name and signature set must match the installed app's, or the file is deleted.
 */
package app.feature.util2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.activity.mainactivity.AdvertisingBoard;
import com.umeng.analytics.MobclickAgent;

import app.config.AppUtils;
import app.config.ServerAddress;
import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

/**
 * APK更新检查类
 */
public class UpdateChecker {
	/* 下载中 */
	public static final int MSG_PROGRESS = 0x01;
	/* 下载结束 */
	public static final int MSG_FINISHED = 0x02;
	/* 获取消息内容 */
	public static final int MSG_SHOW_MESSAGE = 0x03;
	/* 更新服务器响应文件 */
	public String versionUrl = "http://appupdate.solnevia.cn/Android/config/version.xml";
	public String downloadDir;
	/* 服务器版本号 */
	public Double serverVersion;
	/* 是否强制升级 */
	public Boolean forceUpdate;
	/* 更新信息提示 */
	public TextView updateInfoView;
	/* 下载进度条 */
	public ProgressBar progressBar;
	/* 进度条百分比 */
	public int progress;
	/* 判断是否取消 */
	public boolean cancelled = false;
	public int counter;
	/* 保存xml文件数据 */
	public HashMap<String, String> config;
	/* 下载APK 相关 */
	public String downloadPath;
	/**
	 * Content length from the server, set only when the response code is 200; it is the
	 * denominator of the progress percentage.
	 */
	public int fileSize;
	/**
	 * Running byte total of the download loop, reset to 0 at the start of each download.
	 */
	public int downloadedBytes;
	public InputStream inputStream;
	public Context context;
	/**
	 * Created by startDownload or showDownloadDialog; the download thread dismisses it when its
	 * run ends.
	 */
	public Dialog progressDialog;

	public UpdateChecker(Context context) {
		this.context = context;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * progress updates, installs and notice dialogs run there rather than on the download or ad
	 * threads.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_PROGRESS:
					progressBar.setProgress(progress);
					break;
				case MSG_FINISHED:
					// Reached only when the read loop hits end of stream, never after
					// cancellation.
					installDownloadedApk();
					break;
				// 获取下载提示信息
				case MSG_SHOW_MESSAGE:
					// obj is the server "msg" string that handleAdConfig put there.
					String msg_text = msg.obj.toString();
					Dialog downloadBuilder = new AlertDialog.Builder(context)//通知提示
							.setTitle("通知")
							.setMessage(msg_text)
							.create();
					downloadBuilder.setCanceledOnTouchOutside(true);
					downloadBuilder.show();
					break;
			}
		};
	};

//	启动下载APK进程
	public void startDownload() {
		// Unlike showDownloadDialog, this progress dialog has no cancel button and ignores outside
		// touches, so a forced download cannot be stopped from it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_updating);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		// progressBar must be assigned before the thread starts, because the first MSG_PROGRESS
		// uses it.
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);

		progressDialog = builder.create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// Start to download apk file
		startDownloadThread();
	}

	/**
	 * 启动一个线程检查更新
	 */
	public void checkUpdateAsync() {
		// Looper.prepare gives the worker thread a message queue so checkUpdate can build and show
		// dialogs from it; Looper.loop then keeps the thread dispatching their events and does not
		// return until that looper is quit.
		Thread cdThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				checkUpdate();
				Looper.loop();
			}
		});
		cdThread.start();
	}

	/**
	 * 比较版本信息
	 */
	public boolean checkUpdate() {
		// 取得本地版本号
		Double localVersion = getLocalVersion(this.context);
		AppUtils appUtils = new AppUtils();
		try {
			URL localURL = new URL(ServerAddress.of(versionUrl));
			HttpURLConnection conn = (HttpURLConnection) localURL.openConnection();
			conn.setReadTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			InputStream inStream = conn.getInputStream();
			// 解析服务器返回的xml
			config = AppUtils.parseUpdateXml(inStream);
		} catch (Exception e) {
			// Any network or parse failure is only logged; config keeps its previous value, null
			// on the first call, so no dialog appears.
			e.printStackTrace();
		}
		if (config != null) {//判断config xml是否存在
			//检查广告，如果有
			handleAdConfig(config);
			// 服务器上的版本
			serverVersion = Double.valueOf(config.get("version"));
			// Versions are compared as decimals parsed from versionName, e.g. local 1.2 and server
			// 1.25 give 1.2 < 1.25 and an update is offered; an equal or lower server version
			// returns false.
			if (serverVersion > localVersion) {
				// Boolean.valueOf is true only for "true" in any case, so a missing or other
				// "force" value means optional.
				forceUpdate = Boolean.valueOf(config.get("force"));
				// A forced update needs both the flag and a gap of at least 0.02: server 1.30
				// against local 1.20 with force true shows the forced dialog, while server 1.21
				// falls back to the optional one.
				if (forceUpdate && (serverVersion - localVersion >= 0.02)) {
					showForceUpdateDialog();
				} else {
					showUpdateDialog();
				}
				// true means a dialog was shown, not that the user accepted.
				return true;
			}
		}
		return false;
	}

	//get local version using context info
	public static Double getLocalVersion(Context ctx) {
		// Stays 0 when the package lookup fails, which makes any server version look newer.
		Double localVersion=0d;
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo("com.ralravo.locaspacepro.viewer", 0);
			localVersion= Double.parseDouble(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return localVersion;
	}

	/*
	使用读取到的xml信息提醒用户选择是否更新
	 */
	@SuppressLint("NewApi")
	private void showUpdateDialog() {
		Double localVersion = getLocalVersion(this.context);//获得本地版本信息

		// Pads to two decimals, e.g. 1.2 is shown as 1.20.
		DecimalFormat df = new DecimalFormat("######0.00");
		LayoutInflater inflater=LayoutInflater.from(this.context);
		View view=inflater.inflate(R.layout.dialogscrollview,null);
		String v1="当前版本:"+df.format(localVersion)+"\t\t服务器版本:"+df.format(serverVersion);
		//创建对话框
		AlertDialog.Builder builder=new AlertDialog.Builder(this.context);
		builder.setTitle(v1);//对话框标题
		builder.setView(view);//对话框内容
		updateInfoView=(TextView)view.findViewById(R.id.updatetv);
		updateInfoView.setText(config.get("info"));
		//更新
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// 检查当前是否为wifi环境
				if (!isWifiConnected(context)) {
					// On a non-Wi-Fi network the user must confirm a second dialog before
					// showDownloadDialog runs; its cancel button leaves without downloading.
					new AlertDialog.Builder(context)//屏幕下载提示
					.setTitle("温馨提示")
					.setMessage("当前为3G/4G网络，使用移动数据进行下载，将产生消费！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							showDownloadDialog();
						}
					}).setNegativeButton("取消",null)
					.show();
					((Dialog) dialog).setCanceledOnTouchOutside(true);
				} else {
					showDownloadDialog();
				}
			}
		});
		//稍后更新
		builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				
		});
		Dialog noticeDialog = builder.create();//获得对话框
		noticeDialog.show();
	}

	//判断当前是否为Wi-Fi环境
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network is checked; no active network counts as not Wi-Fi, so the
		// mobile-data warning appears.
		NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mWiFiNetworkInfo != null) {
			return mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
		} else
			return false;
	}

	//显示更新进度条
	public void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_updating);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// Cancel only sets the cancelled flag; the download thread sees it after its next write,
		// stops without MSG_FINISHED and leaves the partial file in place.
		builder.setNegativeButton(R.string.soft_update_cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						cancelled = true;
					}
				});
		progressDialog = builder.create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// Start to download apk file
		startDownloadThread();
	}

	//强制更新使用对话框
	private void showForceUpdateDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialogscrollview, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String v1 = "当前版本过低，强制更新，请注意当前使用的网络，避免产生收费！";
		builder.setTitle(v1);// 对话框标题
		builder.setView(view);//对话框内容
		updateInfoView=(TextView)view.findViewById(R.id.updatetv);
		updateInfoView.setText(config.get("info"));
		builder.setPositiveButton(R.string.soft_update_updatebtn,
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startDownload();
			}
		});
		builder.setNegativeButton(R.string.soft_update_later,
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Declining reports the process end to the analytics agent and then exits the
				// whole process.
				MobclickAgent.onKillProcess(context);
				System.exit(0);
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.setCanceledOnTouchOutside(false);
		noticeDialog.show();
	}

	//更新APK 下载及处理
	private void startDownloadThread() {
		new ApkDownloader().start();
	}

	//下载线程,用来从网络下载文件.通过handler发送MSG_FINISHED 让主线程安装文件.
	public class ApkDownloader extends Thread {
		@Override
		public void run() {
			try {
				//检查存储卡以及读写
				String sdStatus = Environment.getExternalStorageState();// 获取存储卡状态
				// Without mounted external storage nothing is downloaded and no message is sent;
				// the thread just dismisses the dialog.
				if(sdStatus.equals(Environment.MEDIA_MOUNTED)){
					String sdPath = Environment.getExternalStorageDirectory() + "/"; // 获取外部存储目录即SDCard
					downloadPath = sdPath + "download";
					URL url = new URL(config.get("url"));
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(5 * 1000);
					conn.setRequestProperty("Accept-Charset", "UTF-8");
					conn.connect();
					if (conn.getResponseCode() == 200) {
						fileSize = conn.getContentLength();
					}
					InputStream inputStream = conn.getInputStream();
					//获取本地存储卡 目录
					File downloadDir = new File(downloadPath);
					if (!downloadDir.exists()) {
						downloadDir.mkdir();
					}
					// Only the last path segment of "name" is used, e.g. "apk/app.apk" becomes
					// app.apk inside the download folder; installDownloadedApk rebuilds the same
					// path the same way.
					File apkFile = new File(downloadPath, new File(config.get("name")).getName());

					FileOutputStream outStream = new FileOutputStream(apkFile);
					downloadedBytes = 0;
					byte[] buffer = new byte[1024];
					int count = 0;
					while (true) {
						count = inputStream.read(buffer);

						downloadedBytes += count;
						// e.g. 512000 of 1024000 bytes gives 0.5 * 100 = 50 percent.
						progress = (int) (((float) downloadedBytes / fileSize) * 100);
						handler.sendEmptyMessage(MSG_PROGRESS);
						// read returns -1 at end of stream, which ends the loop and triggers the
						// install through the handler.
						if (count <= 0) {
							handler.sendEmptyMessage(MSG_FINISHED);
							break;
						}
						outStream.write(buffer, 0, count);

						// Checked after each 1024-byte write, so at most one more buffer is
						// written after the user cancels.
						if (cancelled) {
							break;
						}
					}
					outStream.close();
					inputStream.close();
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs after success, cancellation, missing storage or a caught URL or IO exception.
			progressDialog.dismiss();
		}
	}
	/**
	 * Runs on the handler's thread; rebuilds the path from downloadPath and "name", returns if the
	 * file is absent, and refuses files that fail the signature check.
	 */
	private void installDownloadedApk() {
		File apkFile = new File(downloadPath, new File(config.get("name")).getName());
		if (!apkFile.exists()) {
			return;
		}
		// Deleting the rejected file keeps it from being opened later from the same path.
		if (!hasInstalledAppSignature(apkFile)) {
			apkFile.delete();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 判断是否是AndroidN以及更高的版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From Android N a file URI cannot be passed to another app, so a FileProvider content
			// URI with a read grant is used; the authority must match the provider declared in the
			// manifest.
			Uri contentUri = FileProvider.getUriForFile(this.context, "com.ralravo.locaspacepro.viewer.provider", apkFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
		}
		try {
			this.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Accepts only when package names match and both sides hold the same signature set; comparing
	 * as sets ignores order and duplicates. An unparseable archive or empty signature arrays give
	 * false.
	 */
	private boolean hasInstalledAppSignature(File apkFile) {
		try {
			PackageManager pm = this.context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return installed.packageName.equals(archive.packageName)
					&& new HashSet<Signature>(Arrays.asList(archive.signatures))
							.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Runs on its own thread. An "advurl" starting with http takes precedence over "msg", and the
	 * literal string "null" counts as absent.
	 */
	private void handleAdConfig(final HashMap<String, String> config) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String advUrl = config.get("advurl");
					final  String msg = config.get("msg");
					if (advUrl != null && !advUrl.equals("null") && advUrl.startsWith("http")) {
						// "random" acts as a percentage: nextInt(101) yields 0 to 100, so with 30
						// the values 0 to 29 pass, about 30 times in 101, and 0 never opens it. A
						// missing or non-numeric value throws and is only logged.
						int p = Integer.parseInt(config.get("random"));
						Random random = new Random();
						int v = random.nextInt(101);
						if (v < p) {
							final Intent it = new Intent(context, AdvertisingBoard.class);
							// NEW_TASK lets the activity start even from a non-Activity context.
							it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							it.putExtra("url", advUrl);
							context.startActivity(it);
						}
					}else if(msg!=null&&!msg.equals("null")&&!msg.isEmpty()){
						// The text goes through handler so the dialog is built on the handler's
						// thread rather than this worker.
						Message localMsg = new Message();
						localMsg.what = MSG_SHOW_MESSAGE;
						localMsg.obj = msg;
						handler.sendMessage(localMsg);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}).start();
	}
}
