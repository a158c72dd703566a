package com.melrivex.lotteryapp.gameadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melrivex.lotteryapp.helpermethods.Constant;
import com.melrivex.lotteryapp.helpermethods.Utils;
import com.melrivex.lotteryapp.models.LotterySelectionPojo;
import com.parse.ParseObject;

import java.util.ArrayList;

/**
 * Rows of the state list. Tapping a state saves it as the chosen location and opens the main
 * screen.
 */
public class AdapterLocation extends ArrayAdapter<LotterySelectionPojo> {
    public AdapterLocation(Context context, ArrayList<LotterySelectionPojo> states) {
        super(context, android.R.layout.simple_list_item_1, states);
    }

    /** Adds a row for one Parse "States" object and refreshes the list. */
    public void add(ParseObject state) {
        add(new LotterySelectionPojo(state.getString("state")));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        final LotterySelectionPojo state = getItem(position);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.setPreference(getContext(), Constant.location, state.getName());
                Utils.redirectToHome(getContext());
            }
        });
        return row;
    }
}
