/*
 * Registers accounts through RegisterActivity against the backend. The form's local checks come
 * first: the phone number, matching passwords, the password format and the agreement tick. The
 * server then refuses a wrong code, a user name already taken, or a phone it sent no code to. The
 * verification code is read back from the backend's codes table, since the screen never shows it.
 * fetchCode and submitFor are public so another screen with the same form can use them.
 */
package com.ixreto.business.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.register.activity.RegisterActivity;
import com.ixreto.business.register.activity.RegisterAgreement;
import com.ixreto.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Kept from setUp so the tests can read the codes and accounts tables directly.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Taps 获取验证码 for the phone, waits for the screen to take the reply and returns the code the
     * stand-in sent to the phone (GetBackPw has the same form).
     */
    public static String fetchCode(Backend backend, Activity a, String phone) throws Exception {
        type(a, R.id.phone_num, phone);
        a.findViewById(R.id.phone_yzm_bt).performClick();
        // The wait reads the private field yzmFlag by name through reflection, so renaming that
        // field breaks the wait at run time rather than at compile time.
        TestSupport.waitFor(() -> ReflectionHelpers.<Integer>getField(a, "yzmFlag") == 0);
        // The backend's validateApp replaces any earlier code for the phone with a fresh random
        // six-digit one, so first() finds the code just sent.
        return Backend.str(backend.first("codes", c -> phone.equals(Backend.str(c, "phone"))), "code");
    }

    public static void submitFor(Activity a, String toast) throws Exception {
        a.findViewById(R.id.register_submit).performClick();
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registersANewPhoneThatThenSignsIn() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.findViewById(R.id.register_agreement).performClick();
        // The agreement link starts RegisterAgreement; building it without an intent only checks
        // that it starts.
        assertEquals(RegisterAgreement.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(RegisterAgreement.class).setup();

        // Ten digits are refused on the spot: the toast is read without waiting, so no request is
        // sent.
        type(reg, R.id.phone_num, "1390000001");
        reg.findViewById(R.id.phone_yzm_bt).performClick();
        assertEquals("手机号码不正确或为空", ShadowToast.getTextOfLatestToast());
        String code = fetchCode(backend, reg, "13900000001");
        TextView codeButton = reg.findViewById(R.id.phone_yzm_bt);
        // After the code is sent the button is disabled and its text counts down, ending in "(秒)".
        assertFalse(codeButton.isEnabled());
        TestSupport.waitFor(() -> codeButton.getText().toString().endsWith("(秒)"));

        // A wrong code, made by appending a digit, gets past the local checks. Below, five
        // characters fail the password format while abc123 passes it.
        type(reg, R.id.phone_yzm, code + "1");
        type(reg, R.id.password, "abc123");
        type(reg, R.id.password_sure, "abc124");
        reg.findViewById(R.id.register_submit).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.password, "abc12");
        type(reg, R.id.password_sure, "abc12");
        reg.findViewById(R.id.register_submit).performClick();
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.password, "abc123");
        type(reg, R.id.password_sure, "abc123");
        reg.findViewById(R.id.register_submit).performClick();
        assertEquals("请先阅读注册协议", ShadowToast.getTextOfLatestToast());

        // judge_look ticks the agreement and user_type_com picks the user type, which the account
        // stores as userType 2.
        reg.findViewById(R.id.judge_look).performClick();
        reg.findViewById(R.id.user_type_com).performClick();
        // only the server knows the code it sent
        submitFor(reg, "验证码不正确！");
        // saveMobile answers yzmError before creating anything, so no account exists and the
        // screen stays open.
        assertTrue(backend.account("13900000001") == null && !reg.isFinishing());
        // With the right code, saveMobile creates the account, stores the password and removes the
        // code; the screen then finishes.
        type(reg, R.id.phone_yzm, code);
        reg.findViewById(R.id.register_submit).performClick();
        TestSupport.waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.account("13900000001").get("userType").getAsInt());
        // Signing in with the new password checks that it was stored for the account.
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "13900000001", "abc123");
    }

    @Test
    public void refusesAUserNameOfAnotherPhoneAndAPhoneWithoutCode() throws Exception {
        // the account 13800000001 has since changed its phone, so its user name is held by another phone
        backend.account("13800000001").addProperty("phone", "13900000009");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.phone_yzm, fetchCode(backend, reg, "13800000001"));
        type(reg, R.id.password, "abc123");
        type(reg, R.id.password_sure, "abc123");
        reg.findViewById(R.id.register_submit).performClick();
        assertEquals("请先阅读注册协议", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.judge_look).performClick();
        submitFor(reg, "注册名已使用！");

        // the phone changed after the code was sent: the stand-in has no code for it
        type(reg, R.id.phone_num, "13900000002");
        reg.findViewById(R.id.register_submit).performClick();
        TestSupport.waitFor(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.account("13900000002") == null && !reg.isFinishing());
    }
}
