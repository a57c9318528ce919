/*
 * Exercises sign-in and sign-up through the real fragments of the sign-in activity by typing into
 * their fields and clicking their buttons, then checks the outcome in the stored session, in
 * toasts and in the dialog that sign-up shows. The sign-up test reads the issued user id and
 * password out of that dialog and feeds them back into sign-in, so it covers the round trip from
 * account creation to the home screen. The seeded credentials and the helpers for typing, reading
 * and waiting are inherited from AppTest.
 */
package lanrarix.com.vmrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lanrarix.com.vmrecharge.activity.MainActivity;
import lanrarix.com.vmrecharge.activity.SignInSignupActivity;
import lanrarix.com.vmrecharge.datasource.SessionManager;
import lanrarix.com.vmrecharge.fragment.FragmentSignIn;
import lanrarix.com.vmrecharge.fragment.FragmentSignup;

public class SignInSignUpTest extends AppTest {

    /**
     * Submits through the button whose id is btnpay in this layout and does not wait for the
     * answer, so each caller waits or asserts on the outcome itself.
     */
    private static void signIn(SignInSignupActivity activity, String userid, String password) {
        View form = fragment(activity, FragmentSignIn.class).getView();
        type(form, R.id.editmobile, userid);
        type(form, R.id.editpass, password);
        form.findViewById(R.id.btnpay).performClick();
    }

    @Test
    public void signInSavesTheSessionAndOpensHome() {
        signIn(Robolectric.buildActivity(SignInSignupActivity.class).setup().get(), USER, PASSWORD);
        // Reaching the home activity first means sign-in has finished, so the session read next
        // must hold the typed id under the userid key.
        open(MainActivity.class);
        assertEquals(USER, new SessionManager(app()).getUserDetails().get("userid"));
    }

    @Test
    public void wrongPasswordToastsAndSavesNothing() {
        signIn(Robolectric.buildActivity(SignInSignupActivity.class).setup().get(), USER, "wrong");
        // A wrong password fails asynchronously, so the test waits for a toast to appear before
        // comparing its exact text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login Unsuccessful.Please try again.", ShadowToast.getTextOfLatestToast());
        // A failed sign-in must leave no session behind.
        assertFalse(new SessionManager(app()).isLoggedIn());
    }

    @Test
    public void signUpCreatesAUserWhoCanSignIn() {
        SignInSignupActivity activity = Robolectric.buildActivity(SignInSignupActivity.class).setup().get();
        View form = fragment(activity, FragmentSignup.class).getView();
        type(form, R.id.editname, "Nisha Verma");
        type(form, R.id.editmobile, "9000000077");
        // A known user's id is entered as the referral code, because the server rejects an unknown
        // one.
        type(form, R.id.editrefcode, USER);
        form.findViewById(R.id.btnsignup).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = text(dialog.getWindow().getDecorView(), android.R.id.message);
        // The message carries the generated credentials, for example User Id: 9000000077 Password:
        // 482913; group 1 and group 2 capture the two digit runs.
        Matcher login = Pattern.compile("User Id: (\\d+) Password: (\\d+)").matcher(message);
        // The message is passed as the failure text so a mismatch shows what the dialog actually
        // said.
        assertTrue(message, login.find());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Signs in with exactly the id and password the server issued, so reaching MainActivity
        // next proves that the new account works.
        signIn(open(SignInSignupActivity.class), login.group(1), login.group(2));
        open(MainActivity.class);
    }

    @Test
    public void signUpWithoutANameOrATenDigitMobileShowsTheErrorAndSendsNothing() {
        SignInSignupActivity activity = Robolectric.buildActivity(SignInSignupActivity.class).setup().get();
        View form = fragment(activity, FragmentSignup.class).getView();
        // The name is left empty on purpose so that the first click stops at the name check.
        type(form, R.id.editmobile, "9000000078");
        type(form, R.id.editrefcode, USER);
        form.findViewById(R.id.btnsignup).performClick();
        assertEquals("Name cannot be empty", text(form, R.id.error1));
        // With no dialog shown, no sign-up result came back.
        assertNull(ShadowDialog.getLatestDialog());

        type(form, R.id.editname, "Nisha Verma");
        // Nine digits, one short of the required ten, so the mobile check fails once the name
        // check passes.
        type(form, R.id.editmobile, "900000007");
        form.findViewById(R.id.btnsignup).performClick();
        assertEquals("Enter valid 10 digit Mobile number", text(form, R.id.error2));
        // The loader stays GONE, which shows that the rejected submit never entered its loading
        // state.
        assertEquals(View.GONE, form.findViewById(R.id.loadersignup).getVisibility());
    }
}
