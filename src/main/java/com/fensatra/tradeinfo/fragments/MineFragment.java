package com.fensatra.tradeinfo.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.activities.CaptureGuideActivity;
import com.fensatra.tradeinfo.activities.ColleagueActivity;
import com.fensatra.tradeinfo.activities.CollectionListActivity;
import com.fensatra.tradeinfo.activities.CompanyActivity;
import com.fensatra.tradeinfo.activities.FeedBackActivity;
import com.fensatra.tradeinfo.activities.HelpCenterActivity;
import com.fensatra.tradeinfo.activities.LoginActivity;
import com.fensatra.tradeinfo.activities.NewsActivity;
import com.fensatra.tradeinfo.activities.PersonMessageActivity;
import com.fensatra.tradeinfo.activities.SelectProductActivity;
import com.fensatra.tradeinfo.activities.SettingActivity;
import com.fensatra.tradeinfo.activities.UserProtocalActivity;
import com.fensatra.tradeinfo.activities.UserSecretActivity;
import com.fensatra.tradeinfo.activities.WalletActivity;
import com.fensatra.tradeinfo.api.HttpHelper;
import com.fensatra.tradeinfo.api.TradeApi;
import com.fensatra.tradeinfo.database.UserInfoDao;
import com.fensatra.tradeinfo.model.LoginInfo;
import com.fensatra.tradeinfo.model.UserInfo;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.BitmapUtils;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.fensatra.tradeinfo.util.StorageUtils;
import com.fensatra.tradeinfo.util.StringUtils;
import com.fensatra.tradeinfo.util.TimeUtils;
import com.fensatra.tradeinfo.util.ToastUtils;
import com.fensatra.tradeinfo.widget.CircleImageView;

