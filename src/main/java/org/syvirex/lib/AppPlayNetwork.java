/*
 * Downloads a URL into a file while reporting progress, and answers connectivity queries by
 * comparing NetworkChangedReceiver.getNetworkType with constants. DownloadFile streams the
 * response body through a 1 KB buffer into savePath/fileName and calls the DownloadProcess
 * callback after each chunk is written. Any IOException is printed and turned into a false result.
 */
package org.syvirex.lib;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import shellsuperv.vmppro;

public class AppPlayNetwork {
   static {
      vmppro.init(204);
      vmppro.init(203);
      vmppro.init(202);
   }

   public static boolean DownloadFile(String url, String savePath, String fileName, DownloadProcess callback) {
      try {
         URLConnection conn = new URL(url).openConnection();
         // Total size from the response header; it is the divisor for every progress value, so 512
         // of 2048 bytes reports 25.0.
         int length = conn.getContentLength();
         // Creates the target directory and any missing parents; an existing directory is left as
         // it is.
         new File(savePath).mkdirs();
         try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(new File(savePath, fileName))) {
            byte[] buf = new byte[1024];
            long count = 0;
            int numread;
            while ((numread = is.read(buf)) > 0) {
               fos.write(buf, 0, numread);
               count += numread;
               // progress in percent, as the update download counts it
               callback.process(count * 100.0 / length);
            }
         }
         return true;
      } catch (IOException e) {
         e.printStackTrace();
         return false;
      }
   }

   public static boolean IsNetConnected(Context context) {
      return NetworkChangedReceiver.getNetworkType(context) != NetworkChangedReceiver.NETWORK_NONE;
   }

   public static boolean IsWifiConnected(Context context) {
      return NetworkChangedReceiver.getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
   }

   public interface DownloadProcess {
      void process(double progress);
   }
}
