/*
 * Binds ImpsReport's loader and its two date fields from the fragment's root view, and nulls them
 * again on unbind.
 */
package com.beltabex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.widget.EditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import com.beltabex.R;

public class ImpsReport_ViewBinding implements Unbinder {
  private ImpsReport target;

  @UiThread
  public ImpsReport_ViewBinding(ImpsReport target, View source) {
    this.target = target;

    // Throws at once if the id is missing or the view is not of that type.
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    // In dobimps, index 0 is fromdateimps and index 1 is todateimps.
    target.dobimps = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.fromdateimps, "field 'dobimps'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.todateimps, "field 'dobimps'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpsReport target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avLoadingIndicatorView = null;
    target.dobimps = null;
  }
}
