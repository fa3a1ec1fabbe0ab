/*
 * Shows a text file line by line with case-insensitive search, copy and share. onCreate wires the
 * views and starts loadFile. loadFile reads the file on a worker thread, keeps at most about
 * MAX_LINES of the newest lines, then hands them to the UI thread as mAllLines. Each keyword
 * change runs applyFilter, which pushes either all lines or the matches into LineAdapter. Copy
 * takes the lines currently shown, and share sends the file itself.
 */
package com.welvitix.base.framework.logcenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志文件查看页：查看文件内容，支持按行搜索、竖向滚动、复制、分享。
 *
 * <p>用法：
 * <pre>
 * LogFileViewerActivity.launch(context, file.getAbsolutePath());
 * </pre>
 */
public class LogFileViewerActivity extends AppCompatActivity {

    private static final String EXTRA_PATH = "file_path";
    /**
     * A cap on lines held in memory. Reading stops to trim whenever it is exceeded, so very long
     * files show only their tail.
     */
    private static final int MAX_LINES = 20000;

    private RecyclerView rvLines;
    private TextView tvCount;
    private TextView tvEmpty;
    private EditText etSearch;

    private LineAdapter mAdapter;
    /**
     * Replaced as a whole on the UI thread when loading finishes; until then it is empty, so a
     * search typed early matches nothing.
     */
    private List<String> mAllLines = new ArrayList<>();
    private String mKeyword = "";
    private String mPath;

    public static void launch(Context ctx, String filePath) {
        try {
            Intent intent = new Intent(ctx, LogFileViewerActivity.class);
            intent.putExtra(EXTRA_PATH, filePath);
            // 非 Activity Context 启动页面必须加此标志
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx,
                    "文件查看页未注册，请 Clean 工程后重新打包",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_file_viewer);

        // A null path leaves the title generic and makes loadFile toast and return without
        // reading.
        mPath = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_PATH);
        File file = mPath == null ? null : new File(mPath);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(file == null ? "文件查看" : file.getName());

        rvLines = findViewById(R.id.rv_lines);
        tvCount = findViewById(R.id.tv_count);
        tvEmpty = findViewById(R.id.tv_empty);
        etSearch = findViewById(R.id.et_search);

        mAdapter = new LineAdapter();
        rvLines.setLayoutManager(new LinearLayoutManager(this));
        rvLines.setAdapter(mAdapter);

        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_copy).setOnClickListener(v -> copyLines());
        findViewById(R.id.tv_share).setOnClickListener(v -> shareFile());

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a keyword made of spaces only behaves like an empty search.
                mKeyword = s == null ? "" : s.toString().trim();
                applyFilter();
            }
        });

        // Loading starts after the listeners are set, so a filter applied before the read
        // completes runs against the empty list.
        loadFile();
    }

    private void loadFile() {
        if (mPath == null) {
            toast("文件路径无效");
            return;
        }
        // The path is copied into a local so the worker thread reads the value captured at launch.
        String pathSnapshot = mPath;
        new Thread(() -> {
            List<String> lines = new ArrayList<>();
            boolean truncated = false;
            BufferedReader br = null;
            try {
                br = new BufferedReader(
                        new InputStreamReader(new FileInputStream(pathSnapshot), "UTF-8"));
                String line;
                while ((line = br.readLine()) != null) {
                    lines.add(line);
                    // 超出上限时丢弃最早的 5000 行，只保留最近内容
                    if (lines.size() > MAX_LINES) {
                        int removeCount = 5_000;
                        lines.subList(0, removeCount).clear();
                        truncated = true;
                    }
                }
            } catch (Throwable t) {
                // An error is appended as a visible line, so whatever was read before it is still
                // shown.
                lines.add("读取失败: " + t.getMessage());
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
            // The notice is inserted after reading, so it always sits at the top and also takes
            // part in search.
            if (truncated) {
                // 在顶部插入提示行
                lines.add(0, "…（文件过大，仅显示最近内容）");
            }
            // The list is assigned and filtered on the UI thread, so views and adapter are touched
            // only there.
            runOnUiThread(() -> {
                mAllLines = lines;
                applyFilter();
            });
        }, "log-file-load").start();
    }

    private void applyFilter() {
        List<String> filtered;
        // An empty keyword shows every line and leaves the counter blank for an empty file;
        // otherwise the counter reads "匹配 matches / total 行".
        if (TextUtils.isEmpty(mKeyword)) {
            filtered = mAllLines;
            tvCount.setText(mAllLines.isEmpty() ? "" : ("共 " + mAllLines.size() + " 行"));
        } else {
            filtered = new ArrayList<>();
            // Both sides are lower-cased so matching ignores case; "ERROR" is found by typing
            // "error".
            String kw = mKeyword.toLowerCase();
            for (String line : mAllLines) {
                if (line.toLowerCase().contains(kw)) {
                    filtered.add(line);
                }
            }
            tvCount.setText("匹配 " + filtered.size() + " / " + mAllLines.size() + " 行");
        }
        // The adapter copies the list, so passing mAllLines itself does not let later filtering
        // change it.
        mAdapter.setData(filtered);
        tvEmpty.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void copyLines() {
        // These are the lines currently displayed, so with a keyword only the matches are copied,
        // each ending in a newline.
        List<String> data = mAdapter.getData();
        if (data.isEmpty()) {
            toast("没有可复制的内容");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String line : data) {
            sb.append(line).append('\n');
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (cm != null) {
            // No toast appears if the clipboard service is unavailable.
            cm.setPrimaryClip(ClipData.newPlainText("oes_log", sb.toString()));
            toast("已复制 " + data.size() + " 行");
        }
    }

    private void shareFile() {
        File file = mPath == null ? null : new File(mPath);
        if (file == null || !file.exists()) {
            toast("文件不存在");
            return;
        }
        try {
            Uri uri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    ? FileProvider.getUriForFile(this, getPackageName() + ".provider", file)
                    : Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
            // The read grant lets the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "分享日志文件"));
        } catch (Throwable t) {
            toast("分享失败: " + t.getMessage());
        }
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 行列表适配器：每行一个 TextView。
     */
    private class LineAdapter extends RecyclerView.Adapter<LineAdapter.VH> {
        private final List<String> mData = new ArrayList<>();

        /**
         * The incoming list is copied, so the caller may reuse or change its own list afterwards.
         */
        void setData(List<String> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        List<String> getData() {
            return mData;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // Padding is 4 dp converted to pixels: at density 2.0 this gives 8 px vertically and
            // 24 px horizontally. setTextSize(11) is in scaled pixels.
            int pad = (int) (4 * parent.getContext().getResources().getDisplayMetrics().density);
            tv.setPadding(pad * 3, pad, pad * 3, pad);
            tv.setTextSize(11);
            tv.setTextColor(0xFF333333);
            return new VH(tv);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.tv.setText(mData.get(position));
            // 点击某行复制该行
            holder.tv.setOnClickListener(v -> {
                // The position is checked against the current list before copying that row's text.
                int pos = position;
                if (pos >= 0 && pos < mData.size()) {
                    ClipboardManager cm = (ClipboardManager) holder.itemView.getContext()
                            .getSystemService(CLIPBOARD_SERVICE);
                    if (cm != null) {
                        cm.setPrimaryClip(ClipData.newPlainText("oes_log", mData.get(pos)));
                        Toast.makeText(holder.itemView.getContext(),
                                "已复制该行", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class VH extends RecyclerView.ViewHolder {
            final TextView tv;

            VH(View v) {
                super(v);
                tv = (TextView) v;
            }
        }
    }
}
