package com.beltabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;

import com.beltabex.fragment.BenificiaryRegister;
import com.beltabex.fragment.PaymentFragment;

import lanrarix.com.vmrecharge.activity.SignInSignupActivity;

/**
 * Pay a beneficiary, or register one. Both tabs read "parcelconsumer" and "domain" from the
 * intent.
 */
public class ImpsTransferBalance extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignInSignupActivity.showTabs(this, "Money Transfer", new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? PaymentFragment.newInstance() : BenificiaryRegister.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }
        }, "Pay", "Add Beneficiary");
    }

    /**
     * A re-check of the remitter opens this screen again from here: its payment result is handed
     * on to the screen that opened this one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            setResult(resultCode, data);
            finish();
        }
    }
}
