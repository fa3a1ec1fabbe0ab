package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2.x (config.PictureConfig): the request code the picture pickers use,
 * the selection modes, and the extra that carries the chosen media in the result intent.
 */
public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
