/*
 * Plays one video from a URL passed in the intent, using a VideoView with a standard controller
 * titled for preview and an ExoPlayer-based player factory. Both launch overloads store the URL
 * under the same extra key, and the activity lifecycle pauses, resumes and releases the player.
 */
package com.welvitix.base.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public class YzbVideoPlayerActivity extends AppCompatActivity {

    private static final String VIDEO_URL = "video_url";
    private VideoView videoView;

    public static void launch(Fragment fragment, String videoUrl) {

        final Intent intent = new Intent(fragment.getActivity(), YzbVideoPlayerActivity.class);
        intent.putExtra(VIDEO_URL, videoUrl);
        fragment.startActivity(intent);
    }

    public static void launch(Activity activity, String videoUrl) {

        final Intent intent = new Intent(activity, YzbVideoPlayerActivity.class);
        intent.putExtra(VIDEO_URL, videoUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        videoView = findViewById(R.id.yzb_video_view);
        videoView.setUrl(getUrl());
        SquareRelativeLayout backView = findViewById(R.id.back);
        ConstraintLayout playerRoot = findViewById(R.id.player_root);
        // The back button is removed and added again after the player is set up, which moves it to
        // the end of the root's children so it draws above its siblings in the default order.
        playerRoot.removeView(backView);
        StandardVideoController controller = new StandardVideoController(this);
        controller.setTitle("预览");
        videoView.setVideoController(controller);//设置控制器
        // The controller and player factory are set before start, so playback begins with the
        // ExoPlayer backend and its controls.
        videoView.setPlayerFactory(ExoMediaPlayerFactory.create(this));
        videoView.start();
        playerRoot.addView(backView);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private String getUrl() {
        return getIntent().getStringExtra(VIDEO_URL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing in onDestroy frees the player once the screen is gone.
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // The video view gets the back press first and returns true when it handled it; only
        // otherwise does the activity go back normally.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
