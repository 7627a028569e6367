package org.syvirex.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.syvirex.minishare.AbsMiniShare;
import org.syvirex.platformad.OnBrowserAdCallback;
import org.syvirex.platformsdk.AbsMobileSDK;
import org.syvirex.platformsdk.PlatformSDKCreater;
import org.json.JSONObject;

import shellsuperv.vmppro;

/**
 * Base activity for the game. Nearly all behaviour lives in native methods whose bodies the static
 * vmppro.init calls register; the Java side mainly holds state, constants and field wiring.
 */
public abstract class GameBaseActivity extends Activity
{
	protected static final String TAG = "GameBaseActivity";

	private static final String PREFRENCE_FILE_KEY = "miniworld.shared_prefs";

	/**
	 * Request codes for activity results; every code here must stay distinct from the others,
	 * since a result is told apart only by this number.
	 */
	public static final int REQUEST_CODE_SCAN_QRCODE = 1467125467;
	private static final int REQUEST_CODE_SCAN_QRCODE_FOR_SKIN = 1467125468;
	private static final int PHOTO_REQUEST_GALLERY = 123;
	private static final int SELECT_CAMER = 124;
	private static final int CROP_PHOTO = 125;
	private static final int REQUEST_CODE_AR_CHOOSE_KEY_FRAME_FILE = 1467125470;
	/**
	 * Image-pick and crop state is static, shared by every instance, and lives as long as the
	 * process rather than the activity.
	 */
	private static boolean mCrop;
	private static Uri mTempImageUri;
	private static File tempFile;
	private static int mCropX, mCropY;
	static String s_imagePickerImagePath;

	/**
	 * Starts true, so the screen counts as on until something sets it otherwise.
	 */
	private static boolean	isScreenOn = true;

	private static final String message = "\u60a8\u5f53\u524d\u5df2\u79bb\u5f00\u8ff7\u4f60\u4e16\u754cApp\uff0c\u8bf7\u52ff\u5728\u975e\u8ff7\u4f60\u4e16\u754cApp\u8f93\u5165\u8ff7\u4f60\u53f7\u548c\u5bc6\u7801\u3002";

	/// 混搭手机信息
	private static int mobileSignal = 3;
	/**
	 * Null until filled in; readers must allow for null.
	 */
	private static JSONObject mobilePhoneInfoJson = null;

	static ArrayList <ContactPerson> contactPersons; 
	
	public static Handler msBaseActivityHandler = null;	
	/**
	 * Set by the constructor to the newest instance. A later instance replaces an earlier one, and
	 * the field keeps its activity reachable until overwritten.
	 */
	public static GameBaseActivity sBaseActivity = null;
    /**
     * Empty, not null, until assigned.
     */
    public static String mStartupType = "";
    public static String mSchemeJson = "";
	protected static String msPackageName;					// 表示初始化时Activity的包名
	protected static String msPackageDataDir; 
	protected static String msPkgSourcePath;
	
    protected static String msUniqueDeviceID;

	private static long ram;
	
	public PowerManager pm;
	ActivityManager mActivityManager;
	ActivityManager.MemoryInfo mMemoryInfo;
	private static final int REQUEST_READ_PHONE_STATE = 62635235; // 获取手机信息和权限权限
	
	/**
	 * Message codes for mHandler. They must not clash with one another or with
	 * MSG_CHK_ROOM_LOOPTICK (101), which is not final and could be changed at run time.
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
	protected NetworkChangedReceiver mNetworkChangedReceiver;

    /* 平台广告的回调方法 */
    private OnBrowserAdCallback onBrowserAdCallback;

	/**
	 * Network type changes are handed straight to native code.
	 */
	private final NetworkChangedReceiver.Callback mNetworkCallback = new NetworkChangedReceiver.Callback() {
		static {
			vmppro.init(313);
		}

		// Declares UnsatisfiedLinkError, which is thrown when no native body is bound.
		@Override
		public void onNetworkCallback(int inNetworkType) throws UnsatisfiedLinkError {
			CommonNatives.OnNetworkChanged(inNetworkType);
		}
	};

