/*
 * Runs the avatar workflow through shared static fields. prepareHeadPath derives the directory and
 * file names from the user name, takePhotoUri picks a timestamped camera file, and buildCropIntent
 * builds a 200x200 square crop that writes to cropPath. uploadHead and downloadHead send or fetch
 * the image as Base64 over HTTP. The static fields carry state between these calls, so
 * prepareHeadPath must run before any method that reads headDir, cameraDir or cropPath.
 * UploadHeadHandler and DownloadHeadHandler finish the network steps.
 */
package com.fensatra.tradeinfo.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.fensatra.tradeinfo.api.HttpHelper;
import com.fensatra.tradeinfo.listeners.BitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtils {
	public static Uri cameraUri;
	public static String cropPath;
	public static File cropFile;
	public static String headPath;
	public static String photoPath;
	public static String headDir = null;
	public static String cameraDir = null;
	public static String cropName = null;
	public static String headName = null;

	/**
	 * 准备用户头像下载路径
	 * 
	 * @param context
	 *            上下文
	 * @param userName
	 *            用户名
	 * @return 用户头像缓存路径
	 */
	public static String prepareHeadPath(Context context, String userName) {
		// initHeadDir returns the base directory after creating base/head, so headDir ends in
		// "/head/".
		headDir = StorageUtils.initHeadDir(context) + "/head/";
		cameraDir = Environment.getExternalStorageDirectory() + "/DCIM/" + "Camera";
		headName = userName;
		cropName = headName + "_CROP";
		cropPath = headDir + cropName + ".jpg";
		File newHead = new File(cropPath);
		// Deletes an earlier crop so that uploadHead, which decodes cropPath, cannot pick up a
		// stale image.
		if (newHead.exists()) {
			newHead.delete();
		}
		// For user "u1" this gives base/head/u1.jpg, with the crop at base/head/u1_CROP.jpg.
		headPath = headDir + headName + ".jpg";
		return headPath;
	}

	/**
	 * 拍照获取照片uri
	 * 
	 * @param context
	 *            上下文
	 * @return uri 照片位置标志
	 */
	public static Uri takePhotoUri(Context context) {
		Uri outputFileUri = null;
		// Cleared first, so a failed call leaves cameraUri null instead of pointing at an earlier
		// photo.
		cameraUri = null;

		String state = Environment.getExternalStorageState();

		String dir = "";
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			dir = cameraDir;
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		// dir stays empty when external storage is not mounted, so the user sees a toast and null
		// is returned.
		if (StringUtils.isEmpty(dir)) {
			Toast.makeText(context,
					"无法拍照，请检查SD卡是否挂载.", Toast.LENGTH_SHORT).show();
		} else {
			// The US locale keeps the digits in the file name ASCII regardless of the device
			// language.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss",
					Locale.US);
			String fileName = "IMG_" + sdf.format(new Date()) + ".jpg";
			outputFileUri = Uri.fromFile(new File(dir, fileName));
			cameraUri = outputFileUri;
			photoPath = dir + "/" + fileName;
		}
		return outputFileUri;
	}

	/**
	 * 获取Intent裁剪图片
	 * 
	 * @param uri
	 *            图片uri
	 * 
	 * @return 裁剪Intent，SD卡未挂载时为null
	 */
	public static Intent buildCropIntent(Uri uri, Context context) {

		String state = Environment.getExternalStorageState();
		Intent intent = null;

		// Returns null when external storage is not mounted, so callers must check before starting
		// the intent.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			String dir = PhotoUtils.headDir;
			File headDir = new File(dir);
			if (!headDir.exists()) {
				headDir.mkdirs();
			}
			intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// cropFile is kept static because UploadHeadHandler later renames it onto the head
			// path.
			cropFile = new File(cropPath);
			intent.putExtra("output", Uri.fromFile(cropFile));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 保存格式
			intent.putExtra("crop", "true"); // 可裁剪
			// A 1:1 aspect ratio with 200x200 output gives a square avatar of the size later
			// decoded by loadHeadBitmap.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200); // 保存图片大小
			intent.putExtra("outputY", 200);
			intent.putExtra("scale", true); // 按比例缩放
			intent.putExtra("scaleUpIfNeeded", true);

		}
		return intent;
	}

	/**
	 * 上传用户头像
	 * 
	 * @param context
	 *            上下文
	 * @param headPath
	 *            头像缓存路径
	 * @param userName
	 *            用户名
	 * @param callBack
	 *            回调
	 */
	public static void uploadHead(final Context context, final File headPath,
			String userName, final BitmapCallback callBack) {
		// 将裁剪后的图片压缩到内存
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Reads the crop at cropPath, not the headPath argument, which is only passed on to the
		// handler.
		Bitmap mBitmap = BitmapUtils.decodeSampled(cropPath, 200, 200);
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		try {
			// Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray still
			// returns the compressed JPEG.
			baos.close();
		} catch (IOException e) {
			ToastUtils.showToast(context, "保存上传临时文件失败!");
			return;
		}

		// 进行base64编码
		byte[] byteArray = baos.toByteArray();
		String image = Base64.encodeToString(byteArray, 0,
				byteArray.length, Base64.DEFAULT);

		// 网络上传头像
		AsyncHttpClient client = HttpHelper.proxy(new AsyncHttpClient());
		RequestParams rp = new RequestParams();
		rp.put("headPhoto", image);
		rp.put("userName", userName);
		// The handler gets the file that the crop is renamed to once the server accepts the
		// upload.
		UploadHeadHandler handler = new UploadHeadHandler(callBack, headPath, context);
		HttpHelper.hold(client.post("http://203.0.113.10:8082/e/info/uploadHeadPhoto", rp, handler), handler);
	}

	/**
	 * 从服务器下载用户头像
	 * 
	 * @param context
	 *            上下文
	 * @param userName
	 *            用户名
	 * @param callBack
	 *            回调
	 */
	public static void downloadHead(final Context context, String userName,
			final BitmapCallback callBack) {
		RequestParams params = new RequestParams();
		params.put("userName", userName);
		AsyncHttpClient client = HttpHelper.proxy(new AsyncHttpClient());
		DownloadHeadHandler handler = new DownloadHeadHandler(callBack, context);
		HttpHelper.hold(client.get("http://203.0.113.10:8082/e/info/downloadHeadPhoto", params, handler), handler);
	}

	/**
	 * 获得用户头像Bitmap
	 * 
	 * @param headPath
	 *            头像路径
	 * @return 头像Bitmap
	 */
	public static Bitmap loadHeadBitmap(String headPath) {
		// Downsampled by whole-number ratios, so the result is usually larger than 200x200, never
		// smaller.
		return BitmapUtils.decodeSampled(headPath, 200, 200);
	}
}
