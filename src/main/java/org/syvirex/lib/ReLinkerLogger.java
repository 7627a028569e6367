/*
 * Writes ReLinker's library-loading messages to the debug log under the tag ReLinker, for the load
 * in HotfixUtils.handleHotfix.
 */
package org.syvirex.lib;

import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;

import shellsuperv.vmppro;

final class ReLinkerLogger implements ReLinker.Logger {

    static {
        vmppro.init(307);
    }

    @Override
    public void log(String message) {
        Log.d("ReLinker", message);
    }
}
