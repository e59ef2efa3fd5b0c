/*
 * Tests what happens on start: subscription to the global topic, a first MainActivity that
 * finishes when no user exists, and the typeface on its label. It then follows the sign-in that
 * registers this device, stores the game id in Hawk and opens the four tabs. It also covers a
 * retry after a failed sign-in, an install referrer sent with registration, and the six-slide
 * tutorial.
 */
package com.brinebex.gcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brinebex.gcash.host.Host;
import com.brinebex.gcash.models.KeyWord;
import com.google.firebase.messaging.FirebaseMessaging;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import cn.pedant.SweetAlert.SweetAlertDialog;

import za.co.riggaroo.materialhelptutorial.tutorial.MaterialTutorialActivity;

public class StartTest extends AppTest {

    @Test
    public void startWithNoUserSignsInAndOpensTheFourTabs() throws Exception {
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("global"));
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(first.isFinishing());
        TextView label = first.findViewById(R.id.textView4);
        assertSame(Typeface.SERIF, label.getTypeface());
        // The shadow of Typeface.SERIF must report the app's font file as its family name.
        assertEquals("fonts/BalooTamma-Regular.ttf", ((ShadowLegacyTypeface) Shadow.extract(Typeface.SERIF)).getFontDescription().getFamilyName());
        Authenticate authenticate = Host.launch(app, Authenticate.class);
        // The binding's root view must be the activity's content view.
        assertSame(authenticate.binding.getRoot(), ((ViewGroup) authenticate.findViewById(android.R.id.content)).getChildAt(0));
        await(authenticate::isFinishing);

        assertEquals(deviceId, player().deviceId);
        assertEquals(server.gid, app.getLoggedUser().getGid());
        // The game id is also kept in Hawk, with 0 returned when the key is missing.
        assertEquals(server.gid, (int) Hawk.get(KeyWord.GID, 0));
        assertTrue(app.getSettings().getIsGameRunning());
        MainActivity main = Host.launch(app, MainActivity.class);
        assertFalse(main.isFinishing());
        TabLayout tabs = main.findViewById(R.id.tabs);
        String[] titles = {"Game", "Leader Board", "Transactions", "Settings"};
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText());
    }

    @Test
    public void aFailedSignInOffersARetry() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Stopping the server makes sign-in fail, which must show a SweetAlertDialog; the server
        // is restarted before the retry so that the retry can succeed.
        server.stop();
        Authenticate authenticate = Host.launch(app, Authenticate.class);
        try {
            await(() -> latestDialog() instanceof SweetAlertDialog && latestDialog().isShowing());
        } finally {
            server.start();
        }
        click(latestDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        await(authenticate::isFinishing);
    }

    @Test
    public void installReferrerIsSentWithRegistration() throws Exception {
        // The referrer broadcast is addressed to the app's own package, and its value must be
        // stored in Hawk before sign-in sends it with registration.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", "42"));
        await(() -> "42".equals(Hawk.get(KeyWord.REFERRER, "")));
        signIn();
        assertEquals("42", player().referrer);
    }

    @Test
    public void tutorialShowsTheSixSlidesOnFirstStartAndFromTheQuestionMark() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialTutorialActivity tutorial = Host.launch(app, MaterialTutorialActivity.class);
        for (int i = 0; i < 6; i++) {
            // Each slide's title must be the first TextView in the tutorial's window, and the
            // first Button moves to the next slide; after the sixth click the tutorial finishes.
            assertEquals(app.getTutorialItems(app).get(i).getTitleText(), find(tutorial.getWindow().getDecorView(), TextView.class).getText());
            assertFalse(tutorial.isFinishing());
            find(tutorial.getWindow().getDecorView(), Button.class).performClick();
        }
        assertTrue(tutorial.isFinishing());

        // The question mark must launch the tutorial again.
        main.findViewById(R.id.custom_question_mark).performClick();
        assertTrue(Host.launch(app, MaterialTutorialActivity.class) != null);
    }
}
