/*
 * Binds the report screen's tab layout, view pager and balance text onto RechargeReportActivity
 * and clears them on unbind. Construction looks up each id under the given root, or under the
 * window's decor view by default. unbind may be called once only, because a cleared target raises
 * IllegalStateException.
 */
package lanrarix.com.vmrecharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanrarix.com.vmrecharge.R;

public class RechargeReportActivity_ViewBinding implements Unbinder {
  private RechargeReportActivity target;

  @UiThread
  public RechargeReportActivity_ViewBinding(RechargeReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeReportActivity_ViewBinding(RechargeReportActivity target, View source) {
    this.target = target;

    // This lookup is required, and the quoted name appears in the error if the id is missing or
    // has the wrong type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabsreport, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpagereport, "field 'viewPager'", ViewPager.class);
    target.setText = Utils.findRequiredViewAsType(source, R.id.textBal, "field 'setText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call hits the null check above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.setText = null;
  }
}
