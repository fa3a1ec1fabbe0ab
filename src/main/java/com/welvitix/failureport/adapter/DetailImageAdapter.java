/*
 * Feeds a list-style view with one image per string key, loading each image with Glide from a URL
 * that ServerConfig builds from the key. The platform type and the file server port are read once,
 * in the constructor. Platform type 1 uses getFullLoadFileUrl, and any other value uses the ERP
 * variant together with the port. setData only swaps the array, so the caller must notify the view
 * to redraw.
 */
package com.welvitix.failureport.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.R;
import com.welvitix.failureport.web.ServerConfig;

public class DetailImageAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    String[] data;

    public DetailImageAdapter(LayoutInflater mInflater) {
        this.mInflater = mInflater;
        // Read once, so a change of login after construction does not affect which URL form is
        // used.
        platformType = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        serverPort = FailureportApplication.getInstance().getFileServerPort();
    }

    public void setData(String[] strings) {
        // No change notification is sent here, so the caller is responsible for refreshing the
        // view.
        this.data = strings;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed through the adapter: this always returns null, and every item id
        // is 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    int platformType=0;
    final String serverPort;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView mImageView;

        if (view == null) {
            view = mInflater.inflate(R.layout.item_image, null);
            mImageView = view.findViewById(R.id.iv_item);
            // The tag holds the ImageView, so a recycled view skips findViewById.
            view.setTag(mImageView);
        } else {
            mImageView = (ImageView) view.getTag();
        }

        // A null key skips loading, and the recycled ImageView then keeps whatever it showed
        // before.
        if (data[i] != null) {
            String path;
            if (platformType==1){
                path = ServerConfig.getInstance().getFullLoadFileUrl(data[i]);
            }else{
                path = ServerConfig.getInstance().getFullLoadFileUrlErp(serverPort,data[i]);
            }
            Log.i("DetailFragment", "-->>> getView: path=" + path + ", key=" + data[i]);

            // Loading goes through the application context, with the same default drawable used
            // while loading and on error.
            GlideApp.with(BaseApplication.getAppContext())
                    .load(path)
                    .error(R.drawable.ic_image_def)
                    .placeholder(R.drawable.ic_image_def)
                    .into(mImageView);
        }
        return view;
    }
}
