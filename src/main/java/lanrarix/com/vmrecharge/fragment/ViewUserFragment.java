/*
 * Shows the users registered under the logged-in account and offers a form to add another one.
 * When the view is created, the fragment reads the session's "userid" and starts ViewUser, which
 * fetches an XML list from a remote endpoint on a background thread, turns each ITEM element into
 * a User and hands the list to a RecyclerView adapter on the UI thread. The add-user form uses
 * three input fields and three error labels that share indexes (0 name, 1 mobile, 2 email). The
 * sign-up button checks the fields in that order and passes a User to AsyncTasks.SignupUser. Views
 * are bound in onCreateView, and onViewCreated depends on that binding being done.
 */
package lanrarix.com.vmrecharge.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.adapter.MyUserRecyclerViewAdapter;
import lanrarix.com.vmrecharge.datasource.AsyncTasks;
import lanrarix.com.vmrecharge.datasource.FetchOperators;
import lanrarix.com.vmrecharge.datasource.SessionManager;
import lanrarix.com.vmrecharge.datasource.User;

public class ViewUserFragment extends Fragment{
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Defaults to 1 when the fragment has no arguments, and onCreate replaces it from
     * ARG_COLUMN_COUNT. It is read only when passed to SignupUser and plays no part in laying out
     * the list.
     */
    private int mColumnCount = 1;
    private MyUserRecyclerViewAdapter mAdapter;
    @BindView(R.id.userlist)
    RecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.layoutviewuser)
    RelativeLayout layoutviewuser;
    @BindView(R.id.layoutadduser)
    LinearLayout layoutadduser;
    private Animation slide_down;
    private Animation slide_up;
    @BindView(R.id.loaderuser)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.btnsignup)
    Button button;
    /**
     * Taken from the host activity's intent. The value "1" opens the add-user form instead of the
     * user list.
     */
    private String count;

    /**
     * Index order matters: 0 is name, 1 is mobile and 2 is email, and each textViews entry at the
     * same index is that field's error label.
     */
    @BindViews({R.id.editname, R.id.editmobile, R.id.editemail}) List<EditText> editTexts;
    @BindViews({R.id.error1, R.id.error2, R.id.error3}) List<TextView> textViews;
    /**
     * The text watchers write these values, but the sign-up click reads all three again from the
     * fields before using them.
     */
    private String name, email, mobile;

    private SessionManager sessionManager;
    /**
     * Session details. Its "userid" entry is both the Upline_Id in the list request and the
     * referral code of any new user.
     */
    private HashMap<String, String> hm;

    public ViewUserFragment() {
    }

    /**
     * Stores the count in the arguments bundle rather than a field, so onCreate can read it back
     * when the fragment is recreated.
     */
    public static ViewUserFragment newInstance(int columnCount) {
        ViewUserFragment fragment = new ViewUserFragment();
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
        View view = inflater.inflate(R.layout.fragment_user_list, container, false);
        // Must run before onViewCreated, because everything there dereferences the bound view
        // fields.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        count = getActivity().getIntent().getStringExtra("count");

        sessionManager = new SessionManager(getActivity().getApplication());
        hm = sessionManager.getUserDetails();
        Log.d("userid", hm.get("userid"));

        // The fetch starts whichever panel is shown, so the list is loaded even when the form
        // opens first. Results arrive later in onPostExecute.
        new ViewUser().execute("https://api.topup.example/ViewAllUserDetails?Upline_Id=" + hm.get("userid"));

        slide_down = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),R.anim.slide_up);

        // With "1", the list is hidden and the form slides up into view. Any other value shows the
        // list and hides the form.
        if(count.equals("1")) {

            layoutviewuser.setVisibility(View.GONE);
            layoutadduser.startAnimation(slide_up);
            layoutadduser.setVisibility(View.VISIBLE);
        }
        else {
            layoutviewuser.setVisibility(View.VISIBLE);
            layoutadduser.setVisibility(View.GONE);
        }

        // Does the same switch to the form as the count "1" path. No control in this file switches
        // back.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutviewuser.setVisibility(View.GONE);
                layoutadduser.startAnimation(slide_up);
                layoutadduser.setVisibility(View.VISIBLE);
            }
        });



        // Only clears the name error and stores the text, and only once the trimmed text is longer
        // than one character ("A" leaves the error, "Al" clears it). It never sets an error.
        editTexts.get(0).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.toString().trim().length()>1){
                    name = charSequence.toString();
                    Log.d("anme", name);
                    textViews.get(0).setText("");
                    editTexts.get(0).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Clears the mobile error only at exactly 10 trimmed characters, so 9 digits leave the
        // error showing.
        editTexts.get(1).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.toString().trim().length()==10){
                    mobile = charSequence.toString();
                    Log.d("mobile", mobile);
                    textViews.get(1).setText("");
                    editTexts.get(1).setBackground(getResources().getDrawable(R.drawable.edittextstyle));

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only records the email text. Unlike the other two watchers, it never touches the email
        // error label or background.
        editTexts.get(2).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.toString().trim().length()>3){
                    email = charSequence.toString();
                    Log.d("email", email);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                name = editTexts.get(0).getText().toString();
                mobile = editTexts.get(1).getText().toString();
                email = editTexts.get(2).getText().toString();

                // Fields are checked in the order name, mobile, email, and only the first failure
                // is shown while the other two are reset. An empty name with a 5-digit mobile
                // shows only the name error.
                if(name.trim().isEmpty()){
                    textViews.get(2).setText("");
                    editTexts.get(2).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                    textViews.get(1).setText("");
                    editTexts.get(1).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                    textViews.get(0).setText("Name cannot be empty");
                    editTexts.get(0).setBackground(getResources().getDrawable(R.drawable.erroreditextstyle));
                }
                else if (mobile.trim().length() != 10){
                    textViews.get(0).setText("");
                    editTexts.get(0).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                    textViews.get(2).setText("");
                    editTexts.get(2).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                    textViews.get(1).setText("Enter valid 10 digit Mobile number");
                    editTexts.get(1).setBackground(getResources().getDrawable(R.drawable.erroreditextstyle));
                }

                else if (email.isEmpty()){
                    textViews.get(0).setText("");
                    editTexts.get(0).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                    textViews.get(1).setText("");
                    editTexts.get(1).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                    textViews.get(2).setText("Enter valid Email Address");
                    editTexts.get(2).setBackground(getResources().getDrawable(R.drawable.erroreditextstyle));
                }
                else {

                    User user = new User();
                    user.setName(name);
                    user.setMobile(mobile);
                    user.setEmail(email);
                    // Links the new user to the logged-in account through its session id.
                    user.setRef_code(hm.get("userid"));

                    // Sign-up, including showing the loader, is handed to AsyncTasks. This
                    // fragment does not refresh the list afterwards.
                    new AsyncTasks(getActivity(), avLoadingIndicatorView).SignupUser(user, mColumnCount);
                }



            }
        });

    }

    /**
     * Loads the user list. doInBackground runs the request and parsing off the UI thread, and
     * onPostExecute fills the RecyclerView on the UI thread.
     */
    private class ViewUser extends AsyncTask<String,Void,ArrayList<User>>{
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request starts and dismissed in onPostExecute.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("just a sec.....");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(ArrayList<User> user) {
            super.onPostExecute(user);
            try {
                if (progressDialog != null)
                    progressDialog.dismiss();

                // doInBackground never returns null, so a failed request or parse also arrives
                // here as an empty list. The toast shows and the RecyclerView is left without an
                // adapter.
                if(user.size()==0){
                    Toast.makeText(getActivity(),"No Users to Show",Toast.LENGTH_SHORT).show();
                }

                else {

                    //Adapter Initiate
                    mAdapter = new MyUserRecyclerViewAdapter(getActivity(),user);
                    // A new layout manager and adapter are attached each time results arrive.
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected ArrayList<User> doInBackground(String... strings) {

            // Any failure leaves the users parsed so far (possibly none)
            ArrayList<User> results = new ArrayList<>();
            try {
                try {
                    URL url = new URL(strings[0]);
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Keeps entity references as reference nodes in the DOM instead of replacing
                    // them with their text.
                    factory.setExpandEntityReferences(false);
                    Document document = factory.newDocumentBuilder().parse(url.openConnection().getInputStream());
                    // Each ITEM element becomes one User. getElementsByTagName searches all
                    // descendants, so nested tags are also found.
                    NodeList nodes = document.getElementsByTagName("ITEM");

                    Log.e("nodes Length", String.valueOf(nodes.getLength()));

                    for (int i = 0; i < nodes.getLength(); i++) {
                        User users = new User();
                        Element element = (Element) nodes.item(i);

                        NodeList USERNAME = element.getElementsByTagName("USERNAME");

                        // Takes the first matching USERNAME under this ITEM. The same pattern is
                        // used for NAME, MOBILENUMBER and BALANCE.
                        Element line2 = (Element) USERNAME.item(0);
                        users.setUsername(FetchOperators.getCharacterDataFromElement(line2));

                        NodeList NAME  = element.getElementsByTagName("NAME");

                        Element line3 = (Element) NAME.item(0);
                        users.setName(FetchOperators.getCharacterDataFromElement(line3));

                        NodeList MOBILENUMBER  = element.getElementsByTagName("MOBILENUMBER");

                        Element line4 = (Element) MOBILENUMBER.item(0);
                        users.setMobile(FetchOperators.getCharacterDataFromElement(line4));

                        NodeList BALANCE  = element.getElementsByTagName("BALANCE");

                        Element line5 = (Element) BALANCE.item(0);
                        users.setBalance(FetchOperators.getCharacterDataFromElement(line5));

                        // A User is added only after all four fields are read. An exception
                        // partway through drops that item and ends the loop, but earlier users are
                        // kept.
                        results.add(users);
                    }
                } catch (MalformedURLException MURLE) {
                    MURLE.printStackTrace();
                } catch (IOException IOE) {
                    IOE.printStackTrace();
                } catch (ParserConfigurationException PCE) {
                    PCE.printStackTrace();
                } catch (SAXException SAXE) {
                    SAXE.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            catch (Throwable t){
            }
            // Always a non-null list, which onPostExecute relies on when it calls size().
            return results;
        }
    }
}
