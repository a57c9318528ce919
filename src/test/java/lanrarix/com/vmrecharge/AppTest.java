/*
 * Base class for the app's Robolectric tests. It restarts StubServer before each test and offers
 * helpers that sign in, wait on the main looper, catch started activities, find fragments, type
 * into fields, pick dates and read list rows. Most helpers poll through waitFor, which idles the
 * main looper until a condition holds, so work posted by the app finishes before the test checks
 * it. started consumes the next started intent, so successive calls check successive screens.
 */
package lanrarix.com.vmrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanrarix.com.vmrecharge.datasource.SessionManager;
import stubs.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, brought back to its seed data
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Used by login and compared against extras the app passes on, such as the userid sent to the
     * IMPS screens.
     */
    protected static final String USER = "9000000001";
    protected static final String PASSWORD = "demo&123";

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Hands USER and PASSWORD to SessionManager.createLoginSession directly, so tests can open
     * screens without going through the sign-in form.
     */
    protected static void login() {
        new SessionManager(app()).createLoginSession(USER, PASSWORD);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            // Idling runs every task due on the main looper; the short sleep lets background work
            // move on between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start another screen, checks which and returns its intent. */
    protected static Intent started(Class<? extends Activity> expected) {
        // peek waits without consuming; the get that follows removes the intent, so the next call
        // sees the next start.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the app to start another screen and opens it. */
    protected static <T extends Activity> T open(Class<T> expected) {
        // Builds the expected activity from the very intent the app started and runs it through
        // setup.
        return Robolectric.buildActivity(expected, started(expected)).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        // Returns the first attached fragment of that type and throws AssertionError if there is
        // none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Yesterday, as the app writes dates (d-m-yyyy). */
    protected static String yesterday() {
        return daysAgo(1);
    }

    protected static String today() {
        return daysAgo(0);
    }

    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        // Calendar months start at 0, hence the +1; there is no zero padding, so day 5 of the
        // third month gives "5-3-" followed by the year.
        return day.get(Calendar.DAY_OF_MONTH) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR);
    }

    /** Taps a date field and picks yesterday in the date picker it opens. */
    protected static void pickYesterday(AppCompatActivity activity, View field) {
        field.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Date Picker") != null);
        DatePickerDialog dialog = (DatePickerDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Date Picker")).getDialog();
        String[] date = yesterday().split("-");
        // DatePickerDialog months are zero-based, so the month parsed from the d-m-yyyy string
        // drops by one.
        dialog.updateDate(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the field shows yesterday's date, which proves the app's listener wrote the
        // picked date back.
        waitFor(() -> ((TextView) field).getText().toString().equals(yesterday()));
    }

    /** Waits for the list to hold that many rows and returns one text of each row, a line a row. */
    @SuppressWarnings("unchecked")
    protected static String rows(RecyclerView list, int count, int textId) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // A new holder is bound for each row, so every row is read even when the list has not
            // laid out its children.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            texts.append(text(holder.itemView, textId)).append('\n');
        }
        return texts.toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
