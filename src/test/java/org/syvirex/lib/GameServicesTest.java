/*
 * Tests the static service methods that the game base activity offers the engine: device and
 * screen facts, launch scheme data, the device id, file and storage helpers, image picking,
 * contacts, other apps and the network signal. setUp builds, without lifecycle calls, an activity
 * launched by a view Intent whose query holds pw and uin. Rows is a fake ContentProvider that
 * ExtStorageUtilsTest also reuses.
 */
package org.syvirex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zentelio.miniworld.MiniWorldActivity;
import com.zentelio.miniworld.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private GameBaseActivity game;

    /** Answers every query with the same rows and every insert with row 1. */
    static class Rows extends ContentProvider {
        /**
         * Kept so tests can check that the code under test closed it.
         */
        final MatrixCursor cursor;

        /**
         * values are flattened row by row, every columns.length values forming one row; 2 columns
         * and 4 values give 2 rows. A partial last group is padded with nulls by copyOfRange.
         */
        Rows(String[] columns, Object... values) {
            cursor = new MatrixCursor(columns);
            for (int i = 0; i < values.length; i += columns.length) {
                cursor.addRow(Arrays.copyOfRange(values, i, i + columns.length));
            }
        }

        @Override public boolean onCreate() { return true; }
        /**
         * The same cursor object is returned every time, whatever the arguments, so repeated
         * queries share its position and closed state.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return cursor; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Appending "1" is why tests register output streams on Uris ending in "/1".
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(MiniWorldActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("miniworld://room?pw=abc&uin=12"))).get();
    }

    @Test
    public void deviceAndScreenFactsComeFromAndroid() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 << 30 is 4294967296 bytes, that is 4 GiB.
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(4L << 30, GameBaseActivity.GetRAM());
        DisplayMetrics screen = ctx.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, GameBaseActivity.GetScreenWidth());
        assertEquals(screen.heightPixels, GameBaseActivity.GetScreenHeight());
        assertEquals(screen.densityDpi, GameBaseActivity.GetScreenDpi(), 0);
        JSONObject info = new JSONObject(GameBaseActivity.GetMobilePhoneInfo());
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(screen.heightPixels, info.getInt("height"));
        // GetDeviceModel2 is Build.MODEL in upper case.
        assertEquals(Build.MODEL.toUpperCase(), GameBaseActivity.GetDeviceModel2());
        assertEquals(12, GameBaseActivity._GetGameApiId());
        GameBaseActivity.setMobileLang(3);
        assertEquals(3, GameBaseActivity.getMobileLang());
        assertNotEquals(GameBaseActivity.GenerateUUID(), GameBaseActivity.GenerateUUID());
    }

    @Test
    public void schemeJsonComesFromTheLaunchingIntent() throws Exception {
        // Cleared so that _GetSchemeJson builds the JSON from the launch Intent's query, where uin
        // comes back as the string "12".
        GameBaseActivity.mSchemeJson = "";
        JSONObject json = new JSONObject(GameBaseActivity._GetSchemeJson());
        assertEquals("abc", json.getString("pw"));
        assertEquals("12", json.getString("uin"));
        // An Intent with no data gives "".
        assertEquals("", game.GetH5IntentJson(new Intent()));
        ShowMessageFromWX.Req fromWeChat = new ShowMessageFromWX.Req();
        fromWeChat.message = new WXMediaMessage();
        fromWeChat.message.messageExt = "{\"room\":7}";
        Bundle extras = new Bundle();
        fromWeChat.toBundle(extras);
        // The method is private and is reached through reflection. It returns the message
        // extension from the request in the extras, and "" when there is none.
        Method wx = GameBaseActivity.class.getDeclaredMethod("GetWXMiniGameIntentJson", Intent.class);
        wx.setAccessible(true);
        assertEquals("{\"room\":7}", wx.invoke(game, new Intent().putExtras(extras)));
        assertEquals("", wx.invoke(game, new Intent()));
    }

    @Test
    public void deviceIdIsMadeOnceKeptAndRestoredFromThePreference() throws Exception {
        // getMD5 gives lower-case hex when the flag is false. bytesToHex with true gives upper
        // case: 10 becomes "0A" and -1 becomes "FF".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", IdDevice.getMD5("abc", false));
        assertEquals("0AFF", IdDevice.bytesToHex(new byte[] {10, -1}, true));
        Robolectric.buildActivity(SplashActivity.class).get().handlePrepareDeviceId(ctx);
        String id = "";
        // The id is produced off the test thread, so the loop polls the preference up to 200 times
        // at 20 ms each, about 4 s in all.
        for (int i = 0; i < 200 && id.isEmpty(); i++) {
            Thread.sleep(20);
            id = SimplePreference.getString("miniworld_dtoken", "", ctx);
        }
        assertEquals(32, id.length());
        assertEquals(id, IdDevice.getDeviceId(ctx));
        // Once the .sys_device file is deleted, readDeviceID still returns the same id.
        assertTrue(new File(ctx.getFilesDir(), "mini/cache/devices/.sys_device").delete());
        assertEquals(id, IdDevice.readDeviceID(ctx));
        // After the stored id is overwritten with an empty one, the activity's
        // handlePrepareDeviceId brings back the same id for both GetDToken and readDeviceID.
        IdDevice.saveDeviceID("", ctx);
        game.handlePrepareDeviceId();
        assertEquals(id, GameBaseActivity.GetDToken());
        assertEquals(id, IdDevice.readDeviceID(ctx));
    }

    @Test
    public void filesAreCopiedReplacedMeasuredWrittenAndDeleted() throws Exception {
        File dir = new File(ctx.getCacheDir(), "hotfix");
        File src = new File(ctx.getCacheDir(), "new.so");
        Files.write(src.toPath(), "12345".getBytes());
        String dst = new File(dir, "lib/old.so").getPath();
        // The first copy creates lib/, and the second replaces the existing file. A missing source
        // returns false and leaves the destination holding "12345".
        assertTrue(GameBaseActivity.hotfixCopyFile(src.getPath(), dst));
        assertTrue(GameBaseActivity.hotfixCopyFile(src.getPath(), dst));
        assertEquals(5, GameBaseActivity.getFolderSize(dir));
        assertFalse(GameBaseActivity.hotfixCopyFile(new File(dir, "none").getPath(), dst));
        assertEquals("12345", new String(Files.readAllBytes(new File(dst).toPath())));
        GameBaseActivity.hotfixDeleteFile(dir.getPath());
        assertFalse(dir.exists());
        // 512 available blocks at ShadowStatFs' 4096-byte block size make 2 MiB, hence 2.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 600, 512);
        assertEquals(2, GameBaseActivity.getAvailableStorage());

        // A provider with no rows still answers the insert with ".../file/1", so the stream
        // registered there captures the text written.
        ShadowContentResolver.registerProviderInternal("media", new Rows(new String[] {"_id"}));
        ByteArrayOutputStream note = new ByteArrayOutputStream();
        shadowOf(ctx.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/file/1"), note);
        assertTrue(GameBaseActivity.createFileInDownload("note", "hello"));
        assertEquals("hello", note.toString());

        GameBaseActivity.installApk(src.getPath());
        assertEquals("application/vnd.android.package-archive", shadowOf(game).getNextStartedActivity().getType());
        GameBaseActivity.ScanImage(src.getPath());
        // installApk starts an activity with the package-archive type, and ScanImage broadcasts
        // the file's Uri.
        assertEquals(Uri.fromFile(src), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getData());
    }

    @Test
    public void pickedImageIsWrittenWhereTheEngineAsked() throws Exception {
        // Loads the real native library, and the flag is set by hand.
        System.loadLibrary("AppPlayJNI");
        CommonNatives.sHasLoadedSoFiles = true;
        File out = new File(ctx.getCacheDir(), "pick/head.png");
        // OnImagePicked decodes the 8x8 PNG and writes it to the requested path, creating pick/. A
        // missing input writes nothing.
        assertTrue(GameBaseActivity.ShowImagePicker(out.getPath(), 0, false, 0, 0));
        assertEquals(Intent.ACTION_PICK, shadowOf(game).getNextStartedActivityForResult().intent.getAction());
        File in = new File(ctx.getCacheDir(), "in.png");
        try (FileOutputStream os = new FileOutputStream(in)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        game.OnImagePicked(Uri.fromFile(in));
        assertTrue(out.length() > 0);
        assertTrue(out.delete());
        game.OnImagePicked(Uri.fromFile(new File(ctx.getCacheDir(), "none.png")));
        assertFalse(out.exists());

        assertTrue(GameBaseActivity.ShowCameraQRScanner());
        assertEquals(GameBaseActivity.REQUEST_CODE_SCAN_QRCODE, shadowOf(game).getNextStartedActivityForResult().requestCode);
        // The AR camera background follows FEATURE_CAMERA_ANY.
        assertFalse(GameBaseActivity.CanShowARCameraBackground());
        shadowOf(ctx.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        assertTrue(GameBaseActivity.CanShowARCameraBackground());
        ShadowContentResolver.registerProviderInternal("media", new Rows(new String[] {"_id"}));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shadowOf(ctx.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), png);
        // The blueprint PNG is inserted into the images table and written to the stream registered
        // on its "/1" Uri, which must decode as a bitmap.
        assertTrue(GameBaseActivity.copyARBlueprintPng());
        assertNotNull(BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size()));
    }

    @Test
    public void contactsAreReadByIndexAndATextGoesToTheSmsApp() {
        // With no contacts provider, the count is 0. With two rows, index 1 is Bob with 456, and
        // index 2 or -1 gives "".
        assertEquals(0, GameBaseActivity.QueryContactPersons());
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY,
                new Rows(new String[] {"display_name", "data1"}, "Ann", "123", "Bob", "456"));
        assertEquals(2, GameBaseActivity.QueryContactPersons());
        assertEquals("Bob", GameBaseActivity.GetContactPersonName(1));
        assertEquals("456", GameBaseActivity.GetContactPersonPhone(1));
        assertEquals("", GameBaseActivity.GetContactPersonPhone(2));
        assertEquals("", GameBaseActivity.GetContactPersonName(-1));
        // The text goes out as an smsto: Intent with the body in "sms_body".
        assertTrue(GameBaseActivity.SendTextMessage("123", "hi"));
        Intent sms = shadowOf(game).getNextStartedActivity();
        assertEquals(Uri.parse("smsto:123"), sms.getData());
        assertEquals("hi", sms.getStringExtra("sms_body"));
    }

    @Test
    public void otherAppsAreFoundStartedOrReportedMissing() {
        // Set by hand because this activity is never set up.
        game.absMiniShare = game.newMiniShare();
        assertFalse(GameBaseActivity.openMiniProgram());
        assertFalse(GameBaseActivity.IsShareAppInstalled("fx_wx"));
        // Installing this one package turns "fx_pyq" true, while "fx_wx" was false before the
        // install.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(ctx.getPackageManager()).installPackage(wechat);
        assertTrue(GameBaseActivity.IsShareAppInstalled("fx_pyq"));
        assertFalse(GameBaseActivity.checkGameCenterInstalled());
        GameBaseActivity.jumpToGameCenter();
        // With no game center installed, the jump starts an activity addressed to the market
        // package.
        assertEquals("com.xiaomi.market", shadowOf(game).getNextStartedActivity().getPackage());
        assertFalse(GameBaseActivity.PullTPApp("com.example.none", "1"));
        GameBaseActivity.PopMessageBox("Title", "Text");
        assertEquals("Text", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Permission 2 follows the CAMERA grant, while 9 stays false even after it.
        assertFalse(GameBaseActivity.CheckHasPermission(2));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(GameBaseActivity.CheckHasPermission(2));
        assertFalse(GameBaseActivity.CheckHasPermission(9));
    }

    @Test
    public void eachSignalReadingUpdatesTheNetworkSignal() {
        GameBaseActivity.GetNetworkSignal();
        TelephonyManager telephony = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // The first GetNetworkSignal call leaves a listener registered, and a null reading then
        // sets the signal to 1.
        shadowOf(telephony).getListener().onSignalStrengthsChanged(null);
        assertEquals(1, GameBaseActivity.GetNetworkSignal());
    }
}
