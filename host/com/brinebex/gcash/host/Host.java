package com.brinebex.gcash.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.StoreBillingService;

import gameserver.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part, as Android and the store would play it, for the start and the tests: the game
 * server stand-in and the setting that points the app at it, the device id, the store's billing
 * stand-in behind its bind intent, activities launched from the intents the app starts, and the
 * main looper run while HTTP answers arrive.
 */
public class Host {
    static GameServer server;
    public static StoreBillingService store;

    /** Starts the game server stand-in once and points models/Api at it (before Api is first read). */
    public static GameServer server() throws IOException {
        if (server == null) {
            server = new GameServer().start();
            System.setProperty("gcash.server", server.url());
        }
        return server;
    }

    /** Gives the device its id and binds the store's billing stand-in. */
    public static void prepare(Application app, String deviceId) throws IOException {
        server();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        store = new StoreBillingService(app);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(StoreBillingService.BIND_ACTION).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "StoreBillingService"), store);
    }

    /** Runs the main looper until condition holds, or 20 s have passed; says whether it holds. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** The next intent the app started for an activity whose class or action is target, or null. */
    public static Intent started(Application app, String target) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            String name = intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
            if (target.equals(name)) return intent;
        }
        return null;
    }

    /** Launches the activity the app last asked for of class cls, as Android would. */
    public static <A extends Activity> A launch(Application app, Class<A> cls) {
        Intent intent = started(app, cls.getName());
        return intent == null ? null : Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The store's buy screen that activity started answers, and its result goes back to activity. */
    public static void answerBuyScreen(Activity activity) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        Instrumentation.ActivityResult result = store.answerBuyScreen(started(activity.getApplication(), StoreBillingService.BUY_ACTION));
        shadowOf(activity).callOnActivityResult(request.requestCode, result.getResultCode(), result.getResultData());
    }

    /** The texts that view shows, one line each. */
    public static String screen(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(screen(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
