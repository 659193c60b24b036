/*
 * Lists the user's collection of Anno entries. initViews binds the list to a CollectionAdapter and
 * starts the load through CollectionApi with a CollectionLoadListener bound to this activity. It
 * then wires item clicks and the top bar's back and edit buttons to listeners that also receive
 * the activity.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.adapter.CollectionAdapter;
import com.fensatra.tradeinfo.api.CollectionApi;
import com.fensatra.tradeinfo.model.Anno;
import com.fensatra.tradeinfo.widget.TopBarView;

import java.util.List;

public class CollectionListActivity extends BaseActivity {
    CollectionAdapter adapter;
    ListView listView;
    LinearLayout emptyView;
    TopBarView topBar;
    List<Anno> annos;

    Handler handler = new CollectionHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_list);
        initViews();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.topbar);
        emptyView = (LinearLayout) findViewById(R.id.collection_none);
        listView = (ListView) findViewById(R.id.collection_listview);
        adapter = new CollectionAdapter(getApplicationContext());
        listView.setAdapter(adapter);

        // The load starts before the click listeners below are attached.
        loadCollections();
        listView.setOnItemClickListener(new CollectionItemClickListener(this));
        topBar.getBackView().setOnClickListener(new CollectionBackClickListener(this));
        topBar.getRightButton().setOnClickListener(new CollectionEditClickListener(this));
        // A ListView holds a single item-click listener, so this call replaces the
        // CollectionItemClickListener set above, and this listener is the one that handles taps.
        listView.setOnItemClickListener(new CollectionPlainItemClickListener(this));
    }

    private void loadCollections() {
        CollectionApi.getCollectionList(new CollectionLoadListener(this));
    }
}
