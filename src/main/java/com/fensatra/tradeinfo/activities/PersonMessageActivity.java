/*
 * Shows and edits the logged-in user's profile. onCreate sets PhotoUtils' head path, shows a
 * cached head file at once and starts a download, both through PersonBackgroundLoadCallback.
 * onResume refills the nickname, telephone and e-mail rows from UserInfoDao. The avatar row opens
 * a dialog whose buttons get PersonCameraDialogListener and PersonGalleryDialogListener.
 * captureImage and pickImageFromGallery start the two sources, and onActivityResult chains each
 * result into a crop and then an upload of PhotoUtils.headPath with PersonAvatarLoadCallback.
 */
package com.fensatra.tradeinfo.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.database.UserInfoDao;
import com.fensatra.tradeinfo.model.UserInfo;
import com.fensatra.tradeinfo.util.AuthRepository;
import com.fensatra.tradeinfo.util.PhotoUtils;
import com.fensatra.tradeinfo.widget.CircleImageView;

import java.io.File;

/**
 * The profile: the avatar (taken or picked, cropped and uploaded; downloaded on open) and the rows
 * that open the nickname, telephone, e-mail and password screens.
 */
public class PersonMessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The three request codes tell onActivityResult which step just returned; a camera or gallery
     * result leads to a crop, and a crop result leads to the upload.
     */
    private static final int REQ_CAMERA = 1;
    private static final int REQ_GALLERY = 2;
    private static final int REQ_CROP = 3;

    /**
     * portrait and fadeIn are package-private, so the helper classes in this package can reach
     * them.
     */
    CircleImageView portrait;
    Animation fadeIn;
    private TextView nickNameText, telephoneText, emailText;
    /**
     * Set once in onCreate and reused for the head path, the DAO lookup, the telephone fallback
     * and the upload.
     */
    private String loginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        portrait = (CircleImageView) findViewById(R.id.person_portrait);
        nickNameText = (TextView) findViewById(R.id.person_nickname);
        telephoneText = (TextView) findViewById(R.id.person_telephone);
        emailText = (TextView) findViewById(R.id.person_email);
        findViewById(R.id.person_portraitLay).setOnClickListener(this);
        findViewById(R.id.person_nicknameLay).setOnClickListener(this);
        findViewById(R.id.person_telephoneLay).setOnClickListener(this);
        findViewById(R.id.person_emailLay).setOnClickListener(this);
        findViewById(R.id.person_passwordLay).setOnClickListener(this);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.animation_alpha_in);

        // The screen needs a stored login: the result of getLoginInfo is dereferenced without a
        // null check.
        loginName = AuthRepository.getLoginInfo(getApplicationContext()).getLoginname();
        // Sets the static paths the other PhotoUtils calls use; the cached head shows until the download replaces it.
        String headPath = PhotoUtils.prepareHeadPath(this, loginName);
        // A cached head file is shown at once through the same callback the download uses, so both
        // paths update the avatar the same way.
        if (new File(headPath).exists()) {
            new PersonBackgroundLoadCallback(this).onBitmapLoaded(PhotoUtils.loadHeadBitmap(headPath));
        }
        PhotoUtils.downloadHead(this, loginName, new PersonBackgroundLoadCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The edit screens change the stored user, so the rows are read again each time.
        UserInfo userInfo = UserInfoDao.getInstance(getApplicationContext()).findByLoginName(loginName);
        // A missing user leaves nickname and e-mail empty. The telephone row falls back to the
        // login name when no user or no telephone is stored; e.g. an empty telphone shows
        // loginName.
        nickNameText.setText(userInfo == null ? "" : userInfo.username);
        telephoneText.setText(userInfo == null || TextUtils.isEmpty(userInfo.telphone) ? loginName : userInfo.telphone);
        emailText.setText(userInfo == null ? "" : userInfo.email);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_portraitLay:
                // A new dialog is built on each tap, and both button listeners receive it.
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_avatar, null);
                AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
                view.findViewById(R.id.avatar_camera).setOnClickListener(new PersonCameraDialogListener(this, dialog));
                view.findViewById(R.id.avatar_gallery).setOnClickListener(new PersonGalleryDialogListener(this, dialog));
                dialog.show();
                break;
            case R.id.person_nicknameLay:
                startActivity(new Intent(getApplicationContext(), ChangeNickNameActivity.class));
                break;
            case R.id.person_telephoneLay:
                startActivity(new Intent(getApplicationContext(), ChangeTelephoneActivity.class));
                break;
            case R.id.person_emailLay:
                startActivity(new Intent(getApplicationContext(), ChangeEnailActivity.class));
                break;
            case R.id.person_passwordLay:
                startActivity(new Intent(getApplicationContext(), ChangePasswordActivity.class));
                break;
        }
    }

    void captureImage() {
        // takePhotoUri may return null, and then no camera is started.
        Uri uri = PhotoUtils.takePhotoUri(this);
        if (uri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQ_CAMERA);
        }
    }

    void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQ_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result at any step stops the chain, so a cancelled crop uploads
        // nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQ_CROP) {
            // After a crop, the file at the static PhotoUtils.headPath set in onCreate is
            // uploaded.
            PhotoUtils.uploadHead(this, new File(PhotoUtils.headPath), loginName, new PersonAvatarLoadCallback(this));
            return;
        }
        // The camera wrote to the uri it was given; the gallery returns the picked one.
        Uri uri = requestCode == REQ_CAMERA ? PhotoUtils.cameraUri : data.getData();
        Intent crop = PhotoUtils.buildCropIntent(uri, this);
        // If buildCropIntent returns null, no crop starts and so no upload follows.
        if (crop != null) {
            startActivityForResult(crop, REQ_CROP);
        }
    }
}
