/*
 * Starts MainActivity the way the launcher does and checks three things: its three tab activities,
 * which the LocalActivityManager hosts in a single container; the login entry's round trip through
 * LoginActivity and UserInfo; and the home tiles. start() and tab() are package-level helpers that
 * MainMyTest and ManagementGuideMTest reuse. tab() also asserts that the container holds only the
 * chosen tab's window, so every call checks the swap as well. setUp gives each test a fresh
 * backend and a freshly launched MainActivity, so sign-in state and shown tabs never carry over
 * between tests.
 */
package com.ixreto.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.login.activity.LoginActivity;
import com.ixreto.business.login.activity.UserInfo;
import com.ixreto.business.managementonline.activity.Consultation;
import com.ixreto.sdk.db.DBUtil;
import com.ixreto.stub.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The start: MainActivity with its three tabs and the login entry. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Rebuilt by setUp before every test, so each test starts on the home tab and signed out.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before start() so that anything the tabs request while they are being created
        // reaches this test's backend.
        TestSupport.backend();
        main = start();
    }

    /** MainActivity as the launcher starts it (its tabs need Start.allowActivityGroups under Robolectric). */
    static MainActivity start() throws Exception {
        // Must run before the build, because setup() creates the tab activities.
        Start.allowActivityGroups();
        // Resolving the launch intent through the package manager tests the manifest's launcher
        // entry, not only the class itself.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails when the manifest's launcher entry names any activity other than MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible, so the tabs and
        // their first content exist on return.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Clicks a tab and returns the tab's activity, checking that its window is the one shown. */
    static Activity tab(MainActivity main, int tab, String id) {
        // The click on the tab image is what swaps the container's content; nothing else in this
        // helper changes tabs.
        main.findViewById(tab).performClick();
        // The id is the LocalActivityManager key, such as "Module2" for 我的 and "Module3" for 办事指南.
        Activity shown = main.getLocalActivityManager().getActivity(id);
        ViewGroup container = main.findViewById(R.id.containerBody);
        // A single child proves that the previous tab's window was removed rather than stacked
        // under the new one.
        assertEquals(1, container.getChildCount());
        // Compared by identity, so the shown window must belong to this exact activity instance.
        assertSame(shown.getWindow().getDecorView(), container.getChildAt(0));
        return shown;
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnTheHomeTabAndSwapsInTheOtherTabs() throws Exception {
        assertTrue(main.findViewById(R.id.linear_mainpage).isSelected());
        Activity home = main.getLocalActivityManager().getActivity("Module1");
        assertTrue(home instanceof MainPageActivity);
        // On launch the home tab's window is already the container's content, before any click.
        assertSame(home.getWindow().getDecorView(), ((ViewGroup) main.findViewById(R.id.containerBody)).getChildAt(0));
        // The tile's label sits in the first child of linear_wyzx.
        assertEquals("我要咨询", ((TextView) ((ViewGroup) home.findViewById(R.id.linear_wyzx)).getChildAt(0)).getText());

        // Clicking 我的 also marks its linear_my row as selected.
        assertTrue(tab(main, R.id.img_my, "Module2") instanceof MainMy);
        assertTrue(main.findViewById(R.id.linear_my).isSelected());
        assertTrue(tab(main, R.id.img_management, "Module3") instanceof ManagementGuideM);
        // Moving to another tab clears the selection on linear_my.
        assertTrue(!main.findViewById(R.id.linear_my).isSelected());
        // Going back to Module1 returns the same instance, so the manager keeps tab activities
        // alive between switches instead of recreating them.
        assertSame(home, tab(main, R.id.img_mainpage, "Module1"));
    }

    @Test
    public void theLoginEntrySignsInThenOpensUserInfoAndComesBackAfterSigningOut() throws Exception {
        main.findViewById(R.id.linear_login).performClick();
        // The login entry must start LoginActivity for a result; this call takes that request off
        // the queue.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The request code must be RESULT_LOGIN, or MainActivity will not treat the returned
        // result as a login.
        assertEquals(MainActivity.RESULT_LOGIN, login.requestCode);
        // LoginActivity is built separately with the same intent, because Robolectric does not run
        // the started activity by itself.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((EditText) screen.findViewById(R.id.nameField)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.pswField)).setText("123456");
        screen.findViewById(R.id.user_login).performClick();
        // The login request finishes in the background, so the test waits for the screen to
        // finish.
        TestSupport.waitFor(screen::isFinishing);
        // Passes the login screen's code and data back to MainActivity by hand, as the system
        // would.
        shadowOf(main).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(View.GONE, main.findViewById(R.id.linear_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_login2).getVisibility());
        // After sign-in the entry swaps to linear_login2, and user_name shows 我 in place of the
        // account's number.
        assertEquals("我", text(main, R.id.user_name));

        main.findViewById(R.id.linear_login2).performClick();
        // Once signed in, the same area opens UserInfo and passes the account in the "name" extra.
        ShadowActivity.IntentForResult info = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserInfo.class.getName(), info.intent.getComponent().getClassName());
        assertEquals("13800000001", info.intent.getStringExtra("name"));
        // Returning RESULT_LOGOUT is enough to restore the sign-in entry.
        shadowOf(main).receiveResult(info.intent, MainActivity.RESULT_LOGOUT, new Intent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linear_login2).getVisibility());
        // Signing out also clears the stored "logined" record, so DBUtil.getFileName gives null.
        assertNull(DBUtil.getFileName(main, "logined"));
    }

    @Test
    public void tilesAreGatedUnderConstructionOrOpenTheirPage() throws Exception {
        // Home is the activity stored under "Module1".
        Activity home = main.getLocalActivityManager().getActivity("Module1");
        home.findViewById(R.id.linear_wyzx).performClick();
        assertEquals("你还没有登录,请先登录！", ShadowToast.getTextOfLatestToast());
        // When signed out, the consultation tile only shows the toast and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        // After signIn the same tile opens Consultation, so the check is made on every click
        // rather than once.
        TestSupport.signIn(main, "13800000001", "123456");
        home.findViewById(R.id.linear_wyzx).performClick();
        assertEquals(Consultation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // This tile is gated whatever the sign-in state: it shows the under-construction toast.
        home.findViewById(R.id.linear_zdsx).performClick();
        assertEquals("该功能正在建设中！", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.linear_xycx).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        // The web tile's intent is passed to a real PageView so its title and URL can be checked
        // end to end.
        PageView page = Robolectric.buildActivity(PageView.class, web).setup().get();
        assertEquals("信用查询", text(page, R.id.top_tv));
        // The WebView must load exactly the "url" extra that the tile sent.
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertTrue(web.getStringExtra("url").startsWith("http://"));
    }
}
