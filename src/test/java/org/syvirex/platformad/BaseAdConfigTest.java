package org.syvirex.platformad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BaseAdConfigTest {

    @Test
    public void adPositionsMapToTheirKind() {
        assertEquals(BaseAdConfig.VIDEO_AD_TYPE, BaseAdConfig.GetLoadAdMessageType(BaseAdConfig.WEBVIEW_AD));
        assertEquals(BaseAdConfig.INTERSTITIAL_AD_TYPE, BaseAdConfig.GetLoadAdMessageType(BaseAdConfig.DEVELOPER_MAP));
        assertEquals(BaseAdConfig.NATIVEAD_AD_TYPE, BaseAdConfig.GetLoadAdMessageType(BaseAdConfig.INTERAD_NATIVE));
        assertEquals(0, BaseAdConfig.GetLoadAdMessageType(BaseAdConfig.VIDEOAD_LOOP));
        assertEquals(BaseAdConfig.UNKNOWN_AD_TYPE, BaseAdConfig.GetLoadAdMessageType(BaseAdConfig.DEVELOPER_REVIVE));
    }
}
