/*
 * Compares the server's version string with the installed versionName and offers an update when
 * they differ. Accepting opens a progress dialog that cannot be cancelled and downloads the APK on
 * a background thread into the app's external files folder. Progress updates, the final dismiss
 * and the install intent are all posted to the main looper through mHandler, because the download
 * thread must not touch views. Any exception during the download dismisses the dialog and shows a
 * failure toast.
 */
package com.dalbelix.ydmsh.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：服务器版本与当前版本不同时提示更新，下载安装包并安装
 */
public class UpdateManager {

	private Context mContext;
	private String appName;
	private String apkUrl;
	private String tip;
	private Dialog downloadDialog;
	private ProgressBar progress;
	private TextView progressText;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context, String appName, String apkUrl, String tip) {
		this.mContext = context;
		this.appName = appName;
		this.apkUrl = apkUrl;
		this.tip = tip;
	}

	/**
	 * 检查更新
	 * 
	 * @param serverVersion
	 *            服务器上的版本号
	 */
	public void checkUpdate(String serverVersion) {
		// If the version cannot be read, current stays empty, so any non-null server version
		// counts as new.
		String current = "";
		try {
			current = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The strings are compared exactly: 1.2 and 1.2.0 count as different, and an older server
		// version also triggers the prompt.
		if (serverVersion == null || serverVersion.equals(current)) {
			return;
		}
		new AlertDialog.Builder(mContext).setTitle("发现新版本 " + serverVersion).setMessage(tip)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showDownloadDialog();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	/**
	 * The views are looked up before the thread starts, so the posted runnables find progress and
	 * progressText already set.
	 */
	private void showDownloadDialog() {
		View view = View.inflate(mContext, R.layout.download_dialog, null);
		progress = (ProgressBar) view.findViewById(R.id.progress);
		progressText = (TextView) view.findViewById(R.id.progress_text);
		downloadDialog = new AlertDialog.Builder(mContext).setTitle("正在下载").setView(view)
				.setCancelable(false).show();
		new Thread() {
			public void run() {
				download();
			}
		}.start();
	}

	private void download() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			final File apk = new File(mContext.getExternalFilesDir(null), appName + ".apk");
			FileOutputStream out = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			int count = 0, n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				count += n;
				// The percent uses bytes read so far: 4,096,000 of 8,192,000 gives 50. An unknown
				// length of -1 keeps it at 0.
				final int percent = length > 0 ? count * 100 / length : 0;
				// One runnable is posted for every chunk read, and each one carries that chunk's
				// percent.
				mHandler.post(new Runnable() {
					public void run() {
						progress.setProgress(percent);
						progressText.setText(percent + "%");
					}
				});
			}
			out.close();
			in.close();
			mHandler.post(new Runnable() {
				public void run() {
					downloadDialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The file URI points at the saved APK with the package-archive MIME type, so
					// the system installer handles it.
					intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					// NEW_TASK lets startActivity work when mContext is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			});
		} catch (Exception e) {
			mHandler.post(new Runnable() {
				public void run() {
					downloadDialog.dismiss();
					Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
