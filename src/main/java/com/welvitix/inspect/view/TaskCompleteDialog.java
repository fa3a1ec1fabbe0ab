package com.welvitix.inspect.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvitix.inspect.R;

/**
 * 任务完成弹出框
 */
public class TaskCompleteDialog extends Dialog {

    /**
     * Instantiates a new Task complete dialog.
     *
     * @param context the context
     */
    public TaskCompleteDialog(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Task complete dialog.
     *
     * @param context  the context
     * @param themeResId the theme res id
     */
    public TaskCompleteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builder template
     */
    public static class Builder {
        private Context context;
        DialogInterface.OnClickListener mListenerOk;//确认
        DialogInterface.OnClickListener mListenerCancel;//取消
        DialogInterface.OnClickListener mListenerBatchToUpload;//一键转上报
        private ViewClickListener mListener;
        TextView tvBatchToUpload, tvBtnCancel, tvBtnOk, tvTitle;

        int checkedMax;
        int checkedProgress;
        int uploadedMax;
        int uploadedProgress;
        String title;

        /**
         * Instantiates a new Builder.
         *
         * @param context the context
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Create task complete dialog.
         *
         * @return the task complete dialog
         */
        public TaskCompleteDialog create() {
            // Each create() inflates a fresh view and overwrites the Builder's view fields, so
            // they always point at the most recently created dialog.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_task_complete, null);
            // Must run before setClickListener, which uses the button fields assigned here.
            // Progress values and title are copied now, so setters called after create() do not
            // reach this dialog.
            obtainView(view);

            TaskCompleteDialog taskCompleteDialog = new TaskCompleteDialog(context, R.style.TaskCompleteDialogStyle);
            taskCompleteDialog.setContentView(view);
            // A touch outside does not close the dialog. The back key still cancels it, since
            // setCancelable is left at its default.
            taskCompleteDialog.setCanceledOnTouchOutside(false);
            setClickListener(taskCompleteDialog);

            // Runs after setContentView and changes the window's existing layout params.
            setDialogWidth(taskCompleteDialog);

            return taskCompleteDialog;
        }

        private void setClickListener(Dialog dialog) {
            // The listener reads the Builder's listener fields at click time, so listeners set
            // after create() still take effect.
            mListener = new ViewClickListener(dialog);
            tvBtnOk.setOnClickListener(mListener);
            tvBtnCancel.setOnClickListener(mListener);
            tvBatchToUpload.setOnClickListener(mListener);
        }

        private void setDialogWidth(TaskCompleteDialog taskCompleteDialog) {
            //设置弹框宽度(适配)
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = taskCompleteDialog.getWindow().getAttributes();
            // Width is 80% of the screen width in pixels. For example, 1080 gives 864. Height
            // keeps whatever the window params already hold.
            int dWidth = (int) (dm.widthPixels * 0.8);
            params.width = dWidth;
            taskCompleteDialog.getWindow().setAttributes(params);
        }

        private void obtainView(View view) {
            ProgressBar pbChecked = view.findViewById(R.id.pb_checked);
            // Set max before progress so the progress is clamped against the new max rather than
            // the old one.
            pbChecked.setMax(checkedMax);
            pbChecked.setProgress(checkedProgress);

            ProgressBar pbUploaded = view.findViewById(R.id.pb_upload);
            pbUploaded.setMax(uploadedMax);
            pbUploaded.setProgress(uploadedProgress);

            tvBatchToUpload = view.findViewById(R.id.btn_batch_to_upload);
            tvBtnCancel = view.findViewById(R.id.btn_cancel);
            tvBtnOk = view.findViewById(R.id.btn_ok);

            tvTitle = view.findViewById(R.id.tv_title);
            // A null or empty title keeps the layout's default title.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }

        /**
         * Sets checked of percent.
         *
         * @param max            the max
         * @param nowProgress the now progress
         * @return the checked of percent
         */
        public Builder setCheckedOfPercent(int max, int nowProgress) {
            // Stored only, and applied in create().
            checkedMax = max;
            checkedProgress = nowProgress;
            return this;
        }

        /**
         * Sets uplodad of percent.
         *
         * @param max            the max
         * @param nowProgress the now progress
         * @return the uplodad of percent
         */
        public Builder setUplodadOfPercent(int max, int nowProgress) {
            // Stored only, and applied in create().
            uploadedMax = max;
            uploadedProgress = nowProgress;
            return this;
        }

        /**
         * Sets positive listener.
         *
         * @param listener the listener
         * @return the positive listener
         */
        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.mListenerOk = listener;
            return this;
        }

        /**
         * Sets negative listener.
         *
         * @param listener the listener
         * @return the negative listener
         */
        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.mListenerCancel = listener;
            return this;
        }

        /**
         * Sets batch upload listener.
         *
         * @param listener the listener
         * @return the batch upload listener
         */
        public Builder setBatchUploadListener(DialogInterface.OnClickListener listener) {
            this.mListenerBatchToUpload = listener;
            return this;
        }

        /**
         * Sets title.
         *
         * @param title the title
         * @return the title
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        private class ViewClickListener implements View.OnClickListener {
            private Dialog dialog;

            ViewClickListener(Dialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                // Dispatch is by view id. Any id other than OK and batch upload is treated as
                // cancel.
                int id = view.getId();
                if (id == R.id.btn_ok) {
                    if (null != mListenerOk) {
                        // When a listener is set, the dialog is not dismissed here. The listener
                        // must dismiss it itself.
                        mListenerOk.onClick(dialog, BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                } else if (id == R.id.btn_batch_to_upload) {
                    // With no batch listener, a tap on this button does nothing and the dialog
                    // stays open.
                    if (mListenerBatchToUpload != null) {
                        mListenerBatchToUpload.onClick(dialog, BUTTON_NEUTRAL);
                    }
                } else {
                    // With no listener, the dialog is just dismissed.
                    if (null != mListenerCancel) {
                        mListenerCancel.onClick(dialog, BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }

            }
        }
    }
}
