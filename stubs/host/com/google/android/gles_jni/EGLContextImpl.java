// Stand-in for the framework's native EGL context (test host only): there is no GPU under
// Robolectric, so the context hands out no GL; libGDX gets its GL10 from the renderer callbacks.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long handle) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
