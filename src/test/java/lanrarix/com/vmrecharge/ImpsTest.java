/*
 * Tests the IMPS money transfer flow against StubServer: remitter check and registration,
 * beneficiary registration, OTP verification by typing and by SMS, and payment with an iPIN. It
 * also covers the failure messages when the server cannot be reached, and the report. Most tests
 * sign in and type a remitter number on ImpsConsumerAuthActivity, then follow the screens it
 * starts. Helpers build on each other: payTab runs after registerBeneficiary, askOtp works on
 * payTab's form, and pay combines payForm with result, so each test reads as one path through the
 * screens.
 */
package lanrarix.com.vmrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltabex.ImpsOps.BeneficiaryVerification;
import com.beltabex.ImpsOps.ConfirmBenifeciary;
import com.beltabex.ImpsOps.RegisterBenificiary;
import com.beltabex.ImpsOps.RegisterRemitter;
import com.beltabex.activity.ImpsConsumerAuthActivity;
import com.beltabex.activity.ImpsReportActivity;
import com.beltabex.activity.ImpsTransferBalance;
import com.beltabex.bean.Benificiary;
import com.beltabex.bean.Consumer;
import com.beltabex.dialog.OtpDialog;
import com.beltabex.dialog.PaymentDialog;
import com.beltabex.fragment.BenificiaryRegister;
import com.beltabex.fragment.PaymentFragment;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lanrarix.com.vmrecharge.activity.ImpsPaySuccessActivity;
import lanrarix.com.vmrecharge.activity.MainActivity;
import stubs.StubServer;

public class ImpsTest extends AppTest {
    /**
     * The remitter the seed data has registered, with beneficiary Suresh verified and a limit of
     * 25000.00.
     */
    private static final String REMITTER = "9123456780";

    private ImpsConsumerAuthActivity auth;

    private View checkRemitter(String mobile) {
        // Default domain; the app passes it along to later screens, and consumer checks that it
        // arrives.
        return checkRemitter(mobile, "payments.example");
    }

    private View checkRemitter(String mobile, String domain) {
        login();
        Intent intent = new Intent(app(), ImpsConsumerAuthActivity.class)
                .putExtra("userid", USER).putExtra("pass", PASSWORD).putExtra("domain", domain);
        // auth is kept so that later helpers can re-type numbers on it and feed it results.
        auth = Robolectric.buildActivity(ImpsConsumerAuthActivity.class, intent).setup().get();
        View screen = auth.getWindow().getDecorView();
        // Typing the number is all the test does; the screen checks the remitter on its own from
        // that, as the started() calls after it show.
        type(screen, R.id.editremitter, mobile);
        return screen;
    }

    private static ImpsTransferBalance transferScreen(Intent intent) {
        return Robolectric.buildActivity(ImpsTransferBalance.class, intent).setup().visible().get();
    }

    private static Consumer consumer(Intent intent) {
        // Every screen started from the remitter check must carry the same domain it was opened
        // with.
        assertEquals("payments.example", intent.getStringExtra("domain"));
        return intent.getParcelableExtra("parcelconsumer");
    }

    @Test
    public void registeredRemitterOpensTransfersWithItsBeneficiaries() {
        checkRemitter(REMITTER);
        Consumer consumer = consumer(started(ImpsTransferBalance.class));
        assertEquals(REMITTER, consumer.getRemitter_mobile());
        assertEquals("25000.00", consumer.getAvail_limit());
        Benificiary suresh = consumer.getListparcel().get(0);
        // Joined into one string so that a single assertion reports all three fields.
        assertEquals("Suresh 123456789012 VERIFIED", suresh.getAccount_name() + " " + suresh.getAcc_no() + " " + suresh.getBenif_stat());
    }

