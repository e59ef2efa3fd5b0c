/*
 * Tests the work the app does with the game server: the timed sync, game end and restart, the
 * leader board and its invest dialog, donations, transactions and withdrawals, settings edits, the
 * global chat and pushed messages. tab switches the ViewPager and returns the view of the first
 * fragment of the given class. row lays out a RecyclerView so that a row's view holder exists.
 * answer fills the latest AlertDialog's text field and presses its positive button. Tests that
 * stop the server restart it in a finally block, so later tests find it running.
 */
package com.brinebex.gcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinebex.gcash.fragments.LeaderBoard;
import com.brinebex.gcash.fragments.Settings;
import com.brinebex.gcash.fragments.Transactions;
import com.brinebex.gcash.host.Host;
import com.brinebex.gcash.services.FirebaseInstanceIdService;
import com.brinebex.gcash.services.FirebaseMessageService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

public class ServerJobsTest extends AppTest {

    static View tab(MainActivity main, int position, Class<?> type) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Draining the main looper lets the pager attach the new page's fragment before the
        // search; null comes back when no fragment of that type exists.
        shadowOf(main.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out. At 1000 by
        // 4000 pixels there is room for the rows the tests read; without this,
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void answer(String text) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the dialog's looper runs the work the positive button posted before the test goes
        // on.
        shadowOf(dialog.getContext().getMainLooper()).idle();
    }

    @Test
    public void syncBringsMultiplierJackpotAndLeadersAndSendsPoints() throws Exception {
        signIn();
        assertEquals("100", app.getSettings().getJackpotAmount());
        app.addClick();
        tick();
        // The server's count for this player, or -1 when there is none, must equal the app's
        // points once the tick's sync has sent them.
        await(() -> server.currentPoints().getOrDefault(player().id, -1L) == app.getLoggedUser().getPoints());
        tick();
        await(() -> app.leaders.stream().anyMatch(leader -> leader.pid.equals("" + player().id)));
    }

    @Test
    public void aHigherServerCountIsTakenAndStatus3EndsTheGame() throws Exception {
        signIn();
        // The server's count of 50 is above the app's, so after sendClicks the last entry in the
        // app's clicks list must become 50.
        setPoints(50);
        app.sendClicks();
        await(() -> !app.clicks.isEmpty() && app.clicks.get(app.clicks.size() - 1) == 50f);
        int id = player().id;
        // Set locally so the test can check that ending the game keeps the email and the id but
        // resets the points to 0.
        app.getLoggedUser().setEmail("me@example.com");
        server.endGame();
        app.sendClicks();
        await(() -> !app.getSettings().getIsGameRunning());
        assertEquals(id, app.getLoggedUser().getId());
        assertEquals("me@example.com", app.getLoggedUser().getEmail());
        assertEquals(0, app.getLoggedUser().getPoints());
    }

    @Test
    public void gameOverShowsTheWinnerAndRestartSignsInToTheNewGame() throws Exception {
        MainActivity main = signIn();
        // Half of Long.MAX_VALUE is far above any other score, which makes this player the winner
        // shown once the game ends.
        setPoints(Long.MAX_VALUE / 2);
        String winner = player().name;
        server.endGame();
        tick();
        await(() -> !app.getSettings().getIsGameRunning());
        tick();
        await(() -> Host.screen(main.getWindow().getDecorView()).contains("Game over\n" + winner + "\n"));

        ArrayList<View> restart = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(restart, "Play the next game", View.FIND_VIEWS_WITH_TEXT);
        restart.get(0).performClick();
        // Restart finishes this activity, and the MainActivity launched next finishes as well,
        // before Authenticate signs in to the new game.
        assertTrue(main.isFinishing());
        assertTrue(Host.launch(app, MainActivity.class).isFinishing());
        Authenticate authenticate = Host.launch(app, Authenticate.class);
        await(authenticate::isFinishing);
        assertEquals(server.gid, app.getLoggedUser().getGid());
        assertTrue(app.getSettings().getIsGameRunning());
        assertEquals("", app.getSettings().getWinner());
    }

