/*
 * Gives the video screen its controller: a new instance on every getInstance call, an empty
 * callback and a fixed title. Its Ui and Callback interfaces declare no methods.
 */
package com.welvitix.selfhelp.controller;

import com.welvitix.base.framework.controller.Controller;

/**
 * Controller of the video screen. Playback runs in the view, so it has no actions; it only gives
 * the screen its title and its Ui and Callback types.
 */
public class VideoPlayController extends ModuleController<VideoPlayController.PlayUi, VideoPlayController.PlayCallback> {

    private VideoPlayController() {
    }

    public static VideoPlayController getInstance() {
        // Not a singleton: each call builds a new controller.
        return new VideoPlayController();
    }

    @Override
    protected PlayCallback createUiCallback(PlayUi ui) {
        // The callback is empty because PlayCallback has no methods to implement.
        return new PlayCallback() {
        };
    }

    @Override
    protected String getUiTitle(PlayUi ui) {
        return "视频播放";
    }

    public interface PlayUi extends Controller.Ui<PlayCallback> {
    }

    public interface PlayCallback {
    }
}
