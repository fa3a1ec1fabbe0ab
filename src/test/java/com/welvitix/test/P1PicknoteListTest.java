/*
 * Checks the pick-note list view model end to end. A repository built on the default shared
 * preferences and a Retrofit IServiceApi feeds PicknoteList2VM. loadData fetches mateAppPick/list
 * from the seeded server and posts the stored notes to getPicknoteList. The test polls that value,
 * checks each note's details, and reads one note's details straight from the repository.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;

import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.oes.bean.PickDetail2;
import com.welvitix.oes.bean.Picknote2;
import com.welvitix.oes.database.FtPicknoteRepository;
import com.welvitix.oes.viewmodel.PicknoteList2VM;
import com.welvitix.oes.web.IServiceApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * P1: the pick-note list v2 (/picknote/main2, PicknoteList2Activity) loads mateAppPick/list through PicknoteList2VM,
 * stores the notes and their details in Room (oes_picknote2) and shows the stored list.
 */
@RunWith(RobolectricTestRunner.class)
public class P1PicknoteListTest extends LoggedInSupport {

    /**
     * Builds a note with one detail per detailIds entry, each pointing back to the note through
     * appMainId and carrying amount 2. For example, note(501, "LY501", 1, 2) gives two details.
     */
    static Map<String, Object> note(int id, String code, int... detailIds) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appMainId", id);
        m.put("appCode", code);
        m.put("deptName", "骨科");
        Object[] details = new Object[detailIds.length];
        for (int i = 0; i < detailIds.length; i++) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("applyBId", detailIds[i]);
            d.put("appMainId", id);
            d.put("amount", 2);
            details[i] = d;
        }
        m.put("matePickDetails", Arrays.asList(details));
        return m;
    }

    @Test
    public void notesAreDownloadedStoredAndShown() {
        login();
        // Two notes: 501 with details 1 and 2, and 502 with detail 3.
        server.put("mateAppPick/list", Arrays.asList(note(501, "LY501", 1, 2), note(502, "LY502", 3)));
        IServiceApi api = RetrofitManager.getOesOrHrpRetrofit().create(IServiceApi.class);
        FtPicknoteRepository repository = new FtPicknoteRepository(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), api);
        PicknoteList2VM vm = new PicknoteList2VM(repository);

        // The value stays null until the load posts a list, hence the poll that follows.
        vm.loadData(RuntimeEnvironment.getApplication(), true);
        waitFor(() -> vm.getPicknoteList().getValue() != null);

        // Exactly one list request is expected for this load.
        assertEquals(1, server.received("mateAppPick/list").size());
        List<Picknote2> shown = vm.getPicknoteList().getValue();
        assertEquals(2, shown.size());
        // The order of the shown list is not relied on, so note 501 is picked by id.
        Picknote2 first = shown.get(0).getAppMainId() == 501 ? shown.get(0) : shown.get(1);
        assertEquals("LY501", first.getAppCode());
        assertNotNull(first.getMatePickDetails());
        assertEquals(2, first.getMatePickDetails().size());
        // Details of note 502 are read back from storage by appMainId, giving the single detail 3.
        List<PickDetail2> stored = repository.getPickDetailList(502);
        assertEquals(1, stored.size());
    }
}
