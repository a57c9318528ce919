/*
 * Walks the recharge flow through its screens against the stub server after a login. It picks an
 * operator from a list, enters a number and amount, and checks the bundle handed to the
 * MobileRecharge confirm screen. Confirming hands the server's response list to
 * PayuSuccessActivity, and the test checks the change in the user's balance. Last, the result
 * screen is built straight from a response list, for both a success and a failure. The helpers
 * share one pattern: build the activity from an intent, act on its decor view, then read the
 * intent it started.
 */
package lanrarix.com.vmrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lanrarix.com.vmrecharge.activity.MainActivity;
import lanrarix.com.vmrecharge.activity.MobileRecharge;
import lanrarix.com.vmrecharge.activity.MobileRechargeActivty;
import lanrarix.com.vmrecharge.activity.PayuSuccessActivity;
import lanrarix.com.vmrecharge.activity.RechargeActivity;
import lanrarix.com.vmrecharge.activity.RechargeReportActivity;
import stubs.StubServer;

public class RechargeTest extends AppTest {

    /**
     * The operator list fills in the background, so this waits until the adapter exists and holds
     * exactly the expected number of rows.
     */
    private static ListView operators(View screen, int listId, int count) {
        ListView list = screen.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Renders each row to read its name, checks that the matched row shows the given mipmap icon,
     * then clicks that row.
     */
    private static void pick(ListView list, String operator, int icon) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.textlist).equals(operator)) {
                assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.imagview)).getDrawable()).getCreatedFromResId());
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no operator " + operator);
    }

    private static Bundle bundle(Intent intent) {
        // Every recharge screen passes its details inside one Bundle under the "bundle" key, not
        // as separate extras.
        return intent.getBundleExtra("bundle");
    }

    @Test
    public void mobileRechargePicksAnOperatorAndAnAmount() {
        login();
        // Count "1" opens the prepaid mobile form for this number.
        Intent intent = new Intent(app(), MobileRechargeActivty.class).putExtra("mobile", "9876543210").putExtra("count", "1");
        View screen = Robolectric.buildActivity(MobileRechargeActivty.class, intent).setup().get().getWindow().getDecorView();
        screen.findViewById(R.id.operator).performClick();
        pick(operators(screen, R.id.listoperators, 23), "AIRTEL", R.mipmap.airtel);
        assertEquals("AIRTEL", text(screen, R.id.operator));
        // The amount field is enabled only once an operator has been chosen.
        assertTrue(screen.findViewById(R.id.amount).isEnabled());

        screen.findViewById(R.id.amount).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.amountdetails).getVisibility());
        type(screen, R.id.recamount, "10");
        // An amount of 10 shows a plan description and a validity line.
        assertEquals("In ₹10 you get ", text(screen, R.id.textdesc));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.validity).getVisibility());
        type(screen, R.id.recamount, "");
        // Clearing the amount hides the continue button.
        assertEquals(View.GONE, screen.findViewById(R.id.continuerecharge).getVisibility());
        type(screen, R.id.recamount, "35");
        // At 35 the button text shows the amount and the plan description is hidden.
        assertEquals("Recharge with Rs. 35", text(screen, R.id.texttopup));
        assertEquals(View.GONE, screen.findViewById(R.id.textdesc).getVisibility());
        screen.findViewById(R.id.continuerecharge).performClick();
        Bundle bundle = bundle(started(MobileRecharge.class));
        // The bundle carries the number, type, operator name, operator code AT and amount, in that
        // order in this check.
        assertEquals("9876543210 1 AIRTEL AT 35", bundle.getString("mobile") + " " + bundle.getString("count") + " "
                + bundle.getString("sp") + " " + bundle.getString("oc") + " " + bundle.getString("amount"));
    }

    @Test
    public void postpaidButtonLoadsPostpaidOperators() {
        login();
        Intent intent = new Intent(app(), MobileRechargeActivty.class).putExtra("mobile", "9876543210").putExtra("count", "1");
        View screen = Robolectric.buildActivity(MobileRechargeActivty.class, intent).setup().get().getWindow().getDecorView();
        // Choosing postpaid reloads the list with 14 postpaid operators in place of the 23 prepaid
        // ones.
        screen.findViewById(R.id.radiopostapid).performClick();
        pick(operators(screen, R.id.listoperators, 14), "IDEA POSTPAID", R.mipmap.idea);
        assertEquals("IDEA POSTPAID", text(screen, R.id.operator));
    }

    /**
     * Count "2" and "3" share one screen that sets its title and number hint by type; the expected
     * balance is the stub user's 4900.00.
     */
    private static void dthOrDataCard(String count, String title, String hint, int operators, String operator, int icon, String code) {
        login();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(app(), RechargeActivity.class).putExtra("count", count)).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals(title, ((Toolbar) screen.findViewById(R.id.app_bar)).getTitle());
        assertEquals(hint, ((android.support.design.widget.TextInputLayout) screen.findViewById(R.id.textinputnumberlayout)).getHint());
        assertEquals("Available Balance: ₹4900.00", text(screen, R.id.textbalance));
        screen.findViewById(R.id.operatordth).performClick();
        pick(operators(screen, R.id.listdthoperators, operators), operator, icon);
        type(screen, R.id.number, "1234567890");
        type(screen, R.id.amount, "150");
        screen.findViewById(R.id.btnrecharge).performClick();
        Bundle bundle = bundle(started(MobileRecharge.class));
        // The expected string puts the count between the number and the operator, matching the
        // bundle's order here.
        assertEquals("1234567890 " + count + " " + operator + " " + code + " 150", bundle.getString("mobile") + " " + bundle.getString("count")
                + " " + bundle.getString("sp") + " " + bundle.getString("oc") + " " + bundle.getString("amount"));
    }

    @Test
    public void dthRecharge() {
        dthOrDataCard("2", "DTH", "Viewing Card Number", 6, "TATA SKY", R.mipmap.tatasky, "TK");
    }

    @Test
    public void dataCardRecharge() {
        dthOrDataCard("3", "Data Card", "Consumer Number", 9, "BSNL 2G & 3G", R.mipmap.bsnl, "B3");
    }

    /**
     * Builds the confirm screen from a prepaid AIRTEL bundle, checks its summary and balance, taps
     * confirm and returns the intent for the result screen.
     */
    private static Intent confirm(String amount) {
        login();
        Bundle bundle = new Bundle();
        for (String[] kv : new String[][]{{"mobile", "9876543210"}, {"count", "1"}, {"sp", "AIRTEL"}, {"oc", "AT"}, {"amount", amount}}) {
            bundle.putString(kv[0], kv[1]);
        }
        MobileRecharge activity = Robolectric.buildActivity(MobileRecharge.class,
                new Intent(app(), MobileRecharge.class).putExtra("bundle", bundle)).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals("Prepaid 9876543210 AIRTEL ₹ " + amount, text(screen, R.id.textrectype) + " " + text(screen, R.id.textnumberdata)
                + " " + text(screen, R.id.textoperator) + " " + text(screen, R.id.textamount));
        assertEquals("Available Balance: ₹4900.00", text(screen, R.id.textaccbal));
        screen.findViewById(R.id.btnconfirm).performClick();
        return started(PayuSuccessActivity.class);
    }

    @Test
    public void confirmingRechargesAndOpensTheResult() {
        // The server's answer arrives as a list: its first item is the status, its second the
        // transaction id.
        Intent result = confirm("35");
        ArrayList<String> response = result.getStringArrayListExtra("list1");
        assertEquals("SUCCESS", response.get(0));
        assertTrue(response.get(1).startsWith("TX"));
        // A 35 recharge lowers the stub balance from 4900.00 to 4865.00.
        assertEquals(new BigDecimal("4865.00"), StubServer.balance(USER));
    }

    @Test
    public void rechargeAboveTheBalanceFails() {
        // 99999 is above the 4900.00 balance, so the server answers FAIL and the balance stays as
        // it was.
        assertEquals("FAIL", confirm("99999").getStringArrayListExtra("list1").get(0));
        assertEquals(new BigDecimal("4900.00"), StubServer.balance(USER));
    }

    /**
     * Opens the result screen directly with a given response list, skipping the confirm step.
     */
    private static PayuSuccessActivity result(String... response) {
        login();
        Intent intent = new Intent(app(), PayuSuccessActivity.class).putStringArrayListExtra("list1", new ArrayList<>(Arrays.asList(response)))
                .putExtra("amount", "35").putExtra("number", "9876543210").putExtra("count", "1");
        return Robolectric.buildActivity(PayuSuccessActivity.class, intent).setup().visible().get();
    }

    @Test
    public void resultShowsTheTransactionAndItsLinksLeadOn() {
        PayuSuccessActivity activity = result("SUCCESS", "TX77");
        View screen = activity.getWindow().getDecorView();
        assertEquals("Txn Id TX77", text(screen, R.id.textTransactionId));
        assertEquals("₹ 35", text(screen, R.id.textamount));
        // The wallet balance text fills in the background, so the test waits for it.
        waitFor(() -> text(screen, R.id.textWalletBalance).equals("Update wallet balance ₹4900.00"));
        screen.findViewById(R.id.btnsavereceipt).performClick();
        // Saving the receipt reports back with a toast.
        assertEquals("Screenshot saved", ShadowToast.getTextOfLatestToast());
        // textView3 leads to the recharge report and textView4 back to the main screen.
        screen.findViewById(R.id.textView3).performClick();
        started(RechargeReportActivity.class);
        screen.findViewById(R.id.textView4).performClick();
        started(MainActivity.class);
    }

    @Test
    public void failedResultShowsTheFailImage() {
        PayuSuccessActivity activity = result("FAIL", "TX78");
        View screen = activity.getWindow().getDecorView();
        // A FAIL status swaps the success image for the fail mipmap and shows the failure message.
        assertEquals(R.mipmap.fail, shadowOf(((ImageView) screen.findViewById(R.id.imagesuccess)).getDrawable()).getCreatedFromResId());
        assertEquals("Recharge request submit was not successfull", text(screen, R.id.textadd));
        // Back from a result returns to the main screen.
        activity.onBackPressed();
        started(MainActivity.class);
    }
}
