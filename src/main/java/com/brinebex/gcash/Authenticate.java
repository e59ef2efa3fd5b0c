/*
 * Registers the device with the server and then hands over to the main screen. onCreate inflates
 * the binding, then addVariables takes the application object and at once posts the device id and
 * the stored referrer to the register endpoint. After that, addListeners binds the shared user to
 * the layout. A status-1 reply copies the player data and game id into the shared user and marks
 * the game as running with no winner. It then opens MainActivity and closes this screen. A network
 * failure shows a dialog whose Retry button sends the same request again.
 */
package com.brinebex.gcash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brinebex.gcash.databinding.ActivityAuthenticateBinding;
import com.brinebex.gcash.models.Api;
import com.brinebex.gcash.models.KeyWord;
import com.brinebex.gcash.models.Response;
import com.orhanobut.hawk.Hawk;

import cz.msebera.android.httpclient.Header;

public class Authenticate extends AppCompatActivity {
    ActivityAuthenticateBinding binding;
    GCash app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAuthenticateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // addVariables must come first: it sets app, and addListeners dereferences app.
        addVariables();
        addListeners();
    }

    void addVariables() {
        app = (GCash) getApplication();
        authenticateDevice();
    }

    void addListeners() {
        // The user bound here is the object cached in the application, the same one the success
        // handler later updates.
        binding.setUser(app.getLoggedUser());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /* makes a server call to authenticate the device
      and creates an account
     */
    void authenticateDevice() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add(KeyWord.DEVICEID, app.getAndroidId());
        // If no referrer was saved, the request carries an empty value instead of leaving the
        // parameter out.
        params.add(KeyWord.REFERRER, Hawk.get(KeyWord.REFERRER,""));
        client.post(Api.register, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                Response response = new Gson().fromJson(res, Response.class);
                // Only status 1 moves on; any other status leaves the user on this screen with no
                // message.
                if (response.status == 1) {
                    app.getLoggedUser().updateData(response.data.player);
                    app.getLoggedUser().setGid(response.data.gid);
                    app.log(new Gson().toJson(app.getLoggedUser()));
                    // Saving the game id lets GCash.getMultipliers compare it with the server's id
                    // on later polls to detect that a new game has started.
                    Hawk.put(KeyWord.GID, app.getLoggedUser().getGid());
                    app.getSettings().setIsGameRunning(true);
                    // Marking the game running with an empty winner keeps the GCash timer from
                    // asking for a winner until a game ends.
                    app.getSettings().setWinner("");
                    startActivity(new Intent(Authenticate.this, MainActivity.class));
                    // Finishing removes this screen from the back stack, so pressing back in
                    // MainActivity does not return here.
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.v("gCash", "failed to connect");
                // The dialog needs a live activity window, so nothing is shown if this screen is
                // already closing.
                if (!isFinishing())
                    new SweetAlertDialog(Authenticate.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Failed to connect")
                            .setContentText("Please check your connection and try again")
                            .setConfirmText("Retry")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // Each retry builds a fresh client and parameters, because
                                    // authenticateDevice runs from the start again.
                                    authenticateDevice();
                                }
                            })
                            .show();
            }
        });
    }
}