	/**
	 * Runs for 180000 ms (three minutes) and ticks every 1000 ms, so about 180 onTick calls.
	 * Creating it does not start it.
	 */
	private CountDownTimer mChkRoomTickCountDownTimer = new CountDownTimer(180000L, 1000L) {
		static {
			vmppro.init(312);
			vmppro.init(311);
		}

		// Called once when the three minutes end, unless the timer is cancelled first.
		@Override
		public void onFinish() {
			// The tick goes on until stopChkRoomTick.
			accessChkRoomTickCountDownTimer(GameBaseActivity.this).start();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mHandler.sendEmptyMessage(accessChkRoomLoopTickMsg());
		}
	};

	/**
	 * Like the other listener fields, its body is native and bound in its own static block.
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
	 * Must stay above mHandler. Field initializers run in declaration order, so mHandler would
	 * otherwise receive a null callback.
	 */
	private final Handler.Callback mHandlerCallback = new Handler.Callback() {
		static {
			vmppro.init(314);
		}

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_LOG_D || msg.what == MSG_LOG_I) {
				String[] log = (String[]) msg.obj;
				Log.println(msg.what == MSG_LOG_D ? Log.DEBUG : Log.INFO, log[0], log[1]);
			} else if (msg.what == MSG_CHECK_AVAILABLE_RAM) {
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
	 * Bound to the main looper, so its messages are handled on the UI thread whichever thread
	 * posts them.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper(), mHandlerCallback);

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
		// Runs once, when the class is first initialized, before any static method of this class
		// can be used.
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

	/**
	 * Sets sBaseActivity during construction, before onCreate, so static helpers can reach this
	 * instance from then on.
	 */
	public GameBaseActivity() {
		sBaseActivity = this;
	}

	public static native boolean SendTextMessage(String inPhoneNumber, String inText);
	public static native boolean IsAppExist(String packageName);
    public static void StartMiniwShare(String inTitle, String inDesc, String inImage, String inThumb, String inResult) {
        sBaseActivity._StartMiniwShare(inTitle, inDesc, inImage, inThumb, inResult);
    }
    public static void StartOnlineShare(String inTitle, String inDesc, String inImage, String inThumb, String inResult) {
        sBaseActivity._StartOnlineShare(inTitle, inDesc, inImage, inThumb, inResult);
    }

    public static native void PopMessageBox(String inTitle, String inMsg);
    public static native String GetPackageName();
	public static native void DeveloperCertificationToMinibox(String certification);
	public static native int QueryContactPersons();
	public static native String GetContactPersonName(int inIndex);
	public static native String GetContactPersonPhone(int inIndex);
	public static native void SetGameEnvJNI();
	public static native String GetMobilePhoneInfo();
	public static native int GetNetworkSignal();
	public static native String _GetSchemeJson();
	public static native String _GetConfigCountry();
	public static native int _GetGameApiId();
	public static native long GetAvailableRAM();
	public static native long GetRAM();
	public static native boolean PullTPApp(String inAppId, String inSdkId);
    public static native float GetScreenDpi();
    public static native int GetScreenWidth();
    public static native int GetScreenHeight();
    public static void downloadShareScreenShot(String picUrl) throws IOException {
        AbsMiniShare.downloadWebViewShareImage(sBaseActivity, picUrl);
    }
    public static native String GenerateUUID();
    public static void PlayAdSuccessCallback(int inAdId) {
        sBaseActivity._PlayAdSuccessCallback(inAdId);
    }

	/// Device Info
	
