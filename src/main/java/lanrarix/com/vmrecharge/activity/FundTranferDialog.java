/*
 * Shows a dialog that asks for an amount to transfer to another user, who is identified by the
 * name and username given to the constructor. Typing in the amount field enables or disables the
 * send button and records the text. A click builds a GET URL from the session's stored user id and
 * password, the amount and the target username, then hands that URL to the background task. The
 * task fetches and parses the XML reply off the UI thread and collects the RESPONSE texts. Back on
 * the UI thread it checks the first entry: "SUCCESS" finishes the host activity and opens
 * UserActivity, and anything else shows a failure toast.
 */
package lanrarix.com.vmrecharge.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltabex.ImpsOps.AuthenticateBeneficiary;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.datasource.SessionManager;

public class FundTranferDialog  extends Dialog  {
    Activity activity;
    String  username,name;
    /**
     * Holds the last non-blank text typed into editamt. It stays null until the first such input,
     * and clearing the field keeps the old value while only the button is disabled.
     */
    private String amount;
    @BindView(R.id.btnadd)
    Button btn;
    @BindView(R.id.editamt)
    EditText editamt;
    @BindView(R.id.textdetails)
    TextView textdetails;

    /**
     * The activity is kept because the progress dialog, the toasts and the activity switch after
     * success all need it, not only the dialog's own context.
     */
    public FundTranferDialog(Activity a, String name, String username) {
        super(a);
        this.activity = a;
        this.username = username;
        this.name = name;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogfundtransfer);
        ButterKnife.bind(this);
        textdetails.setText("Transfer Fund to "+name +"with Username "+ username);
        editamt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Whitespace-only input counts as empty. Otherwise the untrimmed text is stored,
                // so typing " 50" keeps the leading space in amount.
                if (charSequence.toString().trim().length() > 0) {
                    amount = charSequence.toString();
                    btn.setEnabled(true);

                } else {
                    btn.setEnabled(false);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    SessionManager session1 = new SessionManager(activity.getApplicationContext());
                    HashMap<String, String> userDetails = session1.getUserDetails();
                // Only uid and pass pass through Uri.encode; amount and the target username are
                // appended as they stand.
                String link = "https://web.topup-portal.example/balTranMobileApps?uid="+ Uri.encode(userDetails.get("userid"))+"&pass="+Uri.encode(userDetails.get("pass"))+"&amnt="+amount+"&touid="+username;
                // A fresh task is created on each click because an AsyncTask instance can be
                // executed only once.
                new FundTransfer().execute(link);
            }
        });

    }


    /**
     * Runs the transfer request on a worker thread. The result list gets one entry for each
     * BALANCETRANSFER element in the reply.
     */
    private class FundTransfer extends AsyncTask<String , Void, ArrayList<String>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown before the request starts, and the first step of
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("just a sec.....");
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(ArrayList<String> v) {
            super.onPostExecute(v);
            progressDialog.dismiss();
            try {
                // Whitespace is stripped and case is ignored, so "Success\n" counts as success. An
                // empty list makes get(0) throw, and the catch below reports that as a failed
                // transfer.
                if (v.get(0).replaceAll("\\s","").equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(activity, "Fund Transfer Successfully", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, UserActivity.class);
                    // CLEAR_TOP brings an existing UserActivity forward and closes the activities
                    // above it. The "count" extra of "2" is handed to that screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("count","2");
                    activity.finish();
                    activity.startActivity(intent);
                }
                else  {
                    Toast.makeText(activity, "Fund Transfer Not Successfully", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e) {
                Toast.makeText(activity, "Fund Transfer Not Successfully", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }


        @Override
        protected ArrayList<String> doInBackground(String... link) {
            ArrayList<String> list = new ArrayList<>();
            // Any exception is caught and logged, and whatever was collected before it is
            // returned, possibly an empty list.
            try {
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    URLConnection con = new URL(link[0]).openConnection();
                    InputStream is = con.getInputStream();
                    Document doc = db.parse(is);
                    NodeList nodeList = doc.getElementsByTagName("BALANCETRANSFER");
                    Log.e("nodes Length", String.valueOf(nodeList.getLength()));
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element node = (Element) nodeList.item(i);
                        // Only the first RESPONSE child of each BALANCETRANSFER element is read.
                        Element fname = (Element) node.getElementsByTagName("RESPONSE").item(0);
                        String response = AuthenticateBeneficiary.getCharacterDataFromElement(fname);
                        list.add(response);
                        Log.d("res", AuthenticateBeneficiary.getCharacterDataFromElement(fname));
                    }
                } catch (MalformedURLException mu) {
                    mu.printStackTrace();
                } catch (IOException io) {
                    io.printStackTrace();
                } catch (ParserConfigurationException pes) {
                    pes.printStackTrace();
                } catch (SAXException se) {
                    se.printStackTrace();
                } catch (Exception ne) {
                    ne.printStackTrace();
                }
            } finally {
            }
            return  list;
        }
    }

}
