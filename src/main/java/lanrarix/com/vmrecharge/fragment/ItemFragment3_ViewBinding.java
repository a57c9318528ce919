/*
 * Wires ItemFragment3's recyclerView and imageView to the views with ids list and imagesubmit, and
 * clears both on unbind; one binder instance can be unbound only once.
 */
package lanrarix.com.vmrecharge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanrarix.com.vmrecharge.R;

public class ItemFragment3_ViewBinding implements Unbinder {
  private ItemFragment3 target;

  @UiThread
  public ItemFragment3_ViewBinding(ItemFragment3 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the view is missing or is of another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imagesubmit, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFragment3 target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imageView = null;
  }
}
