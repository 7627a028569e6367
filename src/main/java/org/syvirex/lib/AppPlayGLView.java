package org.syvirex.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's GL view: the engine draws into it through AppPlayRenderer.
 */
public class AppPlayGLView extends GLSurfaceView {

    public AppPlayGLView(Context context) {
        super(context);
    }
}
