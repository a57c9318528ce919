/*
 * Sets up the main screen: a toolbar with a drawer toggle, a drawer list built from
 * ExpandableListDataSource, and HomeFragment in the container on first creation. Group titles and
 * entry labels are wrapped in one-entry maps for SimpleExpandableListAdapter. The entry maps are
 * also kept, so a click can be turned back into its label. onChildClick switches on that label,
 * builds an intent with the extras the target screen reads, then closes the drawer and starts the
 * screen with a slide animation.
 */
package lanrarix.com.vmrecharge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.beltabex.activity.ImpsConsumerAuthActivity;
import com.beltabex.activity.ImpsReportActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.datasource.ExpandableListDataSource;
import lanrarix.com.vmrecharge.datasource.SessionManager;
import lanrarix.com.vmrecharge.fragment.HomeFragment;

/**
 * Home screen inside a drawer whose groups and entries come from ExpandableListDataSource. Each
 * entry opens the screen it names.
 */
public class MainActivity extends AppCompatActivity implements ExpandableListView.OnChildClickListener {

    /**
     * The single map key shared by both adapter from-arrays and by the label lookup in
     * onChildClick.
     */
    private static final String NAME = "name";
    private DrawerLayout drawerLayout;
    /**
     * Filled in onCreate in the same order as the groups list, so
     * children.get(groupPosition).get(childPosition) is the clicked entry.
     */
    private List<List<Map<String, String>>> children = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Makes the toolbar's drawer icon match whether the drawer starts open.
        toggle.syncState();

        List<Map<String, String>> groups = new ArrayList<>();
        // Groups appear in the map's iteration order, and groups and children are filled together
        // in this loop so their indexes stay aligned.
        for (Map.Entry<String, List<String>> entry : ExpandableListDataSource.getData(this).entrySet()) {
            groups.add(Collections.singletonMap(NAME, entry.getKey()));
            List<Map<String, String>> rows = new ArrayList<>();
            for (String child : entry.getValue()) {
                rows.add(Collections.singletonMap(NAME, child));
            }
            children.add(rows);
        }
        ExpandableListView navList = (ExpandableListView) findViewById(R.id.navList);
        navList.setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1},
                children, android.R.layout.simple_list_item_1, new String[]{NAME}, new int[]{android.R.id.text1}));
        navList.setOnChildClickListener(this);

        // Runs only on first creation, because after recreation the fragment manager brings the
        // fragment back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment(toolbar)).commit();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        HashMap<String, String> cred = sessionManager.getUserDetails();
        Intent intent;
        // Matches the exact label text, so a label changed in the data source falls through to
        // default.
        switch (children.get(groupPosition).get(childPosition).get(NAME)) {
            case "Recharge Report":
                intent = new Intent(this, RechargeReportActivity.class);
                break;
            // Calls logoutUser and finishes this activity, returning before the drawer close,
            // start and animation below.
            case "Log Out":
                sessionManager.logoutUser();
                finish();
                return true;
            case "Mobile Recharge":
                intent = new Intent(this, MobileRechargeActivty.class);
                intent.putExtra("count", "1");
                break;
            case "DTH Recharge":
                // DTH and Data Card open the same activity and are told apart only by the count
                // extra.
                intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("count", "2");
                break;
            case "Data Card Recharge":
                intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("count", "3");
                break;
            case "Add User":
                intent = new Intent(this, UserActivity.class);
                intent.putExtra("count", "1");
                break;
            case "View Users":
                intent = new Intent(this, UserActivity.class);
                intent.putExtra("count", "2");
                break;
            case "IMPS Transfer":
                // Passes the stored login and the IMPS server, which the IMPS screen stores in its
                // own session.
                intent = new Intent(this, ImpsConsumerAuthActivity.class);
                intent.putExtra("userid", cred.get("userid"));
                intent.putExtra("pass", cred.get("pass"));
                intent.putExtra("domain", "payments.example");
                break;
            case "IMPS Report":
                intent = new Intent(this, ImpsReportActivity.class);
                intent.putExtra("domain", "payments.example");
                break;
            default:
                // An unmatched label returns false, so the click counts as not handled.
                return false;
        }
        drawerLayout.closeDrawers();
        startActivity(intent);
        // Must follow startActivity, since it sets the animation for the transition just started.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        return true;
    }
}
