/*
 * Fetches a bundled payment result from the full URL given as params[0], parses the XML into a
 * PaymentDetails, then hands it back to the calling activity and finishes that activity. Account
 * name, account number, IFSC and message come from the first BUNDLEDPAY element only. Bank
 * transaction ids are gathered from every BUNDLEDPAY element. The result is delivered in
 * onPostExecute whatever the parse outcome, so an empty PaymentDetails can reach the caller after
 * a failure.
 */
package com.beltabex.ImpsOps;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.beltabex.bean.Benificiary;
import com.beltabex.bean.Consumer;
import com.beltabex.bean.PaymentDetails;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.InputStream;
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

public class BundledPayment extends AsyncTask<String,Void,PaymentDetails> {
    AVLoadingIndicatorView avLoadingIndicatorView;
    private final String domain;
    Activity activity;
    Consumer consumer;
    Benificiary benificiary;

    public BundledPayment(Consumer consumer,Benificiary benificiary,AVLoadingIndicatorView avLoadingIndicatorView, Activity activity, String domain) {
        this.avLoadingIndicatorView=avLoadingIndicatorView;
        this.domain=domain;
        this.activity=activity;
        this.consumer=consumer;
        this.benificiary=benificiary;
    }
    @Override
    protected PaymentDetails doInBackground(String... params) {
        // Created before the try so the finally block can return it even when the request fails at
        // once.
        PaymentDetails paymentDetails=new PaymentDetails();
        String stat;
        String acc_name;
        String acc_no;
        String ifsc;
        ArrayList<String> strings;
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dbBuilder = dbFactory.newDocumentBuilder();
            InputStream inputStream = new URL(params[0]).openConnection().getInputStream();
            Document doc = dbBuilder.parse(inputStream);
            NodeList nodes=doc.getElementsByTagName("BUNDLEDPAY");
            Log.e("nodes Length", String.valueOf(nodes.getLength()));
            // With no BUNDLEDPAY element this is null and the next call throws; the exception is
            // caught below and paymentDetails is left empty.
            Element line = (Element) nodes.item(0);
            strings=new ArrayList<String>();
            // Each optional tag is checked with getLength first, so an absent tag leaves its field
            // unset instead of throwing.
            if(line.getElementsByTagName("MESSAGE").getLength()>0){
                NodeList MESSAGE=line.getElementsByTagName("MESSAGE");
                Element messageLine= (Element) MESSAGE.item(0);
                stat= AuthenticateBeneficiary.getCharacterDataFromElement(messageLine);
                Log.d("stat",stat);
                paymentDetails.setMess(stat);
            }

            NodeList ACCOUNTNAME=line.getElementsByTagName("ACCOUNTNAME");
            if(ACCOUNTNAME.getLength()>0){
                Element accNameLine= (Element) ACCOUNTNAME.item(0);
                acc_name= AuthenticateBeneficiary.getCharacterDataFromElement(accNameLine);
                Log.d("stat",acc_name);
                paymentDetails.setAcc_name(acc_name);
            }
            NodeList ACCOUNTNUMBER=line.getElementsByTagName("ACCOUNTNUMBER");
            if(ACCOUNTNUMBER.getLength()>0){
                Element accNoLine= (Element) ACCOUNTNUMBER.item(0);
                acc_no= AuthenticateBeneficiary.getCharacterDataFromElement(accNoLine);
                Log.d("ben_id",acc_no);
                paymentDetails.setAcc_no(acc_no);
            }
            NodeList IFSCCODE=line.getElementsByTagName("IFSCCODE");
            if(IFSCCODE.getLength()>0){
                Element ifscLine= (Element) IFSCCODE.item(0);
                ifsc= AuthenticateBeneficiary.getCharacterDataFromElement(ifscLine);
                Log.d("ifsc",ifsc);
                paymentDetails.setIfsc(ifsc);
            }
            // Takes the first BANKTRANSACTIONID of each BUNDLEDPAY in document order and skips
            // elements without one: three BUNDLEDPAY elements of which two carry an id give a list
            // of two.
            for (int i=0;i<nodes.getLength();i++){
                line=(Element)nodes.item(i);
                NodeList BANKTRANSACTIONID=line.getElementsByTagName("BANKTRANSACTIONID");
                if(BANKTRANSACTIONID.getLength()>0) {
                    // line is reused for the id element; the loop reassigns it from nodes at the
                    // start of each pass.
                    line = (Element)BANKTRANSACTIONID.item(0);
                    String bank_tid = AuthenticateBeneficiary.getCharacterDataFromElement(line);
                    Log.d("bank_tid", bank_tid);
                    strings.add(bank_tid);
                }
            }
            // Reached only when parsing gets this far; after an earlier exception bank_tid stays
            // unset.
            paymentDetails.setBank_tid(strings);
        }catch (MalformedURLException me) {
            me.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        } catch (ParserConfigurationException pes) {
            pes.printStackTrace();
        } catch (SAXException se) {
            se.printStackTrace();
        } catch (Exception ne) {
            ne.printStackTrace();
        }finally {
            // Returning from finally swallows every exception, so onPostExecute cannot tell
            // success from failure.
            return paymentDetails;
        }
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected void onPostExecute(PaymentDetails paymentDetailses) {
        // Runs on the UI thread and always returns result code 1 and finishes the activity,
        // whether or not the payment reply parsed.
        super.onPostExecute(paymentDetailses);
        try{
            if(avLoadingIndicatorView != null)
                avLoadingIndicatorView.setVisibility(View.INVISIBLE);
            Intent intent=new Intent();
            Log.d("amount",consumer.getAmt());
            // The amount comes from the Consumer passed to the constructor, not from the server
            // reply.
            intent.putExtra("amount",consumer.getAmt());
            intent.putExtra("parcelpayment",paymentDetailses);
            intent.putExtra("parcelbeneficiary", benificiary);
            // setResult has to come before finish so the result reaches the activity that started
            // this screen.
            activity.setResult(1,intent);
            activity.finish();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(PaymentDetails paymentDetailses) {
        // The framework's default onCancelled(result) calls onCancelled(), so the spinner is
        // hidden twice, which changes nothing further.
        super.onCancelled(paymentDetailses);
        if(avLoadingIndicatorView != null)
            avLoadingIndicatorView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCancelled() {
        // Hides the spinner on cancellation, because onPostExecute does not run for a cancelled
        // task.
        super.onCancelled();
        if(avLoadingIndicatorView != null)
            avLoadingIndicatorView.setVisibility(View.INVISIBLE);
    }
}
