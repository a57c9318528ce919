/*
 * Tests the user screens against the in-memory server: the downline list with its add-user form,
 * the balance-transfer report filtered by date, and fund transfers started by tapping a user in
 * the list. Each test opens UserActivity through users(count), which logs in first and passes
 * count as a string extra. Wallet figures are checked straight through StubServer.balance, so they
 * reflect the server's books rather than the screen. The seeded user starts with 4900.00 and one
 * downline user.
 */
package lanrarix.com.vmrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lanrarix.com.vmrecharge.activity.BalanceTransferFragment;
import lanrarix.com.vmrecharge.activity.FundTranferDialog;
import lanrarix.com.vmrecharge.activity.UserActivity;
import lanrarix.com.vmrecharge.fragment.ViewUserFragment;
import stubs.StubServer;

public class UsersTest extends AppTest {

    /**
     * Logs in before building the activity; visible() is needed so the fragment's views are
     * attached and clickable.
     */
    private static UserActivity users(String count) {
        login();
        Intent intent = new Intent(app(), UserActivity.class).putExtra("count", count);
        return Robolectric.buildActivity(UserActivity.class, intent).setup().visible().get();
    }

    @Test
    public void listShowsTheDownlineAndTheFormAddsAUser() {
        View view = fragment(users("2"), ViewUserFragment.class).getView();
        // The seeded user has exactly one downline row.
        assertEquals("Name : Downline One\n", rows(view.findViewById(R.id.userlist), 1, R.id.textname));

        view = fragment(users("1"), ViewUserFragment.class).getView();
        // With count "1" the add-user layout must be shown.
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutadduser).getVisibility());
        type(view, R.id.editmobile, "9000000055");
        type(view, R.id.editemail, "new@example.com");
        view.findViewById(R.id.btnsignup).performClick();
        assertEquals("Name cannot be empty", text(view, R.id.error1));
        // No AlertDialog means the empty name stopped the form before any result came back.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        type(view, R.id.editname, "Arjun Menon");
        view.findViewById(R.id.btnsignup).performClick();
        // The add result arrives as an AlertDialog only after the server answers, hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog restarts UserActivity with count "2", and the screen is rebuilt
        // from that very intent.
        Intent back = started(UserActivity.class);
        assertEquals("2", back.getStringExtra("count"));
        view = fragment(Robolectric.buildActivity(UserActivity.class, back).setup().visible().get(), ViewUserFragment.class).getView();
        // The new user follows the seeded one because the server keeps accounts in insertion order
        // and lists the downline in that order.
        assertEquals("Name : Downline One\nName : Arjun Menon\n", rows(view.findViewById(R.id.userlist), 2, R.id.textname));
    }

    @Test
    public void balanceTransfersAreListedForThePickedDates() {
        UserActivity activity = users("2");
        View view = fragment(activity, BalanceTransferFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.listbalancetransfer);
        // A first search with the untouched date fields, expected to cover only today.
        view.findViewById(R.id.imgsubmit).performClick();
        // Waits until the latest dialog is gone or hidden, so the answer has been handled before
        // the adapter is checked.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // A null adapter means the empty answer never filled the list.
        assertNull("today has no transfer", list.getAdapter());

        // Moving the from date back one day brings the seeded transfer of 100, dated yesterday,
        // into range.
        pickYesterday(activity, view.findViewById(R.id.fromdatebtran));

        view.findViewById(R.id.imgsubmit).performClick();
        assertEquals("Transfer Amount : ₹ 100\n", rows(list, 1, R.id.texttransferamt));
        // The server sends the recipient as a plain user id, so the ₹ prefix comes from the row's
        // label.
        assertEquals("To User : ₹ 9000000002\n", rows(list, 1, R.id.texttousername));

        // Setting the from date back to today narrows the range again, so the next search must
        // clear the list.
        type(view, R.id.fromdatebtran, today());
        view.findViewById(R.id.imgsubmit).performClick();
        waitFor(() -> list.getAdapter() == null);
    }

    /**
     * Opens the downline list, waits for its single row and taps it; the tap must open a
     * FundTranferDialog or the cast throws.
     */
    private static FundTranferDialog transferDialog() {
        RecyclerView list = fragment(users("2"), ViewUserFragment.class).getView().findViewById(R.id.userlist);
        rows(list, 1, R.id.textname);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        return (FundTranferDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void fundTransferMovesTheAmountToTheUser() {
        FundTranferDialog dialog = transferDialog();
        View button = dialog.findViewById(R.id.btnadd);
        // The add button stays disabled until an amount is typed.
        assertFalse(button.isEnabled());
        type(dialog.getWindow().getDecorView(), R.id.editamt, "50");
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals("2", started(UserActivity.class).getStringExtra("count"));
        assertEquals("Fund Transfer Successfully", ShadowToast.getTextOfLatestToast());
        // 50 moves from 4900.00 to 4850.00 for the sender, and the recipient goes from 350.00 to
        // 400.00.
        assertEquals(new BigDecimal("4850.00"), StubServer.balance(USER));
        assertEquals(new BigDecimal("400.00"), StubServer.balance("9000000002"));
    }

    @Test
    public void fundTransferAboveTheBalanceMovesNothing() {
        FundTranferDialog dialog = transferDialog();
        // 99999 exceeds the 4900.00 balance, so the server refuses with INSUFFICIENT BALANCE.
        type(dialog.getWindow().getDecorView(), R.id.editamt, "99999");
        dialog.findViewById(R.id.btnadd).performClick();
        // The refusal comes back asynchronously, so the test waits for that exact toast rather
        // than reading the latest one at once.
        waitFor(() -> "Fund Transfer Not Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A refused transfer must leave the sender's seed balance untouched.
        assertEquals(new BigDecimal("4900.00"), StubServer.balance(USER));
    }
}
