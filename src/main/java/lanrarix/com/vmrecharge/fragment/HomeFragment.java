/*
 * Drives the home screen: a prepaid/postpaid choice, a mobile number field with a contact picker,
 * and a grid of service cards. The radio buttons set count to "1" or "4". Once the number field
 * holds 10 trimmed characters, the fragment opens MobileRechargeActivty with that number and the
 * count. The contact picker returns through onActivityResult, which reads the contact's phone
 * numbers and writes the chosen one into the same field, so a 10-character pick starts the
 * recharge screen through the text watcher. Card clicks go to the shared onClick, which opens
 * other activities with their own count values or shows a notice.
 */
package lanrarix.com.vmrecharge.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.beltabex.activity.ImpsConsumerAuthActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.activity.MobileRechargeActivty;
import lanrarix.com.vmrecharge.activity.RechargeActivity;
import lanrarix.com.vmrecharge.activity.UserActivity;
import lanrarix.com.vmrecharge.datasource.SessionManager;
import lanrarix.com.vmrecharge.fragment.navigation.NavigationManager;

/**
 * Acts as the click listener for both radio buttons and six of the nine cards, and dispatches on
 * the clicked view's id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    @BindViews({R.id.radioprepaid, R.id.radiopostapid})
    List<RadioButton> radioButtons;
    /**
     * onViewCreated attaches listeners only to the cards at indices 0, 1, 2, 4, 5 and 6.
     */
    @BindViews({R.id.cardView1, R.id.cardView2, R.id.cardView3, R.id.cardView4, R.id.cardView5, R.id.cardView6, R.id.cardView7, R.id.cardView8, R.id.cardView9})
    List<CardView> cardViews;
    @BindView(R.id.contactpicker)
    ImageView contactpicker;
    @BindView(R.id.mobilenumber)
    EditText editText;
    private boolean checked;
    /**
     * Passed as the count extra to the recharge screen. It starts at "1", the same value the
     * prepaid radio sets, and becomes "4" when postpaid is checked.
     */
    public String count = "1";
    /**
     * Request code for the contact pick, matched in onActivityResult.
     */
    private static final int CONTACT_PICKER_RESULT = 1;
    private String number;
    private Intent i;
    private NavigationManager mNavigationManager;
    Toolbar toolbar;
    private Intent intent;
    private SessionManager sessionManager;

    public HomeFragment() {

    }

    /**
     * Android recreates fragments through the empty constructor, so a restored instance has a null
     * toolbar and this title is not applied again.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(Toolbar toolbar) {
        try {
            this.toolbar = toolbar;
            if (toolbar != null) {
                toolbar.setTitle("Recharge & Bill Payments");
                toolbar.setTitleTextColor(Color.BLACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        String contactNumber = "";
        // Only a successful result is handled, so a cancelled pick leaves the number field
        // unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            switch (reqCode) {
                case (CONTACT_PICKER_RESULT):
                    Cursor managedCursor = null;
                    List<String> allNumbers = new ArrayList<String>();
                    try {
                        Uri result = data.getData();
                        String id = result.getLastPathSegment();
                        // The last segment of the picked URI is used as the contact id to select
                        // every phone row for that contact.
                        managedCursor = getActivity().getContentResolver().query(Phone.CONTENT_URI, null,
                                Phone.CONTACT_ID + "=?", new String[]{id}, null);

                        int phoneIdx = managedCursor.getColumnIndex(Phone.DATA);
                        if (managedCursor.moveToFirst()) {
                            // This walks all rows, so contactNumber ends up holding the last
                            // number read, which the single-number path below uses.
                            while (managedCursor.isAfterLast() == false) {
                                contactNumber = managedCursor.getString(phoneIdx);
                                contactNumber = contactNumber.replace("\\s", "");
                                allNumbers.add(contactNumber);
                                managedCursor.moveToNext();
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        // The finally block runs even if the query throws, so the dialog logic
                        // then works on whatever numbers were collected, possibly none.
                        if (managedCursor != null)
                            managedCursor.close();

                        final CharSequence[] items = allNumbers.toArray(new String[allNumbers.size()]);

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setTitle("Choose a number");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                String selectedNumber = items[item].toString();
                                // Dashes are stripped first, then whitespace by regex, so "98-765
                                // 43210" becomes "9876543210".
                                selectedNumber = selectedNumber.replace("-", "");
                                number = selectedNumber.replaceAll("\\s", "");
                                editText.setText(number);
                            }
                        });
                        AlertDialog alert = builder.create();
                        // The chooser appears only for two or more numbers, and a single number is
                        // filled in directly. With no numbers, the field is set to an empty string
                        // and the toast below fires, because contactNumber is still empty.
                        if (allNumbers.size() > 1) {
                            alert.show();
                        } else {
                            String selectedNumber = contactNumber;
                            selectedNumber = selectedNumber.replace("-", "");
                            number = selectedNumber.replaceAll("\\s", "");
                            editText.setText(number);
                        }
                        if (contactNumber.length() == 0) {
                            Toast.makeText(getActivity(), "no number found", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
            }

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both radios share onClick, where the one that ends up checked picks the count value.
        radioButtons.get(0).setOnClickListener(this);
        radioButtons.get(1).setOnClickListener(this);
        contactpicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // The picked contact comes back to onActivityResult under CONTACT_PICKER_RESULT.
                startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);
// here you call the startActivityForResult command.  Now, you need to go to onActivtyResult in order to receive the contact phone number.

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence charSequence, int start, int changed, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int added) {
                // setElevation exists only from API 21 (Lollipop), so older devices skip this
                // call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    editText.setElevation(4);
                }

                // Fires on every change that leaves exactly 10 trimmed characters, for example
                // typing the tenth digit or filling in a picked number. The untrimmed text and the
                // current count are sent as extras.
                if (charSequence.toString().trim().length() == 10) {
                    Intent intent = new Intent(getActivity(), MobileRechargeActivty.class);
                    intent.putExtra("mobile", charSequence.toString());
                    intent.putExtra("count", count);
                    startActivity(intent);

                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cardViews.get(0).setOnClickListener(this);
        cardViews.get(1).setOnClickListener(this);
        cardViews.get(2).setOnClickListener(this);
        cardViews.get(4).setOnClickListener(this);
        cardViews.get(5).setOnClickListener(this);
        cardViews.get(6).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        sessionManager = new SessionManager(getActivity().getApplicationContext());
        switch (view.getId()) {
            case R.id.radioprepaid:
                // Is the button now checked?
                checked = ((RadioButton) view).isChecked();
                // isChecked is read after the click has been applied, so count changes only when
                // this radio ends up checked.
                if (checked) {
                    count = "1";

                }

                break;
            case R.id.radiopostapid:
                // Is the button now checked?
                checked = ((RadioButton) view).isChecked();
                if (checked) {

                    count = "4";

                }

                break;
            case R.id.cardView1:
                // Service cards pass their own count values: "2" and "3" to RechargeActivity, and
                // "2" to UserActivity.
                i = new Intent(getActivity(), RechargeActivity.class);
                i.putExtra("count", "2");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.cardView2:
                i = new Intent(getActivity(), RechargeActivity.class);
                i.putExtra("count", "3");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                break;
            case R.id.cardView3:
                SessionManager sessionManager = new SessionManager(getActivity().getApplicationContext());
                // getUserDetails supplies the stored details, read here by the keys "userid" and
                // "pass". They are forwarded with a fixed domain extra to
                // ImpsConsumerAuthActivity.
                HashMap<String, String> cred = sessionManager.getUserDetails();

                intent = new Intent(getActivity(), ImpsConsumerAuthActivity.class);
                intent.putExtra("userid", cred.get("userid"));
                intent.putExtra("pass", cred.get("pass"));
                intent.putExtra("domain", "payments.example");
                startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.cardView5:
                // Cards 5 and 6 only show a toast and open no screen.
                Toast.makeText(getActivity(), "Comming Soon", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cardView6:
                Toast.makeText(getActivity(), "Comming Soon", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cardView7:
                i = new Intent(getActivity(), UserActivity.class);
                i.putExtra("count", "2");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }

    }
}
