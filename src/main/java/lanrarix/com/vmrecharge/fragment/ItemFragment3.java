/*
 * Shows one slice of the recharge transaction report, chosen by the integer passed to newInstance.
 * The date fields, pickers and submit request work as in the unfiltered report. Two fields start
 * at today, the pickers write picked dates back, and the submit image starts a background download
 * of the XML for that range and the session's user id. After each ITEM is parsed into a Report,
 * the UI-thread step sorts the reports by balance status into success, failed and other groups. It
 * then shows only the group that the stored integer selects.
 */
package lanrarix.com.vmrecharge.fragment;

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
import java.io.InputStream;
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
import lanrarix.com.vmrecharge.adapter.MyItemRecyclerViewAdapter;
import lanrarix.com.vmrecharge.datasource.FetchOperators;
import lanrarix.com.vmrecharge.datasource.Report;
import lanrarix.com.vmrecharge.datasource.SessionManager;

/**
 * A fragment representing a list of Items, filtered by balance status
 * (2 = success, 3 = failed, 4 = pending).
 */
public class ItemFragment3 extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.imagesubmit)
    ImageView imageView;
    private String datefrom, dateto;
    private EditText from, to;
    /**
     * The inflated root, kept so onViewCreated can look up the date fields through this.view,
     * since its own parameter of the same name shadows the field.
     */
    private View view;
    /**
     * Picks which status group is shown; defaults to 1 and is replaced in onCreate by the argument
     * value when arguments exist.
     */
    private int mColumnCount = 1;
    private MyItemRecyclerViewAdapter mAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemFragment3() {
    }

    /**
     * The value travels in the argument bundle, so it is restored when the framework re-creates
     * the fragment with the empty constructor and onCreate reads it again.
     */
    @SuppressWarnings("unused")
    public static ItemFragment3 newInstance(int columnCount) {
        ItemFragment3 fragment = new ItemFragment3();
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
        view = inflater.inflate(R.layout.fragment_item_list, container, false);
        // Sets recyclerView and imageView from the layout before onViewCreated attaches listeners
        // to them.
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Calendar myCalendar = Calendar.getInstance();
        SessionManager sessionManager = new SessionManager(getActivity().getApplicationContext());
        // Captured final for the submit listener, which reads the user id when tapped.
        final HashMap<String, String> hm = sessionManager.getUserDetails();
        from = (EditText) this.view.findViewById(R.id.editfromdate);
        to = (EditText) this.view.findViewById(R.id.edittodate);
        // Months from Calendar start at zero, so +1 is added; with no padding, day 7 of Calendar
        // month 0 prints as 7-1 followed by the year.
        datefrom = myCalendar.get(Calendar.DAY_OF_MONTH) + "-" + (myCalendar.get(Calendar.MONTH) + 1) + "-" + myCalendar.get(Calendar.YEAR);
        dateto = myCalendar.get(Calendar.DAY_OF_MONTH) + "-" + (myCalendar.get(Calendar.MONTH) + 1) + "-" + myCalendar.get(Calendar.YEAR);
        from.setText(datefrom);
        to.setText(dateto);


        // The picker's month is zero-based too, so the same +1 keeps picked dates in the same form
        // as the initial text.
        final DatePickerDialog.OnDateSetListener fromdate = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                datefrom = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                from.setText(datefrom);
            }

        };

        final DatePickerDialog.OnDateSetListener todate = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateto = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                to.setText(dateto);
            }

        };
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field is reset; the text box keeps the previous date until the listener
                // runs, and the request uses the text box.
                datefrom = null;
                showDatePicker();
            }

            public void showDatePicker() {
                // Today's year, zero-based month and day go in as arguments rather than the date
                // already shown; the listener set below is what receives the choice.
                SelectDateFragment date = new SelectDateFragment();
                Calendar calender = Calendar.getInstance();
                Bundle args = new Bundle();
                args.putInt("year", calender.get(Calendar.YEAR));
                args.putInt("month", calender.get(Calendar.MONTH));
                args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
                date.setArguments(args);
// Set Call back to capture selected date

                date.setCallBack(fromdate);

                date.show(getActivity().getSupportFragmentManager(), "Date Picker");
            }
        });

        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateto = null;
                showDatePicker2();
            }

            public void showDatePicker2() {
                SelectDateFragment date = new SelectDateFragment();
                Calendar calender = Calendar.getInstance();
                Bundle args = new Bundle();
                args.putInt("year", calender.get(Calendar.YEAR));
                args.putInt("month", calender.get(Calendar.MONTH));
                args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
                date.setArguments(args);
                // Same sequence as the start date picker, but wired to the end date listener.
                date.setCallBack(todate);
                date.show(getActivity().getSupportFragmentManager(), "Date Picker");
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both dates are taken from the text boxes and escaped with Uri.encode, and the
                // session user id is appended as it is. The query asks for all operators; the
                // status split happens only after the download.
                String link = "https://web.recharge-portal.example/RechargeDetailsMobileApps?opcode=ALL&startdate=" + Uri.encode(from.getText().toString()) + "&enddate=" + Uri.encode(to.getText().toString()) + "&ID=" + hm.get("userid");

                // Created anew on each tap, because one AsyncTask instance can be executed only
                // once.
                DownloadTransaction downloadTransaction = new DownloadTransaction();
                downloadTransaction.execute(link);
            }
        });


    }

    private class DownloadTransaction extends AsyncTask<String, Void, ArrayList<Report>> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog is up before the background
            // download begins.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Fetching.....");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(ArrayList<Report> transactions) {
            super.onPostExecute(transactions);

            // Everything after the download is wrapped, so any exception, including a null
            // activity once the fragment is detached, is printed instead of crashing.
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // An empty result, including the empty list returned when the download or parse
                // failed, clears the list.
                if (transactions.size() > 0) {
                    ArrayList<Report> failtran = new ArrayList<>();
                    ArrayList<Report> successtran = new ArrayList<>();
                    ArrayList<Report> pendingtran = new ArrayList<>();
                    // Each report lands in exactly one group. FAILED or SUCCESS, in any letter
                    // case, picks those groups, and every other value falls to the pending group.
                    // For example, the statuses success, FAILED and QUEUED put one report in each
                    // group.
                    for (Report report : transactions) {
                        if (report.getBal_status().equalsIgnoreCase("FAILED")) {
                            failtran.add(report);
                        } else if (report.getBal_status().equalsIgnoreCase("SUCCESS")) {
                            successtran.add(report);
                        } else {
                            pendingtran.add(report);
                        }
                    }
                    // A value of 2 shows successful reports, 3 shows failed ones and 4 shows the
                    // rest, and the same integer goes to the adapter with the chosen list. With
                    // the three reports split as above and a value of 3, the adapter receives only
                    // the FAILED one.
                    if (mColumnCount == 2) {
                        mAdapter = new MyItemRecyclerViewAdapter(successtran, mColumnCount);
                    } else if (mColumnCount == 3) {
                        mAdapter = new MyItemRecyclerViewAdapter(failtran, mColumnCount);
                    } else if (mColumnCount == 4) {
                        mAdapter = new MyItemRecyclerViewAdapter(pendingtran, mColumnCount);
                    }

                    // The layout manager and animator are replaced on every result.
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // A selected group may be empty, in which case the list shows no rows while
                    // still holding an adapter, unlike the empty-download branch, which removes
                    // the adapter.
                    recyclerView.setAdapter(mAdapter);
                } else {
                    recyclerView.setAdapter(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected ArrayList<Report> doInBackground(String... strings) {
            // Returned whatever happens below: all exceptions are caught, so a failure part-way
            // leaves only the reports parsed before it.
            ArrayList<Report> list = new ArrayList<Report>();
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // refuse DTDs so the remote document cannot pull in external entities
                try {
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException unsupported) {
                    unsupported.printStackTrace();
                }
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputStream is = new URL(strings[0]).openConnection().getInputStream();
                Document doc = db.parse(is);

                // Finds ITEM elements at any depth, in document order, which is the order the
                // reports keep through the grouping.
                NodeList nodes = doc.getElementsByTagName("ITEM");


                Log.e("nodes Length", String.valueOf(nodes.getLength()));
                for (int i = 0; i < nodes.getLength(); i++) {

                    Report transaction = new Report();

                    Element element = (Element) nodes.item(i);
                    NodeList customerNumber = element.getElementsByTagName("CUSTOMERMOBILENO");
                    // Takes the first descendant with this tag; if none exists, item(0) returns
                    // null and that null is passed along.
                    Element line = (Element) customerNumber.item(0);
                    transaction.setCust_mobile(FetchOperators.getCharacterDataFromElement(line));

                    NodeList date = element.getElementsByTagName("DATE");
                    Element linedate = (Element) date.item(0);
                    transaction.setDate(FetchOperators.getCharacterDataFromElement(linedate));

                    NodeList operator = element.getElementsByTagName("AMOUNT");
                    Element lineamount = (Element) operator.item(0);
                    transaction.setAmount(FetchOperators.getCharacterDataFromElement(lineamount));

                    NodeList clbalance = element.getElementsByTagName("CLOSINGBALANCE");
                    Element cl = (Element) clbalance.item(0);
                    transaction.setClosing_bal(FetchOperators.getCharacterDataFromElement(cl));

                    NodeList balStatus = element.getElementsByTagName("BALANCESTATUS");
                    Element balS = (Element) balStatus.item(0);
                    // This status text is what onPostExecute later compares, ignoring case, to
                    // sort the report into a group.
                    transaction.setBal_status(FetchOperators.getCharacterDataFromElement(balS));

                    NodeList opTid = element.getElementsByTagName("OPARETORTRANSID");
                    Element optran = (Element) opTid.item(0);
                    transaction.setOp_tid(FetchOperators.getCharacterDataFromElement(optran));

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
            return list;
        }
    }

}