import java.io.File;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    static String TAG = "PhotoUploader";
    static String baseUrl = "";
    private static final int REQ_CODE = 100;

    private ImageView scanBundView;
    ImageView newTipImage;
    private TextView nickNameView;
    private CircleImageView portraitView;
    private RelativeLayout walletLayout, collectionLayout, companyMessageLayout, messageLayout, secretProtocolLayout,
            userProtocolLayout, suggestionsLayout, buyVipLayout, userContainer, colleagueLayout, helpCenterLayout, settingLayout;
    private Animation fadeInAnimation;

    private File avatarFile;
    private String avatarDir = null;
    private String avatarName = null;
    private String cropName = null;
    private String cropFilePath;
    private String loginName;

    String avatarPath;
    private HttpUtils httpClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        httpClient = new HttpUtils();
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        scanBundView = (ImageView) view.findViewById(R.id.scan_bund);
        newTipImage = (ImageView) view.findViewById(R.id.newtipimg);
        newTipImage.setVisibility(View.INVISIBLE);
        messageLayout = (RelativeLayout) view.findViewById(R.id.messageLay);
        walletLayout = (RelativeLayout) view.findViewById(R.id.walletLay);
        collectionLayout = (RelativeLayout) view.findViewById(R.id.collectionLay);
        companyMessageLayout = (RelativeLayout) view.findViewById(R.id.companymessageLay);
        userProtocolLayout = (RelativeLayout) view.findViewById(R.id.userprotocolLay);
        secretProtocolLayout = (RelativeLayout) view.findViewById(R.id.secretprotocolLay);
        suggestionsLayout = (RelativeLayout) view.findViewById(R.id.suggestionsLay);
        helpCenterLayout = (RelativeLayout) view.findViewById(R.id.helpcenterLay);
        userContainer = (RelativeLayout) view.findViewById(R.id.user_container);
        colleagueLayout = (RelativeLayout) view.findViewById(R.id.colleagueLay);
        settingLayout = (RelativeLayout) view.findViewById(R.id.settingLay);
        buyVipLayout = (RelativeLayout) view.findViewById(R.id.buyvipLay);
        portraitView = (CircleImageView) view.findViewById(R.id.potrait);
        nickNameView = (TextView) view.findViewById(R.id.ncik_name);
        scanBundView.setOnClickListener(this);
        portraitView.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        companyMessageLayout.setOnClickListener(this);
        helpCenterLayout.setOnClickListener(this);
        colleagueLayout.setOnClickListener(this);
        userProtocolLayout.setOnClickListener(this);
        secretProtocolLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        suggestionsLayout.setOnClickListener(this);
        buyVipLayout.setOnClickListener(this);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_alpha_in);
    }

    void showAvatar(String avatarPath) {
        Bitmap bitmap = BitmapUtils.decodeSampled(avatarPath, 200, 200);
        if (bitmap != null) {
            portraitView.setImageBitmap(bitmap);
            portraitView.startAnimation(fadeInAnimation);
        } else {
            portraitView.setImageResource(R.mipmap.myself);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (null == AuthRepository.getLoginInfo(getActivity())) {
            userContainer.setBackgroundResource(R.mipmap.bg_unlogin);
            portraitView.setBackgroundResource(R.mipmap.trade_unlogin);
        } else {
            loadTaskCounts();
            userContainer.setBackgroundResource(R.mipmap.minebg);
            loginName = AuthRepository.getLoginInfo(getActivity()).getLoginname();
            avatarDir = StorageUtils.initHeadDir(getActivity()) + "/head/";
            avatarName = loginName;
            cropName = avatarName + "_CROP";
            cropFilePath = avatarDir + cropName + ".jpg";
            File cropFile = new File(cropFilePath);
            if (cropFile.exists()) {
                cropFile.delete();
            }
            avatarPath = avatarDir + avatarName + ".jpg";
            avatarFile = new File(avatarPath);
            if (!avatarFile.exists()) {
                //download avatar from platform
                downloadAvatar();
            } else {
                //local disk
                showAvatar(avatarPath);
            }
            UserInfo userInfo = UserInfoDao.getInstance(getActivity()).findByLoginName(AuthRepository.getLoginInfo(getActivity()).getLoginname());
            if (userInfo == null) {
                nickNameView.setText("");
            } else {
                if (TextUtils.isEmpty(userInfo.username)) {
                    nickNameView.setText(userInfo.loginname);
                } else {
                    nickNameView.setText(userInfo.username);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header follows the login state: read again when the tab is shown and when the user comes back to it.
        if (visible) {
            refreshData();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshData();
    }

    public void loadTaskCounts() {
        LoginInfo loginInfo = AuthRepository.getLoginInfo(getActivity());
        if (loginInfo != null) {
            TradeApi.getMessageCount(loginInfo.getLoginname(), (String) PrefsUtils.getPref(getActivity(), "ttask_start_time", TimeUtils.now()), (String) PrefsUtils.getPref(getActivity(), "ntask_start_time", TimeUtils.now()), "", "", new UnreadCountCallback(this));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.messageLay:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            case R.id.companymessageLay:
                startActivity(new Intent(getActivity(), CompanyActivity.class));
                break;
            case R.id.scan_bund:
                if (!AuthRepository.isLoggedIn(getActivity())) {
                    ToastUtils.showToast(getActivity(), "\u60a8\u8fd8\u4e0d\u80fd\u7ed1\u5b9a\uff0c\u8bf7\u5148\u767b\u5f55");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CaptureGuideActivity.class);
                    startActivityForResult(intent, REQ_CODE);
                }
                break;
            case R.id.potrait:
                if (!AuthRepository.isLoggedIn(getActivity())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), PersonMessageActivity.class));
                }
                break;
            case R.id.collectionLay:
                startActivity(new Intent(getActivity(), CollectionListActivity.class));
                break;
            case R.id.walletLay:
                if (!AuthRepository.isLoggedIn(getActivity())) {
                    ToastUtils.showToast(getActivity(), "\u60a8\u8fd8\u4e0d\u80fd\u4f7f\u7528\u94b1\u5305\uff0c\u8bf7\u767b\u5f55");
                    return;
                }
                startActivity(new Intent(getContext(), WalletActivity.class));
                break;
            case R.id.settingLay:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.colleagueLay:
                if (!AuthRepository.isLoggedIn(getActivity())) {
                    ToastUtils.showToast(getActivity(), "");
                    return;
                }
                startActivity(new Intent(getActivity(), ColleagueActivity.class));
                break;
            case R.id.buyvipLay:
                if (!AuthRepository.isLoggedIn(getActivity())) {
                    ToastUtils.showToast(getActivity(), "\u60a8\u8fd8\u4e0d\u80fd\u8d2d\u4e70VIP\u670d\u52a1\uff0c\u8bf7\u5148\u767b\u5f55");
                } else {
                    startActivity(new Intent(getActivity(), SelectProductActivity.class));
                }
                break;
            case R.id.userprotocolLay:
                startActivity(new Intent(getActivity(), UserProtocalActivity.class));
                break;
            case R.id.secretprotocolLay:
                startActivity(new Intent(getActivity(), UserSecretActivity.class));
                break;
            case R.id.suggestionsLay:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.helpcenterLay:
                startActivity(new Intent(getActivity(), HelpCenterActivity.class));
                break;
        }
    }

    // 获得头像功能
    private void downloadAvatar() {
        RequestParams params = new RequestParams();
        params.put("userName", loginName);
        AsyncHttpClient client = HttpHelper.proxy(new AsyncHttpClient());
        AvatarDownloadHandler handler = new AvatarDownloadHandler(this);
        HttpHelper.hold(client.get("http://203.0.113.10:8082/e/info/downloadHeadPhoto", params, handler), handler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQ_CODE:
                if (resultCode == 300) {
                    String result = intent.getExtras().getString("result");
                    result = StringUtils.decode(result);
                    if (!result.contains("very")) {
                        showMessageDialog(getActivity(), "", false);
                        return;
                    }
                    String[] results = result.split(",");
                    if (results.length < 3 || results[0].length() < 4) {
                        showMessageDialog(getActivity(), "", false);
                        return;
                    }
                    // the first field carries a 4-character prefix before the cert number
                    String certNum = results[0].substring(4, results[0].length());
                    String certInfo = results[1];
                    String certDate = results[2];
                    com.lidroid.xutils.http.RequestParams certBindParams = new com.lidroid.xutils.http.RequestParams();
                    certBindParams.addBodyParameter("certInfo", result);
                    httpClient.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8082/e/info/checkcertbund", certBindParams, new CertBindHandler(this, result, certDate, certNum, certInfo));
                }
                break;
            default:
                break;
        }
    }
}
