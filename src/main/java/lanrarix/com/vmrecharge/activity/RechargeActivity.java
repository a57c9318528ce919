/*
 * Collects a DTH or data card recharge request and passes it to MobileRecharge. The intent's count
 * picks the title and input hint, and is sent as the operator type when the operator field is
 * tapped, which starts a Volley GET. XMLHandler parses the XML reply into paired name and code
 * lists, which become Operator objects shown in a list that temporarily replaces the form. Picking
 * an entry stores its provider and code, text watchers keep number and amount current, and the
 * button bundles these four values with count.
 */
package lanrarix.com.vmrecharge.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.adapter.OperatorListAdapter;
import lanrarix.com.vmrecharge.database.DataBaseHelper;
import lanrarix.com.vmrecharge.datasource.AppControllerVolley;
import lanrarix.com.vmrecharge.datasource.AsyncTasks;
import lanrarix.com.vmrecharge.datasource.Operator;
import lanrarix.com.vmrecharge.datasource.SessionManager;

public class RechargeActivity extends AppCompatActivity {

    @BindView(R.id.app_bar)
    Toolbar toolbar;

    /**
     * Index 0 is the form layout and index 1 is the operator list layout; getOperator and the item
     * click swap their visibility.
     */
    @BindViews({R.id.lineardthrecharge, R.id.operatordthlayout})
    List<LinearLayout> listlinearLayout;

    /**
     * Index 0 is the operator field, 1 the number and 2 the amount.
     */
    @BindViews({R.id.operatordth, R.id.number, R.id.amount})
    List<EditText> editTexts;

    @BindView(R.id.listdthoperators)
    ListView listview;

    @BindView(R.id.loaderdthrecharge)
    AVLoadingIndicatorView avLoadingIndicatorView;

    @BindView(R.id.textbalance)
    TextView textview;

    @BindView(R.id.btnrecharge)
    Button button;

    @BindView(R.id.textinputnumberlayout)
    TextInputLayout textInputLayout;

