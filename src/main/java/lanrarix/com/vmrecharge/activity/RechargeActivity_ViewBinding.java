/*
 * Binds the recharge screen's views onto RechargeActivity fields and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root it is given. Each id is looked up as a required view of a stated type and stored on the
 * target. unbind runs once after construction: it drops the target reference and then nulls every
 * bound field.
 */
package lanrarix.com.vmrecharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import lanrarix.com.vmrecharge.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The decor view is the window's top view, so every id in the activity's content can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // Each lookup is required: the quoted field name is what the error reports if the id is absent
    // or has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'", Toolbar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listdthoperators, "field 'listview'", ListView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textbalance, "field 'textview'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.btnrecharge, "field 'button'", Button.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loaderdthrecharge, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textinputnumberlayout, "field 'textInputLayout'", TextInputLayout.class);
    // The two layouts keep this order, so index 0 is lineardthrecharge and index 1 is
    // operatordthlayout.
    target.listlinearLayout = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.lineardthrecharge, "field 'listlinearLayout'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.operatordthlayout, "field 'listlinearLayout'", LinearLayout.class));
    // The order is operatordth, number, amount, so any code that reads editTexts by index depends
    // on it.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.operatordth, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.number, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.amount, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listview = null;
    target.textview = null;
    target.button = null;
    target.avLoadingIndicatorView = null;
    target.textInputLayout = null;
    target.listlinearLayout = null;
    target.editTexts = null;
  }
}
