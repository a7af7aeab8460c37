/*
 * Stand-in for com.igexin.sdk.message.GTNotificationMessage of the Getui push SDK (not served by
 * any registry): a notification-type message (title and content shown by the SDK itself).
 */
package com.igexin.sdk.message;

public class GTNotificationMessage extends BaseMessage {

    private String taskId;
    private String messageId;
    private String title;
    private String content;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
