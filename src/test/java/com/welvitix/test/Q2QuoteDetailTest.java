/*
 * Checks the quote detail presenter against seeded quotes Q1 and Q2. It loads Q2's detail,
 * approves it to state 2, and reloads to see both the stored state and the stateName the approve
 * op sets. It then changes Q1's state: with an empty opinion the presenter refuses at once with a
 * toast and sends nothing, and with an opinion the change is stored on Q1. The recorded view calls
 * and the server's stored records are the only things checked.
 */
package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitix.quote.entity.QuoteDetailEntity;
import com.welvitix.quote.quotedetail.QuoteDetailPresenter;
import com.welvitix.quote.quotedetail.QuoteDetailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Q2: reviewing one quote as QuoteDetailActivity attaches its presenter: the detail of the chosen quote, its approval
 * (the stored state changes), and a state change that needs the quoting opinion before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class Q2QuoteDetailTest extends FinJobSupport {
    /**
     * The op names are used both in the seed and when reading the recorded requests, so they are
     * kept in one place.
     */
    private static final String INFO = "equiQuote_equiQuoteInfoAppBO_bo";
    private static final String APPROVE = "equiQuote_equiQuoteApproveAppBO_bo";
    private static final String CHANGE = "equiQuote_equiQuoteChangeStateAppBO_bo";

    @Test
    public void showsApprovesAndChangesTheStateOfAQuote() {
        login();
        // The info op returns the single quote whose quoteHid matches. The approve op writes the
        // request into that quote and also sets stateName. The change op writes the request into
        // the quote with the same key.
        server.seed("{\"collections\":{\"quotes\":["
                + "{\"quoteHid\":\"Q1\",\"equiName\":\"CT机\",\"billCode\":\"BJ-001\",\"state\":1,\"stateName\":\"待审核\"},"
                + "{\"quoteHid\":\"Q2\",\"equiName\":\"监护仪\",\"billCode\":\"BJ-002\",\"state\":1,\"stateName\":\"待审核\"}]},"
                + "\"ops\":{\"" + INFO + "\":{\"from\":\"quotes\",\"match\":[\"quoteHid\"],\"single\":true},"
                + "\"" + APPROVE + "\":{\"into\":\"quotes\",\"key\":\"quoteHid\",\"set\":{\"stateName\":\"已审核\"}},"
                + "\"" + CHANGE + "\":{\"into\":\"quotes\",\"key\":\"quoteHid\"}}}");
        UiRecorder<QuoteDetailView, Object> screen = new UiRecorder<>(QuoteDetailView.class);
        QuoteDetailPresenter presenter = new QuoteDetailPresenter();
        presenter.attach(screen.ui);

        presenter.loadQuoteDetail("Q2");
        waitFor(() -> screen.count("loadQuoteDetailSuccess") == 1);
        QuoteDetailEntity detail = (QuoteDetailEntity) screen.last("loadQuoteDetailSuccess")[0];
        assertEquals("BJ-002", detail.getBillCode());

        presenter.quoteApprove("2", "Q2");
        waitFor(() -> screen.count("quoteApproveSuccess") == 1);
        assertEquals("2", server.received(APPROVE).get(0).get("state"));
        presenter.loadQuoteDetail("Q2");
        waitFor(() -> screen.count("loadQuoteDetailSuccess") == 2);
        detail = (QuoteDetailEntity) screen.last("loadQuoteDetailSuccess")[0];
        // The state comes from the approve request's state of 2, and the name from the op's set.
        assertEquals(2, detail.getState());
        assertEquals("已审核", detail.getStateName());

        presenter.changeState("3", "Q1", "");
        // The check is synchronous: the toast is there with no wait, and nothing has reached the
        // change op.
        assertEquals("请输入报价意见", screen.last("showToast")[0]);
        assertTrue(server.received(CHANGE).isEmpty());
        presenter.changeState("3", "Q1", "价格偏高，请重新报价");
        waitFor(() -> screen.count("changeStateSuccess") == 1);
        // Q1 is the first record in the collection, and the opinion is stored on it as
        // lastSuggest.
        assertEquals("价格偏高，请重新报价", server.records("quotes").get(0).get("lastSuggest"));
    }
}
