/*
 * Checks the dues tab and the payment records for the member logged in with phone 13800000003. The
 * first test reads the member's details and paid-until month, then taps pay and checks the request
 * the app logs, without any payment completing. The second test opens the payment records and
 * pulls up for more until the list reports its bottom.
 */
package com.privatia.lddyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privatia.lddyzj.activity.MainActivity;
import com.privatia.lddyzj.activity.PaymentDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The dues tab and the payment records. */
public class ActivityDuesTest extends AppTestBase {

    @Test
    public void duesTabShowsMemberAndPaidUntilAndPayAsksForASign() {
        MainActivity main = ActivityTest.mainOn("13800000003", R.id.main_ll_4);
        View fee = view(main, R.id.fee_sv);
        waitUntil(() -> texts(fee).contains("党费已缴至  2025-01"));
        assertTrue(texts(fee).contains("张伟\n(110105199002154517)\n13800000003\n"));

        ShadowLog.clear();
        click(view(main, R.id.fee_tv_pay));
        // The pay tap only shows up as a log entry whose tag starts with MicroMsg and whose
        // message starts with sendReq, so the test waits for that entry.
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> String.valueOf(l.tag).startsWith("MicroMsg") && String.valueOf(l.msg).startsWith("sendReq")));
        // The logged request is found by its encryptBusiness key. Its JSON starts at the first
        // '{', and the data object's encryptBusiness value is Base64 text that decodes to UTF-8
        // JSON.
        String reply = ShadowLog.getLogs().stream().map(l -> String.valueOf(l.msg)).filter(m -> m.contains("\"encryptBusiness\"")).findFirst().get();
        JsonObject data = JsonParser.parseString(reply.substring(reply.indexOf('{'))).getAsJsonObject().getAsJsonObject("data");
        String business = new String(Base64.getDecoder().decode(data.get("encryptBusiness").getAsString()), StandardCharsets.UTF_8);
        // The request must carry dyId 1003 and jfqsy 2025-02, which is one month after the 2025-01
        // shown as paid.
        assertTrue(business, business.contains("\"dyId\":1003") && business.contains("\"jfqsy\":\"2025-02\""));
        // Only asking to pay must neither close the main screen nor move the paid-until month.
        assertFalse(main.isFinishing());
        assertTrue(texts(fee).contains("党费已缴至  2025-01"));
    }

    @Test
    public void paymentDetailsPageThroughTheRecordsToTheEnd() {
        MainActivity main = ActivityTest.mainOn("13800000003", R.id.main_ll_4);
        click(view(main, R.id.fee_tv_payment));
        PaymentDetailsActivity details = next(main, PaymentDetailsActivity.class);
        ListView list = view(details, R.id.payment_lv);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        // Label lines, which are lines ending in a full-width colon, are stripped, so only the
        // row's values are compared, in order.
        assertEquals("202501\n6500.00\n97.50\n2025-01-10 09:30\n已缴费\n【2025-01 至 2025-01】\n",
                texts(list.getChildAt(0)).replaceAll("(?m)^[^\\n]*：\\n", ""));

        // Each pull asks for the next page: the second page adds 5 rows to reach 15, and a third
        // pull gets only the list_bottom toast.
        ActivityTest.pullUp(view(details, R.id.payment_refresh));
        waitUntil(() -> list.getAdapter().getCount() == 15);
        ActivityTest.pullUp(view(details, R.id.payment_refresh));
        waitForToast(app().getString(R.string.list_bottom));
        assertEquals(15, list.getAdapter().getCount());
        assertTrue(texts(list.getChildAt(list.getChildCount() - 1)).contains("202311"));
    }
}
