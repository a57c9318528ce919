/*
 * Looks up a remitter by mobile number on a remote server in the background, parses the XML reply
 * into a Consumer with its beneficiaries, and then, on the UI thread, either opens
 * ImpsTransferBalance or shows the server's message. doInBackground takes the remitter mobile as
 * params[0] and the host name as params[1]. It stores the host in domain and fills the consumer
 * field. onPostExecute receives that same Consumer and passes domain on as an intent extra. Every
 * parse error is caught and whatever Consumer exists so far is still returned, so onPostExecute
 * must cope with a null or partly filled result.
 */
package com.beltabex.ImpsOps;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.beltabex.R;
import com.beltabex.activity.ImpsTransferBalance;
import com.beltabex.bean.Benificiary;
import com.beltabex.bean.Consumer;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AuthenticateBeneficiary extends AsyncTask<String,Void,Consumer> {
    /**
     * Hidden in onPostExecute when set; only the three- and four-argument constructors assign it.
     */
    public AVLoadingIndicatorView avLoadingIndicatorView;
    private String domain;
    Activity activity;
    /**
     * textInputLayout and button are assigned only by the four-argument constructor and are made
     * visible again when the remitter check does not succeed.
     */
    TextInputLayout textInputLayout;
    Button button;
    /**
     * Built in doInBackground and returned from its finally block; stays null when the request
     * fails before the object is created.
     */
    Consumer consumer;
    /**
     * Reused for the current item while the beneficiary loop runs, so afterwards it holds the last
     * parsed entry.
     */
    Benificiary benificiary;

    public AuthenticateBeneficiary(Activity activity) {
        this.activity=activity;
    }

    public AuthenticateBeneficiary(Activity activity, AVLoadingIndicatorView avLoadingIndicatorView, TextInputLayout textInputLayout, Button button){
        this.activity=activity;
        this.avLoadingIndicatorView=avLoadingIndicatorView;
        this.textInputLayout=textInputLayout;
        this.button=button;
    }

    public AuthenticateBeneficiary(Activity activity, AVLoadingIndicatorView avLoadingIndicatorView) {
        this.activity=activity;
        this.avLoadingIndicatorView=avLoadingIndicatorView;
    }

    /**
     * Returns the text of an element's first child when that child is a text or CDATA node,
     * otherwise an empty string: <STATUS>SUCCESS</STATUS> gives "SUCCESS", while <STATUS/> gives
     * "". Whitespace is not trimmed. A null element, as item(0) yields for a missing tag, throws
     * NullPointerException, which the callers in these files leave to their catch blocks, so a
     * missing tag ends parsing early.
     */
    public static String getCharacterDataFromElement(Element e){
        Node child= e.getFirstChild();
        if(child instanceof CharacterData){
            CharacterData cd = (CharacterData) child;
            return cd.getData();
        }
        return "";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Consumer doInBackground(String... params) {
        try {
            domain=params[1];
            // The remitter value goes into the query unencoded; whitespace is stripped only from
            // the logged copy, not from the URL that is opened.
            String link="https://"+params[1]+"/checkRemitterAndroid?remitter="+params[0];
            Log.d("link",link.replaceAll("\\s",""));
            // Blocking network read, which is why it sits in doInBackground, off the UI thread.
            InputStream inputStream = new URL(link).openConnection().getInputStream();
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dbBuilder = dbFactory.newDocumentBuilder();
            Document document = dbBuilder.parse(inputStream);
            NodeList nodes=document.getElementsByTagName("CHECKREMITTER");
            // Beneficiary entries are collected from the whole document, not from inside each
            // CHECKREMITTER, so every successful CHECKREMITTER gets the same full list.
            NodeList nodeschild=document.getElementsByTagName("BENEFICIARYDETAILS");
            Log.e("nodes Length", String.valueOf(nodes.getLength()));
            Log.e("nodes Length->>, ", String.valueOf(nodeschild.getLength()));
            String conid;
            String stat;
            consumer=new Consumer();
            // Set up front so the consumer carries the requested mobile even when the reply has no
            // CHECKREMITTER or is not a success; a success reply then overwrites it with
            // REMITTERMOBILE.
            consumer.setRemitter_mobile(params[0]);
            // With several CHECKREMITTER elements each one overwrites the same consumer fields, so
            // the last one wins.
            for (int i=0;i<nodes.getLength();i++) {
                Element line=(Element)nodes.item(i);
                NodeList STATUS=line.getElementsByTagName("STATUS");
                stat= getCharacterDataFromElement((Element)STATUS.item(0));
                Log.d("stat",stat);
                consumer.setStat(stat);
                // The status match ignores case here, so "Success" or "success" also reads the
                // full details.
                if(stat.equalsIgnoreCase("SUCCESS")){
                    NodeList CONSUMERID=line.getElementsByTagName("CONSUMERID");
                    conid= getCharacterDataFromElement((Element)CONSUMERID.item(0));
                    consumer.setConsumer_id(conid);
                    NodeList REMITTERMOBILE=line.getElementsByTagName("REMITTERMOBILE");
                    String rem_mob=getCharacterDataFromElement((Element)REMITTERMOBILE.item(0));
                    Log.d("rem_mob",rem_mob);
                    consumer.setRemitter_mobile(rem_mob);
                    NodeList DATEOFBIRTH=line.getElementsByTagName("DATEOFBIRTH");
                    String dob=getCharacterDataFromElement((Element)DATEOFBIRTH.item(0));
                    consumer.setDob(dob);
                    NodeList AVAILABLELIMIT=line.getElementsByTagName("AVAILABLELIMIT");
                    String avail_limit=getCharacterDataFromElement((Element)AVAILABLELIMIT.item(0));
                    Log.d("avail_limit",avail_limit);
                    consumer.setAvail_limit(avail_limit);
                    NodeList BENEFICIARYLIST=line.getElementsByTagName("BENEFICIARYLIST");
                    String benlist=getCharacterDataFromElement((Element)BENEFICIARYLIST.item(0));
                    // The raw BENEFICIARYLIST text is kept as ben_exists; only the text "NO
                    // BENEFICIARY FOUND", in any case, skips the list, so an empty BENEFICIARYLIST
                    // still builds one.
                    consumer.setBen_exists(benlist);
                    if(!benlist.equalsIgnoreCase("NO BENEFICIARY FOUND")){
                        String ben_id;
                        String ben_mob;
                        String ben_acc;
                        String ben_name;
                        String ben_accno;
                        String ifsc_code;
                        String ben_bankname;
                        String ben_stat;
                        List<Benificiary> benificiaryList=new ArrayList<Benificiary>();
                        // One Benificiary per BENEFICIARYDETAILS element, in document order; with
                        // none, an empty list is still set on the consumer.
                        for (int j=0;j<nodeschild.getLength();j++){
                            benificiary=new Benificiary();
                            Element line1=(Element)nodeschild.item(j);
                            NodeList BENEFICIARYID=line1.getElementsByTagName("BENEFICIARYID");
                            ben_id=getCharacterDataFromElement((Element)BENEFICIARYID.item(0));
                            benificiary.setBenificiary_id(ben_id);
                            NodeList MOBILE=line1.getElementsByTagName("MOBILE");
                            ben_mob=getCharacterDataFromElement((Element)MOBILE.item(0));
                            benificiary.setMobile(ben_mob);
                            NodeList ACCOUNTNAME=line1.getElementsByTagName("ACCOUNTNAME");
                            ben_acc=getCharacterDataFromElement((Element)ACCOUNTNAME.item(0));
                            benificiary.setAccount_name(ben_acc);
                            NodeList NAME=line1.getElementsByTagName("NAME");
                            ben_name=getCharacterDataFromElement((Element)NAME.item(0));
                            Log.d("ben_name",ben_name);
                            benificiary.setName(ben_name);
                            NodeList ACCOUNTNUMBER=line1.getElementsByTagName("ACCOUNTNUMBER");
                            ben_accno=getCharacterDataFromElement((Element)ACCOUNTNUMBER.item(0));
                            benificiary.setAcc_no(ben_accno);
                            NodeList IFSCCODE=line1.getElementsByTagName("IFSCCODE");
                            ifsc_code=getCharacterDataFromElement((Element)IFSCCODE.item(0));
                            Log.d("ifsc_code",ifsc_code);
                            benificiary.setIfsc_code(ifsc_code);
                            NodeList BANKNAME=line1.getElementsByTagName("BANKNAME");
                            ben_bankname=getCharacterDataFromElement((Element)BANKNAME.item(0));
                            benificiary.setBank_name(ben_bankname);
                            NodeList BENEFICIARYSTATUS=line1.getElementsByTagName("BENEFICIARYSTATUS");
                            ben_stat=getCharacterDataFromElement((Element)BENEFICIARYSTATUS.item(0));
                            benificiary.setBenif_stat(ben_stat);
                            benificiaryList.add(benificiary);
                        }
                        consumer.setListparcel(benificiaryList);
                    }
                }
                else{
                    // For any status other than success only MESSAGE is read, and onPostExecute
                    // later shows it in a Toast.
                    NodeList MESSAGE=line.getElementsByTagName("MESSAGE");
                    String message= getCharacterDataFromElement((Element)MESSAGE.item(0));
                    consumer.setMessage(message);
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
        }finally {
            // Returning from finally discards any exception, so the caller only ever sees a null
            // or partly filled Consumer, never the failure itself.
            return consumer;
        }
    }
    @Override
    protected void onPostExecute(Consumer consumer) {
        super.onPostExecute(consumer);
        try {
            // Hidden first so the spinner stops on every outcome, failure included.
            if(avLoadingIndicatorView != null)
                avLoadingIndicatorView.setVisibility(View.INVISIBLE);
            // Null means the request failed before the Consumer was created, for example with no
            // network.
            if(consumer == null){
                Toast.makeText(activity.getApplicationContext(),"Could not check the remitter. Please try again.",Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the exact, case-sensitive "SUCCESS" opens the transfer screen; with the literal
            // on the left, a null status falls to the else branch instead of throwing.
            if("SUCCESS".equals(consumer.getStat())){
                Intent intent = new Intent(activity, ImpsTransferBalance.class);
                intent.putExtra("domain",domain);
                intent.putExtra("parcelconsumer", consumer);
                // Request code 1 lets the calling activity recognise this result when the transfer
                // screen returns.
                activity.startActivityForResult(intent,1);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            else{
                Toast.makeText(activity.getApplicationContext(),consumer.getMessage(),Toast.LENGTH_SHORT).show();
                // With the one- or three-argument constructor these fields are null; the
                // NullPointerException handler below then ends the method after the Toast has been
                // shown.
                textInputLayout.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
            }
        }
        catch (NullPointerException ne){
            ne.printStackTrace();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
