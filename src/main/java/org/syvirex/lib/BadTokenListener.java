/*
 * Callback interface through which a caught bad-token failure hands over its Toast.
 */
package org.syvirex.lib;

import android.widget.Toast;

public interface BadTokenListener {
   void onBadTokenCaught(Toast toast);
}
