/*
 * Drives the app under Robolectric with native graphics: it reseeds the in-memory server, runs the
 * launcher, replays the intent the launcher fired to build the next screen, and then dumps that
 * screen as text and as a PNG.
 */
package lanrarix.com.vmrecharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import lanrarix.com.vmrecharge.activity.LauncherActivity;
import stubs.StubServer;

/**
 * The README's start command (not part of the test run): starts the stand-in server and the app
 * from its launcher activity, prints the texts of the screen it lands on and writes that screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws Exception {
        // This must run before any activity is built so the app finds a listening server with
        // state reset to the seed data; a second call in the same JVM only reseeds.
        StubServer.start();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher only decides where to go, and getNextStartedActivity returns the intent it
        // fired; if it started none this is null and the next line throws.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Turns the target's class name back into a Class so that the same intent, extras
        // included, can be replayed; asSubclass throws if the name is not an Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches and lays out the window, which gives the decor view the nonzero size
        // that Bitmap.createBitmap needs, since it throws on zero width or height.
        Activity activity = Robolectric.buildActivity(screen, next).setup().visible().get();
        System.out.println("Screen: " + screen.getSimpleName());
        print(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Only the NATIVE graphics mode set on the class makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    /**
     * Walks depth first and prunes any subtree whose root is not VISIBLE, so hidden forms and
     * their children print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Buttons and edit fields are TextViews too; an empty field with hint Mobile prints as
            // [Mobile], while one with neither text nor hint gives an empty string and is skipped.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
