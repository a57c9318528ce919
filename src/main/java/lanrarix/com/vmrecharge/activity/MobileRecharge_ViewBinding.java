/*
 * Binds the MobileRecharge screen's views into its fields and clears them again on unbind. The
 * constructor looks up each view by id under the given root, and fails with an exception if a view
 * is absent or of the wrong type. It packs the text views into two lists, in the order of the
 * lookups. unbind may run only once: it drops the target and nulls the fields.
 */
package lanrarix.com.vmrecharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import lanrarix.com.vmrecharge.R;

public class MobileRecharge_ViewBinding implements Unbinder {
  private MobileRecharge target;

  @UiThread
  public MobileRecharge_ViewBinding(MobileRecharge target) {
    // With no root given, the window's decor view is used, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileRecharge_ViewBinding(MobileRecharge target, View source) {
    this.target = target;

    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loaderconfirmrecharger, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    // Index 0 is textnumber, 1 is texttalktime and 2 is textaccbal; code that reads this list by
    // index depends on this order.
    target.edittextsleft = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.textnumber, "field 'edittextsleft'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.texttalktime, "field 'edittextsleft'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textaccbal, "field 'edittextsleft'", TextView.class));
    target.editTextsRight = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.textrectype, "field 'editTextsRight'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textnumberdata, "field 'editTextsRight'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textoperator, "field 'editTextsRight'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.texttalktimedata, "field 'editTextsRight'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textamount, "field 'editTextsRight'", TextView.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    MobileRecharge target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avLoadingIndicatorView = null;
    target.edittextsleft = null;
    target.editTextsRight = null;
  }
}