    @Test
    public void unknownRemitterIsRegisteredFromTheNameField() {
        View screen = checkRemitter("9123456799");
        // Waits for the register button to appear after the check finds no such remitter.
        waitFor(() -> screen.findViewById(R.id.btnregister).getVisibility() == View.VISIBLE);
        assertEquals("Remitter not registered. Please register the remitter.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textinputremittername).getVisibility());
        type(screen, R.id.editremittername, "Kiran");
        screen.findViewById(R.id.btnregister).performClick();
        Consumer consumer = consumer(started(ImpsTransferBalance.class));
        assertEquals("9123456799 NO BENEFICIARY FOUND", consumer.getRemitter_mobile() + " " + consumer.getBen_exists());
    }

    @Test
    public void impsCallsThatCannotReachTheServerSaySo() {
        // Port 1 on the local host, where the test expects nothing to listen, so each IMPS call
        // fails to connect.
        String down = "localhost:1";
        checkRemitter(REMITTER, down);
        waitFor(() -> ShadowToast.showedToast("Could not check the remitter. Please try again."));
        AVLoadingIndicatorView loader = auth.findViewById(R.id.loaderremitter);
        // The loader is shown before a task so that the INVISIBLE checks prove the failure path
        // hides it again.
        loader.setVisibility(View.VISIBLE);
        // Each task below is run directly with the unreachable domain, which covers the error
        // toast of every IMPS call and not just the remitter check.
        new RegisterRemitter(auth, loader).execute(REMITTER, "Kiran", down);
        waitFor(() -> ShadowToast.showedToast("Remitter registration failed. Please try again."));
        assertEquals(View.INVISIBLE, loader.getVisibility());
        new RegisterBenificiary(auth, loader, down).execute("Anil", "5566778899", "HDFC0000123", "9988001122", "C1", "5566778899", REMITTER);
        waitFor(() -> ShadowToast.showedToast("Beneficiary registration failed. Please try again."));
        Consumer consumer = new Consumer();
        consumer.setRemitter_mobile(REMITTER);
        consumer.setConsumer_id("C1");
        Benificiary anil = new Benificiary();
        anil.setBenificiary_id("B1");
        anil.setAccount_name("Anil");
        loader.setVisibility(View.VISIBLE);
        new BeneficiaryVerification(auth, loader, consumer, anil).execute(down);
        waitFor(() -> ShadowToast.showedToast("Beneficiary verification failed. Please try again."));
        assertEquals(View.INVISIBLE, loader.getVisibility());
        // ConfirmBenifeciary takes the full url instead of a domain, so the url is built here from
        // the same unreachable host.
        new ConfirmBenifeciary(auth, consumer, null, down).execute("https://" + down + "/confirmVerificationAndroid");
        waitFor(() -> ShadowToast.showedToast("Verification failed. Please try again."));
    }

    /** Picks the spinner row with that text. */
    private static void pick(ListView spinner, String text) {
        // Row 0 is never matched, so a spinner's first entry can't be picked this way; an item
        // must equal the text exactly.
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(text)) {
                spinner.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Registers a beneficiary for the seeded remitter; returns the transfer screen of the re-check. */
    private ImpsTransferBalance registerBeneficiary() {
        checkRemitter(REMITTER);
        ImpsTransferBalance transfer = transferScreen(started(ImpsTransferBalance.class));
        View form = fragment(transfer, BenificiaryRegister.class).getView();
        ListView banks = form.findViewById(R.id.spinner_bankname_register);
        // Waits until the bank list has loaded all four rows.
        waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 4);
        pick(banks, "HDFC BANK");
        // Picking a bank fills in its IFSC on the form.
        assertEquals("HDFC0000123", text(form, R.id.ben_bankifsc));
        type(form, R.id.ben_beneficiary_mobile, "9988001122");
        type(form, R.id.fabaccountname, "Anil");
        type(form, R.id.fabaccountno, "5566778899");
        form.findViewById(R.id.sign_up_button).performClick();
        // Submitting re-checks the remitter, which starts the transfer screen again with the new
        // beneficiary.
        Intent recheck = started(ImpsTransferBalance.class);
        assertEquals("Beneficiary registered successfully", ShadowToast.getTextOfLatestToast());
        return transferScreen(recheck);
    }

    private static View payTab(ImpsTransferBalance transfer, String beneficiary) {
        View form = fragment(transfer, PaymentFragment.class).getView();
        // Selecting the beneficiary fills the pay form with its account number and status line.
        pick(form.findViewById(R.id.searchable_spinner), beneficiary);
        return form;
    }

    @Test
    public void registeredBeneficiaryIsListedUnverified() {
        View pay = payTab(registerBeneficiary(), "Anil");
        assertEquals("5566778899", text(pay, R.id.editText));
        assertEquals("Click verify beneficiary", text(pay, R.id.textwarning));
    }

    private OtpDialog askOtp(View pay) {
        pay.findViewById(R.id.textwarning).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OtpDialog);
        assertEquals("OTP sent to the remitter's mobile", ShadowToast.getTextOfLatestToast());
        return (OtpDialog) ShadowDialog.getLatestDialog();
    }

    private static String lastSms() {
        List<String> sms = StubServer.sms(REMITTER);
        // Needs at least one SMS for the remitter; with none, get(-1) throws.
        return sms.get(sms.size() - 1);
    }

    private static void assertVerified() {
        Consumer consumer = consumer(started(ImpsTransferBalance.class));
        // Index 1 because the seeded Suresh stays at index 0 and the new beneficiary is listed
        // after it.
        assertEquals("VERIFIED", consumer.getListparcel().get(1).getBenif_stat());
    }

