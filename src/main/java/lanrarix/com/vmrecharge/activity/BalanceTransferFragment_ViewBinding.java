/*
 * Binds the fragment's two annotated view fields from an inflated view and clears them again. The
 * constructor looks up each id, failing when a view is missing or of the wrong type; unbind nulls
 * the fields and target, so a second call throws.
 */
package lanrarix.com.vmrecharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanrarix.com.vmrecharge.R;

public class BalanceTransferFragment_ViewBinding implements Unbinder {
  private BalanceTransferFragment target;

  @UiThread
  public BalanceTransferFragment_ViewBinding(BalanceTransferFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listbalancetransfer, "field 'recyclerView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgsubmit, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceTransferFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imageView = null;
  }
}
