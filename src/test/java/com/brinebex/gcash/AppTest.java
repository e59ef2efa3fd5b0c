/*
 * Shared base for the app's Robolectric tests. Before each test it takes the running GCash
 * application, hands it and a random device id to Host, and keeps the server Host returns.
 * Subclasses drive the UI through the helpers here and then check the server's state. The server's
 * threads write that state, so reads and writes go through synchronized (server) blocks, as in
 * await and setPoints. player() looks up the logged-in user's id in the server's player map, so it
 * needs signIn to have run first.
 */
package com.brinebex.gcash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brinebex.gcash.host.Host;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Runs the app against the game server stand-in, with the host's part played by Host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    GCash app;
    GameServer server;
    /**
     * Random per test instance, so no two tests share a device id.
     */
    String deviceId = "device-" + UUID.randomUUID();

    @Before
    public void prepare() throws Exception {
        app = (GCash) RuntimeEnvironment.getApplication();
        Host.prepare(app, deviceId);
        server = Host.server();
    }

    /** Waits for condition, read under the server's lock since the server's threads write its state. */
    void await(BooleanSupplier condition) throws InterruptedException {
        // A false result from Host.runUntil fails the test here.
        assertTrue(Host.runUntil(() -> {
            synchronized (server) {
                return condition.getAsBoolean();
            }
        }));
    }

    void setPoints(long points) {
        synchronized (server) {
            server.currentPoints().put(player().id, points);
        }
    }

    /** Starts the app with no user, follows sign-in and waits for the first sync's multiplier. */
    MainActivity signIn() throws Exception {
        // This first MainActivity is built with no logged user, and the next lines expect
        // Authenticate to be launched and to finish after sign-in.
        Robolectric.buildActivity(MainActivity.class).setup();
        Authenticate authenticate = Host.launch(app, Authenticate.class);
        await(authenticate::isFinishing);
        MainActivity main = Host.launch(app, MainActivity.class);
        // The multiplier arrives through a sync, so the timer must tick before the await below can
        // succeed.
        tick();
        await(() -> app.getLoggedUser().getMultiplier() > 0);
        return main;
    }

    /** Lets GCash's sync timer tick once more. */
    static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    GameServer.Player player() {
        return server.players.get(app.getLoggedUser().getId());
    }

    /** Registers another device's player at the server and gives it points in the current game. */
    int otherPlayer(long points) throws Exception {
        String device = "other-" + UUID.randomUUID();
        post("/player/get", "device_id=" + device);
        // The new player's id is taken to be the player count after registration, which holds only
        // while ids are handed out in order from 1.
        int pid = server.players.size();
        post("/points/set", "device_id=" + device + "&pid=" + pid + "&gid=" + server.gid + "&points=" + points);
        return pid;
    }

    void post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(connection.getResponseCode() == 200);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View view, Class<V> type) {
        // Depth-first search that returns the first view of the given type, the root included, or
        // null when there is none.
        if (type.isInstance(view)) return (V) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
