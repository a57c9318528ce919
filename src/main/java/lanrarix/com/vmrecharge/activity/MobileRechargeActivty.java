/*
 * Drives a phone-recharge form. It takes a mobile number and a count value from the starting
 * Intent, lets the user fill the number from a contact, load an operator list over the network,
 * pick an operator and enter an amount, and then starts MobileRecharge with those values. Tapping
 * the operator field or either radio button calls getOperator, which fetches XML on the shared
 * Volley queue. convertStringToDocument parses that XML with XMLHandler, which fills
 * serviceProviders and operatorCodes, and the two lists are paired into Operator objects for the
 * list adapter. The fields service_provider, operator_code, count, mobile and amount are shared
 * state that the continue button reads when it is tapped.
 */
package lanrarix.com.vmrecharge.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import lanrarix.com.vmrecharge.datasource.AppControllerVolley;
import lanrarix.com.vmrecharge.datasource.Operator;

/**
 * Acts as its own click listener only for the two radio buttons; onClick casts the clicked view to
 * RadioButton, so registering it on any other view type would throw ClassCastException.
 */
public class MobileRechargeActivty extends AppCompatActivity implements View.OnClickListener {
    /**
     * serviceProviders collects SERVICEPROVIDER texts and operatorCodes collects OPERATORCODE
     * texts, both in document order. convertStringToDocument pairs them by index, so the nth entry
     * of one belongs with the nth entry of the other.
     */
    ArrayList<String> serviceProviders = new ArrayList<>();
    ArrayList<String> operatorCodes = new ArrayList<>();
    /**
     * A list with one ListView; index 0 is the operator list filled in getOperator.
     */
    @BindViews(R.id.listoperators)
    List<ListView> listViews;
    @BindView(R.id.continuerecharge)
    Button button;
    /**
     * The list order follows the ids: 0 mobile number, 1 operator, 2 amount, 3 recamount. The code
     * reaches each field by these indexes, so reordering the ids changes which field each handler
     * touches.
     */
    @BindViews({R.id.mobilenumber, R.id.operator, R.id.amount,R.id.recamount})
    List<EditText> editTexts;
    @BindView(R.id.contactpicker)ImageView contactpicker;
    /**
     * Request code passed to startActivityForResult for the contact picker and matched in
     * onActivityResult.
     */
    private static final int CONTACT_PICKER_RESULT = 1;
    /**
     * Index 0 is the operator list panel and index 1 is the amount details panel.
     */
    @BindViews({R.id.operatorlayout, R.id.amountdetails})List<LinearLayout> listlinearLayout;
    @BindView(R.id.app_bar)
    Toolbar toolbar;
    @BindView(R.id.loaderrecharge)
     AVLoadingIndicatorView avLoadingIndicatorView;
  /**
   * Created only by the operator field's click handler, so it may still be null when a radio
   * button starts a fetch.
   */
  private   ProgressDialog dialog;

   /**
    * Index 0 is the main form, which is hidden while the operator list or the amount panel is
    * shown.
    */
   @BindViews(R.id.rechargelayout) List<RelativeLayout> relativeLayout;
   @BindView(R.id.imageclosewindow) ImageView imageView;
    private Animation slide_up,slide_down;

   /**
    * Index 0 is radioprepaid and index 1 is radiopostapid; onCreate picks between them from count.
    */
   @BindViews({R.id.radioprepaid,R.id.radiopostapid}) List<RadioButton> radioButtons;
   /**
    * Index 0 textdesc, 1 texttopup (used as the recharge label), 2 validity, 3 texttalktime; the
    * amount watcher shows and hides them by these indexes.
    */
   @BindViews({R.id.textdesc,R.id.texttopup,R.id.validity,R.id.texttalktime})List<TextView> textViews;

    @BindView(R.id.radiogroup)
      RadioGroup radioGroup;

