/*
 * Holds application-wide game state and talks to the game server. The logged user and the settings
 * are loaded lazily from Hawk storage and cached, and screens read them together with the click
 * history, the leader and transaction lists and their adapters. onCreate sets up storage, a
 * messaging topic and a rewarded video ad, then starts a timer that ticks every five seconds and
 * restarts itself. Each tick polls multipliers, sends points, fetches leaders and asks for the
 * winner once a game has ended. Each network method builds its own async client; replies are
 * parsed with Gson into Response, and status 1 means success.
 */
package com.brinebex.gcash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brinebex.gcash.adapter.GlobalChatAdapter;
import com.brinebex.gcash.adapter.LeaderBoardAdapter;
import com.brinebex.gcash.adapter.TransactionAdapter;
import com.brinebex.gcash.models.Api;
import com.brinebex.gcash.models.KeyWord;
import com.brinebex.gcash.models.Leader;
import com.brinebex.gcash.models.Message;
import com.brinebex.gcash.models.Response;
import com.brinebex.gcash.models.Settings;
import com.brinebex.gcash.models.Transaction;
import com.brinebex.gcash.models.User;
import com.orhanobut.hawk.Hawk;

import cz.msebera.android.httpclient.Header;

import in.myinnos.customfontlibrary.TypefaceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import za.co.riggaroo.materialhelptutorial.TutorialItem;

public class GCash extends Application {
    public User loggedUser;
    public String deviceId;
    public Settings settings;
    public LeaderBoardAdapter leaderBoardAdapter;
    public TransactionAdapter transactionAdapter;
    public RewardedVideoAd mAd;
    public GlobalChatAdapter globalChatAdapter;
    public SweetAlertDialog dialog;

    // game variables
    public ArrayList<Leader> leaders = new ArrayList<>();
    /**
     * Running point totals, one entry per minute in which clicks happened. The last entry is the
     * current score, and an empty list is first seeded with 2.
     */
    public ArrayList<Float> clicks = new ArrayList<>();
    /**
     * Minute of the hour (0 to 59) of the last entry in clicks; addClick compares it with the
     * current minute to decide whether to add to that entry or start a new one.
     */
    public int minutes = 0;
    public boolean isGameRunning = false;
    public ArrayList<Transaction> transactions = new ArrayList<>();

    /* overrides the app font
    * add your variables and listeners
    * */
    @Override
    public void onCreate() {
        super.onCreate();
        // Hawk is initialised inside addVariables, so that call must come before initialize, whose
        // timer ticks read the user and settings from Hawk.
        addVariables();
        addListeners();
        initialize();
        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/BalooTamma-Regular.ttf"); // font from assets
    }

    /* reset the variables that need to be reset on a new game; the player keeps its account */
    void resetGame() {
        // Clears scores only: the user keeps its id, multiplier and game id.
        clicks = new ArrayList<>();
        leaders = new ArrayList<>();
        getLoggedUser().setPoints(0);
        getLoggedUser().setAvgClicks(0);
        // Saving the zeroed user means a restart loads zero points instead of the previous game's
        // score.
        Hawk.put(KeyWord.LOGGEDUSER, loggedUser);
    }

    /* run the timer to get the server updates */

    int elapsedTime = 0;
    CountDownTimer timer;

    private void initialize() {
        // Runs for 30 seconds and ticks every 5, then onFinish starts it again, so polling lasts
        // for the life of the process. Trace: at elapsedTime 0 all three calls fire; at 5 only
        // getMultipliers fires; at 10 all three fire again. sendClicks and getLeaders therefore
        // run on every other tick.
        timer = new CountDownTimer(30000, 5000) {
            @Override
            public void onTick(long l) {
                if (elapsedTime % 5 == 0) {
                    getMultipliers();
                }
                if (elapsedTime % 10 == 0) {
                    sendClicks();
                }
                if (elapsedTime % 10 == 0) {
                    getLeaders();
                }
                // The winner is requested only while no game is running and no winner is known;
                // once getWinnerName stores a name, these requests stop.
                if (!getSettings().getIsGameRunning() && getSettings().winner.length() <= 0) {
                    getWinnerName();
                }
                elapsedTime += 5;
            }

            @Override
            public void onFinish() {
                // Restarting on finish makes the countdown repeat without end.
                startTimer();
            }
        };
        timer.start();
    }

