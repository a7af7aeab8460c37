/*
 * Serializable record of one media store image, with public fields and matching accessors;
 * AlbumHelper fills every field except isSelected, which starts false.
 */
package com.zenbefen.android.factory.images;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageItem implements Serializable {
    /**
     * The media store _ID as text, also the key AlbumHelper uses to find the image's thumbnail.
     */
    public String imageId;
    /**
     * Null when the media store has no thumbnail for the image.
     */
    public String thumbnailPath;
    public String imagePath;
    public String imageName;
    /**
     * The SIZE column read as text, in bytes.
     */
    public String imageSize;
    public String imageSType;
    /**
     * The public field and setSelected change the same flag.
     */
    public boolean isSelected = false;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageSize() {
        return imageSize;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    /** 图片的 mime 类型, 如 image/jpeg */
    public String getImageSType() {
        return imageSType;
    }

    public void setImageSType(String imageSType) {
        this.imageSType = imageSType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
