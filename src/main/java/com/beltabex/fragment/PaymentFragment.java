/*
 * Shows a form for sending an amount to one of the consumer's registered beneficiaries.
 * onViewCreated reads a Consumer parcel and a domain string from the hosting activity's intent,
 * fills a picker with beneficiary account names and wires three handlers. Picking a name stores
 * the matching Benificiary, shows its account number and verification status; tapping the status
 * label starts BeneficiaryVerification; tapping the payment button validates the form, writes
 * amount and remarks onto the consumer and opens PaymentDialog. The benificiary and ben_accname
 * fields are set only by the selection listeners, so both click handlers act on whatever was last
 * picked.
 */
package com.beltabex.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.beltabex.ImpsOps.BeneficiaryVerification;
import com.beltabex.R;
import com.beltabex.adapter.SimpleListAdapter;
import com.beltabex.bean.Benificiary;
import com.beltabex.bean.Consumer;
import com.beltabex.dialog.PaymentDialog;
import com.wang.avi.AVLoadingIndicatorView;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;
import gr.escsoft.michaelprimez.searchablespinner.interfaces.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PaymentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PaymentFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Payment button; it and the other bound views are filled by ButterKnife in onCreateView,
     * before onViewCreated uses them.
     */
    @BindView(R.id.btn_impspayment)
    Button button;
    /**
     * Order matters: index 0 is the amount, index 1 receives the selected account number, index 2
     * holds the remarks; the click handler and both selection listeners index into this list.
     */
    @BindViews({R.id.edt_amount, R.id.editText, R.id.edt_remarks})
    List<EditText> editTexts;
    /**
     * Status label for the selected beneficiary; it also serves as the tap target that starts
     * verification.
     */
    @BindView(R.id.textwarning)
    TextView text;
    @Nullable
    @BindView(R.id.searchable_spinner)
    SearchableSpinner searchableSpinner;
    @Nullable
    @BindView(R.id.spinner)
    Spinner spinner;
    /**
     * Made visible when verification starts and handed to BeneficiaryVerification along with the
     * activity.
     */
    @BindView(R.id.spin_kit)
    AVLoadingIndicatorView impstransballoader;
    /**
     * Comes from the activity's intent; the pay handler sets its narration and amount before
     * passing it to PaymentDialog.
     */
    private Consumer consumer;
    private TextView textmsg;
    /**
     * Display name of the current selection; null until a picker reports one, which the pay
     * handler treats as no beneficiary chosen.
     */
    private String ben_accname;
    /**
     * Entry from the consumer's list whose account name matched the selection; passed to both
     * verification and the payment dialog.
     */
    private Benificiary benificiary;
    private String amount, remarks;
    private String domain, selected_ben_id;
    /**
     * Kept as a field so the searchable listener can read the item at the reported position.
     */
    private SimpleListAdapter mSimpleListAdapterAccName;


    public PaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PaymentFragment.
     */

    public static PaymentFragment newInstance() {
        // No arguments bundle is attached; all inputs come from the activity's intent in
        // onViewCreated.
        PaymentFragment fragment = new PaymentFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The intent must carry extras with a "parcelconsumer" entry, since consumer is
        // dereferenced directly below.
        consumer = getActivity().getIntent().getExtras().getParcelable("parcelconsumer");
        domain = getActivity().getIntent().getStringExtra("domain");
        Log.d("con_id", consumer.getConsumer_id());
        Log.d("domain", domain);
        textmsg = (TextView) view.findViewById(R.id.textmsg);
        // The limit is concatenated as returned, so an available limit of 5000 reads "You can send
        // balance upto 5000 ...".
        textmsg.setText("You can send balance upto " + consumer.getAvail_limit() + " to any registered beneficiary bank" +
                " account\n at nominal charge");
        textmsg.setTextColor(Color.BLUE);
        final ArrayList<String> beneficiaries = new ArrayList<>();
        // The exact text "NO BENEFICIARY FOUND" means the list stays empty, so no selection can
        // occur and the pay button stops at the beneficiary toast. Otherwise names are added in
        // the consumer list's order, which lets picker positions index back into that list.
        if (!consumer.getBen_exists().equals("NO BENEFICIARY FOUND")) {
            for (Benificiary benificiary : consumer.getListparcel()) {
                beneficiaries.add(benificiary.getAccount_name());
            }
        }

        // Runs verification asynchronously with the domain as the task parameter and the
        // beneficiary most recently selected.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                impstransballoader.setVisibility(View.VISIBLE);
                new BeneficiaryVerification(getActivity(), impstransballoader, consumer, benificiary).execute(domain);
            }
        });
        // Android 5.0 and later get the searchable picker; older versions get the platform
        // Spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSearchableSpinnerAdapter(beneficiaries);
        } else {
            setSpinnerNormal(beneficiaries);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failure is reported: with amount "100",
                // no selection and empty remarks, only the toast appears.
                if (editTexts.get(0).getText().toString().isEmpty()) {
                    editTexts.get(0).setError("Amount cannot be empty");
                } else if (ben_accname == null || ben_accname.isEmpty()) {
                    Toast.makeText(getActivity(), "Need to select atleast one Beneficiary account name", Toast.LENGTH_SHORT).show();
                } else if (editTexts.get(2).getText().toString().isEmpty()) {
                    editTexts.get(2).setError("Please Enter any remarks");
                } else {
                    // Amount and remarks are taken as typed text; no numeric parsing happens here.
                    amount = editTexts.get(0).getText().toString();
                    remarks = editTexts.get(2).getText().toString();
                    Log.d("conid", consumer.getConsumer_id());
                    Log.d("benid", selected_ben_id);
                    Log.d("amount", amount);
                    Log.d("remarks", remarks);
                    Log.d("ben_accname", ben_accname);
                    // Stored on the shared consumer object, which the dialog receives together
                    // with the selected beneficiary and domain.
                    consumer.setNarr(remarks);
                    consumer.setAmt(amount);
                    PaymentDialog paymentDialog = new PaymentDialog(getActivity(), consumer, benificiary, domain);
                    paymentDialog.show();
                }
            }
        });
    }

    /**
     * The adapter is built from the same ordered names, so a spinner position is used directly as
     * the index into the consumer's list.
     */
    private void setSpinnerNormal(ArrayList<String> beneficiaries) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, beneficiaries);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    ben_accname = adapterView.getItemAtPosition(position).toString();
                    Log.d("item", ben_accname);

                    // The name comparison confirms the position lines up with the list entry; on a
                    // mismatch only ben_accname changes and the previous beneficiary stays
                    // selected.
                    if (ben_accname.equals(consumer.getListparcel().get(position).getAccount_name())) {
                        benificiary = (consumer.getListparcel().get(position));
                        editTexts.get(1).setText(benificiary.getAcc_no());
                        selected_ben_id = benificiary.getBenificiary_id();
                        Log.d("benid", selected_ben_id);
                        Log.d("verify", consumer.getListparcel().get(position).getBenif_stat());

                        // Three outcomes: "NOT VERIFIED" shows the tap prompt, "VERIFIED" shows a
                        // green confirmation, and any other status hides the label.
                        if (consumer.getListparcel().get(position).getBenif_stat().equals("NOT VERIFIED")) {
                            text.setVisibility(View.VISIBLE);
                            text.setText("Click verify beneficiary");
                            text.setMovementMethod(LinkMovementMethod.getInstance());
                            text.setHighlightColor(Color.RED);
                        } else if (consumer.getListparcel().get(position).getBenif_stat().equals("VERIFIED")) {
                            text.setVisibility(View.VISIBLE);
                            text.setText("Benificiary verified");
                            text.setTextColor(Color.GREEN);
                        } else {
                            text.setVisibility(View.GONE);
                        }
                    }

                } catch (ArrayIndexOutOfBoundsException ae) {
                    ae.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Here the list index is position minus one: position 1 selects list entry 0, position 3
     * selects entry 2, and position 0 yields index -1, whose exception is caught below.
     */
    private void setSearchableSpinnerAdapter(ArrayList<String> beneficiaries) {
        mSimpleListAdapterAccName = new SimpleListAdapter(getActivity(), beneficiaries);
        searchableSpinner.setAdapter(mSimpleListAdapterAccName);
        searchableSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, long id) {
                try {
                    ben_accname = mSimpleListAdapterAccName.getItem(position).toString();
                    Log.d("item", ben_accname);

                    int i = position - 1;

                    if (ben_accname.equals(consumer.getListparcel().get(i).getAccount_name())) {
                        benificiary = (consumer.getListparcel().get(i));
                        editTexts.get(1).setText(benificiary.getAcc_no());
                        selected_ben_id = benificiary.getBenificiary_id();
                        Log.d("benid", selected_ben_id);

                        // Unlike the plain spinner, only two outcomes exist: any status other than
                        // "NOT VERIFIED" is shown as verified.
                        if (consumer.getListparcel().get(i).getBenif_stat().equals("NOT VERIFIED")) {
                            text.setVisibility(View.VISIBLE);
                            text.setText("Click verify beneficiary");
                            text.setMovementMethod(LinkMovementMethod.getInstance());
                            text.setHighlightColor(Color.RED);
                        } else {
                            text.setVisibility(View.VISIBLE);
                            text.setText("Benificiary verified");
                            text.setTextColor(Color.GREEN);
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException ae) {
                    ae.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }
}
