/*
 * Sends the app's requests to a remote top-up service and acts on the XML replies. Each public
 * method builds a GET URL with query parameters and starts an AsyncTask. The task downloads and
 * parses the reply in doInBackground, then updates the UI in onPostExecute. All tasks share the
 * Activity and the loading indicator: the indicator is shown before the request and hidden
 * afterwards. authenticateLogin and rechargeMobile store their inputs in outer fields that the
 * tasks read later, so a call made while an earlier task is still running replaces the values that
 * task will use. Parse and network errors are printed, and the tasks return whatever they
 * collected up to that point.
 */
package lanrarix.com.vmrecharge.datasource;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.activity.MainActivity;
import lanrarix.com.vmrecharge.activity.PayuSuccessActivity;
import lanrarix.com.vmrecharge.activity.SignInSignupActivity;
import lanrarix.com.vmrecharge.activity.UserActivity;

public class AsyncTasks {


    /**
     * The Activity is used to start screens, show toasts and dialogs, and reach the session. Each
     * task reads it after its request finishes.
     */
    Activity activity;
    /**
     * The indicator is made visible in onPreExecute and hidden in onPostExecute. Some tasks check
     * it for null first and others do not.
     */
    AVLoadingIndicatorView avLoadingIndicatorView;

    public AsyncTasks(Activity activity,AVLoadingIndicatorView avLoadingIndicatorView) {
        this.activity = activity;
        this.avLoadingIndicatorView=avLoadingIndicatorView;
    }
    /**
     * The call waits on get() until FetchUserBalance finishes, then returns its text. If waiting
     * fails, the exception is printed and the return in finally hands back the previous value of
     * balance, which is null before the first success.
     */
    public String getUserBalance(String params){
        try{

            // params is placed into the balance request as the userid value. A failed request
            // inside the task sets balance to null.
            balance= new FetchUserBalance().execute(params).get();

        }catch (InterruptedException e){
            e.printStackTrace();
        }
        catch (ExecutionException e){
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            return balance;
        }

    }

    /**
     * The id and password are kept in fields so that LoginUser can save them into the session
     * after a successful reply.
     */
    public void authenticateLogin(String userid,String pass){
        this.userid=userid;
        this.password=pass;
        // Uri.encode escapes reserved characters, so an '&' or '=' in the password cannot split
        // the query string.
        String link="https://api.topup-portal.example/loginMobileApps?userid="+Uri.encode(userid)+"&password="+Uri.encode(pass);
        // The logged text carries only the user id.
        Log.d("link","https://api.topup-portal.example/loginMobileApps?userid="+userid);
        new LoginUser().execute(link);
    }

    private String userid;
    private String password;
    private String count;
    private String number;
    private String amount;
    private String service_prov;
    private String op_code;
    private String link;
    private String acc_no;
    private String name;
    private String balance;
    private String duedate;

    /**
     * Expected list layout: 0 number, 1 amount, 2 provider, 3 operator code, 4 count. When count
     * is "7", entries 5 account number, 6 due date and 7 name must also be present, or get throws
     * IndexOutOfBoundsException. These values stay in fields for RechargeHit to read.
     */
    public void rechargeMobile(ArrayList<String> array){
        number=array.get(0);
        amount=array.get(1);
        service_prov=array.get(2);
        op_code=array.get(3);
        count=array.get(4);
        SessionManager sessionManager=new SessionManager(activity.getApplicationContext());
        HashMap<String,String> hashMap=sessionManager.getUserDetails();
        // Count "7" chooses the utility bill request. Any other value chooses the mobile recharge
        // request, which sends the user id and password stored by SessionManager under "userid"
        // and "pass".
        if(count.equals("7")){
            acc_no=array.get(5);
            duedate=array.get(6);
            name=array.get(7);
            link="https://api.topup-portal.example/UtilityRequestMobileApp?UID="+hashMap.get("userid")+"&custName="+Uri.encode(name)+"&csNum="+number+"&amount="+amount+"&operatorcode="+op_code+"&custMobNum="+number+"&billDueDate="+duedate;
        }else{
            link="https://api.topup-portal.example/MobileAppListener?mno="+number+"&opid="+op_code+"&amnt="+amount+"&"+"uid="+Uri.encode(hashMap.get("userid"))+"&pass="+Uri.encode(hashMap.get("pass"));
        }
        new  RechargeHit().execute(link);
    }

