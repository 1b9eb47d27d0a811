/*
 * Video quality option copied from an EZVideoQualityInfo, with equality and hash based only on
 * level. Setters return this so calls can be chained.
 */
package app.model.group;

import com.videogo.openapi.bean.EZVideoQualityInfo;

public class VideoQualityItem {
    public String name;
    public int level;
    public int streamType;

    public VideoQualityItem(EZVideoQualityInfo qualityInfo) {
        name = qualityInfo.getVideoQualityName();
        level = qualityInfo.getVideoLevel();
        streamType = qualityInfo.getStreamType();
    }

    /**
     * Returning this allows chains such as item.setName(n).setLevel(2).setStreamType(1).
     */
    public VideoQualityItem setName(String name) {
        this.name = name;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VideoQualityItem.class != o.getClass()) return false;

        VideoQualityItem that = (VideoQualityItem) o;

        // Name and stream type are ignored, so two items with level 2 are equal even if their
        // names differ.
        return level == that.level;

    }

    @Override
    public int hashCode() {
        return level;
    }

    public int getStreamType() {
        return streamType;
    }

    /**
     * Changing level changes hashCode, so do not call this on an item while it is held in a
     * hash-based set or map.
     */
    public VideoQualityItem setLevel(int level) {
        this.level = level;
        return this;
    }

    public VideoQualityItem setStreamType(int streamType) {
        this.streamType = streamType;
        return this;
    }
}
