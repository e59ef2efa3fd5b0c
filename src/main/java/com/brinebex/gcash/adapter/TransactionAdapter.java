/*
 * Lists app.transactions in a RecyclerView, one row_transaction row per entry showing only its
 * action text. The count and each bind read the application's list every time, so the adapter
 * holds no copy and reflects the list as it stands.
 */
package com.brinebex.gcash.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinebex.gcash.GCash;
import com.brinebex.gcash.R;

/**
 * Lists the action of each of app.transactions, read at bind time.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    Context context;
    GCash app;

    public TransactionAdapter(Context context) {
        this.context = context;
        this.app = (GCash) context.getApplicationContext();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes app.transactions directly, so the list must not shrink between
        // getItemCount and a bind unless the adapter is notified.
        holder.action.setText(app.transactions.get(position).action);
    }

    @Override
    public int getItemCount() {
        return app.transactions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView action;

        public ViewHolder(View itemView) {
            super(itemView);
            action = (TextView) itemView.findViewById(R.id.transactionAction);
        }
    }
}
