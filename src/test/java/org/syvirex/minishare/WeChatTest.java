/*
 * Tests two WeChat paths. The first is the entry activity handing a SendMessageToWX answer to
 * whichever MiniShare sent the last share, and finishing at once on an intent that is not
 * WeChat's. The second is WXNetworkUtils.sendWxAPI with GET_INFO against a local HTTPS server that
 * echoes the request query back as the unionid. The callback gets either that unionid or onFailed,
 * and a reply or a connection failure counts as a failure.
 */
package org.syvirex.minishare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zentelio.miniworld.wxapi.WXEntryActivity;

import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    @Test
    public void entryActivityReportsWeChatAnswerToLastShareSentAndCloses() {
        List<String> results = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The first MiniShare is the one that shares, so its callback, not the one made later,
        // must receive the answers.
        MiniShare share = new MiniShare(activity, 12);
        share.setOnMiniShareCallback((platform, ok) -> results.add(platform + " " + ok));
        // The platform is set directly on the field as well as passed to doShareToPlatform.
        share.mCurrentPlatform = "fx_pyq";
        share.doShareToPlatform("fx_pyq", "", "", "", "hi", 0);
        // Whatever the share call itself reported is dropped, so only the entry activity's answers
        // are counted.
        results.clear();
        // A browser page opened after the share makes its own MiniShare; the answer is not its.
        new MiniShare(activity, 12).setOnMiniShareCallback((platform, ok) -> results.add("browser"));
        // An intent that is not WeChat's closes the activity at once.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        assertTrue(entry.isFinishing());
        // A fresh Resp carries the default error code, which is reported as success.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        entry.onResp(resp);
        // The same Resp, now with ERR_USER_CANCEL, is reported as a failure.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        // Both answers go to the platform of the last share sent and to the first MiniShare; the
        // later MiniShare's "browser" callback never runs.
        assertEquals("[fx_pyq true, fx_pyq false]", results.toString());
    }

    @Test
    public void userInfoReplyGivesUnionIdOrFailure() throws Exception {
        // The test keystore resource supplies both the server's key and the trust store, so the
        // client accepts the server's certificate.
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(getClass().getResourceAsStream("local.p12"), pass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // Binds to loopback on a free port; the port is read back to build the request URLs.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // The handler echoes the query back as the unionid, so the expected reply equals the
        // query; the query "busy" gets status 503 with the same body.
        server.createContext("/", ex -> {
            String query = ex.getRequestURI().getQuery();
            byte[] body = ("{\"unionid\":\"" + query + "\"}").getBytes();
            ex.sendResponseHeaders("busy".equals(query) ? 503 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // The default SSL socket factory is JVM-wide, so it is saved here and restored in finally
        // for the tests that follow.
        SSLSocketFactory old = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        // The callback may arrive on another thread, so replies go through a blocking queue and
        // each check polls with a 10 s timeout.
        BlockingQueue<String> replies = new LinkedBlockingQueue<>();
        WXNetworkUtils.HttpsTask.Callback callback = new WXNetworkUtils.HttpsTask.Callback() {
            public void onSucceeded(String unionId) { replies.add(unionId); }
            public void onFailed() { replies.add("failed"); }
        };
        try {
            String base = "https://127.0.0.1:" + server.getAddress().getPort() + "/sns/userinfo?";
            WXNetworkUtils.sendWxAPI(base + "u42", WXNetworkUtils.GET_INFO, callback);
            assertEquals("u42", replies.poll(10, TimeUnit.SECONDS));
            // With nothing after the "?", the echoed unionid carries nothing, and the callback
            // reports a failure.
            WXNetworkUtils.sendWxAPI(base, WXNetworkUtils.GET_INFO, callback);
            assertEquals("failed", replies.poll(10, TimeUnit.SECONDS));
            // A server error and a request that cannot connect are failures too.
            WXNetworkUtils.sendWxAPI(base + "busy", WXNetworkUtils.GET_INFO, callback);
            assertEquals("failed", replies.poll(10, TimeUnit.SECONDS));
            // Nothing listens on port 1, so the connection fails and onFailed is called.
            WXNetworkUtils.sendWxAPI("https://127.0.0.1:1/sns/userinfo?u42", WXNetworkUtils.GET_INFO, callback);
            assertEquals("failed", replies.poll(10, TimeUnit.SECONDS));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(old);
            server.stop(0);
        }
    }
}
