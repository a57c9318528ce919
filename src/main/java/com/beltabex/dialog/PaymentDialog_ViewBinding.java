/*
 * Looks up PaymentDialog's views and stores them in its fields, then clears them again on unbind.
 */
package com.beltabex.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import com.beltabex.R;

public class PaymentDialog_ViewBinding implements Unbinder {
  private PaymentDialog target;

  @UiThread
  public PaymentDialog_ViewBinding(PaymentDialog target) {
    // A dialog has no root view passed in, so its window's decor view is searched instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentDialog_ViewBinding(PaymentDialog target, View source) {
    this.target = target;

    // Required lookups throw at once if the id is missing or the view is of another type, naming
    // the field in the message.
    target.pineditext = Utils.findRequiredViewAsType(source, R.id.et_ipin, "field 'pineditext'", EditText.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.av_loading_indicator_view, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    // List order fixes the indexes in textViews: 0 is msg_beneficiary, 1 is bt_reset, 2 is
    // bt_src_msg and 3 is bt_pass.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.msg_beneficiary, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.bt_reset, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.bt_src_msg, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.bt_pass, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pineditext = null;
    target.avLoadingIndicatorView = null;
    target.textViews = null;
  }
}