    private static void typeOtp(Dialog dialog, String otp) {
        int[] pins = {R.id.pin_first_edittext, R.id.pin_second_edittext, R.id.pin_third_edittext,
                R.id.pin_forth_edittext, R.id.pin_fifth_edittext, R.id.pin_sixth_edittext};
        // Precondition: otp has at most six characters, one per pin field.
        for (int i = 0; i < otp.length(); i++) {
            ((EditText) dialog.findViewById(pins[i])).setText(otp.substring(i, i + 1));
        }
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void typedOtpVerifiesTheBeneficiary() {
        OtpDialog dialog = askOtp(payTab(registerBeneficiary(), "Anil"));
        // Resends first, so that lastSms below holds the OTP from the latest message.
        dialog.findViewById(R.id.resendOtp).performClick();
        waitFor(() -> "OTP has been send to your mobile.".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the eleventh whitespace-separated word of the last SMS as the OTP.
        String otp = lastSms().split("\\s+")[10];
        // Only five digits are typed, so confirming must fail with the invalid-OTP message.
        typeOtp(dialog, otp.substring(0, 5));
        assertEquals("Wrong/Invalid Otp", text(dialog.getWindow().getDecorView(), R.id.ld_error_message));
        EditText first = dialog.findViewById(R.id.pin_first_edittext);
        // The first field is cleared and typed again, and the sixth is filled, before the full
        // code is confirmed.
        first.setText("");
        first.setText(otp.substring(0, 1));
        ((EditText) dialog.findViewById(R.id.pin_sixth_edittext)).setText(otp.substring(5));
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertVerified();
    }

    /** An SMS-DELIVER PDU from an alphanumeric sender, text in the GSM 7-bit alphabet. */
    private static byte[] pdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);
        pdu.write(0x04);
        byte[] address = septets(sender);
        // Address length counts the semi-octets of the packed sender: "VK-IMPTXN" has 9
        // characters, 9*7 = 63 bits, and (63+3)/4 = 16.
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0);
        pdu.write(address, 0, address.length);
        pdu.write(0);
        pdu.write(0);
        pdu.write(new byte[]{0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00}, 0, 7);
        // The user data length counts characters, that is septets, not bytes.
        pdu.write(text.length());
        byte[] body = septets(text);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    private static byte[] septets(String text) {
        // Size is the bit count rounded up to whole bytes: 9 characters need (63+7)/8 = 8 bytes.
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            // Only the low seven bits of each char are packed.
            int c = text.charAt(i) & 0x7f;
            // The low bits go into the byte holding bit position i*7; for i = 1 that is byte 0,
            // shifted left by 7.
            out[bit / 8] |= (byte) (c << (bit % 8));
            // A septet crosses into the next byte only when it starts at bit offset 2 to 7; at
            // offset 0 or 1 its seven bits fit in one byte. The length check stops the last
            // character from writing past the array.
            if (bit % 8 > 1 && bit / 8 + 1 < out.length) {
                out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return out;
    }

    @Test
    public void otpSmsVerifiesTheBeneficiary() {
        askOtp(payTab(registerBeneficiary(), "Anil"));
        // The first message carries no code; the second repeats the last SMS the server sent, so
        // the verification must come from it.
        for (String text : new String[]{"Your OTP follows", lastSms()}) {
            // Each message is wrapped as a 3gpp PDU from the same alphanumeric sender and
            // broadcast as an incoming SMS.
            app().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                    .putExtra("pdus", new Object[]{pdu("VK-IMPTXN", text)}).putExtra("format", "3gpp"));
        }
        assertVerified();
    }

    private View payForm() {
        checkRemitter(REMITTER);
        ImpsTransferBalance transfer = transferScreen(started(ImpsTransferBalance.class));
        View pay = fragment(transfer, PaymentFragment.class).getView();
        // Submits once per missing input, walking the form's checks in order: amount, then
        // beneficiary, then remarks.
        pay.findViewById(R.id.btn_impspayment).performClick();
        assertEquals("Amount cannot be empty", ((EditText) pay.findViewById(R.id.edt_amount)).getError());
        type(pay, R.id.edt_amount, "4500");
        pay.findViewById(R.id.btn_impspayment).performClick();
        assertEquals("Need to select atleast one Beneficiary account name", ShadowToast.getTextOfLatestToast());
        pick(pay.findViewById(R.id.searchable_spinner), "Suresh");
        pay.findViewById(R.id.btn_impspayment).performClick();
        assertEquals("Please Enter any remarks", ((EditText) pay.findViewById(R.id.edt_remarks)).getError());
        type(pay, R.id.edt_remarks, "school fees");
        // With all three filled, this tap opens the PaymentDialog that pay and the payment test
        // read.
        pay.findViewById(R.id.btn_impspayment).performClick();
        return pay;
    }

