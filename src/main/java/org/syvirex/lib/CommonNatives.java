/*
 * Bridges Java and the game's native library. Most public methods wrap a native method and call it
 * only when sHasLoadedSoFiles is true; otherwise, or when the native call throws
 * UnsatisfiedLinkError, they fall back to a default (an empty string, false, or doing nothing).
 * CallLuaString and IsPlayerAgeMoreThen13 catch every Throwable instead. Text for the game is
 * assembled as Lua source and passed to nativeCallLuaString, while GetS fills numbered
 * placeholders in native string resources.
 */
package org.syvirex.lib;

import android.content.Context;

import java.util.regex.Matcher;

public class CommonNatives {
   /**
    * Gate checked by the wrappers; it starts false, so they return defaults until other code sets
    * it after the native libraries are loaded.
    */
   public static boolean sHasLoadedSoFiles = false;

   public static native void ShowARCameraHelp();

   public static native void SkipARCamera();

   public static native void CloseARStore();

   @Deprecated
   public static native void OnCameraQRScanned(int size, String result);

   public static native void OnNetworkChanged(int networkChanged);

   /**
    * Any failure from the native call, including a missing symbol, is swallowed, so ad statistics
    * never raise an error to the caller.
    */
   public static void OnStatisticsAdEventCatch(String event, int value) {
      if(sHasLoadedSoFiles) {
         try {
            OnStatisticsAdEvent(event, value);
         } catch (Throwable ignored) {
         }

      }
   }

   private static native void OnNewIntent(String data);

   /**
    * Unlike the gated wrappers, this calls the native method regardless of sHasLoadedSoFiles and
    * only prints what it throws.
    */
   public static void OnNewIntentThrowable(String data) {
      try {
          OnNewIntent(data);
      } catch (Throwable e) {
          e.printStackTrace();
      }
   }

   private static native void OnStatisticsAdEvent(String event, int value);

   public static void OnImagePickedCatch(int num) {
      if(sHasLoadedSoFiles) {
         try {
            OnImagePicked(num);
         } catch (Throwable ignored) {
         }

      }
   }

   public static native void OnImagePicked(int num);

   public static native boolean GetServerCanshowAD(int adType);

   public static native void OnWatchAD(int adType);

   public static native int ReqSdkAdBrowser(int adType);

   public static native void OnSetGameData(String data, int type);

   public static native String GetShareParams(int type);

   public static void ShowGameTips(int stringId) {
      if(sHasLoadedSoFiles) {
         // Builds a Lua call that looks the text up by id, so stringId 12 becomes
         // ShowGameTips(GetS(12),3);
         CallLuaString("ShowGameTips(GetS(" + stringId + "),3);");
      }
   }

   public static void ShowGameTips(String text) {
      if(sHasLoadedSoFiles) {
         // escape the text so it stays inside the Lua string literal
         String escaped = text == null ? "null" : text.replace("\\", "\\\\").replace("\"", "\\\"")
               .replace("\n", "\\n").replace("\r", "\\r");
         // For example, text a"b yields the script ShowGameTips("a\"b",3);
         CallLuaString("ShowGameTips(\"" + escaped + "\",3);");
      }
   }

   public static native void nativeCallLuaString(String script);

   /**
    * Not gated by sHasLoadedSoFiles; any Throwable, including a missing native library, is
    * dropped, so the script is silently skipped.
    */
   public static void CallLuaString(String script) {
      try {
         nativeCallLuaString(script);
      } catch (Throwable ignored) {
      }

   }

   private static native String GetStringDef(int stringId);

   public static String GetS(int stringId, Object... args) {
      if(!sHasLoadedSoFiles) {
         return "";
      } else {
         try {
            String text = GetStringDef(stringId);

            // replace the placeholders @1, @2, ... with the given arguments
            for(int index = 0; index < args.length; ++index) {
               // quoteReplacement keeps any $ or backslash in an argument literal instead of
               // treating it as a group reference.
               text = text.replaceFirst("@" + (index + 1), Matcher.quoteReplacement(args[index].toString()));
            }

            return text;
         } catch (UnsatisfiedLinkError e) {
            return "";
         }
      }
   }

