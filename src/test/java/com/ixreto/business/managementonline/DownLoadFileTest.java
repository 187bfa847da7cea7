/*
 * Runs the download screen end to end against the test Backend. setUp stores one report and one
 * attachment of 10000 patterned bytes for the account. The first test lists that attachment in
 * DownLoadFile, downloads it through the DownloadService the screen starts, opens it and deletes
 * it. The second test writes a half-finished file and its range records, then checks that the
 * service fetches only the bytes still missing. Files under external storage, the download DAOs'
 * records and toasts are the results both tests check.
 */
package com.ixreto.business.managementonline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.download.db.FileDAOImpl;
import com.ixreto.business.download.db.ThreadDAOImpl;
import com.ixreto.business.download.entity.FileInfo;
import com.ixreto.business.download.entity.ThreadInfo;
import com.ixreto.business.download.services.DownloadService;
import com.ixreto.business.managementonline.activity.DownLoadFile;
import com.ixreto.sdk.constant.ServerPath;
import com.ixreto.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class DownLoadFileTest {

    private Backend backend;
    /**
     * Sized 10000 so that the two ranges the resume test records, 0–4999 and 5000–9999, cover it
     * exactly.
     */
    private final byte[] content = new byte[10000];

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        for (int i = 0; i < content.length; i++) {
            // The cast keeps the low 8 bits, so for example i = 9 gives 279, stored as 23. The
            // bytes vary along the array, so a range written at the wrong offset changes the file
            // and fails assertArrayEquals.
            content[i] = (byte) (i * 31);
        }
        // a declaration of the account with one uploaded material, as uploadFile stores it
        JsonObject report = new JsonObject();
        report.addProperty("id", "r0");
        report.addProperty("owner", "13800000001");
        report.addProperty("serviceId", "svc01");
        backend.table("reports").add(report);
        JsonObject file = new JsonObject();
        file.addProperty("id", "f0");
        // businessId ties the attachment to report r0, and aiId is the material id that the
        // intents below pass as relId.
        file.addProperty("businessId", "r0");
        file.addProperty("aiId", "svc01-m1");
        file.addProperty("trueName", "申请书.pdf");
        file.addProperty("fileName", "f0.pdf");
        // The Backend keeps file bodies as Base64 text, as the upload test also decodes it.
        file.addProperty("content", Base64.getEncoder().encodeToString(content));
        backend.table("attachments").add(file);
    }

    /** Lets the buttons' double-click guard (700 ms of the real clock) pass. */
    private static void later() throws InterruptedException {
        // 750 ms clears the 700 ms guard with a margin, so consecutive clicks on the row's buttons
        // are not swallowed.
        Thread.sleep(750);
    }

    @Test
    public void downloadsTheFileInRangesOpensItAndDeletesIt() throws Exception {
        // the extras ManageOnlineList puts for the row's uploaded file
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownLoadFile.class).putExtra("fileName", "f0.pdf")
                .putExtra("trueName", "申请书.pdf").putExtra("fileId", "f0.pdf").putExtra("relId", "svc01-m1")
                .putExtra("deletId", "f0");
        // Only the controller is built here. setup() waits until the account is signed in and the
        // server address is set, so the lifecycle it runs already sees both.
        ActivityController<DownLoadFile> controller = Robolectric.buildActivity(DownLoadFile.class, intent);
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        // the server address the app's first request recorded on the screens before
        ServerPath.serverUrl = backend.baseUrl();
        DownLoadFile activity = controller.setup().get();
        ListView files = activity.findViewById(R.id.lvFile);
        // The ListView creates no child views until it is populated, and getChildAt(0) would be
        // null without this call.
        shadowOf(files).populateItems();
        View row = files.getChildAt(0);
        assertEquals("申请书.pdf", ((TextView) row.findViewById(R.id.textID)).getText().toString());
        // The row is selected and the click guard waited out before Start is pressed.
        files.performItemClick(row, 0, 0);
        later();
        row.findViewById(R.id.btStart).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.btStop).getVisibility());

        // The activity only records the service intent. The test builds DownloadService from that
        // intent and delivers startCommand itself, and the completion toast waited for next comes
        // from that run.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("ACTION_START", start.getAction());
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        TestSupport.waitFor(() -> "申请书.pdf下载完成".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "AndroidDownload/申请书.pdf");
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        // getView with a null convertView binds a fresh row, so the progress text comes from the
        // adapter's current state rather than from the stale row view.
        assertEquals("100%", ((TextView) files.getAdapter().getView(0, null, files).findViewById(R.id.tvProgress)).getText().toString());
        assertEquals(100, new FileDAOImpl(activity).getFile("svc01-m1").getProgress());
        // Once the download completes, the range records for the URL (server base, upload path and
        // stored file name) are removed.
        assertTrue(new ThreadDAOImpl(activity).getThreads(backend.baseUrl() + "/uploadfile/reportattach/f0.pdf").isEmpty());

        later();
        row.findViewById(R.id.btInstall).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(saved), open.getData());
        assertEquals("application/pdf", open.getType());

        // The adapter is kept before deleting so that the identity check below can show the list
        // was not rebuilt.
        Object shown = files.getAdapter();
        row.findViewById(R.id.btDelet).performClick();
        // The confirmation dialog's neutral button performs the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());
        assertEquals(0, backend.table("attachments").size());
        // the delete's reply is not read as the name of a file to list
        assertSame(shown, files.getAdapter());
        // The result code and the dFlag extra are what ManageOnlineList's result handling receives
        // after a delete.
        assertEquals(1122, shadowOf(activity).getResultCode());
        assertEquals("isTrue", shadowOf(activity).getResultIntent().getStringExtra("dFlag"));
    }

    @Test
    public void resumesAPausedDownloadFromTheRangesItRecorded() throws Exception {
        // The same URL is passed to the thread records and to FileInfo, because the records are
        // looked up by this string.
        String url = backend.baseUrl() + "/uploadfile/reportattach/f0.pdf";
        // paused earlier: 3000 bytes of the first range written (marked here), none of the second
        File saved = new File(Environment.getExternalStorageDirectory(), "AndroidDownload/申请书.pdf");
        saved.getParentFile().mkdirs();
        byte[] partial = new byte[3000];
        Arrays.fill(partial, (byte) 'X');
        // 3000 bytes of 'X' stand for the part of the first range already on disk.
        Files.write(saved.toPath(), partial);
        ThreadDAOImpl threads = new ThreadDAOImpl(RuntimeEnvironment.getApplication());
        // The last argument records 3000 bytes already written in range 0–4999. The second range
        // starts from nothing.
        threads.insertThread(new ThreadInfo(0, url, 0, 4999, 3000));
        threads.insertThread(new ThreadInfo(1, url, 5000, 9999, 0));

        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).setAction("ACTION_START")
                .putExtra("fileInfo", new FileInfo(0, url, "申请书.pdf", "申请书.pdf", "svc01-m1", 0, 0));
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // The download is finished when its range records for the URL have been removed.
        TestSupport.waitFor(() -> threads.getThreads(url).isEmpty());
        byte[] expected = content.clone();
        // The first 3000 bytes stay 'X' and the rest matches the server. This proves the first
        // range resumed at offset 3000 and did not start again from 0.
        System.arraycopy(partial, 0, expected, 0, partial.length);
        assertArrayEquals(expected, Files.readAllBytes(saved.toPath()));
    }
}
