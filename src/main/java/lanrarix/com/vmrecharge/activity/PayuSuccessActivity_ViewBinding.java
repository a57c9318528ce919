/*
 * Binds PayuSuccessActivity's image and its eight text views by id, and clears them on unbind.
 * Each lookup throws if the view is missing or not the expected type. The list is built in lookup
 * order, which is the order the activity's index-based code relies on.
 */
package lanrarix.com.vmrecharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanrarix.com.vmrecharge.R;

public class PayuSuccessActivity_ViewBinding implements Unbinder {
  private PayuSuccessActivity target;

  @UiThread
  public PayuSuccessActivity_ViewBinding(PayuSuccessActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayuSuccessActivity_ViewBinding(PayuSuccessActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imagesuccess, "field 'imageView'", ImageView.class);
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.textamount, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textadd, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textNumber, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textDate, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textTransactionId, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textWalletBalance, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textViews'", TextView.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    PayuSuccessActivity target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textViews = null;
  }
}
