/*
 * Displays the content of one MessageBean, passed in the arguments under "message_extra", rendered
 * as HTML. When there is no content it shows the empty-state text and image instead. All of this
 * happens once, in onInitView.
 */
package com.welvitix.hr.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.MessageBean;
import com.welvitix.hr.controller.MessageDetailController;

public class MessageDetailFragment extends BaseFragment<MessageDetailController.MessageDetailUi> implements MessageDetailController.MessageDetailUi {

    TextView emptyText;
    ImageView emptyImage;
    TextView msgContent;
    private MessageDetailController.MessageDetailCallback mCallback;

    @Override
    public void setCallback(MessageDetailController.MessageDetailCallback callback){
        this.mCallback = callback;
    }

    @Override
    protected void onInitView(View view) {
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        emptyImage = view.findViewById(R.id.iv_empty);
        msgContent = (TextView) view.findViewById(R.id.tv_msg_content);
        emptyText.setText("没有详细内容");
        // Starts empty, so a fragment created without arguments falls through to the empty state.
        String message = "";
        if (getArguments() != null) {
            MessageBean bean = getArguments().getParcelable("message_extra");
            message = bean.content;
        }

        // isEmpty is true for both null and "", so either one shows the empty-state text and image
        // and leaves the content view unset.
        if (TextUtils.isEmpty(message)) {
            emptyText.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            // The content is parsed as HTML, so tags become styling rather than visible text.
            msgContent.setText(Html.fromHtml(message));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_messagedetail;
    }

}
