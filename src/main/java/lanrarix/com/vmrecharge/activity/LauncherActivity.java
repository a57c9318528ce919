package lanrarix.com.vmrecharge.activity;

import android.app.Activity;
import android.os.Bundle;

import lanrarix.com.vmrecharge.datasource.SessionManager;

/**
 * The start: sends the user to sign in, or to the main screen once logged in.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SessionManager(this).checkLogin();
        finish();
    }
}
