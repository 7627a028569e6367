package org.syvirex.lib;

import android.content.Context;
import android.util.Log;

import java.io.File;

import shellsuperv.vmppro;

/**
 * Static helpers for hot-fix files: the JNI library and the minires archives named below. All work
 * is native; the Java side holds names and flags.
 */
public class HotfixUtils {

    private static final String TAG = "HotfixUtils";
    private static final boolean FLAG_HOTFIX_TEST = false;

    private static final String NEW_VERSION_JSON = "new_so_version.json";

    /**
     * Every target file has a temporary twin, ending in .tmp or, for this JSON, a 1 before the
     * extension. loadRes takes each archive pair together.
     */
    private static final String NEW_VERSION_JSON_TMP = "new_so_version1.json";

    private static final String APP_PLAY_SO = "libAppPlayJNI.so";
    private static final String APP_PLAY_SO_TMP = "libAppPlayJNI.so.tmp";
    private static final String MINI_RES = "minires";
    private static final String MINI_RES_ENTITY = "minires/entity";
    private static final String MINI_RES_ZIP = "minires.zip";
    private static final String MINI_RES_ZIP_TMP = "minires.zip.tmp";
    private static final String MINI_RES_ENTITY_ZIP = "minires_entity.zip";
    private static final String MINI_RES_ENTITY_ZIP_TMP = "minires_entity.zip.tmp";
    private static final String MINI_RES_SOUNDS_ZIP = "minires_sounds.zip";
    private static final String MINI_RES_SOUNDS_ZIP_TMP = "minires_sounds.zip.tmp";
    private static final String MINI_RES_UI_ZIP = "minires_ui.zip";
    private static final String MINI_RES_UI_ZIP_TMP = "minires_ui.zip.tmp";
    private static final String MINI_RES_SOUNDS = "minires/sounds";
    private static final String MINI_RES_UI = "minires/ui";
    private static final String MINI_RES_VERSION_TXT = "minires_version.txt";

    private static int mVersionCode = 0;
    private static String mInternalFilesDir = "";


    /// 是否使用系统资源md5
    private static boolean loadSystemRes = true;
    private static boolean loadSystemResEntity = true;
    private static boolean loadSystemResSounds = true;
    private static boolean loadSystemResUi = true;
    /// 是否使用系统so
    private static boolean loadSystemSo = true;

    static {
        // Sixteen init calls, matching the sixteen native methods of this class; they run once, on
        // first use of HotfixUtils.
        vmppro.init(291);
        vmppro.init(290);
        vmppro.init(289);
        vmppro.init(288);
        vmppro.init(287);
        vmppro.init(286);
        vmppro.init(285);
        vmppro.init(284);
        vmppro.init(283);
        vmppro.init(282);
        vmppro.init(281);
        vmppro.init(280);
        vmppro.init(279);
        vmppro.init(278);
        vmppro.init(277);
        vmppro.init(276);
    }

    /**
     * Passed to handleHotfix; its single method carries no result data.
     */
    public interface HotfixListener {
        void onHotfixResult();
    }

    public static boolean loadSystemSoLib() {
        loadSo(false, null);
        return CommonNatives.sHasLoadedSoFiles;
    }


    //热修复处理函数
    public static native void handleHotfix(Context context, final HotfixListener listener);

    //删除所有补丁文件：so，动态md5包
    private static native void deleteAllHotfixFiles(Context context);

    private static native String getFileMD5(File inFile);

    public static native boolean copyFile(String inAssetsFileName, String inDestFileName);

    private static native boolean chmodFile(String path); //修改文件权限

    private static native void writeToFile(File file, String content);

    /**
     * 利用文件流读取assets文件夹中的文件
     */
    public static native boolean copyFromAssets(Context context, String fileName, File toSaveFile);

    private static native void unzipFromAssets(Context context, String fileName, String folder);

    private static native void unzip(File zipFile, String folder);

    public static native void deleteFile(String path);

    private static void loadSo(final boolean useSoFile, final String soFile) {
        try {
            if (useSoFile) {
                System.load(soFile);
            } else {
                System.loadLibrary(APP_PLAY_SO.substring(3, APP_PLAY_SO.length() - 3));
            }
            CommonNatives.sHasLoadedSoFiles = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "loadSo(): ", e);
        }
    }

    private static native String fileReadLine(final File inFile);

    private static native String getInternalFilesDir(Context context);

    private static native int getVersionCode(Context context);

    /**
     * Flags come first, then each archive paired with its .tmp twin: entity, sounds, ui, then the
     * full minires archive.
     */
    private static native void loadRes(
            final Context context,
            final boolean useSystemRes,
            final boolean useSystemResEntity,
            final boolean useSystemResSounds,
            final boolean useSystemResUi,
            boolean isNewInstall,
            final File resEntityZipFile,
            final File resEntityZipFileTmp,
            final File resSoundsZipFile,
            final File resSoundsZipFileTmp,
            final File resUiZipFile,
            final File resUiZipFileTmp,
            final File resZipFile,
            final File resZipFileTmp);
}
