/*
 * Runs the clicker game screen. It binds the logged-in user and the settings to the layout, draws
 * the application's click list as a spark chart, and squeezes the main button with a spring
 * animation. Each press adds one click through the application and redraws the chart. Holding the
 * button starts a repeating timer that keeps adding clicks while the button stays pressed. Other
 * controls open a purchase confirmation and an invite share through the host activity, and a
 * self-restarting timer shows the seconds left in the day. addVariables must run before
 * addListeners, because the listeners use the spring and adapter it creates.
 */
package com.brinebex.gcash.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.brinebex.gcash.GCash;
import com.brinebex.gcash.MainActivity;
import com.brinebex.gcash.R;
import com.brinebex.gcash.databinding.FragmentGameBinding;
import com.brinebex.gcash.models.User;
import com.robinhood.spark.SparkAdapter;
import com.robinhood.spark.SparkView;

import java.util.List;

public class Game extends Fragment {

    View root;
    User loggedUser;
    Spring spring;
    GCash app;
    SparkViewAdapter sparkViewAdapter;
    SpringSystem springSystem;

    /**
     * The long-press repeater. Each long press replaces it, and releasing or cancelling the touch
     * cancels it.
     */
    CountDownTimer clicker;
    /**
     * Refreshes the time-left label; onDestroyView cancels it.
     */
    CountDownTimer timeLeftTimer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host activity's application must be a GCash, or this cast and the one below throw
        // ClassCastException.
        app = (GCash) getActivity().getApplication();
        FragmentGameBinding gameBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_game, container, false);
        loggedUser = ((GCash) getActivity().getApplication()).getLoggedUser();
        gameBinding.setUser(loggedUser);
        gameBinding.setSettings(app.getSettings());
        // Hands this fragment to the layout as its game variable.
        gameBinding.setGame(this);
        root = gameBinding.getRoot();
        addVariables();
        addListeners();

        return gameBinding.getRoot();
    }


    void addVariables() {

        SparkView sparkView = (SparkView) root.findViewById(R.id.sparkview);
        // The adapter holds the same list object as app.clicks, so the chart reads whatever that
        // list holds whenever notifyDataSetChanged is called.
        sparkViewAdapter = new SparkViewAdapter(app.clicks);
        sparkView.setAdapter(sparkViewAdapter);
        springSystem = SpringSystem.create();
        spring = springSystem.createSpring();

    }


    void addListeners() {
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Shrink the button from full size down to 90% as the spring moves from 0 to 1
                float value = (float) spring.getCurrentValue();
                float mappedValue = 1.0f - 0.1f * value;
                root.findViewById(R.id.button).setScaleX(mappedValue);
                root.findViewById(R.id.button).setScaleY(mappedValue);
            }
        });

        // Returning false leaves the touch event unconsumed. The view then runs its own press
        // handling, which is what lets the long-click listener below fire.
        root.findViewById(R.id.button).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press counts one click at once and drives the spring to 1, which
                        // shrinks the button.
                        spring.setEndValue(1);
                        app.addClick();
                        sparkViewAdapter.notifyDataSetChanged();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        spring.setEndValue(0);
                        // Releasing the button, or a cancelled touch, stops any long-press repeater
                        // that is still running.
                        if (clicker != null) {
                            clicker.cancel();
                        }


                        break;
                }
                return false;
            }
        });


        // Returning true consumes the long press, so no ordinary click follows it.
        root.findViewById(R.id.button).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Cancels any earlier repeater first, so a second long press does not leave two
                // timers adding clicks.
                if (clicker != null) {
                    clicker.cancel();
                }

                // Ticks every 200 ms over 10 s, about 50 ticks, each adding one click while the
                // button is still pressed. onFinish restarts it, so holding for 25 s gives roughly
                // 125 extra clicks.
                clicker = new CountDownTimer(10000, 200) {

                    @Override
                    public void onTick(long l) {

                        if (root.findViewById(R.id.button).isPressed()) {
                            app.addClick();
                            sparkViewAdapter.notifyDataSetChanged();
                        } else {
                            // Once the button is no longer pressed, the repeater lets the spring
                            // return to full size and stops itself.
                            spring.setEndValue(0);
                            if (clicker != null) {
                                clicker.cancel();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        clicker.start();
                    }
                };

                clicker.start();

                return true;
            }
        });


        root.findViewById(R.id.buyMultiplier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("Nice move!")
                        .setContentText("You are about to buy 1x multiplier")
                        .setConfirmText("Yes")
                        .showCancelButton(true)
                        .setCancelText("Cancel")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Confirming shows a loading dialog and asks the host activity to
                                // start billing. The activity must be a MainActivity or the cast
                                // fails.
                                app.showLoading(getActivity(), "Please wait", "requesting purchase");
                                ((MainActivity) getActivity()).initBilling();
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        });

        // The invite area hands sharing to the host MainActivity.
        root.findViewById(R.id.inviteLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).share();
            }
        });

        // Started here so the label begins updating as soon as the view is built.
        startTimer();
    }


    /**
     * Every second, shows the seconds left until the end of the day. For example, 90,500 ms gives
     * "90 secs left", because integer division drops the remainder. Each run lasts 10 s and then
     * starts a new one, until the view is destroyed.
     */
    public void startTimer() {
        timeLeftTimer = new CountDownTimer(10000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                ((TextView) root.findViewById(R.id.timeLeft)).setText(((app.getEndOfDayInMillis() - app.getCurrentTimeInMillis()) / 1000) + " secs left");
            }

            @Override
            public void onFinish() {
                startTimer();
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the label timer so it no longer writes into the destroyed view.
        timeLeftTimer.cancel();
    }


    public void onButtonClicked(View view) {

    }

    /**
     * Feeds the spark chart straight from the shared list: the count is the list's size, and each
     * value serves both as the item and as its y position.
     */
    public class SparkViewAdapter extends SparkAdapter {

        List<Float> list;


        public SparkViewAdapter(List<Float> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int index) {
            return list.get(index);
        }

        @Override
        public float getY(int index) {
            return list.get(index);
        }
    }

}
