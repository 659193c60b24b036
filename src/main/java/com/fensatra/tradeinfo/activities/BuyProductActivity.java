/*
 * Shows one VIP product and loads its packages and a list of colleagues, so the user can pick one
 * package, some colleagues and some coupons before confirming a payment. onCreate wires the grid
 * and list adapters to selection listeners and starts both loads through the package and colleague
 * managers, each with a callback that holds this activity. Coupons come back from CunponActivity
 * through onActivityResult. The buy button turns totalAmount less couponMoney into a PayRequest,
 * and getSelectedUserIds and getCouponIds return the comma-joined ids.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.adapter.SelectableColleagueAdapter;
import com.fensatra.tradeinfo.adapter.VipPackageAdapter;
import com.fensatra.tradeinfo.manager.ColleagueManager;
import com.fensatra.tradeinfo.manager.PackageListManager;
import com.fensatra.tradeinfo.model.CunponEntity;
import com.fensatra.tradeinfo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Buys a package of one VIP product from the balance, for the chosen colleagues, less the chosen
 * coupons.
 */
public class BuyProductActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    VipPackageAdapter packageAdapter;
    SelectableColleagueAdapter colleagueAdapter;
    /**
     * Empty until a package selection fills it; nothing in this class sets it, and the buy button
     * refuses to pay while it is empty.
     */
    String price = "";
    Map<String, Object> packageMap;
    List<String> selectedUsers = new ArrayList<String>();
    List<Map<String, Object>> selectedPackages = new ArrayList<Map<String, Object>>();
    TextView totalText;
    /**
     * Parsed with Double.valueOf when paying, so it must hold a number once price is set.
     */
    String totalAmount = "";
    HttpUtils httpClient;
    private TextView couponText;
    private List<CunponEntity.ResPonseData> coupons = new ArrayList<CunponEntity.ResPonseData>();
    /**
     * Starts at 0, so with no coupons the full total is charged.
     */
    private double couponMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyproduct);
        httpClient = new HttpUtils();
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.productname)).setText(bundle.getString("productname"));
        ((TextView) findViewById(R.id.productcontent)).setText(bundle.getString("productcontent"));
        totalText = (TextView) findViewById(R.id.totaltext);
        couponText = (TextView) findViewById(R.id.coupontext);

        packageAdapter = new VipPackageAdapter(this);
        packageAdapter.setOnPackageSelectedListener(new PackageSelectionListener(this));
        GridView packageGrid = (GridView) findViewById(R.id.packagegrid);
        packageGrid.setAdapter(packageAdapter);
        packageGrid.setOnItemClickListener(this);

        colleagueAdapter = new SelectableColleagueAdapter(this);
        colleagueAdapter.setOnSelectionChangedListener(new ColleagueSelectionListener(this));
        ((ListView) findViewById(R.id.colleaguelist)).setAdapter(colleagueAdapter);

        findViewById(R.id.couponLay).setOnClickListener(this);
        findViewById(R.id.buyBtn).setOnClickListener(this);

        PackageListManager.getInstance().loadPackageList(getApplicationContext(), httpClient, bundle.getString("productid"),
                new BuyListCallbackImpl(this));
        ColleagueManager.getInstance().loadColleagues(getApplicationContext(), httpClient, new ColleagueCallbackImpl(this));
    }

    /** A package tapped in the grid: the adapter reports its price when it draws it selected. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared first, so the list only ever holds the one package tapped last.
        selectedPackages.clear();
        selectedPackages.add((Map<String, Object>) packageAdapter.getItem(position));
        // Redrawing with the new selected position is what lets the adapter report that package's
        // price through its listener.
        packageAdapter.setSelectedPosition(position);
        packageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.couponLay: {
                Intent intent = new Intent(getApplicationContext(), CunponActivity.class);
                intent.putExtra("typeitem", "1");
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.buyBtn:
                if (price.equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请先选择套餐");
                } else {
                    // Coupons never push the charge below zero: a total of 100 with 30 in coupons
                    // pays 70.0, and with 120 in coupons it pays 0.0.
                    double amount = Math.max(0, Double.valueOf(totalAmount) - couponMoney);
                    showConfirmAlert("确认支付" + amount + "元？", new PayRequest(this, amount));
                }
                break;
            default:
                break;
        }
    }

    /** The coupons chosen in CunponActivity (result code 200). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code, such as a cancelled pick, keeps the earlier coupon choice.
        if (resultCode != 200) {
            return;
        }
        coupons = (List<CunponEntity.ResPonseData>) data.getSerializableExtra("responselist");
        couponMoney = Double.valueOf(data.getStringExtra("totalMoney"));
        // Two coupons worth 15.5 in total show as "2张，抵扣15.5元"; an empty list shows "未使用".
        couponText.setText(coupons.isEmpty() ? "未使用" : coupons.size() + "张，抵扣" + couponMoney + "元");
    }

    String getSelectedUserIds() {
        // Three selected users a, b and c give "a,b,c"; with none selected the result is an empty
        // string.
        return TextUtils.join(",", selectedUsers);
    }

    String getCouponIds() {
        List<String> ids = new ArrayList<String>();
        for (CunponEntity.ResPonseData coupon : coupons) {
            ids.add(coupon.getCouponId());
        }
        // The ids follow the order of the list returned by CunponActivity.
        return TextUtils.join(",", ids);
    }
}