    /**
     * The count is handed to RegisterUser, where it decides the screen opened after the dialog.
     * Only the name is encoded; email, mobile and referral code are appended as they are.
     */
    public void SignupUser(User user,int count){
        String link="https://api.topup-portal.example/AndroidAddUser?Name="+Uri.encode(user.getName())+"&Email="+user.getEmail()+"&Mobile="+user.getMobile()+"&Upline_id="+user.getRef_code();
        Log.d("link",link);
        new RegisterUser(count).execute(link);
    }

    /**
     * Parses UTILITYPAYMENT elements and keeps the STATUS text of each one, then opens
     * PayuSuccessActivity with the list and the stored amount, number and count.
     */
    private class UtilRecharge extends AsyncTask<String,Void,ArrayList<String>>{
        ArrayList<String> list;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(ArrayList<String> al) {
            super.onPostExecute(al);
            try{
                avLoadingIndicatorView.setVisibility(View.GONE);
                Intent intent=new Intent(activity,PayuSuccessActivity.class);
                intent.putStringArrayListExtra("list1",al);
                intent.putExtra("amount",amount);
                intent.putExtra("number",number);
                intent.putExtra("count",count);
                activity.startActivity(intent);
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            try{
                // list is a field that starts out null, so it is created first. If this step
                // completes, the finally block returns an empty or partial list rather than null.
                list=new ArrayList<String>();

                DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder= factory.newDocumentBuilder();

                Document document=documentBuilder.parse(new URL(params[0]).openConnection().getInputStream());
                NodeList nodeList=document.getElementsByTagName("UTILITYPAYMENT");

                Log.e("nodes Length",String.valueOf(nodeList.getLength()));

                for(int i=0;i<nodeList.getLength();i++){

                    Element element=(Element)nodeList.item(i);
                    Element stat_element=(Element)element.getElementsByTagName("STATUS").item(0);
                    list.add(FetchOperators.getCharacterDataFromElement(stat_element));
                    Log.d("tran",FetchOperators.getCharacterDataFromElement(stat_element));

                }

            }catch (MalformedURLException me){
                me.printStackTrace();
            }catch (IOException io){
                io.printStackTrace();
            }catch (ParserConfigurationException pes){
                pes.printStackTrace();
            }catch(SAXException se){
                se.printStackTrace();
            }catch(Exception ne){
                ne.printStackTrace();
            }finally {
                // Returning from finally discards any exception, so a failed request still reaches
                // onPostExecute with the entries collected so far.
                return list;
            }

        }
    }

    /**
     * Reads LOGINDETAILS elements and collects the text of each one's LOGININFO child. Only the
     * first collected value decides whether the login succeeded.
     */
    class LoginUser extends AsyncTask<String,Void,ArrayList<String>>{

        private String stat;
        private String username;

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            ArrayList<String> list=new ArrayList<String>();
            try{
                DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder= factory.newDocumentBuilder();

                Document document=documentBuilder.parse(new URL(params[0]).openConnection().getInputStream());
                NodeList nodeList=document.getElementsByTagName("LOGINDETAILS");

                Log.e("nodes Length",String.valueOf(nodeList.getLength()));

                for(int i=0;i<nodeList.getLength();i++){

                    Element element=(Element)nodeList.item(i);
                    Element stat_element=(Element)element.getElementsByTagName("LOGININFO").item(0);
                    // If a LOGINDETAILS element has no LOGININFO, item(0) is null and the helper
                    // throws. The generic catch then ends the loop, keeping the values collected
                    // before it.
                    stat=getCharacterDataFromElement(stat_element);
                    Log.e("status",stat);
                    list.add(stat);
                }



            }catch (SAXException e){
                e.printStackTrace();
            }catch (IOException e){
                e.printStackTrace();
            }catch (ParserConfigurationException e){
                e.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                return list;
            }

        }

