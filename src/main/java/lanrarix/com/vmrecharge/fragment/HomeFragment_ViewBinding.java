/*
 * Connects a HomeFragment to the views inside an inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's fields, either singly or grouped into lists.
 * unbind later nulls those fields and detaches the fragment, so the two calls pair up and a second
 * unbind is refused.
 */
package lanrarix.com.vmrecharge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lanrarix.com.vmrecharge.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value here is what marks the bindings as
   * already cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails at once, and the
    // quoted text names the field in that failure.
    target.editText = Utils.findRequiredViewAsType(source, R.id.mobilenumber, "field 'editText'", EditText.class);
    target.contactpicker = Utils.findRequiredViewAsType(source, R.id.contactpicker, "field 'contactpicker'", ImageView.class);
    // List order follows argument order, so index 0 is the prepaid button and index 1 the postpaid
    // one.
    target.radioButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.radioprepaid, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radiopostapid, "field 'radioButtons'", RadioButton.class));
    // Index 0 holds cardView1, up to index 8 holding cardView9.
    target.cardViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.cardView1, "field 'cardViews'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cardView2, "field 'cardViews'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cardView3, "field 'cardViews'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cardView4, "field 'cardViews'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cardView5, "field 'cardViews'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cardView6, "field 'cardViews'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cardView7, "field 'cardViews'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cardView8, "field 'cardViews'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cardView9, "field 'cardViews'", CardView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind on this binder hits the check above and
    // throws.
    this.target = null;

    target.editText = null;
    target.contactpicker = null;
    target.radioButtons = null;
    target.cardViews = null;
  }
}
