package com.brinebex.gcash.host;

import android.app.Application;
import android.support.design.widget.TabLayout;

import com.brinebex.gcash.Authenticate;
import com.brinebex.gcash.GCash;
import com.brinebex.gcash.MainActivity;
import com.brinebex.gcash.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app in Robolectric, its host here. It starts the game server stand-in,
 * launches MainActivity as Android would, follows it through sign-in back to the main screen, lets
 * it run until its tabs and the server's first answers show, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.prepare(app, "device-" + System.currentTimeMillis());
        final GCash gcash = (GCash) app;
        Robolectric.buildActivity(MainActivity.class).setup();
        Authenticate authenticate = Host.launch(app, Authenticate.class);
        if (!Host.runUntil(authenticate::isFinishing)) throw new IllegalStateException("sign-in got no answer from " + Host.server().url());
        MainActivity main = Host.launch(app, MainActivity.class);
        final TabLayout tabs = main.findViewById(R.id.tabs);
        Host.runUntil(() -> tabs.getTabCount() == 4 && gcash.leaders.size() > 0 && !gcash.getSettings().getJackpotAmount().equals("0"));
        System.out.println("Signed in as player " + gcash.getLoggedUser().getId() + " in game " + gcash.getLoggedUser().getGid());
        for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("[tab] " + tabs.getTabAt(i).getText());
        System.out.println(Host.screen(main.getWindow().getDecorView()));
    }
}