        /**
         * Returns the data of the element's first child only when that child is text or CDATA. For
         * example, <LOGININFO>SUCCESS</LOGININFO> gives "SUCCESS", while an empty element gives
         * "".
         */
        public String getCharacterDataFromElement(Element e) {
            Node child = e.getFirstChild();
            if (child instanceof CharacterData) {
                CharacterData cd = (CharacterData) child;
                return cd.getData();
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(ArrayList<String> status) {
            super.onPostExecute(status);
            if(avLoadingIndicatorView!=null){
                avLoadingIndicatorView.setVisibility(View.GONE);
            }

            try{

                // An empty list, which is what a network or parse failure produces, falls through
                // to the failure toast. The match ignores case, so "success" also passes.
                if(!status.isEmpty() && status.get(0).equalsIgnoreCase("SUCCESS")){
                    Toast.makeText(activity,"Login Successful",Toast.LENGTH_LONG).show();
                    SessionManager sessionManager=new SessionManager(activity.getApplicationContext());
                    sessionManager.createLoginSession(userid,password);
                    Intent intent=new Intent(activity, MainActivity.class);
                    // CLEAR_TOP removes any screens above an existing MainActivity in the task.
                    // finish() then takes the login screen off the back stack, so Back does not
                    // return to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                    // Called right after startActivity and finish, so the slide animation replaces
                    // the default transition.
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                else{
                    Toast.makeText(activity,"Login Unsuccessful.Please try again.",Toast.LENGTH_LONG).show();
                }

            }catch (ArrayIndexOutOfBoundsException ae){
                ae.printStackTrace();
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

        /**
         * No progress is ever published, so this only calls through to the superclass.
         */
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Sends the signup request and shows the server's message in a dialog. The count given to the
     * constructor chooses where the OK button leads.
     */
    class RegisterUser extends AsyncTask<String,Void,ArrayList<String>>{

        private Intent intent;
        public int count;

        public RegisterUser(int count) {
            this.count = count;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(avLoadingIndicatorView!=null){
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<String> s) {
            super.onPostExecute(s);
            if(avLoadingIndicatorView!=null){
                avLoadingIndicatorView.setVisibility(View.GONE);
            }

            try{
                AlertDialog.Builder dialog=new AlertDialog.Builder(activity);
                // The dialog cannot be dismissed with Back or an outside tap, so pressing ok is
                // the only way forward and the only way navigation happens.
                dialog.setCancelable(false);
                dialog.setIcon(R.mipmap.signupuser);
                dialog.setTitle("Signup Alert!");
                // Entry 1 is the message that goes with the first status. When the list has fewer
                // than two entries, for example after a network failure, get throws, the catch
                // prints it, and no dialog appears.
                dialog.setMessage(s.get(1));
                dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // A count of 1 opens UserActivity with count "2". Any other value returns
                        // to SignInSignupActivity.
                        if(count==1){
                            intent=new Intent(activity, UserActivity.class);
                            intent.putExtra("count","2");
                        }
                        else{
                            intent=new Intent(activity,SignInSignupActivity.class);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    }
                });
                AlertDialog alert=dialog.create();
                alert.show();
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

        }

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            ArrayList<String> list=new ArrayList<String>();
            try{
                DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder= factory.newDocumentBuilder();

                Document document=documentBuilder.parse(new URL(params[0]).openConnection().getInputStream());
                NodeList nodeList=document.getElementsByTagName("ADD_USER_DETAILS");

                Log.e("nodes Length",String.valueOf(nodeList.getLength()));

                for(int i=0;i<nodeList.getLength();i++){

                    Element element=(Element)nodeList.item(i);
                    Element stat_element=(Element)element.getElementsByTagName("STATUS").item(0);
                    String stat=FetchOperators.getCharacterDataFromElement(stat_element);
                    Log.e("status",stat);
                    list.add(stat);

                    // Each ADD_USER_DETAILS element adds a status followed by one message. Status
                    // "0" takes ERRORMSG and any other status takes MSG, so a reply of STATUS 0
                    // with ERRORMSG x gives ["0", "x"].
                    if(stat.equals("0")){
                        NodeList nt=element.getElementsByTagName("ERRORMSG");
                        Element error_element=(Element)nt.item(0);
                        String error_msg=FetchOperators.getCharacterDataFromElement(error_element);
                        Log.e("error_msg",error_msg);
                        list.add(error_msg);
                    }else{
                        NodeList nt=element.getElementsByTagName("MSG");
                        Element msg_element=(Element)nt.item(0);
                        String message=FetchOperators.getCharacterDataFromElement(msg_element);
                        list.add(message);
                        Log.e("message",message);
                    }

                }



            }catch (MalformedURLException me){
                me.printStackTrace();
            }catch (IOException io){
                io.printStackTrace();
            }catch (ParserConfigurationException pes){
                pes.printStackTrace();
            }catch(SAXException se){
                se.printStackTrace();
            }catch(Exception ne){
                ne.printStackTrace();
            }finally {
                return list;
            }

        }
    }
    /**
     * Sends the recharge request built by rechargeMobile and opens PayuSuccessActivity with the
     * parsed entries under "list1", together with the stored amount, number and count.
     */
    private class RechargeHit extends AsyncTask<String,Void,ArrayList<String>>{
        ArrayList<String> list;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(ArrayList<String> al) {
            super.onPostExecute(al);
            try{
                avLoadingIndicatorView.setVisibility(View.GONE);
                Intent intent=new Intent(activity,PayuSuccessActivity.class);
                intent.putStringArrayListExtra("list1",al);
                intent.putExtra("amount",amount);
                intent.putExtra("number",number);
                intent.putExtra("count",count);
                activity.startActivity(intent);
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            try{
                list=new ArrayList<String>();

                // count is the outer field set by rechargeMobile, so it matches the URL that was
                // built there. "7" adds one STATUS entry per UTILITYPAYMENT element.
                if(count.equals("7")){
                    DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
                    DocumentBuilder documentBuilder= factory.newDocumentBuilder();

                    Document document=documentBuilder.parse(new URL(params[0]).openConnection().getInputStream());
                    NodeList nodeList=document.getElementsByTagName("UTILITYPAYMENT");


                    Log.e("nodes Length",String.valueOf(nodeList.getLength()));

                    for(int i=0;i<nodeList.getLength();i++){

                        Element element=(Element)nodeList.item(i);
                        Element stat_element=(Element)element.getElementsByTagName("STATUS").item(0);
                        list.add(FetchOperators.getCharacterDataFromElement(stat_element));
                        Log.d("tran",FetchOperators.getCharacterDataFromElement(stat_element));

                    }

                }else{
                    DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
                    DocumentBuilder documentBuilder= factory.newDocumentBuilder();

                    Document document=documentBuilder.parse(new URL(params[0]).openConnection().getInputStream());
                    // Each STATUS element adds two entries, its TRANSACTION text and then its TID
                    // text. One STATUS element therefore gives [transaction, tid].
                    NodeList nodeList=document.getElementsByTagName("STATUS");

                    Log.e("nodes Length",String.valueOf(nodeList.getLength()));

                    for(int i=0;i<nodeList.getLength();i++) {
                        Element element = (Element) nodeList.item(i);
                        Element tran_element=(Element) element.getElementsByTagName("TRANSACTION").item(0);
                        list.add(FetchOperators.getCharacterDataFromElement(tran_element));
                        Log.d("tran",FetchOperators.getCharacterDataFromElement(tran_element));
                        Element tid_element=(Element) element.getElementsByTagName("TID").item(0);
                        Log.d("tid",FetchOperators.getCharacterDataFromElement(tid_element));
                        list.add(FetchOperators.getCharacterDataFromElement(tid_element));

                    }

                }

                return list;

            }catch (MalformedURLException me){
                me.printStackTrace();
            }catch (IOException io){
                io.printStackTrace();
            }catch (ParserConfigurationException pes){
                pes.printStackTrace();
            }catch(SAXException se){
                se.printStackTrace();
            }catch(Exception ne){
                ne.printStackTrace();
            }finally {
                // This return in finally takes the place of the one above and of any exception, so
                // the screen always opens with the list as it stands.
                return list;
            }


        }
    }

    /**
     * Fetches the balance for the user id passed as params[0]. getUserBalance waits on this task
     * with get().
     */
    class FetchUserBalance extends AsyncTask<String,Void,String>{
        @Override
        protected String doInBackground(String... params) {
            String response=null;
            try{
                String link="https://api.topup-portal.example/userBalanceMobileApps?userid="+params[0];
                URL url=new URL(link);
                DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
                DocumentBuilder db=dbf.newDocumentBuilder();
                Document doc=db.parse(url.openStream());
                // getTextContent joins the text of every node under the root element. A reply
                // whose root holds 250.00 gives "250.00". Any failure leaves response as null.
                response=doc.getDocumentElement().getTextContent();
            }

            catch (MalformedURLException me){
                me.printStackTrace();
            }catch (IOException io){
                io.printStackTrace();
            }catch (ParserConfigurationException pes){
                pes.printStackTrace();
            }catch(SAXException se){
                se.printStackTrace();
            }catch(Exception ne){
                ne.printStackTrace();
            }
            finally {

                return response;
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avLoadingIndicatorView.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(avLoadingIndicatorView!=null){
                avLoadingIndicatorView.setVisibility(View.GONE);
            }

        }

        /**
         * AsyncTask's onCancelled(Result) calls onCancelled() through super, so on cancel both
         * overrides run. Hiding the indicator a second time has no further effect.
         */
        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            if(avLoadingIndicatorView!=null){
                avLoadingIndicatorView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if(avLoadingIndicatorView!=null){
                avLoadingIndicatorView.setVisibility(View.GONE);
            }
        }
    }
}
