/*
 * Chooses and loads the native engine library and unpacks resource archives in the app's files
 * directory. handleHotfix first renames finished downloads away from their .tmp names, and deletes
 * all patch files when the installed version code differs from minires_version.txt. It loads a
 * patched libAppPlayJNI.so only if new_so_version.json names the current version code and the
 * file's MD5; otherwise the packaged library loads through ReLinker. loadRes unpacks the resource
 * archives, with patched ones taking the place of those from the assets.
 * CommonNatives.sHasLoadedSoFiles records a successful load, and the optional listener runs last.
 */
package org.syvirex.lib;

import android.content.Context;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import shellsuperv.vmppro;

public class HotfixUtils {

    private static final String TAG = "HotfixUtils";
    private static final boolean FLAG_HOTFIX_TEST = false;

    private static final String NEW_VERSION_JSON = "new_so_version.json";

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

    /**
     * Set by handleHotfix before loadRes reads mInternalFilesDir; they are only valid after that
     * call.
     */
    private static int mVersionCode = 0;
    private static String mInternalFilesDir = "";


    /// 是否使用系统资源md5
    private static boolean loadSystemRes = true;
    /**
     * Each flag is true while neither the archive nor its .tmp exists, and each handleHotfix call
     * works them out again.
     */
    private static boolean loadSystemResEntity = true;
    private static boolean loadSystemResSounds = true;
    private static boolean loadSystemResUi = true;
    /// 是否使用系统so
    private static boolean loadSystemSo = true;

