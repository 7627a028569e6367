package org.syvirex.minishare;

import android.content.Intent;

/**
 * A share that can be started from the game or from a page.
 */
public interface IMiniShare {
    IMiniShare setFromGameClient(boolean fromGameClient);

    IMiniShare StartOnlineShare(String platformName, String imgPath, String url, String title, String content, int shareType);

    IMiniShare StartOnlineShare(String platformName, String imgPath, String url, String title, String content);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
