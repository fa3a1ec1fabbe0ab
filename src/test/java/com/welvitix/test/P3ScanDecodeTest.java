package com.welvitix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvitix.oes.decode.DecodeFactory;
import com.welvitix.oes.decode.IDecode;
import com.welvitix.oes.decode.ScanDecoder;
import com.welvitix.oes.decode.ScanDecoderOes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * P3: the pick scanner (PicknoteScanner2Activity) reads a scanned item code through oes/decode: the HRP form
 * "order(17)YYMMDD(10)batch…" and the OES form of fields split by $ @ ￥ # * ! , give the order, batch and expiry date.
 */
@RunWith(RobolectricTestRunner.class)
public class P3ScanDecodeTest {

    @Test
    public void hrpFormGivesOrderBatchAndDate() {
        String scan = "686341(17)230701(10)61213";
        assertEquals(DecodeFactory.PATTERN_RESULT_HERP, DecodeFactory.isPattern(scan));
        IDecode d = DecodeFactory.createFrom(scan);
        assertTrue(d instanceof ScanDecoder);
        d.decode("686341", "");
        assertEquals("686341", d.getInvUsedByService());
        assertEquals("6121", d.getInvBatch());
        assertEquals("2023-07-01 00:00:00", d.getInvDate());
        assertTrue(ScanDecoder.findInvOrder(scan, "686341", "x"));
        assertFalse(ScanDecoder.findInvOrder(scan, "686342", "x"));
    }

    @Test
    public void hrpFormWithAProductBlockEndsTheBatchBeforeIt() {
        IDecode d = DecodeFactory.createFrom("686341(17)230707(10)63193(01)30601010014233");
        d.decode("686341", "");
        assertEquals("63193", d.getInvBatch());
    }

    @Test
    public void oesFormStartsAtTheOrderItNames() {
        String scan = "X$A1$B2$210630";
        assertEquals(DecodeFactory.PATTERN_RESULT_OES, DecodeFactory.isPattern(scan));
        IDecode d = DecodeFactory.createFrom(scan);
        assertTrue(d instanceof ScanDecoderOes);
        d.decode("", "");
        assertEquals("A1", d.getInvUsedByService());
        assertEquals("B2", d.getInvBatch());

        IDecode named = DecodeFactory.createFrom("P9#a1#LOT7#x");
        named.decode("A1", "M1");
        assertEquals("a1", named.getInvUsedByService());
        assertEquals("LOT7", named.getInvBatch());
        assertTrue(ScanDecoderOes.findInvOrder("P9#A1#LOT7", "A1", "M1"));
    }

    @Test
    public void otherCodesAreNoItemCode() {
        assertEquals(DecodeFactory.PATTERN_RESULT_NONE, DecodeFactory.isPattern("6901234567892"));
        assertNull(DecodeFactory.createFrom("6901234567892"));
        assertNull(DecodeFactory.createFrom(null));
    }
}
