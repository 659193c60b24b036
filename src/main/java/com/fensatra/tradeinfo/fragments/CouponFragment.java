/*
 * Shows one category of the user's coupons, chosen by a status string passed in at creation. When
 * opened in picking mode, it also lets the user select coupons and return them to the calling
 * activity. newInstance stores two arguments, and onCreateView reads them back, builds the list,
 * adjusts the confirm button for the status and posts a list request. The request's callback then
 * fills the adapter. The adapter reports each selection change to CouponSumListener, which keeps
 * the running count and total that onClick puts into the activity result.
 */
package com.fensatra.tradeinfo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.adapter.CouponAdapter;
import com.fensatra.tradeinfo.model.CunponEntity;
import com.fensatra.tradeinfo.util.AuthRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponFragment extends Fragment implements View.OnClickListener {

    private HttpUtils requestHelper;

    /**
     * Status label from the arguments. It picks the request's type code and which controls
     * updateStatusView shows, and CouponRequestCallback reads it too.
     */
    String couponType = "";
    private View rootView;
    private ListView couponListView;
    CouponAdapter couponAdapter;
    private Button confirmButton;
    /**
     * Latest selection reported by the adapter. It starts as an empty list, so confirming before
     * any selection still returns a list.
     */
    private List<CunponEntity.ResPonseData> selectedCoupons = new ArrayList<>();
    /**
     * Sum of the selected coupons' amounts, rebuilt from zero on each selection change.
     */
    private Double totalMoney = 0.0;
    /**
     * Stays empty until the first selection callback; the confirm handler uses this to tell "never
     * selected" apart from a real selection.
     */
    private String couponCount = "";
    /**
     * Selection mode flag: only "1" makes rows clickable and keeps the confirm button visible for
     * usable coupons.
     */
    private String itemType = "";

    /**
     * Packs both values under the keys that onCreateView reads back, so a fragment re-created by
     * the system gets the same arguments.
     */
    public static CouponFragment newInstance(String couponType, String itemType) {
        CouponFragment fragment = new CouponFragment();
        Bundle arguments = new Bundle();
        arguments.putString("cunpontype", couponType);
        arguments.putString("typeitem", itemType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        couponType = getArguments().getString("cunpontype");
        itemType = getArguments().getString("typeitem");
        requestHelper = new HttpUtils();
        rootView = inflater.inflate(R.layout.cunpon_canuse_list, container, false);
        initViews();
        // Must run after initViews, because it changes the list and button that initViews looks
        // up.
        updateStatusView(couponType);
        loadCoupons();
        return rootView;
    }

    public void initViews() {
        couponListView = (ListView) rootView.findViewById(R.id.cunpon_refresh_list);
        confirmButton = (Button) rootView.findViewById(R.id.confirmCun);
        couponAdapter = new CouponAdapter(getActivity());
        couponListView.setAdapter(couponAdapter);
        // Rows can be tapped to select coupons only in picking mode; in any other mode the list is
        // display-only.
        if (itemType.equals("1")) {
            couponListView.setOnItemClickListener(new CouponItemClickListener());
        }
        // The adapter calls this listener back with its full current selection.
        couponAdapter.setSelectListener(new CouponSumListener());
        confirmButton.setOnClickListener(this);
    }

    class CouponSumListener implements CouponAdapter.CouponSelectListener {
        @Override
        public void onSelectionChanged(List<CunponEntity.ResPonseData> selected) {
            selectedCoupons = selected;
            // The totals are rebuilt, not adjusted. With amounts "5" and "10.5" selected,
            // totalMoney becomes 15.5 and couponCount becomes "2". An amount that is not a number
            // makes Double.valueOf throw.
            totalMoney = 0.0;
            couponCount = String.valueOf(selected.size());
            for (int i = 0; i < selected.size(); i++) {
                String couponAmount = selected.get(i).getCouponAmount();
                totalMoney = totalMoney + Double.valueOf(couponAmount);
            }
        }
    }

    class CouponItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The adapter tracks the chosen rows; notifying it redraws them so the new selection
            // state shows.
            couponAdapter.selectItem(position);
            couponAdapter.notifyDataSetChanged();
        }
    }

    public void loadCoupons() {

        // Nothing is requested when no user is logged in, so the list stays empty.
        if (AuthRepository.isLoggedIn(getActivity())) {
            String loginName = AuthRepository.getLoginInfo(getActivity()).getLoginname();
            RequestParams params = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("loginName", loginName);
                // Maps the status label to the request's type code: "可使用" sends "1", "已使用" sends
                // "0", and any other label sends "2".
                if ((couponType == "可使用") || couponType.equals("可使用")) {
                    jsonObject.put("type", "1");
                } else if ((couponType == "已使用") || couponType.equals("已使用")) {
                    jsonObject.put("type", "0");
                } else {
                    jsonObject.put("type", "2");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON goes out as one form field named param in a POST, and CouponRequestCallback
            // handles the reply.
            params.addBodyParameter("param", jsonObject.toString());
            requestHelper.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/getCouponList", params, new CouponRequestCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.confirmCun:
                // couponCount is empty only before the adapter has reported a selection, so this
                // branch returns a zero count and total. After any report, the actual count and
                // sum are returned, even when the count is "0".
                if (totalMoney == 0 && couponCount.equals("")) {
                    intent = new Intent();
                    intent.putExtra("cunponnum", "0");
                    intent.putExtra("totalMoney", "0");
                    intent.putExtra("responselist", (Serializable) selectedCoupons);
                    // The calling activity receives result code 200 with the extras cunponnum,
                    // totalMoney and responselist, and this activity closes right after.
                    getActivity().setResult(200, intent);
                    getActivity().finish();
                } else {
                    intent = new Intent();
                    intent.putExtra("cunponnum", couponCount);
                    intent.putExtra("totalMoney", totalMoney.toString());
                    intent.putExtra("responselist", (Serializable) selectedCoupons);
                    getActivity().setResult(200, intent);
                    getActivity().finish();
                }
                break;

        }

    }

    public void updateStatusView(String status) {
        switch (status) {
            // In picking mode the confirm button stays visible. In view-only mode the row
            // highlight is made transparent and the button is hidden.
            case "可使用":
                if (itemType.equals("1")) {
                    confirmButton.setVisibility(View.VISIBLE);
                } else {
                    couponListView.setSelector(R.color.transparent);
                    confirmButton.setVisibility(View.GONE);
                }
                break;
            // Used and expired coupons cannot be confirmed, so the button is hidden. Any other
            // status leaves the views as inflated.
            case "已使用":
                confirmButton.setVisibility(View.GONE);
                break;
            case "已过期":
                confirmButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
