/*
 * Covers the v1 pick-note flow. download posts the picker's account to the note list URL, and its
 * callback syncs the reply into the local tables and reads the notes back with their lines. The
 * list test then binds those notes to the grouped adapter inside a host activity and checks the
 * row count and the first head and line. Progress is read from the same tables through
 * PickDetailService. Notes carry ACCOUNT as pickEmp, which is the account that loadAndDetail
 * filters by.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.oes.PicknoteApplication;
import com.welvitix.oes.R;
import com.welvitix.oes.adapter.PicknoteGroupListAdapter;
import com.welvitix.oes.bean.Picknote;
import com.welvitix.oes.bean.PickProgress;
import com.welvitix.oes.database.service.PickDetailService;
import com.welvitix.oes.database.service.PicknoteService;
import com.welvitix.oes.database.service.SyncService;
import com.welvitix.oes.web.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * P5: the pick-note list v1 (/picknote/main, PicknoteListActivity) downloads the picker's notes (/matePick), syncs them
 * into the local greenDAO tables and shows them grouped with their lines; a note's detail list reads its progress from
 * the same tables.
 */
@RunWith(RobolectricTestRunner.class)
public class P5PicknoteV1Test extends LoggedInSupport {

    /**
     * appNum and remainNum both take remain; pickedNum is set separately, so a line with remain 2
     * and picked 2 counts as fully picked.
     */
    static Map<String, Object> line(long id, long pickId, String invName, int remain, int picked) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", id);
        d.put("mainId", pickId);
        d.put("invCode", "C" + id);
        d.put("invOrder", "686341");
        d.put("invName", invName);
        d.put("locationName", "A-01");
        d.put("appNum", remain);
        d.put("remainNum", remain);
        d.put("pickedNum", picked);
        return d;
    }

    @SafeVarargs
    static Map<String, Object> note(long id, String pickNo, String dept, Map<String, Object>... lines) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("pickNo", pickNo);
        m.put("pickEmp", ACCOUNT);
        m.put("outDeptName", dept);
        m.put("matePickDetails", Arrays.asList(lines));
        return m;
    }

    /** PicknoteListActivity.download(): the picker's notes, synced into the local tables, then read back as shown. */
    static List<Picknote> download() {
        RequestParam params = new RequestParam();
        params.addParam("pickEmp", ACCOUNT);
        // An array holds the callback's result, because the anonymous class can only capture a
        // final local.
        Object[] shown = new Object[1];
        OkHttpClientHelper.getInstance().post(ServerConfig.getInstance().getFullPicknoteListUrl(), params,
                new HttpRequestCallback<Response<List<Picknote>>>() {
                    @Override
                    public void onSuccess(Response<List<Picknote>> result) {
                        // Status 0 is the stubs' success status; sync and reload happen inside the
                        // callback, so the tables are filled before shown is set.
                        assertEquals(0, result.status);
                        SyncService.getInstance().sync(result.result);
                        shown[0] = PicknoteService.getInstance(PicknoteApplication.getAppContext()).loadAndDetail(ACCOUNT);
                    }
                });
        // The post is asynchronous; shown becomes non-null only after the callback has synced and
        // reloaded.
        waitFor(() -> shown[0] != null);
        @SuppressWarnings("unchecked") List<Picknote> list = (List<Picknote>) shown[0];
        return list;
    }

    @Test
    public void notesAreDownloadedStoredAndShownWithTheirLines() {
        login();
        server.put("matePick", Arrays.asList(
                note(9101, "JH9101", "骨科", line(910101, 9101, "输液器", 3, 0), line(910102, 9101, "注射器", 2, 2)),
                note(9102, "JH9102", "内科", line(910201, 9102, "纱布", 5, 0))));
        List<Picknote> notes = download();
        assertEquals(ACCOUNT, server.received("matePick").get(0).get("pickEmp"));
        assertEquals(2, notes.size());

        AppCompatActivity host = host();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        PicknoteGroupListAdapter adapter = new PicknoteGroupListAdapter(host);
        list.setAdapter(adapter);
        host.setContentView(list);
        adapter.setData(notes);
        // Measuring and laying out makes the RecyclerView create and bind its rows, so getChildAt
        // can reach them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Note 9101 has a head and 2 lines, and note 9102 a head and 1 line, so 3 plus 2 gives 5
        // rows.
        assertEquals(5, adapter.getItemCount()); // a head and its lines per note
        // Row 0 is the first note's head, and row 1 is that note's first line.
        TextView firstHead = list.getChildAt(0).findViewById(R.id.picknote_order);
        assertNotNull(firstHead);
        Picknote first = notes.get(0);
        assertEquals(first.getPickNo(), firstHead.getText().toString());
        TextView firstLine = list.getChildAt(1).findViewById(R.id.tv_goods_name);
        assertEquals(first.getMatePickDetails().get(0).getInvName(), firstLine.getText().toString());

        // PicknoteDetailListActivity.loadData(): the progress of note 9101 (one of two lines fully picked)
        PickProgress progress = PickDetailService.getInstance(PicknoteApplication.getAppContext()).getPicknoteProgress(9101);
        // Note 9101 has two lines; 910102 has remain 2 and picked 2 and is done, while 910101 has
        // picked 0.
        assertEquals(2, progress.max);
        assertEquals(1, progress.progress);
    }

    @Test
    public void aNoteWithoutLinesIsShownWithoutAnEmptyLine() {
        login();
        server.put("matePick", Arrays.asList(note(9103, "JH9103", "外科")));
        // A note sent with an empty matePickDetails comes back with an empty list and adds no line
        // row.
        List<Picknote> notes = download();
        assertEquals(1, notes.size());
        assertEquals(0, notes.get(0).getMatePickDetails().size());
    }
}
