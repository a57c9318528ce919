/*
 * Collects a six-digit one-time password that confirms an IMPS beneficiary, either typed into six
 * one-character fields or read from an incoming SMS. Either way it sends the password to the
 * server's confirmVerificationAndroid endpoint through ConfirmBenifeciary, along with the
 * transaction, session and beneficiary ids. The list passed to the constructor carries those ids
 * by position: index 1 is the beneficiary id, 2 the transaction id and 3 the session id, while
 * index 0 is only logged. onCreate wires the views and listeners and binds the SMS reader, so both
 * the confirm button and otpReceived depend on it having run. A resend link calls resendOtpAndroid
 * on a background task and parses the XML reply's STATUS to choose a toast.
 */
package com.beltabex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltabex.ImpsOps.AuthenticateBeneficiary;
import com.beltabex.ImpsOps.ConfirmBenifeciary;
import com.beltabex.R;
import com.beltabex.bean.Consumer;
import com.beltabex.extra.ImpsSession;

import java.io.IOException;
import java.io.InputStream;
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

import alvevan.smscodereader.interfaces.OTPListener;
import alvevan.smscodereader.receivers.OtpReader;

public class OtpDialog extends Dialog implements OTPListener {
    private TextView ld_top_title, ld_message;

    private ImageView imageView;
    private EditText inputField;
    private TextView errorMessage;
    private String otp;
    private TextView resndotp;


    private ProgressDialog progressDialog;
    private ImpsSession sessionManager;

    private EditText mPinFirstDigitEditText;
    private EditText mPinSecondDigitEditText;
    private EditText mPinThirdDigitEditText;
    private EditText mPinForthDigitEditText;
    private EditText mPinFifthDigitEditText;
    private EditText mPinSixthDigitEditText;
    private ProgressDialog progressDialog2;
    private String sess_id;
    /**
     * Filled from the six fields. The text watchers append to it as the user types, but the
     * confirm button clears and rebuilds it before using it.
     */
    public StringBuilder stringBuilder;
    String domain;
    private TextView confirmButton;
    Consumer consumer;
    Activity activity;
    /**
     * Positional ids from the caller. It must hold at least four entries, because the resend,
     * confirm and SMS paths read indexes 1 to 3 and onCreate logs indexes 0 to 3.
     */
    ArrayList<String> s;

