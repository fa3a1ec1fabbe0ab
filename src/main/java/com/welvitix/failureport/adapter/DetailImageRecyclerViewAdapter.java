/*
 * Shows one image per string key in a RecyclerView, loading each image with Glide from a URL that
 * ServerConfig builds from the key. The platform type and the file server port are read once, in
 * the constructor. Type 1 uses getFullLoadFileUrl, and any other value uses the ERP form with the
 * port. setData replaces the whole array and redraws. Row clicks reach the listeners that the base
 * class passes to each holder.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.R;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class DetailImageRecyclerViewAdapter extends ClickRecyclerViewAdapter<DetailImageRecyclerViewAdapter.DetailImageViewHolder> {

    public DetailImageRecyclerViewAdapter(Context context) {
        super(context);
        platformType = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        serverPort = FailureportApplication.getInstance().getFileServerPort();
        // Kept for Glide, which is tied to this context rather than the application context that
        // DetailImageAdapter uses.
        this.context = context;
    }

    private Context context;
    String[] mData;

    public void setData(String[] data) {
        // The whole array is replaced, so a full redraw is the only notification sent.
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public DetailImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailImageViewHolder(
                mInflater.inflate(R.layout.item_image, parent, false),
                mOnItemClickListener,
                mOnItemLongClickListener
        );
    }

    /**
     * Defaults to 0 until the constructor reads the login info. Only the value 1 selects the
     * non-ERP URL form.
     */
    int platformType = 0;
    final String serverPort;

    @Override
    public void onBindViewHolder(DetailImageViewHolder holder, int position) {
        String path;
        // Unlike DetailImageAdapter, there is no null check, so every key in the array is passed
        // to ServerConfig.
        if (platformType == 1) {
            path = ServerConfig.getInstance().getFullLoadFileUrl(mData[position]);
        } else {
            path = ServerConfig.getInstance().getFullLoadFileUrlErp(serverPort, mData[position]);
        }
        Log.i("DetailFragment", "-->>> getView: path=" + path + ", key=" + mData[position]);

        GlideApp.with(context)
                .load(path)
                .error(R.drawable.ic_image_def)
                .placeholder(R.drawable.ic_image_def)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so nothing binds before setData is called.
        return mData == null ? 0 : mData.length;
    }

    public static class DetailImageViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        ImageView imageView;

        public DetailImageViewHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            imageView = itemView.findViewById(R.id.iv_item);
        }
    }
}
