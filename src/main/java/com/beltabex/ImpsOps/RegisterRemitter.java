/*
 * Registers a remitter by mobile number and name off the UI thread, then hands over to beneficiary
 * authentication on success. doInBackground calls registrationRemitterAndroid on the host given as
 * params[2]. It reads each CHECKREMITTER element's STATUS into a new Consumer, and also its
 * MESSAGE for non-success statuses. onPostExecute starts AuthenticateBeneficiary with the remitter
 * mobile and that host when the status is SUCCESS in any letter case. Otherwise it hides the
 * loading indicator and shows the server message or a fallback text in a toast.
 */
package com.beltabex.ImpsOps;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.beltabex.bean.Consumer;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RegisterRemitter extends AsyncTask<String,Void,Consumer> {

    Activity activity;
    Consumer consumer;
    Consumer consumer2;
    public ProgressBar mProgressBar;
    private final AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Filled from params[2] in doInBackground and read again in onPostExecute for the follow-up
     * task.
     */
    private String domain;

    public RegisterRemitter(Activity activity, AVLoadingIndicatorView avLoadingIndicatorView) {
        this.activity = activity;
        this.avLoadingIndicatorView = avLoadingIndicatorView;
    }

    @Override
    protected Consumer doInBackground(String... params) {
        try {
            try {
                domain=params[2];
                // params: 0 remitter mobile, 1 remitter name, 2 host. Whitespace is stripped from
                // both values, but only the name is URI-encoded, so "98 7654" is sent as "987654".
                String link = "https://"+params[2]+"/registrationRemitterAndroid?remitNo=" + params[0].replaceAll("\\s", "") + "&remitterName=" + Uri.encode(params[1].replaceAll("\\s", ""));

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
                NodeList nodes = doc.getElementsByTagName("CHECKREMITTER");
                Log.e("nodes Length", String.valueOf(nodes.getLength()));
                // Created only after a response was parsed. If the request or the parse fails
                // first, null is returned and onPostExecute shows the fallback text.
                consumer = new Consumer();
                consumer.setRemitter_mobile(params[0]);
                consumer.setRemitter_name(params[1]);
                // Each element overwrites the status and, where set, the message, so the last
                // CHECKREMITTER decides the outcome. With none, the status stays unset and the
                // failure branch runs.
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element ele = (Element) nodes.item(i);
                    NodeList stat = ele.getElementsByTagName("STATUS");
                    Element line1 = (Element) stat.item(0);
                    String stat_value = AuthenticateBeneficiary.getCharacterDataFromElement(line1);
                    Log.d("stat", stat_value);
                    consumer.setStat(stat_value);
                    // A message is read only for non-success statuses, since onPostExecute shows
                    // it only on that path.
                    if(!stat_value.equalsIgnoreCase("SUCCESS"))
                        {
                            NodeList message = ele.getElementsByTagName("MESSAGE");
                            Element line2 = (Element) message.item(0);
                            String message_value=AuthenticateBeneficiary.getCharacterDataFromElement(line2);
                            consumer.setMessage(message_value);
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
            }
        }catch(Throwable t){}
        return consumer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Consumer consumer) {
        super.onPostExecute(consumer);
        // The comparison is null-safe, so a null result or a Consumer without a status falls to
        // the failure branch.
        if (consumer != null && "SUCCESS".equalsIgnoreCase(consumer.getStat())) {


            new AuthenticateBeneficiary(activity, avLoadingIndicatorView).execute(consumer.getRemitter_mobile(),domain);
        } else {

            // The indicator is hidden here only; on success it is passed on to
            // AuthenticateBeneficiary instead.
            avLoadingIndicatorView.setVisibility(View.INVISIBLE);
            Toast.makeText(activity,consumer != null && consumer.getMessage() != null ? consumer.getMessage() : "Remitter registration failed. Please try again.",Toast.LENGTH_SHORT).show();
        }
    }
}
