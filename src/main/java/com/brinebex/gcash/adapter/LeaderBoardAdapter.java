/*
 * Shows the application's leaders as ranked rows and turns a tap on a row into a confirm dialog
 * for investing one multiplier in that leader. The count and each bind read app.leaders directly,
 * so a position indexes the current list. Confirming lowers the logged-in user's multiplier
 * locally first, then passes the leader's pid to GCash.donateMultipliers.
 */
package com.brinebex.gcash.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinebex.gcash.GCash;
import com.brinebex.gcash.R;
import com.brinebex.gcash.models.Leader;
import com.brinebex.gcash.models.User;

/**
 * Lists app.leaders, read at bind time since GCash replaces the list on each load. A tap on a
 * leader asks to invest one multiplier in that player.
 */
public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {

    Context context;
    GCash app;

    public LeaderBoardAdapter(Context context) {
        this.context = context;
        this.app = (GCash) context.getApplicationContext();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_leader, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Leader leader = app.leaders.get(position);
        // Rank is derived from the row's position, not from the leader, so the order of
        // app.leaders is the ranking. For example, position 0 shows GCash.ordinal(1).
        holder.rank.setText(GCash.ordinal(position + 1));
        holder.name.setText(leader.player.name);
        holder.points.setText(leader.points);
        // A new listener is set on every bind and captures this bind's leader. A recycled row view
        // therefore always invests in the leader it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmInvestment(leader);
            }
        });
    }

    @Override
    public int getItemCount() {
        return app.leaders.size();
    }

    /**
     * Nothing is changed or sent until the user presses Yes. Cancel only closes the dialog.
     */
    void confirmInvestment(final Leader leader) {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Invest")
                .setContentText("You are about to invest 1x multiplier in " + leader.player.name)
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelText("Cancel")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // One multiplier leaves the user now; donateMultipliers gives it back if
                        // the request fails.
                        User user = app.getLoggedUser();
                        user.setMultiplier(user.getMultiplier() - 1);
                        // The amount goes as the string "1", matching the single multiplier taken
                        // from the user just above.
                        app.donateMultipliers(leader.pid, "1");
                        // The dialog closes right after the request is handed off, without waiting
                        // for the server's answer.
                        sDialog.dismissWithAnimation();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rank, name, points;

        public ViewHolder(View itemView) {
            super(itemView);
            rank = (TextView) itemView.findViewById(R.id.leaderRank);
            name = (TextView) itemView.findViewById(R.id.leaderName);
            points = (TextView) itemView.findViewById(R.id.leaderPoints);
        }
    }
}
