/*
 * Toggles the collection list between edit and normal mode: each click flips the adapter's edit
 * flag and relabels the top bar's right button to match.
 */
package com.fensatra.tradeinfo.activities;

import android.view.View;
import android.widget.Button;

import com.fensatra.tradeinfo.R;

class CollectionEditClickListener implements View.OnClickListener
{

    final CollectionListActivity activity;

    CollectionEditClickListener(CollectionListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Button rightButton = activity.topBar.getRightButton();
        boolean editMode = !activity.adapter.isEditMode();
        if (editMode)
        {
            rightButton.setText(R.string.collection_ok);
        }
        else
        {
            rightButton.setText(R.string.collection_edit);
        }
        // The label and the adapter flag both come from the one flipped value, so they stay in
        // step.
        activity.adapter.setEditMode(editMode);
    }
}
