/*
 * Rates a finished case from the Review screen. A query by acceptance number either ends in a
 * toast, for an unknown number or a case already rated, or opens ReviewContent with the case.
 * Submitting a code and a score there stores them on the case and marks it rated. Querying the
 * same number again then ends in the already-rated toast.
 */
package com.ixreto.business.myquestion;

import static com.ixreto.business.managementonline.ConsultationTest.text;
import static com.ixreto.business.managementonline.ConsultationTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.myquestion.activity.Review;
import com.ixreto.business.myquestion.activity.ReviewContent;
import com.ixreto.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    /**
     * ShadowToast.reset() comes first so the wait can only be met by a toast from this query.
     * Without it, a query ending in the same toast as an earlier one, like the last call of the
     * test, would pass at once.
     */
    private static void query(Review review, String acceptNo, String toast) throws Exception {
        ShadowToast.reset();
        type(review, R.id.py_num, acceptNo);
        review.findViewById(R.id.wypy_query).performClick();
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ratesAFinishedCaseOnce() throws Exception {
        Backend backend = TestSupport.backend();
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        Review review = Robolectric.buildActivity(Review.class).setup().get();
        query(review, "SL2099999999", "未查询到！");
        query(review, "SL2026120005", "已评议");

        type(review, R.id.py_num, "SL2026120004");
        review.findViewById(R.id.wypy_query).performClick();
        // peekNextStartedActivity leaves the intent queued until the case has been looked up, and
        // getNextStartedActivity then takes it.
        TestSupport.waitFor(() -> shadowOf(review).peekNextStartedActivity() != null);
        Intent opened = shadowOf(review).getNextStartedActivity();
        assertEquals(ReviewContent.class.getName(), opened.getComponent().getClassName());
        ReviewContent content = Robolectric.buildActivity(ReviewContent.class, opened).setup().get();
        assertEquals("SL2026120004 失业登记 张三 人力资源和社会保障局 归档", String.join(" ", text(content, R.id.acceptNo),
                text(content, R.id.serviceName), text(content, R.id.applyName), text(content, R.id.deptName),
                text(content, R.id.nodeName)));
        ((Spinner) content.findViewById(R.id.spinner_code_item)).setSelection(1);
        ((Spinner) content.findViewById(R.id.spinner_score_item)).setSelection(4);
        // The assertion below expects markCode 2 and markScore 5 for spinner positions 1 and 4,
        // one more than each position.
        content.findViewById(R.id.submit_wypy).performClick();
        // A successful submission finishes ReviewContent, so the test waits on isFinishing and
        // only then reads the toast.
        TestSupport.waitFor(content::isFinishing);
        assertEquals("评议提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject rated = backend.first("cases", c -> "SL2026120004".equals(Backend.str(c, "acceptNo")));
        // The result value ypy on the case is what makes the final query end in the already-rated
        // toast.
        assertEquals("ypy 2 5", String.join(" ", Backend.str(rated, "result"), Backend.str(rated, "markCode"),
                Backend.str(rated, "markScore")));

        query(review, "SL2026120004", "已评议");
    }
}
