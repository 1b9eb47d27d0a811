package media;

import okhttp3.MediaType;

/**
 * Media types of request bodies.
 */
public class MediaTypes {

    public static MediaType parse(String type) {
        return MediaType.parse(type);
    }
}
