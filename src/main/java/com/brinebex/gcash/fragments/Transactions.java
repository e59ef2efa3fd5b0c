/*
 * Shows the logged-in user's transaction history and a withdraw button. The binding receives the
 * user, which fills the wallet text, and the list uses a TransactionAdapter kept on the
 * application. app.getTransactions runs on every start and on each pull-to-refresh. A withdrawal
 * first asks for an email if the user has none and saves it on the user, then asks for
 * confirmation before the application sends the request. addVariables must have set app before
 * onStart calls through it.
 */
package com.brinebex.gcash.fragments;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinebex.gcash.GCash;
import com.brinebex.gcash.R;
import com.brinebex.gcash.adapter.TransactionAdapter;
import com.brinebex.gcash.databinding.FragmentTransactionsBinding;
import com.brinebex.gcash.models.User;

public class Transactions extends Fragment {

    View rootView;
    GCash app;
    RecyclerView transactionsList;

    TransactionAdapter transactionAdapter;
    User loggedUser;


    public Transactions() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        FragmentTransactionsBinding transactionsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_transactions, container, false);

        loggedUser = ((GCash) getActivity().getApplication()).getLoggedUser();
        // Only the user is bound here; the binding's settings variable stays unset.
        transactionsBinding.setUser(loggedUser);

        rootView = transactionsBinding.getRoot();

        addVariables();
        addListeners();

        return rootView;
    }

    void addVariables() {
        transactionAdapter = new TransactionAdapter(getActivity());
        app = (GCash) getActivity().getApplication();
        // The adapter stored on the application is the one attached to the list, so updates made
        // through app.transactionAdapter reach the visible list.
        app.transactionAdapter = new TransactionAdapter(getActivity());
        transactionsList = (RecyclerView) rootView.findViewById(R.id.transactionsList);
        transactionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        transactionsList.setAdapter(app.transactionAdapter);
    }

    void addListeners() {


        ((SwipeRefreshLayout) rootView.findViewById(R.id.transactionsSwipe)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is cleared as soon as getTransactions returns.
                app.getTransactions();
                ((SwipeRefreshLayout) rootView.findViewById(R.id.transactionsSwipe)).setRefreshing(false);
            }
        });

        rootView.findViewById(R.id.withdrawButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The user's email must be non-null for this check. An empty email sends the user
                // through the email prompt first.
                if (app.loggedUser.email.isEmpty()) {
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
                            // The entered email is saved on the shared user, with no format check,
                            // before the withdrawal confirmation appears.
                            app.loggedUser.setEmail(input.getText().toString());
                            sendWithdrawalRequest();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    builder.show();
                } else {
                    sendWithdrawalRequest();
                }

            }
        });
        //End of listeners
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reloads transactions every time the fragment starts, on top of pull-to-refresh.
        app.getTransactions();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Nothing is sent unless the user confirms. The request itself is left to the application's
     * sendWithdrawalRequest.
     */
    void sendWithdrawalRequest() {

        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Wait")
                .setContentText("You are about to request a complete withdrawal from your account, proceed?")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelText("Cancel")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        app.sendWithdrawalRequest();
                        sDialog
                                .dismissWithAnimation();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog
                                .dismissWithAnimation();
                    }
                })
                .show();
    }
}
