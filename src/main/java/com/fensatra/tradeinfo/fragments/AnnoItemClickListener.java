/*
 * Opens the detail screen for a tapped row in the subscribe list, sending the matching Anno's id
 * as the "annoid" extra.
 */
package com.fensatra.tradeinfo.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fensatra.tradeinfo.activities.AnnoDetailActivity;
import com.fensatra.tradeinfo.model.Anno;

class AnnoItemClickListener implements AdapterView.OnItemClickListener{
	final SubscribeFragment subscribeFragment;

	AnnoItemClickListener(SubscribeFragment subscribefragment){
        subscribeFragment = subscribefragment;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is shifted down by one before indexing the adapter, so a tap at
		// position 1 reads adapter item 0.
		Anno anno = (Anno) subscribeFragment.adapter.getItem(position - 1);
		Intent intent = new Intent(
				subscribeFragment.getActivity(),
				AnnoDetailActivity.class);
		intent.putExtra("annoid", anno.getTradannoid());
		subscribeFragment.getActivity().startActivity(intent);
	}

}
