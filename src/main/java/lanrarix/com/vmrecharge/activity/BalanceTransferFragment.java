/*
 * Lists balance transfers for a chosen start and end date. onViewCreated presets both date fields
 * to today in day-month-year form, lets each field open a SelectDateFragment whose callback
 * rewrites that field, and on the submit image builds a query URL from the two field texts and the
 * session's user id. DownloadTransaction fetches that URL off the main thread and parses each ITEM
 * element of the XML reply into a BalanceTransfer. onPostExecute then shows the results in the
 * RecyclerView, or clears it when none came back. The request always reads the field text at click
 * time, not the datefrom and dateto fields.
 */
package lanrarix.com.vmrecharge.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.adapter.MyBalanceTransferRecyclerViewAdapter;
import lanrarix.com.vmrecharge.datasource.BalanceTransfer;
import lanrarix.com.vmrecharge.datasource.FetchOperators;
import lanrarix.com.vmrecharge.datasource.SessionManager;
import lanrarix.com.vmrecharge.fragment.SelectDateFragment;

/**
 * A fragment representing a list of balance transfers.
 */
public class BalanceTransferFragment extends Fragment {


    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    @BindView(R.id.listbalancetransfer)
    RecyclerView recyclerView;
    @BindView(R.id.imgsubmit)
    ImageView imageView;
    /**
     * Looked up on the activity rather than this fragment's view, so the activity's layout must
     * contain both ids.
     */
    private EditText from, to;
    /**
     * Track the last chosen dates in the same text form shown in the fields.
     */
    private String datefrom, dateto;
    /**
     * Stays 1 when the fragment is created without arguments.
     */
    private int mColumnCount = 1;

    /**
     * Replaced with a new adapter on every non-empty result.
     */
    private MyBalanceTransferRecyclerViewAdapter mAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BalanceTransferFragment() {
    }

    /**
     * Storing the count in the arguments bundle lets it survive the framework recreating the
     * fragment with the empty constructor.
     */
    public static BalanceTransferFragment newInstance(int columnCount) {
        BalanceTransferFragment fragment = new BalanceTransferFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balancetransfer_list, container, false);
        // Binds the annotated fields against the inflated view; onViewCreated relies on them being
        // set.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Calendar myCalendar = Calendar.getInstance();
        SessionManager sessionManager = new SessionManager(getActivity().getApplicationContext());
        sessionManager.getUserDetails();

        from = (EditText) getActivity().findViewById(R.id.fromdatebtran);
        to = (EditText) getActivity().findViewById(R.id.todatebtran);

        // Calendar.MONTH is zero-based, hence the +1, and no zero padding is added: day 5 with
        // month index 2 gives "5-3-" followed by the year.
        datefrom = (myCalendar.get(Calendar.DAY_OF_MONTH) + "-" + (myCalendar.get(Calendar.MONTH) + 1) + "-" + myCalendar.get(Calendar.YEAR));
        dateto = (myCalendar.get(Calendar.DAY_OF_MONTH) + "-" + (myCalendar.get(Calendar.MONTH) + 1) + "-" + myCalendar.get(Calendar.YEAR));

        from.setText(datefrom);
        to.setText(dateto);

