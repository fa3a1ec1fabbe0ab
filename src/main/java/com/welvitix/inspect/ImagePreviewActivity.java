/*
 * Shows one image given by a path extra, loaded with Glide, with a 1/1 counter. handleIntent reads
 * the path on create and on each new intent, and closes the screen when the path is null or empty.
 * The Glide load waits for the image view's first pre-draw pass.
 */
package com.welvitix.inspect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.base.framework.GlideApp;

public class ImagePreviewActivity extends BaseActivity {

    /**
     * The extra key shared by launch and handleIntent.
     */
    public static final String PREVIEW_PATH = "extra_preview_path";

    ImageView image;
    TextView count;

    private String mImagePath;

    public static void launch(BaseActivity context, String path) {
        Intent starter = new Intent(context, ImagePreviewActivity.class);
        starter.putExtra(PREVIEW_PATH, path);
        context.startActivity(starter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = (ImageView) findViewById(R.id.iv_image);
        count = (TextView) findViewById(R.id.tv_count);
        handleIntent(getIntent());
        getSupportActionBar().setTitle("预览");
        // 设置图片
        final ImageView imageView = image;
        // Waiting for the pre-draw pass means the view has been measured when Glide starts. The
        // listener removes itself so the load runs once, and returning true lets this frame draw.
        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                // The default icon shows while loading and on error, and thumbnail(0.1f) first
                // shows a copy at a tenth of full size.
                GlideApp.with(imageView.getContext()).load(mImagePath)
                        .error(R.mipmap.ic_image_def)
                        .placeholder(R.mipmap.ic_image_def)
                        .thumbnail(0.1f)
                        .into(imageView);
                return true;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A null intent leaves mImagePath as it was.
        if(null != intent) {
            mImagePath = intent.getStringExtra(PREVIEW_PATH);
            if(TextUtils.isEmpty(mImagePath)) {
                finish();
            } else {
                setImage(mImagePath);
            }
        }
    }

    private void setImage(String imagePath) {
        count.setText("1/1");
    }

}
