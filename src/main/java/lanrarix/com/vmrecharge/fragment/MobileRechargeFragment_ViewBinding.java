package lanrarix.com.vmrecharge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class MobileRechargeFragment_ViewBinding implements Unbinder {
  private MobileRechargeFragment target;

  @UiThread
  public MobileRechargeFragment_ViewBinding(MobileRechargeFragment target, View source) {
    this.target = target;

    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loaderrecharge, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'toolbar'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.continuerecharge, "field 'button'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.contactpicker = Utils.findRequiredViewAsType(source, R.id.contactpicker, "field 'contactpicker'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageclosewindow, "field 'imageView'", ImageView.class);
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
    MobileRechargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
