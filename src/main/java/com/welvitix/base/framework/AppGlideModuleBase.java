/*
 * Configures Glide for the app. It turns off manifest module parsing, logs only errors, and puts
 * GlideHeaderReq at the front of the GlideUrl to InputStream loaders. For each GlideUrl load,
 * GlideHeaderReq returns the URL unchanged, attaches Constants.HEADERS and sets the timeout option
 * to 0. It then delegates the actual fetch to the next loader, which its Factory gets from the
 * registry.
 */
package com.welvitix.base.framework;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.AppGlideModule;
import com.welvitix.base.framework.utils.Constants;

import java.io.InputStream;
import java.util.Map;

/**
 * 在Glide的HTTP请求头中添加Header参数
 */
@com.bumptech.glide.annotation.GlideModule
public class AppGlideModuleBase extends AppGlideModule {

    public static final String TAG = "AppGlideModuleBase";

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setLogLevel(Log.ERROR);
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // prepend places this loader ahead of those already registered. Because handles always
        // returns true, it takes every GlideUrl request.
        registry.prepend(GlideUrl.class, InputStream.class, new GlideHeaderReq.Factory());
    }

    /**
     * 自实现用于添加Header的GlideUrlLoader
     */
    static class GlideHeaderReq extends BaseGlideUrlLoader<GlideUrl> {

        protected GlideHeaderReq(ModelLoader<GlideUrl, InputStream> concreteLoader) {
            super(concreteLoader);
        }

        @Override
        public boolean handles(GlideUrl model) {
            return true;
        }

        @Override
        public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
            //设置网络请求超时为0
            options.set(HttpGlideUrlLoader.TIMEOUT, 0);
            // The Options object is changed before delegating, so the concrete loader reads the
            // new TIMEOUT. With Glide's HttpURLConnection fetcher, a value of 0 means no time
            // limit.
            return super.buildLoadData(model, width, height, options);
        }

        @Override
        protected String getUrl(GlideUrl model, int width, int height, Options options) {
            // The URL is passed through as is. Width and height play no part in it.
            return model.toStringUrl();
        }

        @Override
        protected Headers getHeaders(GlideUrl glideUrl, int width, int height, Options options) {
            Log.i(TAG, "getHeaders: ");
            // Every request gets the same map. It is read from Constants.HEADERS each time headers
            // are requested.
            return new Headers() {
                @Override
                public Map<String, String> getHeaders() {
                    return Constants.HEADERS;
                }
            };
        }

        /**
         * The default factory for {@link GlideHeaderReq}s.
         */
        public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
                // The MultiModelLoaderFactory skips the factory it is currently building. The
                // wrapped loader is therefore the next registered GlideUrl loader, not
                // GlideHeaderReq again, which avoids an endless loop.
                return new GlideHeaderReq(multiFactory.build(GlideUrl.class, InputStream.class));
            }

            @Override
            public void teardown() {
                // Do nothing.
            }
        }

    }
}
