/*
 * Runs HTTPS GET requests on a shared background pool and reports the result through a callback.
 * sendWxAPI wraps the URL, a request tag and the callback in an HttpsTask and hands it to a cached
 * thread pool created on first use. HttpsTask.run branches on the tag, and only GET_INFO does
 * anything: it fetches the body, parses it as JSON and passes the unionid field to onSucceeded, or
 * else calls onFailed. Callbacks run on the pool thread, not on the caller's thread.
 */
package org.syvirex.minishare;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import shellsuperv.vmppro;

public class WXNetworkUtils {
    static {
        // Calls vmppro.init with two fixed numbers once, when the class is first initialized and
        // before any member below runs.
        vmppro.init(584);
        vmppro.init(583);
    }

    private static String TAG = "WXNetworkUtils";

    /**
     * Request tags for HttpsTask. Only GET_INFO has a branch in run, so any other tag sends no
     * request and never calls the callback.
     */
    public static final int GET_TOKEN = 1;
    public static final int CHECK_TOKEN = 2;
    public static final int REFRESH_TOKEN = 3;
    public static final int GET_INFO = 4;
    public static final int GET_IMG = 5;
    private static ExecutorService pool;

    // Bound natively; returns the log tag used by HttpsTask
    static String accessTag() {
        return TAG;
    }

    public static void sendWxAPI(String api,int msgTag, HttpsTask.Callback callback) {
        // The pool is created on the first call and reused afterwards; a cached pool starts
        // threads as needed and reclaims idle ones.
        if (pool == null) {
            pool = Executors.newCachedThreadPool();
        }
        pool.execute(new HttpsTask(api, msgTag, callback));
    }


    static class HttpsTask implements Runnable {

        private String httpsUrl;
        private int msgTag;
        private Callback callback;


        public HttpsTask(String httpsUrl,int msgTag,Callback callback) {
            this.httpsUrl = httpsUrl;
            this.msgTag = msgTag;
            this.callback = callback;
        }

        @Override
        public void run() {
            switch (msgTag){

                case GET_INFO:
                    try {
                        URL url = new URL(httpsUrl);
                        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                        conn.setAllowUserInteraction(false);
                        conn.setInstanceFollowRedirects(true);
                        conn.setRequestMethod("GET");
                        conn.connect();
                        int responseCode = conn.getResponseCode();
                        if(responseCode == HttpsURLConnection.HTTP_OK) {
                            InputStream is = conn.getInputStream();
                            // Bytes are decoded as ISO-8859-1, one char per byte, and each line
                            // gets a trailing newline again, so the JSON parser sees the whole
                            // body.
                            BufferedReader br = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                            StringBuilder sb = new StringBuilder();
                            String line;
                            while ((line = br.readLine()) != null) {
                                sb.append(line).append("\n");
                            }
                            is.close();
                            String result = sb.toString();
                            Log.i(WXNetworkUtils.accessTag(),result);
                            JSONObject jo = new JSONObject(result);
                            // getString throws if "unionid" is absent, which lands in the catch.
                            String unionId = jo.getString("unionid");
                            Log.i(WXNetworkUtils.accessTag(),unionId);
                            // An empty unionid counts as failure, the same as a non-200 status or
                            // any exception below.
                            if(!TextUtils.isEmpty(unionId)){
                                callback.onSucceeded(unionId);
                            }else {
                                callback.onFailed();

                            }

                        } else {
                            callback.onFailed();
                        }
                    }catch (Exception e) {

                        // Connection, read and JSON errors all end here, so they are reported
                        // through onFailed instead of escaping the pool thread.
                        Log.e(WXNetworkUtils.accessTag(),e.getMessage());
                        callback.onFailed();

                    }
                    break;

            }


        }
        interface Callback {

            void onSucceeded(String response);
            void onFailed();
        }

    }


}
