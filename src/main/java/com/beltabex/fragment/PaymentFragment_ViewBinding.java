/*
 * Binds PaymentFragment's button, warning text, spinners, loader and three input fields from the
 * fragment's root view, and nulls them all again on unbind.
 */
package com.beltabex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;

import com.beltabex.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  @UiThread
  public PaymentFragment_ViewBinding(PaymentFragment target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.btn_impspayment, "field 'button'", Button.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.textwarning, "field 'text'", TextView.class);
    // Either spinner may be absent from the layout, and optional lookups then leave its field null
    // instead of throwing.
    target.searchableSpinner = Utils.findOptionalViewAsType(source, R.id.searchable_spinner, "field 'searchableSpinner'", SearchableSpinner.class);
    target.spinner = Utils.findOptionalViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    // Required lookups like this one throw at once when the id is missing or the view is of
    // another type.
    target.impstransballoader = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'impstransballoader'", AVLoadingIndicatorView.class);
    // In editTexts, index 0 is edt_amount, 1 is editText and 2 is edt_remarks, and the order of
    // this list is what sets those indexes.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.editText, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edt_remarks, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.text = null;
    target.searchableSpinner = null;
    target.spinner = null;
    target.impstransballoader = null;
    // Every bound field is null from here on, so the fragment can't use them after unbind.
    target.editTexts = null;
  }
}
