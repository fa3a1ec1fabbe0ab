package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2.x (config.PictureMimeType): the media kinds a gallery is opened for,
 * and whether a path is a web address rather than a local file.
 */
public final class PictureMimeType {

    private static final int IMAGE = 1;
    private static final int VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }

    public static boolean isHttp(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
