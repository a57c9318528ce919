/*
 * Connects ViewUserFragment's annotated view fields to views found in the layout passed as source.
 * The constructor looks up each id, requires the view to exist with the expected type, and assigns
 * it. unbind clears every field and allows only one call.
 */
package lanrarix.com.vmrecharge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import lanrarix.com.vmrecharge.R;

public class ViewUserFragment_ViewBinding implements Unbinder {
  private ViewUserFragment target;

  @UiThread
  public ViewUserFragment_ViewBinding(ViewUserFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.userlist, "field 'recyclerView'", RecyclerView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
    target.layoutviewuser = Utils.findRequiredViewAsType(source, R.id.layoutviewuser, "field 'layoutviewuser'", RelativeLayout.class);
    target.layoutadduser = Utils.findRequiredViewAsType(source, R.id.layoutadduser, "field 'layoutadduser'", LinearLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loaderuser, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.btnsignup, "field 'button'", Button.class);
    // List order gives the indexes the fragment uses: 0 name, 1 mobile, 2 email.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.editname, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.editmobile, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.editemail, "field 'editTexts'", EditText.class));
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.error1, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.error2, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.error3, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind call throw on the check above.
    this.target = null;

    target.recyclerView = null;
    target.floatingActionButton = null;
    target.layoutviewuser = null;
    target.layoutadduser = null;
    target.avLoadingIndicatorView = null;
    target.button = null;
    target.editTexts = null;
    target.textViews = null;
  }
}
