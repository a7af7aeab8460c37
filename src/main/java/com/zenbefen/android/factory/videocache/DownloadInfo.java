/*
 * Mutable record for one download task. FinalDb persists it as a row, and DownloadManager updates
 * it in place as the download moves through WAITING, STARTED and LOADING to SUCCESS or FAILURE.
 * progress, downloadLength and fileLength are rewritten while bytes arrive. fileSavePath is
 * replaced by the resolved absolute file path once the file is complete. Every field is a plain
 * getter/setter pair with no checks.
 */
package com.zenbefen.android.factory.videocache;

/**
 * 一个下载任务（存在 FinalDb 里）：地址、保存位置、进度和状态（HttpHandler.State 的编号）。
 */
public class DownloadInfo {
    private int id;
    private String downloadUrl;
    private String fileName;
    /** 保存目录（以 / 结尾）或完整文件路径 */
    private String fileSavePath;
    private boolean autoRename;
    private boolean autoResume;
    private int video_id;
    private String indexpic;
    private String create_time;
    private String is_audio;
    /**
     * Stays unchanged during a download of unknown length and is set to 100 on success.
     */
    private int progress;
    /**
     * Holds HttpHandler.State.value() numbers, not the enum itself, so it is stored as a plain
     * int.
     */
    private int state_int;
    /**
     * Set from the response's content length, which OkHttp reports as -1 when the server sends
     * none.
     */
    private long fileLength;
    /**
     * Bytes written so far; after success it equals the file size even when fileLength is -1.
     */
    private long downloadLength;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    /** 0–100 */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getState_int() {
        return state_int;
    }

    public void setState_int(int state_int) {
        this.state_int = state_int;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }
}
