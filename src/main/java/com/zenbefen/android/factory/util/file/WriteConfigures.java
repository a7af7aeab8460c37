/*
 * Downloads a configuration zip into a per-package folder under Variable.FILE_PATH, unpacks it
 * into the config/ subfolder that getConfigDir returns, then reloads settings through
 * ConfigureUtils.initConfigData. The reload and the listener call happen on both success and
 * failure, so callers continue with whatever configuration is on disk.
 */
package com.zenbefen.android.factory.util.file;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;

import java.io.File;

public class WriteConfigures {
	public static final String CONFIGZIPFDIR = "mxu/";
	public static final String CONFIGZIPDIR = "config/";
	public static final String CONFIGZIPNAME = "config.zip";
	public static final int success = 1000, failure = 1001;

	/**
	 * For package a.b the result is Variable.FILE_PATH followed by mxu/a.b/config/, the folder the
	 * download is unzipped into.
	 */
	public static String getConfigDir(Context context) {
		StringBuffer file = new StringBuffer(Variable.FILE_PATH);
		file.append(CONFIGZIPFDIR);
		file.append(context.getPackageName());
		file.append("/");
		file.append(CONFIGZIPDIR);
		return file.toString();
	}

	public static void downloadConfigures(final Context context, final boolean isDebug,
			final String downloadURL,
			final DownloadConfiguresListener mDownloadConfiguresListener) {
		StringBuilder dirPath = new StringBuilder(Variable.FILE_PATH).append(CONFIGZIPFDIR).append(context.getPackageName())
				.append("/");
		final String dir=dirPath.toString();
		File dirFile = new File(dir);
		// The folder is created first so the download has a destination.
		if(!dirFile.exists()) dirFile.mkdirs();
		DataRequestUtil.getInstance(context).downLoad(downloadURL, dir, CONFIGZIPNAME,
				new DataRequestUtil.FileResponseListener() {
					@Override
					public void successResponse(File file) {
						LogUtil.i("下载" + (isDebug ? "debug" : "release") + "配置成功!");
						LogUtil.i("保存在："+file.getAbsolutePath());
						// An unzip failure is only logged; the reload below still runs on any
						// files already extracted.
						try {
							Util.upZipFile(file, dir+CONFIGZIPDIR);
						} catch (Exception e) {
							e.printStackTrace();
							LogUtil.i(isDebug + "下载配置包失败!" + e.getMessage());
						}
						try {
							ConfigureUtils.initConfigData();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// downloadsuccess is also called from the error path, so it signals
						// completion rather than success.
						if (mDownloadConfiguresListener != null) mDownloadConfiguresListener.downloadsuccess();
						// The toast appears only in debug mode.
						if (isDebug) CustomToast.showToast(BaseApplication.getInstance(), "debug"
								+ Util.getString(R.string.pattern) + "，" + Util.getString(R.string.configuration_has_download), 0, 100);

					}
				}, new DataRequestUtil.ErrorResponseListener() {
					@Override
					public void errorResponse(String errorInfo) {
						LogUtil.i("下载" + (isDebug ? "debug" : "release") + "配置失败" + errorInfo);
						try {
							ConfigureUtils.initConfigData();
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (mDownloadConfiguresListener != null) mDownloadConfiguresListener.downloadsuccess();
					}
				}, null);
	}

	public interface DownloadConfiguresListener {
		public void downloadsuccess();
	}
}
