/*
 * Connects the activity's annotated fields to views found by id and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as the root; the two-argument
 * constructor looks up each id with findRequiredViewAsType and stores either one view or a list
 * built with Utils.listOf, kept in the same order as the ids in the annotations. unbind sets every
 * field it filled back to null and works only once.
 */
package lanrarix.com.vmrecharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import lanrarix.com.vmrecharge.R;

/**
 * Keeps the target from construction until unbind; a null target means the bindings are already
 * cleared.
 */
public class MobileRechargeActivty_ViewBinding implements Unbinder {
  private MobileRechargeActivty target;

  @UiThread
  public MobileRechargeActivty_ViewBinding(MobileRechargeActivty target) {
    // The decor view is the root of the whole window, so every view in the activity's content
    // layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileRechargeActivty_ViewBinding(MobileRechargeActivty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and its message names the field given here.
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loaderrecharge, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'", Toolbar.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.continuerecharge, "field 'button'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.contactpicker = Utils.findRequiredViewAsType(source, R.id.contactpicker, "field 'contactpicker'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageclosewindow, "field 'imageView'", ImageView.class);
    // The order of these lookups sets the indexes the activity uses, such as index 3 for the
    // recamount field.
    target.editTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.mobilenumber, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.operator, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.amount, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.recamount, "field 'editTexts'", EditText.class));
    target.relativeLayout = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rechargelayout, "field 'relativeLayout'", RelativeLayout.class));
    target.radioButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.radioprepaid, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radiopostapid, "field 'radioButtons'", RadioButton.class));
    target.listlinearLayout = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.operatorlayout, "field 'listlinearLayout'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.amountdetails, "field 'listlinearLayout'", LinearLayout.class));
    target.listViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.listoperators, "field 'listViews'", ListView.class));
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.textdesc, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.texttopup, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.validity, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.texttalktime, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileRechargeActivty target = this.target;
    // A second call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released first, so this object keeps no reference to the activity after
    // unbinding.
    this.target = null;

    // Every field set in the constructor is nulled, so views are no longer held once unbind
    // returns.
    target.avLoadingIndicatorView = null;
    target.toolbar = null;
    target.button = null;
    target.radioGroup = null;
    target.contactpicker = null;
    target.imageView = null;
    target.editTexts = null;
    target.relativeLayout = null;
    target.radioButtons = null;
    target.listlinearLayout = null;
    target.listViews = null;
    target.textViews = null;
  }
}
