/*
 * Hosts a native 3D globe engine inside an Android surface view: it prepares engine files and
 * paths, creates and renders the native scene, turns touch gestures into native navigation calls,
 * and passes native callbacks on to Java listeners. The constructor copies assets into the cache
 * directory, sets native paths and registers the control in a static manager. `surfaceCreated`
 * builds the native scene through `initScene` and starts a Handler render loop. `surfaceChanged`
 * resizes the scene, and `surfaceDestroyed` cancels pending messages before releasing the native
 * handle. The static `FireOn*` methods find the right control by its native handle, and each
 * static licence helper sets the inner config path before its native call.
 */
package com.SolneVia.Globe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Each instance adds itself to the shared manager in its constructor, which lets the static
 * `FireOn*` entry points find it by its native handle.
 */
public class LSJGlobeControl extends LSJGLSurfaceView {
	/**
	 * Called after surface creation, and only when `nativeIsNewScene` reports a new scene.
	 */
	public interface ISurfaceCreatedEvent {
		void onSurfaceCreated();
	}

	/**
	 * Delivered through `FireOnFeatureClick` with a feature that wraps the native pointer, the
	 * scene point, and the screen position of the click.
	 */
	public interface IFeatureClickEvent {

		void onFeatureClick(LSJFeature feature, LSJPoint3d pt, float xOnScreen, float yOnScreen);

	}

	/**
	 * Raised by the handler's `LONG_PRESS_MSG` with the scene point under the original press
	 * position, not under the current finger position.
	 */
	public interface ISceneLongPressEvent {

		void onSceneLongPress(LSJPoint3d pt, float xOnScreen, float yOnScreen);

	}

	/**
	 * Raised on `ACTION_UP` or `ACTION_CANCEL` whenever the finger stayed down longer than
	 * `m_timeLongPressGap`, whether or not it moved.
	 */
	public interface ISceneLongPressUpEvent {

		void onSceneLongPressUp(LSJPoint3d pt, float xOnScreen, float yOnScreen);

	}

	public interface IDrawBeginEvent {

		void onDrawBegin(LSJFeature feature, LSJLayer layer);

	}

	public interface IDrawEndEvent {

		void onDrawEnd(LSJFeature feature, LSJLayer layer);

	}

	public interface ITrackPolylineEndEvent {

		void onTrackPolylineEnd(LSJGeoPolyline3D polyline3d);

	}

	public interface ITrackPolygonEndEvent {

		void onTrackPolygonEnd(LSJGeoPolygon3D polygon3d);

	}

	public interface ITrackRectEndEvent {
		void onTrackRectEnd(LSJGeoPolygon3D rect_Polygon, LSJRect2d rect2d, LSJPoint3d pt3dStart, LSJPoint3d pt3dEnd);
	}

	/**
	 * Receives the native pointers exactly as `FireOnFlyOver` gets them, without wrapping them in
	 * Java objects.
	 */
	public interface IFlyOverEvent {
		void onFlyOver(long ptrOperationParam, long ptrResult);
	};

	public interface IServerConnectedEvent {
		void onServerConnected(long ptrResult);
	};

	/**
	 * `FireOnFeatureDownload` calls this with an empty description string.
	 */
	public interface IProgressEvent {
		void onProgressInfo(float progress, String strDescribe);
	}

	/**
	 * Button flag passed to `nativeActionMove` for single-finger drags.
	 */
	public static final int AD_MK_LBUTTON = 0x0001;

	public static volatile String m_strSerial;

	/**
	 * Shared by every control in the process, and searched by native handle in each `FireOn*`
	 * method that takes an inner pointer.
	 */
	public static LSJControlManager mControlMananger = new LSJControlManager(); // static control create manager

	public boolean mAnimate;
	/**
	 * Native scene handle. It is 0 until `initScene` succeeds and again after `destroyScene`, and
	 * it is passed to every per-instance native call.
	 */
	public long mLsInnerObject = 0;
	/**
	 * Screen position of the last `ACTION_DOWN`. The long-press handler and the touch-slop test
	 * both read it, and -1 marks it as reset.
	 */
	public float m_fLastLDx1 = -1;
	public float m_fLastLDy1 = -1;
	public Context context;
	/**
	 * Wall-clock time of the last `ACTION_DOWN` in milliseconds, set back to 0 on release.
	 */
	public long m_timeLongPressClick = 0;
	/**
	 * Delay in milliseconds before `LONG_PRESS_MSG` fires, and also the hold time an up event must
	 * exceed to count as a long-press release.
	 */
	public long m_timeLongPressGap = 800;

	/**
	 * Start and last positions of the first and second finger. A value of -1 means that finger is
	 * absent.
	 */
	public PointF mStartPos1 = null;
	public PointF mStartPos2 = null;
	public PointF mLastPos1 = null;
	public PointF mLastPos2 = null;

	/**
	 * Time of a first tap that is still waiting for a partner; 0 means none is pending.
	 */
	public long mLastClickTime = 0;
	/**
	 * Single-finger moves reach the native side only while this is true. Lifting a second finger
	 * clears it, so the remaining finger cannot drag until a new down.
	 */
	public boolean mValidLButtonDown = false;
	public LSJGlobe mGlobe = null;

	public String m_strDefaultWorkspacePath;

	/**
	 * Set in `surfaceChanged`; the width scales the two-finger horizontal roll.
	 */
	public int m_nWidth;
	public int m_nHeight;

	/**
	 * Becomes 0 for landscape or 1 for portrait in `onConfigurationChanged`; -1 until then.
	 */
	public int m_nScreenType = -1;
	/**
	 * False only from a single-finger down until the finger moves past the slop, a second finger
	 * lands, or the finger lifts. While it is false, a `LONG_PRESS_MSG` is pending.
	 */
	public boolean isMoved = true;
	public boolean isLongPressMoveEnable = false;
	/**
	 * Distance in pixels, checked on each axis separately, that a finger may drift from its down
	 * point before a pending long press is cancelled.
	 */
	public static final int TOUCH_SLOP = 20;

