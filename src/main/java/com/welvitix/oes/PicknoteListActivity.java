/*
 * Shows the signed-in picker's pick notes. On create and on pull-to-refresh, the account is posted
 * to the pick-note list URL. A successful result goes to a background task that syncs it into the
 * local tables and reads the list back; any other outcome reads the stored list. Every path ends
 * in show, which stops both progress indicators and replaces the adapter data. Relaunching through
 * launch reuses the running instance, and its extra chooses a download or a local load.
 */
package com.welvitix.oes;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.oes.adapter.PicknoteGroupListAdapter;
import com.welvitix.oes.bean.Picknote;
import com.welvitix.oes.database.service.PicknoteService;
import com.welvitix.oes.database.service.SyncService;
import com.welvitix.oes.web.ServerConfig;

import java.util.List;

/**
 * Pick notes v1: the notes of the signed-in picker, kept in the local database. Pulling down
 * downloads them again (matePick) and syncs them in; a note opens its detail list.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/picknote/main")
public class PicknoteListActivity extends BaseActivity {

    /**
     * Key of the boolean extra that onNewIntent reads to choose between download and loadLocal.
     */
    private static final String EXTRA_REFRESH = "refresh";

    private SwipeRefreshLayout swipeRefreshLayout;
    private PicknoteGroupListAdapter mAdapter;
    /**
     * The last list passed to show. It stays null until the first load finishes, and it is the
     * same list the adapter holds, so a clicked row position indexes it directly.
     */
    private List<Picknote> mData;

    /**
     * Brings the list back to the top of its task; refresh downloads the notes again.
     */
    public static void launch(BaseActivity from, boolean refresh) {
        Intent intent = new Intent(from, PicknoteListActivity.class);
        intent.putExtra(EXTRA_REFRESH, refresh);
        // CLEAR_TOP together with SINGLE_TOP finishes the screens above an existing list and
        // delivers the intent to its onNewIntent, instead of creating a second list.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_picknote_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.title_picknote_list);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        RecyclerView listView = findViewById(R.id.recyclerview);
        // This list has no cloud-scan flow.
        findViewById(R.id.iv_cloud_scan).setVisibility(View.GONE);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(llm);
        mAdapter = new PicknoteGroupListAdapter(this);
        // The position comes from the adapter that was filled from mData, so the two stay aligned.
        // The note's id and pick number open its detail list.
        mAdapter.setItemClickListener((view, position) -> {
            Picknote picknote = mData.get(position);
            PicknoteDetailListActivity.launch(this, picknote.getId(), picknote.getPickNo());
        });
        listView.setAdapter(mAdapter);
        // A pull runs the same download as the first load, progress dialog included.
        swipeRefreshLayout.setOnRefreshListener(this::download);

        initProgressDialog(false);
        // The first display always waits for the server request; stored rows appear only after it
        // succeeds or fails.
        download();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest launch. The refresh flag defaults to
        // false, so a launch without it only re-reads the local tables.
        setIntent(intent);
        if (intent.getBooleanExtra(EXTRA_REFRESH, false)) {
            download();
        } else {
            loadLocal();
        }
    }

    /**
     * Read on every call rather than cached, so the request and the local query both use the
     * current sign-in.
     */
    private String account() {
        return LoginServiceImp.Companion.getInstance().getLoginInfo().account;
    }

    /**
     * Downloads the picker's notes, syncs them into the local tables, then shows the local list.
     * On a failure the notes already stored are shown.
     */
    private void download() {
        RequestParam params = new RequestParam();
        params.addParam("pickEmp", account());
        OkHttpClientHelper.getInstance().post(ServerConfig.getInstance().getFullPicknoteListUrl(), params,
                new HttpRequestCallback<Response<List<Picknote>>>() {
                    @Override
                    public void onPreExecute() {
                        showProgressDialog(getString(R.string.load_picks));
                    }

                    @Override
                    public void onSuccess(Response<List<Picknote>> result) {
                        // Status 0 is the only success code checked. Any other status shows the
                        // server message and falls back to the stored notes, the same as a
                        // transport failure does.
                        if (result.status == 0) {
                            syncAndLoad(result.result);
                        } else {
                            Toast.makeText(PicknoteListActivity.this, result.message, Toast.LENGTH_SHORT).show();
                            loadLocal();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                        Toast.makeText(PicknoteListActivity.this, message, Toast.LENGTH_SHORT).show();
                        loadLocal();
                    }
                });
    }

    /**
     * Keeps database work off the main thread. The read follows the sync inside the same task, so
     * it sees the rows just written.
     */
    private void syncAndLoad(final List<Picknote> downloaded) {
        new AsyncTask<Void, Void, List<Picknote>>() {
            @Override
            protected List<Picknote> doInBackground(Void... v) {
                SyncService.getInstance().sync(downloaded);
                // The local query is given the same account that was sent to the server.
                return PicknoteService.getInstance(PicknoteApplication.getAppContext()).loadAndDetail(account());
            }

            @Override
            protected void onPostExecute(List<Picknote> list) {
                show(list);
            }
        }.execute();
    }

    private void loadLocal() {
        new AsyncTask<Void, Void, List<Picknote>>() {
            @Override
            protected List<Picknote> doInBackground(Void... v) {
                return PicknoteService.getInstance(PicknoteApplication.getAppContext()).loadAndDetail(account());
            }

            @Override
            protected void onPostExecute(List<Picknote> list) {
                show(list);
            }
        }.execute();
    }

    /**
     * Runs on the main thread from onPostExecute. Both the dialog and the swipe spinner are
     * cleared because either one may have started the load.
     */
    private void show(List<Picknote> list) {
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        mData = list;
        mAdapter.setData(list);
    }
}
