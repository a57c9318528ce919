/*
 * Confirms a bundled IMPS payment to a beneficiary. It shows a summary of the amount and the
 * beneficiary's account, takes an iPIN of at least eight characters, and sends the payment details
 * with the stored username and password to submitBundledPaymentDetailsAndroid through
 * BundledPayment. ButterKnife binds the views in onCreate, and only after that do resetPin and
 * submitPayment attach their click listeners. A reset link calls resetIpinAndroid on a background
 * task and shows the MESSAGE from the XML reply as a toast.
 */
package com.beltabex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.beltabex.ImpsOps.AuthenticateBeneficiary;
import com.beltabex.ImpsOps.BundledPayment;
import com.beltabex.R;
import com.beltabex.bean.Benificiary;
import com.beltabex.bean.Consumer;
import com.beltabex.extra.ImpsSession;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PaymentDialog extends Dialog {

    private final String domain;
    Consumer consumer;
    Benificiary benificiary;
    /**
     * The session's user details, read once in onCreate. Its "userid" and "pass" entries go into
     * the payment URL.
     */
    private HashMap<String, String> hashMap;
    /**
     * Addressed by position in this annotation's order: 0 is the summary text, 1 the reset link, 2
     * where the PIN error is written, and 3 the submit button.
     */
    @BindViews({R.id.msg_beneficiary, R.id.bt_reset, R.id.bt_src_msg, R.id.bt_pass})
    List<TextView> textViews;
    Activity activity;
    private String accname;
    @BindView(R.id.et_ipin)
    EditText pineditext;
    /**
     * Copied from the two beans in onCreate. narration is later replaced by its URL-encoded form
     * when the user submits.
     */
    private String ben_acc_no, ben_id, ben_ifsc, ben_name, ben_mob, con_id, amount, narration, ben_acc_name, ben_bank_name, mes;
    private ProgressDialog progressDialog;
    @BindView(R.id.av_loading_indicator_view)
    AVLoadingIndicatorView avLoadingIndicatorView;

    private ImpsSession sessionManager;
    private StringBuilder stringBuilder;
    private TextView resetipin;
    ImageView topimg;
    private ProgressDialog progressDialog2;

    public PaymentDialog(Activity activity, Consumer consumer, Benificiary benificiary, final String domain) {
        super(activity);
        this.activity = activity;
        this.domain = domain;
        this.consumer = consumer;
        this.benificiary = benificiary;

    }

    public void hideSoftKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_confirm_page);
        // Must follow setContentView, because it finds the annotated views in the inflated layout.
        // Before this call those fields are null.
        ButterKnife.bind(this);

        sessionManager = new ImpsSession(activity.getApplicationContext());
        hashMap = sessionManager.getUserDetails();
        stringBuilder = new StringBuilder();
        pineditext.requestFocus();
        Log.d("con_id", consumer.getConsumer_id());
        Log.d("ben_id", benificiary.getBenificiary_id());
        Log.d("ben_accname", benificiary.getAccount_name());
        Log.d("ben_ifsc", benificiary.getIfsc_code());
        Log.d("ben_mobile", benificiary.getMobile());
        Log.d("amount", consumer.getAmt());
        Log.d("narr", consumer.getNarr());
        Log.d("ben_anme", benificiary.getName());
        con_id = consumer.getConsumer_id();
        ben_id = benificiary.getBenificiary_id();

        ben_bank_name = benificiary.getBank_name();
        ben_acc_no = benificiary.getAcc_no();
        ben_ifsc = benificiary.getIfsc_code();
        ben_name = benificiary.getName();
        ben_mob = benificiary.getMobile();
        ben_acc_name = benificiary.getAccount_name();
        amount = consumer.getAmt();
        narration = consumer.getNarr();
        // For amount "500", the summary reads "500 Will be Payed to the Beneficiary Account ..."
        // followed by the account name, number, bank and IFSC code.
        textViews.get(0).setText(amount + " Will be Payed to the Beneficiary Account " + ben_acc_name + " with Account no " + ben_acc_no + " of Bank " + ben_bank_name + " with ifsc code " + ben_ifsc);
        Log.d("otp", stringBuilder.toString());
        resetPin(consumer.getConsumer_id());
        submitPayment(textViews.get(3));
    }


    /**
     * Only attaches the listener. Validation, URL building and the request all happen on each
     * click.
     */
    private void submitPayment(TextView textview) {
        textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rejects PIN text shorter than 8 characters, so 7 characters shows the error. No
                // upper bound or digit check is made here.
                if (pineditext.getText().toString().length() < 8) {
                    textViews.get(2).setText("Error! Need to enter pin of 8 digits");
                } else {
                    // The indicator is made visible here and also handed to BundledPayment along
                    // with the beans and domain.
                    avLoadingIndicatorView.setVisibility(View.VISIBLE);
                    try {
                        // UTF-8 encoding turns a space into "+". UTF-8 is always supported on the
                        // JVM, so the catch branch is not reached in practice.
                        accname = URLEncoder.encode(ben_acc_name, "UTF-8");
                        // Encodes afresh from consumer.getNarr() on every click, so repeated
                        // submits never encode the narration twice.
                        narration = URLEncoder.encode(consumer.getNarr(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The user id and password are escaped with Uri.encode, while the amount and
                    // iPIN are appended exactly as they are.
                    String link = "https://" + domain + "/submitBundledPaymentDetailsAndroid?consumerId=" + con_id + "&beneficiaryId=" + ben_id +
                            "&transactionAmount=" + amount + "&tNarration=" + narration + "&beneAccName=" + accname + "&ipin=" + pineditext.getText() + "&username=" + Uri.encode(hashMap.get("userid")) + "&password=" + Uri.encode(hashMap.get("pass"));
                    new BundledPayment(consumer, benificiary, avLoadingIndicatorView, activity, domain).execute(link);

                }

            }
        });
    }

    /**
     * The parameter shadows the con_id field and is final so the anonymous listener and task can
     * capture it.
     */
    private void resetPin(final String con_id) {
        textViews.get(1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("link", "https://" + domain + "/resetIpinAndroid?consumerId=" + con_id);
                new AsyncTask<String, Void, String>() {
                    // Only logged. The task's result is mes.
                    String stat;

                    @Override
                    protected String doInBackground(String... params) {
                        try {
                            DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                            URL url = new URL(params[0]);
                            InputStream inputStream = url.openConnection().getInputStream();
                            Document document = documentBuilder.parse(inputStream);
                            // Reads the first STATUS and first MESSAGE inside each RESETPIN
                            // element. If several elements are present, the last one's values are
                            // kept.
                            NodeList imps = document.getElementsByTagName("RESETPIN");
                            for (int imp_i = 0; imp_i < imps.getLength(); imp_i++) {
                                Element imp_element = (Element) imps.item(imp_i);
                                NodeList status = imp_element.getElementsByTagName("STATUS");
                                NodeList message = imp_element.getElementsByTagName("MESSAGE");
                                Element line1 = (Element) status.item(0);
                                stat = AuthenticateBeneficiary.getCharacterDataFromElement(line1);
                                Log.d("stat", stat);
                                line1 = (Element) message.item(0);
                                mes = AuthenticateBeneficiary.getCharacterDataFromElement(line1);
                                Log.d("stat", mes);

                            }
                        } catch (MalformedURLException me) {
                            me.printStackTrace();
                        } catch (IOException io) {
                            io.printStackTrace();
                        } catch (ParserConfigurationException pes) {
                            pes.printStackTrace();
                        } catch (SAXException se) {
                            se.printStackTrace();
                        } catch (Exception ne) {
                            ne.printStackTrace();
                        } finally {
                            // Returning from finally completes the task with mes, which is null
                            // when fetching or parsing failed.
                            return mes;
                        }
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Cleared on the UI thread before the background step runs, so an earlier
                        // reset's message is not shown again after a failed request.
                        mes = null;
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setMessage("Authenticating");
                        progressDialog.setIcon(R.drawable.ic_network_check_black_24dp);
                        progressDialog.show();
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // Reads the mes field, which holds the same value as the result s. When it
                        // is null, a fixed failure text is shown instead.
                        Toast.makeText(activity, mes != null ? mes : "iPIN reset failed. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }.execute("https://" + domain + "/resetIpinAndroid?consumerId=" + con_id);
            }
        });
    }

}