    private Animation slide_down;
    private Animation slide_up;
    private OperatorListAdapter adapter;
    private String count;
    private DataBaseHelper myDbHelper;
    private ArrayList<Operator> operators;
    /**
     * XMLHandler fills these during a parse and convertStringToDocument reads them back; the two
     * lists are paired by position.
     */
    ArrayList<String> serviceProviders = new ArrayList<>();
    ArrayList<String> operatorCodes = new ArrayList<>();
    private ArrayList<Operator> list;
    private String service_provider;
    private String operator_code;
    private String amount;
    private String number;
    private String balance;
    private int listsize2;
    private int listsize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        try {

            count = getIntent().getStringExtra("count");

            // A count other than "2" or "3" leaves the title and hint unchanged and listsize at 0.
            // A null count throws here, and the outer catch then skips every listener set up
            // below.
            switch (count) {

                case "2": {
                    toolbar.setTitle("DTH");
                    toolbar.setTitleTextColor(Color.BLACK);
                    listsize = 6;
                    textInputLayout.setHint("Viewing Card Number");
                }
                break;

                case "3": {
                    toolbar.setTitle("Data Card");
                    toolbar.setTitleTextColor(Color.BLACK);
                    listsize = 9;
                    textInputLayout.setHint("Consumer Number");
                }
                break;


            }

            slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

            // Each tap sends a new request, so the operator list is fetched again rather than
            // reused.
            editTexts.get(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = "https://web.vmrecharge.com/GetAllOperator?Type=" + count;
                    Log.d("link", link);

                    avLoadingIndicatorView.setVisibility(View.VISIBLE);
                    getOperator(link);

                }
            });

            editTexts.get(1).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps number equal to the field's full text after each edit; it stays null
                    // until the first edit.
                    number = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            editTexts.get(2).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    amount = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            SessionManager sessionManager = new SessionManager(getApplicationContext());
            HashMap<String, String> map = sessionManager.getUserDetails();

            AsyncTasks asyncTasks = new AsyncTasks(this, avLoadingIndicatorView);
            // The returned value is shown as it is; string concatenation prints a null balance as
            // "null".
            balance = asyncTasks.getUserBalance(map.get("userid"));

            textview.setText("Available Balance: \u20B9" + balance);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("sp", String.valueOf(service_provider));
                    Log.d("oc", String.valueOf(operator_code));
                    Log.d("number", String.valueOf(number));
                    Log.d("amount", String.valueOf(amount));

                    // service_provider, operator_code, number and amount are sent as they stand,
                    // so any that was never set goes as null.
                    Intent intent = new Intent(RechargeActivity.this, MobileRecharge.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", number);
                    bundle.putString("count", count);
                    bundle.putString("sp", service_provider);
                    bundle.putString("oc", operator_code);
                    bundle.putString("amount", amount);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getOperator(String url) {

        String tag_string_req = "string_req";

        // Volley delivers these callbacks on the main thread, so they can change views directly.
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override

            public void onResponse(String response) {
                Log.d("response", response);
                operators = convertStringToDocument(response);
                avLoadingIndicatorView.setVisibility(View.INVISIBLE);
                // The form is hidden and the list slides in; the item click below reverses this.
                listlinearLayout.get(0).setVisibility(View.GONE);
                listlinearLayout.get(1).startAnimation(slide_up);
                listlinearLayout.get(1).setVisibility(View.VISIBLE);


                adapter = new OperatorListAdapter(RechargeActivity.this, operators, count);
                listview.setAdapter(adapter);
                // position indexes operators, the same list the adapter was built from, so the
                // chosen provider and code come from one entry.
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            listlinearLayout.get(0).setVisibility(View.VISIBLE);
                            service_provider = operators.get(position).getService_provider();
                            editTexts.get(0).setText(service_provider);
                            operator_code = operators.get(position).getOperator_code();
                            Log.d("sp", service_provider);
                            Log.d("oc", operator_code);
                            listlinearLayout.get(1).setVisibility(View.GONE);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logs the error; no view is changed here.
                VolleyLog.d("error", "Error: " + error.getMessage());

            }
        });
        // Queued on the shared queue from AppControllerVolley under the tag "string_req".
        AppControllerVolley.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Parses the reply into Operators, one per SERVICEPROVIDER element, each paired with the
     * OPERATORCODE at the same position. For providers A and B with codes 1 and 2, the result is
     * A/1 followed by B/2.
     */
    private ArrayList<Operator> convertStringToDocument(String s) {

        ArrayList<Operator> oplist = new ArrayList<>();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // the handler matches localName, which only a namespace-aware parser fills in
        factory.setNamespaceAware(true);
        SAXParser sp = null;

        try {
            sp = factory.newSAXParser();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        XMLReader xmlReader = null;
        try {
            xmlReader = sp.getXMLReader();

        } catch (SAXException e) {
            e.printStackTrace();
        }
        XMLHandler handler = new XMLHandler();
        xmlReader.setContentHandler(handler);

        InputSource is = new InputSource(new StringReader(s));
        is.setEncoding("UTF-8");

        // results of an earlier request must not be listed again
        serviceProviders.clear();
        operatorCodes.clear();

        try {

            xmlReader.parse(is);

            Log.d("size->", String.valueOf(serviceProviders.size()));
            Log.d("size->", String.valueOf(operatorCodes.size()));
            int index = 0;
            // Pairing is by index only. If there are fewer codes than providers, operatorCodes.get
            // throws, the generic catch takes the exception, and finally still returns the
            // Operators built so far.
            for (String st : serviceProviders) {

                Operator operator = new Operator();
                operator.setService_provider(st);

                operator.setOperator_code(operatorCodes.get(index));

                index++;

                oplist.add(operator);

            }

            Log.d("sizenew-->", String.valueOf(oplist.size()));

        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Returns oplist even after a failed parse, so the caller gets an empty or partial
            // list, never null.
            return oplist;
        }


    }

    /**
     * Tracks which of the two elements is open and collects its text while that flag is set. At
     * the element's end, it adds the finished string to the activity's matching list.
     */
    class XMLHandler extends DefaultHandler {

        boolean SERVICEPROVIDER = false;
        boolean OPERATORCODE = false;
        private String s_p;
        private String o_c;

        int x = 1;


        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);

            if (localName.equals("SERVICEPROVIDER")) {
                SERVICEPROVIDER = true;
                // Reset at each start tag so text from the previous element is not carried over;
                // text arriving in two pieces such as "A" and "B" ends up as "AB".
                s_p = "";
            } else if (localName.equals("OPERATORCODE")) {
                OPERATORCODE = true;
                o_c = "";
            }

        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);

            // the parser may hand an element's text over in several pieces
            if (SERVICEPROVIDER) {
                s_p += new String(ch, start, length);
            } else if (OPERATORCODE) {
                o_c += new String(ch, start, length);

            }

        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            // Text outside these two elements is dropped, because neither flag is set while it
            // arrives.
            if (localName.equals("SERVICEPROVIDER")) {
                SERVICEPROVIDER = false;
                serviceProviders.add(s_p);
            } else if (localName.equals("OPERATORCODE")) {
                OPERATORCODE = false;
                operatorCodes.add(o_c);
            }

        }

    }
}
