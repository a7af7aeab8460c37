/*
 * Uploads one local photo or video with the Qiniu UploadManager and records the result in the
 * local image table. The constructor stores the bean, token set, latch and listener, then builds
 * the upload manager with a resume recorder under the app's external files directory. run starts
 * the upload with the image or video token chosen by imageType, and progress reaches the listener
 * as a whole percentage. On a response, the network URLs and sizes go into the bean and into the
 * row matched by imagePath. Only after that is the shared CountDownLatch counted down and onFinish
 * called; failures go to onInterrupted instead.
 */
package com.zenbefen.android.factory.imageUplaod;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.BaoLiaoImageBean;
import com.zenbefen.android.factory.bean.ContributrTokenMsgBean;
import com.zenbefen.android.factory.imageDB.DBUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.LogUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.UrlSafeBase64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个多媒体文件上传任务
 */
public class UploadFile implements Runnable {

    /**
     * Each task has its own DBUtils, and every update opens and closes the database separately.
     */
    private final DBUtils dbUtils;
    private Context content;
    private int position;
    private ContributrTokenMsgBean.DataBean tokenBean;
    private BaoLiaoImageBean baoLiaoImageBeans;
    private OnThreadResultListener listener;
    /**
     * Shared with the other tasks of one batch. This task counts it down itself only after a
     * parsed response.
     */
    private CountDownLatch downLatch;
    /**
     * Built once by initQiniu in the constructor, so it is ready before run starts.
     */
    private UploadManager uploadManager;
    /**
     * volatile because UpCancellationSignal reads it on the upload's thread while another thread
     * may set it.
     */
    private volatile boolean isCancelled = false;

    /**
     * @param content         上下文
     * @param downLatch       多线程阻塞计数器
     * @param baoLiaoImageBeans 上传多媒体实体类
     * @param position        第几个编号
     * @param listener        回调
     */
    public UploadFile(Context content, CountDownLatch downLatch, BaoLiaoImageBean baoLiaoImageBeans, int position, ContributrTokenMsgBean.DataBean tokenBean, OnThreadResultListener listener) {
        super();
        this.content = content;
        this.position = position;
        this.downLatch = downLatch;
        this.tokenBean = tokenBean;
        this.baoLiaoImageBeans = baoLiaoImageBeans;
        this.listener = listener;
        this.dbUtils = new DBUtils(content);
        // Runs on the constructing thread, so the record directory and the recorder exist before
        // run can start.
        initQiniu(); //初始化七牛实例化
    }

