/*
 * Collects sign-up details from four text fields and submits them as a new user. onCreateView
 * inflates the layout and binds the views, then onViewCreated attaches one text watcher per field
 * and a click listener to the sign-up button. Each watcher copies its input into a field and, for
 * most inputs, clears that input's error once the text passes a length check. The button re-reads
 * all four inputs and validates them in the order name, mobile, email, referral code. Only the
 * first failing check shows its message. When all four pass, it builds a User and hands it to
 * AsyncTasks together with the loading indicator.
 */
package lanrarix.com.vmrecharge.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.datasource.AsyncTasks;
import lanrarix.com.vmrecharge.datasource.User;

public class FragmentSignup extends Fragment {

    /**
     * These hold the latest values of the four inputs. The watchers update them while the user
     * types, and the button overwrites all four from the fields before validating.
     */
    private String name;
    private String email;
    private String mobile;
    private String reffcode;
    @BindView(R.id.btnsignup)
    Button button;
    /**
     * Index order matters throughout this class: 0 is name, 1 is mobile, 2 is email and 3 is
     * referral code. textViews holds each input's error label at the same index.
     */
    @BindViews({R.id.editname, R.id.editmobile, R.id.editemail, R.id.editrefcode})
    List<EditText> editTexts;
    @BindViews({R.id.error1, R.id.error2, R.id.error3, R.id.error4})
    List<TextView> textViews;
    @BindView(R.id.loadersignup)
    AVLoadingIndicatorView avLoadingIndicatorView;

    public FragmentSignup() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding has to happen here, because onViewCreated runs afterwards and its listeners read
        // the bound lists and button.
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns true only for a non-null sequence that the platform email pattern matches in full.
     * An empty string or text without an @ returns false.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editTexts.get(0).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The trimmed length must exceed 1. Typing "A" leaves any error showing, while
                // "Al" stores the name and restores the normal background. The stored value keeps
                // any surrounding spaces.
                if (charSequence.toString().trim().length() > 1) {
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

        editTexts.get(1).addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only a trimmed length of exactly 10 clears the mobile error. At 9 or 11
                // characters nothing changes, and spaces inside the text count toward the 10.
                if (charSequence.toString().trim().length() == 10) {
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

        editTexts.get(2).addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Beyond 3 trimmed characters the email is stored, but this watcher leaves the
                // email error label and background as they are.
                if (charSequence.toString().trim().length() > 3) {
                    email = charSequence.toString();
                    Log.d("email", email);
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editTexts.get(3).addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The referral code uses the same 3-character threshold as email, and it also
                // clears its own error label and background.
                if (charSequence.toString().trim().length() > 3) {
                    reffcode = charSequence.toString();
                    Log.d("mobile", reffcode);
                    textViews.get(3).setText("");
                    editTexts.get(3).setBackground(getResources().getDrawable(R.drawable.edittextstyle));

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Each failing branch blanks the other three labels and resets their backgrounds before
        // flagging its own input, so at most one error is visible after a click.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the fields directly, rather than relying on the watcher copies, means
                // values that never passed a watcher threshold are still checked here.
                name = editTexts.get(0).getText().toString();
                mobile = editTexts.get(1).getText().toString();
                email = editTexts.get(2).getText().toString();
                reffcode = editTexts.get(3).getText().toString();

                // a name made only of spaces counts as empty
                if (name.trim().isEmpty()) {
                    textViews.get(3).setText("");
                    editTexts.get(3).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                    textViews.get(2).setText("");
                    editTexts.get(2).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                    textViews.get(1).setText("");
                    editTexts.get(1).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                    textViews.get(0).setText("Name cannot be empty");
                    editTexts.get(0).setBackground(getResources().getDrawable(R.drawable.erroreditextstyle));
                } else {
                    // On submit the mobile must have its 10 digits
                    if (mobile.trim().length() != 10) {
                        textViews.get(0).setText("");
                        editTexts.get(0).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                        textViews.get(3).setText("");
                        editTexts.get(3).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                        textViews.get(2).setText("");
                        editTexts.get(2).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                        // For example, "98765" has a trimmed length of 5, so this branch runs and
                        // only the mobile label shows an error.
                        textViews.get(1).setText("Enter valid 10 digit Mobile number");
                        editTexts.get(1).setBackground(getResources().getDrawable(R.drawable.erroreditextstyle));
                    } else {
                        // An empty email is allowed; a filled-in one must be valid
                        if (email.isEmpty() || isValidEmail(email)) {
                            // An empty referral code is rejected here, even though an empty email
                            // was accepted. The test is made on the untrimmed string.
                            if (reffcode.isEmpty()) {
                                textViews.get(0).setText("");
                                editTexts.get(0).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                                textViews.get(1).setText("");
                                editTexts.get(1).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                                textViews.get(2).setText("");
                                editTexts.get(2).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                                textViews.get(3).setText("Refferal code cannot be empty");
                                editTexts.get(3).setBackground(getResources().getDrawable(R.drawable.erroreditextstyle));
                            } else {
                                // This is reached only after all four checks pass. The User
                                // carries the raw strings, so an empty email is set as an empty
                                // string.
                                User user = new User();
                                user.setName(name);
                                user.setMobile(mobile);
                                user.setEmail(email);
                                user.setRef_code(reffcode);
                                // SignupUser receives the user and the constant 2, and this
                                // listener does nothing further after the call.
                                new AsyncTasks(getActivity(), avLoadingIndicatorView).SignupUser(user, 2);

                            }
                        } else {
                            textViews.get(0).setText("");
                            editTexts.get(0).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                            textViews.get(1).setText("");
                            editTexts.get(1).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                            textViews.get(3).setText("");
                            editTexts.get(3).setBackground(getResources().getDrawable(R.drawable.edittextstyle));
                            textViews.get(2).setText("Enter valid Email Address");
                            editTexts.get(2).setBackground(getResources().getDrawable(R.drawable.erroreditextstyle));
                        }
                    }
                }
            }
        });
    }


}
