/*
 * Works out where the app keeps its files, choosing between internal storage, app-specific
 * external storage and the shared external root by Android release. It also moves text and image
 * content in and out of shared MediaStore collections. getExternalStoragePackageDirectory picks a
 * package directory and caches its path in currentPackageDirectory, and
 * getExternalStoragePackageDirectoryWithType reuses that cache, so the first successful call fixes
 * the base for later typed lookups. The create methods insert MediaStore rows and return their
 * content URIs, the query methods find rows again by display name, and the read, write and edit
 * methods stream text through such URIs. On releases below Q, migrateData uses copyDir to copy an
 * older public package directory into app-specific storage.
 */
package org.syvirex.lib;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Every member is static, so currentPackageDirectory and the two storage flags are shared by all
 * callers in the process.
 */
public class ExtStorageUtils {

    private static final String TAG = ExtStorageUtils.class.getSimpleName();

    /**
     * Branches below compare SDK_INT against this API level (29), some with >= and one with both >
     * and ==, so Q itself takes its own path in getExternalStoragePackageDirectory.
     */
    private static final int TARGET_VERSION = Build.VERSION_CODES.Q;

    private static final String DOWNLOAD_CACHE_RELATIVE_PATH = "Download/MiniWorld";
    private static final String DCIM_CACHE_RELATIVE_PATH = "DCIM/MiniWorld";
    /**
     * Holds the absolute path last chosen by getExternalStoragePackageDirectory and stays empty
     * until that method picks one; getExternalStoragePackageDirectoryWithType treats empty as not
     * yet resolved.
     */
    private static String currentPackageDirectory = "";

    /**
     * Both flags are computed once, when the class is initialized, and are never reassigned, so a
     * later mount or unmount is not seen by getExternalStorageDirectory or migrateData.
     */
    private static boolean isExternalStorageAvailable = isExternalStorageAvailable();

    private static boolean isExternalStorageReadOnly = isExternalStorageReadOnly();

