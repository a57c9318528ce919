/*
 * Shows the current user's transfer report for a date range, loaded as XML from the server named
 * by the activity's "domain" extra. On view creation the fragment fills both date fields with
 * today's date, reads the stored user id from ImpsSession and starts FetchImpsTransactionReport at
 * once. Tapping either date field opens a SelectDateFragment whose listener rewrites the matching
 * date string and text field. The report button then builds a new link from the current datefrom,
 * dateto and user id and starts a fresh task. That task parses each ITEM into an
 * ImpsTransactionReport off the UI thread and, back on it, hides the loader and sets a new adapter
 * on the activity's list view.
 */
package com.beltabex.fragment;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.beltabex.ImpsOps.AuthenticateBeneficiary;
import com.beltabex.R;
import com.beltabex.adapter.ImpsTransactionReportListAdapter;
import com.beltabex.bean.ImpsTransactionReport;
import com.beltabex.extra.ImpsSession;
import com.wang.avi.AVLoadingIndicatorView;

import lanrarix.com.vmrecharge.fragment.SelectDateFragment;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A simple {@link Fragment} subclass.
 */
public class ImpsReport extends Fragment {

    /**
     * Index 0 is the start date field and index 1 the end date field; the date listeners and click
     * handlers below address them by these indexes.
     */
    @BindViews({R.id.fromdateimps,R.id.todateimps})
    List<EditText> dobimps;

    /**
     * Loader shown in onPreExecute and hidden when a result arrives or the task is cancelled; each
     * use is null-checked.
     */
    @BindView(R.id.avi)
    AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * Looked up through the activity, not the fragment's own view, each time a report arrives.
     */
    private ListView lvHomePage;
    /**
     * Session details from ImpsSession; only the "userid" entry is read here, to fill the username
     * in the report link.
     */
    private HashMap<String, String> hm;
    private String domain;
    /**
     * Start and end of the range as day-month-year strings; the date listeners write them and the
     * report button reads them, so the button uses the most recent picks.
     */
    private String datefrom;
    private String dateto;

