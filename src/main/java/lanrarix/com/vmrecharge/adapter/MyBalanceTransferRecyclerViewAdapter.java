/*
 * Shows a list of BalanceTransfer records in a RecyclerView, one row per record. The adapter keeps
 * the list passed in and reads it directly, so the list's size is the item count and each position
 * maps to the same index in the list. Rows are inflated from fragment_balancetransfer. ViewHolder
 * finds the six text views once per row, and onBindViewHolder fills them with labelled values on
 * every rebind.
 */
package lanrarix.com.vmrecharge.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.datasource.BalanceTransfer;

public class MyBalanceTransferRecyclerViewAdapter extends RecyclerView.Adapter<MyBalanceTransferRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, so changes to it appear in the RecyclerView only
     * after the adapter is notified.
     */
    private ArrayList<BalanceTransfer> mValues;
private Activity activity;
    public MyBalanceTransferRecyclerViewAdapter(ArrayList<BalanceTransfer> items,Activity activity) {
        mValues = items;
        this.activity=activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_balancetransfer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Keeps the bound record on the holder so code can reach it from the row.
        holder.mItem = mValues.get(position);

// Values are joined into the label as returned, so a null getter result shows as text, e.g. "To
// User : ₹ null".
holder.texttousername.setText("To User : ₹ "+mValues.get(position).getTousername());
holder.texttoprebalance.setText("To User Pre Balance : ₹ "+mValues.get(position).getToprebalance());
holder.texttransferamt.setText("Transfer Amount : ₹ "+mValues.get(position).getTransferamt());
holder.texttopostbabalnce.setText("To User Post Balance : ₹ "+mValues.get(position).getToidpostbalance());
holder.textsenderpostbalance.setText("Sender Post Balance: ₹ "+mValues.get(position).getFromidpostbalance());
holder.textdate.setText("Date : "+mValues.get(position).getDate());
        // A listener is set again on each bind, so a recycled row never keeps the handler from its
        // previous position.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public final TextView texttousername;
        public final TextView texttoprebalance;
        public final TextView texttransferamt;
        public final TextView texttopostbabalnce;
        public final TextView textsenderpostbalance;
        public final TextView textdate;
        public BalanceTransfer mItem;

        /**
         * Runs once per inflated row, and the results are reused on every rebind. If an id is not
         * found, its field is null and setText on it throws during binding.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            texttousername = (TextView)view.findViewById(R.id.texttousername);
            texttoprebalance= (TextView)view.findViewById(R.id.texttoprebalance);
            texttransferamt=(TextView)view.findViewById(R.id.texttransferamt);
            texttopostbabalnce=(TextView)view.findViewById(R.id.texttopostbabalnce);
            textsenderpostbalance=(TextView)view.findViewById(R.id.textsenderpostbalance);
            textdate=(TextView)view.findViewById(R.id.textdate);
        }


    }
}
