/*
 * Shows the outcome of an IMPS payment. Consumer, payment details and beneficiary come from intent
 * extras and fill labels with the amount, account number, time and bank transaction ids. The image
 * switches to fail or success depending on whether the first id is "NILL". In parallel a Volley
 * request asks the server for the wallet balance; the inner SAX handler parses the XML reply into
 * the shared balances list, and its first entry fills the balance label. Two layouts lead to the
 * report or main screen, back also returns to main, and clikcPicture saves a screenshot of the
 * window to external storage.
 */
package lanrarix.com.vmrecharge.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.beltabex.activity.ImpsReportActivity;
import com.beltabex.bean.Benificiary;
import com.beltabex.bean.Consumer;
import com.beltabex.bean.PaymentDetails;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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
import lanrarix.com.vmrecharge.datasource.AppControllerVolley;
import lanrarix.com.vmrecharge.datasource.SessionManager;

public class ImpsPaySuccessActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.imagesuccess)
    ImageView imagesuccess;
    /**
     * The id order fixes the indices used below: 0 amount, 1 message, 2 account number, 3 date, 4
     * first txn id, 5 wallet balance, and 6–8 txn ids two to four.
     */
    @BindViews({R.id.textamount,R.id.textadd,R.id.textNumber,R.id.textDate,
            R.id.textTransactionId,R.id.textWalletBalance,R.id.textTransactionId2,R.id.textTransactionId3,R.id.textTransactionId4 })
    List<TextView> textViews;
    @BindViews({R.id.layoutimpsreport,R.id.layoutappshome})
    List<LinearLayout> linearLayouts;

    Bitmap screenshot;
    private  Benificiary beneficiaries;
    private Consumer consumer;
    private PaymentDetails paymentdetails;
    private ArrayList<String> bal;
    /**
     * XMLHandler fills this list and convertStringToDocument returns it. Nothing here clears it,
     * so entries from any later parse would be appended after earlier ones.
     */
    private ArrayList<String> balances = new ArrayList<>();
    String amount;
    String number;
    String balance;
    String count;
    View view;


    /**
     * Reads the decor view's drawing cache and crops off the status bar, using the top of the
     * visible display frame. For example, a 1080×1920 display with frame.top 63 gives a 1080×1857
     * bitmap starting at y=63. If anything throws, the previous value of the screenshot field is
     * returned, null if none was taken.
     */
    private Bitmap takeScreenShot(Activity activity) {
        try {
            View view = activity.getWindow().getDecorView();

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap b1 = view.getDrawingCache();
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            int height = activity.getWindowManager().getDefaultDisplay().getHeight();
            screenshot = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight);
            view.destroyDrawingCache();
            Log.e("Screenshot", "taken successfully");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return screenshot;
    }
    public void saveBitmap(Bitmap bitmap,String number,String amount){
        try {
            // The file goes in the external storage root and is named by joining number and
            // amount. For example, account "1234" and amount "500" give "1234500.png".
            File imagePath= new File(Environment.getExternalStorageDirectory() + "/"+number+amount+".png");

            FileOutputStream fos=new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            Toast.makeText(ImpsPaySuccessActivity.this,"Screenshot saved",Toast.LENGTH_SHORT).show();
            fos.flush();
            fos.close();
        }catch (FileNotFoundException e){
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imps_pay_success);
        try {
            ButterKnife.bind(this);
            Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
            toolbar.setTitle("Order Summary");
            toolbar.setTitleTextColor(Color.WHITE);
             // Missing extras surface as exceptions from the calls below. The outer catch swallows
             // them and leaves the rest of the screen unfilled.
             Bundle bundle = getIntent().getExtras();
             consumer = bundle.getParcelable("parcelconsumer");
             amount = getIntent().getStringExtra("amount");
             paymentdetails = bundle.getParcelable("parcelpayment");
             beneficiaries = bundle.getParcelable("parcelbeneficiary");
             number = beneficiaries.getAcc_no();
            count = getIntent().getStringExtra("count");
            try {
                SessionManager sessionManager = new SessionManager(getApplicationContext());
                HashMap<String,String>userDetails = sessionManager.getUserDetails();
                // The balance request only queues work. Its response arrives later and sets label
                // 5 on its own.
                getUserBalance("https://web.topup-portal.example/userBalanceMobileApps?userid="+userDetails.get("userid"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String dateTime = DateFormat.getDateTimeInstance().format(new Date());
            final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
            imagesuccess.startAnimation(myAnim);
            textViews.get(0).setText("₹ "+amount);
            textViews.get(2).setText(number);
            textViews.get(3).setText(dateTime);
            ArrayList<String>tid = paymentdetails.getBank_tid();
            // When the first id is "NILL", only that id is shown. Otherwise ids one to four are
            // read, so the list must hold at least four entries, or get throws and the outer catch
            // skips the remaining setup.
            if(tid.get(0).equals("NILL")) {
                imagesuccess.setImageResource(R.mipmap.fail);
                textViews.get(4).setText("Txn Id1 "+tid.get(0));
                textViews.get(1).setText( paymentdetails.getMess());
            }
            else {
                textViews.get(4).setText("Txn Id1 "+tid.get(0));
                textViews.get(6).setText("Txn Id2 "+tid.get(1));
                textViews.get(7).setText("Txn Id3 "+tid.get(2));
                textViews.get(8).setText("Txn Id4 "+tid.get(3));
                imagesuccess.setImageResource(R.drawable.success);
                textViews.get(1).setText( paymentdetails.getMess());
            }
            // The listeners are attached last, so any exception earlier in onCreate leaves both
            // layouts without click handling.
            linearLayouts.get(0).setOnClickListener(this);
            linearLayouts.get(1).setOnClickListener(this);
         }catch( NumberFormatException ne) {
            ne.printStackTrace();
         }catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Volley delivers both callbacks on the main thread, so the response listener can update the
     * label directly.
     */
    public void getUserBalance(String url) {
        String tag_string_req = "string_req";
        final StringRequest strReq = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("response", response);
                bal = convertStringToDocument(response);
                // An empty result, for example a reply without USERBALANCE, leaves the balance
                // label unchanged.
                if (!bal.isEmpty())
                 textViews.get(5).setText("Updated wallet balance ₹"+bal.get(0));

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("error", "Error: " + error.getMessage());
            }
        });
        // Adding request to request queue
        AppControllerVolley.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    private ArrayList<String>  convertStringToDocument(String xmlStr) {
        // SAX parser that collects the USERBALANCE values into balances
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // the handler matches localName, which only a namespace-aware parser fills in
        factory.setNamespaceAware(true);
        SAXParser saxParser = null;

        try {
            saxParser = factory.newSAXParser();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        XMLReader xr = null;
        try {
            xr = saxParser.getXMLReader();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        XMLHandler xmlHandler = new XMLHandler();
        xr.setContentHandler(xmlHandler);
        InputSource inputSource = new InputSource(new StringReader(xmlStr));
        inputSource.setEncoding("UTF-8");
        try {
            // Parse errors are only logged, and whatever the handler collected before the error is
            // still returned.
            xr.parse(inputSource);
            Log.d("size->", String.valueOf(balances.size()));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {

        }

        return balances;
    }
    /**
     * Sets a flag between the start and end of each USERBALANCE element and adds every character
     * chunk seen while the flag is set. A SAX parser may deliver one text node in several chunks;
     * "1250.75" split as "1250" and ".75" becomes two entries, and the label shows only the first.
     */
    class XMLHandler extends DefaultHandler {
        boolean USERBALANCE = false;
        int x = 1;
        private String bal;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            if (localName.equals("USERBALANCE")) {
                USERBALANCE = true;
            }

        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);

            if (USERBALANCE == true) {
                bal = new String(ch, start, length);
                Log.d("bal", bal);
                balances.add(bal);
            }

        }


        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            if (localName.equals("USERBALANCE")) {
                USERBALANCE = false;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. MainActivity is then started with CLEAR_TOP
        // and receives the count extra this screen was given.
        super.onBackPressed();
        Intent intent = new Intent(ImpsPaySuccessActivity.this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("count",count );
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void clikcPicture(View view) {
        // If the screenshot is null, compress throws inside saveBitmap, whose generic catch logs
        // it, and nothing is saved.
        Bitmap bitmap = takeScreenShot(ImpsPaySuccessActivity.this);
        saveBitmap(bitmap,number,amount);    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layoutimpsreport: {
                Intent intent = new Intent(this, ImpsReportActivity.class);
                // The report screen gets the domain extra forwarded unchanged from this activity's
                // own intent.
                intent.putExtra("domain", getIntent().getStringExtra("domain"));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            }
            case R.id.layoutappshome: {
                // Unlike the back path, this route does not pass the count extra to MainActivity.
                Intent intent1= new Intent(this,MainActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            }
        }
    }
}