    public ImpsReport() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_imps_report, container, false);
        // Views are bound here so onViewCreated and the background task can use them.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One try wraps all setup, so an exception such as a missing intent extra stops the
        // remaining listeners from being attached and is only printed.
        try {
            domain = getActivity().getIntent().getStringExtra("domain");
            final Calendar myCalendar = Calendar.getInstance();
            // Reads the user id and password stored by ImpsSession.createLoginSession; if nothing
            // was stored, both map values are null.
            ImpsSession impsSession = new ImpsSession(getActivity().getApplicationContext());
            hm = impsSession.getUserDetails();
            // Calendar.MONTH is zero-based, hence the +1; day and month have no zero padding, so
            // day 5 with month index 2 gives "5-3-" followed by the year.
            datefrom = myCalendar.get(Calendar.DAY_OF_MONTH) + "-" + (myCalendar.get(Calendar.MONTH) + 1) + "-" + myCalendar.get(Calendar.YEAR);
            // Both bounds start as today, so the first report covers only the current day.
            dateto = myCalendar.get(Calendar.DAY_OF_MONTH) + "-" + (myCalendar.get(Calendar.MONTH) + 1) + "-" + myCalendar.get(Calendar.YEAR);
            dobimps.get(0).setText(datefrom);
            dobimps.get(1).setText(dateto);
            String link = "https://" + domain + "/DMRReportAndroid?username=" + hm.get("userid") + "&start_date=" + datefrom + "&end_date=" + dateto;
            Log.d("link", link);
            // The first fetch runs immediately with today's range, before the user touches any
            // control.
            new FetchImpsTransactionReport().execute(link);

            // Handles the end date: monthOfYear is zero-based like Calendar.MONTH, so the same +1
            // applies, and the field text is kept equal to dateto.
            final DatePickerDialog.OnDateSetListener todate = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    dateto = "";
                    dateto = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
                    Log.d("dateto", dateto);
                    dobimps.get(1).setText(dateto);
                }
            };

            // Same conversion for the start date, writing datefrom and field 0.
            final DatePickerDialog.OnDateSetListener fromdate = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    datefrom = "";
                    datefrom = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
                    Log.d("dateto", datefrom);
                    dobimps.get(0).setText(datefrom);
                }
            };
            dobimps.get(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // datefrom holds null from here until the dialog reports a chosen date through
                    // fromdate.
                    datefrom = null;
                    showDatePicker();
                }
                public void showDatePicker() {
                    SelectDateFragment date = new SelectDateFragment();
                    /*
                     * Set Up Current Date Into dialog
                     */

                    Calendar calender = Calendar.getInstance();
                    // The dialog is seeded with today's date through its arguments under the year,
                    // month and day keys, with the month still zero-based.
                    Bundle args = new Bundle();
                    args.putInt("year", calender.get(Calendar.YEAR));
                    args.putInt("month", calender.get(Calendar.MONTH));
                    args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
                    date.setArguments(args);
	    /*
	     * Set Call back to capture selected date
	     */
                    date.setCallBack(fromdate);
                    // fromdate was set as the callback before showing, so the chosen date flows
                    // back into datefrom and field 0.
                    date.show(getActivity().getSupportFragmentManager(), "Date Picker");
                }

            });
            dobimps.get(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the start field: dateto is cleared and the picker's callback is
                    // todate.
                    dateto = null;
                    showDatePicker2();
                }
                public void showDatePicker2() {
                    SelectDateFragment date = new SelectDateFragment();
                    /*
                     * Set Up Current Date Into dialog
                     */

                    Calendar calender = Calendar.getInstance();
                    Bundle args = new Bundle();
                    args.putInt("year", calender.get(Calendar.YEAR));
                    args.putInt("month", calender.get(Calendar.MONTH));
                    args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
                    date.setArguments(args);
	    /*
	     * Set Call back to capture selected date
	     */
                    date.setCallBack(todate);
                    // Shown through the activity's support fragment manager under the tag "Date
                    // Picker", the same tag the start picker uses.
                    date.show(getActivity().getSupportFragmentManager(), "Date Picker");
                }

            });

            Button btn2 = (Button) view.findViewById(R.id.impsreport);
            // Each click builds the link from the current strings and starts a new task instance,
            // since an AsyncTask can be executed only once.
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("todate", String.valueOf(datefrom));
                    Log.d("fromdate", String.valueOf(dateto));
                    String link = "https://" + domain + "/DMRReportAndroid?username=" + hm.get("userid") + "&start_date=" + datefrom + "&end_date=" + dateto;
                    Log.d("link", link);
                    try {
                        new FetchImpsTransactionReport().execute(link);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads report rows from the URL given to execute and shows them in the activity's list view.
     */
    public class FetchImpsTransactionReport extends AsyncTask<String,Void,ArrayList<ImpsTransactionReport>>{
        @Override
        protected ArrayList<ImpsTransactionReport> doInBackground(String... strings) {
            ArrayList<ImpsTransactionReport> list = new ArrayList<>();
            DocumentBuilderFactory documentBuilderFactory;
            DocumentBuilder documentBuilder;
            try {
                documentBuilderFactory=DocumentBuilderFactory.newInstance();
                // Keep the remote XML from pulling in external entities
                documentBuilderFactory.setExpandEntityReferences(false);
                try {
                    // Parsers without this feature throw ParserConfigurationException here; it is
                    // swallowed so the fetch still goes ahead.
                    documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException unsupported) {
                    // feature not available on this parser
                }
                documentBuilder=documentBuilderFactory.newDocumentBuilder();
                Document document=documentBuilder.parse(new URL(strings[0]).openConnection().getInputStream());
                // Each ITEM is one transaction; for each of its twelve fields only the first child
                // element with that tag is read, and every value is stored as a string without
                // conversion.
                NodeList nodes=document.getElementsByTagName("ITEM");
                Element element;
                Log.e("nodes Length", String.valueOf(nodes.getLength()));

                for (int i =0;i<nodes.getLength();i++){
                    ImpsTransactionReport impsTransactionReport = new ImpsTransactionReport();
                    element=(Element)nodes.item(i);
                    NodeList USERNAME=element.getElementsByTagName("USERNAME");
                    Element line1=(Element)USERNAME.item(0);
                    impsTransactionReport.setUsername(AuthenticateBeneficiary.getCharacterDataFromElement(line1));
                    NodeList ACCOUNTNO=element.getElementsByTagName("ACCOUNTNO");
                    Element line2=(Element)ACCOUNTNO.item(0);
                    impsTransactionReport.setAcc_no(AuthenticateBeneficiary.getCharacterDataFromElement(line2));
                    NodeList BENEFICIARYNAME=element.getElementsByTagName("BENEFICIARYNAME");
                    Element line3=(Element)BENEFICIARYNAME.item(0);
                    impsTransactionReport.setBen_name(AuthenticateBeneficiary.getCharacterDataFromElement(line3));
                    NodeList BENEFICIARYMOBILE=element.getElementsByTagName("BENEFICIARYMOBILE");
                    Element line4=(Element)BENEFICIARYMOBILE.item(0);
                    impsTransactionReport.setBen_mobile(AuthenticateBeneficiary.getCharacterDataFromElement(line4));
                    NodeList OPENNINGBAL=element.getElementsByTagName("OPENNINGBAL");
                    Element line5=(Element)OPENNINGBAL.item(0);
                    impsTransactionReport.setOpen_bal(AuthenticateBeneficiary.getCharacterDataFromElement(line5));
                    NodeList STATUS=element.getElementsByTagName("STATUS");
                    Element line6=(Element)STATUS.item(0);
                    impsTransactionReport.setStatus(AuthenticateBeneficiary.getCharacterDataFromElement(line6));
                    NodeList AMOUNT=element.getElementsByTagName("AMOUNT");
                    Element line7=(Element)AMOUNT.item(0);
                    impsTransactionReport.setAmount(AuthenticateBeneficiary.getCharacterDataFromElement(line7));
                    NodeList CHARGE=element.getElementsByTagName("CHARGE");
                    Element line8=(Element)CHARGE.item(0);
                    impsTransactionReport.setCharge(AuthenticateBeneficiary.getCharacterDataFromElement(line8));
                    NodeList CLOSINGBAL=element.getElementsByTagName("CLOSINGBAL");
                    Element line9=(Element)CLOSINGBAL.item(0);
                    impsTransactionReport.setClosing_bal(AuthenticateBeneficiary.getCharacterDataFromElement(line9));
                    NodeList DATEANDTIME=element.getElementsByTagName("DATEANDTIME");
                    Element line10=(Element)DATEANDTIME.item(0);
                    impsTransactionReport.setDate_time(AuthenticateBeneficiary.getCharacterDataFromElement(line10));
                    NodeList RECIEPTID=element.getElementsByTagName("RECIEPTID");
                    Element line11=(Element)RECIEPTID.item(0);
                    impsTransactionReport.setReceipt_id(AuthenticateBeneficiary.getCharacterDataFromElement(line11));
                    NodeList BANKTRANSACTIONID=element.getElementsByTagName("BANKTRANSACTIONID");
                    Element line12=(Element)BANKTRANSACTIONID.item(0);
                    impsTransactionReport.setBank_tid(AuthenticateBeneficiary.getCharacterDataFromElement(line12));
                    // Rows are appended in document order, so the list keeps the server's
                    // ordering.
                    list.add(impsTransactionReport);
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
            // Every exception is printed and the rows parsed so far are returned, so a failed
            // request yields an empty list rather than an error.
            return list;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, so the loader appears as soon as
            // execute is called.
            if(avLoadingIndicatorView !=null){
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<ImpsTransactionReport> o) {
            super.onPostExecute(o);
            try {
                if (avLoadingIndicatorView!= null) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                }
                // The list view is found through the activity on each result; if getActivity()
                // returns null because the fragment is detached, the resulting exception is caught
                // and printed.
                lvHomePage = (ListView) getActivity().findViewById(R.id.listimpsreport);
                // A new adapter replaces the old one on each result, so rows from an earlier range
                // disappear; the loader is passed to the adapter as well.
                ImpsTransactionReportListAdapter impsTransactionReportListAdapter = new ImpsTransactionReportListAdapter(getActivity(),o,avLoadingIndicatorView);
                lvHomePage.setAdapter(impsTransactionReportListAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(ArrayList<ImpsTransactionReport> o) {
            // AsyncTask's default onCancelled(Result) calls onCancelled(), so after a cancel both
            // overrides run and the loader is hidden twice with no further effect.
            super.onCancelled(o);
            if (avLoadingIndicatorView!= null) {
                avLoadingIndicatorView.setVisibility(View.GONE);
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (avLoadingIndicatorView!= null) {
                avLoadingIndicatorView.setVisibility(View.GONE);
            }
        }


    }

}