    //上传文件到七牛
    @Override
    public void run() {
        try {
            String TOKEN;
            if ("1".equals(baoLiaoImageBeans.getImageType())) { //多媒体类型 1是视频 0图片
                TOKEN = tokenBean.getVideo_token();
            } else {
                TOKEN = tokenBean.getImage_token();
            }
            // A null key is passed, so the object name is not chosen here; the content is read
            // from the local imagePath.
            uploadManager.put(baoLiaoImageBeans.getImagePath(), null, TOKEN, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    LogUtil.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);

                    // A null response is a failed upload, with or without info.error. It is
                    // reported through onInterrupted, whose listener counts the latch down.
                    if(res==null){
                        listener.onInterrupted();
                    }else {
                        try {
                            if("0".equals(baoLiaoImageBeans.getImageType())){ //多媒体类型 1是视频 0图片
                                // For an image, host and url are concatenated, for example "h/"
                                // and "a.jpg" give "h/a.jpg". That full URL is kept in
                                // netThumbPath, and netPath is left as it was.
                                String netPath = res.getString("host")+res.getString("url");
                                // getInt throws JSONException when width or height is missing or
                                // not numeric. That skips the database update and reports an
                                // interruption.
                                int width = res.getInt("width");
                                int height = res.getInt("height");
                                baoLiaoImageBeans.setImageState("1"); //图片上传状态 0 失败 1 成功
                                baoLiaoImageBeans.setNetThumbPath(netPath); //网络图片地址
                                baoLiaoImageBeans.setWidth(width+""); //图片宽
                                baoLiaoImageBeans.setHeight(height+""); //图片高
                                // Matched by the local path, so the row stored for this file
                                // receives the new state, URL and size.
                                dbUtils.UpdateBaoLiaoImage(baoLiaoImageBeans,baoLiaoImageBeans.getImagePath());
                            }else if("1".equals(baoLiaoImageBeans.getImageType())){ //多媒体类型 1是视频 0图片
                                // For a video, the transcoding link, the plain link and the
                                // thumbnail all get the same host prefix; getString also returns
                                // numeric size and duration values as text.
                                String video_pfop_url = res.getString("host")+res.getString("video_pfop_url");
                                String video_url = res.getString("host")+res.getString("video_url");
                                String thumbPath = res.getString("host")+res.getString("thumb");
                                String size = res.getString("size"); //文件大小，单位字节
                                String duration = res.getString("duration");//视频时长
                                baoLiaoImageBeans.setImageState("1"); //图片上传状态 0 失败 1 成功
                                baoLiaoImageBeans.setVideo_pfop_url(video_pfop_url); //多媒体视频转码魔法链接
                                baoLiaoImageBeans.setVideo_url(video_url); //视频链接
                                baoLiaoImageBeans.setNetThumbPath(thumbPath); //视频缩略图地址
                                baoLiaoImageBeans.setSize(size); //文件大小
                                baoLiaoImageBeans.setDuration(duration); //视频时长
                                dbUtils.UpdateBaoLiaoImage(baoLiaoImageBeans,baoLiaoImageBeans.getImagePath());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onInterrupted();
                            return;
                        }
                        // This comes after the database update, so a thread waiting on the latch
                        // sees the new row. A JSONException reports an interruption instead.
                        downLatch.countDown();//上传完成
                        // This is also reached when imageType is neither 0 nor 1: nothing is
                        // stored, yet the task still counts down and reports finished.
                        listener.onFinish();//结束回调
                    }
                }
            }, new UploadOptions(null, null, false,
                    new UpProgressHandler() {  //上传进度监听器
                        @Override
                        public void progress(String key, double percent) {
                            LogUtil.e("qiniu", key + ": " + percent);
                            // percent runs from 0 to 1; rounding to two decimals and scaling gives
                            // a whole percentage, for example 0.4567 becomes "0.46" and then 46,
                            // and the cast drops any fraction.
                            int scheduel = (int) (Double.parseDouble(DecimalFormat(percent)) * 100);
                            LogUtil.e("qiniuschedule", key + ": " + scheduel);
                            listener.onProgressChange(scheduel);//刷新进度条
                        }
                    }, new UpCancellationSignal() {  //取消上传监听器
                @Override
                public boolean isCancelled() {
                    // When this returns true, the upload library stops the transfer.
                    return isCancelled;
                }
            }));
        } catch (Exception e) {
            // Any exception thrown while starting the upload is reported as an interruption; the
            // latch is not counted down here.
            listener.onInterrupted();
        }
    }

    private void cancell() {
        isCancelled = true;
    }

    /**
     * 初始化七牛实例化
     */
    public void initQiniu() {
        // Requires external storage: getExternalFilesDir returns null when it is unavailable, and
        // getPath would then throw.
        String dirPath = content.getExternalFilesDir("mounted").getPath() + "/qiniu/";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        FileRecorder fileRecorder = null;
        try {
            // If construction throws, fileRecorder stays null and is still passed to the builder
            // below.
            fileRecorder = new FileRecorder(dir.getAbsolutePath());//实例化一个记录器 指定记录文件所在文件夹的绝对路径
        } catch (Exception e) {
            //错误处理
            e.printStackTrace();
        }
        // The record key joins the upload key, the marker _._ and the reversed absolute path, so
        // one file under one key always maps to the same resume record. With the null key that run
        // uses, the path /a/b gives null_._b/a/.
        KeyGenerator keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                String temp = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                // Looks under the file's own path for an entry named by the URL-safe Base64 of
                // that key and only logs its lines; the returned key does not depend on this
                // entry.
                File temp_file = new File(file.getAbsolutePath(), UrlSafeBase64.encodeToString(temp));
                try {
                    if (temp_file.exists()) {// 如果记录文件存在
                        BufferedReader reader = new BufferedReader(new FileReader(temp_file));
                        String tempString = null;
                        int line = 1;
                        try {
                            // 一次读入一行，直到读入null为文件结束
                            while ((tempString = reader.readLine()) != null) {
                                LogUtil.e("qiniu", "line " + line + ": " + tempString);
                                line++;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                return temp;
            }
        };
        // The recorder and the key generator together let an interrupted upload continue from its
        // saved record.
        Configuration.Builder builder = new Configuration.Builder().recorder(fileRecorder, keyGen);
        // An upload host named in the configuration (api "qiniu_up_host") replaces Qiniu's own.
        String upHost = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "qiniu_up_host", "");
        if (!TextUtils.isEmpty(upHost)) {
            builder.zone(new FixedZone(new String[]{upHost})).useHttps(false);
        }
        Configuration config = builder.build();
        // Each task builds its own UploadManager from this configuration.
        uploadManager = new UploadManager(config);
    }

    /**
     * 进度保留两位小数
     */
    public String DecimalFormat(double percent) {
        // Locale.US makes the decimal separator a dot, which Double.parseDouble in progress needs.
        // The pattern keeps two decimals and at least one integer digit, so 1.0 gives "1.00".
        DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
        return df.format(percent);
    }
}
