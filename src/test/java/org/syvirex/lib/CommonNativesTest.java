/*
 * Tests GetS and ShowGameTips from CommonNatives, which do nothing until sHasLoadedSoFiles is set.
 * The Engine shadow replaces two native methods: it records each Lua script sent and answers every
 * string id with a fixed template. The loaded flag is reset after each test.
 */
package org.syvirex.lib;

import static org.syvirex.lib.CommonNatives.*;
import static org.junit.Assert.assertEquals;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;

// The engine stand-in logs on C stderr and returns "", so a shadow stands in for it here.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.syvirex.lib.CommonNatives", shadows = CommonNativesTest.Engine.class)
public class CommonNativesTest {

    @Implements(CommonNatives.class)
    public static class Engine {
        /**
         * Static and never cleared; only the ShowGameTips test adds to it.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected static void nativeCallLuaString(String script) {
            scripts.add(script);
        }

        @Implementation
        protected static String GetStringDef(int stringId) {
            // For id 7 this yields "7: @1 has @2, @1".
            return stringId + ": @1 has @2, @1";
        }
    }

    @After
    public void unload() {
        // The flag is static, so a test that sets it would otherwise leave it set for the next
        // one.
        sHasLoadedSoFiles = false;
    }

    @Test
    public void getsFillsEachPlaceholderOnceAfterLoading() {
        // Before loading, GetS returns "". After loading, "@1" becomes Bob and "@2" becomes "$1\"
        // literally, with no regex group expansion. The second "@1" is left as is, so each
        // placeholder is filled once.
        assertEquals("", GetS(7, "Bob"));
        sHasLoadedSoFiles = true;
        assertEquals("7: Bob has $1\\, @1", GetS(7, "Bob", "$1\\"));
    }

    @Test
    public void showGameTipsEscapesTheTextAfterLoading() {
        // The call before loading sends nothing. After loading, quotes, backslashes, \n and \r are
        // escaped and the call passes 3 as its second argument. The int overload wraps GetS(7)
        // without quoting.
        ShowGameTips("a");
        sHasLoadedSoFiles = true;
        ShowGameTips("a\"b\\\n\r");
        ShowGameTips(7);
        assertEquals(Arrays.asList("ShowGameTips(\"a\\\"b\\\\\\n\\r\",3);", "ShowGameTips(GetS(7),3);"),
                Engine.scripts);
    }
}