    void startTimer() {
        timer.start();
    }

    /* Initialize your variables here */
    void addVariables() {
        // Must run before any Hawk.get or Hawk.put, including the lazy loads in getLoggedUser and
        // getSettings.
        Hawk.init(getApplicationContext()).build();
        leaders = new ArrayList<>();
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        MobileAds.initialize(getApplicationContext(), KeyWord.getAdAppId());
        mAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
        // The ad is requested once at startup; showVideoAd shows it only after it has loaded.
        mAd.loadAd(KeyWord.getAdUnitId(), new AdRequest.Builder().build());
    }

    void addListeners() {

    }

    // get current logged user
    public User getLoggedUser() {
        // When nothing is stored, a new User is used. Once loaded it is cached, so every caller
        // shares one instance and changes to it show up everywhere.
        if (loggedUser == null)
            loggedUser = Hawk.get(KeyWord.LOGGEDUSER, new User());
        return loggedUser;
    }

    // get current settings
    public Settings getSettings() {
        if (settings == null)
            settings = Hawk.get(KeyWord.SETTINGS, new Settings());
        return settings;
    }

    // open the authentication screen
    public void authenticateDevice(Activity activity) {
        Intent intent = new Intent(activity, Authenticate.class);
        // The new-task flag is needed because startActivity is called on the application context,
        // not on the activity that was passed in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    GCash app;


    /**
     * Adds the user's multiplier to the score and keeps one total per minute. Trace with
     * multiplier 3: empty list becomes [2]; a click in the same minute makes [5]; a click in a
     * later minute appends 8, giving [5, 8]. Points become 8 and avgClicks becomes 8 / 2 = 4. With
     * multiplier 0 nothing changes apart from the first seed.
     */
    public void addClick() {

        if (clicks.size() == 0)
            clicks.add(2f);

        if (getLoggedUser().multiplier != 0) {
            if (minutes == Calendar.getInstance().get(Calendar.MINUTE)) {
                clicks.set(clicks.size() - 1, clicks.get(clicks.size() - 1) + (getLoggedUser().multiplier));
            } else {
                clicks.add(clicks.get(clicks.size() - 1) + (getLoggedUser().multiplier));
                minutes = Calendar.getInstance().get(Calendar.MINUTE);
            }
            getLoggedUser().setPoints((long) (0 + clicks.get(clicks.size() - 1)));
            if (clicks.size() > 0)
                getLoggedUser().setAvgClicks(loggedUser.points / clicks.size());
        }
    }

    // whether the startup tip was already shown
    public boolean tipShown() {
        // Returns false until the flag has been stored.
        return Hawk.get(KeyWord.STARTUPTIPSHOWN, false);
    }


    // initial 6 tutorials to show
    public ArrayList<TutorialItem> getTutorialItems(Context context) {
        // onboarding slides
        TutorialItem tutorialItem1 = new TutorialItem("GCash", "Where hard work pays you the jackpot.", R.color.t1, R.drawable.t1);
        TutorialItem tutorialItem2 = new TutorialItem("Clicks", "Those who with the most clicks at end of day, wins the jackpot.", R.color.t2, R.drawable.t2);
        TutorialItem tutorialItem3 = new TutorialItem("Feeling tough?", "Sometimes your opponents are more tougher to compete.", R.color.t3, R.drawable.t3);
        TutorialItem tutorialItem4 = new TutorialItem("Invest on the winning player", "Invest your multiplier on winning players and get double the multiplier(s) when the player wins", R.color.t1, R.drawable.t4);
        TutorialItem tutorialItem5 = new TutorialItem("Winning secret?", "More the multipliers higher the chance of winning.", R.color.t2, R.drawable.t5);
        TutorialItem tutorialItem6 = new TutorialItem("Start Clicking", "Check the leader board for the leaders real time", R.color.t2, R.drawable.t6);


        ArrayList<TutorialItem> tutorialItems = new ArrayList<>();
        tutorialItems.add(tutorialItem1);
        tutorialItems.add(tutorialItem2);
        tutorialItems.add(tutorialItem3);
        tutorialItems.add(tutorialItem4);
        tutorialItems.add(tutorialItem5);
        tutorialItems.add(tutorialItem6);

        return tutorialItems;
    }


    public String getAndroidId() {
        // Reads the platform ANDROID_ID once and caches it for every later request.
        if (deviceId == null)
            deviceId = android.provider.Settings.Secure.getString(getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        return deviceId;
    }

    public void log(String s) {
        Log.d("GcashTracker", s);
    }

    // get local multiplier from the server
    public void getMultipliers() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add(KeyWord.DEVICEID, getAndroidId());
        params.add(KeyWord.PLAYERID, "" + getLoggedUser().id);

        client.post(this, Api.getMultiplier, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                log(response);
                Response res = new Gson().fromJson(response, Response.class);
                if (res.status == 1) {
                    getLoggedUser().setMultiplier(res.data.multiplier);
                    getLoggedUser().setGid(res.data.gid);
                    getSettings().setJackpotAmount(res.data.jackpotAmount);
                    // Hawk holds the game id saved at registration, with 0 as the default. If the
                    // server's id differs, a new game has begun: the game is marked stopped, which
                    // lets the timer ask for the winner, and local points are cleared.
                    if (Hawk.get(KeyWord.GID, 0) != getLoggedUser().getGid()) {
                        log("old game");
                        log("" + Hawk.get(KeyWord.GID, 0));
                        log("" + getLoggedUser().getGid());
                        getSettings().setIsGameRunning(false);
                        resetGame();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    // send points back to the server
    public void sendClicks() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add(KeyWord.DEVICEID, getAndroidId());
        params.add(KeyWord.PLAYERID, "" + getLoggedUser().id);
        params.add(KeyWord.POINTS, "" + getLoggedUser().points);
        params.add(KeyWord.GID, "" + getLoggedUser().gid);

        client.post(this, Api.setPoint, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                log(response);
                Response res = new Gson().fromJson(response, Response.class);
                if (res.status == 1) {
                    // If the server holds more points than the local score, the history becomes
                    // [2, serverPoints]. Example: local 40, server 55 gives [2.0, 55.0], so the
                    // next addClick builds on 55.
                    if (res.data.points > getLoggedUser().points) {
                        clicks = new ArrayList<>();
                        if (clicks.size() == 0)
                            clicks.add(2f);
                        clicks.add(Float.parseFloat(String.valueOf(res.data.points)));
                    }
                } else if (res.status == 3) {
                    // Status 3 is handled as a game that has ended: play stops and local scores
                    // are cleared.
                    getSettings().setIsGameRunning(false);
                    resetGame();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    // get leaders list
    public void getLeaders() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add(KeyWord.DEVICEID, getAndroidId());
        params.add(KeyWord.PLAYERID, "" + getLoggedUser().id);
        client.post(this, Api.getLeaders, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                Response res = new Gson().fromJson(response, Response.class);
                if (res.status == 1) {
                    // The list object is replaced, not filled in place.
                    leaders = res.data.leaders;
                    log("leaders loaded" + leaders.size());


                    // Posting through a Handler on the main looper runs the adapter refresh on the
                    // UI thread, which list views require.
                    Handler handler = new Handler(getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (leaderBoardAdapter != null)
                                leaderBoardAdapter.notifyDataSetChanged();
                        }
                    });
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Picks the English ordinal suffix from the last digit, except for 11 to 13. Examples: 1 gives
     * "1st", 22 gives "22nd", 13 gives "13th", 111 gives "111th" because 111 % 100 is 11.
     */
    public static String ordinal(int i) {
        String[] sufixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        switch (i % 100) {
            case 11:
            case 12:
            case 13:
                return i + "th";
            default:
                return i + sufixes[i % 10];

        }
    }

    public void showToast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
    }

    /**
     * Reports an in-app purchase to the server: the purchase token, the number of multipliers
     * bought and a fixed source label. A toast confirms the purchase only on status 1; other
     * statuses stay silent.
     */
    public void addMultipliers(String token, String multiplier) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add(KeyWord.PLAYERID, "" + loggedUser.getId());
        params.add(KeyWord.MULTIPLIER, "" + multiplier);
        params.add(KeyWord.TOKEN, "" + token);
        params.add(KeyWord.SOURCE, "GOOGLE IN APP BILLING");
        params.add(KeyWord.DEVICEID, getAndroidId());
        client.post(this, Api.addMultiplier, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Response response = new Gson().fromJson(new String(bytes), Response.class);
                if (response.status == 1) {
                    showToast("bought " + multiplier + "x multiplier");

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                showToast("Something went wrong, Please try again later");
            }
        });
    }

    // send withdrawal request by user
    public void sendWithdrawalRequest() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add(KeyWord.PLAYERID, "" + loggedUser.getId());
        params.add(KeyWord.DEVICEID, getAndroidId());
        params.add(KeyWord.EMAIL, loggedUser.getEmail());
        client.post(this, Api.withdraw, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Response response = new Gson().fromJson(new String(bytes), Response.class);
                showToast(response.message);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                showToast("Something went wrong, Please try again later");
            }
        });
    }

    /**
     * pid is the player who receives the multipliers, and the logged user is sent as the donor.
     */
    public void donateMultipliers(final String pid, final String multiplier) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add(KeyWord.PLAYERID, "" + pid);
        params.add(KeyWord.MULTIPLIER, "" + multiplier);
        params.add(KeyWord.DEVICEID, "" + getAndroidId());
        params.add(KeyWord.DONATORID, "" + loggedUser.getId());
        client.post(this, Api.donateMultipliers, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                log(new String(bytes));
                Response response = new Gson().fromJson(new String(bytes), Response.class);
                if (response.status == 1) {
                    showToast("invested " + multiplier + "x multiplier");
                } else
                    showToast("" + response.message.toString() );
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                showToast("Something went wrong, Please try again");
                // A network failure adds one to the local multiplier count. The next
                // getMultipliers poll overwrites it with the server's value.
                loggedUser.setMultiplier(loggedUser.getMultiplier() + 1);

            }
        });
    }

    // get user transactions
    public void getTransactions() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add(KeyWord.DEVICEID, "" + getAndroidId());
        params.add(KeyWord.PLAYERID, "" + loggedUser.getId());
        client.post(this, Api.getTransactions, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Response response = new Gson().fromJson(new String(bytes), Response.class);
                if (response.status == 1) {
                    transactions = response.data.transactions;
                    if (transactionAdapter != null)
                        transactionAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                showToast("Something went wrong, Please try again");
            }
        });
    }

    // get winner name
    public void getWinnerName() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add(KeyWord.GID, "" + Hawk.get(KeyWord.GID));
        client.post(this, Api.getWinnerName, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Response response = new Gson().fromJson(new String(bytes), Response.class);
                log("winner" + new String(bytes));

                if (response.status == 1) {
                    getSettings().setWinner(response.data.winner);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    // get start of day  in millis
    public long getStartOfDayInMillis() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    //    get end of day in millis
    public long getEndOfDayInMillis() {
        // One day is 1000 × 60 × 60 × 24 = 86,400,000 ms, so the result is the next UTC midnight.
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        return getStartOfDayInMillis() + daysInMilli;
    }

    // get current time in millis
    public long getCurrentTimeInMillis() {
        // The time zone does not change the epoch millisecond value returned here.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        return calendar.getTimeInMillis();
    }

    // display loading screen
    public void showLoading(Activity activity, String title, String message) {
        // Dismissing the old dialog first means at most one progress dialog is held, and it
        // belongs to the activity that was passed in.
        if (dialog != null)
            dialog.dismiss();
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(title)
                .setContentText(message);
        dialog.show();
    }

    public void showVideoAd() {
        // Calling show before the ad has loaded does nothing.
        if (mAd.isLoaded()) {
            mAd.show();
        }
    }

    // send global chat message
    public void sendGlobalMessage(String message) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add(KeyWord.PLAYERID, "" + getLoggedUser().getId());
        params.add(KeyWord.DEVICEID, "" + getAndroidId());
        params.add("message", "" + message);
        // A success reply is ignored; only a failed request gives the user feedback.
        client.post(Api.sendGlobalMessage, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                showToast("Something went wrong, Please try again later");
            }
        });
    }

    // player messages
    public HashMap<String, ArrayList<Message>> messages = new HashMap<String, ArrayList<Message>>();
}
