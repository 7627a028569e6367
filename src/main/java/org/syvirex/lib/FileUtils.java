/*
 * Provides recursive File helpers for measuring, logging, copying and deleting directory trees. It
 * also moves a photo or video into a fixed folder under DCIM on the shared external root and asks
 * the media scanner to index it. The two copy paths differ: copy, with its File-based copyFile,
 * refuses to overwrite an existing target, while the String-based copyFile used for the DCIM move
 * overwrites it and reports success as a boolean. getDataPath delegates to ExtStorageUtils, so
 * calling it normally also sets that class's cached package directory.
 */
package org.syvirex.lib;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class FileUtils {
    private static String TAG = "FileUtils.java";

    /**
     * Sums the lengths of all regular files under f recursively; a missing path, or a directory
     * that cannot be listed, contributes 0.
     */
    public static long getSize(File f) {
        long size = 0;
        if (f.isDirectory()) {
            File flist[] = f.listFiles();
            if (flist == null) {
                return 0;
            }
            for (int i = 0; i < flist.length; i++) {
                size = size + getSize(flist[i]);
            }
        } else if (f.isFile()) {
            size = f.length();
        }
        return size;
    }

    /**
     * API 18 and later use getAvailableBytes. Older releases multiply available blocks by block
     * size after widening both to long, since 2,000,000 blocks of 4096 bytes give 8,192,000,000,
     * beyond int range.
     */
    public static long getExternalStorageFreeSpace() {
        StatFs sFree = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return sFree.getAvailableBytes();
        } else {
            return (long) sFree.getAvailableBlocks() * (long) sFree.getBlockSize();
        }
    }

    /**
     * Logs each path under parent depth-first, each directory before its contents; indent is
     * passed down unchanged, so every line shares one prefix.
     */
    public static void printFiles(File parent, String indent) {
        if (parent.isDirectory()) {
            Log.i("guan", indent + parent.getAbsolutePath());

            String[] children = parent.list();
            for (int i = 0; children != null && i < children.length; i++) {
                printFiles(new File(parent, children[i]), indent);
            }
        } else {
            Log.i("guan", indent + parent.getAbsolutePath());
        }
    }

    /**
     * Recursively copies from onto to, and a missing source does nothing. Missing target
     * directories are made one level at a time with mkdir. The first file that already exists at
     * the target aborts the copy with IOException, and files copied before it stay in place.
     */
    public static void copy(File from, File to) throws IOException {
        if (!from.exists()) {
            return;
        }
        if (from.isDirectory()) {
            Log.i("guan", "copying dir  " + from.getAbsolutePath() + " to " + to.getAbsolutePath());
            if (!to.exists()) {
                to.mkdir();
            }

            String[] children = from.list();
            if (children == null) {
                throw new IOException("srcdir '" + from.getAbsolutePath() + "' cannot be listed");
            }
            for (int i = 0; i < children.length; i++) {
                copy(new File(from, children[i]), new File(to, children[i]));
            }
        } else {
            copyFile(from, to);
        }
    }

    /**
     * The existence check runs before FileOutputStream opens dst, so an existing file is never
     * truncated. transferTo may move fewer bytes than asked, so the loop adds each return to done
     * until size bytes are copied, and the finally block closes both channels even when a step
     * throws.
     */
    static void copyFile(File src, File dst) throws IOException {
        Log.i("guan", "copying file " + src.getAbsolutePath() + " to " + dst.getAbsolutePath());
        FileChannel in = null, out = null;
        try {
            if (dst.exists()) {
                throw new IOException("dstfile '" + dst.getAbsolutePath() + "' already exists");
            }

            out = new FileOutputStream(dst).getChannel();
            in = new FileInputStream(src).getChannel();

            long size = in.size();
            for (long done = 0; done < size; ) {
                done += in.transferTo(done, size - done, out);
            }
            in.close();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void delete(String path) {
        delete(new File(path));
    }

    /**
     * Children are deleted before their directory because File.delete only removes empty
     * directories; failures are ignored, so part of a tree can remain.
     */
    public static void delete(File path) {
        Log.i("guan", "deleting " + path.getAbsolutePath());
        if (path.isDirectory()) {
            File[] children = path.listFiles();
            for (File t : children != null ? children : new File[0]) {
                delete(t);
            }
            path.delete();
        } else {
            path.delete();
        }
    }

    /**
     * Empties path but keeps the directory itself; a path that is not a directory is left
     * untouched.
     */
    public static void deleteFilesInDir(File path) {
        Log.i("guan", "deleting files in dir " + path.getAbsolutePath());
        if (path.isDirectory()) {
            File[] children = path.listFiles();
            for (File t : children != null ? children : new File[0]) {
                delete(t);
            }
        }
    }

    /**
     * Asks the media scanner to index fileName through a broadcast carrying its file URI; any
     * exception is only printed.
     */
    public static void _ScanImage(Context context, String fileName) {
        Log.i("FileUtils", "fileName:" + fileName);
        try {
            File file = new File(fileName);
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves inputPath into a DCIM subfolder of the shared external root, then triggers a media
     * scan of the new path. It stops early if inputPath is not an existing regular file or if the
     * copy fails. The folder is made with mkdir, so the DCIM parent must already exist.
     */
    public static void _SavevideoWithphoto(Context context, String inputPath) {

        Log.i("FileUtils", "path:" + inputPath);
        String filename = getFileName(inputPath);

        if (filename == null) {
            return;
        }
        Log.i("FileUtils", "filename:" + filename);

        String listNo = Environment.getExternalStorageDirectory() + "/DCIM/miniworld/" + filename;
        Log.i("FileUtils", "storagePath:" + listNo);

        try {
            File mdirpath = new File(Environment.getExternalStorageDirectory() + "/DCIM/miniworld/");
            if (!mdirpath.exists()) {
                mdirpath.mkdir();
            }
            if (!copyFile(inputPath, listNo)) return;

            // The source is removed only after copyFile reports success, so a failed copy keeps
            // the original.
            removeSingleFile(inputPath);
            refreshCamera(context, listNo);

        } catch (Exception ex) {
            Log.i(TAG, "_SavevideoWithphoto" + ex);
        }

    }

    private static String getFileName(String filePath) {
        File file = new File(filePath);
        if (file.isFile()) {
            return file.getName();
        }
        return null;
    }

    /**
     * Copies oldPath to newPath in 1444-byte chunks, overwriting newPath, and returns true. It
     * returns false when the source is missing or any exception occurs, and it prints the running
     * byte total after each chunk.
     */
    private static boolean copyFile(String oldPath, String newPath) { //复制文件
        try {
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                Log.i(TAG, "copyFile oldfile is exists");
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                int bytesum = 0;
                int byteread;
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; // 字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                Log.i(TAG, "copyFile success!");
                return true;
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes path only when it is an existing regular file and returns whether that worked;
     * directories and missing paths return false.
     */
    private static boolean removeSingleFile(String path) {
        File file = new File(path);
        // 路径为文件且不为空则进行删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e(TAG, "Copy_Delete.deleteSingleFile: 删除单个文件" + path + "成功！");
                return true;
            } else {
                Log.i(TAG, "remove " + path + " failed");
                return false;
            }
        }
        Log.i(TAG, "remove " + path + " failed, file is not exist!");
        return false;
    }


    private static void refreshCamera(Context context, String path) {
        Log.i(TAG, "refreshCamera path:" + path);
        try {
            Uri uri = Uri.fromFile(new File(path));
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns true when path already exists, whether as a file or a directory. Otherwise it
     * creates any missing parent directories and then the file, returning false if either step
     * fails.
     */
    public static boolean createFile(final String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parentDir = file.getParentFile();
        if (!parentDir.exists()) {

            boolean isCreated = parentDir.mkdirs();
            if (!isCreated) {
                return false;
            }
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "createFile(): ", e);
            return false;
        }
    }

    /**
     * Adds a trailing slash to the package directory chosen by ExtStorageUtils, so callers can
     * append file names directly.
     */
    public static String getDataPath(ContextWrapper ctx) {
        return ExtStorageUtils.getExternalStoragePackageDirectory(ctx, ctx.getPackageName()).getAbsolutePath() + "/";
    }

    public static boolean exist(String path)  {
        File file = new File(path);
        return file.exists();
    }
}
