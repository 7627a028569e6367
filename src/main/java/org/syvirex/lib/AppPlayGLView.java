/*
 * A GLES 2.0 surface whose renderer and lifecycle are forwarded to static native engine calls. The
 * pause and resume calls are passed through queueEvent so they run on the GL thread, not the UI
 * thread.
 */
package org.syvirex.lib;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;

/**
 * The game's GL view: the engine draws into it through AppPlayRenderer on the GL thread.
 */
public class AppPlayGLView extends GLSurfaceView {
    final AppPlayRenderer mRenderer = new AppPlayRenderer();

    public AppPlayGLView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(mRenderer);
    }

    @Override
    public void onPause() {
        // The pause event is queued before super.onPause pauses the GL thread.
        queueEvent(AppPlayGLView::nativeOnPause);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume event is queued only after super.onResume has started the GL thread again.
        queueEvent(AppPlayGLView::nativeOnResume);
    }

    // The engine's render entry points.
    static native void nativeInit(int width, int height);

    static native void nativeOnSurfaceChanged(int width, int height);

    static native void nativeRender();

    static native void nativeOnPause();

    static native void nativeOnResume();

    static native boolean nativeOnActivityResult(int requestCode, int resultCode, Intent data);
}
