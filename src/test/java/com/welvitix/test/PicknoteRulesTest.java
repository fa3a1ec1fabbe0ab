/*
 * Checks three sets of pick-note rules. An OES item code's expiry date is read as YYMMDD, or as
 * YYYYMM when the month would exceed 12. A pick count is refused when the line is already complete
 * or the count exceeds the stock, and is otherwise added to the line. A repeated v1 sync keeps
 * local picks and note state, drops notes the server no longer sends, and ignores an empty
 * download. The quantity checks use a fresh repository, and the sync check drives SyncService,
 * PicknoteService and PickDetailService over the same local tables.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.oes.PicknoteApplication;
import com.welvitix.oes.bean.BarCodeParseBean;
import com.welvitix.oes.bean.PickDetail;
import com.welvitix.oes.bean.PickDetail2;
import com.welvitix.oes.bean.Picknote;
import com.welvitix.oes.database.FtPicknoteRepository;
import com.welvitix.oes.database.service.PickDetailService;
import com.welvitix.oes.database.service.PicknoteService;
import com.welvitix.oes.database.service.SyncService;
import com.welvitix.oes.decode.DecodeFactory;
import com.welvitix.oes.decode.IDecode;
import com.welvitix.oes.viewmodel.PicknoteInput2VM;
import com.welvitix.oes.web.IServiceApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The pick-note rules: the expiry date of a scanned OES item code, the pick quantity against the note's line and the
 * stock, and what a new download of the v1 notes keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class PicknoteRulesTest extends LoggedInSupport {

    @Test
    public void anOesCodeGivesItsExpiryDateAsTheHrpCodeDoes() {
        IDecode day = DecodeFactory.createFrom("X$A1$B2$210630");
        day.decode("", "");
        // The last field, 210630, read as YYMMDD, gives 30 June 2021.
        assertEquals("2021-06-30 00:00:00", day.getInvDate());
        // a month beyond 12 reads the six digits as YYYYMM: the month's last day
        IDecode month = DecodeFactory.createFrom("P9#a1#LOT7#202302");
        month.decode("A1", "M1");
        // Read as YYMMDD the month would be 23, so it is read as 2023-02 instead; 2023 is not a
        // leap year, so the last day is the 28th.
        assertEquals("2023-02-28 00:00:00", month.getInvDate());
    }

    /**
     * Builds a quantity screen from a line and a stock alone; the repository is fresh and holds no
     * downloaded notes.
     */
    private static PicknoteInput2VM quantityScreen(PickDetail2 line, double stock) {
        IServiceApi api = RetrofitManager.getOesOrHrpRetrofit().create(IServiceApi.class);
        FtPicknoteRepository repository = new FtPicknoteRepository(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), api);
        BarCodeParseBean parsed = new BarCodeParseBean();
        parsed.setKucunAmount(stock);
        PicknoteInput2VM vm = new PicknoteInput2VM(repository);
        vm.init(new Intent().putExtra("appMainId", 901).putExtra("appCode", "LY901")
                .putExtra("pickDetail", line).putExtra("barCodeParseBean", parsed));
        return vm;
    }

    @Test
    public void aPickCountIsHeldAgainstTheLineAndTheStock() {
        login();
        PickDetail2 done = new PickDetail2();
        done.setAppAmount(2);
        done.setPickedNum(2);
        // Line done already has all 2 of its 2 picked, so any further count is refused.
        PicknoteInput2VM full = quantityScreen(done, 10);
        full.submit("1");
        assertEquals("拣货已经完成", full.getToastMsg().getValue());
        assertEquals(2, done.getPickedNum());

        PickDetail2 open = new PickDetail2();
        open.setApplyBId(90101);
        open.setAppAmount(5);
        open.setPickedNum(1);
        // Line open has 5 to pick, 1 already picked and a stock of 1.
        PicknoteInput2VM vm = quantityScreen(open, 1);
        // A count of 2 exceeds the stock of 1, so nothing changes.
        vm.submit("2");
        assertEquals("数据大于库存", vm.getToastMsg().getValue());
        assertEquals(1, open.getPickedNum());
        // A count of 1 fits the stock and is added to the 1 already picked.
        vm.submit("1");
        waitFor(() -> Boolean.TRUE.equals(vm.isFinishActivity().getValue()));
        assertEquals(2, open.getPickedNum());
        // taskAmount is set to the same 2 as pickedNum.
        assertEquals(2, open.getTaskAmount());
    }

    /**
     * Each map goes through fastjson to a JSON string and back into a Picknote, the bean the v1
     * reply is parsed into.
     */
    private static List<Picknote> notes(Object... notes) {
        List<Picknote> out = new ArrayList<>();
        for (Object n : notes) out.add(JSON.parseObject(JSON.toJSONString(n), Picknote.class));
        return out;
    }

    @Test
    public void aNewDownloadKeepsThePicksOfANoteInProgressAndDropsNotesNoLongerSent() {
        SyncService sync = SyncService.getInstance();
        sync.sync(notes(P5PicknoteV1Test.note(9301, "JH9301", "骨科",
                        P5PicknoteV1Test.line(930101, 9301, "输液器", 4, 0), P5PicknoteV1Test.line(930102, 9301, "注射器", 2, 0)),
                P5PicknoteV1Test.note(9302, "JH9302", "内科", P5PicknoteV1Test.line(930201, 9302, "纱布", 5, 0))));
        PicknoteService notes = PicknoteService.getInstance(PicknoteApplication.getAppContext());
        PickDetailService lines = PickDetailService.getInstance(PicknoteApplication.getAppContext());
        // PicknoteInputActivity's save: the line's picked count, then the note's state
        PickDetail line = lines.load(930101);
        line.setPickedNum(3);
        lines.save(line);
        // Once a line has picks, updateState gives note 9301 state 2.
        assertEquals(2, notes.updateState(9301));

        // The new download resends 9301 with picked 0 and leaves 9302 out.
        sync.sync(notes(P5PicknoteV1Test.note(9301, "JH9301", "骨科",
                P5PicknoteV1Test.line(930101, 9301, "输液器", 4, 0), P5PicknoteV1Test.line(930102, 9301, "注射器", 2, 0))));
        assertNull(notes.load(9302));
        // The local count of 3 survives, even though the new download sent 0 for this line.
        assertEquals(3, lines.load(930101).getPickedNum());
        assertEquals(2, notes.load(9301).getState());

        // An empty download changes nothing, so an empty reply does not wipe the stored notes.
        assertEquals(0, sync.sync(Collections.emptyList()));
        assertNotNull(notes.load(9301));
        // Both of 9301's lines remain; the ids are sorted so that the load order does not matter.
        assertEquals(Arrays.asList(930101L, 930102L), Arrays.asList(lines.loadBy(9301).stream().map(PickDetail::getId).sorted().toArray()));
    }
}
