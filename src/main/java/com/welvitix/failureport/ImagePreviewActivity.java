/*
 * Previews one image whose path arrives as an Intent extra. handleIntent reads the path and
 * finishes when it is empty; otherwise it may rewrite the path into a server URL. onCreate finds
 * the views before handleIntent runs, then registers a pre-draw listener that removes itself on
 * its first call and loads mImagePath with Glide. onNewIntent runs handleIntent again for a reused
 * instance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.web.ServerConfig;

public class ImagePreviewActivity extends AppCompatActivity {
    /**
     * Key under which launch stores the path and handleIntent reads it back.
     */
    public static final String PREVIEW_PATH = "extra_preview_path";
    private String mImagePath;
    ImageView image;
    
    TextView count;

    public static void launch(Activity from, String filePath) {
        Intent intent = new Intent(from, ImagePreviewActivity.class);
        intent.putExtra(PREVIEW_PATH, filePath);
        from.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        image = (ImageView)findViewById(R.id.iv_image);
	    count = (TextView)findViewById(R.id.tv_count);
        // Runs after findViewById because handleIntent ends in setImage, which writes to count.
        handleIntent(getIntent());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("预览");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.title_bar_back);
        }

        // Waiting for pre-draw means the view is laid out before Glide loads into it. Removing the
        // listener first keeps it to one call, and returning true lets the frame draw.
        image.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                image.getViewTreeObserver().removeOnPreDrawListener(this);
                // Empty only when handleIntent found no path; finish is then already pending and
                // nothing loads.
                if (!TextUtils.isEmpty(mImagePath)) {
                    GlideApp.with(image.getContext())
		                    .load(mImagePath)
				            .error(R.drawable.ic_image_def).placeholder(R.drawable.ic_image_def)
		                    .into(image);
                }
                return true;
            }
        });
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the preview instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // A missing or empty path leaves nothing to preview, so the activity finishes.
            mImagePath = intent.getStringExtra(PREVIEW_PATH);
            if (TextUtils.isEmpty(mImagePath)) {
                finish();
            } else {
                // The extension check uses a lowercase copy. A path outside the external cache dir, or one
                // without ".jpg", is replaced by a server URL.
                String temp = mImagePath.toLowerCase();
                // 只有本地缓存目录下的jpg直接加载，其余转成服务器地址
                if (!mImagePath.startsWith(BaseApplication.getAppContext().getExternalCacheDir().getPath())
                        || !temp.contains(".jpg")) {
                    // PlatformType=1 用FT地址，否则用ERP地址
                    int platformType = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
	
	                // Example: a path under the external cache dir ending in a.JPG is kept, since
	                // the lowercase copy contains .jpg. A path like /sdcard/b.png is rewritten.
	                // The result replaces mImagePath, so the pre-draw load uses the URL.
	                if (platformType == 1)
		                mImagePath = ServerConfig.getInstance().getFullLoadFileUrl(mImagePath);
	                else {
		                // Only this branch needs the port, taken from newServerPort in the login
		                // info.
		                String portNo = FailureportApplication.getInstance().getFileServerPort();
		                mImagePath = ServerConfig.getInstance().getFullLoadFileUrlErp(portNo,mImagePath);
	                }
                }
                setImage(mImagePath);
            }
        }
    }

    /**
     * The preview holds a single image, so the counter is always 1/1.
     */
    private void setImage(String url) {
        count.setText("1/1");
    }
    
}