    /**
     * Needs activity to be set, which the constructor does. A null field is ignored rather than
     * dereferenced.
     */
    public void hideSoftKeyboard(EditText editText) {

        if (editText != null) {
            InputMethodManager imm= (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
    /**
     * On API 16 and later it uses setBackground, and on older devices the deprecated
     * setBackgroundDrawable. A null view or null drawable leaves the background as it is.
     */
    public void setViewBackground(View view,Drawable drawable) {
        if (view != null)
            if (drawable != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    view.setBackground(drawable);
                else
                    view.setBackgroundDrawable(drawable);
            }
    }
    /**
     * Only stores its arguments. Views are looked up in onCreate, because the layout is not
     * inflated until then.
     */
    public OtpDialog(Activity activity, Consumer consumer, ArrayList<String> s, final String domain) {
        super(activity);
        this.domain = domain;
        this.activity=activity;
        this.consumer = consumer;
        this.s = s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any listener is attached, because both confirm paths read "userid" from
        // its user details when they build the URL.
        sessionManager = new ImpsSession(activity.getApplicationContext());
        setContentView(R.layout.dialog_text_input);

        // Registers this dialog as the OTPListener for SMS from the given sender, which is how
        // otpReceived gets called.
        OtpReader.bind(this, "VK-IMPTXN");
        // An exception anywhere in this view and listener setup is printed and swallowed, and
        // execution then continues with the resend link below.
        try {
            ld_top_title = (TextView) findViewById(R.id.ld_top_title);
            ld_top_title.setText("Imps Beneficiary Confirmation");
            imageView = (ImageView) findViewById(R.id.ld_icon);
            imageView.setImageResource(R.mipmap.otp);
            ld_message = (TextView) findViewById(R.id.ld_message);
            ld_message.setText("Enter the otp you received through sms to your remiter number.");

            stringBuilder = new StringBuilder();

            mPinFirstDigitEditText = (EditText) findViewById(R.id.pin_first_edittext);
            mPinSecondDigitEditText = (EditText) findViewById(R.id.pin_second_edittext);
            mPinThirdDigitEditText = (EditText) findViewById(R.id.pin_third_edittext);
            mPinForthDigitEditText = (EditText) findViewById(R.id.pin_forth_edittext);
            mPinFifthDigitEditText = (EditText) findViewById(R.id.pin_fifth_edittext);
            mPinSixthDigitEditText = (EditText) findViewById(R.id.pin_sixth_edittext);

            // onTextChanged receives the field's whole current text. Typing "4" appends "4", while
            // deleting it appends the now-empty text. afterTextChanged moves focus on after any
            // change, including a deletion.
            mPinFirstDigitEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    stringBuilder.append(s);
                    Log.d("s", s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mPinSecondDigitEditText.requestFocus();
                }
            });
            mPinSecondDigitEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    stringBuilder.append(s);
                    Log.d("s", s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mPinThirdDigitEditText.requestFocus();
                }
            });

            // On the delete key it makes the previous field focusable but does not request focus
            // there. It returns false, so the EditText still handles the key itself.
            mPinSecondDigitEditText.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        mPinFirstDigitEditText.setFocusable(true);

                    }
                    return false;
                }
            });

            mPinThirdDigitEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    stringBuilder.append(s);
                    Log.d("s", s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mPinForthDigitEditText.requestFocus();
                }
            });

            mPinThirdDigitEditText.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        mPinSecondDigitEditText.setFocusable(true);

                    }
                    return false;
                }
            });

            mPinForthDigitEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    stringBuilder.append(s);
                    Log.d("s", s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mPinFifthDigitEditText.requestFocus();
                }
            });
            mPinForthDigitEditText.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        mPinThirdDigitEditText.setFocusable(true);

                    }
                    return false;
                }
            });
            mPinFifthDigitEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    stringBuilder.append(s);
                    Log.d("s", s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mPinSixthDigitEditText.requestFocus();
                }
            });
            mPinFifthDigitEditText.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        mPinForthDigitEditText.setFocusable(true);

                    }
                    return false;
                }
            });
            // As the last field, its afterTextChanged has nowhere to move focus, so it does
            // nothing.
            mPinSixthDigitEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    stringBuilder.append(s);
                    Log.d("s", s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mPinSixthDigitEditText.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        mPinFifthDigitEditText.setFocusable(true);

                    }
                    return false;
                }
            });

            // If the list has fewer than four entries, s.get throws here and the catch below
            // handles it, before resndotp has been looked up.
            Log.d("stat", s.get(0));
            Log.d("ben_id", s.get(1));
            Log.d("tran_id", s.get(2));
            Log.d("sess_id", s.get(3));
            Log.d("otp", stringBuilder.toString());
            resndotp = (TextView) findViewById(R.id.resendOtp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each click starts a new resend request. Nothing stops a second click while one is still
        // running.
        resndotp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The session id is read again at click time and stored in the shared sess_id
                // field, which the confirm paths also overwrite.
                sess_id = s.get(3);

                Log.d("link", "https://"+domain+"/resendOtpAndroid?sessionId=" + sess_id);
                // onPreExecute shows the progress dialog on the UI thread. doInBackground then
                // fetches and parses the reply off the UI thread, and onPostExecute dismisses the
                // dialog and shows a toast.
                new AsyncTask<String, Void, String>() {
                    // Stays null if the reply has no RESENDOTP element or anything throws. If
                    // several RESENDOTP elements are present, the last one's STATUS is kept.
                    String stat;

                    @Override
                    protected String doInBackground(String... params) {
                        try {
                            DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                            URL url = new URL(params[0]);
                            InputStream inputStream = url.openConnection().getInputStream();
                            Document document = documentBuilder.parse(inputStream);
                            // The expected reply is RESENDOTP elements, each containing a STATUS
                            // element. Only the first STATUS inside each one is read.
                            NodeList imps = document.getElementsByTagName("RESENDOTP");
                            for (int imp_i = 0; imp_i < imps.getLength(); imp_i++) {
                                Element imp_element = (Element) imps.item(imp_i);
                                NodeList status = imp_element.getElementsByTagName("STATUS");
                                Element line1 = (Element) status.item(0);
                                stat = AuthenticateBeneficiary.getCharacterDataFromElement(line1);
                                Log.d("stat", stat);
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
                        } finally {
                            // Returning from finally means the task always completes normally with
                            // stat, which is null whenever fetching or parsing failed.
                            return stat;
                        }
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Writes the progressDialog field that the confirm button also uses, so
                        // the newest dialog replaces the reference to any earlier one.
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setMessage("Authenticating");
                        progressDialog.setIcon(R.drawable.ic_network_check_black_24dp);
                        progressDialog.show();
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // Calling equalsIgnoreCase on the literal handles null. "success" in any
                        // letter case gives the success toast, and null or any other value gives
                        // the failure toast.
                        if ("SUCCESS".equalsIgnoreCase(s)) {
                            Toast.makeText(activity, "OTP has been send to your mobile.", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(activity, "OTP sending failed.", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }.execute("https://"+domain+"/resendOtpAndroid?sessionId=" + sess_id);
            }
        });
        // Looked up outside the try block. otpReceived also uses errorMessage, which is safe
        // because the SMS binding happens earlier in this same onCreate.
        errorMessage = (TextView) findViewById(R.id.ld_error_message);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // the OTP is what the six fields hold now, whatever was typed and deleted before
                stringBuilder.setLength(0);
                // Concatenates the fields in order from first to sixth. For example, fields
                // holding 1, 2, 3, 4, 5, 6 give "123456".
                for (EditText digit : new EditText[]{mPinFirstDigitEditText, mPinSecondDigitEditText, mPinThirdDigitEditText, mPinForthDigitEditText, mPinFifthDigitEditText, mPinSixthDigitEditText})
                    stringBuilder.append(digit.getText());
                String tran_id = s.get(2);
                sess_id = s.get(3);
                String ben_id = s.get(1);
                Log.d("ben_id", ben_id);
                Log.d("tran_id", tran_id);
                Log.d("sess_id", sess_id);
                Log.d("otp", stringBuilder.toString());

                // The link is built before the length check, so it is logged even when the input
                // is rejected. The user id comes from the session's stored user details.
                String link = "https://"+domain+"/confirmVerificationAndroid?transId=" + tran_id +"&otp=" + stringBuilder +"&sessionId=" + sess_id +"&beneId=" + ben_id+"&userId="+sessionManager.getUserDetails().get("userid");
                Log.d("link", link);
                // Only a lower bound is checked. Five filled fields give "12345", whose length is
                // 5, so the error is shown and no request is sent.
                if (stringBuilder.toString().trim().length() < 6) {
                    errorMessage.setText("Wrong/Invalid Otp");
                } else {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage("Authenticating");
                    progressDialog.setIcon(R.drawable.ic_network_check_black_24dp);
                    progressDialog.show();
                    errorMessage.setText("");
                    // ConfirmBenifeciary is handed the progress dialog shown just above, together
                    // with the consumer and domain, and runs the confirm URL.
                    new ConfirmBenifeciary(activity, consumer, progressDialog,domain).execute(link);

                }

            }

        });
    }


    /**
     * Splits the SMS on runs of whitespace. A message of fewer than 11 words is ignored without
     * any feedback, and in a 12-word message the word at index 10 is used as the OTP.
     */
    @Override
    public void otpReceived(String message) {
        String[] str = message.split("\\s+");
        if (str.length < 11)
            return;
        Log.d("len", String.valueOf(str.length));
        for (int i = 0; i < str.length; i++)
            Log.d("split-sms", str[i]);

        // Reads the same ids as the confirm button, so both paths send an identical request apart
        // from where the OTP comes from.
        String tran_id = s.get(2);
        sess_id = s.get(3);
        String ben_id = s.get(1);
        Log.d("ben_id", ben_id);
        Log.d("tran_id", tran_id);
        Log.d("sess_id", sess_id);

        // the OTP is taken from the eleventh word of the SMS
        String link = "https://"+domain+"/confirmVerificationAndroid?transId=" + tran_id +"&otp=" + str[10] +"&sessionId=" + sess_id +"&beneId=" + ben_id+"&userId="+sessionManager.getUserDetails().get("userid");
        Log.d("link", link);

        // Uses a separate field from the manual path, so an SMS arriving during a manual confirm
        // does not replace that dialog's reference.
        progressDialog2 = new ProgressDialog(activity);
        progressDialog2.setMessage("Authenticating");
        progressDialog2.setIcon(R.drawable.ic_network_check_black_24dp);
        progressDialog2.show();
        errorMessage.setText("");
        new ConfirmBenifeciary(activity, consumer, progressDialog2,domain).execute(link);
    }

    /**
     * Empty override, so this dialog offers no keyboard shortcut groups.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {
    }

    /**
     * Empty override, so changes in pointer capture are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
