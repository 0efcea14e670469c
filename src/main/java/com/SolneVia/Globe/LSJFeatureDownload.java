/*
 * Runs a native feature download job. The no-argument constructor creates the job and gets an
 * event handle by passing this object to native code. connectServer, SetLayer and SetOutputDir
 * configure the job, Start runs it with that event handle, and Cancel stops it. iProgressEvent
 * holds the listener set through setOnProgressEvent.
 */
package com.SolneVia.Globe;

public class LSJFeatureDownload implements java.lang.Cloneable{

	public boolean mDisposable = false;
	public long mInnerObject = 0;

	public boolean IsSameInnerObject(LSJFeatureDownload obj){
		if (this.mInnerObject == obj.mInnerObject)
		{
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Adopts an existing handle. m_selfEventHandle stays zero here, so Start passes zero as the
	 * event handle.
	 */
	public LSJFeatureDownload(long handle){
		mInnerObject = handle;
		mDisposable = false;
	}

	public void finalize() throws Throwable
	{
		destroy();
		super.finalize();
	}

	/**
	 * Handle that nativeNewSelfEventHandle returned for this object; it is passed to nativeStart.
	 */
	public long m_selfEventHandle = 0;

	public LSJGlobeControl.IProgressEvent iProgressEvent = null;


	public LSJFeatureDownload()
	{
		mInnerObject = nativeCreateFeatureDownload();
		m_selfEventHandle = nativeNewSelfEventHandle(this);
		mDisposable = false;
	}

	public void setOnProgressEvent(LSJGlobeControl.IProgressEvent iProgressEvent)
	{
		this.iProgressEvent = iProgressEvent;
	}


	public boolean connectServer(String host, int port, String userName,
			String password)
	{
		return nativeConnectServer(mInnerObject, host, port, userName, password);
	}

	public void destroy()
	{
		nativeDestroy(mInnerObject);
		// Zeroing the handle keeps later calls from passing the released handle.
		this.mInnerObject = 0;
	}

	public void SetLayer(String layerSql)
	{
		nativeSetLayer(mInnerObject, layerSql);
	}

	public void SetOutputDir(String dir)
	{
		nativeSetOutputDir(mInnerObject, dir);
	}

	/**
	 * Always returns true, whatever nativeStart reports.
	 */
	public boolean Start()
	{
		nativeStart(mInnerObject, m_selfEventHandle);
		return true;
	}

	/**
	 * Always returns true, whatever nativeCancel reports.
	 */
	public boolean Cancel()
	{
		nativeCancel(mInnerObject);
		return true;
	}

	public native static boolean nativeConnectServer(long handle,
			String host, int port, String userName, String password);

	public native static void nativeSetLayer(long handle, String layerSql);

	public native static void nativeSetOutputDir(long handle, String dir);

	public native static boolean nativeStart(long handle, long callbackFun);

	public native static long nativeCreateFeatureDownload();

	public native static long nativeNewSelfEventHandle(LSJFeatureDownload download);

	public native static boolean nativeCancel(long handle);

	public native static void nativeDestroy(long handle);
	
}