    /**
     * On Q and later this returns the internal files dir when external storage is not mounted
     * writable, and otherwise the app-specific external files root (empty type string); below Q it
     * returns the shared external storage root.
     */
    public static File getExternalStorageDirectory(Context ctx) {
        if (Build.VERSION.SDK_INT >= TARGET_VERSION) {
            if (!isExternalStorageAvailable || isExternalStorageReadOnly) {
                return ctx.getFilesDir();
            } else {
                return ctx.getExternalFilesDir("");
            }
        }
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Chooses the package data directory by release and stores its absolute path in
     * currentPackageDirectory before returning. Above Q it takes the app-specific external
     * "miniplay" directory. On exactly Q it takes the first match among the app's dataDir (when
     * that holds a data entry), the public "miniplay/<packageName>" directory, and then the
     * app-specific one. Below Q it takes the public directory.
     */
    public static File getExternalStoragePackageDirectory(ContextWrapper ctx, String packageName) {
        try {
            if (Build.VERSION.SDK_INT > TARGET_VERSION) {
                currentPackageDirectory = ctx.getExternalFilesDir("miniplay").getAbsolutePath();
                return ctx.getExternalFilesDir("miniplay");
            } else if (Build.VERSION.SDK_INT == TARGET_VERSION) {
                // The package manager lookup supplies dataDir; if it fails, control lands in the
                // catch below.
                ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);

                File s1 = new File(applicationInfo.dataDir + "//" + "data");
                File s2 = new File(applicationInfo.dataDir + "/" + "data");
                File s3 = Environment.getExternalStoragePublicDirectory("miniplay/" + packageName);
                File s4 = ctx.getExternalFilesDir("miniplay");
                Log.d(TAG, "getExternalStoragePackageDirectory1: " + s1);
                Log.d(TAG, "getExternalStoragePackageDirectory2: " + s2);
                Log.d(TAG, "getExternalStoragePackageDirectory3: " + s3);
                Log.d(TAG, "getExternalStoragePackageDirectory4: " + s4);

                // s1 and s2 differ only in the separator before data; if either exists, the whole
                // dataDir is returned, not its data child.
                if (s1.exists() || s2.exists()) {
                    currentPackageDirectory = applicationInfo.dataDir;
                    return new File(applicationInfo.dataDir);
                } else if (s3.exists()) {
                    currentPackageDirectory = s3.getAbsolutePath();
                    return s3;
                } else {
                    currentPackageDirectory = s4.getAbsolutePath();
                    return s4;
                }
            } else {
                currentPackageDirectory = Environment.getExternalStoragePublicDirectory("miniplay/" + packageName).getAbsolutePath();
                return Environment.getExternalStoragePublicDirectory("miniplay/" + packageName);
            }
        } catch (Exception e) {
            // Any exception falls back to the app-specific directory without updating
            // currentPackageDirectory, so a later typed lookup calls this method again.
            Log.d(TAG, "getExternalStoragePackageDirectory Exception: " + e);
            return ctx.getExternalFilesDir("miniplay");
        }
    }

    /**
     * Returns <base>/<rType> without creating anything. The base is the cached path when one is
     * recorded, else the result of getExternalStoragePackageDirectory; for example, a cached
     * "/a/miniplay" with rType "img" gives "/a/miniplay/img".
     */
    public static File getExternalStoragePackageDirectoryWithType(Context ctx, String packageName, String rType) {
        File fileDirectory = null;
        if (!TextUtils.isEmpty(currentPackageDirectory)){
            fileDirectory = new File(currentPackageDirectory + "/" + rType);
        } else {
            // The cast requires ctx to be a ContextWrapper (Activity and Application are),
            // otherwise it throws ClassCastException; this branch only runs while no path is
            // cached.
            fileDirectory = new File(getExternalStoragePackageDirectory((ContextWrapper) ctx, packageName), rType);
        }
        return fileDirectory;
    }

    /**
     * Inserts a text/plain row named fileName into the shared Files collection under Download/ and
     * returns the new content URI for writeByUri or editUriFileContent; RELATIVE_PATH is a column
     * from Q onward.
     */
    public static Uri createInDownload(Context mContext, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/");
        Uri external = MediaStore.Files.getContentUri("external");
        Uri uri = mContext.getContentResolver().insert(external, values);
        Log.d(TAG, "createTextInDownload uri: " + uri);
        return uri;
    }

    /**
     * Works like createInDownload but files the row under Documents/, where queryUriInDocuments
     * looks for it.
     */
    public static Uri createInDocuments(Context mContext, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Documents/");
        Uri external = MediaStore.Files.getContentUri("external");
        Uri uri = mContext.getContentResolver().insert(external, values);
        Log.d(TAG, "createTextInDownload uri: " + uri);
        return uri;
    }

    /**
     * Inserts a PNG row into the Images collection under DCIM_CACHE_RELATIVE_PATH; queryUriInDCIM
     * finds it again through the Files collection.
     */
    public static Uri createInDCIM(Context mContext, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, DCIM_CACHE_RELATIVE_PATH);

        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = mContext.getContentResolver().insert(external, values);
        Log.d(TAG, "createTextInDCIM uri: " + uri);
        return uri;
    }

    /**
     * Scans every Files row whose RELATIVE_PATH is exactly Documents/ and builds a URI from the
     * _ID of a row whose display name equals fileName plus ".txt". The loop does not stop at a
     * match, so with duplicates the last row wins, and null means no row matched.
     */
    public static Uri queryUriInDocuments(Context mContext, String fileName) {
        Uri folder = null;
        Uri external = MediaStore.Files.getContentUri("external");
        ContentResolver cValResolver = mContext.getContentResolver();
        Cursor cursor = cValResolver.query(external, null, MediaStore.MediaColumns.RELATIVE_PATH + "=?", new String[]{"Documents/"}, null);
        int nameIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
        int relativeIdx = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH);
        int idIdx = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                String fileNameResult = cursor.getString(nameIdx);
                String relativePath = cursor.getString(relativeIdx);
                String id = cursor.getString(idIdx);
                if (fileNameResult.equals(fileName + ".txt")) {
                    // Appending the row _ID to the collection URI forms the item URI; for _ID 42
                    // the result is the collection URI followed by "/42".
                    folder = Uri.parse(external + File.separator + id);
                }
            }
        }
        cursor.close();
        return folder;
    }

    /**
     * Identical to queryUriInDocuments except that rows are filtered on the Download/ folder.
     */
    public static Uri queryUriInDownload(Context mContext, String fileName) {
        Uri folder = null;
        Uri external = MediaStore.Files.getContentUri("external");
        ContentResolver cValResolver = mContext.getContentResolver();
        Cursor cursor = cValResolver.query(external, null, MediaStore.MediaColumns.RELATIVE_PATH + "=?", new String[]{"Download/"}, null);
        int nameIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
        int relativeIdx = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH);
        int idIdx = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                String fileNameResult = cursor.getString(nameIdx);
                String relativePath = cursor.getString(relativeIdx);
                String id = cursor.getString(idIdx);
                if (fileNameResult.equals(fileName + ".txt")) {
                    folder = Uri.parse(external + File.separator + id);
                }
            }
        }
        cursor.close();
        return folder;
    }

    /**
     * Unlike the two queries above, this matches when the display name merely contains fileName
     * and returns at the first such row, so "shot" would match "shot_1.png". The folder filter
     * must equal the literal path with its trailing slash, and any exception, including a failed
     * query, yields null.
     */
    public static Uri queryUriInDCIM(Context ctx, String fileName) {
        try {
            Uri external = MediaStore.Files.getContentUri("external");
            ContentResolver cValResolver = ctx.getContentResolver();
            Cursor cursor = cValResolver.query(external, null,
                    MediaStore.MediaColumns.RELATIVE_PATH + "=?", new String[]{"DCIM/MiniWorld/"}, null);
            int nameIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            int relativeIdx = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH);
            int idIdx = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(nameIdx);
                    String path = cursor.getString(relativeIdx);
                    String id = cursor.getString(idIdx);
                    Log.d(TAG, "queryUriInDCIM: " + name + " " + path + " " + id);
                    if (name.contains(fileName)) {
                        String ret = external + File.separator + id;
                        Log.d(TAG, "queryUriInDCIM ret: " + ret);
                        // The cursor is closed here because returning on a match skips the close
                        // after the loop.
                        cursor.close();
                        return Uri.parse(ret);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // any query failure yields a null result
        }
        return null;
    }

    /**
     * Replaces the document behind uri with the default-charset bytes of str.
     */
    public static void editUriFileContent(Context mContext, Uri uri, String str) {
        try {
            // In "wt" mode the provider empties the document for writing. Open and write failures are
            // only printed.
            ParcelFileDescriptor r = mContext.getContentResolver().openFileDescriptor(uri, "wt");
            FileOutputStream fileOutputStream = new FileOutputStream(r.getFileDescriptor());
            fileOutputStream.flush();
            fileOutputStream.write(str.getBytes());
            fileOutputStream.close();
            r.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the content at uri with the default-charset bytes of content. A null uri, or a
     * null stream from the resolver, makes the call do nothing, and IOExceptions are only printed.
     */
    public static void writeByUri(Context mContext, Uri uri, String content) {
        OutputStream os = null;
        try {
            if (uri != null) {
                os = mContext.getContentResolver().openOutputStream(uri, "wt");
            }
            if (os != null) {
                os.write(content.getBytes());
            }
            if (os != null) {
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream when write throws before the close above is
            // reached.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes the whole content at uri as UTF-8, one char at a time, into the buffer. It returns
     * an empty string when uri is null, the stream cannot be opened, or reading fails, and callers
     * cannot tell any of these apart from an empty file.
     */
    public static String readByUri(Context mContext, Uri uri) {
        InputStream for_sure_uri = null;
        StringBuffer textProgress = new StringBuffer();
        try {
            if (uri != null) {
                for_sure_uri = mContext.getContentResolver().openInputStream(uri);
            }
            if (for_sure_uri != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(for_sure_uri, "UTF-8");
                int c;
                while ((c = inputStreamReader.read()) > -1) {
                    textProgress.append((char) c);
                }
                inputStreamReader.close();
                for_sure_uri.close();
                return textProgress.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True only for MEDIA_MOUNTED_READ_ONLY; every other state, unmounted included, counts as not
     * read-only.
     */
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /**
     * True only for MEDIA_MOUNTED, so read-only media also counts as unavailable here.
     */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /**
     * Copies the public miniplay/<package> directory into the app-specific external files root,
     * but only below Q with storage mounted writable and only when free bytes on the external root
     * exceed the source tree's size. For example, 500 MB free against a 120 MB tree copies, while
     * 100 MB free does not. The source is kept, failures are only printed, and the lint
     * suppression covers StatFs.getAvailableBytes.
     */
    @SuppressLint("NewApi")
    public static void migrateData(Context ctx) {
        if (ctx == null) {
            Log.d(TAG, "dataMigration: context null");
            return;
        }
        if (Build.VERSION.SDK_INT >= TARGET_VERSION) {
            Log.d(TAG, "dataMigration: OVER TARGET_VERSION");
            return;
        }
        if (!isExternalStorageAvailable || isExternalStorageReadOnly){
            Log.d(TAG, "migrateData state: " + isExternalStorageAvailable + " " + isExternalStorageReadOnly);
            return;
        }
        File s1 = Environment.getExternalStorageDirectory();
        File s2 = Environment.getExternalStoragePublicDirectory("miniplay/"+ctx.getPackageName());
        File s3 = ctx.getExternalFilesDir("");

        Log.d(TAG, "dataMigration location: " + s1 + " " + s2 + " " + s3);

        StatFs sourceStat = new StatFs(s1.getAbsolutePath());
        // This holds free bytes on the shared external root, not a block size, and is compared
        // with the total file size of s2 from FileUtils.getSize.
        long blockSizeSource = sourceStat.getAvailableBytes();

        long blockSizeTarget = FileUtils.getSize(s2);
        Log.d(TAG, "migrateData storage: " + blockSizeSource + " " + blockSizeTarget);
        if (s2.exists() && blockSizeSource > blockSizeTarget) {
            try {
                Log.d(TAG, "migrateData: START");
                // s2's children are copied straight into the s3 root, and copyFile overwrites any
                // existing files there that have the same names.
                copyDir(s2.getAbsolutePath(), s3.getAbsolutePath());
                Log.d(TAG, "migrateData: END");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recursively mirrors oldPath into newPath. A non-directory source returns silently, the
     * target is made with mkdir so its parent must already exist, and a source that cannot be
     * listed throws IOException. Child directories recurse, and regular files go through copyFile,
     * which overwrites existing targets.
     */
    public static void copyDir(String oldPath, String newPath) throws IOException {
        File file = new File(oldPath);
        if (!file.isDirectory()) {
            return;
        }
        File targetFile=new File(newPath);
        if (!targetFile.exists()) {//如果目标文件夹不存在，则创建
            targetFile.mkdir();
        }

        File[] files = file.listFiles();
        if (files == null) {
            throw new IOException("srcdir '" + oldPath + "' cannot be listed");
        }
        for (File f : files) {
            String strFrom = (oldPath + File.separator + f.getName());//源文件路径
            Log.d(TAG, "copyDir strFrom: " + strFrom);
            String strTo = (newPath + File.separator + f.getName());//目标文件路径
            Log.d(TAG, "copyDir strTo: " + strTo);
            if(f.isDirectory()) { //如果是文件夹，继续递归至末端
                copyDir(strFrom, strTo);
            }
            if(f.isFile()){
                Log.d(TAG, "copyDir copying: " + f.getName());
                copyFile(strFrom, strTo);   //复制文件至目标文件夹
            }

        }
    }

    /**
     * Streams the file in 1 MiB chunks into newPath, which is created or truncated; a read result
     * of -1 ends the copy.
     */
    private static void copyFile(String oldPath, String newPath) throws IOException { //复制文件
        FileInputStream fis = new FileInputStream(oldPath);
        FileOutputStream fos = new FileOutputStream(newPath);
        byte[] buffer = new byte[1048576];
        int length = -1;

        while (true){
            length = fis.read(buffer);

            if (length == -1) {
                break;  //返回值为-1时，表示读取完毕并结束流读写
            }
            fos.write(buffer, 0, length);
        }
        fis.close();
        fos.flush();
        fos.close();
    }

}
