/*
 * Checks where the launcher sends the user. With no stored session, its next intent targets the
 * sign-in activity, and the test checks that activity's two tabs and its sign-in button. With a
 * session stored beforehand, it targets the home activity, and the test checks the container
 * fragment and the drawer list. Each screen is built from the exact intent the launcher fired.
 */
package lanrarix.com.vmrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanrarix.com.vmrecharge.activity.LauncherActivity;
import lanrarix.com.vmrecharge.activity.MainActivity;
import lanrarix.com.vmrecharge.activity.SignInSignupActivity;
import lanrarix.com.vmrecharge.datasource.SessionManager;
import lanrarix.com.vmrecharge.fragment.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs the launcher through setup and returns the intent it started, so any session has to be
     * stored before this call.
     */
    private Intent launch() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void withoutLoginStartLandsOnSignInAndSignUpTabs() {
        Intent next = launch();
        assertEquals(SignInSignupActivity.class.getName(), next.getComponent().getClassName());
        SignInSignupActivity activity = Robolectric.buildActivity(SignInSignupActivity.class, next).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Sign In", tabs.getTabAt(0).getText());
        assertEquals("Sign Up", tabs.getTabAt(1).getText());
        assertNotNull(activity.findViewById(R.id.btnpay));
    }

    @Test
    public void withLoginStartLandsOnHomeWithDrawerGroups() {
        // A stored session is what switches the launcher's target to the home screen.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("9000000001", "secret");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home fragment must be the one placed in the container at startup.
        assertEquals(HomeFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        ExpandableListView navList = activity.findViewById(R.id.navList);
        // The drawer's expandable list must have four groups, and the first of them two children.
        assertEquals(4, navList.getExpandableListAdapter().getGroupCount());
        assertEquals(2, navList.getExpandableListAdapter().getChildrenCount(0));
    }
}
