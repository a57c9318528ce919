/*
 * Fills one labelled row per ImpsTransactionReport from the list it is given. It keeps that list
 * itself, so changes the caller makes show after notifyDataSetChanged.
 */
package com.beltabex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltabex.R;
import com.beltabex.bean.ImpsTransactionReport;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * One row per IMPS payment of the report.
 */
public class ImpsTransactionReportListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<ImpsTransactionReport> reports;

    public ImpsTransactionReportListAdapter(Activity activity, ArrayList<ImpsTransactionReport> reports, AVLoadingIndicatorView avLoadingIndicatorView) {
        this.activity = activity;
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since no id field of a report is read here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, and every text is set again below, so no value
        // from an old row stays.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.imps_report_item, parent, false);
        }
        // Each label joins a fixed prefix with the field as text, and a null field prints as the
        // word null, as in "Status : null".
        ImpsTransactionReport report = reports.get(position);
        ((TextView) convertView.findViewById(R.id.textbenname)).setText("Beneficiary : " + report.getBen_name());
        ((TextView) convertView.findViewById(R.id.textaccno)).setText("Account No : " + report.getAcc_no());
        ((TextView) convertView.findViewById(R.id.textamount)).setText("Amount : ₹ " + report.getAmount());
        ((TextView) convertView.findViewById(R.id.textstatus)).setText("Status : " + report.getStatus());
        ((TextView) convertView.findViewById(R.id.textclosingbal)).setText("Closing Balance : ₹ " + report.getClosing_bal());
        ((TextView) convertView.findViewById(R.id.textbanktid)).setText("Bank Txn Id : " + report.getBank_tid());
        ((TextView) convertView.findViewById(R.id.textdate)).setText("Date : " + report.getDate_time());
        return convertView;
    }
}
