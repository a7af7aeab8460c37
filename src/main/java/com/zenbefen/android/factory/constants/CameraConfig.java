/*
 * Holds intent-style keys for the camera and media picker, plus process-wide static state for the
 * current capture: the picture list, the video and audio addresses, and the audio length. That
 * state lasts until cleanContainer resets it, so anything left from an earlier capture stays
 * visible to every reader until then.
 */
package com.zenbefen.android.factory.constants;

import java.util.ArrayList;
import java.util.List;

public class CameraConfig {
    public static final String ISLANDSCAPE = "isLandScape";

    public static String video_path = "camera_wx_video_path";


    public static String picture_path = "camera_wx_picture_path";

    public static String video_thumbnail = "camera_wx_video_thumbnail";
    /**
     * A single shared mutable list; cleanContainer empties this same instance instead of replacing
     * it, so code holding a reference sees it emptied.
     */
    public static List<String> allPictures = new ArrayList<>();

    public static String video_url = "";
    public static String audio_url = "";
    public static int audio_time = 0;


    public static String camera_image_max_num = "images_max_num";
    public static String camera_next_className = "next_class_name";
    public static String camera_with_filter = "with_filter";
    public static String camera_broadcast_action = "com.zenbefen.android.factory.images.camera_broadcast_action";
    public static String camera_is_callback_item = "isCallImageItem";

    public static String camera_audio_max_time = "audio_max_time";
    public static String camera_video_max_time = "video_max_time";
    public static String camera_show_audio = "show_audio";
    public static String camera_show_video = "show_video";
    public static String camera_show_picture = "show_picture";

    public static String camera_is_from_groupbuy = "isFromGroupBuy";
    public static String camera_only_streamingMedia = "only_streamingMedia";

    public static String camera_button_color = "button_color";

    public static String camera_only_attachment = "only_attachment";
    public static String camera_current_position = "current_position";
    public static String camera_default_selected = "default_selected";

    /**
     * Sets the two address fields to empty text and audio_time to zero, and clears allPictures;
     * the key strings are left untouched.
     */
    public static void cleanContainer() {
        video_url = "";
        audio_url = "";
        audio_time = 0;
        if (allPictures.size() > 0) {
            allPictures.clear();
        }
    }

}
