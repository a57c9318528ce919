/*
 * Lists Report entries in a RecyclerView using the fragment_item layout. Each bind reads the
 * record at that position from the constructor's list. It writes the balance status, customer
 * mobile, date, amount, closing balance and operator transaction id into labelled text views. The
 * holder resolves its views once per inflated row, and rows are reused as the list scrolls.
 */
package lanrarix.com.vmrecharge.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.datasource.Report;

public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> {

    /**
     * final fixes the reference, not the contents: the caller can still change the list and must
     * then notify the adapter.
     */
    private final ArrayList<Report> mValues;
    private int flag;

    public MyItemRecyclerViewAdapter(ArrayList<Report> items,int flag) {

        mValues = items;
        this.flag=flag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Keeps the bound record on the holder alongside its views.
        holder.report = mValues.get(position);
// Set on every bind, so the field shows whatever visibility state the recycled view was left in.
holder.textbalstatus.setVisibility(View.VISIBLE);
holder.textbalstatus.setText("Balance Status : "+mValues.get(position).getBal_status());
holder.textmobile.setText("Customer Mobile : "+mValues.get(position).getCust_mobile());
holder.textdate.setText("Date : "+mValues.get(position).getDate());
holder.textamount.setText("Amount : "+mValues.get(position).getAmount());
holder.textclosbal.setText("Closing Balance : "+mValues.get(position).getClosing_bal());
holder.textopid.setText("Operator Transaction Id :"+mValues.get(position).getOp_tid());
        // A listener is set again on each bind, so a reused row carries no handler from its
        // earlier position.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list as it is now, so items added or removed change it directly.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;


        public Report report;
        public final TextView textmobile;
        public final TextView textdate;
        public final TextView textamount;
        public final TextView textclosbal;
        public final TextView textbalstatus;
        public final TextView textopid;
        /**
         * Unlike the text views this field is not final. It is found in the constructor through
         * R.id.cardView.
         */
        public CardView cardView;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            cardView=(CardView)view.findViewById(R.id.cardView);
            textmobile = (TextView)view.findViewById(R.id.textcustomermobile);
            textdate= (TextView)view.findViewById(R.id.textdate);
            textamount=(TextView)view.findViewById(R.id.textamount);
            textclosbal=(TextView)view.findViewById(R.id.textclosingbal);
            textbalstatus=(TextView)view.findViewById(R.id.textbalstatus);
            textopid=(TextView)view.findViewById(R.id.textoptid);
        }


    }
}