    /** Hands the transfer screen's result back to the remitter screen, as the system does. */
    private ImpsPaySuccessActivity result(Activity transfer) {
        waitFor(transfer::isFinishing);
        // The transfer screen was started for result from auth; its intent pairs the result with
        // that request.
        Intent opened = shadowOf(auth).getNextStartedActivityForResult().intent;
        shadowOf(auth).receiveResult(opened, shadowOf(transfer).getResultCode(), shadowOf(transfer).getResultIntent());
        return Robolectric.buildActivity(ImpsPaySuccessActivity.class, started(ImpsPaySuccessActivity.class)).setup().get();
    }

    private ImpsPaySuccessActivity pay(String ipin) {
        View pay = payForm();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PaymentDialog);
        type(dialog.getWindow().getDecorView(), R.id.et_ipin, ipin);
        dialog.findViewById(R.id.bt_pass).performClick();
        return result((Activity) pay.getContext());
    }

    @Test
    public void paymentWithTheIpinPaysAndShowsTheResult() {
        View pay = payForm();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.et_ipin, "1234");
        dialog.findViewById(R.id.bt_pass).performClick();
        assertEquals("Error! Need to enter pin of 8 digits", text(dialog.getWindow().getDecorView(), R.id.bt_src_msg));
        // Reset asks the server for a new iPIN, whose SMS is read next.
        dialog.findViewById(R.id.bt_reset).performClick();
        waitFor(() -> "A new iPIN has been sent to your registered mobile number.".equals(ShadowToast.getTextOfLatestToast()));
        // The fifth word of the newest SMS, with its periods removed, is taken as the iPIN.
        type(dialog.getWindow().getDecorView(), R.id.et_ipin, lastSms().split(" ")[4].replace(".", ""));
        dialog.findViewById(R.id.bt_pass).performClick();

        View screen = result((Activity) pay.getContext()).getWindow().getDecorView();
        assertEquals("₹ 4500 123456789012", text(screen, R.id.textamount) + " " + text(screen, R.id.textNumber));
        assertEquals("Transaction successful", text(screen, R.id.textadd));
        assertTrue(text(screen, R.id.textTransactionId3).startsWith("Txn Id3 IMPS"));
        assertEquals("Txn Id4 NILL", text(screen, R.id.textTransactionId4));
        // A wallet balance of 4900.00 minus 4500 leaves 400.00; this line appears later than the
        // rest of the screen, hence the wait.
        waitFor(() -> text(screen, R.id.textWalletBalance).equals("Updated wallet balance ₹400.00"));

        // Re-typing the remitter re-checks it: the limit drops by 4500, from 25000.00 to 20500.00.
        type(auth.getWindow().getDecorView(), R.id.editremitter, REMITTER);
        assertEquals("20500.00", consumer(started(ImpsTransferBalance.class)).getAvail_limit());
        screen.findViewById(R.id.layoutimpsreport).performClick();
        assertEquals("payments.example", started(ImpsReportActivity.class).getStringExtra("domain"));
        screen.findViewById(R.id.layoutappshome).performClick();
        started(MainActivity.class);
    }

    @Test
    public void wrongIpinPaysNothingAndShowsTheFailure() {
        View screen = pay("00000000").getWindow().getDecorView();
        // Checks for the fail image by comparing the drawable's resource id.
        assertEquals(R.mipmap.fail, shadowOf(((ImageView) screen.findViewById(R.id.imagesuccess)).getDrawable()).getCreatedFromResId());
        assertEquals("Invalid iPIN", text(screen, R.id.textadd));
        assertEquals("Txn Id1 NILL", text(screen, R.id.textTransactionId));
        // The wallet keeps its 4900.00, the balance that the successful test's 4500 payment brings
        // down to 400.00.
        assertEquals(new BigDecimal("4900.00"), StubServer.balance(USER));
    }

    @Test
    public void reportListsTodaysPaymentsThenThoseOfThePickedDates() {
        login();
        ImpsReportActivity activity = Robolectric.buildActivity(ImpsReportActivity.class,
                new Intent(app(), ImpsReportActivity.class).putExtra("domain", "payments.example")).setup().get();
        ListView list = activity.findViewById(R.id.listimpsreport);
        // On open, the list shows one row, so the report starts from today's payments.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Amount : ₹ 700", text(list.getAdapter().getView(0, null, list), R.id.textamount));
        pickYesterday(activity, activity.findViewById(R.id.fromdateimps));
        // Moving the from date back to yesterday brings in a second payment, which is listed
        // first.
        activity.findViewById(R.id.impsreport).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Amount : ₹ 1500", text(list.getAdapter().getView(0, null, list), R.id.textamount));
    }
}
