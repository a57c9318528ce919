package lanrarix.com.vmrecharge.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.adapter.SignupLoginViewPagerAdapter;

public class SignInSignupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout.addTab(tabLayout.newTab().setText("Sign In"));
        tabLayout.addTab(tabLayout.newTab().setText("Sign Up"));
        viewPager.setAdapter(new SignupLoginViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        joinTabs(tabLayout, viewPager);
    }

    /**
     * Keeps the tab strip and the pager on the same page, whichever one the user moves.
     */
    public static void joinTabs(TabLayout tabLayout, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