    static {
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

    public interface HotfixListener {
        void onHotfixResult();
    }

    /**
     * Loads the packaged library with System.loadLibrary and skips the patch check; the result
     * says whether any load so far has succeeded.
     */
    public static boolean loadSystemSoLib() {
        loadSo(false, null);
        return CommonNatives.sHasLoadedSoFiles;
    }


    //热修复处理函数
    public static void handleHotfix(Context context, final HotfixListener listener) {
        mInternalFilesDir = getInternalFilesDir(context);
        mVersionCode = getVersionCode(context);
        File dir = new File(mInternalFilesDir);
        File so = new File(dir, APP_PLAY_SO);
        File json = new File(dir, NEW_VERSION_JSON);
        // A patch whose download has finished still carries its temporary name.
        if (new File(dir, APP_PLAY_SO_TMP).renameTo(so)) {
            // The JSON is renamed only along with the library, so the two stay a matching pair.
            new File(dir, NEW_VERSION_JSON_TMP).renameTo(json);
        }
        // Patches are made for one app version: a new install drops the old ones.
        File versionTxt = new File(dir, MINI_RES_VERSION_TXT);
        // A missing or empty version file reads as "" and counts as a new install. With version
        // code 45 and a file holding 44, the patches are deleted and 45 is written.
        boolean isNewInstall = !String.valueOf(mVersionCode).equals(fileReadLine(versionTxt));
        if (isNewInstall) {
            deleteAllHotfixFiles(context);
            writeToFile(versionTxt, String.valueOf(mVersionCode));
        }
        loadSystemSo = true;
        if (so.exists() && json.exists()) {
            try {
                JSONObject version = new JSONObject(fileReadLine(json));
                // Both checks must pass to use the patch: the JSON's versionCode equals the
                // running version, and its md5 matches the file's MD5, ignoring case. Only the
                // first line of the JSON is read, so it must fit on one line; a parse error keeps
                // the system library.
                loadSystemSo = version.optInt("versionCode") != mVersionCode || !getFileMD5(so).equalsIgnoreCase(version.optString("md5"));
            } catch (JSONException e) {
                Log.e(TAG, "handleHotfix(): " + NEW_VERSION_JSON, e);
            }
        }
        loadSystemRes = !new File(dir, MINI_RES_ZIP).exists() && !new File(dir, MINI_RES_ZIP_TMP).exists();
        loadSystemResEntity = !new File(dir, MINI_RES_ENTITY_ZIP).exists() && !new File(dir, MINI_RES_ENTITY_ZIP_TMP).exists();
        loadSystemResSounds = !new File(dir, MINI_RES_SOUNDS_ZIP).exists() && !new File(dir, MINI_RES_SOUNDS_ZIP_TMP).exists();
        loadSystemResUi = !new File(dir, MINI_RES_UI_ZIP).exists() && !new File(dir, MINI_RES_UI_ZIP_TMP).exists();
        loadRes(context, loadSystemRes, loadSystemResEntity, loadSystemResSounds, loadSystemResUi, isNewInstall,
                new File(dir, MINI_RES_ENTITY_ZIP), new File(dir, MINI_RES_ENTITY_ZIP_TMP),
                new File(dir, MINI_RES_SOUNDS_ZIP), new File(dir, MINI_RES_SOUNDS_ZIP_TMP),
                new File(dir, MINI_RES_UI_ZIP), new File(dir, MINI_RES_UI_ZIP_TMP),
                new File(dir, MINI_RES_ZIP), new File(dir, MINI_RES_ZIP_TMP));
        if (loadSystemSo) {
            try {
                // substring(3, length - 3) drops the "lib" prefix and ".so" suffix, so
                // libAppPlayJNI.so becomes AppPlayJNI.
                ReLinker.log(new ReLinkerLogger()).loadLibrary(context, APP_PLAY_SO.substring(3, APP_PLAY_SO.length() - 3));
                CommonNatives.sHasLoadedSoFiles = true;
            } catch (Throwable e) {
                Log.e(TAG, "handleHotfix(): ", e);
            }
        } else {
            // The patch is made readable and executable for all users before System.load gets its
            // path.
            chmodFile(so.getPath());
            loadSo(true, so.getPath());
        }
        // The listener runs whether or not a library has loaded.
        if (listener != null) {
            listener.onHotfixResult();
        }
    }

    //删除所有补丁文件：so，动态md5包
    private static void deleteAllHotfixFiles(Context context) {
        // Removes the patched library, its JSON and the resource archives, each with its .tmp
        // form; minires_version.txt and the unpacked folders stay.
        for (String name : new String[]{APP_PLAY_SO, APP_PLAY_SO_TMP, NEW_VERSION_JSON, NEW_VERSION_JSON_TMP,
                MINI_RES_ZIP, MINI_RES_ZIP_TMP, MINI_RES_ENTITY_ZIP, MINI_RES_ENTITY_ZIP_TMP,
                MINI_RES_SOUNDS_ZIP, MINI_RES_SOUNDS_ZIP_TMP, MINI_RES_UI_ZIP, MINI_RES_UI_ZIP_TMP}) {
            deleteFile(getInternalFilesDir(context) + File.separator + name);
        }
    }

    private static String getFileMD5(File inFile) {
        try (InputStream in = new FileInputStream(inFile)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            // %032x puts back the leading zeros BigInteger drops: a digest starting with byte 0x0f
            // would otherwise print 31 digits. Any failure returns an empty string.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean copyFile(String inSrcPath, String inDestPath) {
        try (InputStream in = new FileInputStream(inSrcPath)) {
            // copy never returns false; a failure arrives as an IOException and becomes false
            // here.
            return copy(in, new File(inDestPath));
        } catch (IOException e) {
            Log.e(TAG, "copyFile(): ", e);
            return false;
        }
    }

    private static boolean chmodFile(String path) { //修改文件权限
        File file = new File(path);
        // ownerOnly false grants access to all users; with &&, setExecutable is skipped if
        // setReadable fails.
        return file.setReadable(true, false) && file.setExecutable(true, false);
    }

    private static void writeToFile(File file, String content) {
        try (OutputStream out = new FileOutputStream(file)) {
            // Errors are only logged, so if this write fails, the next start counts as a new
            // install again.
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "writeToFile(): ", e);
        }
    }

    /**
     * 利用文件流读取assets文件夹中的文件
     */
    public static boolean copyFromAssets(Context context, String fileName, File toSaveFile) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // True once the asset is copied in full; a missing asset is logged and gives false.
            return copy(in, toSaveFile);
        } catch (IOException e) {
            Log.e(TAG, "copyFromAssets(): " + fileName, e);
            return false;
        }
    }

    private static void unzipFromAssets(Context context, String fileName, String folder) {
        // The asset is copied into the cache dir first because unzip reads from a File; the copy
        // is deleted after unpacking.
        File zipFile = new File(context.getCacheDir(), fileName);
        if (copyFromAssets(context, fileName, zipFile)) {
            unzip(zipFile, folder);
            zipFile.delete();
        }
    }

    private static void unzip(File zipFile, String folder) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Entries are written in stream order; an IOException stops the loop and leaves
                // the entries already written in place.
                File target = new File(folder, entry.getName());
                // Patch archives come from the network: no entry may leave its folder.
                if (!target.getCanonicalPath().startsWith(new File(folder).getCanonicalPath() + File.separator)) {
                    // For example, an entry named ../lib.so resolves outside the folder and is
                    // skipped.
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // copy reads only the current entry, because ZipInputStream ends each read at
                    // the end of the entry.
                    copy(in, target);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "unzip(): " + zipFile, e);
        }
    }

    public static void deleteFile(String path) {
        FileUtils.delete(path);
    }

    private static void loadSo(final boolean useSoFile, final String soFile) {
        try {
            if (useSoFile) {
                // System.load needs an absolute path; soFile comes from the absolute files dir.
                System.load(soFile);
            } else {
                System.loadLibrary(APP_PLAY_SO.substring(3, APP_PLAY_SO.length() - 3));
            }
            CommonNatives.sHasLoadedSoFiles = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "loadSo(): ", e);
        }
    }

    private static String fileReadLine(final File inFile) {
        try (BufferedReader reader = new BufferedReader(new FileReader(inFile))) {
            String line = reader.readLine();
            // readLine gives null for an empty file, which maps to "" just like a missing file.
            return line == null ? "" : line;
        } catch (IOException e) {
            return "";
        }
    }

    private static String getInternalFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    private static int getVersionCode(Context context) {
        return MobilePhoneInfoUtil.getPackageInfo(context, context.getPackageName());
    }

    private static void loadRes(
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
            final File resZipFileTmp) {
        // Parallel arrays with one column per kind: entity, sounds, ui, and last the whole minires
        // archive.
        boolean[] useSystem = {useSystemResEntity, useSystemResSounds, useSystemResUi, useSystemRes};
        File[] zips = {resEntityZipFile, resSoundsZipFile, resUiZipFile, resZipFile};
        File[] tmps = {resEntityZipFileTmp, resSoundsZipFileTmp, resUiZipFileTmp, resZipFileTmp};
        String[] folders = {MINI_RES_ENTITY, MINI_RES_SOUNDS, MINI_RES_UI, MINI_RES};
        for (int i = 0; i < zips.length; i++) {
            // Renames a finished download into place; when there is no .tmp, renameTo returns
            // false and nothing changes.
            tmps[i].renameTo(zips[i]);
            String folder = mInternalFilesDir + File.separator + folders[i];
            // A patched archive replaces the system one; the system one is unpacked once per install.
            if (!useSystem[i] && zips[i].exists()) {
                unzip(zips[i], folder);
                // The archive is deleted once unpacked, so the next start finds no patch archive
                // and keeps the unpacked files unless it is a new install.
                zips[i].delete();
            } else if (isNewInstall) {
                // The asset has the same name as the archive, for example minires_ui.zip;
                // copyFromAssets skips an asset that is missing.
                unzipFromAssets(context, zips[i].getName(), folder);
            }
        }
    }

    /**
     * Copies the stream into the file, making its folder first.
     */
    private static boolean copy(InputStream in, File toFile) throws IOException {
        toFile.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(toFile)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        // Returns true or throws; callers turn the exception into false.
        return true;
    }
}
