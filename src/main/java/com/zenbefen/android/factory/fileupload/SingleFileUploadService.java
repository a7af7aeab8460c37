/*
 * A background service for single-file uploads that can be stopped by its class name.
 */
package com.zenbefen.android.factory.fileupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 单文件上传的后台服务。
 */
public class SingleFileUploadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service start-only; it can't be bound.
		return null;
	}

	/**
	 * 停止上传服务（未启动时无作用）
	 */
	public static void stopUpload(Context context) {
		// Uses an explicit intent for this class, so only this service is stopped.
		context.stopService(new Intent(context, SingleFileUploadService.class));
	}
}
