/*
 * Checks how SIDUtils builds a sid and tests for JSON, and how MiniProduct looks up values by
 * product number.
 */
package org.syvirex.lib;

import static org.junit.Assert.*;

import org.junit.Test;

/** SIDUtils and MiniProduct. */
public class SIDUtilsTest {

    @Test
    public void createParamsAppendsTheSidOrNothing() {
        // From env 1, type 2, id 345 and uin 6789 the expected sid carries those digits in that
        // order after the prefix; with only env present the prefix comes back unchanged.
        assertEquals("u?sid=0120003456789",
                SIDUtils.createParams("u?sid=", "{\"env\":1,\"type\":2,\"id\":345,\"uin\":6789}"));
        assertEquals("u?sid=", SIDUtils.createParams("u?sid=", "{\"env\":1}"));
        // isJsonStr is expected to accept text wrapped in braces even when it does not parse, and
        // to reject an array and null.
        assertTrue(SIDUtils.isJsonStr("{not json}"));
        assertFalse(SIDUtils.isJsonStr("[1]"));
        assertFalse(SIDUtils.isJsonStr(null));
    }

    @Test
    public void productIdsAndNamesFollowTheProductNumber() {
        assertEquals("12236", MiniProduct.GetProductID("12"));
        assertEquals("悦享金卡", MiniProduct.getProductName("21"));
        assertNull(MiniProduct.GetProductID("18"));
        assertNull(MiniProduct.GetProductID("22"));
        assertNull(MiniProduct.GetProductID("x"));
        assertEquals("", MiniProduct.getProductName("18"));
    }
}
