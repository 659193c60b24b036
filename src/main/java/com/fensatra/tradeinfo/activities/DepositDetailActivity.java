/*
 * Displays one deposit record passed in as a JSON string under the "deposit" extra. The header
 * shows its tenderProject and tradeCode. A private adapter lists one row per entry of the
 * deposit_detail_items array, taking each row's value from the JSON key at the same index of
 * deposit_detail_key. If the extra cannot be parsed, the activity finishes.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.util.StatusUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_detail);
        initViews();
    }

    private void initViews() {
        ListView listView = (ListView) findViewById(R.id.deposit_detail_listview);
        TextView titleView = (TextView) findViewById(R.id.deposit_anno_title);
        TextView codeView = (TextView) findViewById(R.id.deposit_anno_code);
        String str = getIntent().getStringExtra("deposit");
        try {
            // DepositQueryActivity fills this extra with Deposit.toString(), which must therefore
            // yield JSON that this constructor accepts.
            JSONObject depositJson = new JSONObject(str);
            listView.setAdapter(new DepositDetailAdapter(depositJson));
            titleView.setText(depositJson.optString("tenderProject"));
            codeView.setText(depositJson.optString("tradeCode"));
        } catch (JSONException e) {
            finish();
        }
    }

    private class DepositDetailAdapter extends BaseAdapter {
        /**
         * The two arrays are parallel: title i is shown beside the value of key i. getCount uses
         * the titles length, so the keys array must be at least as long.
         */
        private final String[] itemTitles = getResources().getStringArray(R.array.deposit_detail_items);
        private final String[] itemKeys = getResources().getStringArray(R.array.deposit_detail_key);
        private JSONObject detailJson;

        public DepositDetailAdapter(JSONObject json) {
            detailJson = json;
        }

        @Override
        public int getCount() {
            return itemTitles.length;
        }

        @Override
        public Object getItem(int position) {
            return itemTitles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.deposit_detail_item,
                        null);
                holder.titleView = (TextView) convertView.findViewById(R.id.deposit_detail_item_title);
                holder.detailView = (TextView) convertView.findViewById(R.id.deposit_detail_item_detail);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.titleView.setText(itemTitles[position]);
            String key = itemKeys[position];
            // The colour is reset on every bind because a recycled row may still be red from an
            // error status it showed before.
            holder.detailView.setTextColor(getResources().getColor(R.color.app_text_black));
            // Only marginState is translated through StatusUtils. Every other key shows the raw
            // value, and optString gives an empty string for a missing key.
            if("marginState".equals(key)){
                String text = detailJson.optString(key);
                holder.detailView.setText(StatusUtils.getStatusText(text));
                if(StatusUtils.isErrorStatus(text)){
                    holder.detailView.setTextColor(getResources().getColor(R.color.red));
                }
            }else{
                holder.detailView.setText(detailJson.optString(key));
            }
            return convertView;
        }

        class ItemViewHolder {
            TextView titleView;
            TextView detailView;
        }
    }
}
