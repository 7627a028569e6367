/*
 * Abstract in-app updater. checkUpdate runs CheckUpdateTask on a new thread, which fills mHashMap
 * and the version fields and reports to the subclass through onShowUpdateFrame. showNoticeDialog
 * offers the update, either directly or through StartUpdateaa's handler message. Its positive
 * button opens showDownloadDialog, whose thread streams the APK to external storage and posts
 * progress and finish messages to mHandler; the handler updates the views and launches the
 * installer. Static fields drive a directory copy after each check, whose completion
 * GetDataTransferState reports.
 */
package org.syvirex.lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import com.zentelio.miniworld.R;

import shellsuperv.vmppro;

public abstract class UpdateManagerBase {

	/**
	 * Message codes handled by mHandler: progress tick, download finished, and show the update
	 * dialog.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int UPDATE_SHOW = 3;
	/**
	 * DoDataTransfer copies only when both directories are non-null.
	 */
	public static String transferDstDir;
	public static String transferSrcDir;
	public static final String unsuccessfulMarkFileName = "_transfer_unfinish.data";
	private AlertDialog.Builder mBuilde;
	/**
	 * Keys parsed from the update XML; null until a check has parsed a response.
	 */
	HashMap<String, String> mHashMap;
	private String mSavePath;
	/**
	 * Percentage 0 to 100, written by the download thread and read on the handler thread.
	 */
	private int progress;
	/**
	 * Volatile because the UI thread sets it and the download thread polls it.
	 */
	private volatile boolean cancelUpdate = false;

	public Context mContext;
	private ProgressBar mProgress;
	private TextView mTextview;
	private Dialog mDownloadDialog;
	/**
	 * Both versions stay 0 until CheckUpdateTask sets them.
	 */
	private int serviceVersion = 0;
	private int localVersion = 0;

	static {
		vmppro.init(619);
		vmppro.init(618);
		vmppro.init(617);
		vmppro.init(616);
		vmppro.init(615);
		vmppro.init(614);
		vmppro.init(613);
		vmppro.init(612);
		vmppro.init(611);
		vmppro.init(610);
		vmppro.init(609);
		vmppro.init(608);
		vmppro.init(607);
		vmppro.init(606);
		vmppro.init(605);
		vmppro.init(604);
		vmppro.init(603);
		vmppro.init(602);
		vmppro.init(601);
		vmppro.init(600);
		vmppro.init(599);
		vmppro.init(598);
		vmppro.init(597);
		vmppro.init(596);
		vmppro.init(595);
		vmppro.init(594);
		vmppro.init(593);
		vmppro.init(592);
		vmppro.init(591);
	}

