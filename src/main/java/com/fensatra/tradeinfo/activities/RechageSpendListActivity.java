/*
 * Shows the logged-in user's spending or recharge records in a pull-to-refresh list that loads
 * further pages when pulled from the end. The title text set by switchTab also holds the current
 * mode: loadMore and ItemClickListener compare it with the first tab name to choose the request or
 * the detail screen. Each page request posts the page number and the stored login name, and passes
 * the reply to a callback object built with this activity. A reusable popup lists the tab names,
 * and both its item taps and its dismissal go to listener classes that also receive this activity.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.adapter.ConsumeRecordAdapter;
import com.fensatra.tradeinfo.library.PullToRefreshView;
import com.fensatra.tradeinfo.model.RechargesEntity;
import com.fensatra.tradeinfo.model.SpendsEntity;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.DensityUtils;
import com.fensatra.tradeinfo.views.PullRefreshTradeListView;

import java.util.ArrayList;
import java.util.List;

public class RechageSpendListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every instance of this activity shares it. Its only use here is to post the
     * delayed window-dimming task.
     */
    private static Handler handler = new EmptyHandler();
    PullRefreshTradeListView refreshList;
    ConsumeRecordAdapter adapter;
    private ImageView backImage;
    ImageView arrowImage;
    private LinearLayout selectTypeLayout;
    TextView recordText;
    private RelativeLayout titleLayout;
    LinearLayout nullLayout;
    private PopupWindow popupWindow;
    private HttpUtils httpClient;
    private boolean loading = false;
    List<String> tabNames = new ArrayList<String>();
    /**
     * Page index sent as "pn". The first load sends 0, and loadMore raises the value before
     * sending it, so the first pull sends 1, the next sends 2, and so on.
     */
    int pageNumber = 0;

    List<SpendsEntity.Spends> spendsList = null;
    List<RechargesEntity.Recharges> rechargesList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consum_record_list);
        httpClient = new HttpUtils();
        initViews();
        initListeners();
    }

    public void initViews() {
        backImage = (ImageView) findViewById(R.id.backimg);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        selectTypeLayout = (LinearLayout) findViewById(R.id.selecttype);
        recordText = (TextView) findViewById(R.id.recardtext);
        titleLayout = (RelativeLayout) findViewById(R.id.rltitle);
        refreshList = (PullRefreshTradeListView) findViewById(R.id.refresh_list);
        nullLayout = (LinearLayout) findViewById(R.id.nullback);
        // One adapter serves both modes, and the list reads its rows from it.
        adapter = new ConsumeRecordAdapter(getApplicationContext());
        refreshList.setAdapter(adapter);
        // Refresh is offered only by pulling past the end of the list, which is how further pages
        // are requested.
        refreshList.setMode(PullToRefreshView.RefreshMode.PULL_FROM_END);
        backImage.setOnClickListener(this);

        selectTypeLayout.setOnClickListener(this);
        refreshList.setOnItemClickListener(new ItemClickListener());

        // Order matters here: index 0 is the mode shown first, and its text is the value that the
        // mode checks compare against.
        tabNames.add("消费记录");
        tabNames.add("充值记录");
        switchTab(tabNames.get(0));
    }


    private void initListeners() {
        refreshList.setOnRefreshListener(new RechargeSpendRefreshListener(this));

    }




    /**
     * Mode is taken from the title text. Example: the title equals the first tab name and
     * pageNumber is 2, so pageNumber becomes 3 and page 3 of spending records is requested.
     */
    void loadMore(String type, String state) {
        // Trimming removes stray whitespace from the label before the exact string comparison.
        String spendContent = recordText.getText().toString().trim();
        pageNumber++;
        if (spendContent.equals("消费记录")) {
            loadSpendsPage(pageNumber);
        } else {
            loadRechargesPage(pageNumber);
        }


    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.backimg) {
            finish();

        } else if (i == R.id.selecttype) {
            showSelectPopup(v);

        }

    }

    /**
     * Sets the title that the mode checks read, then requests spending records for the current
     * page number.
     */
    private void switchTab(String type) {
        recordText.setText(type);
        loadSpendsPage(pageNumber);
    }

    private void showSelectPopup(View anchorLayout) {

        // A new content view and adapter are built each time the popup opens, while the
        // PopupWindow object is created only once and then reused.
        View contentView = View.inflate(getApplicationContext(), R.layout.popup_select_type, null);
        SelectTypeAdapter typeAdapter = new SelectTypeAdapter();
        ListView childListView = (ListView) contentView.findViewById(R.id.lv_child);

        childListView.setAdapter(typeAdapter);
        childListView.setOnItemClickListener(new RechargeTypeItemClickListener(this));

        if (popupWindow == null) {
            popupWindow = new PopupWindow(getApplicationContext());
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // A non-null background together with outside-touchable lets a tap outside the popup
            // close it. Focusable lets the popup receive key events such as back.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new SpendFilterDismissListener(this));

        }


        // The dimming task, which is given this activity, runs 100 ms later on the shared handler.
        // setWindowAlpha is the activity method that changes the window alpha.
        handler.postDelayed(new WindowDimTask(this), 100);
        popupWindow.setContentView(contentView);
        // Receives the anchor's screen position, with x at index 0 and y at index 1.
        int[] location = new int[2];
        anchorLayout.getLocationOnScreen(location);
        int with = (int) DensityUtils.pxToDp(getApplicationContext(), location[0] / 2);

        Log.e("with", String.valueOf(location[0]) + "-----" + String.valueOf((location[0] - 150) / 2));
        // Places the popup directly below the tapped layout. update then applies any attribute
        // changes to the window on screen.
        popupWindow.showAsDropDown(anchorLayout);
        popupWindow.update();

    }


    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque). Values in
     * between dim the screen behind the popup.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Does nothing if the popup has never been opened.
     */
    final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * Posts the page number and the stored login name. The response goes to SpendListCallback,
     * which is constructed with this activity.
     */
    void loadSpendsPage(int pn) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("pn", String.valueOf(pn));
        params
                .addBodyParameter("loginname", AuthRepository.getLoginInfo(getApplicationContext()).getLoginname());
        httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/getspendingslist", params, new SpendListCallback(this));

    }

    /**
     * Builds the same request as loadSpendsPage, but sends it to the recharge list endpoint with
     * RechargeListCallback.
     */
    void loadRechargesPage(int pn) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("pn", String.valueOf(pn));
        params.addBodyParameter("loginname", AuthRepository.getLoginInfo(getApplicationContext()).getLoginname());
        httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/getrecharglist", params, new RechargeListCallback(this));
    }


    /**
     * Opens the matching detail screen for the tapped record, choosing spend or recharge detail by
     * the title text. The record is passed as a Serializable extra.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            String spendcontent = recordText.getText().toString().trim();

            if (spendcontent.equals("消费记录")) {

                Intent intent = new Intent(getApplicationContext(), SpendDetailActivity.class);
                Bundle bundle = new Bundle();

                // The adapter index is position minus one, so tapping list position 1 reads
                // adapter item 0. This means one row is counted ahead of the adapter's items. The
                // record is stored under the key spends, which SpendDetailActivity reads.
                bundle.putSerializable("spends", (SpendsEntity.Spends) adapter.getItem(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);

            } else {
                Intent intent = new Intent(getApplicationContext(), RechageDetailActivity.class);
                Bundle bundle = new Bundle();

                bundle.putSerializable("recharges", (RechargesEntity.Recharges) adapter.getItem(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }


    /**
     * Feeds the popup list from tabNames. Each item id is simply its position.
     */
    private class SelectTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tabNames.size();
        }

        @Override
        public Object getItem(int position) {
            return tabNames != null ? tabNames.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Row views are recycled. A new row is inflated, and its TextView cached in a
            // ViewHolder tag, only when convertView is null.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_text, null);
                holder.text = (TextView) convertView.findViewById(R.id.tv_childName);
                holder.text.setGravity(Gravity.CENTER);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.text.setText(tabNames.get(position));

            return convertView;
        }

        class ViewHolder {
            TextView text;
        }
    }



}
