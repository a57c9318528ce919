/*
 * Shows a form for registering a payee under the consumer passed in the hosting activity's intent,
 * and fills the IFSC field from a bank list fetched from the server. When the view is created,
 * GetBankIFSC downloads an XML list of bank names and IFSC codes from the intent's domain in the
 * background. It then binds the names to one of two spinners depending on the platform level, and
 * picking a name writes its code into the fourth text field. The register button reads the four
 * fields and hands them, with the consumer's id and remitter mobile, to RegisterBenificiary while
 * the loader view is shown. The spinner listeners and the click handler share the bound views and
 * the consumer and domain fields set in onViewCreated.
 */
package com.beltabex.fragment;

import android.app.MediaRouteButton;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.beltabex.ImpsOps.AuthenticateBeneficiary;
import com.beltabex.ImpsOps.RegisterBenificiary;
import com.beltabex.R;
import com.beltabex.adapter.SimpleListAdapter;
import com.beltabex.bean.Consumer;
import com.wang.avi.AVLoadingIndicatorView;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;
import gr.escsoft.michaelprimez.searchablespinner.interfaces.OnItemSelectedListener;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BenificiaryRegister#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BenificiaryRegister extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private HashMap hashMap;
    /**
     * Consumer read from the intent's "parcelconsumer" extra in onViewCreated; its id and remitter
     * mobile go into the registration call.
     */
    private Consumer consumer;
    /**
     * Host name from the intent's "domain" extra, used to build both the bank list URL and the
     * registration request.
     */
    private String domain;
    private SimpleListAdapter mSimpleListAdapterBankname;
    private MediaRouteButton keyboardOverlay;
    /**
     * Last bank name picked in the plain spinner and in the searchable spinner respectively; each
     * listener writes only its own field.
     */
    private String bank_name,bank;

    /**
     * Bound in this order, so index 0 is the payee mobile, 1 the account name, 2 the account
     * number and 3 the IFSC code; the click handler and both spinner listeners rely on these
     * indexes.
     */
    @BindViews({R.id.ben_beneficiary_mobile, R.id.fabaccountname, R.id.fabaccountno, R.id.ben_bankifsc})
    List<EditText> editTexts;

    /**
     * Nullable because only one of the two spinners is filled at a time: this one below Lollipop
     * and the searchable one from Lollipop on, as chosen in onPostExecute.
     */
    @Nullable
    @BindView(R.id.spinner_benmobile)
    Spinner spinner_bankname;

    @BindView(R.id.sign_up_button)
    Button button;

    @BindView(R.id.impstransballoader)
    AVLoadingIndicatorView impstransballoader;

    @Nullable
    @BindView(R.id.spinner_bankname_register)
    SearchableSpinner mbanknamespinner;

    public BenificiaryRegister() {
        // Required empty public constructor
    }
    /**
     * Takes no arguments; the fragment gets its consumer and domain from the activity's intent
     * rather than from fragment arguments.
     */
    public static BenificiaryRegister newInstance() {
        BenificiaryRegister fragment = new BenificiaryRegister();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_benificiary_register, container, false);
        // Binding has to happen here, before onViewCreated, because that method and the background
        // task both use the bound views.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The intent extras are read first because the log calls, the bank list request and the
        // click handler below all use consumer and domain.
        consumer = getActivity().getIntent().getExtras().getParcelable("parcelconsumer");
        domain = getActivity().getIntent().getStringExtra("domain");
        Log.d("con_id",consumer.getConsumer_id());
        Log.d("domain",domain);
        // Starts the bank list download at once, so the spinner can be filled while the user types
        // into the other fields.
        new GetBankIFSC(view).execute(domain);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field values are read at click time, so a code placed in index 3 by a spinner
                // selection is picked up, as is any manual edit made after it.
                String ben_mob=editTexts.get(0).getText().toString();
                String ben_name=editTexts.get(1).getText().toString();
                String ben_acc=editTexts.get(2).getText().toString();
                String ben_ifsc=editTexts.get(3).getText().toString();
                String link="https://"+domain+"/registerBeneficiaryAndroid?beneName="+ben_mob+
                        "&accountNumber="+ben_acc+"&beneIFSCCode="+ben_ifsc+"&beneMobileNumber="+ben_name+"&consumerId="+consumer.getConsumer_id();
                Log.d("link",link);
                // Shows the loader before starting the task; the loader is then passed into
                // RegisterBenificiary along with the activity and domain.
                impstransballoader.setVisibility(View.VISIBLE);
                // Arguments are positional: name, account, IFSC, mobile, consumer id, the account
                // number a second time, then the remitter mobile.
                new RegisterBenificiary(getActivity(),impstransballoader,domain).execute(ben_name,ben_acc,ben_ifsc,ben_mob,consumer.getConsumer_id(),ben_acc,consumer.getRemitter_mobile());
            }
        });

    }

    /**
     * Fetches bank names with their IFSC codes off the UI thread and, on completion, loads the
     * names into whichever spinner the platform level selects.
     */
    public class GetBankIFSC extends AsyncTask<String,Void,HashMap<String,String>>{
        View view;
        private SimpleListAdapter mSimpleListAdapter2;
        public GetBankIFSC(View view) {
            this.view=view;
        }

        @Override
        protected HashMap<String, String> doInBackground(String... strings) {
            String link="https://"+strings[0]+"/getBankDetailsIFSC";
            HashMap<String,String> hashMap=new HashMap<>();
            DocumentBuilderFactory documentBuilderFactory;
            DocumentBuilder documentBuilder;
            try {
                documentBuilderFactory=DocumentBuilderFactory.newInstance();
                // Keep the remote XML from pulling in external entities
                documentBuilderFactory.setExpandEntityReferences(false);
                try {
                    // Refuses any DOCTYPE; parsers that lack this feature throw here, and the
                    // inner catch lets parsing go ahead without it.
                    documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException unsupported) {
                    // feature not available on this parser
                }
                documentBuilder=documentBuilderFactory.newDocumentBuilder();
                Document document=documentBuilder.parse(new URL(link).openConnection().getInputStream());
                String bankname,bankifsc;
                // Each ITEM element is one bank; only the first BANKNAME and the first IFSCCODE
                // child of each are read.
                NodeList nodes=document.getElementsByTagName("ITEM");
                Element element;
                Log.e("nodes Length", String.valueOf(nodes.getLength()));
                for (int i = 0; i < nodes.getLength(); i++) {
                    element = (Element) nodes.item(i);

                    Element line1 = (Element) element.getElementsByTagName("BANKNAME").item(0);
                    bankname = AuthenticateBeneficiary.getCharacterDataFromElement(line1);
                    Log.e("bankname", bankname);
                    Element line2 = (Element) element.getElementsByTagName("IFSCCODE").item(0);
                    bankifsc = AuthenticateBeneficiary.getCharacterDataFromElement(line2);
                    Log.e("bankifsc", bankifsc);
                    // Keyed by bank name, so a repeated name keeps only the IFSC code of its last
                    // ITEM.
                    hashMap.put(bankname,bankifsc);
                }
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
            // Failures are only printed; the map comes back with whatever entries were added
            // before the failure, or empty if the request or parse failed at the start.
            return hashMap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(HashMap<String, String> stringStringHashMap) {
            super.onPostExecute(stringStringHashMap);
            ArrayList<String> bankname=new ArrayList<>();
            ArrayList<String> bankifsc=new ArrayList<>();
            // HashMap iteration order is unspecified, so the spinner shows banks in no set order;
            // the map itself is passed on for looking up the code of a chosen name.
            for(Map.Entry<String,String> bank:stringStringHashMap.entrySet()){
                bankname.add(bank.getKey());
                bankifsc.add(bank.getValue());

            }
            // Below API 21 the plain spinner is filled, otherwise the searchable one.
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                setSpinnerBankname(bankname,stringStringHashMap);
            }else {
                setSearchSpinnerBankname(bankname,stringStringHashMap);
            }

        }

        /**
         * Uses a standard ArrayAdapter over the names; selecting one looks up its code in the map
         * and writes it into the IFSC field.
         */
        private void setSpinnerBankname(ArrayList<String> bankname, final HashMap<String, String> stringStringHashMap) {

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, bankname);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_bankname.setAdapter(dataAdapter);
            spinner_bankname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The adapter holds the names, so the item at the chosen position is the
                        // map key for its IFSC code.
                        bank_name = parent.getItemAtPosition(position).toString();
                        Log.d("item", bank_name);
                        editTexts.get(3).setText(stringStringHashMap.get(bank_name));
                    } catch (ArrayIndexOutOfBoundsException ae){
                        ae.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }



                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        /**
         * Same lookup as the plain spinner, but the name comes from the SimpleListAdapter item at
         * the selected position.
         */
        private void setSearchSpinnerBankname(ArrayList<String> bankname, final HashMap<String, String> stringStringHashMap) {
            mSimpleListAdapter2 = new SimpleListAdapter(getActivity(), bankname);
            mbanknamespinner.setAdapter(mSimpleListAdapter2);
            mbanknamespinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(View view, int position, long id) {
                    bank=mSimpleListAdapter2.getItem(position).toString();
                    Log.d("bank",bank);
                    editTexts.get(3).setText(stringStringHashMap.get(bank));
                }

                @Override
                public void onNothingSelected() {

                }
            });
        }
    }
}
