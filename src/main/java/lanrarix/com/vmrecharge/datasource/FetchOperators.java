/*
 * Downloads an XML operator list on a background thread and turns each ITEM element into an
 * Operator carrying its SERVICEPROVIDER text, its OPERATORCODE text, the source URL and a logo
 * bitmap. onPreExecute shows the loading indicator and onPostExecute hides it, both on the UI
 * thread, around doInBackground. For each operator, imageGenerate folds variant names onto one
 * logo name, then decodes a cached PNG under /sdcard/saved_logo or, when none exists, downloads
 * the logo and caches it through saveImage. logoFile builds the path for both the lookup and the
 * save, so the two agree on file names.
 */
package lanrarix.com.vmrecharge.datasource;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FetchOperators extends AsyncTask<String, Void, ArrayList<Operator>> {
    Activity activity;
    /**
     * Shared scratch slot: imageGenerate clears it, fills it and returns it, so after each call it
     * holds the most recently processed operator's logo.
     */
    private Bitmap image;
    AVLoadingIndicatorView avLoadingIndicatorView;
    public FetchOperators(Activity activity, AVLoadingIndicatorView  avLoadingIndicatorView){
        this.activity=activity;
        this.avLoadingIndicatorView =avLoadingIndicatorView;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<Operator> doInBackground(String... strings) {
        ArrayList<Operator> list = new ArrayList<>();
        try {
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // the operator list comes from the network, so entity references are not expanded
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                // strings[0] must be present; with no execute arguments this throws
                // ArrayIndexOutOfBoundsException, which the catch for Exception turns into an
                // empty result.
                Document doc = db.parse(new URL(strings[0]).openConnection().getInputStream());
                NodeList nodes = doc.getElementsByTagName("ITEM");

                Log.e("nodes Length", String.valueOf(nodes.getLength()));

                for (int i = 0; i < nodes.getLength(); i++) {
                    Operator operator = new Operator();
                    Element element = (Element) nodes.item(i);
                    NodeList sp = element.getElementsByTagName("SERVICEPROVIDER");
                    // Only the first SERVICEPROVIDER under the item is read; if there is none,
                    // line1 is null, getCharacterDataFromElement throws, and the loop ends with
                    // the operators added so far.
                    Element line1 = (Element) sp.item(0);
                    String serviceProvider = getCharacterDataFromElement(line1);
                    Log.d("sp:", serviceProvider);
                    operator.setService_provider(serviceProvider);
                    // Each operator costs a file read or a network download, done here before the
                    // operator is added to the list.
                    image=imageGenerate(serviceProvider);
                    operator.setLogo(image);
                    NodeList oc = element.getElementsByTagName("OPERATORCODE");
                    Element line2 = (Element) oc.item(0);
                    String operatorCode = getCharacterDataFromElement(line2);
                    Log.d("oc", operatorCode);
                    operator.setOperator_code(operatorCode);
                    // setCount receives the list URL itself, the same string for every operator.
                    operator.setCount(strings[0]);
                    list.add(operator);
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
            }

        } catch (Throwable ue) {

        }
        return list;
    }
    /**
     * Returns the logo for a service-provider name, or null when mapping, reading, downloading or
     * decoding fails.
     */
    private Bitmap imageGenerate(String rawName){
        // no logo from an earlier operator stands in for one that fails to load
        image = null;
        try {
            Log.d("logobef",rawName);
            // Backslashes become forward slashes; the resulting name is both the cache file name
            // and the basis of the download key.
            String localFileName =rawName.replace("\\","/");
            Log.d("logonew",localFileName);
            // map operator variants onto the name of their shared logo
            if(localFileName.equals( "VODAFONE DATA CARD") || localFileName.equals( "VODAFONE POSTPAID") || localFileName.equals( "FRC-VODAFONE") ) {
                localFileName = "VODAFONE";
            }
            // The checks run in sequence on the current value, and no mapped result matches a
            // later check, so at most one rewrite applies; names not listed pass through
            // unchanged.
            if(localFileName.equals( "VIRGIN CDMA") || localFileName.equals( "VIRGIN GSM") || localFileName.equals( "VIRGIN GSM SPECIAL") ) {
                localFileName = "VIRGIN";
            }
            if(localFileName.equals( "MTNL DELHI") || localFileName.equals( "MTNL MUMBAI") || localFileName.equals( "MTNL MUMBAI DATACARD") ) {
                localFileName = "MTNL";
            }
            if(localFileName.equals( "TATA PHOTON PLUS") ) {
                localFileName = "TATA PHOTON";
            }
            if(localFileName.equals( "AIRCEL DATACARD") || localFileName.equals( "FRC-AIRCEL") || localFileName.equals( "AIRCEL POSTPAID") ) {
                localFileName = "AIRCEL";
            }
            if(localFileName.equals( "BSNL-KOLKATA") || localFileName.equals( "BSNL 2G 3G")
                    || localFileName.equals( "FRC-BSNL")|| localFileName.equals( "BSNL LANDLINE")
                    || localFileName.equals( "BSNL MOBILE POSTPAID")
                    || localFileName.equals( "BSNL-KOLKATA")
                    || localFileName.equals( "BSNL SPACIAL")
                    || localFileName.equals( "BSNL TOPUP")) {
                localFileName = "BSNL";
            }
            if(localFileName.equals( "AIRTEL DTH") || localFileName.equals( "AIRTEL BROADBAND(DSL)")
                    || localFileName.equals( "AIRTEL LANDLINE") || localFileName.equals( "AIRTEL POSTPAID")
                    || localFileName.equals( "FRC-AIRTEL")) {
                localFileName = "AIRTEL";
            }
            if(localFileName.equals( "IDEA LANDLINE") || localFileName.equals( "IDEA POSTPAID") || localFileName.equals( "IDEA DATACARD") ) {
                localFileName = "IDEA";
            }
            if(localFileName.equals( "LOOP MOBILE POSTPAID") ) {
                localFileName = "LOOP";
            }
            if(localFileName.equals( "UNINOR TELENOR SPECIAL") ) {
                localFileName = "UNINOR TELENOR";
                Log.d("logo",localFileName);
            }
            if(localFileName.equals( "MTS POSTPAID") ) {
                localFileName = "MTS";
            }
            if(localFileName.equals( "TATA DOCOMO POSTPAID") || localFileName.equals( "TATA DOCOMO SPACIAL") ) {
                localFileName = "TATA DOCOMO";
            }
            if(localFileName.equals( "TATA INDICOM LANDLINE")) {
                localFileName = "TATA INDICOM";
            }
            if(localFileName.equals( "VIDEOCON SPECIAL")) {
                localFileName = "VIDEOCON";
            }
            if(localFileName.equals( "RELIANCE CDMA") || localFileName.equals( "RELIANCE BROADBAND")
                    || localFileName.equals( "RELIANCE GSM") || localFileName.equals( "RELIANCE DATACARD")
                    || localFileName.equals( "RELIANCE POSTPAID") ||
                    localFileName.equals( "FRC-REL")) {
                localFileName = "RELAINCE";
            }

            // The cache is checked before any network access; an existing file is decoded instead
            // of being downloaded again.
            File f = logoFile(localFileName);
            if(!(f.exists())){
                // The download key is the mapped name lowercased with all whitespace and slashes
                // removed: a name "AB CD" gives key "abcd", while logoFile caches it as "ab
                // cd.png".
                URL url = new URL("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/images%2F"+localFileName.toLowerCase().replaceAll("\\s", "").replaceAll("/", "")+".png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                // decodeStream returns null for data it cannot decode, which leaves image null and
                // skips caching.
                image = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                if (image != null)
                    saveImage(image, localFileName);

            }else{
                image=BitmapFactory.decodeFile(f.getAbsolutePath());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return image;
    }

    private void saveImage(Bitmap finalBitmap, String id) {

        // mkdirs' result is not checked; if the directory cannot be made, opening the output
        // stream throws and the error is only logged.
        File myDir=new File("/sdcard/saved_logo");
        myDir.mkdirs();
        // same name the cache lookup in imageGenerate uses
        File file;
        try {
            file = logoFile(id);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Any earlier file under that name is removed so the new bitmap replaces it.
        if (file.exists ()) file.delete ();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the compressor ignores the quality argument of 90.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps a logo name to a PNG under /sdcard/saved_logo, lowercased with spaces kept. A name that
     * resolves outside that directory after canonicalisation, such as one starting with "../", is
     * rejected with IOException, which imageGenerate's catch turns into a null logo.
     */
    private static File logoFile(String name) throws IOException {
        File dir = new File("/sdcard/saved_logo");
        File file = new File(dir, name.toLowerCase() + ".png");
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid logo name: " + name);
        }
        return file;
    }
    /**
     * Returns the data of the element's first child when that child is text or CDATA, otherwise an
     * empty string; a null element throws NullPointerException.
     */
    public static String getCharacterDataFromElement(Element e) {
        Node child = e.getFirstChild();
        String cdd;
        if (child instanceof CharacterData) {
            CharacterData cd = (CharacterData) child;
            cdd=cd.getData();
        }else {cdd = "";}
        return cdd;
    }
    @Override
    protected void onPostExecute(ArrayList<Operator>list) {
        super.onPostExecute(list);
        // The parsed list is not used here; this step only hides the indicator.
        if(avLoadingIndicatorView !=null){
            avLoadingIndicatorView.setVisibility(View.INVISIBLE);
        }
    }
}
