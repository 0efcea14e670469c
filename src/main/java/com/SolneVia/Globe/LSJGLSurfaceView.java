/*
 * A SurfaceView that manages an EGL window surface through one static LSJEglSupport shared by
 * every instance. The surface is created and made current when the holder's surface appears,
 * swapped on request, and destroyed when the holder's surface goes away or when destroyEglSurface
 * is called.
 */
package com.SolneVia.Globe;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGLSurface;

public class LSJGLSurfaceView extends SurfaceView implements

	SurfaceHolder.Callback{

	public EGLSurface eglSurface;

	/**
	 * Static, so all views share one EGL helper.
	 */
	public static LSJEglSupport eglSupport=new LSJEglSupport();

	public LSJGLSurfaceView(Context context)
	{
		super(context);
		this.getHolder().addCallback(this);
		// Requests a 32-bit RGBA_8888 surface format from the holder.
		this.getHolder().setFormat(PixelFormat.RGBA_8888);
	}

	/**
	 * The null check and reset make repeated calls do nothing after the first.
	 */
	public void destroyEglSurface()
	{
		if (this.eglSurface != null)
		{
			eglSupport.DestroyWindowSurface(eglSurface);
			this.eglSurface = null;
		}

	}

	public void eglMakeCurrent()
	{
		eglSupport.makeCurrent(eglSurface);
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		eglSurface = eglSupport.CreateWindowSurface(holder);
		eglMakeCurrent();
	}

	/**
	 * Size and format changes are ignored; the EGL surface is kept as created.
	 */
	public void surfaceChanged(SurfaceHolder holder,int format,int width, int height)
	{
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		eglSupport.DestroyWindowSurface(eglSurface);
	}

	public void swapBuffer()
	{
		eglSupport.swapBuffers(eglSurface);
	}

}
