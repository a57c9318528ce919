/*
 * Shows the IMPS report fragment under a toolbar titled for it.
 */
package com.beltabex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.beltabex.R;
import com.beltabex.fragment.ImpsReport;

/**
 * Hosts the IMPS report, which reads the "domain" extra of this activity.
 */
public class ImpsReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imps_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setTitle("IMPS Report");
        toolbar.setTitleTextColor(Color.BLACK);
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new ImpsReport()).commit();
        }
    }
}
