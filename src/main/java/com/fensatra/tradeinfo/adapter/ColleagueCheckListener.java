/*
 * Keeps the adapter's shared selectedIds list in step with one row's check box: checking adds the
 * row's user id, unchecking removes it, and either way the adapter's listener receives the whole
 * current list.
 */
package com.fensatra.tradeinfo.adapter;

import android.widget.CompoundButton;

class ColleagueCheckListener implements CompoundButton.OnCheckedChangeListener{
	
    final SelectableColleagueAdapter adapter;
    final String userId;
	
	ColleagueCheckListener(SelectableColleagueAdapter adapter,String userid){
		this.adapter = adapter;
		this.userId=userid;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.selectedIds.add(userId);
            adapter.listener.onSelectionChanged(adapter.selectedIds);
        } else {
        	adapter.selectedIds.remove(userId);
            adapter.listener.onSelectionChanged(adapter.selectedIds);
        }

	}
    
}
