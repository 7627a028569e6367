/*
 * Shows a title-less break screen, then closes with RESULT_OK 250 ms after each resume.
 */
package org.syvirex.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.zentelio.miniworld.common.R;

public class TakingABreakActivity extends Activity {

    private static final String TAG = "TakingABreakActivity";

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_taking_a_break);
    }

    @Override
    protected void onPostResume() {
        Log.i(TAG, "onPostResume(): ");
        super.onPostResume();

        // Posts the finishing step on every resume, so the result is set only once the screen has
        // been shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onPostResume#run(): ");
                setResult(RESULT_OK);
                finish();
            }
        }, 250);
    }
}
