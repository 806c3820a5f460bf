package com.telnolor;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoucherVerificationTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheServedVouchers() throws Exception {
        Voucher_Verification activity = Robolectric.buildActivity(Voucher_Verification.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() > 1);
        View row = list.getChildAt(0);
        assertEquals("Rice", text(row, R.id.productname));
        assertEquals("2 kg", text(row, R.id.productqty));
        assertEquals("\u20B9180", text(row, R.id.price));
        assertEquals("10% off", text(row, R.id.offerpersentage));
        assertEquals("VC1001", text(row, R.id.voucherid));
        assertEquals("Anitha", text(row, R.id.shopname));
        assertEquals("Kozhikode", text(row, R.id.shopplace));
        assertEquals("\u20B930", text(row, R.id.dlcharge));
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.dlcharge).getVisibility());
    }
}
