/*
 * Base activity of the game. It loads the native engine through HotfixUtils, then shows a GL view
 * inside a FrameLayout, and it offers static methods that native code calls, each reaching the
 * live instance through sBaseActivity. Requests to other apps (gallery, crop, file picker) come
 * back through onActivityResult, which routes them by request code and passes the results to
 * CommonNatives. A main-looper Handler carries posted logs, a RAM check every five minutes and the
 * room tick driven by a repeating CountDownTimer. onStop posts a warning toast that shows only
 * when the user has gone to another app with the screen on.
 */
package org.syvirex.lib;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentelio.miniworld.permissions.PermissionsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.syvirex.minishare.AbsMiniShare;
import org.syvirex.minishare.MiniShare;
import org.syvirex.platformad.OnBrowserAdCallback;
import org.syvirex.platformsdk.AbsMobileSDK;
import org.syvirex.platformsdk.PlatformSDKCreater;
import org.json.JSONObject;

import shellsuperv.vmppro;

public abstract class GameBaseActivity extends Activity
{
	protected static final String TAG = "GameBaseActivity";

	private static final String PREFRENCE_FILE_KEY = "miniworld.shared_prefs";

	/**
	 * Request codes sent with startActivityForResult; onActivityResult tells the results apart by
	 * these values, so each must stay distinct.
	 */
	public static final int REQUEST_CODE_SCAN_QRCODE = 1467125467;
	private static final int REQUEST_CODE_SCAN_QRCODE_FOR_SKIN = 1467125468;
	private static final int PHOTO_REQUEST_GALLERY = 123;
	private static final int SELECT_CAMER = 124;
	private static final int CROP_PHOTO = 125;
	private static final int REQUEST_CODE_AR_CHOOSE_KEY_FRAME_FILE = 1467125470;
	/**
	 * mCrop, mCropX and mCropY hold the last ShowImagePicker request until its gallery result
	 * arrives; being static, a second request made before the first returns overwrites them.
	 */
	private static boolean mCrop;
	/**
	 * Set in cropImage to point at tempFile, the crop output, and read when the CROP_PHOTO result
	 * comes back.
	 */
	private static Uri mTempImageUri;
	private static File tempFile;
	private static int mCropX, mCropY;
	/**
	 * Destination path for the picked image, which OnImagePickedByBitmap writes as PNG.
	 */
	static String s_imagePickerImagePath;

	/**
	 * Written by the screen receiver; the toast check asks PowerManager through isScreenOn()
	 * instead of reading this field.
	 */
	private static boolean	isScreenOn = true;

	/**
	 * Warning text that onStop posts for the toast.
	 */
	private static final String message = "\u60a8\u5f53\u524d\u5df2\u79bb\u5f00\u8ff7\u4f60\u4e16\u754cApp\uff0c\u8bf7\u52ff\u5728\u975e\u8ff7\u4f60\u4e16\u754cApp\u8f93\u5165\u8ff7\u4f60\u53f7\u548c\u5bc6\u7801\u3002";

	/// 混搭手机信息
	private static int mobileSignal = 3;
	/**
	 * Built on the first GetMobilePhoneInfo call and reused afterwards, so later changes to the
	 * display or storage do not show up in it.
	 */
	private static JSONObject mobilePhoneInfoJson = null;

	/**
	 * Filled by QueryContactPersons and read by index through the two getters; null until the
	 * first query.
	 */
	static ArrayList <ContactPerson> contactPersons; 
	
	/**
	 * Set to mHandler in onCreate so that other classes can post to the main looper.
	 */
	public static Handler msBaseActivityHandler = null;	
	/**
	 * Every constructor sets this, so it refers to the most recently created instance; static
	 * entry points that reach the activity dereference it and throw NullPointerException if no
	 * instance exists yet.
	 */
	public static GameBaseActivity sBaseActivity = null;
    public static String mStartupType = "";
    /**
     * Query parameters of the launching intent as JSON, filled lazily by _GetSchemeJson.
     */
    public static String mSchemeJson = "";
	protected static String msPackageName;					// 表示初始化时Activity的包名
	protected static String msPackageDataDir; 
	protected static String msPkgSourcePath;
	
    /**
     * Filled either by the background DeviceIdTask or on demand by GetDToken, whichever runs
     * first.
     */
    protected static String msUniqueDeviceID;

	/**
	 * Total RAM in bytes; 0 means it has not been read yet (see GetRAM).
	 */
	private static long ram;
	
	public PowerManager pm;
	ActivityManager mActivityManager;
	ActivityManager.MemoryInfo mMemoryInfo;
	/**
	 * Every requestPermission call uses this code whatever the permission, and
	 * onRequestPermissionsResult keys on it.
	 */
	private static final int REQUEST_READ_PHONE_STATE = 62635235; // 获取手机信息和权限权限
	
	/**
	 * Message ids handled by mHandlerCallback; MSG_CHK_ROOM_LOOPTICK, the fourth, is read through
	 * accessChkRoomLoopTickMsg.
	 */
	private static final int MSG_LOG_D = 1351;
	private static final int MSG_LOG_I = 1352;
	private static final int MSG_CHECK_AVAILABLE_RAM = 1353;
	private static final int FLAG_GAME_RESTART = 1467125471;
	private static int MSG_CHK_ROOM_LOOPTICK = 101;

	private Dialog mConnectResServerFailedDlg;
	private Dialog mHasNewAPKDlg;
	private Dialog mNoNetDlg;
	private Dialog mNoWifiDialog;
	/**
	 * Created and registered in onCreate and unregistered in onDestroy; its callback is
	 * mNetworkCallback.
	 */
	protected NetworkChangedReceiver mNetworkChangedReceiver;

    /* 平台广告的回调方法 */
    private OnBrowserAdCallback onBrowserAdCallback;

	/**
	 * Passes each network type the receiver reports straight to native code.
	 */
	private final NetworkChangedReceiver.Callback mNetworkCallback = new NetworkChangedReceiver.Callback() {
		static {
			vmppro.init(313);
		}

		@Override
		public void onNetworkCallback(int inNetworkType) throws UnsatisfiedLinkError {
			CommonNatives.OnNetworkChanged(inNetworkType);
		}
	};

