/*
 * Helpers shared by the tests: getting the backend, running the main looper until a reply has been
 * handled, and signing in over HTTP the way the login screen does. waitFor gives up after ten
 * seconds with a test failure. signIn reads the server address from string resources the first
 * time it is needed. It then records the account and the login marker in the local database, so
 * later screens treat the user as signed in.
 */
package com.ixreto.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixreto.sdk.constant.ServerPath;
import com.ixreto.sdk.db.DBUtil;
import com.ixreto.sdk.response.ResResultType;
import com.ixreto.sdk.response.ResponseResult;
import com.ixreto.sdk.util.HttpRequestUtil;
import com.ixreto.stub.Backend;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the backend stand-in, waiting for replies, signing in. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The backend stand-in, started once and reset to its seed for each test. */
    public static Backend backend() throws Exception {
        return Backend.start();
    }

    /** Runs the main looper until the condition holds (a reply has arrived and been handled). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The budget is 10000 ms. Each round idles the looper, checks the condition, then sleeps
        // 20 ms, so a condition that already holds returns after a single idle.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the handler messages that were posted, which is how replies reach the
            // screens' handlers.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the reply");
    }

    /** Signs in as LoginActivity does: the login request on the app's session, then the local login state. */
    public static void signIn(Context context, String userName, String password) {
        // The address is read only once; later calls reuse whatever values are already set.
        if (ServerPath.serverIP == null) {
            ServerPath.serverIP = context.getString(R.string.web_server_ip);
            ServerPath.serverPort = context.getString(R.string.web_server_port);
            ServerPath.serverContext = context.getString(R.string.web_server_context);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", userName);
        params.put("password", password);
        String path = "/business/onlinereport/login/login";
        // The request URL joins the scheme, server address, port, context and path. The
        // un_url_string resource is split on commas and passed along with the path.
        ResponseResult result = HttpRequestUtil.postRequestData(params, "http://" + ServerPath.serverIP + ":"
                + ServerPath.serverPort + ServerPath.serverContext + path, path,
                context.getString(R.string.un_url_string).split(","), null);
        assertEquals(ResResultType.SUCCESS, result.getResResultType());
        // The reply data is a JSON string, so the quotes are part of the expected value.
        assertEquals("\"loginSuccess\"", result.getData());
        DBUtil.writeUserName(context, userName);
        DBUtil.writeFileName(context, "logined");
    }
}
