// Stand-in for the native globe engine (com.SolneVia.Globe): Robolectric shadow over EngineStore.
package globe.standin;

import com.SolneVia.Globe.LSJEglSupport;

import javax.microedition.khronos.egl.EGLSurface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** No EGL on the JVM: every call does nothing and no surface is made. */
@Implements(LSJEglSupport.class)
public class ShadowLSJEglSupport {

    @Implementation
    protected boolean initEGL() {
        return false;
    }

    @Implementation
    protected EGLSurface CreateWindowSurface(Object window) {
        return null;
    }

    @Implementation
    protected void DestroyWindowSurface(EGLSurface eglSurf) {
    }

    @Implementation
    protected void destroyEGL() {
    }

    @Implementation
    protected void makeCurrent(EGLSurface eglSurf) {
    }

    @Implementation
    protected void swapBuffers(EGLSurface eglSurf) {
    }
}
