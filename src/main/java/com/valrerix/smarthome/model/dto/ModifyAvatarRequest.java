/*
 * Carries two OkHttp multipart parts, the full avatar and a thumbnail, for use in a multipart
 * upload. Each part already holds its own headers and body.
 */
package com.valrerix.smarthome.model.dto;

import okhttp3.MultipartBody;

public class ModifyAvatarRequest {
    public MultipartBody.Part avatarPart;
    public MultipartBody.Part thumbnailPart;

    public MultipartBody.Part getAvatarPart() {
        return avatarPart;
    }

    public MultipartBody.Part getThumbnailPart() {
        return thumbnailPart;
    }

    public void setAvatarPart(MultipartBody.Part avatarPart) {
        this.avatarPart = avatarPart;
    }

    public void setThumbnailPart(MultipartBody.Part thumbnailPart) {
        this.thumbnailPart = thumbnailPart;
    }
}