        // Each callback applies the same day-month-year formatting to the picked date and writes
        // it into its field.
        DatePickerDialog.OnDateSetListener fromdate = new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                datefrom = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                from.setText(datefrom);
            }

        };

        DatePickerDialog.OnDateSetListener todate = new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateto = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                to.setText(dateto);
            }

        };
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before the picker opens; if the dialog is dismissed without a choice,
                // the field keeps its old text and that text is still what the request uses.
                datefrom = null;
                showDatePicker();
            }

            // The picker always opens on the current date, not on the date already in the field.
            public void showDatePicker() {
                SelectDateFragment date = new SelectDateFragment();
                /**
                 * Set Up Current Date Into dialog
                 */
                Calendar calender = Calendar.getInstance();
                Bundle args = new Bundle();
                args.putInt("year", calender.get(Calendar.YEAR));
                args.putInt("month", calender.get(Calendar.MONTH));
                args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
                date.setArguments(args);
                /**
                 * Set Call back to capture selected date
                 */
                date.setCallBack(fromdate);
                date.show(getActivity().getSupportFragmentManager(), "Date Picker");
            }
        });

        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateto = null;
                showDatePicker2();
            }

            public void showDatePicker2() {
                SelectDateFragment date = new SelectDateFragment();
                /**
                 * Set Up Current Date Into dialog
                 */
                Calendar calender = Calendar.getInstance();
                Bundle args = new Bundle();
                args.putInt("year", calender.get(Calendar.YEAR));
                args.putInt("month", calender.get(Calendar.MONTH));
                args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
                date.setArguments(args);
                /**
                 * Set Call back to capture selected date
                 */
                date.setCallBack(todate);
                // Same flow as the start-date picker but wired to todate.
                date.show(getActivity().getSupportFragmentManager(), "Date Picker");
            }

        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is read from the session each time, under the "userid" key.
                SessionManager sessionManager = new SessionManager(getActivity().getApplicationContext());
                HashMap<String, String> hm = sessionManager.getUserDetails();
                // Both dates are URL-encoded from the field text, and TranType is always
                // "transfer".
                String link = "https://web.topup-portal.example/balTransferMobileApps" + "?balstartdate=" + Uri.encode(from.getText().toString()) + "&balenddate=" + Uri.encode(to.getText().toString()) + "&FromId=" + hm.get("userid") + "&TranType=transfer";
                Log.d("link", link);
                // A new task is created per click because an AsyncTask instance can run only once.
                new DownloadTransaction().execute(link);
            }
        });

    }

    /**
     * Takes the request URL as its only parameter and produces the parsed transfers for the UI
     * thread.
     */
    private class DownloadTransaction extends AsyncTask<String, Void, ArrayList<BalanceTransfer>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before the background work and dismissed first thing in
            // onPostExecute.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("just a sec.....");
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(ArrayList<BalanceTransfer> transactions) {
            super.onPostExecute(transactions);
            progressDialog.dismiss();
            try {
                // The list is never null because doInBackground always returns its list; an empty
                // result sets a null adapter so earlier rows disappear.
                if (transactions.size() > 0) {
                    mAdapter = new MyBalanceTransferRecyclerViewAdapter(transactions, getActivity());
                    // The layout manager and animator are set again on every non-empty result
                    // along with the new adapter.
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                } else {
                    recyclerView.setAdapter(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected ArrayList<BalanceTransfer> doInBackground(String... strings) {
            // Created before parsing so any failure still returns a list, holding whatever items
            // were added before the exception.
            ArrayList<BalanceTransfer> list = new ArrayList<>();
            try {
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Keep the parser from resolving external entities where supported
                    try {
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (ParserConfigurationException ignored) {
                    }
                    // Along with the features above, entity references are left unexpanded while
                    // parsing the reply.
                    factory.setExpandEntityReferences(false);
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    // The response stream is parsed directly from the connection, so network and
                    // parse errors both surface here.
                    Document document = builder.parse(new URL(strings[0]).openConnection().getInputStream());

                    // getElementsByTagName matches ITEM elements at any depth, in document order.
                    NodeList nodes = document.getElementsByTagName("ITEM");
                    Log.e("nodes Length", String.valueOf(nodes.getLength()));

                    for (int i = 0; i < nodes.getLength(); i++) {
                        BalanceTransfer transaction = new BalanceTransfer();

                        Element element = (Element) nodes.item(i);

                        // For each field only the first matching descendant of the ITEM is used;
                        // later duplicates are ignored.
                        NodeList TOUSERNAME = element.getElementsByTagName("TOUSERNAME");
                        Element line = (Element) TOUSERNAME.item(0);
                        transaction.setTousername(FetchOperators.getCharacterDataFromElement(line));

                        NodeList TOPREBALENCE = element.getElementsByTagName("TOPREBALENCE");
                        line = (Element) TOPREBALENCE.item(0);
                        transaction.setToprebalance(FetchOperators.getCharacterDataFromElement(line));

                        NodeList TRANSFERAMOUNT = element.getElementsByTagName("TRANSFERAMOUNT");
                        line = (Element) TRANSFERAMOUNT.item(0);
                        transaction.setTransferamt(FetchOperators.getCharacterDataFromElement(line));

                        NodeList TOIDPOSTBALENCE = element.getElementsByTagName("TOIDPOSTBALENCE");
                        line = (Element) TOIDPOSTBALENCE.item(0);
                        transaction.setToidpostbalance(FetchOperators.getCharacterDataFromElement(line));

                        NodeList FROMIDPOSTBALENCE = element.getElementsByTagName("FROMIDPOSTBALENCE");
                        line = (Element) FROMIDPOSTBALENCE.item(0);
                        transaction.setFromidpostbalance(FetchOperators.getCharacterDataFromElement(line));

                        NodeList DATE = element.getElementsByTagName("DATE");
                        line = (Element) DATE.item(0);
                        transaction.setDate(FetchOperators.getCharacterDataFromElement(line));

                        list.add(transaction);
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
            } catch (Throwable e) {
            }
            return list;
        }
    }
}
