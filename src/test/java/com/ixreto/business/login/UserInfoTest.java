/*
 * Checks the profile screen for a personal account and for a company account, each signed in
 * through TestSupport, and checks that signing out ends the session on the server. The screen
 * hides the section that does not fit the account type.
 */
package com.ixreto.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.login.activity.UserInfo;
import com.ixreto.sdk.util.HttpRequestUtil;
import com.ixreto.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private static String text(UserInfo info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private static UserInfo open(String name) {
        return Robolectric.buildActivity(UserInfo.class, new Intent().putExtra("name", name)).setup().get();
    }

    @Test
    public void showsThePersonOrTheCompanyAndSignsOut() throws Exception {
        Backend backend = TestSupport.backend();
        Application app = RuntimeEnvironment.getApplication();
        // signIn writes the account to the local database and opens the session that the profile
        // request uses.
        TestSupport.signIn(app, "13800000001", "123456");
        UserInfo person = open("13800000001");
        // The real name appears once the reply has been handled.
        TestSupport.waitFor(() -> "张三".equals(text(person, R.id.login_realname)));
        // The five fields are joined with spaces so that a single assertion covers all of them.
        assertEquals("13800000001 男 620102199001011234 0931-8888001 zhangsan@example.com", String.join(" ",
                text(person, R.id.login_id), text(person, R.id.per_sex), text(person, R.id.per_sfzh),
                text(person, R.id.per_tel), text(person, R.id.per_email)));
        // A personal account hides the company section.
        assertEquals(View.GONE, person.findViewById(R.id.linear_company).getVisibility());

        // Signing in as the company account replaces the session used by the next request.
        TestSupport.signIn(app, "13800000002", "123456");
        UserInfo company = open("13800000002");
        TestSupport.waitFor(() -> "王五".equals(text(company, R.id.deputy)));
        assertEquals("91620100MA71000001 620100000012345 MA71000001 存续 730050", String.join(" ",
                text(company, R.id.card), text(company, R.id.businessCode), text(company, R.id.deptCode),
                text(company, R.id.deptState), text(company, R.id.post)));
        assertEquals(View.GONE, company.findViewById(R.id.linear_person).getVisibility());
        assertEquals(View.VISIBLE, company.findViewById(R.id.linear_company).getVisibility());

        company.findViewById(R.id.log_out).performClick();
        // Signing out returns RESULT_LOGOUT and finishes the screen.
        assertEquals(UserInfo.RESULT_LOGOUT, shadowOf(company).getResultCode());
        assertTrue(company.isFinishing());
        String path = "/business/onlinereport/login/getUserInfo";
        // Logout is checked on the server side: a profile request made afterwards gets the
        // not-logged-in marker. The request is repeated until it does, because logout reaches the
        // backend only after the screen has finished.
        TestSupport.waitFor(() -> Backend.UN_LOGIN.equals(
                HttpRequestUtil.postRequestData(null, backend.baseUrl() + path, path, new String[0], null).getData()));
    }
}
