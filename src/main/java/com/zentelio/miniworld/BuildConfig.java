package com.zentelio.miniworld;

public final class BuildConfig {
    public static final int API_ID = 12;
    public static final String APPLICATION_ID = "com.zentelio.miniworld.TMobile.mi";
    public static final String BUILD_TYPE = "release";
    public static final boolean BUILD_WITH_64_SO = false;
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "mi";
    public static final String TALKINGDATA_CHANNEL_ID = "xiaomi";
    public static final int VERSION_CODE = 13056;
    public static final String VERSION_NAME = "0.51.0";
}
