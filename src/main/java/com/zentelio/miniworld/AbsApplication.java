package com.zentelio.miniworld;

import android.app.Application;

/**
 * The app's Application base.
 */
public abstract class AbsApplication extends Application {
}
