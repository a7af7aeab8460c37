/*
 * Shows choice dialogs for capturing or picking images, audio and video, and hands each prepared
 * Intent and request code to the caller through OnUploadActionListener. The caller's activity
 * result is then passed back into onUploadResult, which turns it into a file path plus thumbnail
 * for OnSaveResultListener. The two halves share instance state: imgPath, set when a camera intent
 * is built, is read again when IMAGE_CAPTURE_CODE returns, so the same instance must receive the
 * result. Captured and picked images are downscaled, rotated by the degree read from the file and
 * written back before the listener is called.
 */
package com.zenbefen.android.factory.util.file;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class UploadActionUtil {

	/**
	 * Request codes sent out with each intent and matched in getUploadResult; 1x codes mark
	 * capture, 2x codes mark picking an existing file, and the caller must hand the same code back
	 * to onUploadResult.
	 */
	private final static int IMAGE_CAPTURE_CODE = 11;
	private final static int VIDEO_CAPTURE_CODE = 12;
	private final static int RECORD_CAPTURE_CODE = 13;
	private final static int IMAGE_CODE = 21;
	private final static int VIDEO_CODE = 22;
	private final static int RECORD_CODE = 23;

	private Context mContext;
	/**
	 * Cursor kept as a field and shared by the record and gallery-image branches of
	 * getUploadResult, so the finally block there can close whichever query set it.
	 */
	private Cursor cursor;
	/**
	 * Target file of the last camera capture, written by option 0 of the two-argument
	 * onUploadImageAction and read when IMAGE_CAPTURE_CODE returns; it stays null until a capture
	 * intent has been built.
	 */
	private String imgPath;
	private String videoUrl;
	private String filepath;
	private String recordUrl;
	/**
	 * Number of images the in-app selector allows; 9 unless the two-argument constructor sets
	 * another value.
	 */
	private int maxSize = 9;
	/**
	 * Kept as a field so the anonymous save listeners can report the bitmap that was just written.
	 */
	private Bitmap bitmap = null;
	/**
	 * On API 19 and later, paths are resolved through ImagePathUtil.getPath instead of a
	 * DATA-column query.
	 */
	private final boolean mIsKitKat = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;

	public UploadActionUtil(Context context) {
		this.mContext = context;
	}

	public UploadActionUtil(Context context, int max) {
		this.mContext = context;
		this.maxSize = max;
	}

	/**
	 * Option 0 builds a camera intent that writes to a timestamped .jpg, and option 1 either asks
	 * the system for any image (isProtogenesis true) or opens the in-app multi-selector capped at
	 * maxSize. Only the camera and system-picker options go through the listener; the in-app
	 * selector is started directly.
	 */
	public void onUploadImageAction(final OnUploadActionListener onUploadActionListener, final boolean isProtogenesis) {
		MMAlert.showAlert(mContext, mContext.getString(R.string.choose_picture), mContext.getResources().getStringArray(R.array.select_img_item), null,
				new MMAlert.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:// 拍照
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The name follows yyyyMMdd_HHmmss, so two captures within the same
							// second get the same path and the second overwrites the first.
							imgPath = StorageUtils.getPath(mContext) + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
							File file = new File(imgPath);
									if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
										ContentValues contentValues = new ContentValues(1);
										contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
										Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
										intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
									} else {
										intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
								}
							// flag is false for a capture; imgPath is also kept on this instance,
							// because the IMAGE_CAPTURE_CODE branch reads it back.
							onUploadActionListener.onUploadAction(imgPath, intent, IMAGE_CAPTURE_CODE, false);
							break;
						case 1:// 从相册
							if (isProtogenesis) {
								Intent intents = new Intent();
								intents.setAction(Intent.ACTION_GET_CONTENT);
								intents.setType("image/*");
								intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								// imgPath here is whatever the last capture left, possibly null;
								// the pick returns as IMAGE_CODE and is resolved from the returned
								// Uri.
								onUploadActionListener.onUploadAction(imgPath, intents, IMAGE_CODE, true);
							} else {
								Bundle bundle = new Bundle();
								bundle.putInt(CameraConfig.camera_image_max_num, maxSize);

								Go2Util.go2ImagesSelection(mContext, bundle);
							}
							break;
						}
					}
				});
	}

	/**
	 * The camera option is handed entirely to imageUploadListener, so this overload never sets
	 * imgPath or emits IMAGE_CAPTURE_CODE; the in-app selector also receives sign in its bundle.
	 */
	public void onUploadImageAction(final OnUploadActionListener onUploadActionListener, final ImageUploadListener imageUploadListener, final boolean isProtogenesis,
			final String sign) {
		MMAlert.showAlert(mContext, mContext.getString(R.string.choose_picture), mContext.getResources().getStringArray(R.array.select_img_item), null,
				new MMAlert.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:// 拍照
							imageUploadListener.imageUpload();
							break;
						case 1:// 从相册
							if (isProtogenesis) {
								Intent intents = new Intent();
								intents.setAction(Intent.ACTION_GET_CONTENT);
								intents.setType("image/*");
								intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								onUploadActionListener.onUploadAction(imgPath, intents, IMAGE_CODE, true);
							} else {
								Bundle bundle = new Bundle();
								bundle.putInt(CameraConfig.camera_image_max_num, maxSize);
								bundle.putString("sign", sign);
								Go2Util.go2ImagesSelection(mContext, bundle);
							}
							break;
						}
					}
				});
	}

	/**
	 * Option 0 calls the listener with a null path, a null intent and request code -1, which
	 * getUploadResult ignores through its default branch; option 1 asks for any audio file and
	 * returns as RECORD_CODE.
	 */
	public void onUploadRecordAction(final OnUploadActionListener onUploadActionListener) {
		MMAlert.showAlert(mContext, mContext.getString(R.string.choose_audio), mContext.getResources().getStringArray(R.array.select_micor_item), null,
				new MMAlert.OnAlertSelectId() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0: // 录音
							onUploadActionListener.onUploadAction(null, null, -1, true);
							break;
						case 1: // 从录音机录音
							try {
								Intent recordintent = new Intent();
								recordintent.setAction(Intent.ACTION_GET_CONTENT);
								recordintent.setType("audio/*");
								recordintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								onUploadActionListener.onUploadAction(null, recordintent, RECORD_CODE, false);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
					}
				});
	}

	public interface ImageUploadListener {
		public void imageUpload();
	}

	public interface VideoUploadListener {
		public void videoUpload();
	}

	/**
	 * The labels come from the same item array as the image dialog; option 0 hands recording to
	 * videoUploadListener, and option 1 picks any video and returns as VIDEO_CODE.
	 */
	public void onUploadVideoAction(final OnUploadActionListener onUploadActionListener, final VideoUploadListener videoUploadListener) {

		MMAlert.showAlert(mContext, mContext.getString(R.string.choose_video), mContext.getResources().getStringArray(R.array.select_img_item), null,
				new MMAlert.OnAlertSelectId() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:// 录像
							videoUploadListener.videoUpload();
							break;
						case 1:// 从相册
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_GET_CONTENT);
							intent.setType("video/*");
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							onUploadActionListener.onUploadAction(null, intent, VIDEO_CODE, false);
							break;
						}
					}
				});
	}

	/**
	 * Option 0 clears CameraConfig's container before opening the in-app camera through
	 * Go2Util.goCamera; any exception from that call is shown as an unsupported-function toast
	 * instead of propagating.
	 */
	public void onUploadVideoAction(final OnUploadActionListener onUploadActionListener) {

		MMAlert.showAlert(mContext, mContext.getString(R.string.choose_video), mContext.getResources().getStringArray(R.array.select_img_item), null,
				new MMAlert.OnAlertSelectId() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:// 录像
							try {
								CameraConfig.cleanContainer();
								Go2Util.goCamera(mContext, "contribute", 1,
										Integer.MAX_VALUE, Integer.MAX_VALUE, false,
										true, false, 0, false,
										"", false, false);
							} catch (Exception e) {
								CustomToast.showToast(mContext,mContext.getString(R.string.no_support_the_function),0);
							}							break;
						case 1:// 从相册
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_GET_CONTENT);
							intent.setType("video/*");
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							onUploadActionListener.onUploadAction(null, intent, VIDEO_CODE, false);
							break;
						}
					}
				});
	}

	/**
	 * Call from the host's onActivityResult with its arguments unchanged; a result code other than
	 * RESULT_OK produces no callback at all.
	 */
	public void onUploadResult(int requestCode, int resultCode, Intent data, OnSaveResultListener onSaveResultListener) {
		getUploadResult(requestCode, resultCode, data, onSaveResultListener);
	}

	private void getUploadResult(int requestCode, int resultCode, Intent data, final OnSaveResultListener onSaveResultListener) throws OutOfMemoryError {
		ContentResolver resolver = mContext.getContentResolver();
		if (Activity.RESULT_OK == resultCode) {
			Uri uri;
			switch (requestCode) {
			// The _ID column feeds the MINI_KIND thumbnail lookup and the DATA column gives the
			// path; flag true marks a captured video.
			case VIDEO_CAPTURE_CODE:
				if (data != null) {
					uri = data.getData();
					if (uri != null) {
						String[] videoProjection = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA };
						Cursor videoCursor = resolver.query(uri, videoProjection, null, null, null);
						videoCursor.moveToFirst();
						String video_id = videoCursor.getString(videoCursor.getColumnIndex(videoProjection[0]));
						videoUrl = videoCursor.getString(videoCursor.getColumnIndex(videoProjection[1]));
						videoCursor.close();
						Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(resolver, Long.parseLong(video_id), MediaStore.Video.Thumbnails.MINI_KIND, null);
						if (onSaveResultListener != null) {
							onSaveResultListener.onSaveVideoResult(videoUrl, thumbnail, true);
						}
					} else {
						CustomToast.showToast(mContext, mContext.getString(R.string.video_resources_error), 0);
					}
				}
				break;
			// Unlike RECORD_CODE, this branch calls the listener only when the query returns a
			// cursor.
			case RECORD_CAPTURE_CODE:
				if (data != null) {
					uri = data.getData();
					String recordprojection[] = { MediaStore.Audio.Media.DATA };
					cursor = resolver.query(uri, recordprojection, null, null, null);

					if (cursor != null) {
						cursor.moveToFirst();
						recordUrl = cursor.getString(cursor.getColumnIndex(recordprojection[0]));

						// Audio has no frame to take a thumbnail from, so a fixed drawable is sent
						// with the path.
						Bitmap thumbnail = ImageUtils.getBitMapFromResource(mContext, R.drawable.audio_2x);
						if (onSaveResultListener != null) {
							onSaveResultListener.onSaveRecordResult(recordUrl, thumbnail);
						}
					}
				}
				break;
			case IMAGE_CAPTURE_CODE:
				// The camera wrote into the file named by imgPath, so the returned Intent is not
				// consulted here.
				filepath = imgPath;
				bitmap = BitmapCompressUtil.getSmallBitmap(filepath);
				// The rotation degree is read from the original file before saveBitmapToSD
				// overwrites it with the downscaled bitmap.
				bitmap = BitmapCompressUtil.rotateBitmap(bitmap, BitmapCompressUtil.readPictureDegree(filepath));
				// failed is empty, so a failed write produces no callback.
				BitmapCompressUtil.saveBitmapToSD(filepath, bitmap, new BitmapCompressUtil.ISaveImageListener() {

					@Override
					public void success(String filePath) {
						if (onSaveResultListener != null) {
							onSaveResultListener.onSaveImageResult(filePath, bitmap, false);
						}
					}

					@Override
					public void failed() {

					}
				});
				break;
			case IMAGE_CODE:
				if (data != null) {
					if (data.getData() != null) {
						try {
							uri = data.getData();
							String projection[] = { MediaStore.Images.Media.DATA };
							if (null != data.getData() && data.getData().toString().startsWith("file:///")) {
								filepath = data.getData().getPath();
							} else {
								if (mIsKitKat) {
									filepath = ImagePathUtil.getPath(mContext, uri);
								} else {
									cursor = resolver.query(uri, projection, null, null, null);
									cursor.moveToFirst();
									filepath = cursor.getString(cursor.getColumnIndex(projection[0]));
								}
							}
							bitmap = BitmapCompressUtil.getSmallBitmap(filepath);
						} catch (final Exception e) {
							e.printStackTrace();
							// Any failure while resolving or decoding ends the branch without a
							// callback; the finally block still runs before break leaves the
							// switch.
							break;
						} finally {
							if (null != cursor) {
								cursor.close();
							}
						}
					} else {
						filepath = StorageUtils.getPath(mContext) + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
						bitmap = (Bitmap) data.getExtras().get("data");
					}
				} else {
					break;
				}
				BitmapCompressUtil.saveBitmapToSD(filepath, bitmap, new BitmapCompressUtil.ISaveImageListener() {

					@Override
					public void success(String filePath) {
						if (onSaveResultListener != null) {
							// Reports the filepath field with flag true, which marks a gallery
							// pick rather than a capture.
							onSaveResultListener.onSaveImageResult(filepath, bitmap, true);
						}
					}

					@Override
					public void failed() {

					}
				});
				break;
			case RECORD_CODE:
				if (data != null) {
					uri = data.getData();

					String recordprojection[] = { MediaStore.Audio.Media.DATA };
					// Same path resolution as images; if the pre-KitKat query returns null,
					// recordUrl keeps its previous value and the listener is still called.
					if (mIsKitKat) {
						recordUrl = ImagePathUtil.getPath(mContext, uri);
					} else {
						cursor = resolver.query(uri, recordprojection, null, null, null);
						if (cursor != null) {
							cursor.moveToFirst();
							recordUrl = cursor.getString(cursor.getColumnIndex(recordprojection[0]));
							cursor.close();
						}
					}

					Bitmap thumbnail = ImageUtils.getBitMapFromResource(mContext, R.drawable.audio_2x);
					if (onSaveResultListener != null) {
						onSaveResultListener.onSaveRecordResult(recordUrl, thumbnail);
					}
				}
				break;
			case VIDEO_CODE:
				if (data != null) {
					try {
						String[] videoProjections = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA };
						Bitmap videoThumbnail = null;
						if (null != data.getData() && data.getData().toString().startsWith("file:///")) {
							videoUrl = data.getData().getPath();
							videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
						} else {
							Cursor video = resolver.query(data.getData(), videoProjections, null, null, null);
							String video_id = "";
							try {
								if (mIsKitKat) {
									videoUrl = ImagePathUtil.getPath(mContext, data.getData());
									// The id is read right after getPath; when it is empty, it is
									// taken from the _ID column of the query instead.
									video_id = ImagePathUtil.getSelectionId();
									if (TextUtils.isEmpty(video_id)) {
										if (video == null) {
											CustomToast.showToast(mContext, "视频选择不正确", 0);
											// return rather than break, so no callback is made.
											return;
										}
										video.moveToFirst();
										video_id = video.getString(video.getColumnIndex(videoProjections[0]));
										video.close();
									}
								} else {
									if (video == null) {
										CustomToast.showToast(mContext, mContext.getString(R.string.video_file_does_not_exist), 0);
										return;
									}
									video.moveToFirst();
									video_id = video.getString(video.getColumnIndex(videoProjections[0]));
									videoUrl = video.getString(video.getColumnIndex(videoProjections[1]));
									video.close();
								}
							} catch (Exception e) {
								// ignored: the thumbnail falls back to the file path below
							} finally {
								if (video != null) {
									video.close();
								}
							}
							// An empty id, for example after the query threw, skips the MediaStore
							// lookup.
							if (!TextUtils.isEmpty(video_id)) {
								videoThumbnail = MediaStore.Video.Thumbnails.getThumbnail(resolver, Long.parseLong(video_id), MediaStore.Video.Thumbnails.MINI_KIND, null);
							}
							if (videoThumbnail == null) {
								videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
							}
						}
						if (onSaveResultListener != null) {
							// flag false marks a video picked from storage, as opposed to true for
							// VIDEO_CAPTURE_CODE.
							onSaveResultListener.onSaveVideoResult(videoUrl, videoThumbnail, false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * For images, flag is false after a camera capture and true after a gallery pick; for videos,
	 * it is true after VIDEO_CAPTURE_CODE and false after VIDEO_CODE.
	 */
	public interface OnSaveResultListener {

		public void onSaveImageResult(String path, Bitmap thumbnail, Boolean flag);

		public void onSaveVideoResult(String path, Bitmap thumbnail, Boolean flag);

		public void onSaveRecordResult(String path, Bitmap thumbnail);
	}

	/**
	 * flag is true for the system image picker and the recording option, and false for the other
	 * requests; for the recording option, intent is null and requestCode is -1.
	 */
	public interface OnUploadActionListener {

		public void onUploadAction(String path, Intent intent, int requestCode, Boolean flag);
	}

}
