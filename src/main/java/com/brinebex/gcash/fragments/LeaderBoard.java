/*
 * Shows the leaderboard screen. It inflates the layout, creates a LeaderBoardAdapter for the host
 * activity and stores it on the application object, then attaches it to a vertical RecyclerView.
 * Because the adapter lives on the application, code elsewhere can reach the list now on screen.
 * Each new view replaces that stored adapter.
 */
package com.brinebex.gcash.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinebex.gcash.GCash;
import com.brinebex.gcash.R;
import com.brinebex.gcash.adapter.LeaderBoardAdapter;

public class LeaderBoard extends Fragment {

    RecyclerView leadersList;
    GCash app;


    View rootView;


    public LeaderBoard() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_leader_board, container, false);
        addVariables();
        addListeners();
        return rootView;
    }


    void addVariables() {
        app = (GCash) getActivity().getApplication();
        app.leaderBoardAdapter = new LeaderBoardAdapter(getActivity());
        leadersList = (RecyclerView) rootView.findViewById(R.id.leadersList);
        // A LinearLayoutManager with default settings lays the leaders out in one vertical
        // scrolling column.
        leadersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        leadersList.setAdapter(app.leaderBoardAdapter);
    }

    void addListeners() {

    }
}
