/*
 * Drives the main screen's navigation drawer after a login, tapping each entry and checking which
 * screen it starts and with what extras. tap finds an entry by the text in its child's string
 * form, expands that group and clicks the child at its flat position. opens also checks the
 * "count" extra. The last entry, Log Out, must clear the task and end the session.
 */
package lanrarix.com.vmrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.beltabex.activity.ImpsConsumerAuthActivity;
import com.beltabex.activity.ImpsReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import lanrarix.com.vmrecharge.activity.MainActivity;
import lanrarix.com.vmrecharge.activity.MobileRechargeActivty;
import lanrarix.com.vmrecharge.activity.RechargeActivity;
import lanrarix.com.vmrecharge.activity.RechargeReportActivity;
import lanrarix.com.vmrecharge.activity.SignInSignupActivity;
import lanrarix.com.vmrecharge.activity.UserActivity;
import lanrarix.com.vmrecharge.datasource.SessionManager;

public class MainScreenTest extends AppTest {

    /**
     * Drawer list of the MainActivity built in the test; tap reads it, so it must be set before
     * the first opens call.
     */
    private ExpandableListView navList;

    /** Taps the drawer entry with that text. */
    private void tap(String entry) {
        ExpandableListAdapter adapter = navList.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // The text must sit right after an '=' and right before a closing brace, so
                // "Report" would not match a child whose text is "IMPS Report".
                if (adapter.getChild(g, c).toString().contains("=" + entry + "}")) {
                    // A child of a collapsed group has no flat list position, so the group is
                    // opened before converting the packed position.
                    navList.expandGroup(g);
                    int flat = navList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    assertTrue(navList.performItemClick(null, flat, 0));
                    return;
                }
            }
        }
        // Fails the test when no group holds the entry, rather than tapping nothing.
        throw new AssertionError("no entry " + entry);
    }

    private Intent opens(String entry, Class<?> screen, String count) {
        tap(entry);
        // Takes the screen the tap started, then checks its "count" extra; a null count means the
        // extra must be absent.
        Intent intent = started(screen.asSubclass(android.app.Activity.class));
        assertEquals(entry, count, intent.getStringExtra("count"));
        return intent;
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndLogOutEndsTheSession() {
        login();
        navList = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.navList);
        opens("Recharge Report", RechargeReportActivity.class, null);
        opens("Mobile Recharge", MobileRechargeActivty.class, "1");
        opens("DTH Recharge", RechargeActivity.class, "2");
        opens("Data Card Recharge", RechargeActivity.class, "3");
        opens("Add User", UserActivity.class, "1");
        opens("View Users", UserActivity.class, "2");
        Intent imps = opens("IMPS Transfer", ImpsConsumerAuthActivity.class, null);
        assertEquals(USER, imps.getStringExtra("userid"));
        assertEquals(PASSWORD, imps.getStringExtra("pass"));
        assertEquals("payments.example", imps.getStringExtra("domain"));
        assertEquals("payments.example", opens("IMPS Report", ImpsReportActivity.class, null).getStringExtra("domain"));

        Intent signIn = opens("Log Out", SignInSignupActivity.class, null);
        // Masks out the other flags, so the check only needs CLEAR_TASK to be among them.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Logging out must also clear the stored session, not just change screens.
        assertFalse(new SessionManager(app()).isLoggedIn());
    }
}
