package com.telnolor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example, not a test (left out of the test run): starts the stubs/ API server on the
 * sample and the launcher screen, scrolls through the list and prints each row it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowVoucherList extends AppTest {

    @Test
    public void show() throws Exception {
        Voucher_Verification activity = VoucherVerificationTest.start();
        RecyclerView list = activity.list;
        // The size is read on each pass, so the loop grows as pages arrive and ends when the empty
        // page adds nothing.
        for (int i = 0; i < activity.feedItems.size(); i++) {
            // The next row, or the footer, which asks for the next page.
            list.scrollToPosition(i + 1);
            shadowOf(Looper.getMainLooper()).idle();
            final int position = i;
            // This waits for any page request to finish and the row to be laid out before reading
            // it.
            waitUntil(() -> !activity.loading && list.findViewHolderForAdapterPosition(position) != null);
            // Adapter position i is voucher i, and the footer comes after the last one.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            System.out.println(VoucherVerificationTest.text(row.itemView, R.id.productname) + " | "
                    + VoucherVerificationTest.text(row.itemView, R.id.voucherid) + " | "
                    + VoucherVerificationTest.text(row.itemView, R.id.price));
        }
    }
}
