/*
 * Sets ItemFragment's imageView and recyclerView from the views with ids imagesubmit and list, and
 * nulls them again on unbind, which may be called only once per binder.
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

public class ItemFragment_ViewBinding implements Unbinder {
  private ItemFragment target;

  @UiThread
  public ItemFragment_ViewBinding(ItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is absent or of another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imagesubmit, "field 'imageView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFragment target = this.target;
    // target was cleared by an earlier unbind, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.recyclerView = null;
  }
}
