/*
 * Runs a beneficiary verification request off the UI thread. doInBackground fetches the XML at the
 * given URL, reads each CONFIRMVERIFICATION element and flattens its fields into a list of
 * strings. onPostExecute then dismisses the optional progress dialog and shows a toast built from
 * the first two entries. Whatever the verification result, it then starts an
 * AuthenticateBeneficiary task for the consumer's remitter mobile on the same domain.
 */
package com.beltabex.ImpsOps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.beltabex.bean.Consumer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConfirmBenifeciary extends AsyncTask<String,Void,ArrayList<String>> {
    /**
     * May be null; when present it is dismissed once the background work has finished.
     */
    private final ProgressDialog progressDialog;
    Activity activity;
    private final String domain;
    /**
     * Only its remitter mobile is read, to start the follow-up AuthenticateBeneficiary task.
     */
    Consumer consumer;

    public ConfirmBenifeciary(Activity activity, Consumer consumer, ProgressDialog progressDialog, String domain) {
        this.activity = activity;
        this.domain = domain;
        this.consumer = consumer;
        this.progressDialog = progressDialog;
    }

    @Override
    protected ArrayList<String> doInBackground(String... params) {
        // For each CONFIRMVERIFICATION element the list gets the status, then the message. On
        // SUCCESS it also gets the account name, account number, bank transaction id and IFSC
        // code. One successful element yields six entries and one failed element yields two.
        ArrayList<String> strings = new ArrayList<>();
        try
        {
            try {

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Turns off external general and parameter entities; a parser that rejects these
                // features keeps its defaults and parsing still goes ahead.
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // parser does not support these features
                }
                DocumentBuilder db = dbf.newDocumentBuilder();
                // params[0] must be the complete request URL; the response body is parsed straight
                // from the connection stream.
                Document doc = db.parse(new URL(params[0]).openConnection().getInputStream());
                NodeList nodes = doc.getElementsByTagName("CONFIRMVERIFICATION");

                // Several CONFIRMVERIFICATION elements append their entries one after another, so
                // only the first element's status and message reach the toast.
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element ele = (Element) nodes.item(i);
                    NodeList stat = ele.getElementsByTagName("STATUS");
                    Element line1 = (Element) stat.item(0);
                    String stat_value = AuthenticateBeneficiary.getCharacterDataFromElement(line1);
                    Log.d("stat", stat_value);
                    strings.add(stat_value);

                    NodeList mes = ele.getElementsByTagName("MESSAGE");
                    Element line2 = (Element) mes.item(0);
                    String mes_value = AuthenticateBeneficiary.getCharacterDataFromElement(line2);
                    strings.add(mes_value);

                    // Case-sensitive match, so a status such as "Success" adds only the two
                    // leading entries.
                    if(stat_value.equals("SUCCESS"))
                    {
                        NodeList acc_name = ele.getElementsByTagName("ACCOUNTNAME");
                        Element line3 = (Element) acc_name.item(0);
                        String acc_name_value=AuthenticateBeneficiary.getCharacterDataFromElement(line3);
                        strings.add(acc_name_value);

                        NodeList acc_no = ele.getElementsByTagName("ACCOUNTNUMBER");
                        Element line4 = (Element) acc_no.item(0);
                        String accn_value=AuthenticateBeneficiary.getCharacterDataFromElement(line4);
                        strings.add(accn_value);

                        NodeList bank_id =ele.getElementsByTagName("BANKTRANSACTIONID")  ;
                        Element line5=(Element) bank_id.item(0);
                        String bank_id_value=AuthenticateBeneficiary.getCharacterDataFromElement(line5);
                        strings.add(bank_id_value);

                        NodeList ifsc=ele.getElementsByTagName("IFSCCODE");
                        Element line6=(Element) ifsc.item(0);
                        String ifsc_value=AuthenticateBeneficiary.getCharacterDataFromElement(line6);
                        strings.add(ifsc_value);
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }}catch(Throwable t){}
        return strings;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ArrayList<String> strings) {
        super.onPostExecute(strings);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // With at least two entries the toast shows the status followed by the message on a new
        // line. An empty or one-entry list, as after a failed request, shows the retry text
        // instead.
        Toast.makeText(activity,strings.size()>1 ? "Transaction was"+strings.get(0)+".\n"+strings.get(1) : "Verification failed. Please try again.",Toast.LENGTH_SHORT).show();
        // Runs on every outcome, refreshing beneficiary data for the remitter; this task's own
        // result list is not passed on.
        new AuthenticateBeneficiary(activity).execute(consumer.getRemitter_mobile(),domain);


    }
}
