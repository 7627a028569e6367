/*
 * Paces GLSurfaceView rendering for the native engine, with each callback forwarding to a static
 * native method on AppPlayGLView. SetSize stores the dimensions that onSurfaceCreated later passes
 * to nativeInit, so it must be called before the surface is created. onDrawFrame sleeps out the
 * rest of each frame interval, using the timestamp it shares with onSurfaceCreated.
 */
package org.syvirex.lib;

import android.content.Intent;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import shellsuperv.vmppro;

class AppPlayRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "AppPlayRenderer";
    private static final long NANOSECONDSPERSECOND = 1000000000L;
    private static final long NANOSECONDSPERMILLISECOND = 1000000L;
    /**
     * Frame interval in nanoseconds, about 22.2 ms, which caps rendering near 45 frames per second
     * (1e9 / 22222222 ≈ 45).
     */
    private static final long sAnimationInterval = 22222222L;
    private long renderingElapsedTime;
    private int mWidth;
    private int mHeight;

    static {
        vmppro.init(141);
        vmppro.init(140);
        vmppro.init(139);
        vmppro.init(138);
        vmppro.init(137);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Frames are paced at sAnimationInterval: the thread sleeps out what is left of it.
        long wait = sAnimationInterval - (System.nanoTime() - renderingElapsedTime);
        if (wait > 0) {
            try {
                // Converts to milliseconds by truncating: with 10 ms already spent, wait is
                // 12,222,222 ns and the sleep is 12 ms.
                Thread.sleep(wait / NANOSECONDSPERMILLISECOND);
            } catch (InterruptedException ignored) {
            }
        }
        renderingElapsedTime = System.nanoTime();
        AppPlayGLView.nativeRender();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        AppPlayGLView.nativeOnSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        AppPlayGLView.nativeInit(mWidth, mHeight);
        // Starts the pacing clock so that the first onDrawFrame measures from surface creation.
        renderingElapsedTime = System.nanoTime();
    }

    public void SetSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return AppPlayGLView.nativeOnActivityResult(requestCode, resultCode, data);
    }
}
