/*
 * Runs the repair-quote presenter and its list adapter under Robolectric against a seeded fake
 * server. A recorder stands in for QuoteManagerView and the presenter is attached to it. Each
 * presenter call is followed by a wait for the matching view callback, and only then are the
 * recorded arguments or the requests the server received read. The first test seeds answers for
 * the state list, the quote query and the batch update, the second seeds only error replies, and
 * the third works on the adapter alone with no server or login.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.quote.entity.QuoteInfoEntity;
import com.welvitix.quote.entity.QuoteItemEntity;
import com.welvitix.quote.entity.StateEntity;
import com.welvitix.quote.quotemanger.QuoteManagerAdapter;
import com.welvitix.quote.quotemanger.QuoteManagerPresenter;
import com.welvitix.quote.quotemanger.QuoteManagerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Q1 (/ft_quote/quote): repair quotes as QuoteManagerActivity attaches its presenter: the states and the quotes of the
 * chosen state are listed, two are selected and moved to another state in one batch.
 */
@RunWith(RobolectricTestRunner.class)
public class Q1QuoteManagerTest extends FinJobSupport {

    @Test
    public void listsQuotesByStateAndUpdatesASelectionInOneBatch() {
        login();
        // Three quotes are seeded, two in state 1 and one in state 2. The query op matches on
        // state, and the status op answers with the two seeded states.
        server.seed("{\"collections\":{\"quotes\":["
                + "{\"quoteHid\":\"Q1\",\"quoteHead\":\"CT球管更换\",\"state\":1,\"stateName\":\"待审核\",\"venName\":\"甲公司\"},"
                + "{\"quoteHid\":\"Q2\",\"quoteHead\":\"监护仪维修\",\"state\":1,\"stateName\":\"待审核\",\"venName\":\"乙公司\"},"
                + "{\"quoteHid\":\"Q3\",\"quoteHead\":\"呼吸机保养\",\"state\":2,\"stateName\":\"已审核\",\"venName\":\"甲公司\"}]},"
                + "\"ops\":{\"equiQuote_equiQuoteAppStatusBO_bo\":{\"records\":[{\"state\":\"1\",\"stateName\":\"待审核\"},"
                + "{\"state\":\"2\",\"stateName\":\"已审核\"}],\"template\":{\"status\":0,\"message\":\"\",\"result\":{\"stateList\":\"$records\"}}},"
                + "\"equiQuote_equiQuoteQueryAppBO_bo\":{\"from\":\"quotes\",\"match\":[\"state\"],"
                + "\"template\":{\"status\":0,\"message\":\"\",\"result\":{\"quoteList\":\"$records\"}}},"
                + "\"equiQuote_equiQuoteBatchUpdateAppBO_bo\":{}}}");
        UiRecorder<QuoteManagerView, Object> screen = new UiRecorder<>(QuoteManagerView.class);
        QuoteManagerPresenter presenter = new QuoteManagerPresenter();
        presenter.attach(screen.ui);

        // Asks for the states and the quotes of state "1" in one call. Its single success callback
        // carries the quote info as argument 0 and the state list as argument 1, which the lines
        // below read.
        presenter.loadQuoteListAndStateAll("", "", "1", 20, 1);
        // The wait is for exactly one success, so last() below reads this load and not a later
        // one.
        waitFor(() -> screen.count("loadQuoteListAndStateSuccess") == 1);
        List<QuoteItemEntity> quotes = ((QuoteInfoEntity) screen.last("loadQuoteListAndStateSuccess")[0]).getQuoteList();
        @SuppressWarnings("unchecked")
        List<StateEntity> states = (List<StateEntity>) screen.last("loadQuoteListAndStateSuccess")[1];
        // Both seeded states come back in seeded order, so index 1 is the second one.
        assertEquals(2, states.size());
        assertEquals("已审核", states.get(1).getStateName());
        // Q3 is in state 2, so only two of the three seeded quotes are listed.
        assertEquals(2, quotes.size());
        assertEquals("CT球管更换", quotes.get(0).getQuoteHead());

        // Both listed quotes form the selection, moved together to state "2" with one shared
        // suggestion.
        presenter.quoteBatchUpdate("2", quotes, "同意维修");
        waitFor(() -> screen.count("quoteBatchUpdateSuccess") == 1);
        // The first batch request body carries the target state, the suggestion under lastSuggest,
        // and the selection reduced to quoteHid maps.
        Map<String, Object> batch = server.received("equiQuote_equiQuoteBatchUpdateAppBO_bo").get(0);
        assertEquals("2", batch.get("state"));
        assertEquals("同意维修", batch.get("lastSuggest"));
        // Comparing the printed list checks the list order and that each entry holds only its
        // quoteHid.
        assertEquals("[{quoteHid=Q1}, {quoteHid=Q2}]", String.valueOf(batch.get("quoteHidList")));
    }

    /** An error reply without a result, to the state list or to a page of quotes, reaches the screen as a failure. */
    @Test
    public void anErrorReplyWithoutResultIsShownAsAFailure() {
        login();
        // Both ops answer with status 1 and a message but no result.
        server.seed("{\"ops\":{\"equiQuote_equiQuoteAppStatusBO_bo\":{\"template\":{\"status\":1,\"message\":\"无权限\"}},"
                + "\"equiQuote_equiQuoteQueryAppBO_bo\":{\"template\":{\"status\":1,\"message\":\"查询失败\"}}}}");
        UiRecorder<QuoteManagerView, Object> screen = new UiRecorder<>(QuoteManagerView.class);
        QuoteManagerPresenter presenter = new QuoteManagerPresenter();
        presenter.attach(screen.ui);

        presenter.loadQuoteListAndStateAll("", "1", "0", 20, 1);
        waitFor(() -> screen.count("loadQuoteListAndStateFailure") == 1);
        // The failure callback carries the server's message, and hideLoading is recorded once, so
        // the loading indicator also closes on failure.
        assertEquals("无权限", screen.last("loadQuoteListAndStateFailure")[0]);
        assertEquals(1, screen.count("hideLoading"));

        // A later page (page 2) of the same query fails through its own callback, and no success
        // is recorded for it.
        presenter.loadQuoteList("", "1", "0", 20, 2);
        waitFor(() -> screen.count("loadQuoteListFailure") == 1);
        assertEquals("查询失败", screen.last("loadQuoteListFailure")[0]);
        assertEquals(0, screen.count("loadQuoteListSuccess"));
    }

    /** A further page of quotes (load more) is announced as rows inserted after the shown ones. */
    @Test
    public void aFurtherPageIsInsertedAfterTheShownQuotes() {
        // The adapter starts with two rows. Its second constructor argument is left null here.
        QuoteManagerAdapter adapter = new QuoteManagerAdapter(
                new ArrayList<>(Arrays.asList(new QuoteItemEntity(), new QuoteItemEntity())), null);
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { inserted[0] = start; inserted[1] = count; }
        });
        // add is reached through ReflectionHelpers rather than a direct call. Three rows added
        // after two shown ones should be announced as inserted at position 2 with count 3.
        ReflectionHelpers.callInstanceMethod(adapter, "add", ReflectionHelpers.ClassParameter.from(List.class,
                Arrays.asList(new QuoteItemEntity(), new QuoteItemEntity(), new QuoteItemEntity())));
        assertEquals(2, inserted[0]);
        assertEquals(3, inserted[1]);
    }
}
