/*
 * Lets the user edit their display name and email. Tapping either card opens a dialog with a text
 * field, and the entered text is written to the application's logged-in user. The full set of
 * details is then posted to the server. The binding receives the user and settings once, at
 * creation. sendUserDetailsUpdate always sends email, device id, player id and name together,
 * whichever one was edited.
 */
package com.brinebex.gcash.fragments;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brinebex.gcash.GCash;
import com.brinebex.gcash.R;
import com.brinebex.gcash.databinding.FragmentSettingsBinding;
import com.brinebex.gcash.models.Api;
import com.brinebex.gcash.models.KeyWord;
import com.brinebex.gcash.models.Response;

import cz.msebera.android.httpclient.Header;

public class Settings extends Fragment {

    View rootView;
    GCash app;

    public Settings() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        app = (GCash) getActivity().getApplication();
        FragmentSettingsBinding settingsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        settingsBinding.setUser(((GCash) getActivity().getApplication()).getLoggedUser());
        settingsBinding.setSettings(app.getSettings());
        rootView = settingsBinding.getRoot();

        addVariables();
        addListeners();

        return rootView;
    }

    void addVariables() {
        app = (GCash) getActivity().getApplication();
    }


    void addListeners() {
        rootView.findViewById(R.id.emailCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserEmail();
            }
        });

        rootView.findViewById(R.id.nameCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserName();
            }
        });
    }

    /**
     * The OK handler stores the text unchecked, so an empty entry sets an empty name and still
     * sends the update. Cancel just closes the dialog.
     */
    void getUserName() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Title");

// Set up the input
        final EditText input = new EditText(getActivity());
// Specify the type of input expected
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint("Enter your full name");
        builder.setView(input);

// Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logs the raw text and stores it on the shared user before sending, so the
                // request carries the new name.
                app.log(input.getText().toString());
                app.loggedUser.setName(input.getText().toString());
                sendUserDetailsUpdate();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }


    /**
     * Works like getUserName, but the field uses the email keyboard and the text goes into the
     * user's email.
     */
    void getUserEmail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Title");

// Set up the input
        final EditText input = new EditText(getActivity());
// Specify the type of input expected
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input.setHint("Enter your email address");
        builder.setView(input);

// Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                app.log(input.getText().toString());
                app.loggedUser.setEmail(input.getText().toString());
                sendUserDetailsUpdate();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }


    void sendUserDetailsUpdate() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Each value is turned into text by string concatenation, so numbers become digits and a
        // null becomes "null".
        params.add(KeyWord.EMAIL, app.loggedUser.getEmail() + "");
        params.add(KeyWord.DEVICEID, app.getAndroidId() + "");
        params.add(KeyWord.PLAYERID, app.loggedUser.getId() + "");
        params.add(KeyWord.PLAYERNAME, app.loggedUser.getName() + "");

        // A refused or failed update is shown to the user; the locally edited values stay.
        client.post(Api.updateNameEmail, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset and parsed into a
                // Response. Any status other than 1 shows the server's message; status 1 does
                // nothing more.
                Response response = new Gson().fromJson(new String(responseBody), Response.class);
                if (response.status != 1)
                    app.showToast(response.message);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP error only shows a generic toast; nothing is retried.
                app.showToast("Something went wrong, Please try again later");

            }
        });
    }
}
