/*
 * Inflates the sign-in form and binds its views with ButterKnife. On the button tap it passes the
 * typed mobile and password, together with the form's loader, to AsyncTasks.authenticateLogin.
 */
package lanrarix.com.vmrecharge.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.datasource.AsyncTasks;

/**
 * Sign-in form: mobile (the user id) and password, checked by the server.
 */
public class FragmentSignIn extends Fragment {
    @BindView(R.id.btnpay)
    Button button;
    @BindView(R.id.textinputpass)
    TextInputLayout textInputLayout;
    @BindView(R.id.loadersignin)
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Order follows the id list: 0 is the mobile field, 1 the password field.
     */
    @BindViews({R.id.editmobile, R.id.editpass})
    List<EditText> editTexts;

    public FragmentSignIn() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        // Binding here, before the view is returned, means the fields are set by the time
        // onViewCreated attaches the listener.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Texts are read at tap time and passed on without any check here, so empty fields
                // reach authenticateLogin as empty strings.
                String mobile = editTexts.get(0).getText().toString();
                String password = editTexts.get(1).getText().toString();
                new AsyncTasks(getActivity(), avLoadingIndicatorView).authenticateLogin(mobile, password);
            }
        });
    }
}
