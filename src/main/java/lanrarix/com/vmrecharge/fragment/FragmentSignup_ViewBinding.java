/*
 * Binds the sign-up fragment's button, loader, four input fields and four error labels to its
 * fields by resource id, and unbind clears them again. Every lookup is required, so the
 * constructor fails when the layout lacks any one of these ids.
 */
package lanrarix.com.vmrecharge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import lanrarix.com.vmrecharge.R;

public class FragmentSignup_ViewBinding implements Unbinder {
  private FragmentSignup target;

  @UiThread
  public FragmentSignup_ViewBinding(FragmentSignup target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.btnsignup, "field 'button'", Button.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadersignup, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    // The fragment relies on this id order for its list indices: 0 is name, 1 is mobile, 2 is
    // email and 3 is the referral code.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.editname, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.editmobile, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.editemail, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.editrefcode, "field 'editTexts'", EditText.class));
    // error1 to error4 line up index for index with the inputs above, so textViews.get(1) is the
    // label for the mobile field.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.error1, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.error2, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.error3, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.error4, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSignup target = this.target;
    // Clearing this.target first marks the binding as released, so a later call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.avLoadingIndicatorView = null;
    target.editTexts = null;
    target.textViews = null;
  }
}
