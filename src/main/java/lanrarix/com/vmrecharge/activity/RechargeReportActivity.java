/*
 * Builds the recharge report screen. It shows the wallet balance fetched through AsyncTasks, adds
 * one tab per title and gives the pager one page per title. It then links tabs and pager through
 * SignInSignupActivity.joinTabs, so moving either one moves the other.
 */
package lanrarix.com.vmrecharge.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.datasource.AsyncTasks;
import lanrarix.com.vmrecharge.datasource.SessionManager;
import lanrarix.com.vmrecharge.fragment.ItemFragment;
import lanrarix.com.vmrecharge.fragment.ItemFragment3;

/**
 * Recharge report: all recharges in the first tab, then success, failed and pending.
 */
public class RechargeReportActivity extends AppCompatActivity {

    @BindView(R.id.tabsreport)
    TabLayout tabLayout;
    @BindView(R.id.viewpagereport)
    ViewPager viewPager;
    @BindView(R.id.textBal)
    TextView setText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_report);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setTitle("Recharge Report");
        toolbar.setTitleTextColor(Color.BLACK);

        String userid = new SessionManager(getApplicationContext()).getUserDetails().get("userid");
        // The loader here is looked up by id rather than bound, and the returned balance string
        // goes straight into the label.
        setText.setText("Available Balance: \u20B9" + new AsyncTasks(this, (AVLoadingIndicatorView) findViewById(R.id.loaderreport)).getUserBalance(userid));

        // The one array drives both the tabs added below and getCount, so the tab count and the
        // page count stay equal.
        final String[] titles = {"All", "Success", "Failed", "Pending"};
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            // Builds a new fragment on each call; pages 1 to 3 map to arguments 2 to 4, so Failed
            // at position 2 gets newInstance(3).
            @Override
            public Fragment getItem(int position) {
                // ItemFragment3 takes 2 for success, 3 for failed and 4 for pending.
                return position == 0 ? new ItemFragment() : ItemFragment3.newInstance(position + 1);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        SignInSignupActivity.joinTabs(tabLayout, viewPager);
    }
}
