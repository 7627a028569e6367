package org.syvirex.lib;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * A Toast whose window token may be gone by the time it shows: the BadTokenException is handed to
 * the BadTokenListener instead of crashing the app.
 */
public final class ToastCompat {
    private final Toast mToast;
    private BadTokenListener mBadTokenListener;

    private ToastCompat(Toast toast) {
        mToast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(Toast.makeText(context, text, duration));
    }

    public ToastCompat setBadTokenListener(BadTokenListener listener) {
        mBadTokenListener = listener;
        return this;
    }

    public void show() {
        try {
            mToast.show();
        } catch (WindowManager.BadTokenException e) {
            if (mBadTokenListener != null) mBadTokenListener.onBadTokenCaught(mToast);
        }
    }
}