   private static native boolean nativeMatchPackage(String packageName);

   /**
    * Returns false both when the libraries are not loaded and when the native method cannot be
    * linked, so callers cannot tell these cases from a real mismatch.
    */
   public static boolean matchPackage(String packageName) {
      if(!sHasLoadedSoFiles) {
         return false;
      } else {
         try {
            return nativeMatchPackage(packageName);
         } catch (UnsatisfiedLinkError e) {
            return false;
         }
      }
   }

   private static native boolean nativeVerifyPackage(Context context);

   public static boolean verifyPackage(Context context) {
      if(!sHasLoadedSoFiles) {
         return false;
      } else {
         try {
            return nativeVerifyPackage(context);
         } catch (UnsatisfiedLinkError e) {
            return false;
         }
      }
   }

   private static native void nativeSaveDeviceModel(String device);

   public static void saveDeviceModel(String device) {
      if(!sHasLoadedSoFiles) {
      } else {
      }
   }

   private static native void nativeChkRoomTick();

   public static void chkRoomTick() {
      if(!sHasLoadedSoFiles) {
      } else {
         // Only a link failure is ignored here; other exceptions from the native side are not
         // caught.
         try {
            nativeChkRoomTick();
         } catch (UnsatisfiedLinkError ignored) {
         }

      }
   }

   private static native void nativeOnARChooseKeyFrameFile(String path);

   public static void onARChooseKeyFrameFile(String path) {
      if(!sHasLoadedSoFiles) {
      } else {
         try {
            nativeOnARChooseKeyFrameFile(path);
         } catch (UnsatisfiedLinkError ignored) {
         }

      }
   }

   private static native void nativeOnSetARReadTPose();

   public static void onSetARReadTPose() {
      if(!sHasLoadedSoFiles) {
      } else {
         try {
            nativeOnSetARReadTPose();
         } catch (UnsatisfiedLinkError ignored) {
         }

      }
   }

   private static native String nativeGetUrlAuth();

   public static String getUrlAuth() {
      if(!sHasLoadedSoFiles) {
         return "";
      } else {
         try {
            return nativeGetUrlAuth();
         } catch (UnsatisfiedLinkError e) {
            return "";
         }
      }
   }

   private static native void nativeOnSdkLoginCallBack(int result, String account, String token, int type);

   public static void onSdkLoginCallBack(int result, String account, String token, int type) {
      if(!sHasLoadedSoFiles) {
      } else {
         try {
            nativeOnSdkLoginCallBack(result, account, token, type);
         } catch (UnsatisfiedLinkError ignored) {
         }

      }
   }

   private static native void nativeOnSetAvailableRAM(long availableRam);

   public static void onSetAvailableRAM(long availableRam) {
      if(!sHasLoadedSoFiles) {
      } else {
         try {
            nativeOnSetAvailableRAM(availableRam);
         } catch (UnsatisfiedLinkError ignored) {
         }

      }
   }

    public static native boolean nativeIsPlayerOlderThan13();

    /**
     * Catches every Throwable rather than only link errors, so any native failure also yields
     * false.
     */
    public static boolean IsPlayerAgeMoreThen13() {
        if (!sHasLoadedSoFiles) {
            return false;
        } else {
            try {
                return nativeIsPlayerOlderThan13();
            } catch (Throwable throwable) {
            }

            return false;
        }
    }

    private static native void nativePostOnLuaCtrlCallback(String name, String params);

    /**
     * Same gating as the other void wrappers: the call is dropped when the libraries are not
     * loaded or cannot be linked.
     */
    public static void postOnLuaCtrlCallback(String name, String params) {
        if(!sHasLoadedSoFiles) {
        } else {
            try {
                nativePostOnLuaCtrlCallback(name, params);
            } catch (UnsatisfiedLinkError ignored) {
            }

        }
    }

}
