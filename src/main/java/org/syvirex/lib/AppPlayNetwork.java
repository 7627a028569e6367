package org.syvirex.lib;

import android.content.Context;

import shellsuperv.vmppro;

public class AppPlayNetwork {
   static {
      // Runs once when the class loads, before any native method here can be called.
      vmppro.init(204);
      vmppro.init(203);
      vmppro.init(202);
   }

   public static native boolean DownloadFile(String url, String savePath, String fileName, DownloadProcess callback);

   public static native boolean IsNetConnected(Context context);

   public static native boolean IsWifiConnected(Context context);

   /**
    * Receives progress updates during DownloadFile.
    */
   public interface DownloadProcess {
      void process(double progress);
   }
}
