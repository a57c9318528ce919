package lanrarix.com.vmrecharge.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.adapter.UserPager;

/**
 * Users and their balance transfers. The "count" extra is read by ViewUserFragment: "1" opens the
 * add-user form, "2" the list.
 */
public class UserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setTitle("Users");
        toolbar.setTitleTextColor(Color.BLACK);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout.addTab(tabLayout.newTab().setText("Users"));
        tabLayout.addTab(tabLayout.newTab().setText("Balance Transfers"));
        viewPager.setAdapter(new UserPager(getSupportFragmentManager(), tabLayout.getTabCount()));
        SignInSignupActivity.joinTabs(tabLayout, viewPager);
    }
}
