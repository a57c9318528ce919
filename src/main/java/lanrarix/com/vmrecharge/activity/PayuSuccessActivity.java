/*
 * Shows the outcome of a recharge from the launching intent's number, amount, count and "list1"
 * extras, filling a fixed list of text views by index and marking failure when the list's first
 * element is "FAIL". Meanwhile FetchBalance reads the wallet balance in the background and writes
 * it into text view 5 when it finishes. Text views 6 and 7 lead back to the report or main
 * screens. clikcPicture saves a PNG capture of the window to external storage, using the
 * screenshot field to carry the capture.
 */
package lanrarix.com.vmrecharge.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.datasource.SessionManager;

public class PayuSuccessActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.imagesuccess)
    ImageView imageView;

    /**
     * This order fixes the indices used below: 0 amount, 1 status message, 2 number, 3 date, 4
     * transaction id, 5 wallet balance, 6 and 7 the two navigation links.
     */
    @BindViews({R.id.textamount,R.id.textadd,R.id.textNumber,R.id.textDate,R.id.textTransactionId,R.id.textWalletBalance,R.id.textView3,R.id.textView4})
    List<TextView> textViews;

    private Intent intent;
    String count;
    Bitmap screenshot;
    String number;
    String amount;
    View view;
    private SessionManager sessionManager;
    String balance;

    /**
     * Returns the screenshot field rather than a local. If any step throws, the caller gets
     * whatever that field held before, which is null if no capture has succeeded yet.
     */
    private Bitmap takeScreenShot(Activity activity) {

        try {
            // get view group using reference
            View view = activity.getWindow().getDecorView();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap b1 = view.getDrawingCache();

            // get status bar height
            Rect frame = new Rect();
            activity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(frame);
            // frame.top is the height taken by the status bar, and the crop starts below it. On a
            // 1080 by 1920 display with frame.top 72, the copied bitmap is 1080 by 1848, starting
            // at row 72.
            int statusBarHeight = frame.top;

            // get screen height and width
            int width = activity.getWindowManager().getDefaultDisplay()
                    .getWidth();
            int height = activity.getWindowManager().getDefaultDisplay()
                    .getHeight();

            // now take the screenshot
            screenshot = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight);
            view.destroyDrawingCache();
            Log.e("Screenshot", "taken successfully");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
                return screenshot;
        }
}
    public void saveBitmap(Bitmap bitmap, String number, String amount) {
        try {

            // The file name joins number and amount with no separator: number "123" and amount
            // "50" give "12350.png". A later capture with the same pair writes to that same file.
            File imagePath = new File(Environment.getExternalStorageDirectory() + "/" + number + amount+ ".png");
            FileOutputStream fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // The toast appears as soon as compress returns, before the stream is flushed and
            // closed.
            Toast.makeText(this,"Screenshot saved",Toast.LENGTH_SHORT).show();
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payu_success);
        ButterKnife.bind(this);
        try {

            Intent intent=getIntent();
            Toolbar toolbar= (Toolbar) findViewById(R.id.app_bar);
            toolbar.setTitle("Order Summary");
            toolbar.setTitleTextColor(Color.BLACK);

            number=intent.getStringExtra("number");
            count=getIntent().getStringExtra("count");

            sessionManager = new SessionManager(getApplicationContext());
            HashMap<String, String>map=sessionManager.getUserDetails();
            String link="https://web.vmrecharge.com/userBalanceMobileApps?userid="+map.get("userid");
            // Started before the views are filled; its result arrives later through onPostExecute
            // on the UI thread.
            FetchBalance fetchBalance=new FetchBalance();
            fetchBalance.execute(link);

            amount=intent.getStringExtra("amount");

            ArrayList<String>responce=intent.getStringArrayListExtra("list1");
            String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());

            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
            imageView.startAnimation(myAnim);

            // The first element of "list1" is the status. "FAIL" swaps the image and the message,
            // while any other value keeps the success layout; the amount, number and date are
            // written in either case.
            if ((responce.get(0)).equals("FAIL"))
            {
                imageView.setImageResource(R.mipmap.fail);

                textViews.get(1).setText("Recharge request submit was not successfull");
            }
           textViews.get(0).setText("\u20B9 "+amount);
            textViews.get(2).setText(number);
            textViews.get(3).setText(currentDateTimeString);
            // For count "7" the second element is never read, so the transaction id view keeps its
            // layout text.
            if (!(count.equals("7")))
            {
                textViews.get(4).setText("Txn Id "+responce.get(1));
            }

            textViews.get(6).setOnClickListener(this);
            textViews.get(7).setOnClickListener(this);
        }
        catch (NumberFormatException ne)
        {
            ne.printStackTrace();
        }catch (Exception e)
        {
            // Any exception stops setup where it happens, so later views keep their layout content
            // and the link listeners may not be attached.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(PayuSuccessActivity.this,MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity in the task, and count
        // is passed back to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("count",count);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
    }

    public void clikcPicture(View view) {


        // Captures the current window first, then saves it under this screen's number and amount.
        final Bitmap bitmap = takeScreenShot(this);
        saveBitmap(bitmap, number, amount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.textView3:
                intent=new Intent(PayuSuccessActivity.this,RechargeReportActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                break;

            case R.id.textView4:
                intent=new Intent(PayuSuccessActivity.this,MainActivity.class);

                intent.putExtra("count",count);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);

                break;
        }
    }
    /**
     * Runs one balance request: a progress dialog covers the wait, the network read and XML parse
     * run off the UI thread, and the result is written back on the UI thread.
     */
    public class FetchBalance extends AsyncTask<String,Void,String>{

        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(PayuSuccessActivity.this);
            progressDialog.setMessage("fetching balance.....");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            Log.d("bal",String.valueOf(s));
            // A null result is shown as the literal word "null", because string concatenation
            // turns null into that text.
            textViews.get(5).setText("Update wallet balance \u20B9"+ s);
        }

        @Override
        protected String doInBackground(String... strings) {

            String bal=null;
            try {

                URL url=new URL(strings[0]);
                DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
                DocumentBuilder db=dbf.newDocumentBuilder();
                // The whole response is treated as an XML document, and the root element's text
                // content is taken as the balance.
                bal=db.parse(url.openStream()).getDocumentElement().getTextContent();

            }

            catch (MalformedURLException me)
            {
                me.printStackTrace();
            }
            catch (IOException io)
            {
                io.printStackTrace();
            }
            catch (ParserConfigurationException pes)
            {
                pes.printStackTrace();
            }
            catch (SAXException se)
            {
                se.printStackTrace();
            }
            catch (Exception ne)
            {
                ne.printStackTrace();
            }
            finally {
                // Returns null after any failure; returning from finally also discards anything
                // not caught above.
                return bal;
            }

        }
    }
}
