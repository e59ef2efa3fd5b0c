package com.brinebex.gcash.services;

import android.os.Handler;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.brinebex.gcash.GCash;
import com.brinebex.gcash.models.Message;

import java.util.ArrayList;

/**
 * Handles incoming Firebase data messages. Each one is parsed as a JSON chat message and appended
 * to the app's per-group lists. The global chat adapter is then refreshed on the main thread. The
 * app.messages map and app.globalChatAdapter are shared with the rest of the app.
 */
public class FirebaseMessageService extends FirebaseMessagingService {
    GCash app;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        app = (GCash) getApplication();
        // Messages without a data payload are ignored.
        if (remoteMessage.getData().size() > 0) {
            try {
                String group = remoteMessage.getData().get("group");
                ArrayList<Message> tempMessages = app.messages.get(group);
                // The first message for a group creates its list. Later messages append to the
                // stored list.
                if(tempMessages == null) tempMessages = new ArrayList<>();
                // The JSON held under the "message" key is parsed with Gson. Malformed JSON
                // throws, and the catch below drops the message.
                tempMessages.add(new Gson().fromJson(remoteMessage.getData().get("message"), Message.class));
                app.messages.put(group, tempMessages);
                // The adapter notification is posted to the main looper because adapters must be
                // notified on the UI thread.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // When no adapter is set, the message is only stored.
                        if(app.globalChatAdapter != null) app.globalChatAdapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                // Any failure while reading or parsing logs this line, and the message is not
                // added.
                app.log("message parser failed");
            }
        }
    }
}
