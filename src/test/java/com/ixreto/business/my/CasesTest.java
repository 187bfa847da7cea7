/*
 * Covers the signed-in account's three case lists (TobeHandled, Handling and Handled) and the
 * detail screens their row buttons open. The details show approval nodes as rows hj1 to hj5, each
 * with a status icon. setUp signs in before any screen is built. The row, rows, search and text
 * helpers come from MyRecordsTest. finishADeclaration adds a case through ManageOnlineList, and
 * the last test replaces the node list reply with one whose total exceeds its rows.
 */
package com.ixreto.business.my;

import static com.ixreto.business.my.MyRecordsTest.row;
import static com.ixreto.business.my.MyRecordsTest.rows;
import static com.ixreto.business.my.MyRecordsTest.search;
import static com.ixreto.business.my.MyRecordsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixreto.business.R;
import com.google.gson.JsonObject;
import com.ixreto.business.TestSupport;
import com.ixreto.business.managementonline.activity.ManageOnlineList;
import com.ixreto.business.my.activity.Handled;
import com.ixreto.business.my.activity.HandledDetail;
import com.ixreto.business.my.activity.Handling;
import com.ixreto.business.my.activity.HandlingDetail;
import com.ixreto.business.my.activity.TobeHandled;
import com.ixreto.business.my.activity.TobeHandledDetail;
import com.ixreto.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account's cases in progress, to supplement and finished, each with its detail and approval nodes. */
@RunWith(RobolectricTestRunner.class)
public class CasesTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    /** Finishes a declaration online (完成 in ManageOnlineList, as ManageOnline opens it for the declaration r0). */
    private void finishADeclaration() throws Exception {
        // Finishing needs the account's report r0 to exist, and finishing removes it again.
        JsonObject report = new JsonObject();
        report.addProperty("id", "r0");
        report.addProperty("owner", "13800000001");
        report.addProperty("serviceId", "svc01");
        backend.table("reports").add(report);
        // These are the extras ManageOnline passes, without decCertificates.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageOnlineList.class)
                .putExtra("id", "svc01").putExtra("get_id", "r0").putExtra("name", "企业设立登记").putExtra("applyName", "设立")
                .putExtra("workFlowId", "wf01").putExtra("declarerName", "张三").putExtra("contactPerson", "张三")
                .putExtra("declarerTel", "0931-8888001").putExtra("contactPhone", "13800000001")
                .putExtra("decCertificatiesNo", "620102199001011234").putExtra("address", "城关区人民路1号");
        ManageOnlineList list = Robolectric.buildActivity(ManageOnlineList.class, intent).setup().get();
        list.findViewById(R.id.finis_step).performClick();
        TestSupport.waitFor(() -> "申报材料提交成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the detail the row's button asks for and waits for its approval nodes. */
    static <T extends Activity> T open(Activity list, Class<T> detail, View button) throws Exception {
        // The click only records the detail intent. The detail is then built from that intent so
        // that it gets the row's extras.
        button.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        T d = Robolectric.buildActivity(detail, intent).setup().get();
        // linear_hj1 becomes visible once the node reply is applied, which marks the detail as
        // loaded.
        TestSupport.waitFor(() -> d.findViewById(R.id.linear_hj1).getVisibility() == View.VISIBLE);
        return d;
    }

    static int icon(Activity a, int id) {
        // getCreatedFromResId returns the drawable resource the icon was set from, so tests
        // compare it with R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void casesInProgressIncludeADeclarationFinishedOnlineAndShowAnOverdueOne() throws Exception {
        finishADeclaration();
        TobeHandled a = Robolectric.buildActivity(TobeHandled.class).setup().get();
        // The declaration just finished adds a third row and is listed last, at index 2.
        assertEquals(3, rows(a, R.id.doing_list));
        View declared = row(a, R.id.doing_list, 2);
        assertEquals("企业设立登记", text(declared, R.id.serviceName));
        TobeHandledDetail first = open(a, TobeHandledDetail.class, declared.findViewById(R.id.dbl_bt));
        assertEquals("受理", text(first, R.id.hj1));
        assertEquals(R.drawable.icon_ybj_img, icon(first, R.id.hj1_s));

        View row = row(a, R.id.doing_list, 1);
        TobeHandledDetail d = open(a, TobeHandledDetail.class, row.findViewById(R.id.dbl_bt));
        assertEquals("食品经营许可", text(d, R.id.serviceName));
        assertEquals("个人", text(d, R.id.declarerType));
        assertEquals("已超期", text(d, R.id.surplusTime));
        assertEquals("10工作日", text(d, R.id.commitmentPeriod));
        assertEquals("审核", text(d, R.id.hjName));
        assertEquals(R.drawable.icon_ybj_img2, icon(d, R.id.hj1_s));
        assertEquals(R.drawable.icon_ybj_img, icon(d, R.id.hj2_s));
        // This case has two nodes, so the third node row stays hidden.
        assertEquals(View.GONE, d.findViewById(R.id.linear_hj3).getVisibility());

        // search types the number into the query field and returns how many rows match.
        assertEquals(1, search(a, R.id.query_num_dbj, R.id.query_dbj, R.id.doing_list, "SL2026120001"));
        // another account's case is not found
        assertEquals(0, search(a, R.id.query_num_dbj, R.id.query_dbj, R.id.doing_list, "SL2026120006"));
    }

    @Test
    public void casesToSupplementShowTheReasonAndTheRefusedNode() throws Exception {
        Handling a = Robolectric.buildActivity(Handling.class).setup().get();
        assertEquals(1, rows(a, R.id.xzsp_my_bbj_list));
        View row = row(a, R.id.xzsp_my_bbj_list, 0);
        assertEquals("缺少身份证明材料复印件", text(row, R.id.informReason));
        HandlingDetail d = open(a, HandlingDetail.class, row.findViewById(R.id.img_bbj_check));
        assertEquals("SL2026120003", text(d, R.id.acceptNo));
        assertEquals("3工作日", text(d, R.id.surplusTime));
        assertEquals("科长刘强", text(d, R.id.hj2_p));
        assertEquals(R.drawable.icon_ybj_img, icon(d, R.id.hj2_s));
    }

    @Test
    public void finishedCasesShowAtMostFiveNodes() throws Exception {
        Handled a = Robolectric.buildActivity(Handled.class).setup().get();
        assertEquals(2, rows(a, R.id.xzsp_my_ybj_list));
        View row = row(a, R.id.xzsp_my_ybj_list, 0);
        assertEquals("2026-12-10 16:00", text(row, R.id.endTime));
        HandledDetail d = open(a, HandledDetail.class, row.findViewById(R.id.dbl_bt));
        assertEquals("失业登记", text(d, R.id.serviceName));
        assertEquals("发证", text(d, R.id.hj5));
        assertEquals("2026-12-05 14:00", text(d, R.id.hj5_t));
        assertEquals(R.drawable.icon_ybj_img2, icon(d, R.id.hj5_s));
    }

    @Test
    public void aNodeListCountingMoreThanItSendsShowsTheNodesSent() throws Exception {
        // The replaced reply counts 8 nodes but sends one. Each detail must still show the one
        // node sent.
        backend.registerSignedIn("/business/onlinereport/personwork/flowList",
                r -> "{\"total\":8,\"rows\":[{\"nodeName\":\"受理\",\"approveResult\":1}]}");
        TobeHandled a = Robolectric.buildActivity(TobeHandled.class).setup().get();
        rows(a, R.id.doing_list);
        assertEquals("受理", text(open(a, TobeHandledDetail.class, row(a, R.id.doing_list, 0).findViewById(R.id.dbl_bt)), R.id.hj1));
        Handling b = Robolectric.buildActivity(Handling.class).setup().get();
        rows(b, R.id.xzsp_my_bbj_list);
        assertEquals("受理", text(open(b, HandlingDetail.class, row(b, R.id.xzsp_my_bbj_list, 0).findViewById(R.id.img_bbj_check)), R.id.hj1));
        Handled c = Robolectric.buildActivity(Handled.class).setup().get();
        rows(c, R.id.xzsp_my_ybj_list);
        assertEquals("受理", text(open(c, HandledDetail.class, row(c, R.id.xzsp_my_ybj_list, 0).findViewById(R.id.dbl_bt)), R.id.hj1));
    }
}
