/*
 * Asks the server to verify a beneficiary for a consumer and, on success, opens an OTP dialog and
 * waits for the OTP text message. doInBackground takes the host as params[0] and sends the
 * consumer and beneficiary ids plus the stored user id and password. It returns the reply fields
 * as a flat string list. onPostExecute keeps that list in st and binds this task to OtpReader.
 * otpReceived then reads the transaction, session and beneficiary ids from st and the host from
 * domain, so it depends on both earlier steps having run.
 */
package com.beltabex.ImpsOps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.beltabex.R;
import com.beltabex.bean.Benificiary;
import com.beltabex.bean.Consumer;
import com.beltabex.dialog.OtpDialog;
import com.beltabex.extra.ImpsSession;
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

import alvevan.smscodereader.interfaces.OTPListener;
import alvevan.smscodereader.receivers.OtpReader;

public class BeneficiaryVerification extends AsyncTask<String,Void,ArrayList<String>> implements OTPListener{
    Activity activity;
    private Consumer consumer;
    private final Benificiary benificiary;
    private String domain;
    private String stat;
    private ProgressDialog progressDialog2;
    private OtpDialog otpDialog;
    /**
     * Copy of the successful reply list, read by otpReceived; null until a success reaches
     * onPostExecute.
     */
    ArrayList<String> st;
    private String sess_id;
    private String userid,otp;
    private AVLoadingIndicatorView avLoadingIndicatorView;

    public BeneficiaryVerification(Activity activity, AVLoadingIndicatorView avLoadingIndicatorView, Consumer consumer,Benificiary benificiary) {
        this.activity=activity;
        this.avLoadingIndicatorView=avLoadingIndicatorView;
        this.consumer=consumer;
        this.benificiary=benificiary;
    }
    @Override
    protected ArrayList<String> doInBackground(String... params) {
        // Each SUBMITPAYMENTDETAILS element adds five entries in this order: status, beneficiary
        // id, transaction id, session id, message. Later code reads indexes 0 to 4, which belong
        // to the first element, and the list stays empty when the request fails before parsing.
        ArrayList<String> strings=new ArrayList<String>();
        String ben_id;
        String tran_id;
        String session_id;
        String message;
        try {
         ImpsSession impsSession=new ImpsSession(activity.getApplicationContext());
         domain=params[0];
           // Whitespace is removed from the account name before encoding, so "A B" is sent as
           // "AB"; user id and password come from ImpsSession under the keys userid and pass.
           String link="https://"+params[0]+"/verifiedBeneficiaryAndroid?consumerId="+consumer.getConsumer_id()+
                    "&beneId="+benificiary.getBenificiary_id()+"&beneAccname="+
                    Uri.encode(benificiary.getAccount_name().replaceAll("\\s",""))+
                    "&username="+ Uri.encode(impsSession.getUserDetails().get("userid"))+"&password="+Uri.encode(impsSession.getUserDetails().get("pass"));
           // the password is left out of the log
           Log.d("link-->",link.substring(0,link.indexOf("&password=")));
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dbBuilder = dbFactory.newDocumentBuilder();
            InputStream inputStream = new URL(link).openConnection().getInputStream();
            Document doc = dbBuilder.parse(inputStream);
            NodeList nodes=doc.getElementsByTagName("SUBMITPAYMENTDETAILS");
            for(int i=0;i<nodes.getLength();i++) {
              Element line = (Element) nodes.item(i);
                NodeList STATUS=line.getElementsByTagName("STATUS");
                // A missing tag makes this throw and leaves a shorter list; a reply with only
                // STATUS and BENEID yields two entries.
                String stat= AuthenticateBeneficiary.getCharacterDataFromElement((Element)STATUS.item(0));
                Log.d("stat",stat);
                strings.add(stat);
                NodeList BENEID=line.getElementsByTagName("BENEID");
                ben_id= AuthenticateBeneficiary.getCharacterDataFromElement((Element)BENEID.item(0));
                strings.add(ben_id);
                NodeList TRANSID=line.getElementsByTagName("TRANSID");
                tran_id= AuthenticateBeneficiary.getCharacterDataFromElement((Element)TRANSID.item(0));
                strings.add(tran_id);
                NodeList SESSIONID=line.getElementsByTagName("SESSIONID");
                session_id= AuthenticateBeneficiary.getCharacterDataFromElement((Element)SESSIONID.item(0));
                strings.add(session_id);
                NodeList MESSAGE=line.getElementsByTagName("MESSAGE");
                message= AuthenticateBeneficiary.getCharacterDataFromElement((Element)MESSAGE.item(0));
                strings.add(message);
                Log.d("mes",message);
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
        }catch (Throwable e) {

        }
        finally {
            return strings;
        }
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected void onPostExecute(ArrayList<String> s) {
        super.onPostExecute(s);
        // isEmpty is checked first, so get(0) never runs on the empty list that a failed request
        // returns.
        if(!s.isEmpty() && s.get(0).equals("SUCCESS")){
            st=s;
            //Otp comes here
            avLoadingIndicatorView.setVisibility(View.INVISIBLE);
            // Bound only after st is set, because otpReceived reads st.
            OtpReader.bind(this,"VK-IMPTXN");
            // The dialog gets the whole reply list and the host, so it can use the same ids as
            // otpReceived.
            otpDialog=new OtpDialog(activity,consumer,s,domain);
            otpDialog.show();
            Toast.makeText(activity,s.get(4),Toast.LENGTH_SHORT).show();
        }
        else{
            avLoadingIndicatorView.setVisibility(View.INVISIBLE);
            // The size check guards index 4: fewer than five entries means no server message was
            // parsed, so the fixed fallback text is shown instead.
            Toast.makeText(activity,s.size()>4 ? s.get(4) : "Beneficiary verification failed. Please try again.",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void otpReceived(String messageText) {
        ImpsSession impsSession=new ImpsSession(activity.getApplicationContext());
        // the OTP is the eleventh word of the SMS
        String s[]=messageText.split("\\s+");
        // Guards the s[10] read below; since the split is on runs of whitespace, a ten-word
        // message returns here without doing anything.
        if(s.length<11)
            return;
        Log.d("len",String.valueOf(s.length));
        for (int i=0;i<s.length;i++){
            Log.d("split-sms",s[i]);
        }
        // Indexes follow the reply layout built in doInBackground: 1 is the beneficiary id, 2 the
        // transaction id, 3 the session id.
        String tran_id=st.get(2);
        sess_id=st.get(3);
        String ben_id=st.get(1);
        Log.d("ben_id",ben_id);
        Log.d("tran_id",tran_id);
        Log.d("sess_id",sess_id);
        String link="https://"+domain+"/confirmVerificationAndroid?transId="+tran_id+"&otp="+s[10]+"&sessionId="+sess_id+"&beneId="+ben_id+"&userId="+ impsSession.getUserDetails().get("userid");
        Log.d("link",link);
        // Shown on the UI side to tell the user the OTP arrived and verification is under way.
        progressDialog2 = new ProgressDialog(activity);
        progressDialog2.setMessage("Otp Received.Verifying..");
        progressDialog2.setIcon(R.drawable.ic_network_check_black_24dp);
        progressDialog2.show();
    }
}
