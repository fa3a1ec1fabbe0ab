/*
 * Declares hooks that attachment views use to set up a player and play audio.
 */
package com.welvitix.failureport.controller;

import android.widget.ImageView;

public interface AttachmentUiCallback {
    long initMediaPlayer(String filePath, ImageView ivPlaying, int pos, int playMillions);

    void playAudio(ImageView mPlayVoiceIV, int playMillions, int duration);
}
