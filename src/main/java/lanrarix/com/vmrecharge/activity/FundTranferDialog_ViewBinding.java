/*
 * Connects the dialog's three annotated fields to the views in its layout and clears them again on
 * unbind. The one-argument constructor searches under the dialog window's decor view, so it must
 * run after setContentView, as onCreate does.
 */
package lanrarix.com.vmrecharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanrarix.com.vmrecharge.R;

public class FundTranferDialog_ViewBinding implements Unbinder {
  private FundTranferDialog target;

  @UiThread
  public FundTranferDialog_ViewBinding(FundTranferDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundTranferDialog_ViewBinding(FundTranferDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.textdetails = Utils.findRequiredViewAsType(source, R.id.textdetails, "field 'textdetails'", TextView.class);
    target.editamt = Utils.findRequiredViewAsType(source, R.id.editamt, "field 'editamt'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btnadd, "field 'btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundTranferDialog target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textdetails = null;
    target.editamt = null;
    target.btn = null;
  }
}
