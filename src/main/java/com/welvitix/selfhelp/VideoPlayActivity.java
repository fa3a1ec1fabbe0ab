/*
 * Video playback screen: launch puts the file path under file_path, and the intent is handed whole
 * to the display's video fragment, with VideoPlayController as controller.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.VideoPlayController;

public class VideoPlayActivity extends ModuleBaseActivity {

    public static void launch(Activity cntx, String filePath) {
        Intent it = new Intent(cntx, VideoPlayActivity.class);
        // No check is made here, so a null or empty path is passed through as given.
        it.putExtra("file_path",filePath);
        cntx.startActivity(it);
    }

    @Override
    protected void handleIntent(Intent fragIntent, AndroidDisplay display) {
        display.showVideoPlayFragment(fragIntent);
    }

    @Override
    public Controller getController() {
        return VideoPlayController.getInstance();
    }

}