	/**
	 * A 180000 ms countdown stepping every 1000 ms gives about 180 ticks per round, and onFinish
	 * starts it again, so chkRoomTick runs about once a second.
	 */
	private CountDownTimer mChkRoomTickCountDownTimer = new CountDownTimer(180000L, 1000L) {
		static {
			vmppro.init(312);
			vmppro.init(311);
		}

		@Override
		public void onFinish() {
			// The tick goes on until stopChkRoomTick.
			accessChkRoomTickCountDownTimer(GameBaseActivity.this).start();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The tick is posted rather than called directly, so the native call runs on the main
			// looper and stopChkRoomTick can drop ticks already queued.
			mHandler.sendEmptyMessage(accessChkRoomLoopTickMsg());
		}
	};

	/**
	 * Registered in onCreate for screen on and off; any action other than SCREEN_OFF counts as
	 * screen on.
	 */
	private BroadcastReceiver mScreenBroadcastReceiver = new BroadcastReceiver() {
		static {
			vmppro.init(452);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				// Locking the screen is not leaving the app: no warning for it.
				accessSetScreenOn(false);
				accessSetShowBackstageMsg(GameBaseActivity.this, false);
			} else {
				accessSetScreenOn(true);
			}
		}
	};

	/**
	 * For an unknown id it returns false, so the Handler falls back to its own handleMessage.
	 */
	private final Handler.Callback mHandlerCallback = new Handler.Callback() {
		static {
			vmppro.init(314);
		}

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_LOG_D || msg.what == MSG_LOG_I) {
				// obj is the {tag, message} pair that postLogDebug or postLogInfo built.
				String[] log = (String[]) msg.obj;
				Log.println(msg.what == MSG_LOG_D ? Log.DEBUG : Log.INFO, log[0], log[1]);
			} else if (msg.what == MSG_CHECK_AVAILABLE_RAM) {
				// checkAvailableRAM posts this same message again, so the check repeats every
				// sCheckAvailableRAMInterval.
				checkAvailableRAM();
			} else if (msg.what == accessChkRoomLoopTickMsg()) {
				CommonNatives.chkRoomTick();
			} else {
				return false;
			}
			return true;
		}
	};

	/**
	 * Bound to the main looper whatever thread creates it, so messages posted from engine threads
	 * are handled on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper(), mHandlerCallback);

	/**
	 * onPostCommonShowGLView adds this to the frame layout's tree observer, so it runs on every
	 * layout pass.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		static {
			vmppro.init(450);
		}

		@Override
		public void onGlobalLayout() {
			// The navigation bar comes back with the keyboard or a dialog: hide it again.
			HideNavigationBar();
		}
	};

	// registers the native method bodies of this class
	static {
		vmppro.init(448);
		vmppro.init(447);
		vmppro.init(446);
		vmppro.init(445);
		vmppro.init(444);
		vmppro.init(443);
		vmppro.init(442);
		vmppro.init(441);
		vmppro.init(440);
		vmppro.init(439);
		vmppro.init(438);
		vmppro.init(437);
		vmppro.init(436);
		vmppro.init(435);
		vmppro.init(434);
		vmppro.init(433);
		vmppro.init(432);
		vmppro.init(431);
		vmppro.init(430);
		vmppro.init(429);
		vmppro.init(428);
		vmppro.init(427);
		vmppro.init(426);
		vmppro.init(425);
		vmppro.init(424);
		vmppro.init(423);
		vmppro.init(422);
		vmppro.init(421);
		vmppro.init(420);
		vmppro.init(419);
		vmppro.init(418);
		vmppro.init(417);
		vmppro.init(416);
		vmppro.init(415);
		vmppro.init(414);
		vmppro.init(413);
		vmppro.init(412);
		vmppro.init(411);
		vmppro.init(410);
		vmppro.init(409);
		vmppro.init(408);
		vmppro.init(407);
		vmppro.init(406);
		vmppro.init(405);
		vmppro.init(404);
		vmppro.init(403);
		vmppro.init(402);
		vmppro.init(401);
		vmppro.init(400);
		vmppro.init(399);
		vmppro.init(398);
		vmppro.init(397);
		vmppro.init(396);
		vmppro.init(395);
		vmppro.init(394);
		vmppro.init(393);
		vmppro.init(392);
		vmppro.init(391);
		vmppro.init(390);
		vmppro.init(389);
		vmppro.init(388);
		vmppro.init(387);
		vmppro.init(386);
		vmppro.init(385);
		vmppro.init(384);
		vmppro.init(383);
		vmppro.init(382);
		vmppro.init(381);
		vmppro.init(380);
		vmppro.init(379);
		vmppro.init(378);
		vmppro.init(377);
		vmppro.init(376);
		vmppro.init(375);
		vmppro.init(374);
		vmppro.init(373);
		vmppro.init(372);
		vmppro.init(371);
		vmppro.init(370);
		vmppro.init(369);
		vmppro.init(368);
		vmppro.init(367);
		vmppro.init(366);
		vmppro.init(365);
		vmppro.init(364);
		vmppro.init(363);
		vmppro.init(362);
		vmppro.init(361);
		vmppro.init(360);
		vmppro.init(359);
		vmppro.init(358);
		vmppro.init(357);
		vmppro.init(356);
		vmppro.init(355);
		vmppro.init(354);
		vmppro.init(353);
		vmppro.init(352);
		vmppro.init(351);
		vmppro.init(350);
		vmppro.init(349);
		vmppro.init(348);
		vmppro.init(347);
		vmppro.init(346);
		vmppro.init(345);
		vmppro.init(344);
		vmppro.init(343);
		vmppro.init(342);
		vmppro.init(341);
		vmppro.init(340);
		vmppro.init(339);
		vmppro.init(338);
		vmppro.init(337);
		vmppro.init(336);
		vmppro.init(335);
		vmppro.init(334);
		vmppro.init(333);
		vmppro.init(332);
		vmppro.init(331);
		vmppro.init(330);
		vmppro.init(329);
		vmppro.init(328);
		vmppro.init(327);
		vmppro.init(326);
		vmppro.init(325);
		vmppro.init(324);
		vmppro.init(323);
		vmppro.init(322);
		vmppro.init(321);
		vmppro.init(320);
		vmppro.init(319);
		vmppro.init(318);
		vmppro.init(317);
	}

	public GameBaseActivity() {
		sBaseActivity = this;
	}

	/**
	 * Opens an SMS composer with the number and text filled in; the result is false only when no
	 * app handles smsto.
	 */
	public static boolean SendTextMessage(String inPhoneNumber, String inText) {
		try {
			sBaseActivity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + inPhoneNumber)).putExtra("sms_body", inText));
			return true;
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "SendTextMessage(): ", e);
			return false;
		}
	}
	/**
	 * An app counts as installed when PackageManager knows its package; checkGameCenterInstalled
	 * and checkApkInstalled both rely on this.
	 */
	public static boolean IsAppExist(String packageName) {
		try {
			sBaseActivity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
    /**
     * Runs on the caller's thread, whereas StartOnlineShare switches to the UI thread.
     */
    public static void StartMiniwShare(String inTitle, String inDesc, String inImage, String inThumb, String inResult) {
        sBaseActivity._StartMiniwShare(inTitle, inDesc, inImage, inThumb, inResult);
    }
    public static void StartOnlineShare(String inTitle, String inDesc, String inImage, String inThumb, String inResult) {
        sBaseActivity._StartOnlineShare(inTitle, inDesc, inImage, inThumb, inResult);
    }

    /**
     * Always shown on the UI thread, with a single OK button that just closes it.
     */
    public static void PopMessageBox(String inTitle, String inMsg) {
        sBaseActivity.runOnUiThread(() -> new AlertDialog.Builder(sBaseActivity).setTitle(inTitle).setMessage(inMsg)
                .setPositiveButton(android.R.string.ok, null).show());
    }
    public static String GetPackageName() {
        return sBaseActivity.getPackageName();
    }
	public static void DeveloperCertificationToMinibox(String certification) {
		sBaseActivity._DeveloperCertificationToMinibox(certification);
	}
	/**
	 * Each call replaces the list with a fresh query, and the count it returns sets the valid
	 * index range. With 3 contacts the indices are 0 to 2, and index 3 reads as an empty string.
	 */
	public static int QueryContactPersons() {
		contactPersons = new ArrayList<>();
		try (Cursor cursor = sBaseActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
			// The provider may return a null cursor; then nothing is added and the count is 0.
			while (cursor != null && cursor.moveToNext()) {
				contactPersons.add(new ContactPerson(cursor.getString(0), cursor.getString(1)));
			}
		} catch (SecurityException e) {
			// without READ_CONTACTS the list stays empty
			Log.e(TAG, "QueryContactPersons(): ", e);
		}
		return contactPersons.size();
	}
	public static String GetContactPersonName(int inIndex) {
		return contactPersons == null || inIndex < 0 || inIndex >= contactPersons.size() ? "" : contactPersons.get(inIndex).name;
	}
	public static String GetContactPersonPhone(int inIndex) {
		return contactPersons == null || inIndex < 0 || inIndex >= contactPersons.size() ? "" : contactPersons.get(inIndex).phone;
	}
	public static void SetGameEnvJNI() {
		Log.i(TAG, "SetGameEnvJNI()");
	}
	public static String GetMobilePhoneInfo() {
		if (mobilePhoneInfoJson == null) {
			Map<String, Object> info = new HashMap<>();
			info.put("model", MobilePhoneInfoUtil.getDeviceModel());
			info.put("system_version", MobilePhoneInfoUtil.getSystemVersion());
			info.put("ram_total", MobilePhoneInfoUtil.getRamTotalSize(sBaseActivity));
			info.put("sd_total", MobilePhoneInfoUtil.getSDTotalSize(sBaseActivity));
			info.put("sd_remain", MobilePhoneInfoUtil.getSDTotalRemainSize(sBaseActivity));
			info.put("width", MobilePhoneInfoUtil.getWindowWidth(sBaseActivity));
			info.put("height", MobilePhoneInfoUtil.getWindowHeigh(sBaseActivity));
			info.put("collapsible", MobilePhoneInfoUtil.isCollapsableDevice());
			info.put("notch", NotchesUtil.isNotchScreen(sBaseActivity));
			mobilePhoneInfoJson = new JSONObject(info);
		}
		return mobilePhoneInfoJson.toString();
	}
	/**
	 * Schedules a fresh reading on the UI thread but returns the current value at once;
	 * mobileSignal is 3 until a first reading arrives.
	 */
	public static int GetNetworkSignal() {
		// The listener reports on the UI thread; its reading is what the next call returns.
		sBaseActivity.runOnUiThread(new SignalStrengthTask());
		return mobileSignal;
	}
	public static String _GetSchemeJson() {
		// Computed from the current intent on first use and kept after that, even when onNewIntent
		// brings a different intent.
		if (TextUtils.isEmpty(mSchemeJson)) {
			mSchemeJson = sBaseActivity.GetH5IntentJson(sBaseActivity.getIntent());
		}
		return mSchemeJson;
	}
	public static String _GetConfigCountry() {
		// The country of the configuration locale, for example CN for a zh_CN locale; empty when
		// the locale has no country.
		return sBaseActivity.getResources().getConfiguration().locale.getCountry();
	}
	public static int _GetGameApiId() {
		// Integer.parseInt throws NumberFormatException if the apiid meta-data value is not a
		// decimal integer.
		return Integer.parseInt(AppPlayMetaData.GetMetaData(sBaseActivity, "apiid"));
	}
	public static long GetAvailableRAM() {
		return sBaseActivity.getAvailableRAM();
	}
	public static long GetRAM() {
		// Total memory does not change while the app runs, so it is read once and cached in ram.
		if (ram == 0) {
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			((ActivityManager) sBaseActivity.getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
			ram = info.totalMem;
		}
		return ram;
	}
	public static boolean PullTPApp(String inAppId, String inSdkId) {
		return sBaseActivity._PullTPApp(inAppId, inSdkId);
	}
    public static float GetScreenDpi() {
        return sBaseActivity._GetScreenDpi();
    }
    public static int GetScreenWidth() {
        return sBaseActivity._getScreenWidth();
    }
    public static int GetScreenHeight() {
        return sBaseActivity._getScreenHeight();
    }
    public static void downloadShareScreenShot(String picUrl) throws IOException {
        AbsMiniShare.downloadWebViewShareImage(sBaseActivity, picUrl);
    }
    /**
     * A random UUID string of 36 characters, new on every call.
     */
    public static String GenerateUUID() {
        return UUID.randomUUID().toString();
    }
    public static void PlayAdSuccessCallback(int inAdId) {
        sBaseActivity._PlayAdSuccessCallback(inAdId);
    }

	/// Device Info
	
	public static String GetDeviceModel() {
		return MobilePhoneInfoUtil.getDeviceModel();
	}
	public static String GetDeviceModel2() {
		return NotchesUtil.getModel();
	}
	public static boolean CanShowARCameraBackground() {
		return sBaseActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}
	public static boolean ShowCameraQRScanner() {
		// The permissions screen asks for the camera, then starts it; the picture goes to the file named.
		PermissionsActivity.startActivityForResultWithCamare(sBaseActivity, REQUEST_CODE_SCAN_QRCODE,
				new File(sBaseActivity.getCacheDir(), "qrcode.png").getPath(), 0, true, Manifest.permission.CAMERA);
		return true;
	}
	/**
	 * Same scan as ShowCameraQRScanner, but with its own request code and 1 where that method
	 * passes 0, so the two scans can be told apart.
	 */
	public static boolean showCameraQRScannerForSkin() {
		PermissionsActivity.startActivityForResultWithCamare(sBaseActivity, REQUEST_CODE_SCAN_QRCODE_FOR_SKIN,
				new File(sBaseActivity.getCacheDir(), "qrcode.png").getPath(), 1, true, Manifest.permission.CAMERA);
		return true;
	}
	public static void ScanImage(String inImageFilePath) {
		FileUtils._ScanImage(sBaseActivity, inImageFilePath);
	}
	public static void SdkLogin(int inLoginedId) {
		sBaseActivity._SdkLogin(inLoginedId);
	}
	public static String GetDToken() {
		// Computed synchronously here if the background thread started by prepareDeviceId has not
		// finished yet.
		if (TextUtils.isEmpty(msUniqueDeviceID)) {
			msUniqueDeviceID = sBaseActivity.genDeviceUniqueID(sBaseActivity);
		}
		return msUniqueDeviceID;
	}
    public static void SavevideoWithphoto(String path) {
        FileUtils._SavevideoWithphoto(sBaseActivity, path);
    }

	private boolean isShowBackstageMsg = false;
    protected AppPlayGLView TheGLView = null;
    public FrameLayout mFramelayout = null;


    protected abstract Class getSplashActivity();

	protected abstract AbsMiniShare newMiniShare();
	protected AbsMiniShare absMiniShare;

	protected AbsMobileSDK newMobileSDK() {
		return (AbsMobileSDK) PlatformSDKCreater.Create(this);
	}
	protected AbsMobileSDK mMobileSDK;


	/**
	 * Delegates to ActivityUtils.triggerRebirth with the current activity; RetryClickListener
	 * calls this.
	 */
	public static void GameRestart() {
		ActivityUtils.triggerRebirth(sBaseActivity);
	}
	/**
	 * Runs the hot-fix check again, with no listener.
	 */
	static void ReloadSo() {
		HotfixUtils.handleHotfix(sBaseActivity, null);
	}
	public static boolean openMiniProgramWithType(int type) {
		return sBaseActivity._openMiniProgramWithType(type);
	}
	public static boolean openMiniProgram() {
		return sBaseActivity._openMiniProgram();
	}
	public static boolean checkGameCenterInstalled() {
		return IsAppExist(sBaseActivity.getChannelGameCenterPackageName());
	}
	public static boolean checkApkInstalled(String inPkgName) {
		return IsAppExist(inPkgName);
	}
	public static void jumpToGameCenter() {
		sBaseActivity.jumpToChannelGameCenter();
	}
	public static boolean IgnoreTPPaySDK() {
		// payments go through the platform SDK
		return false;
	}
	public static boolean ShowImagePicker(String inParam1,
										  int inParam2,
										  boolean inParam3,
										  int inParam4,
										  int inParam5) {
		// The picked image, cropped to inParam4 x inParam5 when inParam3 asks, is written to inParam1.
		s_imagePickerImagePath = inParam1;
		mCrop = inParam3;
		mCropX = inParam4;
		mCropY = inParam5;
		// The result comes back to onActivityResult as PHOTO_REQUEST_GALLERY. The method always
		// returns true, because success is only known later, through OnImagePickedCatch.
		sBaseActivity.startActivityForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"),
				PHOTO_REQUEST_GALLERY);
		return true;
	}
	public static int getMobileLang() {
		// The language id lives in the app's private preference file and reads as 0 when never
		// set; setMobileLang writes it asynchronously through apply.
		return sBaseActivity.getSharedPreferences(PREFRENCE_FILE_KEY, MODE_PRIVATE).getInt("mobile_lang", 0);
	}
	public static void setMobileLang(int inLangId) {
		sBaseActivity.getSharedPreferences(PREFRENCE_FILE_KEY, MODE_PRIVATE).edit().putInt("mobile_lang", inLangId).apply();
	}
	public static boolean copyARBlueprintPng() {
		// The picture the AR camera looks for goes from the assets to the gallery, to be printed.
		try (InputStream in = sBaseActivity.getAssets().open("ar_blueprint.png");
				OutputStream out = sBaseActivity.getContentResolver().openOutputStream(ExtStorageUtils.createInDCIM(sBaseActivity, "ar_blueprint.png"))) {
			// decodeStream returns null for data it cannot decode; the resulting
			// NullPointerException is caught below and reported as false.
			return BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			Log.e(TAG, "copyARBlueprintPng(): ", e);
			return false;
		}
	}
	/**
	 * The chosen file comes back as REQUEST_CODE_AR_CHOOSE_KEY_FRAME_FILE and is copied by
	 * onARChooseKeyFrameFile.
	 */
	public static void chooseARKeyFrameFile() {		/// 选择AR sdk工程关键帧文件
		sBaseActivity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_CODE_AR_CHOOSE_KEY_FRAME_FILE);
	}


	public static boolean loadFFmpeg() {
		return loadFFmpegWithoutVersion();
	}
	public static boolean loadFFmpegWithoutVersion() {
		// fmod's and ffmpeg's libraries are optional: a failed load is logged and the game goes on.
		try {
			System.loadLibrary("ffmpeg");
			return true;
		} catch (UnsatisfiedLinkError e) {
			Log.e(TAG, "loadFFmpegWithoutVersion(): ", e);
			return false;
		}
	}
	public static boolean loadSystemSoLib() {
		// Loads the packaged engine library without the patch check, and reports whether this load
		// or an earlier one succeeded.
		return HotfixUtils.loadSystemSoLib();
	}
	/**
	 * 5 * 60 * 1000 = 300000 ms, so the first RAM check runs five minutes after onCreate and then
	 * every five minutes.
	 */
	protected static int sCheckAvailableRAMInterval = 5 * 60 * 1000;


	/**
	 * absMiniShare is set in onCreate, so a call made before that throws.
	 */
	public static boolean IsShareAppInstalled(String inAppName) {
		return sBaseActivity.absMiniShare.checkPlatformApkInstalled(inAppName);
	}

	public static void installApk(String inApkPath) {
		// Uri.fromFile gives a file Uri for the installer; FLAG_ACTIVITY_NEW_TASK starts the
		// installer as its own task.
		sBaseActivity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(inApkPath)),
				"application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
	public static boolean hotfixCopyFile(String inSrcPath, String inDestPath) {
		// a hot-fix file replaces the one before it only once it is copied whole
		File copy = new File(inDestPath + ".copy");
		// For a destination lib.so the data first goes to lib.so.copy; if the copy fails, the
		// rename is never tried and the result is false.
		return copyFile(inSrcPath, copy.getPath()) && copy.renameTo(new File(inDestPath));
	}
	public static void hotfixDeleteFile(String inPath) {
		FileUtils.delete(inPath);
	}
	public static boolean createFileInDocuments(String inFileName, String inContent) {
		// MediaStore names a text/plain entry "<name>.txt"; a plain file is given the same name.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return writeToFile(inContent, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), inFileName + ".txt"));
		}
		// From Android Q on, an existing entry with this name is reused, or else a new one is
		// created; the result is true when a Uri was obtained.
		Uri uri = ExtStorageUtils.queryUriInDocuments(sBaseActivity, inFileName);
		if (uri == null) {
			uri = ExtStorageUtils.createInDocuments(sBaseActivity, inFileName);
		}
		ExtStorageUtils.writeByUri(sBaseActivity, uri, inContent);
		return uri != null;
	}
	/**
	 * Same scheme as createFileInDocuments, for the Downloads folder.
	 */
	public static boolean createFileInDownload(String inFileName, String inContent) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return writeToFile(inContent, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), inFileName + ".txt"));
		}
		Uri uri = ExtStorageUtils.queryUriInDownload(sBaseActivity, inFileName);
		if (uri == null) {
			uri = ExtStorageUtils.createInDownload(sBaseActivity, inFileName);
		}
		ExtStorageUtils.writeByUri(sBaseActivity, uri, inContent);
		return uri != null;
	}
	public static int getAvailableStorage() {
		return MobilePhoneInfoUtil.getSDTotalRemainSize(sBaseActivity);
	}
	public static long getFolderSize(File inFolder) {
		return FileUtils.getSize(inFolder);
	}

	private static boolean copyFile(String inSrcPath, String inDestPath) {
		return HotfixUtils.copyFile(inSrcPath, inDestPath);
	}
	private static boolean writeToFile(String inContent, File inFile) {
		// Missing parent folders are created first; the result of mkdirs is not checked, so a
		// failure shows up as the IOException below.
		inFile.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(inFile)) {
			// getBytes() uses the platform default charset, which is UTF-8 on Android.
			out.write(inContent.getBytes());
			return true;
		} catch (IOException e) {
			Log.e(TAG, "writeToFile(): ", e);
			return false;
		}
	}
	private static void getMobileSignalStrength(@NonNull Context inContext) {
		// A new listener is registered for each request; MobileInfoCallback stores its first level
		// and then unregisters it.
		MyPhoneStateListener listener = new MyPhoneStateListener();
		listener.init(inContext, new MobileInfoCallback(listener));
		listener.register();
	}

	// accessors used by the nested listener classes
	static boolean accessSetScreenOn(boolean inValue) {
		return isScreenOn = inValue;
	}
	static CountDownTimer accessChkRoomTickCountDownTimer(GameBaseActivity inActivity) {
		return inActivity.mChkRoomTickCountDownTimer;
	}
	static int accessChkRoomLoopTickMsg() {
		return MSG_CHK_ROOM_LOOPTICK;
	}
	/**
	 * Asks PowerManager.isInteractive through the instance, not the static isScreenOn field.
	 */
	static boolean accessIsScreenOn(GameBaseActivity inActivity) {
		return inActivity.isScreenOn();
	}
	static boolean accessIsShowBackstageMsg(GameBaseActivity inActivity) {
		return inActivity.isShowBackstageMsg;
	}
	static boolean accessSetShowBackstageMsg(GameBaseActivity inActivity, boolean inValue) {
		return inActivity.isShowBackstageMsg = inValue;
	}
	static void accessGetMobileSignalStrength(Context inContext) {
		getMobileSignalStrength(inContext);
	}
	static int accessSetMobileSignal(int inValue) {
		return mobileSignal = inValue;
	}

	/**
	 * Index into the array below: 0 is phone state, 1 storage write, 2 camera and 3 contacts; any
	 * other index gives false.
	 */
	static boolean CheckHasPermission(int inPermission) {
		String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
		return inPermission >= 0 && inPermission < permissions.length && sBaseActivity.checkPermission(permissions[inPermission]);
	}

	public static void BuglyLog(String inTag) {
		Log.i("Bugly", inTag);
	}

	public static void logSupportAbi() {
		Log.i(TAG, "logSupportAbi(): " + Arrays.toString(Build.SUPPORTED_ABIS));
	}
	public static boolean supportARM64() {
		// True when the device lists arm64-v8a among its supported ABIs.
		return Arrays.asList(Build.SUPPORTED_ABIS).contains("arm64-v8a");
	}
	public static boolean hasBuiltWithARM64(int edition) {
		// a 64-bit process on an ARM64 device runs the arm64 build of the engine
		return android.os.Process.is64Bit() && supportARM64();
	}

	public static String getStackTrace(Throwable throwable) {
		return Log.getStackTraceString(throwable);
	}

	public static void postLogDebug(String tag, String message) {
		// Can be called from engine threads; the line is printed later on the main looper by
		// mHandlerCallback.
		sBaseActivity.mHandler.obtainMessage(MSG_LOG_D, new String[] {tag, message}).sendToTarget();
	}

	public static void postLogInfo(String tag, String message) {
		sBaseActivity.mHandler.obtainMessage(MSG_LOG_I, new String[] {tag, message}).sendToTarget();
	}

	private String GetWXMiniGameIntentJson(Intent intent) {
		// A mini game opens the app through WeChat, whose request carries the game's extInfo.
		Bundle extras = intent.getExtras();
		// No extras, no message or no messageExt all give an empty string.
		WXMediaMessage message = extras == null ? null : new ShowMessageFromWX.Req(extras).message;
		return message == null || message.messageExt == null ? "" : message.messageExt;
	}

	/**
	 * Each intent extra becomes a JSON member under its own key; with no extras the result is an
	 * empty string.
	 */
	private String GetQQMiniGameIntentJson(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return "";
		}
		Map<String, Object> values = new HashMap<>();
		for (String key : extras.keySet()) {
			values.put(key, extras.get(key));
		}
		return new JSONObject(values).toString();
	}

	public void AdInformServer(int inAdId) {
		CommonNatives.OnWatchAD(inAdId);
	}

	private void _PlayAdSuccessCallback(int inAdId) {
		// Only the callback from the latest ReqSdkAdBrower call is held; without one, the success
		// is dropped.
		if (onBrowserAdCallback != null) {
			onBrowserAdCallback.PlayAdCallback(inAdId);
		}
	}

	private boolean _openMiniProgram() {
		return _openMiniProgramWithType(WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE);
	}

	private boolean _openMiniProgramWithType(int type) {
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
		// The type is passed on as given; _openMiniProgram uses the release type.
		req.miniprogramType = type;
		// false when WeChat is missing or refuses the request
		return WXAPIFactory.createWXAPI(this, MiniShare.WX_APP_ID).sendReq(req);
	}

	private void dismissDialog() {
		// Each Show_ dialog method calls this first on the UI thread, so at most one of these four
		// dialogs is on screen at a time.
		for (Dialog dialog : new Dialog[]{mNoWifiDialog, mNoNetDlg, mHasNewAPKDlg, mConnectResServerFailedDlg}) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	private void prepareDeviceId() {
		// The id is computed off the UI thread; handlePrepareDeviceId writes msUniqueDeviceID when
		// it is done.
		new Thread(new DeviceIdTask(this)).start();
	}

	public void handlePrepareDeviceId() {
		msUniqueDeviceID = genDeviceUniqueID(this);
		Log.i(TAG, "prepareDeviceId:" + msUniqueDeviceID);
	}

	public void stopChkRoomTick() {
		mChkRoomTickCountDownTimer.cancel();
		// Queued ticks are removed as well, so chkRoomTick does not run after the stop.
		mHandler.removeMessages(MSG_CHK_ROOM_LOOPTICK);
	}

	public void startChkRoomTick() {
		mChkRoomTickCountDownTimer.start();
	}

	private boolean isScreenOn() {
		// isInteractive is true while the device is awake and ready for the user; the toast check
		// uses this reading.
		return pm.isInteractive();
	}

	private void cropImage(Uri inUri) {
		// The crop lands in tempFile; OnImagePicked takes it from mTempImageUri.
		tempFile = new File(getExternalCacheDir(), "crop_image.png");
		mTempImageUri = Uri.fromFile(tempFile);
		try {
			startActivityForResult(new Intent("com.android.camera.action.CROP").setDataAndType(inUri, "image/*")
					.putExtra("crop", "true").putExtra("aspectX", mCropX).putExtra("aspectY", mCropY)
					.putExtra("outputX", mCropX).putExtra("outputY", mCropY).putExtra(MediaStore.EXTRA_OUTPUT, mTempImageUri), CROP_PHOTO);
		} catch (ActivityNotFoundException e) {
			// No crop app on this device: the picture is taken as picked.
			OnImagePicked(inUri);
		}
	}

	private void onARChooseKeyFrameFile(Intent inData) {
		// A result without data leaves the engine without any call.
		if (inData == null || inData.getData() == null) {
			return;
		}
		// The engine reads a path, so the chosen document is copied into the cache first.
		File file = new File(getCacheDir(), "ar_key_frame");
		try (InputStream in = getContentResolver().openInputStream(inData.getData()); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			// Copies until read returns -1 or 0; the cached file is overwritten on every choice.
			for (int count; (count = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, count);
			}
			// The engine is told only after the whole copy has succeeded; an IOException skips the
			// call.
			CommonNatives.onARChooseKeyFrameFile(file.getPath());
		} catch (IOException e) {
			Log.e(TAG, "onARChooseKeyFrameFile(): ", e);
		}
	}

	void OnImagePicked(Uri inUri) {
		// decodeStream gives null for unreadable data, which OnImagePickedByBitmap reports as 0;
		// exceptions take the same route, so the engine always gets a reply.
		try (InputStream in = getContentResolver().openInputStream(inUri)) {
			OnImagePickedByBitmap(BitmapFactory.decodeStream(in));
		} catch (Exception e) {
			Log.e(TAG, "OnImagePicked(): ", e);
			OnImagePickedByBitmap(null);
		}
	}

	void OnImagePickedByBitmap(Bitmap inBitmap) {
		boolean saved = false;
		if (inBitmap != null) {
			// The destination folder is created first; compress returning false also counts as not
			// saved.
			new File(s_imagePickerImagePath).getAbsoluteFile().getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(s_imagePickerImagePath)) {
				saved = inBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				Log.e(TAG, "OnImagePickedByBitmap(): ", e);
			}
		}
		// 1: the image is at s_imagePickerImagePath; 0: there is none
		CommonNatives.OnImagePickedCatch(saved ? 1 : 0);
	}

	public void _DeveloperCertificationToMinibox(String certification) {
		try {
			// Hands the text to any app that accepts a plain-text share; if none is installed, the
			// call only logs.
			startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, certification));
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "_DeveloperCertificationToMinibox(): ", e);
		}
	}

	float _GetScreenDpi() {
		// densityDpi is an int, such as 480, widened to float.
		return getResources().getDisplayMetrics().densityDpi;
	}

	int _getScreenWidth() {
		return MobilePhoneInfoUtil.getWindowWidth(this);
	}

	int _getScreenHeight() {
		return MobilePhoneInfoUtil.getWindowHeigh(this);
	}

	public boolean _PullTPApp(String inAppId, String inSdkId) {
		// Launches the app by its package name; the result is false when it has no launch entry or
		// is not installed.
		Log.i(TAG, "_PullTPApp(): " + inAppId + ", " + inSdkId);
		Intent intent = getPackageManager().getLaunchIntentForPackage(inAppId);
		if (intent == null) {
			return false;
		}
		startActivity(intent);
		return true;
	}

	public void _SdkLogin(int inLoginedId) {
		// Login goes to the platform SDK; without one, nothing happens.
		if (mMobileSDK != null) {
			mMobileSDK.onLogin();
		}
	}

	void _StartMiniwShare(String inTitle, String inDesc, String inImage, String inThumb, String inResult) {
		absMiniShare.StartMiniWorldShare(inTitle, inDesc, inImage, inThumb, inResult);
	}

	void _StartOnlineShare(String inTitle, String inDesc, String inImage, String inThumb, String inResult) {
		runOnUiThread(() -> absMiniShare.StartOnlineShare(inTitle, inDesc, inImage, inThumb, inResult));
	}

    @Override
    protected void onDestroy() {
		// Timers and queued messages are stopped first so that no tick or RAM check reaches a
		// destroyed activity; then dialogs and receivers are released, and super runs last.
		stopChkRoomTick();
		mHandler.removeCallbacksAndMessages(null);
		dismissDialog();
		unregisterReceiver(mScreenBroadcastReceiver);
		mNetworkChangedReceiver.unregister(this);
		if (mMobileSDK != null) {
			mMobileSDK.onDestroy();
		}
		ActivityUtils.remove(this);
		super.onDestroy();
    }

    /// 显示对话框
	public final void Show_NoWifiDialog() {
		// The engine calls from its own thread; dialogs are made on the UI thread.
		runOnUiThread(() -> {
			dismissDialog();
			// setCancelable(false) leaves the buttons as the only way out: Continue closes the
			// dialog and Exit calls MyExit.
			mNoWifiDialog = new AlertDialog.Builder(this).setMessage("当前不是WiFi网络，继续游戏将消耗手机流量")
					.setPositiveButton("继续", new ContinueClickListener(this)).setNegativeButton("退出", new ExitClickListener(this))
					.setCancelable(false).show();
		});
	}

	/// 显示对话框
	public final void Show_NoNetDlg() {
		// The engine calls from its own thread; dialogs are made on the UI thread.
		runOnUiThread(() -> {
			dismissDialog();
			// Settings goes to NetworkSettingsClickListener and Exit calls MyExit; Back cannot
			// close the dialog.
			mNoNetDlg = new AlertDialog.Builder(this).setMessage("网络连接失败，请检查网络设置")
					.setPositiveButton("设置", new NetworkSettingsClickListener(this)).setNegativeButton("退出", new ExitClickListener(this))
					.setCancelable(false).show();
		});
	}

	/// 显示对话框
	public final void Show_HasNewAPKDlg() {
		// The engine calls from its own thread; dialogs are made on the UI thread.
		runOnUiThread(() -> {
			dismissDialog();
			// Download starts UpdateManager.checkUpdate and Exit calls MyExit.
			mHasNewAPKDlg = new AlertDialog.Builder(this).setMessage("发现新版本，请下载最新版本")
					.setPositiveButton("下载", new DownloadClickListener(this)).setNegativeButton("退出", new ExitClickListener(this))
					.setCancelable(false).show();
		});
	}

	/// 显示对话框
	public final void Show_ConnectResServerFailedDlg() {
		// The engine calls from its own thread; dialogs are made on the UI thread.
		runOnUiThread(() -> {
			dismissDialog();
			// Retry restarts the whole game through GameRestart and Exit calls MyExit.
			mConnectResServerFailedDlg = new AlertDialog.Builder(this).setMessage("连接资源服务器失败，请检查网络后重试")
					.setPositiveButton("重试", new RetryClickListener(this)).setNegativeButton("退出", new ExitClickListener(this))
					.setCancelable(false).show();
		});
	}

	@Override
	protected void onPostCreate (Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate, so mFramelayout already exists when the layout listener is added.
		onPostCommonShowGLView();
	}

    protected void   onPostCommonShowGLView() {
		mFramelayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
		HideNavigationBar();
    }
	
	@Override
    public void onConfigurationChanged(Configuration inNewConfig) {
		super.onConfigurationChanged(inNewConfig);
		// The bar flags are set again after every configuration change the activity handles
		// itself.
		HideNavigationBar();
    }
	
	public abstract void MyExit();
	
	protected void DoSetPackageName() {
		// Kept in static fields so that helpers can read the package name, data dir and APK path
		// without a Context.
		msPackageName = getPackageName();
		msPackageDataDir = getApplicationInfo().dataDir;
		msPkgSourcePath = getApplicationInfo().sourceDir;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.addActivity(this);
		// The handler is published before any step below that might post to it.
		msBaseActivityHandler = mHandler;
		DoSetPackageName();
		pm = (PowerManager) getSystemService(POWER_SERVICE);
		mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		mMemoryInfo = new ActivityManager.MemoryInfo();
		// The engine: the system library unless a newer patch is in the files dir.
		HotfixUtils.handleHotfix(this, null);
		// The view is created only after the engine library load above; its renderer gets the full
		// screen size in pixels.
		TheGLView = new AppPlayGLView(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		TheGLView.mRenderer.SetSize(metrics.widthPixels, metrics.heightPixels);
		mFramelayout = new FrameLayout(this);
		mFramelayout.addView(TheGLView);
		setContentView(mFramelayout);
		mNetworkChangedReceiver = new NetworkChangedReceiver(mNetworkCallback);
		// The receivers are registered after the library load because their callbacks call
		// CommonNatives.
		mNetworkChangedReceiver.register(this);
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(mScreenBroadcastReceiver, screenFilter);
		mMobileSDK = newMobileSDK();
		// newMobileSDK must not return null, since onInit is called without a check.
		mMobileSDK.onInit();
		absMiniShare = newMiniShare();
		prepareDeviceId();
		// The first RAM check runs in five minutes; checkAvailableRAM then reschedules itself.
		mHandler.sendEmptyMessageDelayed(MSG_CHECK_AVAILABLE_RAM, sCheckAvailableRAMInterval);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Left for another app, not for one of this app's screens: no screen of this process is in front.
		ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(state);
		isShowBackstageMsg = state.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		// The new main-looper Handler delivers the message only after onStop returns, and
		// ToastMessageCallback then decides whether to show it.
		new Handler(getMainLooper(), new ToastMessageCallback(this)).obtainMessage(0, message).sendToTarget();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TheGLView.onResume();
		// Coming back clears the flag, so a toast still queued from onStop does not show.
		isShowBackstageMsg = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		TheGLView.onPause();
	}

	@Override
	protected void onActivityResult(int inRequestCode, int inResultCode, Intent inData) {
		super.onActivityResult(inRequestCode, inResultCode, inData);
		// The renderer sees every result first; true means it has handled it.
		if (TheGLView.mRenderer.onActivityResult(inRequestCode, inResultCode, inData)) {
			return;
		}
		// A cancelled gallery pick or crop falls through to the last branch and reaches
		// absMiniShare; no OnImagePickedCatch is sent for it.
		if (inRequestCode == PHOTO_REQUEST_GALLERY && inResultCode == RESULT_OK && inData != null) {
			if (mCrop) {
				cropImage(inData.getData());
			} else {
				OnImagePicked(inData.getData());
			}
		} else if (inRequestCode == CROP_PHOTO && inResultCode == RESULT_OK) {
			// mTempImageUri is the file cropImage told the crop app to write.
			OnImagePicked(mTempImageUri);
		} else if (inRequestCode == REQUEST_CODE_AR_CHOOSE_KEY_FRAME_FILE && inResultCode == RESULT_OK) {
			onARChooseKeyFrameFile(inData);
		} else if (absMiniShare != null) {
			absMiniShare.onActivityResult(inRequestCode, inResultCode, inData);
		}
	}

	@Override
	public boolean onKeyDown(int inKeyCode, KeyEvent inEvent) {
		if (inKeyCode == KeyEvent.KEYCODE_BACK) {
			// Back never closes the activity directly; MyExit decides what happens.
			MyExit();
			return true;
		}
		return super.onKeyDown(inKeyCode, inEvent);
	}

	public int ReqSdkAdBrower(int inAdId, OnBrowserAdCallback inCallback) {
		// The callback is stored before the native request, so a success reported during the call
		// finds it.
		onBrowserAdCallback = inCallback;
		return CommonNatives.ReqSdkAdBrowser(inAdId);
	}

	protected void HideNavigationBar() {
		// With immersive sticky, a swipe shows the bars briefly and they hide again; the layout
		// flags keep the content size stable.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	protected final void ShowNavigationBar() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}

	protected void requestPermission(String inPermission) {
		// Always uses REQUEST_READ_PHONE_STATE as the request code, whatever permission is asked
		// for.
		requestPermissions(new String[] {inPermission}, REQUEST_READ_PHONE_STATE);
	}

	protected boolean checkPermission(String inPermission) {
		return checkCallingOrSelfPermission(inPermission) == PackageManager.PERMISSION_GRANTED;
	}
	
	@Override
	public void onRequestPermissionsResult(int inRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(inRequestCode, permissions, grantResults);
		// The device id reads the phone state once it may.
		if (inRequestCode == REQUEST_READ_PHONE_STATE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			prepareDeviceId();
		}
	}
	
	@Override
	protected void onNewIntent(Intent inIntent) {
		super.onNewIntent(inIntent);
		// setIntent makes later getIntent calls return this intent; the engine gets its query JSON
		// right away.
		setIntent(inIntent);
		CommonNatives.OnNewIntentThrowable(GetH5IntentJson(inIntent));
	}

	public String GetH5IntentJson(Intent intent) {
		// A page opens the app through a scheme link; its query parameters become the JSON.
		Uri data = intent == null ? null : intent.getData();
		if (data == null || !data.isHierarchical()) {
			return "";
		}
		Map<String, String> params = new HashMap<>();
		// A data Uri with the query room=12&mode=1 becomes {"room":"12","mode":"1"}; a repeated
		// name keeps its first value, and an opaque Uri gives an empty string.
		for (String name : data.getQueryParameterNames()) {
			params.put(name, data.getQueryParameter(name));
		}
		return new JSONObject(params).toString();
	}

	protected String genDeviceUniqueID(Context inContext) {
		// The id file wins; where it is lost, the id kept in the preference is written back to it.
		String saved = SimplePreference.getString("miniworld_dtoken", "", inContext);
		if (TextUtils.isEmpty(IdDevice.readDeviceID(inContext)) && !TextUtils.isEmpty(saved)) {
			IdDevice.saveDeviceID(saved, inContext);
		}
		String id = IdDevice.getDeviceId(inContext);
		// After each call the preference holds the id just returned, so it can restore the file
		// next time.
		SimplePreference.putString("miniworld_dtoken", id, inContext);
		return id;
	}

	protected final long getAvailableRAM() {
		// mMemoryInfo is reused on every call instead of a new one per check.
		mActivityManager.getMemoryInfo(mMemoryInfo);
		return mMemoryInfo.availMem;
	}

	protected void checkAvailableRAM() {
		CommonNatives.onSetAvailableRAM(getAvailableRAM());
		mHandler.sendEmptyMessageDelayed(MSG_CHECK_AVAILABLE_RAM, sCheckAvailableRAMInterval);
	}

	protected String getChannelMarketPackageName() {
		// the platform SDK of this build is the Xiaomi game center's
		return "com.xiaomi.market";
	}

	protected String getChannelGameCenterPackageName() {
		return "com.xiaomi.gamecenter";
	}

	protected boolean jumpToChannelGameCenter() {
		// The game center opens if it is installed; otherwise the market page of this package
		// opens, limited to the channel's market app. The result is false when neither can start.
		Intent intent = getPackageManager().getLaunchIntentForPackage(getChannelGameCenterPackageName());
		if (intent == null) {
			// without the game center, the channel's market shows this game
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())).setPackage(getChannelMarketPackageName());
		}
		try {
			startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
