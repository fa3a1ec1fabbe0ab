/*
 * Builds every control in onCreate and keeps the list in step with LogCenter through refresh.
 * refresh re-reads LogCenter.snapshot and filters it by mMinLevel, set from the spinner, and
 * mKeyword, set from the search box. A change to either field, the refresh button, clearing and
 * every onResume all call refresh, so the list is rebuilt from a fresh snapshot and never patched
 * in place. Copy and export use different sources: copy takes what the adapter currently shows,
 * while export takes everything LogCenter holds.
 */
package com.welvitix.base.framework.logcenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvitix.base.framework.databinding.ActivityLogCenterBinding;
import com.welvitix.base.framework.utils.AppTextWatcher;
import com.welvitix.base.framework.utils.RouterPath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 日志中心：the recent log entries of LogCenter, newest first, filtered by lowest level and by a
 * search text; an entry opens in full. The screen also switches the detail mode and the debug
 * file logging, clears the logs, copies them, exports them to a file and captures logcat.
 */
@Route(path = RouterPath.LOG_VIEWER)
public class LogViewerActivity extends AppCompatActivity {

    /** Lowest level shown for each entry of the level filter, in its order. */
    private static final int[] FILTER_LEVELS = {0, LogEntry.LEVEL_INFO, LogEntry.LEVEL_WARN,
            LogEntry.LEVEL_ERROR, LogEntry.LEVEL_CRASH};
    /**
     * Paired by index with FILTER_LEVELS; position 2, for example, sets mMinLevel to LEVEL_WARN.
     * The two arrays must keep the same length and order.
     */
    private static final String[] FILTER_NAMES = {"全部", "INFO及以上", "WARN及以上", "ERROR及以上", "CRASH"};

    private ActivityLogCenterBinding binding;
    private LogEntryAdapter mAdapter;
    /**
     * 0 shows every level, matching the first filter entry.
     */
    private int mMinLevel = 0;
    private String mKeyword = "";

    public static void launch(Context context) {
        Intent intent = new Intent(context, LogViewerActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLogCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvTitle.setText("日志中心");
        binding.tvHint.setText("日志目录：" + LogCenter.dirPath());

        mAdapter = new LogEntryAdapter();
        mAdapter.setListener(this::showEntry);
        binding.rvLog.setLayoutManager(new LinearLayoutManager(this));
        binding.rvLog.setAdapter(mAdapter);

        ArrayAdapter<String> filterAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, FILTER_NAMES);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spFilter.setAdapter(filterAdapter);
        // A Spinner also reports its initial selection once it is laid out, so this fires at start
        // with position 0 as well.
        binding.spFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mMinLevel = FILTER_LEVELS[position];
                refresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.etSearch.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so that surrounding spaces neither hide entries nor count as a search.
                mKeyword = s == null ? "" : s.toString().trim();
                refresh();
            }
        });

        // Each switch gets its current value before its listener is set, so setting it here does
        // not write the value back to LogCenter.
        binding.scDetail.setChecked(LogCenter.isDetailMode());
        binding.scDetail.setOnCheckedChangeListener((button, checked) -> LogCenter.setDetailMode(checked));
        binding.scDebugAll.setChecked(LogCenter.isDebugAll());
        binding.scDebugAll.setOnCheckedChangeListener((button, checked) -> LogCenter.setDebugAll(checked));

        binding.tvBack.setOnClickListener(v -> finish());
        binding.tvRefresh.setOnClickListener(v -> refresh());
        binding.tvClear.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("清空内存与磁盘中的全部日志？")
                .setPositiveButton("清空", (dialog, which) -> {
                    LogCenter.clear();
                    refresh();
                })
                .setNegativeButton("取消", null)
                .show());
        binding.tvCopy.setOnClickListener(v -> copyShown());
        binding.tvExport.setOnClickListener(v -> export());
        binding.tvLogcat.setOnClickListener(v -> {
            toast("正在抓取 logcat…");
            // A null path means the capture failed; otherwise the captured file opens in
            // LogFileViewerActivity.
            LogCenter.captureLogcat(path -> {
                if (path == null) {
                    toast("logcat 抓取失败");
                } else {
                    LogFileViewerActivity.launch(this, path);
                }
            });
        });

        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up entries logged while another screen was in front, in addition to the refresh at
        // the end of onCreate.
        refresh();
    }

    /**
     * Shows the entries at or above the chosen level whose text contains the search text, ignoring
     * case.
     */
    private void refresh() {
        // Both sides are lowered with Locale.ROOT, so a search for "Net" matches "NETWORK". An
        // empty keyword skips the text test entirely.
        String keyword = mKeyword.toLowerCase(Locale.ROOT);
        List<LogEntry> shown = new ArrayList<>();
        for (LogEntry entry : LogCenter.snapshot()) {
            // With mMinLevel at LEVEL_WARN, for example, an INFO entry is skipped here.
            if (entry.level < mMinLevel) {
                continue;
            }
            if (!keyword.isEmpty() && !entry.fullText().toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            // Kept entries stay in the snapshot's order.
            shown.add(entry);
        }
        mAdapter.setData(shown);
        // An empty result shows tvEmpty in place of the list.
        binding.tvEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        binding.rvLog.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showEntry(LogEntry entry) {
        final String text = entry.fullText();
        // The title is the level name, followed by a slash and the tag when a tag is present.
        new AlertDialog.Builder(this)
                .setTitle(LogEntry.levelName(entry.level) + (TextUtils.isEmpty(entry.tag) ? "" : "/" + entry.tag))
                .setMessage(text)
                .setPositiveButton("复制", (dialog, which) -> copy(text))
                .setNegativeButton("关闭", null)
                .show();
    }

    private void copyShown() {
        // Copies only the filtered entries the adapter holds, each followed by a blank line.
        List<LogEntry> data = mAdapter.getData();
        if (data.isEmpty()) {
            toast("没有可复制的日志");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (LogEntry entry : data) {
            sb.append(entry.fullText()).append("\n\n");
        }
        copy(sb.toString());
    }

    private void copy(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, nothing is copied and no toast appears.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("log", text));
            toast("已复制");
        }
    }

    private void export() {
        // exportAll returns null on failure. On success, the path is shown in a toast and the file
        // opens in the file viewer.
        File file = LogCenter.exportAll();
        if (file == null) {
            toast("导出失败");
            return;
        }
        toast("已导出：" + file.getAbsolutePath());
        LogFileViewerActivity.launch(this, file.getAbsolutePath());
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