    protected abstract int getApiId();
	private boolean mIsForceUpdate = false;
    static boolean IsMiniCps(int apiId) {
		// The code names no CPS channel ids, so no apiId is one.
		return false;
	}
    /**
     * Posting through mHandler runs showNoticeDialog on the looper of the thread that built this
     * manager, so a background caller can trigger the dialog.
     */
    public void  StartUpdateaa() {
		mHandler.sendEmptyMessage(UPDATE_SHOW);
	}
	public void checkUpdate() {
		new Thread(new CheckUpdateTask(this)).start();
	}
    String getUrl() {
		// The update XML's address comes from the manifest's meta-data update_url.
		return AppPlayMetaData.GetMetaData(mContext, "update_url");
	}
    private int getVersionCode(Context context) {
		return MobilePhoneInfoUtil.getPackageInfo(context, context.getPackageName());
	}
    /**
     * Type codes as CheckUpdateTask uses them: 1 update, 2 notice, 3 Params, 4 brief. The call
     * arrives on the worker thread, so UI work must be posted elsewhere.
     */
    abstract void onShowUpdateFrame(String strUpdate, int type, int versionCode, int isForceUpdate);
    /**
     * Needs a parsed mHashMap and a looper thread. A forced update drops the "later" button and
     * blocks back-cancel, leaving updating as the only choice.
     */
    public void showNoticeDialog() {
		mBuilde = new AlertDialog.Builder(mContext);
		mBuilde.setTitle(mContext.getString(R.string.soft_update_title, serviceVersion));
		mBuilde.setMessage(mHashMap.get("updateContent"));
		mBuilde.setPositiveButton(R.string.soft_update_updatebtn, new UpdateDialogClickListener1(this));
		if (mIsForceUpdate) {
			mBuilde.setCancelable(false);
		} else {
			mBuilde.setNegativeButton(R.string.soft_update_later, new UpdateDialogClickListener2(this));
		}
		mBuilde.create().show();
	}
    /**
     * The progress views are captured before downloadApk starts, because DOWNLOAD messages write
     * straight into them.
     */
    private void showDownloadDialog() {
		mBuilde = new AlertDialog.Builder(mContext);
		mBuilde.setTitle(R.string.soft_updating);
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = v.findViewById(R.id.update_progress);
		mTextview = v.findViewById(R.id.update_progress_text);
		mBuilde.setView(v);
		mBuilde.setNegativeButton(R.string.soft_update_cancel, new UpdateDialogClickListener3(this));
		mDownloadDialog = mBuilde.create();
		mDownloadDialog.show();
		downloadApk();
	}
	/**
	 * Uses the looper of the constructing thread; all view updates and the install launch run
	 * through it.
	 */
	private Handler mHandler = new Handler() {
		static {
			vmppro.init(621);
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				accessTextview(UpdateManagerBase.this).setText(accessProgress(UpdateManagerBase.this) + "%");
				accessProgressBar(UpdateManagerBase.this).setProgress(accessProgress(UpdateManagerBase.this));
				break;
			case DOWNLOAD_FINISH:
				accessInstallApk(UpdateManagerBase.this);
				break;
			case UPDATE_SHOW:
				showNoticeDialog();
				break;
			}
		}
	};
	private void downloadApk() {
		new downloadApkThread().start();
	}
	private class downloadApkThread extends Thread {
		/**
		 * Nothing is fetched unless external storage is mounted. The download dialog is dismissed
		 * at the end after success, cancel or a caught exception.
		 */
		public void run() {
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Log.d("appplay.ap","downloadApk");
					
					String fileDir =  ExtStorageUtils.getExternalStorageDirectory(mContext).getPath();				 	
					fileDir = fileDir + "/";
					// 获得存储卡的路径
					mSavePath = fileDir + "download";
					
						if(mHashMap == null){
							Log.d("appplay.ap","mHashMap is null:");
						}
						Log.d("appplay.ap","getdownloadApkUrl:"+ mHashMap.get("url"));
						URL url = new URL(mHashMap.get("url"));
						Log.d("appplay.ap","getdownloadApkConn");
						// 创建连接
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						conn.connect();
						// 获取文件大小
						int length = conn.getContentLength();
						// 创建输入流
						InputStream is = conn.getInputStream();

						Log.d("appplay.ap","getdownloadApkmSavePath");
						File file = new File(mSavePath);
						// 判断文件目录是否存在
						if (!file.exists()) {
							// mkdir creates only the last directory level under the storage root.
							file.mkdir();
						}
						Log.d("appplay.ap","getdownloadApkmapkFile:"+ mHashMap.get("name"));
						File apkFile = new File(mSavePath, mHashMap.get("name"));
						// The canonical-path check keeps the server's name inside the download
						// directory; "../x.apk" would resolve outside it and is rejected.
						if (!apkFile.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
							is.close();
							throw new IOException("Invalid apk file name: " + mHashMap.get("name"));
						}
						FileOutputStream fos = new FileOutputStream(apkFile);
						int count = 0;
						// 缓存
						byte buf[] = new byte[1024];
						// 写入到文件中
						do {
							// Example: with a length of 4096, the first full 1024-byte read sets
							// progress to 25.
							int numread = is.read(buf);
							count += numread;
							// 计算进度条位置
							progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
							// 更新进度
							mHandler.sendEmptyMessage(DOWNLOAD);
							// A read of 0 or -1 is treated as the end; only this path posts
							// DOWNLOAD_FINISH and so triggers the install.
							if (numread <= 0) {
								// 下载完成
								mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
								break;
							}
							// 写入文件
							fos.write(buf, 0, numread);
						} while (!cancelUpdate);// 点击取消就停止下载.
						fos.close();
						is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();

			}
			// 取消下载对话框显示
			mDownloadDialog.dismiss();
		}
	};
    /**
     * Opens the saved file by file URI with the package-archive type. NEW_TASK is needed because
     * mContext may not be an Activity.
     */
    private void  installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(mSavePath, mHashMap.get("name"))), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}


    public UpdateManagerBase(Context context) {

        this.mContext = context;

    }

    /**
     * The mark is created before the copy and deleted only after copyDir returns, so a failed or
     * interrupted copy leaves it in the destination. transferState becomes 1 even when the paths
     * are null or the copy fails.
     */
    static void DoDataTransfer() {
		if (transferSrcDir != null && transferDstDir != null) {
			// The mark stays in the destination while the copy is unfinished.
			File mark = new File(transferDstDir, unsuccessfulMarkFileName);
			try {
				new File(transferDstDir).mkdirs();
				mark.createNewFile();
				ExtStorageUtils.copyDir(transferSrcDir, transferDstDir);
				mark.delete();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		transferState = 1;
	}

    /**
     * Stays 0 until the first DoDataTransfer call completes.
     */
    public static int transferState = 0;

    public static int GetDataTransferState() {
		return transferState;
	}

    // Field and method accessors implemented by the native shell
    static int accessProgress(UpdateManagerBase manager) {
		return manager.progress;
	}

    static int accessSetProgress(UpdateManagerBase manager, int value) {
		return manager.progress = value;
	}

    static TextView accessTextview(UpdateManagerBase manager) {
		return manager.mTextview;
	}

    static String accessSavePath(UpdateManagerBase manager) {
		return manager.mSavePath;
	}

    static String accessSetSavePath(UpdateManagerBase manager, String value) {
		return manager.mSavePath = value;
	}

    static Handler accessHandler(UpdateManagerBase manager) {
		return manager.mHandler;
	}

    static Dialog accessDownloadDialog(UpdateManagerBase manager) {
		return manager.mDownloadDialog;
	}

    static ProgressBar accessProgressBar(UpdateManagerBase manager) {
		return manager.mProgress;
	}

    static void accessInstallApk(UpdateManagerBase manager) {
		manager.installApk();
	}

    static int accessServiceVersion(UpdateManagerBase manager) {
		return manager.serviceVersion;
	}

    static int accessSetServiceVersion(UpdateManagerBase manager, int value) {
		return manager.serviceVersion = value;
	}

    static int accessLocalVersion(UpdateManagerBase manager) {
		return manager.localVersion;
	}

    static int accessSetLocalVersion(UpdateManagerBase manager, int value) {
		return manager.localVersion = value;
	}

    static int accessGetVersionCode(UpdateManagerBase manager, Context value) {
		return manager.getVersionCode(value);
	}

    static boolean accessSetForceUpdate(UpdateManagerBase manager, boolean value) {
		return manager.mIsForceUpdate = value;
	}

    static void accessShowDownloadDialog(UpdateManagerBase manager) {
		manager.showDownloadDialog();
	}

    static boolean accessCancelUpdate(UpdateManagerBase manager) {
		return manager.cancelUpdate;
	}

    static boolean accessSetCancelUpdate(UpdateManagerBase manager, boolean value) {
		return manager.cancelUpdate = value;
	}

}
