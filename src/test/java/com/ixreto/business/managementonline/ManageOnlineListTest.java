/*
 * Tests the materials screen of an online declaration. It lists the service's materials, uploads
 * files chosen through FileExplorerTabActivity and rejects a wrong format. It hands an uploaded
 * file to DownLoadFile and takes back its delete result, then finishes the declaration into a
 * case. setUp stores report r0, which the screen's get_id extra names. The single test runs the
 * steps in order, because later steps depend on the rows' upload state and on the sign-in made
 * part way through.
 */
package com.ixreto.business.managementonline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.fileexplorer.FileExplorerTabActivity;
import com.ixreto.business.managementonline.activity.DownLoadFile;
import com.ixreto.business.managementonline.activity.ManageOnlineList;
import com.ixreto.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ManageOnlineListTest {

    private Backend backend;
    /**
     * Kept in a field so that pick can read the intents this activity started and deliver the
     * picker's result back to it.
     */
    private ManageOnlineList list;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // the declaration reportOneStep made for the account
        JsonObject report = new JsonObject();
        report.addProperty("id", "r0");
        report.addProperty("owner", "13800000001");
        report.addProperty("serviceId", "svc01");
        backend.table("reports").add(report);
    }

    /** Picks a file in FileExplorerTabActivity as the row's upload button opens it, and hands its result back. */
    @SuppressWarnings("unchecked")
    private void pick(String... names) {
        // Each call consumes the next started activity, so pick must follow exactly one upload
        // click.
        Intent picker = shadowOf(list).getNextStartedActivity();
        assertEquals(FileExplorerTabActivity.class.getName(), picker.getComponent().getClassName());
        FileExplorerTabActivity explorer = Robolectric.buildActivity(FileExplorerTabActivity.class, picker).setup().get();
        ListView files = explorer.findViewById(R.id.file_list);
        for (String name : names) {
            // Items are clicked by their position in the adapter. A "docs/" entry opens that
            // directory first, and a name absent from the list gives position -1.
            files.performItemClick(null, ((ArrayAdapter<String>) files.getAdapter()).getPosition(name), 0);
        }
        // Picking a file finishes the explorer, and only then are its result code and intent
        // final.
        assertTrue(explorer.isFinishing());
        // receiveResult delivers the explorer's result to the list as onActivityResult would.
        shadowOf(list).receiveResult(picker, shadowOf(explorer).getResultCode(), shadowOf(explorer).getResultIntent());
    }

    @Test
    public void uploadsAPickedFileOffersItForViewingAndFinishesTheDeclarationAsACase() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        // The UTF-8 bytes are compared with the Base64-decoded body the Backend stores.
        byte[] content = "材料内容".getBytes("UTF-8");
        Files.write(new File(docs, "申请书 v1.pdf").toPath(), content);
        // The .exe file is the format the picker result must reject. The .jpg file is uploaded for
        // the second row.
        Files.write(new File(docs, "setup.exe").toPath(), content);
        Files.write(new File(docs, "营业执照副本.jpg").toPath(), content);
        // the extras ManageOnline puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageOnlineList.class)
                .putExtra("id", "svc01").putExtra("get_id", "r0").putExtra("name", "企业设立登记").putExtra("applyName", "设立")
                .putExtra("workFlowId", "wf01").putExtra("declarerName", "张三").putExtra("contactPerson", "张三")
                .putExtra("declarerTel", "0931-8888001").putExtra("contactPhone", "13800000001")
                .putExtra("decCertificatiesNo", "620102199001011234").putExtra("decCertificates", "身份证")
                .putExtra("address", "城关区人民路1号");
        list = Robolectric.buildActivity(ManageOnlineList.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.xzsp_zxbl_list);
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 3);
        assertEquals("2", ((TextView) list.findViewById(R.id.total)).getText().toString());

        // signed out, the declaration can't be finished
        list.findViewById(R.id.finis_step).performClick();
        TestSupport.waitFor(() -> "申报材料提交失败！".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");

        shadowOf(rows).populateItems();
        View row = rows.getChildAt(0);
        // The row's arrow expands the upload and view options that the next clicks need.
        row.findViewById(R.id.img_zxbl_con_item_xiala).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_sq).getVisibility());
        row.findViewById(R.id.linear_bdsq).performClick();
        // After the rejected pick, only the toast appears and nothing is stored.
        pick("docs/", "setup.exe");
        assertEquals("选择的文件格式不正确！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.table("attachments").size());

        row.findViewById(R.id.linear_bdsq).performClick();
        pick("docs/", "申请书 v1.pdf");
        TestSupport.waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The first stored attachment is kept, because its fileName and id must reappear in the
        // view intent below.
        JsonObject stored = backend.table("attachments").get(0).getAsJsonObject();
        assertEquals("svc01-m1", Backend.str(stored, "aiId"));
        assertEquals("r0", Backend.str(stored, "businessId"));
        assertArrayEquals(content, Base64.getDecoder().decode(Backend.str(stored, "content")));
        assertEquals("申请书 v1.pdf", ((TextView) row.findViewById(R.id.trueName)).getText().toString());
        // After an upload, viewing is enabled and a second upload is disabled.
        assertTrue(row.findViewById(R.id.linear_clyl).isEnabled());
        assertFalse(row.findViewById(R.id.linear_bdsq).isEnabled());
        // a second row's upload leaves the first row's file id as it was
        rows.getChildAt(1).findViewById(R.id.linear_bdsq).performClick();
        pick("docs/", "营业执照副本.jpg");
        TestSupport.waitFor(() -> backend.table("attachments").size() == 2
                && rows.getChildAt(1).findViewById(R.id.linear_clyl).isEnabled());
        // a row bound again (more materials loaded) keeps its upload
        rows.getAdapter().getView(0, row, rows);
        assertTrue(row.findViewById(R.id.linear_clyl).isEnabled());

        row.findViewById(R.id.linear_clyl).performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(DownLoadFile.class.getName(), view.getComponent().getClassName());
        // fileId carries the stored file name and deletId carries the stored record id. These are
        // the extras DownLoadFileTest's intent is built with.
        assertEquals(Backend.str(stored, "fileName"), view.getStringExtra("fileId"));
        assertEquals(Backend.str(stored, "id"), view.getStringExtra("deletId"));
        assertEquals("申请书 v1.pdf", view.getStringExtra("trueName"));
        assertEquals("svc01-m1", view.getStringExtra("relId"));
        // DownLoadFile deleted it: the row offers the upload again
        shadowOf(list).receiveResult(view, 1122, new Intent().putExtra("dFlag", "isTrue"));
        assertEquals("重新上传", ((TextView) row.findViewById(R.id.trueName)).getText().toString());
        assertTrue(row.findViewById(R.id.linear_bdsq).isEnabled());
        assertFalse(row.findViewById(R.id.linear_clyl).isEnabled());

        // Signed in, finishing creates a case for r0 and removes the report.
        list.findViewById(R.id.finis_step).performClick();
        TestSupport.waitFor(() -> "申报材料提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(list.isFinishing());
        JsonObject c = backend.first("cases", x -> "r0".equals(Backend.str(x, "businessId")));
        assertEquals("13800000001", Backend.str(c, "owner"));
        assertEquals("zbj", Backend.str(c, "state"));
        assertEquals("企业设立登记", Backend.str(c, "serviceName"));
        assertEquals("wf01", Backend.str(c, "workFlowId"));
        assertEquals("1", Backend.str(c, "declarerType"));
        assertEquals("身份证", Backend.str(c, "decCertificates"));
        assertEquals(0, backend.table("reports").size());
    }
}