	public static native String GetDeviceModel();
	public static native String GetDeviceModel2();
	public static native boolean CanShowARCameraBackground();
	public static native boolean ShowCameraQRScanner();
	public static native boolean showCameraQRScannerForSkin();
	public static native void ScanImage(String inImageFilePath);
	public static void SdkLogin(int inLoginedId) {
		sBaseActivity._SdkLogin(inLoginedId);
	}
	public static native String GetDToken();
    public static native void SavevideoWithphoto(String path);

	/**
	 * Starts false; the nested listeners read and write it through the access methods below.
	 */
	private boolean isShowBackstageMsg = false;
    protected AppPlayGLView TheGLView = null;
    public FrameLayout mFramelayout = null;


    /**
     * Subclass supplies the splash activity class.
     */
    protected abstract Class getSplashActivity();

	/**
	 * Subclass supplies the share implementation.
	 */
	protected abstract AbsMiniShare newMiniShare();
	protected AbsMiniShare absMiniShare;

	/**
	 * Unlike newMiniShare, this factory is native rather than abstract.
	 */
	protected AbsMobileSDK newMobileSDK() {
		return (AbsMobileSDK) PlatformSDKCreater.Create(this);
	}
	protected AbsMobileSDK mMobileSDK;


	public static void GameRestart() {
		ActivityUtils.triggerRebirth(sBaseActivity);
	}
	static void ReloadSo() {
		HotfixUtils.handleHotfix(sBaseActivity, null);
	}
	public static native boolean openMiniProgramWithType(int type);
	public static native boolean openMiniProgram();
	public static native boolean checkGameCenterInstalled();
	public static native boolean checkApkInstalled(String inPkgName);
	public static native void jumpToGameCenter();
	public static native boolean IgnoreTPPaySDK();
	public static native boolean ShowImagePicker(String inParam1,
										  int inParam2,
										  boolean inParam3,
										  int inParam4,
										  int inParam5);
	public static native int getMobileLang();
	public static native void setMobileLang(int inLangId);
	public static native boolean copyARBlueprintPng();
	public static native void chooseARKeyFrameFile();		/// 选择AR sdk工程关键帧文件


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
		return HotfixUtils.loadSystemSoLib();
	}
	/**
	 * 5 * 60 * 1000 = 300000 ms, five minutes between RAM checks. Not final, so it can be changed
	 * at run time.
	 */
	protected static int sCheckAvailableRAMInterval = 5 * 60 * 1000;


	public static native boolean IsShareAppInstalled(String inAppName);

	public static native void installApk(String inApkPath);
	public static native boolean hotfixCopyFile(String inSrcPath, String inDestPath);
	public static native void hotfixDeleteFile(String inPath);
	public static native boolean createFileInDocuments(String inFileName, String inContent);
	public static native boolean createFileInDownload(String inFileName, String inContent);
	public static native int getAvailableStorage();
	public static native long getFolderSize(File inFolder);

	private static native boolean copyFile(String inSrcPath, String inDestPath);
	private static native boolean writeToFile(String inContent, File inFile);
	private static native void getMobileSignalStrength(@NonNull Context inContext);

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
	static boolean accessIsScreenOn(GameBaseActivity inActivity) {
		return inActivity.isScreenOn();
	}
	static boolean accessIsShowBackstageMsg(GameBaseActivity inActivity) {
		return inActivity.isShowBackstageMsg;
	}
	static boolean accessSetShowBackstageMsg(GameBaseActivity inActivity, boolean inValue) {
		return inActivity.isShowBackstageMsg = inValue;
	}
	static native void accessGetMobileSignalStrength(Context inContext);
	static native int accessSetMobileSignal(int inValue);

	static native boolean CheckHasPermission(int inPermission);

	public static native void BuglyLog(String inTag);

	public static native void logSupportAbi();
	public static native boolean supportARM64();
	public static native boolean hasBuiltWithARM64(int edition);

	public static native String getStackTrace(Throwable throwable);

	public static native void postLogDebug(String tag, String message);

	public static native void postLogInfo(String tag, String message);

	private native String GetWXMiniGameIntentJson(Intent intent);

	private native String GetQQMiniGameIntentJson(Intent intent);

	public void AdInformServer(int inAdId) {
		CommonNatives.OnWatchAD(inAdId);
	}

	private void _PlayAdSuccessCallback(int inAdId) {
		if (onBrowserAdCallback != null) {
			onBrowserAdCallback.PlayAdCallback(inAdId);
		}
	}

	private native boolean _openMiniProgram();

	private native boolean _openMiniProgramWithType(int type);

	private void dismissDialog() {
		for (Dialog dialog : new Dialog[]{mNoWifiDialog, mNoNetDlg, mHasNewAPKDlg, mConnectResServerFailedDlg}) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	private native void prepareDeviceId();

	public native void handlePrepareDeviceId();

	public void stopChkRoomTick() {
		mChkRoomTickCountDownTimer.cancel();
		mHandler.removeMessages(MSG_CHK_ROOM_LOOPTICK);
	}

	public void startChkRoomTick() {
		mChkRoomTickCountDownTimer.start();
	}

	private boolean isScreenOn() {
		return isScreenOn;
	}

	private native void cropImage(Uri inUri);

	private native void onARChooseKeyFrameFile(Intent inData);

	native void OnImagePicked(Uri inUri);

	native void OnImagePickedByBitmap(Bitmap inBitmap);

	public native void _DeveloperCertificationToMinibox(String certification);

	native float _GetScreenDpi();

	native int _getScreenWidth();

	native int _getScreenHeight();

	public native boolean _PullTPApp(String inAppId, String inSdkId);

	public void _SdkLogin(int inLoginedId) {
		if (mMobileSDK != null) {
			mMobileSDK.onLogin();
		}
	}

	void _StartMiniwShare(String inTitle, String inDesc, String inImage, String inThumb, String inResult) {
		absMiniShare.StartMiniWorldShare(inTitle, inDesc, inImage, inThumb, inResult);
	}

	void _StartOnlineShare(String inTitle, String inDesc, String inImage, String inThumb, String inResult) {
		absMiniShare.StartOnlineShare(inTitle, inDesc, inImage, inThumb, inResult);
	}

    @Override
    protected void onDestroy() {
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
		dismissDialog();
		mNoWifiDialog = new AlertDialog.Builder(this).setMessage("当前不是WiFi网络，继续游戏将消耗手机流量")
				.setPositiveButton("继续", new DialogClickListenerA(this)).setNegativeButton("退出", new DialogClickListenerC(this))
				.setCancelable(false).show();
	}

	/// 显示对话框
	public final void Show_NoNetDlg() {
		dismissDialog();
		mNoNetDlg = new AlertDialog.Builder(this).setMessage("网络连接失败，请检查网络设置")
				.setPositiveButton("设置", new DialogClickListenerB(this)).setNegativeButton("退出", new DialogClickListenerC(this))
				.setCancelable(false).show();
	}

	/// 显示对话框
	public final void Show_HasNewAPKDlg() {
		dismissDialog();
		mHasNewAPKDlg = new AlertDialog.Builder(this).setMessage("发现新版本，请下载最新版本")
				.setPositiveButton("下载", new DialogClickListenerD(this)).setNegativeButton("退出", new DialogClickListenerC(this))
				.setCancelable(false).show();
	}

	/// 显示对话框
	public final void Show_ConnectResServerFailedDlg() {
		dismissDialog();
		mConnectResServerFailedDlg = new AlertDialog.Builder(this).setMessage("连接资源服务器失败，请检查网络后重试")
				.setPositiveButton("重试", new DialogClickListenerE(this)).setNegativeButton("退出", new DialogClickListenerC(this))
				.setCancelable(false).show();
	}

	@Override
	protected void onPostCreate (Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		onPostCommonShowGLView();
	}

    protected void   onPostCommonShowGLView() {
		mFramelayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
		HideNavigationBar();
    }
	
	@Override
    public void onConfigurationChanged(Configuration inNewConfig) {
		super.onConfigurationChanged(inNewConfig);
		HideNavigationBar();
    }
	
	/**
	 * Subclass decides how the app exits.
	 */
	public abstract void MyExit();
	
	protected void DoSetPackageName() {
		msPackageName = getPackageName();
		msPackageDataDir = getApplicationInfo().dataDir;
		msPkgSourcePath = getApplicationInfo().sourceDir;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.addActivity(this);
		msBaseActivityHandler = mHandler;
		DoSetPackageName();
		pm = (PowerManager) getSystemService(POWER_SERVICE);
		isScreenOn = pm.isInteractive();
		mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		mMemoryInfo = new ActivityManager.MemoryInfo();
		// The engine: the system library unless a newer patch is in the files dir.
		HotfixUtils.handleHotfix(this, null);
		TheGLView = new AppPlayGLView(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		TheGLView.mRenderer.SetSize(metrics.widthPixels, metrics.heightPixels);
		mFramelayout = new FrameLayout(this);
		mFramelayout.addView(TheGLView);
		setContentView(mFramelayout);
		mNetworkChangedReceiver = new NetworkChangedReceiver(mNetworkCallback);
		mNetworkChangedReceiver.register(this);
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(mScreenBroadcastReceiver, screenFilter);
		mMobileSDK = newMobileSDK();
		mMobileSDK.onInit();
		absMiniShare = newMiniShare();
		prepareDeviceId();
		mHandler.sendEmptyMessageDelayed(MSG_CHECK_AVAILABLE_RAM, sCheckAvailableRAMInterval);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Left for another app, not for a locked screen: warn not to type the account there.
		if (isShowBackstageMsg && isScreenOn()) {
			new Handler(getMainLooper(), new ToastMessageCallback(this)).obtainMessage(0, message).sendToTarget();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TheGLView.onResume();
		isShowBackstageMsg = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		TheGLView.onPause();
		isShowBackstageMsg = true;
	}

	@Override
	protected void onActivityResult(int inRequestCode, int inResultCode, Intent inData) {
		super.onActivityResult(inRequestCode, inResultCode, inData);
		if (TheGLView.mRenderer.onActivityResult(inRequestCode, inResultCode, inData)) {
			return;
		}
		if (inRequestCode == PHOTO_REQUEST_GALLERY && inResultCode == RESULT_OK && inData != null) {
			if (mCrop) {
				cropImage(inData.getData());
			} else {
				OnImagePicked(inData.getData());
			}
		} else if (inRequestCode == CROP_PHOTO && inResultCode == RESULT_OK) {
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
			MyExit();
			return true;
		}
		return super.onKeyDown(inKeyCode, inEvent);
	}

	public int ReqSdkAdBrower(int inAdId, OnBrowserAdCallback inCallback) {
		onBrowserAdCallback = inCallback;
		return CommonNatives.ReqSdkAdBrowser(inAdId);
	}

	protected void HideNavigationBar() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	protected final void ShowNavigationBar() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}

	protected native void requestPermission(String inPermission);

	protected native boolean checkPermission(String inPermission);
	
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
		setIntent(inIntent);
		CommonNatives.OnNewIntentThrowable(GetH5IntentJson(inIntent));
	}

	public native String GetH5IntentJson(Intent intent);

	protected native String genDeviceUniqueID(Context inContext);

	protected final long getAvailableRAM() {
		mActivityManager.getMemoryInfo(mMemoryInfo);
		return mMemoryInfo.availMem;
	}

	protected void checkAvailableRAM() {
		CommonNatives.onSetAvailableRAM(getAvailableRAM());
		mHandler.sendEmptyMessageDelayed(MSG_CHECK_AVAILABLE_RAM, sCheckAvailableRAMInterval);
	}

	protected native String getChannelMarketPackageName();

	protected native String getChannelGameCenterPackageName();

	protected native boolean jumpToChannelGameCenter();
}
