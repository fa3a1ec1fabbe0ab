/*
 * Shows one downloadable document. onInitView reads the Doc from the arguments, fills in its name
 * and formatted size, resets the progress bar to 0 of 100, and on a click hands the Doc and button
 * to the controller's downFile. The controller reports progress back through setProgressBar.
 */
package com.welvitix.selfhelp.fragment;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.RulesInfo;
import com.welvitix.selfhelp.controller.FileDtlController;

/**
 * One document of a rule, given as the "doc" argument: its name and size, and a button that
 * downloads it with a progress bar and then opens it.
 */
public class FileDtlFragment extends BaseFragment<FileDtlController.FileDtlUi>
        implements FileDtlController.FileDtlUi {

    private ProgressBar mProgressBar;
    private Button mBtnDown;
    private RulesInfo.Doc mDoc;
    private FileDtlController.FileDtlCallback mCallback;

    @Override
    protected void onInitView(View view) {
        TextView tvName = view.findViewById(R.id.tv_file_name);
        TextView tvSize = view.findViewById(R.id.tv_file_size);
        mProgressBar = view.findViewById(R.id.pb_download);
        mBtnDown = view.findViewById(R.id.btn_down);
        Bundle args = getArguments();
        // A missing argument leaves mDoc null: the labels stay blank and the button does nothing.
        mDoc = args == null ? null : args.getParcelable("doc");
        if (mDoc != null) {
            tvName.setText(mDoc.fileName);
            tvSize.setText(formatSize(mDoc.fileSize));
        }
        // With a max of 100, setProgressBar takes a percentage; for example, 42 fills 42 percent
        // of the bar.
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mBtnDown.setOnClickListener(v -> {
            // The click is ignored unless both the callback and the doc are present, and the
            // button then stays clickable.
            if (mCallback != null && mDoc != null) {
                // The controller makes the button clickable again when the download fails.
                mBtnDown.setClickable(false);
                mCallback.downFile(mDoc, mBtnDown);
            }
        });
    }

    /**
     * A size in bytes shown in readable units; a value that is not a number is shown as it is.
     */
    private String formatSize(String size) {
        try {
            // The size text is parsed as a byte count; for example, "2048000" shows as roughly 2
            // MB, in units chosen by Formatter for the device.
            return Formatter.formatFileSize(mActivity, Long.parseLong(size));
        } catch (NumberFormatException e) {
            // A null size also lands here, because parseLong throws NumberFormatException on null,
            // and it is shown as empty text.
            return size == null ? "" : size;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file_dtl;
    }

    @Override
    public void setCallback(FileDtlController.FileDtlCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setProgressBar(int pro) {
        // Needs onInitView to have run, since mProgressBar is null before then.
        mProgressBar.setProgress(pro);
    }
}