    @Test
    public void leaderBoardListsLeadersAndATapInvestsAMultiplier() throws Exception {
        MainActivity main = signIn();
        // A quarter of Long.MAX_VALUE ranks the other player high enough to appear among the
        // leaders after the next sync.
        final int other = otherPlayer(Long.MAX_VALUE / 4);
        tick();
        await(() -> app.leaders.stream().anyMatch(leader -> leader.pid.equals("" + other)));
        int position = 0;
        while (!app.leaders.get(position).pid.equals("" + other)) position++;
        View row = row((RecyclerView) tab(main, 1, LeaderBoard.class).findViewById(R.id.leadersList), position);
        assertEquals(GCash.ordinal(position + 1), ((TextView) row.findViewById(R.id.leaderRank)).getText());
        assertEquals(server.players.get(other).name, ((TextView) row.findViewById(R.id.leaderName)).getText());

        row.performClick();
        click(latestDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        // The app's multiplier drops to 0 right after the confirm, without waiting for the server.
        assertEquals(0, app.getLoggedUser().getMultiplier());
        await(() -> server.players.get(other).multiplier == 2 && player().multiplier == 0);
    }

    @Test
    public void aRefusedDonationShowsTheMessageAndAFailedOneGivesTheMultiplierBack() throws Exception {
        signIn();
        int other = otherPlayer(1);
        synchronized (server) {
            // With no multiplier at the server, the donation is refused and the server's message
            // appears as a toast.
            player().multiplier = 0;
        }
        app.donateMultipliers("" + other, "1");
        await(() -> "You have no multiplier to invest".equals(ShadowToast.getTextOfLatestToast()));
        // With the server down, the donation fails and the app must give the multiplier back, 2
        // here.
        server.stop();
        try {
            app.donateMultipliers("" + other, "1");
            await(() -> app.getLoggedUser().getMultiplier() == 2);
        } finally {
            server.start();
        }
    }

    @Test
    public void transactionsAreListedAndAWithdrawalAsksForAnEmailThenShowsTheServerMessage() throws Exception {
        MainActivity main = signIn();
        // Adds a bought multiplier directly at the server so the transactions tab has exactly one
        // row to list.
        post("/multiplier/add", "device_id=" + deviceId + "&pid=" + player().id + "&multiplier=1&token=t-" + deviceId);
        View transactions = tab(main, 2, Transactions.class);
        await(() -> app.transactions.size() == 1);
        View row = row((RecyclerView) transactions.findViewById(R.id.transactionsList), 0);
        assertEquals("bought 1x multiplier", ((TextView) row.findViewById(R.id.transactionAction)).getText());

        transactions.findViewById(R.id.withdrawButton).performClick();
        // The first withdrawal asks for an email, which is stored on the user; the wallet is still
        // empty, so the server answers with the empty-wallet toast.
        answer("me@example.com");
        click(latestDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        await(() -> "Your wallet is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("me@example.com", app.getLoggedUser().getEmail());

        synchronized (server) {
            // With an email already known, the second withdrawal goes straight to the confirm
            // dialog.
            player().wallet = 100;
        }
        transactions.findViewById(R.id.withdrawButton).performClick();
        assertTrue(latestDialog() instanceof SweetAlertDialog);
        click(latestDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("Withdrawal of $100 requested"));
    }

    @Test
    public void settingsShowAndSendANewNameAndEmail() throws Exception {
        MainActivity main = signIn();
        View settings = tab(main, 3, Settings.class);
        settings.findViewById(R.id.nameCard).performClick();
        answer("Alice");
        settings.findViewById(R.id.emailCard).performClick();
        answer("alice@example.com");
        await(() -> "Alice".equals(player().name) && "alice@example.com".equals(player().email));
        String screen = Host.screen(settings);
        assertTrue(screen.contains("Alice") && screen.contains("alice@example.com"));

        // With the server stopped, a name change must end in the generic error toast.
        server.stop();
        try {
            settings.findViewById(R.id.nameCard).performClick();
            answer("Bob");
            await(() -> "Something went wrong, Please try again later".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.start();
        }
    }

    @Test
    public void globalChatSendsTheTypedMessage() throws Exception {
        MainActivity main = signIn();
        main.findViewById(R.id.custom_chat).performClick();
        GlobalChat chat = Host.launch(app, GlobalChat.class);
        EditText box = chat.findViewById(R.id.editMessage);
        box.setText("hello all");
        chat.findViewById(R.id.sendMessage).performClick();
        // The message box is cleared as soon as Send is tapped, before the server has the message.
        assertEquals("", box.getText().toString());
        // Each stored message is read with the sender id at index 0 and the text at index 1.
        await(() -> server.messages.stream().anyMatch(m -> m[0].equals("" + player().id) && m[1].equals("hello all")));
    }

    @Test
    public void pushedMessagesAreFiledUnderTheirGroupAndShownInTheChat() throws Exception {
        GlobalChat chat = Robolectric.buildActivity(GlobalChat.class).setup().get();
        Robolectric.buildService(FirebaseMessageService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("group", "global").putExtra("message", "{\"message\":\"hi\",\"sender\":{\"name\":\"Bob\"}}")).create().startCommand(0, 1);
        Robolectric.buildService(FirebaseMessageService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("group", "global").putExtra("message", "{broken")).create().startCommand(0, 2);
        RecyclerView list = chat.findViewById(R.id.messageList);
        shadowOf(chat.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.messageSender)).getText());
        assertEquals("hi", ((TextView) row.findViewById(R.id.messageText)).getText());
        assertTrue(ShadowLog.getLogsForTag("GcashTracker").stream().anyMatch(log -> log.msg.equals("message parser failed")));

        Robolectric.buildService(FirebaseInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("GcashTracker").stream().anyMatch(log -> log.msg.equals("Refreshed token")));
    }
}
