/*
 * Shows a tender project's bid sections. A header view holds the project name and code above the
 * section list, and the project is requested by the id passed as "annoid". Results go to
 * BidProjectCallback and the submit button to BidSubmitListener, each built with this activity.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.adapter.BidSectionAdapter;
import com.fensatra.tradeinfo.api.TradeApi;
import com.fensatra.tradeinfo.model.BidSection;

import java.util.List;

public class BidSelectedActivity extends BaseActivity {

    ListView listView;

    BidSectionAdapter adapter;

    String tenderProjectId;

    TextView projectNameView, projectCodeView;

    List<BidSection> sections;

    String tranPlatformCode;

    Handler handler = new BidSelectedHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_selected);
        String projectId = getIntent().getStringExtra("annoid");

        initViews();
        // Progress is shown before the request so it covers the wait for BidProjectCallback.
        showProgress();

        loadSections(projectId);
    }

    private void initViews() {
        // Inflated with no parent; the list adopts it through addHeaderView below.
        View headview = getLayoutInflater().inflate(R.layout.bid_selected_headview, null);
        projectNameView = (TextView) headview.findViewById(R.id.tender_project_name);
        projectCodeView = (TextView) headview.findViewById(R.id.tender_project_code);
        listView = (ListView) findViewById(R.id.listview);
        // The header is added here, before any adapter is set on the list.
        listView.addHeaderView(headview);
        Button submitButton = (Button) findViewById(R.id.selected_sure);
        submitButton.setOnClickListener(new BidSubmitListener(this));
    }

    private void loadSections(String projectId) {
        TradeApi.getTenderProject(projectId, new BidProjectCallback(this));
    }
}
