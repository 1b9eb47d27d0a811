package com.valrerix.smarthome.model.dto;

import okhttp3.MultipartBody;

/**
 * Holds the avatar and thumbnail multipart pieces; either may be null until set.
 */
public class ModifyAvatarRequest {
    public MultipartBody.a avatarPart;
    public MultipartBody.a thumbnailPart;

    public MultipartBody.a getAvatarPart() {
        return avatarPart;
    }

    public MultipartBody.a getThumbnailPart() {
        return thumbnailPart;
    }

    public void setAvatarPart(MultipartBody.a avatarPart) {
        this.avatarPart = avatarPart;
    }

    public void setThumbnailPart(MultipartBody.a thumbnailPart) {
        this.thumbnailPart = thumbnailPart;
    }
}
