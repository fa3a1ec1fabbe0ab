/*
 * Shows a list of image paths as thumbnails and hands the full image URL of a tapped thumbnail to
 * the registered click listener. The constructor reads the login platform type once. Each bind
 * uses that type to build the URL through ServerConfig: type 1 uses the plain file URL, and any
 * other value uses the ERP form with the stored login's newServerPort. Glide then loads the URL
 * into the row's ImageView.
 */
package com.welvitix.inspect.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.inspect.R;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.inspect.web.ServerConfig;

import java.util.List;

public class DetecingAberrantAdapter extends RecyclerView.Adapter<DetecingAberrantAdapter.ViewHolder> {

    List<String> mList;
    private PreferenceHelper ph;

    /**
     * Set once in the constructor, so a login change made after the adapter exists does not alter
     * which URL form is used.
     */
    int platform = 0;

    public DetecingAberrantAdapter() {
        ph = PreferenceHelper.getInstance();
        platform = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
    }


    public void setData(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }


    private OnItemClickListener mOnItemClickListener;


    public void setItemClickListener(OnItemClickListener onClickListener){
        this.mOnItemClickListener =  onClickListener;
    }


    @NonNull
    @Override
    public DetecingAberrantAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_image, null);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DetecingAberrantAdapter.ViewHolder holder, int position) {
        String path = "";
        // Platform 1 builds the URL from the path alone. For example, platform 2 goes to the ERP
        // branch and also needs the port held in the preference login info.
        if (platform == 1) {
            path = ServerConfig.getInstance().getFullLoadFileUrl(mList.get(position));
        } else {
            path = ServerConfig.getInstance().getFullLoadFileUrlErp(ph.getLoginInfo().newServerPort,mList.get(position));
        }

        // Uses the application context, so loading is not tied to the hosting screen. The same
        // default icon shows while loading and on failure, and a 10% size thumbnail is drawn
        // first.
        GlideApp.with(BaseApplication.getAppContext())
                .load(path)
                .error(R.mipmap.ic_image_def)
                .placeholder(R.mipmap.ic_image_def)
                .thumbnail(0.1f)
                .into(holder.item);

        // A separate variable is needed because path is reassigned above, and the anonymous
        // listener can only capture an effectively final local.
        String finalPath = path;

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must have been set before any image is tapped, since it is called
                // here without a check.
                mOnItemClickListener.onItemClickListener(finalPath);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound before setData is called.
        return mList != null ? mList.size() : 0;
    }


    public interface OnItemClickListener {
        void onItemClickListener(String path);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected OnItemClickListener click;
        protected int position;
        ImageView item;

        public ViewHolder(@NonNull View itemView, OnItemClickListener click) {
            super(itemView);
            item = itemView.findViewById(R.id.iv_item);
        }

    }


}
