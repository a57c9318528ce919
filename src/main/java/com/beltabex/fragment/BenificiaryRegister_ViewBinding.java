/*
 * Binds BenificiaryRegister's views from the fragment's root view into its fields, and nulls them
 * again on unbind.
 */
package com.beltabex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;

import com.beltabex.R;

public class BenificiaryRegister_ViewBinding implements Unbinder {
  private BenificiaryRegister target;

  @UiThread
  public BenificiaryRegister_ViewBinding(BenificiaryRegister target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the id is absent from the layout, so these two
    // spinner fields may be null after binding.
    target.spinner_bankname = Utils.findOptionalViewAsType(source, R.id.spinner_benmobile, "field 'spinner_bankname'", Spinner.class);
    // Required lookups throw at once if the view is absent or of the wrong type.
    target.button = Utils.findRequiredViewAsType(source, R.id.sign_up_button, "field 'button'", Button.class);
    target.impstransballoader = Utils.findRequiredViewAsType(source, R.id.impstransballoader, "field 'impstransballoader'", AVLoadingIndicatorView.class);
    target.mbanknamespinner = Utils.findOptionalViewAsType(source, R.id.spinner_bankname_register, "field 'mbanknamespinner'", SearchableSpinner.class);
    // Index order in editTexts is 0 ben_beneficiary_mobile, 1 fabaccountname, 2 fabaccountno and 3
    // ben_bankifsc, so reordering this list shifts every index.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ben_beneficiary_mobile, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.fabaccountname, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.fabaccountno, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.ben_bankifsc, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BenificiaryRegister target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's bound fields are null and must not be used.
    target.spinner_bankname = null;
    target.button = null;
    target.impstransballoader = null;
    target.mbanknamespinner = null;
    target.editTexts = null;
  }
}