    private OperatorListAdapter adapter;
    private ArrayList<Operator> operatorArrayList;
    /**
     * mobile and count come from the Intent. count is also changed by the radio buttons and goes
     * into both the request link and the outgoing Bundle. number holds the last number taken from
     * a contact.
     */
    private String mobile,count,number;
    /**
     * Stays null until an item in the operator list is clicked.
     */
    private String service_provider;
    private String operator_code;
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge_activty);
        // Must run after setContentView, because the bindings look up views in the inflated
        // layout; before it every bound field is null.
        ButterKnife.bind(this);
        toolbar.setTitle("Mobile");
        toolbar.setTitleTextColor(Color.BLACK);
        mobile = getIntent().getStringExtra("mobile");
        count=getIntent().getStringExtra("count");

        // A count of "4" checks radiopostapid and any other value checks radioprepaid. setChecked
        // does not fire an OnClickListener, so this alone starts no operator request.
        if(count.equals("4")){
            radioButtons.get(1).setChecked(true);
        }else {
            radioButtons.get(0).setChecked(true);}

            // Both buttons route to this activity's onClick, which loads the operators for the
            // tapped type.
            radioButtons.get(0).setOnClickListener(this);

             radioButtons.get(1).setOnClickListener(this);




       Log.d("flag",String.valueOf(count));

        // If any step of the wiring below throws, the stack trace is printed and the remaining
        // listeners are not attached.
        try {
            editTexts.get(0).setText(mobile);
            contactpicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ACTION_PICK on the contacts table returns a contact URI; onActivityResult
                    // reads the contact id from its last path segment.
                    Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);

                }
            });
            // Both animations are loaded once here and reused for the operator panel, the amount
            // panel and the close image.
            slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                     R.anim.slide_down);

            slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_up);





            editTexts.get(1).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        // The link carries the current count, so a count of "1" ends the query
                        // with Type=1.
                        final String link = "https://api.topup-host.example/GetAllOperator?Type=" + count;
                        Log.d("link",link);
                        // The dialog cannot be cancelled and stays up until getOperator's success
                        // or error listener dismisses it.
                        dialog = new ProgressDialog(MobileRechargeActivty.this);
                        dialog.setTitle("loading..");dialog.setCancelable(false);
                        dialog.show();
                        getOperator(link);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });

            // Tapping the amount field hides the main form and slides in the amount details panel
            // along with the close image.
            editTexts.get(2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                             relativeLayout.get(0).setVisibility(View.GONE);
                            listlinearLayout.get(1).startAnimation(slide_up);
                            listlinearLayout.get(1).setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);

                            imageView.setAnimation(slide_up);





                }
            });

            // Watches the recamount field; the recharge label, the detail texts and the continue
            // button follow its content on every change.
            editTexts.get(3).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                       Log.d("len", String.valueOf(s.toString().trim().length()));
                    // Any text with a non-blank character shows the label and the continue button.
                    // Empty or whitespace-only text goes to the else branch, which hides them
                    // together with the detail texts.
                    if (s.toString().trim().length() >= 1) {
                        editTexts.get(3).requestFocus();
                        textViews.get(1).setVisibility(View.VISIBLE);
                        button.setVisibility(View.VISIBLE);
                        // Only the exact, untrimmed strings "10", "20", "50" and "100" show the
                        // description, validity and talk time views. For "20" the description
                        // becomes "In ₹20 you get " and talk time is cleared; " 20" with a leading
                        // space falls through to the last branch.
                        if (s.toString().equals("10")) {
                            textViews.get(0).setVisibility(View.VISIBLE);
                            textViews.get(2).setVisibility(View.VISIBLE);
                            textViews.get(3).setVisibility(View.VISIBLE);
                            textViews.get(1).setText("Recharge");
                            textViews.get(0).setText("In ₹" + s.toString() + " you get ");
                            textViews.get(3).setText("");


                        } else if (s.toString().equals("20")) {
                            textViews.get(0).setVisibility(View.VISIBLE);
                            textViews.get(2).setVisibility(View.VISIBLE);
                            textViews.get(3).setVisibility(View.VISIBLE);
                            textViews.get(1).setText("Recharge");
                            textViews.get(0).setText("In ₹" + s.toString() + " you get ");
                            textViews.get(3).setText("");
                        } else if (s.toString().equals("50")) {
                            textViews.get(0).setVisibility(View.VISIBLE);
                            textViews.get(2).setVisibility(View.VISIBLE);
                            textViews.get(3).setVisibility(View.VISIBLE);
                            textViews.get(1).setText("Recharge");
                            textViews.get(0).setText("In ₹" + s.toString() + " you get ");
                            textViews.get(3).setText("");
                        } else if (s.toString().equals("100")) {
                            textViews.get(0).setVisibility(View.VISIBLE);
                            textViews.get(2).setVisibility(View.VISIBLE);
                            textViews.get(3).setVisibility(View.VISIBLE);
                            textViews.get(1).setText("Recharge");
                            textViews.get(0).setText("In ₹" + s.toString() + " you get ");
                            textViews.get(3).setText("");
                        }

                        else {
                            textViews.get(0).setVisibility(View.GONE);
                            textViews.get(2).setVisibility(View.GONE);
                            textViews.get(3).setVisibility(View.GONE);
                            textViews.get(1).setText("Recharge with Rs. " + s.toString());

                        }

                    } else {
                        textViews.get(0).setVisibility(View.GONE);
                        textViews.get(2).setVisibility(View.GONE);
                        textViews.get(3).setVisibility(View.GONE);
                        textViews.get(1).setVisibility(View.GONE);
                        button.setVisibility(View.GONE);

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when the button is tapped, so it is the latest text in the recamount
                    // field.
                    amount=editTexts.get(3).getText().toString();
                    Log.d("mob",mobile);
                    Log.d("flag",count);
                    Log.d("sp",service_provider);
                    Log.d("oc",operator_code);
                    Log.d("amt",amount);
                    // The values travel inside a nested Bundle under the extra key "bundle" rather
                    // than as direct extras, using the keys "mobile", "count", "sp", "oc" and
                    // "amount".
                    Intent intent=new Intent(MobileRechargeActivty.this,MobileRecharge.class);
                    Bundle bundle=new Bundle();
                    // mobile is the value taken from the Intent in onCreate; a number filled in
                    // from a contact is kept in number and in the first field, not in mobile.
                    bundle.putString("mobile",mobile);
                    bundle.putString("count",count);
                    bundle.putString("sp",service_provider);
                    bundle.putString("oc",operator_code);
                    bundle.putString("amount",amount);
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                   // Called right after startActivity so the pushed-left animations apply to this
                   // transition.
                   overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Queues a GET for the operator XML on the shared Volley queue under the tag "string_req". On
     * success the list replaces the form, and picking an item fills in service_provider and
     * operator_code. An error closes the progress dialog and is logged.
     */
    public void getOperator(String link)
        {
                // The tag is passed with the request to addToRequestQueue.
                String tag_string_req = "string_req";
                // Volley delivers both listeners on the main thread, so the callbacks below can
                // change views directly.
                StringRequest strReq = new StringRequest(Request.Method.GET,
                        link, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("response",response);
                        // the prepaid and postpaid buttons load operators without a progress dialog
                        if (dialog != null) dialog.dismiss();
                        // Replaces the operators field on every response. The item listener
                        // indexes this same list, so list positions line up with the adapter built
                        // from it.
                        operators= convertStringToDocument(response);
                        adapter=new OperatorListAdapter(MobileRechargeActivty.this,operators,count);
                        listViews.get(0).setAdapter(adapter);
                        relativeLayout.get(0).setVisibility(View.GONE);
                        listlinearLayout.get(0).startAnimation(slide_up);
                        listlinearLayout.get(0).setVisibility(View.VISIBLE);
                        toolbar.setTitle("Operators");

                        // Each response sets a new item listener, which replaces the one from any
                        // earlier fetch.
                        listViews.get(0).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                try {

                                    listlinearLayout.get(0).setVisibility(View.GONE);
                                    toolbar.setTitle("Mobile");
                                    // position indexes operators directly, so it relies on the
                                    // adapter showing the list in its original order.
                                    service_provider=operators.get(position).getService_provider();
                                    editTexts.get(1).setText(service_provider);
                                    // The amount field is enabled once an operator has been
                                    // chosen.
                                    editTexts.get(2).setEnabled(true);
                                    operator_code=operators.get(position).getOperator_code();
                                    Log.d("sp",service_provider);
                                    Log.d("oc",operator_code);
                                    relativeLayout.get(0).setVisibility(View.VISIBLE);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialog != null) dialog.dismiss();
                        VolleyLog.d("error", "Error: " + error.getMessage());
                    }
                });

                // Only queues the request and returns at once; the listeners above run later, when
                // the response or error arrives.
                AppControllerVolley.getInstance().addToRequestQueue(strReq, tag_string_req);
            }

    /**
     * Holds the last parsed operator list; it is null until the first successful response.
     */
    private ArrayList<Operator> operators;

    /**
     * Turns the XML response into Operator objects by running XMLHandler over it and then pairing
     * the two lists it fills.
     */
    private ArrayList<Operator> convertStringToDocument(final String result) {
        ArrayList<Operator> oplist = new ArrayList<>();
        // Both lists are cleared first because the handler only appends; without this a second
        // fetch would add its entries after the first fetch's ones.
        serviceProviders.clear();
        operatorCodes.clear();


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
        // A new handler for each parse, so its open flags and text buffers start fresh.
        XMLHandler handler = new XMLHandler();
        xmlReader.setContentHandler(handler);
        // the response comes from the network, so external entities are not resolved
        try {
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // The parse reads from the in-memory string, and the handler callbacks run during parse,
        // so both lists are complete once parse returns.
        InputSource is = new InputSource(new StringReader(result));
        is.setEncoding("UTF-8");
        try {
            try {
                xmlReader.parse(is);


                Log.d("size->", String.valueOf(serviceProviders.size()));
                Log.d("size->", String.valueOf(operatorCodes.size()));



                // i walks operatorCodes in step with the loop over serviceProviders.
                int i=0;
                // Pairs by position: two SERVICEPROVIDER texts and two OPERATORCODE texts give two
                // operators. If operatorCodes is shorter, operatorCodes.get throws, the exception is
                // caught below, and only the operators built so far are returned.
                for (String st: serviceProviders
                     ) {
                    Operator operator = new Operator();
                    operator.setService_provider(st);
                    operator.setOperator_code(operatorCodes.get(i));
                    i=i+1;
                    oplist.add(operator);


                          }


                Log.d("sizenew-->",String.valueOf(oplist.size()));

                  } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Returning from finally discards any exception thrown in the try, so the caller
            // always gets a list, empty if parsing failed before any operator was built.
            return oplist;
        }
    }

    /**
     * SAX handler that appends the text inside SERVICEPROVIDER elements to serviceProviders and the
     * text inside OPERATORCODE elements to operatorCodes. Each flag is true only while its element
     * is open, and elements are matched by localName.
     */
    class XMLHandler extends DefaultHandler{
        /**
         * Each flag is true only between the start and end of its element; characters checks them
         * to decide which buffer gets the text.
         */
        boolean SERVICEPROVIDER=false;
        boolean OPERATORCODE=false;
        /**
         * Text buffers for the element being read; startElement resets each to "" so the appended
         * text is not preceded by "null".
         */
        private String s_p;
        private String o_c;
        int x=1;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);

            // The element name is compared exactly and is case-sensitive; any other element
            // changes neither flag.
            if(localName.equals("SERVICEPROVIDER")){
                SERVICEPROVIDER=true;
                s_p="";

            }
            else if(localName.equals("OPERATORCODE")){
                OPERATORCODE=true;
                o_c="";
            }

        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            // the parser may hand an element's text over in several pieces
            if (SERVICEPROVIDER) {
                // If the parser delivers "AB" and then "CD" for one element, the stored text is
                // "ABCD".
                s_p += new String(ch, start, length);


            }
            else if (OPERATORCODE) {
                o_c += new String(ch, start, length);



            }

        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            if (localName.equals("SERVICEPROVIDER")) {
                SERVICEPROVIDER=false;
                // The text is added when the element closes, so an element with no text still adds
                // "" and keeps its place in the pairing.
                serviceProviders.add(s_p);


            }
            else if(localName.equals("OPERATORCODE")){
                OPERATORCODE=false;
                operatorCodes.add(o_c);
            }



        }
    }
    /**
     * Handles only the contact picker result. It gathers the picked contact's phone numbers, fills
     * the mobile field directly when there is one, and shows a chooser when there are several.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        switch (reqCode) {
            case (CONTACT_PICKER_RESULT):
                if (resultCode == RESULT_OK) {
                    Cursor cursor = null;
                    String phoneNumber = "";
                    List<String> allNumbers = new ArrayList<String>();
                    int phoneIdx = 0;
                    try {
                        // Any exception in this block, such as null data, ends number collection;
                        // the empty catch drops it and the finally block still runs with whatever
                        // numbers were read.
                        Uri result = data.getData();
                        String id = result.getLastPathSegment();
                        // Queries the phone rows whose CONTACT_ID equals the picked contact's id,
                        // with all columns and default order.
                        cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
                        // Phone.DATA holds the phone number text of each row.
                        phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA);
                        if (cursor.moveToFirst()) {
                            // Walks every row from the first, adding each number to allNumbers in
                            // cursor order; phoneNumber ends as the last one read.
                            while (cursor.isAfterLast() == false) {
                                phoneNumber = cursor.getString(phoneIdx);
                                phoneNumber = phoneNumber.replace("\\s", "");
                                allNumbers.add(phoneNumber);
                                cursor.moveToNext();
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        // The cursor is closed here whether the query worked or not; the number
                        // handling below lives in finally, so it runs in both cases.
                        if (cursor != null) {
                            cursor.close();
                        }


                        // Copied into a final array so the dialog's click listener can read the
                        // chosen entry.
                        final CharSequence[] items = allNumbers.toArray(new String[allNumbers.size()]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Choose a number");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {


                                String selectedNumber = items[item].toString();
                                // Hyphens and then whitespace are removed, so "98-76 54" becomes
                                // "987654".
                                selectedNumber = selectedNumber.replace("-", "");


                                number = selectedNumber.replaceAll("\\s", "");
                                editTexts.get(0).setText(number);
                            }
                        });
                        AlertDialog alert = builder.create();
                        // With two or more numbers the chooser is shown. With one or none,
                        // phoneNumber is cleaned and used directly; with none it is "", so the
                        // field is set to empty.
                        if(allNumbers.size() > 1) {
                            alert.show();
                        } else {
                            String selectedNumber = phoneNumber;

                            selectedNumber = selectedNumber.replace("-", "");
                            number = selectedNumber.replaceAll("\\s", "");
                            editTexts.get(0).setText(number);
                        }




                        // An empty phoneNumber means no row was read, and the toast tells the user
                        // no number was found.
                        if (phoneNumber.length() == 0) {
                            Toast.makeText(this, "no number found", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The cast relies on this listener being set only on the two radio buttons.
        boolean checked = ((RadioButton) v).isChecked();
        switch(v.getId()) {
            case R.id.radioprepaid:
                if (checked){
                    // count is changed before the request, so the adapter built in onResponse and
                    // the Bundle sent on continue both carry the new type.
                    count="1";
                    String link="https://api.topup-host.example/GetAllOperator?Type=1";
                    getOperator(link);
                }
                  break;
            case R.id.radiopostapid:
                if (checked){
                    count="4";
                    String link="https://api.topup-host.example/GetAllOperator?Type=4";
                    getOperator(link);
                }
                  break;
        }
    }
}
