/*
 * Registers a new beneficiary for a consumer off the UI thread. doInBackground builds the
 * registerBeneficiaryAndroid request from seven positional string parameters and parses the
 * REGISTRATIONSTATUS reply. It returns a Consumer whose parcel list holds one Benificiary,
 * combining the entered details with the server's status, id and message. onPostExecute first
 * starts AuthenticateBeneficiary for the remitter mobile with the same loading indicator and
 * domain, then shows the server message or a failure text in a toast.
 */
package com.beltabex.ImpsOps;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.beltabex.bean.Benificiary;
import com.beltabex.bean.Consumer;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RegisterBenificiary extends AsyncTask<String,Void,Consumer> {
    /**
     * Created fresh at the start of each doInBackground call, so the result handed to
     * onPostExecute is never null.
     */
    private Consumer consumer;
    private final AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Host name used to build the request URL and handed on to AuthenticateBeneficiary.
     */
    public String domain;
    Activity activity;
    public RegisterBenificiary(Activity activity, AVLoadingIndicatorView avLoadingIndicatorView, String domain) {
        this.domain=domain;
        this.activity = activity;
        this.avLoadingIndicatorView = avLoadingIndicatorView;
    }

    @Override
    protected Consumer doInBackground(String... params) {
        consumer = new Consumer();
        try {
            try {
                // params order: 0 name, 1 account number, 2 IFSC, 3 mobile, 4 consumer id, 5
                // account name, 6 remitter mobile. Only the name has its whitespace stripped and
                // is URI-encoded, so "Bene One" is sent as "BeneOne". The other values go into the
                // query unchanged.
                String link = "https://"+domain + "/registerBeneficiaryAndroid?beneName=" + Uri.encode(params[0].replaceAll("\\s", "")) + "&accountNumber=" + params[1] + "&beneIFSCCode=" + params[2] + "&beneMobileNumber=" + params[3] + "&consumerId=" + params[4];

                consumer.setConsumer_id(params[4]);
                // Set before the network call so that onPostExecute still has the remitter mobile
                // for the follow-up task even when the request fails.
                consumer.setRemitter_mobile(params[6]);

                Log.d("link", link);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // parser does not support these features
                }
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new URL(link).openConnection().getInputStream());
                NodeList nodes = doc.getElementsByTagName("REGISTRATIONSTATUS");
                Log.e("nodes Length", String.valueOf(nodes.getLength()));
                Benificiary benificiary = new Benificiary();
                // The stored name keeps its original spacing, unlike the copy sent in the URL.
                benificiary.setName(params[0]);
                benificiary.setAcc_no(params[1]);
                benificiary.setIfsc_code(params[2]);
                benificiary.setMobile(params[3]);
                benificiary.setAccount_name(params[5]);
                // With several REGISTRATIONSTATUS elements, each one overwrites the previous
                // status, id and message, so the last one wins. With none, the beneficiary carries
                // only the entered fields.
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element ele = (Element) nodes.item(i);
                    NodeList stat = ele.getElementsByTagName("STATUS");
                    Element line1 = (Element) stat.item(0);
                    String stat_value = AuthenticateBeneficiary.getCharacterDataFromElement(line1);
                    Log.d("stat", stat_value);
                    benificiary.setBenif_stat(stat_value);


                    NodeList bene_id = ele.getElementsByTagName("BENEFICIARYID");
                    Element line2 = (Element) bene_id.item(0);
                    String benif_value=AuthenticateBeneficiary.getCharacterDataFromElement(line2);
                    Log.d("ben_id", benif_value);
                    benificiary.setBenificiary_id(benif_value);

                    NodeList message = ele.getElementsByTagName("MESSAGE");
                    Element line3 = (Element) message.item(0);
                    String message_value=AuthenticateBeneficiary.getCharacterDataFromElement(line3);
                    benificiary.setBen_mes(message_value);





                }
                // Reached only when parsing completed. After an exception the parcel list is never
                // set here, and onPostExecute treats a null getListparcel as failure.
                List<Benificiary> benificiaryList = new ArrayList<>();
                benificiaryList.add(benificiary);
              consumer.setListparcel(benificiaryList);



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
            }
        }catch(Throwable t){}
        return consumer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Consumer benificiary) {
        super.onPostExecute(benificiary);
        // Authentication is started before the toast, whether or not registration succeeded.
        new AuthenticateBeneficiary(activity, avLoadingIndicatorView).execute(benificiary.getRemitter_mobile(),domain);
        // On success the toast shows the message of the single beneficiary added in
        // doInBackground.
        Toast.makeText(activity,benificiary.getListparcel() != null ? benificiary.getListparcel().get(0).getBen_mes() : "Beneficiary registration failed. Please try again.",Toast.LENGTH_SHORT).show();
    }
}
