/*
 * Checks password recovery. A code is fetched for the phone number, and the form refuses an empty
 * password and then a wrong code. It accepts the right code, and afterwards only the new password
 * signs in.
 */
package com.ixreto.business.login;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.login.activity.GetBackPw;
import com.ixreto.business.login.activity.LoginActivity;
import com.ixreto.business.register.RegisterActivityTest;
import com.ixreto.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetBackPwTest {

    @Test
    public void setsANewPasswordWithAFreshCode() throws Exception {
        Backend backend = TestSupport.backend();
        GetBackPw pw = Robolectric.buildActivity(GetBackPw.class).setup().get();
        // Reuses the register tests' helper to get a code for this number from the recovery
        // screen.
        String code = RegisterActivityTest.fetchCode(backend, pw, "13800000001");
        ((TextView) pw.findViewById(R.id.phone_yzm)).setText(code + "1");
        // The code is wrong and there is no password, and the password check is the one that fires
        // first.
        pw.findViewById(R.id.register_submit).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) pw.findViewById(R.id.password)).setText("654321");
        ((TextView) pw.findViewById(R.id.password_sure)).setText("654321");
        // With the passwords filled in, the wrong code is now what gets refused.
        RegisterActivityTest.submitFor(pw, "验证码不正确！");
        ((TextView) pw.findViewById(R.id.phone_yzm)).setText(code);
        pw.findViewById(R.id.register_submit).performClick();
        // The screen finishes itself once the backend has accepted the new password.
        TestSupport.waitFor(pw::isFinishing);
        assertEquals("找回成功！", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The old password no longer signs in.
        LoginActivityTest.login(login, "13800000001", "123456");
        TestSupport.waitFor(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivityTest.login(login, "13800000001", "654321");
        TestSupport.waitFor(login::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
    }
}
