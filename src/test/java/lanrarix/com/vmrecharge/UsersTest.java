package lanrarix.com.vmrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lanrarix.com.vmrecharge.activity.BalanceTransferFragment;
import lanrarix.com.vmrecharge.activity.FundTranferDialog;
import lanrarix.com.vmrecharge.activity.UserActivity;
import lanrarix.com.vmrecharge.fragment.SelectDateFragment;
import lanrarix.com.vmrecharge.fragment.ViewUserFragment;
import stubs.StubServer;

public class UsersTest extends AppTest {

    private static UserActivity users(String count) {
        login();
        Intent intent = new Intent(app(), UserActivity.class).putExtra("count", count);
        return Robolectric.buildActivity(UserActivity.class, intent).setup().visible().get();
    }

    /** The texts of the list's rows, once it has any. */
    private static String rows(RecyclerView list) {
        waitFor(() -> list.getChildCount() > 0);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(list.getChildAt(i).findViewById(R.id.textname) != null ? text(list.getChildAt(i), R.id.textname) : "")
                    .append(list.getChildAt(i).findViewById(R.id.texttousername) != null ? text(list.getChildAt(i), R.id.texttousername) : "")
                    .append('\n');
        }
        return texts.toString();
    }

    @Test
    public void listShowsTheDownlineAndTheFormAddsAUser() {
        View view = fragment(users("2"), ViewUserFragment.class).getView();
        assertEquals("Name : Downline One\n", rows(view.findViewById(R.id.userlist)));

        view = fragment(users("1"), ViewUserFragment.class).getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutadduser).getVisibility());
        type(view, R.id.editmobile, "9000000055");
        type(view, R.id.editemail, "new@example.com");
        view.findViewById(R.id.btnsignup).performClick();
        assertEquals("Name cannot be empty", text(view, R.id.error1));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        type(view, R.id.editname, "Meena");
        view.findViewById(R.id.btnsignup).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent back = started(UserActivity.class);
        assertEquals("2", back.getStringExtra("count"));
        view = fragment(Robolectric.buildActivity(UserActivity.class, back).setup().visible().get(), ViewUserFragment.class).getView();
        assertEquals("Name : Downline One\nName : Meena\n", rows(view.findViewById(R.id.userlist)));
    }

    @Test
    public void balanceTransfersAreListedForThePickedDates() {
        UserActivity activity = users("2");
        final View view = fragment(activity, BalanceTransferFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.listbalancetransfer);
        view.findViewById(R.id.imgsubmit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertNull("today has no transfer", list.getAdapter());

        view.findViewById(R.id.fromdatebtran).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Date Picker") != null);
        SelectDateFragment picker = (SelectDateFragment) activity.getSupportFragmentManager().findFragmentByTag("Date Picker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        dialog.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String from = yesterday.get(Calendar.DAY_OF_MONTH) + "-" + (yesterday.get(Calendar.MONTH) + 1) + "-" + yesterday.get(Calendar.YEAR);
        waitFor(() -> text(view, R.id.fromdatebtran).equals(from));

        view.findViewById(R.id.imgsubmit).performClick();
        assertEquals("To User : ₹ 9000000002\n", rows(list));
        assertEquals("Transfer Amount : ₹ 100", text(list.getChildAt(0), R.id.texttransferamt));
    }

    private static FundTranferDialog transferDialog() {
        RecyclerView list = fragment(users("2"), ViewUserFragment.class).getView().findViewById(R.id.userlist);
        rows(list);
        list.getChildAt(0).performClick();
        return (FundTranferDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void fundTransferMovesTheAmountToTheUser() {
        FundTranferDialog dialog = transferDialog();
        View button = dialog.findViewById(R.id.btnadd);
        assertFalse(button.isEnabled());
        type(dialog.getWindow().getDecorView(), R.id.editamt, "50");
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals("2", started(UserActivity.class).getStringExtra("count"));
        assertEquals("Fund Transfer Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("4850.00"), StubServer.balance(USER));
        assertEquals(new BigDecimal("400.00"), StubServer.balance("9000000002"));
    }

    @Test
    public void fundTransferAboveTheBalanceMovesNothing() {
        FundTranferDialog dialog = transferDialog();
        type(dialog.getWindow().getDecorView(), R.id.editamt, "99999");
        dialog.findViewById(R.id.btnadd).performClick();
        waitFor(() -> "Fund Transfer Not Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("4900.00"), StubServer.balance(USER));
    }
}
