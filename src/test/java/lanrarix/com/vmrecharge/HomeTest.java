/*
 * Tests the home screen of MainActivity after login. Typed numbers and picked contacts must open
 * MobileRechargeActivty with the number and a count, and the cards must open their screens or show
 * a toast. Each test starts from a fresh MainActivity and registers Contacts for the contacts
 * authority, so the app's contact lookups read Contacts.numbers.
 */
package lanrarix.com.vmrecharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.beltabex.activity.ImpsConsumerAuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lanrarix.com.vmrecharge.activity.MainActivity;
import lanrarix.com.vmrecharge.activity.MobileRechargeActivty;
import lanrarix.com.vmrecharge.activity.RechargeActivity;
import lanrarix.com.vmrecharge.activity.UserActivity;
import lanrarix.com.vmrecharge.fragment.HomeFragment;

public class HomeTest extends AppTest {

    /** The phone numbers of the contact that the picker returns. */
    public static class Contacts extends ContentProvider {
        /**
         * Set by pickContact before each pick; it is static because Robolectric creates the
         * provider instance, not the test.
         */
        static String[] numbers = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever the uri or selection, returns one Phone.DATA row per number,
            // so the same numbers answer for any contact id.
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DATA});
            for (String number : numbers) {
                cursor.addRow(new Object[]{number});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MainActivity main;
    private View home;

    @Before
    public void openHome() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = fragment(main, HomeFragment.class).getView();
        // Registered under the contacts authority so that the picked contact's content uri reaches
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    private void assertOpensRecharge(String number, String count) {
        Intent intent = started(MobileRechargeActivty.class);
        assertEquals(number, intent.getStringExtra("mobile"));
        assertEquals(count, intent.getStringExtra("count"));
    }

    @Test
    public void tenDigitsOpenPrepaidOrPostpaidRecharge() {
        // Nine digits must start nothing: if they did, the first started() below would see
        // "987654321" and fail.
        type(home, R.id.mobilenumber, "987654321");
        type(home, R.id.mobilenumber, "9876543210");
        assertOpensRecharge("9876543210", "1");
        // With postpaid selected, the count sent becomes "4" instead of "1".
        home.findViewById(R.id.radiopostapid).performClick();
        type(home, R.id.mobilenumber, "9876543211");
        assertOpensRecharge("9876543211", "4");
    }

    private void pickContact(String... numbers) {
        Contacts.numbers = numbers;
        home.findViewById(R.id.contactpicker).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a contact uri as the picker's result; the id does not matter because Contacts
        // ignores the uri.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
    }

    @Test
    public void contactPickerFillsTheNumber() {
        // Separators are dropped: "98-76 543212" arrives as "9876543212".
        pickContact("98-76 543212");
        assertOpensRecharge("9876543212", "1");

        // Two numbers bring up a chooser; clicking item 1 takes the second number.
        pickContact("9876543213", "9876543214");
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 1, 1);
        assertOpensRecharge("9876543214", "1");

        pickContact();
        assertEquals("no number found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardsOpenTheirScreens() {
        // Cards 1 and 2 open RechargeActivity with counts "2" and "3"; started() also checks that
        // the activity class is the expected one.
        home.findViewById(R.id.cardView1).performClick();
        assertEquals("2", started(RechargeActivity.class).getStringExtra("count"));
        home.findViewById(R.id.cardView2).performClick();
        assertEquals("3", started(RechargeActivity.class).getStringExtra("count"));
        home.findViewById(R.id.cardView3).performClick();
        // The IMPS card passes the signed-in user as userid, along with the payments domain.
        Intent imps = started(ImpsConsumerAuthActivity.class);
        assertEquals(USER, imps.getStringExtra("userid"));
        assertEquals("payments.example", imps.getStringExtra("domain"));
        home.findViewById(R.id.cardView7).performClick();
        assertEquals("2", started(UserActivity.class).getStringExtra("count"));
        home.findViewById(R.id.cardView5).performClick();
        assertEquals("Comming Soon", ShadowToast.getTextOfLatestToast());
    }
}
