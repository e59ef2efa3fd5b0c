/*
 * Tests the game tab: a button press raises the points and the labels and chart follow, and
 * leaving the tab stops its countdown. Also covers the click and ordinal rules of GCash, buying a
 * multiplier with and without payment, the referral share chooser, and the rewarded video call.
 * gameTab takes the first fragment in the activity's fragment manager to be the game tab. buy
 * opens the confirm dialog, confirms it and drains the main looper.
 */
package com.brinebex.gcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinebex.gcash.fragments.LeaderBoard;
import com.brinebex.gcash.fragments.Transactions;
import com.brinebex.gcash.host.Host;
import com.robinhood.spark.SparkView;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class GameTest extends AppTest {

    View gameTab(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void pressingTheButtonCountsClicksAndTheLabelsAndChartFollow() throws Exception {
        View game = gameTab(signIn());
        Button button = game.findViewById(R.id.button);
        SparkView chart = game.findViewById(R.id.sparkview);
        // A raw ACTION_DOWN touch followed by 300 ms of looper time lets the press shrink the
        // button and the points rise above 0.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(button.getScaleX() < 1f);
        long points = app.getLoggedUser().getPoints();
        assertTrue(points > 0);
        assertEquals(app.clicks.size(), chart.getAdapter().getCount());
        String screen = Host.screen(game);
        // The points value must appear as a whole line on the rendered screen, not just as part of
        // another number.
        assertTrue(screen.contains("\n" + points + "\n"));
        assertTrue(screen.contains("1x") && screen.contains("$100") && screen.contains("secs left"));

        // Holding the pressed state through a long click is expected to add points over and over;
        // one second of looper time must add at least 4 more.
        button.setPressed(true);
        button.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(app.getLoggedUser().getPoints() >= points + 4);
    }

    @Test
    public void leavingTheGameTabStopsItsCountdown() throws Exception {
        MainActivity main = signIn();
        TextView timeLeft = gameTab(main).findViewById(R.id.timeLeft);
        ServerJobsTest.tab(main, 1, LeaderBoard.class);
        ServerJobsTest.tab(main, 2, Transactions.class);
        // The label is blanked after switching away; a countdown that was still running would
        // write to it again within the 2 seconds.
        timeLeft.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", timeLeft.getText().toString());
    }

    @Test
    public void clickRulesAndOrdinals() {
        // A click made before any multiplier is set leaves the points at 0.
        app.addClick();
        assertEquals(0, app.getLoggedUser().getPoints());
        app.getLoggedUser().setMultiplier(3);
        // With clicks holding 10, minutes set to the current minute and a multiplier of 3, one
        // more click must leave the points at 13, that is 10 plus 3.
        app.clicks = new ArrayList<>(Arrays.asList(10f));
        app.minutes = Calendar.getInstance().get(Calendar.MINUTE);
        app.addClick();
        assertEquals(13, app.getLoggedUser().getPoints());
        // The day span is 24 × 60 × 60 × 1000 = 86,400,000 ms.
        assertEquals(86400000, app.getEndOfDayInMillis() - app.getStartOfDayInMillis());

        // Covers the teen cases: 11, 12, 13 and 111 take "th", while 21 and 101 take "st".
        String[] expected = {"1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "101st", "111th"};
        int[] numbers = {1, 2, 3, 4, 11, 12, 13, 21, 101, 111};
        for (int i = 0; i < numbers.length; i++) assertEquals(expected[i], GCash.ordinal(numbers[i]));
    }

    void buy(MainActivity main) {
        gameTab(main).findViewById(R.id.buyMultiplier).performClick();
        click(latestDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyingUnpaidCreditsNothingAndPaidCreditsTheMultiplier() throws Exception {
        MainActivity main = signIn();
        buy(main);
        assertTrue(app.dialog.isShowing());
        Host.answerBuyScreen(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(app.dialog.isShowing());
        // An unpaid answer must record no transaction at the server.
        assertTrue(player().transactions.isEmpty());

        buy(main);
        Host.store.pay("multiplier_1x");
        Host.answerBuyScreen(main);
        await(() -> player().multiplier == 2);
        assertEquals("bought 1x multiplier", player().transactions.get(0));
        await(() -> latestDialog() instanceof SweetAlertDialog && latestDialog().isShowing()
                && Host.screen(latestDialog().getWindow().getDecorView()).contains("Added 1x multiplier successfully"));
        // After the multiplier is credited, the store's purchase list is empty, so the item no
        // longer shows as owned.
        assertTrue(Host.store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
    }

    @Test
    public void inviteOpensAShareChooserWithTheReferralLink() throws Exception {
        MainActivity main = signIn();
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new android.content.pm.ActivityInfo();
        sharer.activityInfo.packageName = "share.app";
        sharer.activityInfo.name = "Share";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        gameTab(main).findViewById(R.id.inviteLayout).performClick();
        // The share text must carry the logged user's id as the referrer parameter.
        Intent chooser = Host.started(app, Intent.ACTION_CHOOSER);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("referrer=" + app.getLoggedUser().getId()));
    }

    @Test
    public void rewardedVideoShowsOnlyALoadedAd() {
        // The test passes when showVideoAd returns without an exception while no ad is loaded.
        assertFalse(app.mAd.isLoaded());
        app.showVideoAd();
    }
}
