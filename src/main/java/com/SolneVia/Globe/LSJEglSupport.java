/*
 * Sets up EGL 1.0 for rendering. The constructor runs initEGL, which gets the default display,
 * initializes it, picks a window-capable RGB 888 config with 16-bit depth and creates a context,
 * tearing everything down through destroyEGL on any failure. Window surfaces are then created per
 * window, bound with makeCurrent and presented with swapBuffers. destroyEGL releases the context
 * and the display.
 */
package com.SolneVia.Globe;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class LSJEglSupport 
{
    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLConfig eglConfig;
    public EGLContext eglContext;

    public LSJEglSupport()
    {
        // The boolean result is not kept. After a failure egl is null, so the other methods cannot
        // be used.
        initEGL();
    }

    public EGLSurface CreateWindowSurface(Object window)
    {
    	EGLSurface surf = egl.eglCreateWindowSurface(eglDisplay,
                eglConfig, window,
                null);
    	// Failure is reported as EGL_NO_SURFACE, which callers must check before makeCurrent.
    	if( EGL10.EGL_NO_SURFACE == surf) {
    		return EGL10.EGL_NO_SURFACE;
    	}        
        return surf;
    }

    public void DestroyWindowSurface(EGLSurface eglSurf)
    {
    	// Skips the call once the display is gone or when given the sentinel surface, so it can
    	// run after destroyEGL.
    	if( eglDisplay != null 
            	&& EGL10.EGL_NO_DISPLAY != eglDisplay) 
        {
        	if( eglSurf != null && EGL10.EGL_NO_SURFACE != eglSurf ) {
        		egl.eglDestroySurface(eglDisplay, eglSurf);
        	}
        }        
    }

    public void destroyEGL()
    {
        if (egl == null) {
            return;
        }

        if (eglDisplay != null && EGL10.EGL_NO_DISPLAY != eglDisplay)
        {        	
			// Unbinds the context first so it is not current when it is destroyed.
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

            if(eglContext != null && EGL10.EGL_NO_CONTEXT != eglContext )
            {
            	egl.eglDestroyContext(eglDisplay, eglContext);
                eglContext = null;
            }            
            egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
        // Nulling egl makes a second call return at the top, e.g. finalize after an explicit
        // destroyEGL.
        egl = null;
    }

    @Override
    public void finalize() 
    {
        destroyEGL();
    }

    public boolean initEGL()
    {
        egl = (EGL10)EGLContext.getEGL(); 
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if( eglDisplay == EGL10.EGL_NO_DISPLAY ) {
        	destroyEGL();
        	return false;
        }
		int version[] = new int[ 2 ];
		if( !egl.eglInitialize( eglDisplay, version ) ) {
			destroyEGL();
			return false;
		}
		
		// Window surface, RGB 888 with 16-bit depth
		int configAttribs[] = { EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT, 
		        			EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, 
		        			EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16,
		        			EGL10.EGL_NONE };

		EGLConfig[] eglCfgs = new EGLConfig[ 1 ];
		int[] nOutCfgs = new int[ 1 ];
		// There is room for one config only; nOutCfgs[0] of 0 means no config matched.
		if( !egl.eglChooseConfig( eglDisplay, configAttribs, eglCfgs, eglCfgs.length, nOutCfgs ) 
				|| nOutCfgs[ 0 ] <= 0 ) {
			destroyEGL();
			return false;
		}
		EGLConfig eglValidConfig = eglCfgs[ 0 ];        
		eglConfig=eglValidConfig;
		
		// Create context with default attributes
		eglContext = egl.eglCreateContext(eglDisplay, eglValidConfig, EGL10.EGL_NO_CONTEXT, 
		        null);
		if (EGL10.EGL_NO_CONTEXT == eglContext) {
		    destroyEGL();
		    return false;
		}

		return true;
    }

    public void makeCurrent(EGLSurface eglSurf)
    {
        // The same surface is used for both drawing and reading.
        egl.eglMakeCurrent(eglDisplay, eglSurf, eglSurf, eglContext);
    }
    
    public void swapBuffers(EGLSurface eglSurf)
    {
        egl.eglSwapBuffers(eglDisplay, eglSurf);
    }
}
