/*
 * Opens the detail screen for a tapped announcement and passes its id as the "annoid" extra.
 */
package com.fensatra.tradeinfo.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fensatra.tradeinfo.activities.AnnoDetailActivity;
import com.fensatra.tradeinfo.model.Anno;

class TradeListItemClickListener implements AdapterView.OnItemClickListener {
    final TradeListFragment fragment;

    TradeListItemClickListener(TradeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list position is taken as one ahead of the adapter index, so tapping position 1
        // opens adapter item 0.
        Anno anno = (Anno) fragment.adapter.getItem(position - 1);
        Intent intent = new Intent(fragment.getActivity(), AnnoDetailActivity.class);
        intent.putExtra("annoid", anno.getTradannoid());
        fragment.getActivity().startActivity(intent);

    }
}
