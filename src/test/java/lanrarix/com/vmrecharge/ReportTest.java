/*
 * Tests the recharge report screen for the stub user's recharges from yesterday. Tabs 1 to 3 each
 * hold an ItemFragment3, one per status, found by a "column-count" argument one above the tab
 * index. Tab 0 is an ItemFragment listing every status. On each page the test searches from
 * yesterday, checks the status rows, then searches from today and expects the list to empty.
 */
package lanrarix.com.vmrecharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import lanrarix.com.vmrecharge.activity.RechargeReportActivity;
import lanrarix.com.vmrecharge.fragment.ItemFragment;
import lanrarix.com.vmrecharge.fragment.ItemFragment3;

public class ReportTest extends AppTest {

    /**
     * Submits the page's search and joins the status text of the given number of rows.
     */
    private static String statuses(View page, int rows) {
        page.findViewById(R.id.imagesubmit).performClick();
        return rows(page.findViewById(R.id.list), rows, R.id.textbalstatus);
    }

    /** Searches today, which has no recharge, and sees the earlier rows go. */
    private static void searchTodayEmpties(View page) {
        type(page, R.id.editfromdate, today());
        page.findViewById(R.id.imagesubmit).performClick();
        RecyclerView list = page.findViewById(R.id.list);
        // A search with no results leaves the list with no adapter, which is the sign that the old
        // rows are gone.
        waitFor(() -> list.getAdapter() == null);
    }

    @Test
    public void reportListsRechargesInTheRangeAllAndByStatus() {
        login();
        RechargeReportActivity activity = Robolectric.buildActivity(RechargeReportActivity.class).setup().visible().get();
        assertEquals("Available Balance: ₹4900.00", text(activity.getWindow().getDecorView(), R.id.textBal));

        ViewPager pager = activity.findViewById(R.id.viewpagereport);
        String[] expected = {"SUCCESS", "FAILED", "PENDING"};
        for (int tab = 1; tab <= 3; tab++) {
            // The page's fragment is only in place once the main looper runs the pending work.
            pager.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Tab 1 holds column-count 2, tab 2 holds 3 and tab 3 holds 4, so expected[tab -
                // 1] gives SUCCESS, FAILED and PENDING.
                if (f instanceof ItemFragment3 && f.getArguments().getInt("column-count") == tab + 1) {
                    type(f.getView(), R.id.editfromdate, yesterday());
                    assertEquals("Balance Status : " + expected[tab - 1] + "\n", statuses(f.getView(), 1));
                    searchTodayEmpties(f.getView());
                }
            }
        }
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        View all = fragment(activity, ItemFragment.class).getView();
        // The all-statuses page sets its from-date through the date picker rather than by typing.
        pickYesterday(activity, all.findViewById(R.id.editfromdate));
        // Yesterday's three recharges come back in this order: SUCCESS, PENDING, FAILED.
        assertEquals("Balance Status : SUCCESS\nBalance Status : PENDING\nBalance Status : FAILED\n", statuses(all, 3));
        searchTodayEmpties(all);
    }
}
