/*
 * Fills a confirmation screen from the five strings in the intent's "bundle" extra, shows the
 * user's wallet balance, and on the confirm tap hands the same strings to
 * AsyncTasks.rechargeMobile. Views are bound by ButterKnife before anything reads them, and the
 * click handler reuses the final locals captured in onCreate, so what is sent is what was shown.
 */
package lanrarix.com.vmrecharge.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.datasource.AsyncTasks;
import lanrarix.com.vmrecharge.datasource.SessionManager;

/**
 * Confirms a recharge: shows what the "bundle" extra holds and the wallet balance, and sends the
 * recharge when the user confirms.
 */
public class MobileRecharge extends AppCompatActivity {

    /**
     * Loader handed to every AsyncTasks this screen makes, both for the balance lookup and for the
     * recharge.
     */
    @BindView(R.id.loaderconfirmrecharger)
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * 0 is the number label, 1 the talk time label and 2 the account balance.
     */
    @BindViews({R.id.textnumber, R.id.texttalktime, R.id.textaccbal})
    List<TextView> edittextsleft;
    /**
     * 0 is the recharge type, 1 the number, 2 the operator, 3 the talk time and 4 the amount.
     */
    @BindViews({R.id.textrectype, R.id.textnumberdata, R.id.textoperator, R.id.texttalktimedata, R.id.textamount})
    List<TextView> editTextsRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);
        // Binding must come before the list fields are used below; until then they are null.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setTitle("Confirm Recharge");
        toolbar.setTitleTextColor(Color.BLACK);

        // Precondition: the starting intent carries this bundle, with "count" holding "1" to "4";
        // the other keys are shown as given.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        final String mobile = bundle.getString("mobile");
        final String count = bundle.getString("count");
        final String sp = bundle.getString("sp");
        final String oc = bundle.getString("oc");
        final String amount = bundle.getString("amount");

        String[] types = {"Prepaid", "DTH", "Data Card", "Postpaid"};
        // count is one-based: "3" reads types[2], "Data Card"; a value outside 1 to 4 throws
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
        editTextsRight.get(0).setText(types[Integer.parseInt(count) - 1]);
        editTextsRight.get(1).setText(mobile);
        editTextsRight.get(2).setText(sp);
        editTextsRight.get(3).setText("As per operator");
        editTextsRight.get(4).setText("\u20B9 " + amount);

        String userid = new SessionManager(getApplicationContext()).getUserDetails().get("userid");
        String balance = new AsyncTasks(this, avLoadingIndicatorView).getUserBalance(userid);
        edittextsleft.get(2).setText("Available Balance: \u20B9" + balance);

        findViewById(R.id.btnconfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new AsyncTasks is made on each tap and given mobile, amount, sp, oc and count
                // in that order.
                new AsyncTasks(MobileRecharge.this, avLoadingIndicatorView)
                        .rechargeMobile(new ArrayList<>(Arrays.asList(mobile, amount, sp, oc, count)));
            }
        });
    }
}
