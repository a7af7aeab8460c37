package com.zenbefen.android.factory.images;

/**
 * 选图页使用的参数键，与constants.CameraConfig共用同一组静态字段。
 */
public class CameraConfig extends com.zenbefen.android.factory.constants.CameraConfig {
}
