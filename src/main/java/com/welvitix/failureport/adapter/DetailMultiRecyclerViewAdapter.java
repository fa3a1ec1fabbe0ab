/*
 * Binds a list of DetailMultiInfo attachments into a RecyclerView, choosing the row layout from
 * each item's type: 1 for video, 2 for audio, anything else for an image. Each stored path is
 * turned into a full download URL through ServerConfig, in the plain form when the login platform
 * type is 1 and in the form with the file server port otherwise. Audio playback is handed to the
 * AttachmentUiCallback: binding prepares the player and leaves the play button disabled until
 * setAudioPrepared enables it.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.DetailMultiInfo;
import com.welvitix.failureport.controller.AttachmentUiCallback;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class DetailMultiRecyclerViewAdapter
        extends ClickRecyclerViewAdapter<ClickRecyclerViewAdapter.ViewHolder> {

    List<DetailMultiInfo> mData;
    int platformType = 0;
    /**
     * Read once from the application when the adapter is built, and used for URLs only when
     * platformType is not 1.
     */
    final String serverPort;

    private final AttachmentUiCallback callback;
    /**
     * The audio row bound most recently; setAudioPrepared and the play click both act on this
     * single holder, so only one audio item is tracked at a time.
     */
    private AudioHolder mAudioHolder;
    private Context context;

    public DetailMultiRecyclerViewAdapter(Context context, AttachmentUiCallback callback) {
        super(context);
        this.callback=callback;
        // The login platform type is captured once here, so an existing adapter does not see a
        // later change.
        this.platformType = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        this.serverPort = FailureportApplication.getInstance().getFileServerPort();
        this.context = context;
    }

    public void setData(List<DetailMultiInfo> data) {
        mData = data;
        // Keeps the list reference as given and redraws every row; a null list gives zero rows
        // through getItemCount.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the item's own type field, read through getItemViewType, so any value
        // other than 1 or 2 gets the image layout.
        if (viewType == 1) {
            return new VideoHolder(
                    mInflater.inflate(R.layout.item_failure_detail_video_play, parent, false),
                    mOnItemClickListener, mOnItemLongClickListener);
        } else if (viewType == 2) {
            return new AudioHolder(
                    mInflater.inflate(R.layout.item_failure_detail_audio_play, parent, false),
                    mOnItemClickListener, mOnItemLongClickListener);
        } else {
            return new DetailImageViewHolder(
                    mInflater.inflate(R.layout.item_image, parent, false), mOnItemClickListener,
                    mOnItemLongClickListener);
        }
    }

    @Override
    public void onBindViewHolder(ClickRecyclerViewAdapter.ViewHolder holder, int position) {
        String path;
        // Example: a stored path "a/b.jpg" with platform type 1 goes through getFullLoadFileUrl
        // alone; with type 0 it goes through getFullLoadFileUrlErp together with serverPort.
        if (platformType == 1) {
            path = ServerConfig.getInstance().getFullLoadFileUrl(mData.get(position).path);
        } else {
            path = ServerConfig.getInstance()
                    .getFullLoadFileUrlErp(serverPort, mData.get(position).path);
        }
        Log.i("DetailFragment", "-->>> getView: path=" + path + ", type=" + mData.get(position).type);

        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                // video items need no binding
                break;
            case 2:
                mAudioHolder = (AudioHolder) holder;
                if (!TextUtils.isEmpty(mData.get(position).path)) {
                    // The button stays disabled until the callback's player is ready and
                    // setAudioPrepared enables it; an empty path skips both the listener and the
                    // player setup.
                    mAudioHolder.imageView.setEnabled(false);
                    mAudioHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.playAudio(mAudioHolder.imageView, R.drawable.ic_audio_normal_failure_detail, R.drawable.ic_audio_playing_failure_detail);
                        }
                    });
                    // Receives the full URL and both icons so the callback can prepare playback
                    // and switch between the normal and playing drawables.
                    callback.initMediaPlayer(path, mAudioHolder.imageView, R.drawable.ic_audio_normal_failure_detail, R.drawable.ic_audio_playing_failure_detail);
                }
                break;
            default:
                // Glide shows ic_image_def while the image loads and again if the URL fails.
                GlideApp.with(this.context).load(path).error(R.drawable.ic_image_def)
                        .placeholder(R.drawable.ic_image_def).into(((DetailImageViewHolder) holder).imageView);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class DetailImageViewHolder extends ViewHolder {

        ImageView imageView;

        public DetailImageViewHolder(View view, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
            imageView = view.findViewById(R.id.iv_item);
        }
    }

    static class VideoHolder extends ViewHolder {

        public VideoHolder(View view, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
        }
    }

    static class AudioHolder extends ViewHolder {

        ImageView imageView;

        public AudioHolder(View view, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
            imageView = view.findViewById(R.id.view_play);
        }
    }

    public String getItemPath(int position) {
        // Returns the raw stored path, not the full URL; a null list or a position at or past the
        // size gives an empty string.
        if (mData != null && mData.size() > position) {
            return mData.get(position).path;
        }
        return "";
    }

    public void setAudioPrepared() {
        if (mAudioHolder != null) {
            mAudioHolder.imageView.setEnabled(true);
        }
    }
}