	public ISurfaceCreatedEvent iSurfaceCreatedEvent = null;
	public IFeatureClickEvent iFeatureClickEvent = null;
	public IDrawBeginEvent iDrawBeginEvent = null;
	public IDrawEndEvent iDrawEndEvent = null;
	public ISceneLongPressUpEvent iSceneLongPressUpEvent = null;
	public ISceneLongPressEvent iSceneLongPressEvent = null;
	public ITrackPolylineEndEvent iTrackPolylineEndEvent = null;
	public ITrackPolygonEndEvent iTrackPolygonEndEvent = null;
	public ITrackRectEndEvent iTrackRectEndEvent = null;
	public IFlyOverEvent iFlyOverEvent = null;
	public IServerConnectedEvent iServerConnectedEvent = null;

	public static final int INVALIDATE = 1;
	public static final int LONG_PRESS_MSG = 2;

	/**
	 * The `INVALIDATE` case renders one frame and then posts itself again 10 ms later, so frames
	 * keep running until `surfaceDestroyed` removes the message. `LONG_PRESS_MSG` arrives after
	 * the delay that `ProcessTouchEvent` sets.
	 */
	public final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INVALIDATE:
				renderScene();
				Message message = obtainMessage(INVALIDATE);
				long currentTime = SystemClock.uptimeMillis();
				mNextTime = currentTime + 10;
				sendMessageAtTime(message, mNextTime);
				break;
			case LONG_PRESS_MSG:
				// Uses the stored down position, so the long press lands where the finger first
				// touched.
				nativeActionLongPress(mLsInnerObject, m_fLastLDx1, m_fLastLDy1);
				if (mGlobe != null) {
					if (iSceneLongPressEvent != null) {
						LSJPoint3d pt = mGlobe.screenToScene((int) (m_fLastLDx1), (int) (m_fLastLDy1));
						iSceneLongPressEvent.onSceneLongPress(pt, m_fLastLDx1, m_fLastLDy1);
					}

				}
				break;
			}
		}
	};
	/**
	 * Absolute uptime at which the next render message is due.
	 */
	public long mNextTime;

	static {
		// Runs once when the class loads, before any native method declared here can be called.
		// The libraries load in the order listed.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("proj");
		System.loadLibrary("Common");
		System.loadLibrary("Feature");
		System.loadLibrary("RasterDataAccessor");
		System.loadLibrary("VectorDataAccessor");
		System.loadLibrary("LgdAccessorPlugin");
		System.loadLibrary("LRPAccessorPlugin");
		System.loadLibrary("KmlAccessorPlugin");
		System.loadLibrary("GORasterAccessorPlugin");
		System.loadLibrary("GOVectorAccessorPlugin");
		System.loadLibrary("DataEngine");
		System.loadLibrary("LDBDataSource");
		System.loadLibrary("RenderDevice");
		System.loadLibrary("RenderDeviceGL");
		System.loadLibrary("RenderDeviceGLES2");
		System.loadLibrary("Render");
		System.loadLibrary("Globe");
		System.loadLibrary("OtherWinNetUtility");
		System.loadLibrary("LSGlobeAndroidWrap");
	}

	/**
	 * Only sets up files, paths and gesture state. No native scene exists yet, so `mLsInnerObject`
	 * stays 0 until `surfaceCreated`.
	 */
	public LSJGlobeControl(Context con) {
		super(con);
		context = con;

		SurfaceHolder holder = getHolder();
		holder.setFormat(PixelFormat.TRANSLUCENT);

		LSJUtility.UpdateDevDPIScale(con.getResources().getDisplayMetrics().xdpi,
				con.getResources().getDisplayMetrics().ydpi);

		this.setFocusable(true);
		this.setFocusableInTouchMode(true);

		m_strDefaultWorkspacePath = "";
		mGlobe = null;
		m_nWidth = 0;
		m_nHeight = 0;

		mLastPos1 = new PointF();
		mLastPos2 = new PointF();
		mStartPos1 = new PointF();
		mStartPos2 = new PointF();

		nativeFetchAppName(con);
		Environment.getExternalStorageDirectory().getAbsolutePath();

		String strAppCachePath = con.getCacheDir().getAbsolutePath();
		// The resource path is the cache directory, and the `GDAL_DATA` tree is copied under it on
		// the next lines.
		nativeSetAppResourcePath(strAppCachePath); // 这个目录创建了gdal_data

		// 复制gdal_data
		String strGDALName = strAppCachePath + "/GDAL_DATA";

		// Runs on every construction and overwrites files that were copied before.
		copyFilesFassets(con, "GDAL_DATA", strGDALName);

		// `getAssetsCacheFile` returns the path even when the copy failed, so the native side may
		// receive the path of a missing or partial file.
		String strFilePath = getAssetsCacheFile(con, "DroidSansFallback.ttf");
		nativeSetAppFontPath(strFilePath);

		// The same private `AppConfig` directory is passed to the native side by every static
		// licence helper below.
		File dic = con.getDir("AppConfig", con.MODE_PRIVATE);
		String strConfigPath = dic.getAbsolutePath();
		nativeSetAppInnerConfigPath(strConfigPath);

		mControlMananger.AddControl(this);
	}

	/**
	 * The native call receives the rectangle's sides in the order bottom, left, right, top. The
	 * level range is passed through unchanged.
	 */
	public void downLoadGeImageToCache(String strFileName, int nMinLevel, int nMaxLevel, LSJRect2d rect2d) {
		nativeDownLoadGeImageToCache(mLsInnerObject, strFileName, nMinLevel, nMaxLevel, rect2d.bottom, rect2d.left,
				rect2d.right, rect2d.top);
	}

	public void downLoadGeTerrainToCache(String strFileName, int nMinLevel, int nMaxLevel, LSJRect2d rect2d) {
		nativeDownLoadGeTerrainToCache(mLsInnerObject, strFileName, nMinLevel, nMaxLevel, rect2d.bottom, rect2d.left,
				rect2d.right, rect2d.top);
	}

	/**
	 * Static, so it works without a control. It points the native side at the app's `AppConfig`
	 * directory before asking whether the licence has expired.
	 */
	public static boolean isLicExpired(Context ctx) {
		File dic = ctx.getDir("AppConfig", ctx.MODE_PRIVATE);
		String strConFigPath = dic.getAbsolutePath();
		nativeSetAppInnerConfigPath(strConFigPath);
		return nativeIsLicExpired();
	}

	public static boolean isLicValid(Context ctx) {
		File dic = ctx.getDir("AppConfig", ctx.MODE_PRIVATE);
		String strConFigPath = dic.getAbsolutePath();
		nativeSetAppInnerConfigPath(strConFigPath);
		return nativeIsLicValid();
	}

	public static void setAppConfigPath(String path) {
		nativeSetAppConfigPath(path);
	}

	public static String getAppConfigPath() {
		return nativeGetAppConfigPath();
	}

	/**
	 * Copies the named asset into the cache directory under the same name, overwriting any
	 * existing file, in 1 KiB chunks. Both streams are closed in `finally` blocks. On
	 * `IOException` the trace is printed and the path is still returned.
	 */
	public String getAssetsCacheFile(Context context, String fileName) {
		File cacheFile = new File(context.getCacheDir(), fileName);
		try {
			InputStream inputStream = context.getAssets().open(fileName);
			try {
				FileOutputStream outputStream = new FileOutputStream(cacheFile);
				try {
					byte[] buf = new byte[1024];
					int len;
					while ((len = inputStream.read(buf)) > 0) {
						outputStream.write(buf, 0, len);
					}
				} finally {
					outputStream.close();
				}
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cacheFile.getAbsolutePath();
	}

	/**
	 * Recursive asset copy. When `list` returns names, the path is treated as a folder: it is
	 * created and each child is copied. When `list` returns nothing, the path is opened as a file.
	 * For example, `GDAL_DATA` with child `a` copies to `newPath/a`. An exception in a child call
	 * is caught inside that call, so its sibling files are still copied.
	 */
	public void copyFilesFassets(Context context, String oldPath, String newPath) {
		try {
			String fileNames[] = context.getAssets().list(oldPath);

			if (fileNames.length > 0) {
				File file = new File(newPath);
				file.mkdirs();
				for (String fileName : fileNames) {
					copyFilesFassets(context, oldPath + "/" + fileName,
							newPath + "/" + fileName);
				}
			} else {
				InputStream is = context.getAssets().open(oldPath);
				FileOutputStream fos = new FileOutputStream(new File(newPath));
				byte[] buffer = new byte[1024];
				int byteCount = 0;

				while ((byteCount = is.read(buffer)) != -1) {
					fos.write(buffer, 0, byteCount);
				}
				fos.flush();
				is.close();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Extracts each zip entry under `folder`. Directory entries use `mkdir`, so a parent folder
	 * must come from an earlier entry or already exist. File entries are written through a 1 MiB
	 * buffer. `IOException` propagates to the caller.
	 */
	public static void unZipAsset(Context context, String assetName, String folder) throws IOException {
		File targetDir = new File(folder);
		if (!targetDir.exists()) {
			targetDir.mkdirs();
		}

		ZipEntry mZipEntry = null;
		InputStream mInputStream = null;
		ZipInputStream mZipInputStream = null;

		mInputStream = context.getAssets().open(assetName);
		mZipInputStream = new ZipInputStream(mInputStream);
		FileOutputStream mFileOutputStream = null;

		mZipEntry = mZipInputStream.getNextEntry();
		byte[] mBuffer = new byte[1024 * 1024];

		while (mZipEntry != null) {
			if (mZipEntry.isDirectory()) {
				File mFolder = new File(folder + File.separator + mZipEntry.getName());
				mFolder.mkdir();
			} else {
				File file = new File(folder + File.separator + mZipEntry.getName());
				file.createNewFile();
				mFileOutputStream = new FileOutputStream(file);
				int mNumRead = 0;
				while ((mNumRead = mZipInputStream.read(mBuffer)) > 0) {
					mFileOutputStream.write(mBuffer, 0, mNumRead);

				}
				mFileOutputStream.close();
			}
			mZipEntry = mZipInputStream.getNextEntry();
		}
		mZipInputStream.close();
	}

	/**
	 * Flies to the centre of the bounds at a height taken from the larger side in degrees. That
	 * value times π·6378137/360 converts degrees of equatorial arc to metres and halves the
	 * result, so a 2° span gives about 111,320 m. Empty bounds use 1000 m. This requires `mGlobe`,
	 * so `initScene` must have succeeded.
	 */
	private void flyToBounts(LSJRect2d bounds) {
		LSJPoint2d center = bounds.getCenter();

		double dBound;
		if (bounds.isEmpty()) {
			dBound = 1000;
		} else {
			dBound = Math.max(bounds.getWidth(), bounds.getHeight());
			dBound = dBound * Math.PI * 6378137 / 360;
		}
		mGlobe.setFlyToPointSpeed(300000.0);
		mGlobe.flyToPosition(new LSJPoint3d(center.x, center.y, dBound),
				EnumAltitudeMode.RelativeToGround);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);

		initScene();

		Message message = mHandler.obtainMessage(INVALIDATE);
		mNextTime = SystemClock.uptimeMillis();
		mHandler.sendMessageAtTime(message, mNextTime);

		if (iSurfaceCreatedEvent != null && isNewScene()) {
			iSurfaceCreatedEvent.onSurfaceCreated();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHandler.removeMessages(INVALIDATE);
		mHandler.removeMessages(LONG_PRESS_MSG);
		destroyScene();
		super.surfaceDestroyed(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		eglMakeCurrent();
		resizeScene(w, h);
		m_nWidth = w;
		m_nHeight = h;
		super.surfaceChanged(holder, format, w, h);
	}

	@Override
	public void onDraw(Canvas canvas) {
		renderScene();
	}

	// touch event
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float px1 = event.getX(); // 返回某索引所对应的触点的X坐标
		float py1 = event.getY(); // 返回某索引所对应的触点的Y坐标
		float px2 = -1;
		float py2 = -1;

		if (event.getPointerCount() > 1) {
			px1 = event.getX(0);
			py1 = event.getY(0);
			px2 = event.getX(1);
			py2 = event.getY(1);
		}

		ProcessTouchEvent(event.getAction(), px1, py1, px2, py2);
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int ori = getResources().getConfiguration().orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			m_nScreenType = 0;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			m_nScreenType = 1;
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Gesture state machine. A down fires a click or double-click and arms the long-press timer.
	 * An up releases the button and may report a long-press release. A second finger cancels the
	 * long press. Moves become a drag, or a zoom, tilt and roll computed against the previous
	 * positions.
	 */
	private void ProcessTouchEvent(int evtCode, float px1, float py1, float px2, float py2) {
		if (evtCode < 0) {
			return;
		}

		// Masking removes the pointer-index bits, so `ACTION_POINTER_DOWN` and `ACTION_POINTER_UP`
		// match for any pointer index.
		int eventCode = evtCode & MotionEvent.ACTION_MASK;

		switch (eventCode) {
		case MotionEvent.ACTION_DOWN:
			// The double-click test runs before `mLastPos1` is updated, so it compares this down
			// against the previous release point.
			if (isDoubleClick(px1, py1)) {
				nativeActionLDBClick(mLsInnerObject, px1, py1);
			} else {
				nativeActionLButtonDown(mLsInnerObject, px1, py1);
			}

			mStartPos1.x = mLastPos1.x = px1;
			mStartPos1.y = mLastPos1.y = py1;

			mValidLButtonDown = true;
			m_timeLongPressClick = System.currentTimeMillis();

			// The long-press timer is armed only when no second pointer was reported.
			if (px2 < 0 || py2 < 0) // 单指时
			{
				isMoved = false;
				Message msg = mHandler.obtainMessage(LONG_PRESS_MSG);
				mHandler.sendMessageDelayed(msg, m_timeLongPressGap);
			}

			m_fLastLDx1 = px1;
			m_fLastLDy1 = py1;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			nativeActionLButtonUp(mLsInnerObject, px1, py1);

			mValidLButtonDown = false;
			mLastPos1.x = mLastPos2.x = -1;
			mLastPos1.y = mLastPos2.y = -1;

			long lPramamknf = System.currentTimeMillis();
			long time = lPramamknf - m_timeLongPressClick;

			m_timeLongPressClick = 0;

			// Example with the default 800 ms gap: a press held for 900 ms reports a long-press
			// release at the lift point. A 500 ms press only cancels the pending timer.
			if (time > m_timeLongPressGap) {
				if (iSceneLongPressUpEvent != null && mGlobe != null) {
					LSJPoint3d pt3d = mGlobe.screenToScene((int) px1, (int) py1);
					iSceneLongPressUpEvent.onSceneLongPressUp(pt3d, px1, py1);
				}

			}

			if (!isMoved) {
				isMoved = true;
				mHandler.removeMessages(LONG_PRESS_MSG);
			}

			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mStartPos2.x = mLastPos2.x = px2;
			mStartPos2.y = mLastPos2.y = py2;

			if (!isMoved) {
				isMoved = true;
				mHandler.removeMessages(LONG_PRESS_MSG);
			}
			break;
		// Clearing `mValidLButtonDown` stops the remaining finger from panning until the next
		// `ACTION_DOWN`.
		case MotionEvent.ACTION_POINTER_UP:
			mValidLButtonDown = false;
			mLastPos2.x = -1;
			mLastPos2.y = -1;
			break;

		case MotionEvent.ACTION_MOVE:

			if (px1 >= 0 && py1 >= 0) {
				// One finger: forward a left-button drag, but only after a valid down.
				if (px2 < 0 || py2 < 0) {
					if (mValidLButtonDown) {
						nativeActionMove(mLsInnerObject, AD_MK_LBUTTON, px1, py1);
					}
				} else {
					// The pivot is the midpoint of the previous two finger positions.
					PointF center = new PointF((mLastPos1.x + mLastPos2.x) * 0.5f, (mLastPos1.y + mLastPos2.y) * 0.5f);
					// Previous spacing minus current spacing: a pinch gives a positive value and a
					// spread gives a negative one. For example, fingers moving from 100 to 120 px
					// apart send -20.
					double dDist = LSJUtility.getDist(mLastPos1.x, mLastPos1.y, mLastPos2.x, mLastPos2.y) - LSJUtility.getDist(px1, py1, px2, py2);
					float fDistValue = (float) dDist;
					if (fDistValue != 0)
						nativeActionZoom(mLsInnerObject, fDistValue);

					float fDY1 = py1 - mLastPos1.y;
					float fDY2 = py2 - mLastPos2.y;
					// `fDistValue` now holds the product of the vertical moves, and the rotation
					// branch below tests it. The tilt uses the smaller of two same-signed moves: 5
					// and 3 give 3, while -5 and -3 give -3.
					fDistValue = fDY1 * fDY2;
					if (fDistValue > 0) {
						float fDy = fDY1 > 0 ? Math.min(fDY1, fDY2) : Math.max(fDY1, fDY2);
						if (fDy != 0)
							nativeActionTilt(mLsInnerObject, center.x, center.y, fDy);
					}

					// Both fingers moving horizontally in the same direction give a roll. It uses
					// the smaller movement, takes its sign from finger 1, and scales so that a
					// full view width equals 180°. For example, moves of 12 and 6 px on a 1080 px
					// view give 1°.
					fDY1 = px1 - mLastPos1.x;
					fDY2 = px2 - mLastPos2.x;
					if (fDY1 * fDY2 > 0) {
						fDY1 = Math.abs(fDY1);
						fDY2 = Math.abs(fDY2);
						float fDx = (px1 - mLastPos1.x) / fDY1 * Math.min(fDY1, fDY2) / m_nWidth * 180.0f;
						if (fDx != 0)
							nativeActionRoll(mLsInnerObject, center.x, center.y, fDx);
					} else if (fDistValue <= 0) {
						float dAngle1, dAngle2;
						float x, y, x1, y1, x2, y2, x3, y3, fCrossProduct, fPointDo;
						double length1;
						x = mLastPos1.x - center.x;
						y = mLastPos1.y - center.y;
						x1 = px1 - center.x;
						y1 = py1 - center.y;

						// A zero-length vector has no angle, so it yields 0 instead of dividing by
						// zero.
						if ((x == 0 && y == 0) || (x1 == 0 && y1 == 0)) {
							dAngle1 = 0;
						} else {
							// 计算叉乘
							fCrossProduct = x * y1 - x1 * y;
							// 点乘
							fPointDo = x * x1 + y * y1;
							// 长度相乘
							length1 = Math.sqrt(x * x + y * y) * Math.sqrt(x1 * x1 + y1 * y1);
							// 反余弦求夹角大小
							dAngle1 = (float) Math.acos(Math.max(Math.min(fPointDo / length1, 1), -1));
							if (fCrossProduct < 0)// 方向相反
								dAngle1 = -dAngle1;
						}

						x3 = mLastPos2.x - center.x;
						y3 = mLastPos2.y - center.y;
						x2 = px2 - center.x;
						y2 = py2 - center.y;
						// When finger 2's vector is degenerate, finger 1's angle is used for both.
						if ((x3 == 0 && y3 == 0) || (x2 == 0 && y2 == 0)) {
							dAngle2 = dAngle1;
						} else {
							// 计算叉乘
							fCrossProduct = x3 * y2 - x2 * y3;
							// 点乘
							fPointDo = x3 * x2 + y3 * y2;
							// 长度相乘
							length1 = Math.sqrt(x3 * x3 + y3 * y3) * Math.sqrt(x2 * x2 + y2 * y2);
							// 反余弦求夹角大小
							dAngle2 = (float) Math.acos(Math.max(Math.min(fPointDo / length1, 1), -1));
							if (fCrossProduct < 0)// 方向相反
								dAngle2 = -dAngle2;
						}

						// Keeps the larger turn in the direction of finger 2. For example, 0.03
						// and 0.05 rad give 0.05, while -0.03 and -0.05 give -0.05. The result is
						// negated and converted to degrees.
						if (dAngle2 > 0)
							dAngle2 = Math.max(dAngle1, dAngle2);
						else
							dAngle2 = Math.min(dAngle1, dAngle2);

						if (dAngle2 != 0)
							nativeActionRoll(mLsInnerObject, center.x, center.y, (float) (-dAngle2 * 180.0f / Math.PI));
					}
				}

				// When long-press movement is disabled, drifting more than `TOUCH_SLOP` from the
				// down point cancels the pending long press. When it is enabled, movement never
				// cancels it.
				if (!isMoved && !isSceneLongPresseMoveEnable()) {
					if (Math.abs(m_fLastLDx1 - px1) > TOUCH_SLOP || Math.abs(m_fLastLDy1 - py1) > TOUCH_SLOP) {
						isMoved = true;
						mHandler.removeMessages(LONG_PRESS_MSG);
					}
				}
			}

			break;
		}

		// Runs for every action. After an up, `mLastPos1` therefore holds the release point, and
		// the second pointer reads -1 whenever only one finger was reported.
		mLastPos1.x = px1;
		mLastPos1.y = py1;

		mLastPos2.x = px2;
		mLastPos2.y = py2;
	}

	/**
	 * When `nativeCreateGlobe` returns 0, the method returns at once and `mGlobe` is left
	 * unchanged. The default workspace opens only for a new scene, and only if
	 * `setDefaultWorkspacePath` was called before the surface was created.
	 */
	private void initScene() {
		mLsInnerObject = nativeCreateGlobe(1);

		if (mLsInnerObject == 0) {
			return;
		}

		ResetAllParam();

		mGlobe = new LSJGlobe(mLsInnerObject);
		Context tem_context = getContext();
		if (tem_context != null) {
			nativeInstallResource(tem_context.getAssets(), mLsInnerObject, LSJDisplayUtil.dip2px(context, 38), LSJDisplayUtil.dip2px(context, 75),
					LSJDisplayUtil.dip2px(context, 32));

			if (isNewScene() && !m_strDefaultWorkspacePath.isEmpty()) {
				mGlobe.openWorkSpace(m_strDefaultWorkspacePath);
			}
		}
	}

	public void clearAllCache() {
		nativeClearAllCache();
	}

	public void clearCache(EnumCacheType iCacheType) {
		nativeClearCache(iCacheType.getValue());
	}

	/**
	 * After this, the old handle no longer matches `isInnerPointer`, and `getGlobe` returns null.
	 */
	public void destroyScene() {
		nativeGlobeDone(mLsInnerObject);
		mLsInnerObject = 0;
		mGlobe = null;
	}

	/**
	 * The buffers are swapped only when the native render reports success.
	 */
	private boolean renderScene() {
		boolean bRet = nativeGlobeRender(mLsInnerObject, false);
		if (bRet) {
			swapBuffer();
			return true;
		}
		return false;
	}

	private void resizeScene(int w, int h) {
		nativeGlobeResize(mLsInnerObject, w, h);
	}

	private boolean isNewScene() {
		return nativeIsNewScene(mLsInnerObject);
	}

	/**
	 * The thresholds are 300 ms and 20 px, or 500 ms and 50 px when the globe has no active
	 * action. The first tap only records its time. A later tap inside both limits returns true and
	 * sets the time back to 0, so a third tap starts a new pair. For example, taps at 0 and 250 ms
	 * that are 15 px apart count as a double-click.
	 */
	private boolean isDoubleClick(float posX, float posY) {
		long lGap = 300;
		long lDis = 20;
		if (mGlobe != null && mGlobe.getAction() == EnumAction3D.ActionNull) // 无操作时阈值更宽
		{
			lGap = 500;
			lDis = 50;
		}

		if (mLastClickTime == 0) {
			mLastClickTime = System.currentTimeMillis();
		} else {
			long lThisClickTime = System.currentTimeMillis();
			if (lThisClickTime - mLastClickTime < lGap && (mLastPos1.x >= 0 && mLastPos1.y >= 0))// 刚刚才点击过
			{
				double dd = LSJUtility.getDist(posX, posY, mLastPos1.x, mLastPos1.y);
				if (dd < lDis) {
					mLastClickTime = 0;
					return true;
				}
			}

			mLastClickTime = lThisClickTime;
			return false;
		}

		return false;
	}

	public void ResetDoubleClickParam() {
		mLastClickTime = 0;
		m_fLastLDx1 = -1;
		m_fLastLDy1 = -1;
	}

	/**
	 * Called from `initScene`, `onResume` and `onPause`. The -1 positions also block double-click
	 * detection until a new release sets `mLastPos1`.
	 */
	public void ResetAllParam() {
		mLastPos1.y = mLastPos2.y = -1;
		mLastPos1.x = mLastPos2.x = -1;
		mLastClickTime = 0;
		mValidLButtonDown = false;
		m_fLastLDy1 = -1;
	}

	/**
	 * Sends a left-button-down at screen point (1, 1) to the native scene.
	 */
	public void stop() {
		nativeActionLButtonDown(mLsInnerObject, 1, 1);
	}

	public void onResume() {
		ResetAllParam();
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onPause() {
		ResetAllParam();
	}

	public void onStop() {
	}

	/**
	 * Ends the whole process, including every control and activity in it.
	 */
	public void onDestroy() {
		System.gc();
		System.runFinalization();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void setDefaultFontSize(float fFontSize) {
		nativeSetDefaultFontSize(fFontSize);
	}

	/**
	 * Read only in `initScene`, so it must be set before the surface is created.
	 */
	public void setDefaultWorkspacePath(String strWorkspacePath) {
		m_strDefaultWorkspacePath = strWorkspacePath;
	}

	public static void setAppTempPath(String strTempDir) {
		nativeSetAppTempPath(strTempDir);
	}

	public static void setAppDataPath(String strDataDir) {
		nativeSetAppDataPath(strDataDir);
	}

	public static void setAppCachePath(String strCacheDir) {
		nativeSetAppCachePath(strCacheDir);
	}

	public static void setAppFontDir(String strFontDir) {
		nativeSetAppFontDir(strFontDir);
	}

	public static void setAppFontPath(String strFontPath) {
		nativeSetAppFontPath(strFontPath);
	}

	public static void setAppResourcePath(String strResourcePath) {
		nativeSetAppResourcePath(strResourcePath);
	}

	public static void setGEAuthKeyUrl(String strGEAuthKeyUrl) {
		nativeSetGEAuthKeyUrl(strGEAuthKeyUrl);
	}

	/**
	 * Each `setOn` method replaces a single listener slot; passing null turns that callback off.
	 */
	public void setOnSurfaceCreated(ISurfaceCreatedEvent event) {
		this.iSurfaceCreatedEvent = event;
	}

	public void setOnFeatureClick(IFeatureClickEvent event) {
		this.iFeatureClickEvent = event;
	}

	public void setOnSceneLongPress(ISceneLongPressEvent event) {
		this.iSceneLongPressEvent = event;
	}

	public void setOnSceneLongPressUp(ISceneLongPressUpEvent event) {
		this.iSceneLongPressUpEvent = event;
	}

	public void setOnDrawBeginEvent(IDrawBeginEvent event) {
		this.iDrawBeginEvent = event;
	}

	public void setOnDrawEndEvent(IDrawEndEvent event) {
		this.iDrawEndEvent = event;
	}

	public void setOnTrackPolylineEnd(ITrackPolylineEndEvent event) {
		this.iTrackPolylineEndEvent = event;
	}

	public void setOnTrackPolygonEnd(ITrackPolygonEndEvent event) {
		this.iTrackPolygonEndEvent = event;
	}

	public void setOnTrackRectEnd(ITrackRectEndEvent event) {
		this.iTrackRectEndEvent = event;
	}

	public void setOnFlyOver(IFlyOverEvent event) {
		this.iFlyOverEvent = event;
	}

	public void setOnServerConnected(IServerConnectedEvent event) {
		this.iServerConnectedEvent = event;
	}

	public void setCacheMaxSize(EnumCacheType enumCacheType, float fCacheSize) {
		nativeSetCacheMaxSize(enumCacheType.getValue(), fCacheSize);
	}

	/**
	 * The boolean picks the direction of one button-style zoom step. `globeTilt` and `globeMove`
	 * below work the same way for pitch and roll.
	 */
	public void globeZoom(boolean bin) {
		nativeButtonZoom(mLsInnerObject, bin);
	}

	public void globeTilt(boolean bin) {
		nativeButtonPitch(mLsInnerObject, bin);
	}

	public void globeMove(boolean bin) {
		nativeButtonRoll(mLsInnerObject, bin);
	}

	public LSJGlobe getGlobe() {
		return mGlobe;
	}

	public String getDefaultWorkspacePath() {
		return m_strDefaultWorkspacePath;
	}

	/**
	 * True when the given pointer equals this control's current handle.
	 */
	public boolean isInnerPointer(long lgPtr) {
		return (mLsInnerObject == lgPtr);
	}

	/**
	 * Native entry point. It returns without a callback when no control owns the handle, the
	 * feature pointer is 0, or no listener is set. Otherwise it wraps the pointer and the layer id
	 * in Java objects.
	 */
	public static void FireOnDrawBegin(long InnerPointer, long pointer, long nLayerID) {
		LSJGlobeControl globeControl = mControlMananger.FindControlByInnerPointer(InnerPointer);
		if (globeControl == null || pointer == 0 || globeControl.iDrawBeginEvent == null)
			return;

		LSJFeature feature = new LSJFeature(pointer, false);
		LSJLayer layer = new LSJLayer(nLayerID);
		globeControl.iDrawBeginEvent.onDrawBegin(feature, layer);
	}

	public static void FireOnDrawEnd(long InnerPointer, long pointer, long nLayerID) {
		LSJGlobeControl globeControl = mControlMananger.FindControlByInnerPointer(InnerPointer);
		if (globeControl == null || pointer == 0 || globeControl.iDrawEndEvent == null)
			return;

		LSJFeature feature = new LSJFeature(pointer, false);
		LSJLayer layer = new LSJLayer(nLayerID);
		globeControl.iDrawEndEvent.onDrawEnd(feature, layer);
	}

	public static void FireOnFeatureClick(long InnerPointer, long pointer, double x, double y, double z, float x_os, float y_os) {
		LSJGlobeControl globeControl = mControlMananger.FindControlByInnerPointer(InnerPointer);
		if (globeControl == null || pointer == 0 || globeControl.iFeatureClickEvent == null)
			return;

		LSJPoint3d pt = new LSJPoint3d(x, y, z);
		LSJFeature feature = new LSJFeature(pointer, false);
		globeControl.iFeatureClickEvent.onFeatureClick(feature, pt, x_os, y_os);
	}

	public static void FireOnTrackPolylineEnd(long InnerPointer, long pointer) {
		LSJGlobeControl globeControl = mControlMananger.FindControlByInnerPointer(InnerPointer);
		if (globeControl == null || pointer == 0 || globeControl.iTrackPolylineEndEvent == null)
			return;

		LSJGeoPolyline3D line3d = new LSJGeoPolyline3D(pointer, false);
		globeControl.iTrackPolylineEndEvent.onTrackPolylineEnd(line3d);
	}

	public static void FireOnTrackPolygonEnd(long InnerPointer, long pointer) {
		LSJGlobeControl globeControl = mControlMananger.FindControlByInnerPointer(InnerPointer);
		if (globeControl == null || pointer == 0 || globeControl.iTrackPolygonEndEvent == null)
			return;

		LSJGeoPolygon3D polygon3d = new LSJGeoPolygon3D(pointer, false);
		globeControl.iTrackPolygonEndEvent.onTrackPolygonEnd(polygon3d);
	}

	/**
	 * The separate edges are reordered into `LSJRect2d(left, bottom, right, top)`, and the start
	 * and end scene points are rebuilt from their coordinates.
	 */
	public static void FireOnTrackRectEnd(long InnerPointer, long pointer, double dLeft, double dTop, double dRight, double dBottom, double xsStart,
			double ysStart, double zsStart, double xsEnd, double ysEnd, double zsEnd) {
		LSJGlobeControl globeControl = mControlMananger.FindControlByInnerPointer(InnerPointer);
		if (globeControl == null || pointer == 0 || globeControl.iTrackRectEndEvent == null)
			return;

		LSJGeoPolygon3D polygon3d = new LSJGeoPolygon3D(pointer, false);

		LSJRect2d bound = new LSJRect2d(dLeft, dBottom, dRight, dTop);
		LSJPoint3d pt3dStart = new LSJPoint3d(xsStart, ysStart, zsStart);
		LSJPoint3d pt3dEnd = new LSJPoint3d(xsEnd, ysEnd, zsEnd);

		globeControl.iTrackRectEndEvent.onTrackRectEnd(polygon3d, bound, pt3dStart, pt3dEnd);
	}

	/**
	 * No control lookup happens here; progress goes to the download object's own listener.
	 */
	public static void FireOnFeatureDownload(LSJFeatureDownload fDownload, float fProgress) {
		if (fDownload == null)
			return;
		if (fDownload.iProgressEvent != null) {
			fDownload.iProgressEvent.onProgressInfo(fProgress, "");
		}
	}

	public static void FireOnFlyOver(long InnerPointer, long ptrOperationParam, long ptrResult) {
		LSJGlobeControl globeControl = mControlMananger.FindControlByInnerPointer(InnerPointer);
		if (globeControl == null) {
			return;
		}
		if (globeControl.iFlyOverEvent != null) {
			globeControl.iFlyOverEvent.onFlyOver(ptrOperationParam, ptrResult);
		}
	}

	public static void FireOnServerConnected(long InnerPointer, long ptrResult) {
		LSJGlobeControl globeControl = mControlMananger.FindControlByInnerPointer(InnerPointer);
		if (globeControl == null) {
			return;
		}
		if (globeControl.iServerConnectedEvent != null) {
			globeControl.iServerConnectedEvent.onServerConnected(ptrResult);
		}
	}

	/********************************************
	 * @brief 飞到图层
	 * @param layer
	 *            图层指针
	 **********/
	public void layerFlyToPosition(LSJLayer layer) {
		if (layer != null) {
			LSJRect2d bounds = layer.getLatLonBounds();
			flyToBounts(bounds);
		}
	}

	/********************************************
	 * @brief 飞到地形
	 * @param terrain
	 *            地形指针
	 **********/
	public void terrainFlyToPosition(LSJTerrain terrain) {
		if (terrain != null) {
			LSJRect2d bounds = terrain.getLatLonBounds();
			flyToBounts(bounds);
		}
	}

	/**
	 * Uses the app label as the app name, or an empty string when the package lookup fails. It
	 * sets the config path, builds the device key, and narrows the native long result to an int.
	 */
	public static int activateLicense(Context ctx, String strSerialKey) {

		String appName = "";
		PackageManager pm = null;ApplicationInfo ai = null;
		try {
		    pm= ctx.getPackageManager();
		    ai = pm.getApplicationInfo(ctx.getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {

		}

		if(ai != null)
		{appName = (String)pm.getApplicationLabel(ai);}

		File dic = ctx.getDir("AppConfig", ctx.MODE_PRIVATE);
		String strConFigPath = dic.getAbsolutePath();
		nativeSetAppInnerConfigPath(strConFigPath);
		int nRetValue = (int) nativeActivateLicense(appName, getDeviceKey(ctx), strSerialKey);
		return nRetValue;
	}

	/**
	 * Builds a key from three parts. The first is "12" followed by six digits, each the length of
	 * a build field modulo 10 (a 13-character `BOARD` gives 3). The second is the serial, or a
	 * fixed fallback when it is absent or the SDK is 8 or lower. The third is the `ANDROID_ID`, or
	 * a fixed fallback. The same device gives the same key in `activateLicense` and
	 * `setSerialKey`.
	 */
	public static String getDeviceKey(Context ctx) {
		String strSerial = null;
		if (Build.VERSION.SDK_INT > 8)
			strSerial = Build.SERIAL;

		if (strSerial == null)
			strSerial = "7438597";

		String strBoard = "12";
		strBoard += Build.BOARD.length() % 10;
		strBoard += Build.BRAND.length() % 10;
		strBoard += Build.DEVICE.length() % 10;
		strBoard += Build.MANUFACTURER.length() % 10;
		strBoard += Build.MODEL.length() % 10;
		strBoard += Build.PRODUCT.length() % 10;

		String strAndroidID = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

		if (strAndroidID == null)
			strAndroidID = "63423964";
		return strBoard + strSerial + strAndroidID;

	}

	/**
	 * Stores the device key and then the serial on the native side, after pointing it at the
	 * `AppConfig` directory.
	 */
	public static void setSerialKey(Context ctx, String strSerialKey) {
		File dic = ctx.getDir("AppConfig", ctx.MODE_PRIVATE);
		String strConFigPath = dic.getAbsolutePath();
		nativeSetAppInnerConfigPath(strConFigPath);
		nativeSetDeviceKey(getDeviceKey(ctx));
		nativeSetSerialKey(strSerialKey);
	}

	public static int getLicLeftDays(Context ctx) {
		File dic = ctx.getDir("AppConfig", ctx.MODE_PRIVATE);
		String strConFigPath = dic.getAbsolutePath();
		nativeSetAppInnerConfigPath(strConFigPath);
		return nativeGetLicLeftDays();
	}

	public static void setActivateLicUrl(String strUrl) {
		nativeSetActivateLicUrl(strUrl);
	}

	public static String getActivateLicUrl() {
		return nativeGetActivateLicUrl();
	}

	/**
	 * Takes effect at the next down, for both the long-press timer and the long-press-release
	 * threshold.
	 */
	public void setSceneLongPressTime(long timeGap) {
		m_timeLongPressGap = timeGap;
	}

	public long getSceneLongPressTime() {
		return m_timeLongPressGap;
	}

	/**
	 * When true, finger movement no longer cancels a pending long press.
	 */
	public void setSceneLongPresseMoveEnable(boolean isMovevale) {
		isLongPressMoveEnable = isMovevale;
	}

	public boolean isSceneLongPresseMoveEnable() {
		return isLongPressMoveEnable;
	}

	// native method
	public static native void nativeFetchAppName(Context ctx);

	public static native void nativeSetAppConfigPath(String strFullPath);

	public static native String nativeGetAppConfigPath();

	/**
	 * Every static licence helper calls this before its native licence call.
	 */
	public static native void nativeSetAppInnerConfigPath(String strFullPath);

	public static native String nativeGetAppInnerConfigPath();

	public static native boolean nativeIsLicExpired();

	public static native boolean nativeIsLicValid();

	public static native void nativeSetActivateLicUrl(String strActivateLicUrl);

	public static native String nativeGetActivateLicUrl();

	public static native long nativeActivateLicense(String strAppName, String strDeviceKey, String strSerial);

	public static native void nativeSetDeviceKey(String strDeviceKey);

	public static native void nativeSetSerialKey(String strSerial);

	public static native int nativeGetLicLeftDays();

	public static native void nativeSetAppTempPath(String strFullPath);

	public static native void nativeSetAppDataPath(String strFullPath);

	public static native void nativeSetAppCachePath(String strFullPath);

	public static native void nativeSetMTPDataKey(String strStoreDataKey, String strStoreDataValue);

	public static native void nativeSetAppFontDir(String strFullDir);

	public static native void nativeSetAppResourcePath(String strFullPath);

	public static native void nativeSetAppFontPath(String strFullFilePath);

	public static native void nativeSetGEAuthKeyUrl(String strGEAuthKeyUrl);

	public static native void nativeSetCacheMaxSize(int enumCacheType, float fCacheSize);

	public static native void nativeSetDefaultFontSize(float fSize);

	/**
	 * Returns the scene handle stored in `mLsInnerObject`; 0 means creation failed.
	 */
	public static native long nativeCreateGlobe(int parameter1);

	public static native void nativeDestroyWorkSpace();

	public static native void nativeInstallResource(AssetManager assetMg, long parameter2, double width, double height, double distToCompass);

	public static native void nativeGlobeDone(long parameter3);

	public static native boolean nativeGlobeRender(long parameter4, boolean fastRender);

	public static native void nativeGlobeResize(long parameter5, int width, int height);

	public static native boolean nativeIsNewScene(long parameter6);

	/**
	 * The native side takes the bounds in the order north, west, east, south.
	 */
	public static native void nativeDownLoadGeImageToCache(long parameter7, String filePathName, int nMinLevel, int nMaxLevel, double dNorth,
			double dWest, double dEast, double dSouth);

	public static native void nativeDownLoadGeTerrainToCache(long parameter8, String filePathName, int nMinLevel, int nMaxLevel, double dNorth,
			double dWest, double dEast, double dSouth);

	// mouse event
	public static native void nativeActionMove(long parameter9, int flags, float fx, float fy);

	public static native void nativeActionLButtonDown(long parameter10, float fx, float fy);

	public static native void nativeActionLButtonUp(long parameter11, float fx, float fy);

	public static native void nativeActionLongPress(long parameter12, float fx, float fy);

	public static native void nativeActionLDBClick(long parameter13, float fx, float fy);

	public static native void nativeActionRButtonDown(long parameter14, float x, float y);

	public static native void nativeActionRButtonUp(long parameter15, float x, float y);

	/** operation equal to mouse and keyboard */
	public static native void nativeZoom(long parameter16, float zoomLvl);

	public static native void nativeTiltCenter(long parameter17, float tiltVal);

	public static native void nativeActionTilt(long parameter18, float xStartPos, float yStartPos, float tiltVal);

	public static native void nativeActionTiltEye(long parameter19, float xStartPos, float yStartPos, float tiltVal);

	public static native void nativeActionTiltNearest(long parameter20, float xStartPos, float yStartPos, float tiltVal);

	public static native void nativeActionTiltCenter(long parameter21, float tiltVal);

	public static native void nativeRollCenter(long parameter22, float angleVal);

	public static native void nativeActionRoll(long parameter23, float xStartPos, float yStartPos, float angleVal);

	public static native void nativeActionRollCenter(long parameter24, float angleVal);

	public static native void nativeActionZoom(long parameter25, float zoomVal);

	public static native void nativeButtonRoll(long parameter26, boolean left);

	public static native void nativeButtonPitch(long parameter27, boolean up);

	public static native void nativeButtonZoom(long parameter28, boolean up);

	public static native void nativeClearAllCache();

	public static native void nativeClearCache(int enumCacheType);

}
