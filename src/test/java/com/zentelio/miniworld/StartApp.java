/*
 * Keeps its own back stack of ActivityControllers. launch resolves an intent to an activity of
 * this package, pauses and stops the current top, and sets up the new one. After each 100 ms slice
 * of main-looper time, step launches whatever the top activity started, destroys finished
 * activities and hands their results to the one below. The loop ends when the stack is empty or
 * start.millis has passed. Any throwable only ends the run early, so the screenshot is still
 * written.
 */
package com.zentelio.miniworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command (mvn test -Dtest=StartApp), not a test of the suite: starts the app
 * in Robolectric as Android would, the Application from the manifest and then the launcher
 * activity, runs the main looper on, prints each activity, dialog and toast that comes up with
 * its texts, and saves the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    /**
     * Run length in milliseconds from -Dstart.millis, 20000 by default; with 100 ms steps that is
     * at most 200 calls to step.
     */
    private static final long RUN_MILLIS = Long.getLong("start.millis", 20000);
    private static final long STEP_MILLIS = 100;

    /**
     * Index 0 is the launcher activity, and the last entry is the visible top.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * lastDialog and lastToast remember what has already been printed, so each is reported once
     * although the latest one stays current across steps.
     */
    private Dialog lastDialog;
    private android.widget.Toast lastToast;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // With -Dstart.grant=true, every permission the manifest requests is granted before
        // launch; otherwise Robolectric's default permission state applies.
        if (Boolean.getBoolean("start.grant")) {
            // As if the user had allowed every permission the manifest asks for.
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        try {
            // Request code -1 marks the launcher start as not for result, so launch prints no
            // result suffix.
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
            // The loop also stops as soon as every activity has finished and the stack is empty.
            for (long t = 0; t < RUN_MILLIS && !stack.isEmpty(); t += STEP_MILLIS) {
                ShadowLooper.idleMainLooper(STEP_MILLIS, TimeUnit.MILLISECONDS);
                step();
            }
        } catch (Throwable e) {
            // Assertion errors land here too; the run stops, but execution still reaches
            // saveScreen.
            System.out.println("stopped: " + e);
            e.printStackTrace(System.out);
        }
        saveScreen("target/start-screen.png");
    }

    private void step() throws Exception {
        Activity top = stack.get(stack.size() - 1).get();
        // Only one started intent is taken per step; if the top starts two in the same slice, the
        // second is picked up on the next step.
        ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        if (started != null) {
            launch(started.intent, started.requestCode);
        }
        // Scanning from the top down means removing entry i does not shift the entries still to be
        // scanned.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity done = stack.get(i).get();
            if (!done.isFinishing()) continue;
            // After the removal, i == stack.size() means the finished activity was the top one,
            // still resumed, so it is paused and stopped before destroy; a lower one was already
            // stopped when something was launched over it.
            ActivityController<? extends Activity> controller = stack.remove(i);
            (i == stack.size() ? controller.pause().stop() : controller).destroy();
            System.out.println("finished: " + done.getClass().getName());
            if (i > 0) {
                // The activity below gets the result as if it had started the finished one for
                // result, matched by the finished activity's own intent.
                shadowOf(stack.get(i - 1).get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                // Only when the finished activity was the top does the one below come back to the
                // front, through restart and resume.
                if (i == stack.size()) stack.get(i - 1).restart().resume();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The check against lastDialog keeps one dialog from being printed and tapped again on
        // every step.
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("dialog: " + dialog.getClass().getName() + " " + texts(dialog.getWindow().getDecorView()));
            // Without -Dstart.tap the text is null, and tap matches no view.
            tap(dialog.getWindow().getDecorView(), System.getProperty("start.tap"));
        }
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void launch(Intent intent, int requestCode) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Intents that resolve to nothing or to another package are printed and skipped, so the
        // stack only ever holds this app's activities.
        if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("outside the app: " + intent);
            return;
        }
        // The current top is paused and stopped before the new activity is set up.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        // activityInfo.name is the fully qualified class name, loaded here by reflection.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        System.out.println("activity: " + type.getName() + (requestCode >= 0 ? " (for result " + requestCode + ")" : ""));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
        System.out.println("  texts: " + texts(controller.get().getWindow().getDecorView()));
    }

    /** Taps the button with this text, as a user would (-Dstart.tap=TEXT). */
    private static void tap(View view, String text) {
        // The match is on the exact whole text, and the search continues after a hit, so every
        // matching view in the tree is clicked.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            System.out.println("tap: " + text);
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private void saveScreen(String path) throws Exception {
        if (stack.isEmpty()) return;
        View screen = stack.get(stack.size() - 1).get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A showing dialog is drawn over the screen dimmed with black at alpha 0x99 (153 of 255,
        // about 60 %), then centred. For example, a 300 px wide dialog on the 1080 px wide screen
        // (360 dp at xxhdpi) is moved (1080 - 300) / 2 = 390 px to the right.
        if (lastDialog != null && lastDialog.isShowing()) {
            View dialog = lastDialog.getWindow().getDecorView();
            canvas.drawARGB(0x99, 0, 0, 0);
            canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // try-with-resources closes the file even if compress throws; the quality value 100 has no
        // effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + path);
    }
}
