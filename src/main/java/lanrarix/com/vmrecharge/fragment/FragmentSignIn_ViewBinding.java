/*
 * Binds the sign-in fragment's views. The constructor looks up each view in source by resource id,
 * casts it to its expected type and stores it in the target's fields, and unbind clears those
 * fields again. Every lookup is required, so construction fails if the inflated layout lacks any
 * of these ids.
 */
package lanrarix.com.vmrecharge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import lanrarix.com.vmrecharge.R;

public class FragmentSignIn_ViewBinding implements Unbinder {
  private FragmentSignIn target;

  @UiThread
  public FragmentSignIn_ViewBinding(FragmentSignIn target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.btnpay, "field 'button'", Button.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textinputpass, "field 'textInputLayout'", TextInputLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadersignin, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    // The list follows the order of these ids, so editTexts.get(0) is the mobile field and get(1)
    // is the password field.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.editmobile, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.editpass, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSignIn target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.textInputLayout = null;
    target.avLoadingIndicatorView = null;
    target.editTexts = null;
  }
}
