package lanrarix.com.vmrecharge.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import lanrarix.com.vmrecharge.adapter.UserPager;

/**
 * Users and their balance transfers. The "count" extra is read by ViewUserFragment: "1" opens the
 * add-user form, "2" the list.
 */
public class UserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignInSignupActivity.showTabs(this, "Users", new UserPager(getSupportFragmentManager(), 2), "Users", "Balance Transfers");
    }
}
