/*
 * Starts an IMPS money transfer by checking a typed remitter mobile number with the IMPS server
 * and, through the register button, registering that number with a name. The login from the intent
 * is stored in an ImpsSession first. The server from the "domain" extra is kept for every request
 * and for the success screen. Each request shows the loader first and hands it to its task, and a
 * payment result that comes back with code 1 is forwarded to ImpsPaySuccessActivity.
 */
package com.beltabex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltabex.ImpsOps.AuthenticateBeneficiary;
import com.beltabex.ImpsOps.RegisterRemitter;
import com.beltabex.R;
import com.beltabex.extra.ImpsSession;
import com.wang.avi.AVLoadingIndicatorView;

import lanrarix.com.vmrecharge.activity.ImpsPaySuccessActivity;

/**
 * IMPS start: checks the remitter by mobile number and registers an unknown one. Started with the
 * wallet login ("userid", "pass") and the IMPS server ("domain").
 */
public class ImpsConsumerAuthActivity extends AppCompatActivity {
    /**
     * Server for this screen's requests, read once in onCreate and reused by the watcher, the
     * button and onActivityResult.
     */
    private String domain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imps_consumer_auth);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setTitle("Money Transfer");
        toolbar.setTitleTextColor(Color.BLACK);
        Intent intent = getIntent();
        domain = intent.getStringExtra("domain");
        // The login is stored before any field can start a request.
        new ImpsSession(getApplicationContext()).createLoginSession(intent.getStringExtra("userid"), intent.getStringExtra("pass"));

        final EditText mobile = (EditText) findViewById(R.id.editremitter);
        final EditText name = (EditText) findViewById(R.id.editremittername);
        final TextInputLayout nameLayout = (TextInputLayout) findViewById(R.id.textinputremittername);
        final Button register = (Button) findViewById(R.id.btnregister);
        final AVLoadingIndicatorView loader = (AVLoadingIndicatorView) findViewById(R.id.loaderremitter);

        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A whole 10 digit number is checked with the IMPS server.
                if (s.toString().trim().length() == 10) {
                    loader.setVisibility(View.VISIBLE);
                    // Fires each time a change leaves the trimmed text at exactly ten characters.
                    // Surrounding spaces don't count, and the task gets the trimmed number.
                    new AuthenticateBeneficiary(ImpsConsumerAuthActivity.this, loader, nameLayout, register).execute(s.toString().trim(), domain);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loader.setVisibility(View.VISIBLE);
                // Sends the field texts as typed, without trimming, with the server last.
                new RegisterRemitter(ImpsConsumerAuthActivity.this, loader).execute(mobile.getText().toString(), name.getText().toString(), domain);
            }
        });
    }

    /**
     * BundledPayment ends ImpsTransferBalance with result code 1 and the payment's extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null) {
            Intent intent = new Intent(this, ImpsPaySuccessActivity.class);
            // The payment extras are copied first, so the domain put after them wins if both carry
            // that key.
            intent.putExtras(data);
            intent.putExtra("domain", domain);
            startActivity(intent);
        }
    }
}
