// Stand-in for the Xiaomi game-center SDK, written for this project.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

/**
 * Answer to {@link MiCommplatform#Init}.
 */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int code);

    void onMiSplashEnd();
}
