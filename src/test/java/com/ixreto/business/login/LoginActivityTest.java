/*
 * Drives the login screen against the backend. A successful sign-in returns the account name to
 * the caller and keeps the name, the login marker and, when chosen, the password in the local
 * database. The session it opens is used by the next request. Wrong passwords and accounts under
 * review or rejected keep the screen open with a toast. The last test checks that the session is
 * still found when another cookie comes first in the reply.
 */
package com.ixreto.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.login.activity.LoginActivity;
import com.ixreto.business.login.activity.UserInfo;
import com.ixreto.sdk.db.DBUtil;
import com.ixreto.sdk.util.HttpRequestUtil;
import com.ixreto.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    /** Types the name and password and taps 登录. */
    static void login(LoginActivity login, String name, String password) {
        ((TextView) login.findViewById(R.id.nameField)).setText(name);
        ((TextView) login.findViewById(R.id.pswField)).setText(password);
        login.findViewById(R.id.user_login).performClick();
    }

    @Test
    public void signsInKeepsTheAccountAndReturnsItsName() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login, "13800000001", "123456");
        // The screen finishes only on success, so this waits for the whole round trip.
        TestSupport.waitFor(login::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        // The caller gets RESULT_LOGIN together with the account name as the "name" extra.
        assertEquals(LoginActivity.RESULT_LOGIN, shadowOf(login).getResultCode());
        assertEquals("13800000001", shadowOf(login).getResultIntent().getStringExtra("name"));
        assertEquals("13800000001", DBUtil.getUserName(login));
        assertEquals("123456", DBUtil.getPassword(login)); // 记住密码 starts on
        assertEquals("logined", DBUtil.getFileName(login, "logined"));

        // the next request carries the session: the profile is the signed-in account's
        UserInfo info = Robolectric.buildActivity(UserInfo.class, new Intent().putExtra("name", "13800000001")).setup().get();
        TextView realName = info.findViewById(R.id.login_realname);
        // The profile request succeeds only with the session opened by the sign-in above;
        // otherwise the reply would be the not-logged-in marker.
        TestSupport.waitFor(() -> "张三".contentEquals(realName.getText()));
    }

    @Test
    public void refusesEmptyFieldsWrongPasswordsAndUnapprovedAccounts() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login, "13800000001", "");
        // An empty password is refused on the screen itself, so the toast is there at once without
        // waiting.
        assertEquals(login.getString(R.string.nullInput), ShadowToast.getTextOfLatestToast());
        login(login, "13800000001", "654321");
        TestSupport.waitFor(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
        login(login, "13800000003", "123456");
        // Accounts under review or rejected get their own messages instead of the general failure
        // message.
        TestSupport.waitFor(() -> "该用户正在审核中！".equals(ShadowToast.getTextOfLatestToast()));
        login(login, "13800000004", "123456");
        TestSupport.waitFor(() -> "该用户审核不通过！".equals(ShadowToast.getTextOfLatestToast()));
        // None of these attempts finished the screen.
        assertFalse(login.isFinishing());

        // with 记住密码 turned off the password is not kept
        login.findViewById(R.id.remember_pw).performClick();
        login(login, "13800000002", "123456");
        TestSupport.waitFor(login::isFinishing);
        // The kept password is an empty string.
        assertEquals("", DBUtil.getPassword(login));
    }

    @Test
    public void findsTheSessionCookieAmongOthers() throws Exception {
        Backend backend = TestSupport.backend();
        String path = "/business/onlinereport/login/login";
        // Keeps the backend's own handler so that the wrapper below changes only the reply's
        // headers.
        Backend.Endpoint signIn = backend.endpoint(path);
        backend.register(path, r -> {
            // a cookie of another service (a load balancer's, say) comes first
            r.exchange.getResponseHeaders().get("Set-Cookie").add(0, "route=a1; Path=/");
            return signIn.handle(r);
        });
        // the app's first request, which takes the session from the reply
        ReflectionHelpers.setStaticField(HttpRequestUtil.class, "cookieStore", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login, "13800000001", "123456");
        TestSupport.waitFor(login::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
    }
}
