/*
 * Wires the activity's success image, its nine labels and its two navigation layouts to views
 * found under the window's decor view, and nulls them on unbind. The one-argument constructor
 * needs the content view set first, which onCreate does before binding. Each lookup fails with an
 * exception if the id is absent or the view has another type.
 */
package lanrarix.com.vmrecharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanrarix.com.vmrecharge.R;

public class ImpsPaySuccessActivity_ViewBinding implements Unbinder {
  private ImpsPaySuccessActivity target;

  @UiThread
  public ImpsPaySuccessActivity_ViewBinding(ImpsPaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImpsPaySuccessActivity_ViewBinding(ImpsPaySuccessActivity target, View source) {
    this.target = target;

    target.imagesuccess = Utils.findRequiredViewAsType(source, R.id.imagesuccess, "field 'imagesuccess'", ImageView.class);
    // The list keeps the order of the arguments here. The activity reads labels by position, so
    // reordering them changes which label receives which value, for example putting the balance on
    // index 5's place.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.textamount, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textadd, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textNumber, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textDate, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textTransactionId, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textWalletBalance, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textTransactionId2, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textTransactionId3, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textTransactionId4, "field 'textViews'", TextView.class));
    // Index 0 is the report layout and index 1 the home layout. Both get the same listener, which
    // switches on the view id, so this order does not affect click handling.
    target.linearLayouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.layoutimpsreport, "field 'linearLayouts'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.layoutappshome, "field 'linearLayouts'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpsPaySuccessActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are nulled, so the
    // views are no longer held through this object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagesuccess = null;
    target.textViews = null;
    target.linearLayouts = null;
  }
}
