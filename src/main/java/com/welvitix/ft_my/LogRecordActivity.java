/*
 * Lets the user enter a shell command, saves it to preferences and runs it through a bound
 * LogRecordIntentService, which writes the command's output to a log file. A click binds the
 * service. Once connected, the activity installs a listener that shows the log file path and asks
 * the binder to run the stored command. A ten-second delayed call hides the loading dialog and
 * unbinds, ending the connection the click opened.
 */
package com.welvitix.ft_my;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.utils.PreferenceHelper;

/**
 * <p>描述：设置日志收集命令</p>
 */
public class LogRecordActivity extends Base2Activity implements View.OnClickListener {
    /**
     * Holds the command between bindService and onServiceConnected, because binding completes
     * asynchronously.
     */
    private String mCurrentCommand;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, LogRecordActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ft_my_activity_log_record;
    }

    @Override
    protected void initViews() {
        etCommand = findViewById(R.id.et_command);
        btnExecute = findViewById(R.id.btn_execute);
        tvFileLocation = findViewById(R.id.tv_file_location);
        btnExecute.setOnClickListener(this);
    }


    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        toolbar.setTitle("日志记录设置");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    EditText etCommand;
    Button btnExecute;
    TextView tvFileLocation;

    /**
     * Non-null only while a connection is live; onClick uses it to refuse a second binding, and
     * recordFinish and onServiceDisconnected clear it.
     */
    LogRecordIntentService.MyBinder myBinder;

    /**
     * Unbinds only when a binder is held, so a second delayed call or one after disconnection just
     * hides the loading dialog.
     */
    public void recordFinish() {
        hideLoading();
        if (myBinder != null) {
            unbindService(mServiceConnection);
            myBinder = null;
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.i("ServiceConnection : onServiceConnected()");
            myBinder = (LogRecordIntentService.MyBinder) service;
            // The listener is called from the service's worker thread, so the text update is
            // posted to the UI thread through the button.
            myBinder.setOnServiceListener(filePath -> btnExecute.post(() -> tvFileLocation.setText(filePath)));
            myBinder.execCmd(mCurrentCommand);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.i("ServiceConnection : onServiceDisconnected()");
            myBinder = null;
        }
    };

    @Override
    public void onClick(View v) {
        // These steps run before the bound check, so a click during a recording still shows
        // loading, schedules another finish and saves the new command.
        showLoading(false, "日志记录命令执行中");
        btnExecute.postDelayed(this::recordFinish, 1000 * 10);
        String cmd = etCommand.getText().toString();
        Logger.i("user set command is : " + cmd);
        PreferenceHelper.getInstance().saveLogRecordCmd(cmd);
        if (myBinder == null) {
            mCurrentCommand = cmd;
            bindService(new Intent(this, LogRecordIntentService.class), mServiceConnection,
                    BIND_AUTO_CREATE);
        } else {
            showToast("日志记录进行中");
        }

    }
}
