/*
 * Uploads local images one at a time: each file is read in full, Base64-encoded and sent with its
 * extension and the current user's id. The reply is parsed for a status and a url. On status 100
 * the url is collected and the next index is uploaded from inside the success callback. The chain
 * stops at the first failure with UpLoadFail, and after the last image UpLoadSuccess receives the
 * urls in the same order as localPaths.
 */
package com.dalbelix.ydmsh.util.imageupload;

import android.app.Activity;
import android.util.Base64;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 图片上传：本地图片逐张转成base64上传，全部成功后回调服务器返回的图片地址
 * 
 */
public class ImageUpload {

	private Activity activity;
	private ArrayList<String> localPaths;
	private UpLoadImageListener listener;
	private ArrayList<String> netUrls = new ArrayList<String>();

	public ImageUpload(Activity activity, ArrayList<String> localPaths, UpLoadImageListener listener) {
		this.activity = activity;
		this.localPaths = localPaths;
		this.listener = listener;
	}

	public void startLoad() {
		// Clearing first keeps urls from an earlier run out of a new one.
		netUrls.clear();
		upload(0);
	}

	// 上传第index张，成功后接着传下一张
	private void upload(final int index) {
		// Also covers an empty list, which reports success with no urls and sends no request.
		if (index >= localPaths.size()) {
			listener.UpLoadSuccess(netUrls);
			return;
		}
		String path = localPaths.get(index);
		String data;
		try {
			data = Base64.encodeToString(readFile(path), Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
			listener.UpLoadFail();
			return;
		}
		String fileType = "jpg";
		int dot = path.lastIndexOf('.');
		// Takes the lower-cased text after the last dot, so /a/b.PNG gives png. A path with no
		// dot, or ending in a dot, falls back to jpg.
		if (dot != -1 && dot < path.length() - 1) {
			fileType = path.substring(dot + 1).toLowerCase();
		}
		RequstClient.imgUpload(data, fileType, AppContext.getInstance().user.getUsetId(),
				new CustomResponseHandler(activity, "图片上传中…") {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							// Only the exact status text 100 counts as success. Any other value,
							// or a missing key, reports failure.
							if (obj.getString("status").equals("100")) {
								netUrls.add(obj.getString("url"));
								upload(index + 1);
							} else {
								listener.UpLoadFail();
							}
						} catch (Exception e) {
							e.printStackTrace();
							listener.UpLoadFail();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						listener.UpLoadFail();
					}
				});
	}

	private byte[] readFile(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// The input stream is closed even when reading fails.
			in.close();
		}
		return out.toByteArray();
	}

	public interface UpLoadImageListener {
		public void UpLoadSuccess(ArrayList<String> netimageurls);

		public void UpLoadFail();
	}
}
