/*
 * Feeds a RecyclerView with the chat messages stored under the "global" key of the application's
 * messages map, one row_message row per message showing the sender's name and the text. Both the
 * count and each bind look the list up again through messages(), so the adapter keeps no copy and
 * shows whatever list the map holds when the RecyclerView asks.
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
import com.brinebex.gcash.models.Message;

import java.util.ArrayList;

/**
 * Lists the messages of the "global" group in app.messages, read at bind time; none yet is an
 * empty list.
 */
public class GlobalChatAdapter extends RecyclerView.Adapter<GlobalChatAdapter.ViewHolder> {

    Context context;
    GCash app;

    public GlobalChatAdapter(Context context) {
        this.context = context;
        // The cast needs a context whose application is GCash, and any context of the app works.
        // Otherwise it throws ClassCastException here.
        this.app = (GCash) context.getApplicationContext();
    }

    /**
     * A missing key yields a fresh empty list rather than null, so getItemCount answers 0 and no
     * bind happens.
     */
    ArrayList<Message> messages() {
        ArrayList<Message> messages = app.messages.get("global");
        return messages == null ? new ArrayList<Message>() : messages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message message = messages().get(position);
        holder.sender.setText(message.sender.name);
        holder.message.setText(message.message);
    }

    @Override
    public int getItemCount() {
        return messages().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView sender, message;

        public ViewHolder(View itemView) {
            super(itemView);
            sender = (TextView) itemView.findViewById(R.id.messageSender);
            message = (TextView) itemView.findViewById(R.id.messageText);
        }
    }
}
