/*
 * Shows each User of the list as a card with name, username, mobile and balance, and opens a
 * FundTranferDialog for that user when the card is tapped. RecyclerView inflates one card per
 * holder, the holder looks its four text views up once, and each bind writes the row's texts and a
 * fresh click handler.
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
import lanrarix.com.vmrecharge.activity.FundTranferDialog;
import lanrarix.com.vmrecharge.datasource.User;

/**
 * One card per downline user; a tap opens the fund transfer dialog for that user.
 */
public class MyUserRecyclerViewAdapter extends RecyclerView.Adapter<MyUserRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept as the caller's list, not a copy; the row count and contents follow it.
     */
    private final ArrayList<User> mValues;
    private final Activity activity;

    public MyUserRecyclerViewAdapter(Activity activity, ArrayList<User> items) {
        this.activity = activity;
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final User user = mValues.get(position);
        holder.textname.setText("Name : " + user.getName());
        holder.textusername.setText("Username : " + user.getUsername());
        holder.textmobile.setText("Mobile : " + user.getMobile());
        holder.textbalance.setText("Balance : ₹ " + user.getBalance());
        // The handler is set again on each bind so that a recycled holder opens the dialog for the
        // user it now shows.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FundTranferDialog(activity, user.getName(), user.getUsername()).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView textname;
        public final TextView textusername;
        public final TextView textmobile;
        public final TextView textbalance;

        /**
         * Finds the four text views once per inflated card, so binding only has to set texts.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            textname = (TextView) view.findViewById(R.id.textname);
            textusername = (TextView) view.findViewById(R.id.textusername);
            textmobile = (TextView) view.findViewById(R.id.textmobile);
            textbalance = (TextView) view.findViewById(R.id.textbalance);
        }
    }
}
