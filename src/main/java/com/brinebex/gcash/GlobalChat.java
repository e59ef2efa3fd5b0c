/*
 * Runs the global chat screen. On creation it puts a new GlobalChatAdapter on the shared GCash
 * object and shows it in a list that fills from the bottom. It then wires the send icon to hand
 * the typed text to GCash.sendGlobalMessage and clear the input box. On destroy it drops that
 * shared adapter reference only if it still belongs to this screen.
 */
package com.brinebex.gcash;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brinebex.gcash.adapter.GlobalChatAdapter;

public class GlobalChat extends AppCompatActivity {

    GCash app;
    RecyclerView messagesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_chat);
        // addVariables must run before addListeners, because the click handler reads the app field
        // that addVariables assigns.
        addVariables();
        addListeners();
    }

    void addVariables(){
        app = (GCash)getApplication();
        // A new adapter replaces whatever adapter an earlier chat screen left on the app object,
        // which is why onDestroy compares before clearing it.
        app.globalChatAdapter = new GlobalChatAdapter(this);
        messagesList = (RecyclerView)findViewById(R.id.messageList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the last items pinned to the bottom edge, so a short list
        // sits above the input box.
        layoutManager.setStackFromEnd(true);
        messagesList.setLayoutManager(layoutManager);
        messagesList.setAdapter(app.globalChatAdapter);
    }

    void addListeners(){
        ImageView sendMessage = (ImageView) findViewById(R.id.sendMessage);
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is looked up again on each click. Its text is sent before the box is
                // cleared, so the message is read while it is still there.
                app.sendGlobalMessage(""+((EditText)findViewById(R.id.editMessage)).getText().toString());
                ((EditText)findViewById(R.id.editMessage)).setText("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared adapter unless a newer chat screen has replaced it.
        if (app.globalChatAdapter == messagesList.getAdapter())
            app.globalChatAdapter = null;
    }
}
