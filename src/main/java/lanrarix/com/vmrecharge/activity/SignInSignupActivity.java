package lanrarix.com.vmrecharge.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.adapter.SignupLoginViewPagerAdapter;

public class SignInSignupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs(this, null, new SignupLoginViewPagerAdapter(getSupportFragmentManager(), 2), "Sign In", "Sign Up");
    }

    /**
     * Shows the tabbed screen: the toolbar's title (the app's name when null), one tab per title
     * and the pager's pages under them.
     */
    public static void showTabs(AppCompatActivity activity, String title, PagerAdapter adapter, String... titles) {
        activity.setContentView(R.layout.activity_tabs);
        if (title != null) {
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.app_bar);
            toolbar.setTitle(title);
            toolbar.setTitleTextColor(Color.BLACK);
        }
        TabLayout tabLayout = (TabLayout) activity.findViewById(R.id.tabs);
        for (String tab : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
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
