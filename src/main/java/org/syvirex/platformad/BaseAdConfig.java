/*
 * Collects the integer codes shared by the ad layer: request and playback results, ad positions,
 * ad network identifiers and the three ad types, plus GetLoadAdMessageType, which sorts a position
 * into a type. Values repeat across groups: REQ_SUCCESS and VIDEO_AD_TYPE are both 1, and
 * PLAYAD_UNPREPARED and BLOCKARK_YOMOB are both 1003. An int therefore has meaning only within the
 * group the caller expects. Positions are what MimoAd and VideoAdTemplate receive as adPosition,
 * and the result codes come back from ShowAd and go to OnWatchAD.
 */
package org.syvirex.platformad;

public final class BaseAdConfig
{
    public static final int UNKNOWN_AD_TYPE = -1;
    public static final int PARAMETER_ERROR = 0;
    public static final int REQ_SUCCESS = 1;		///< 请求成功
    public static final int REQ_FAILED = 2;			///< 请求失败
    public static final int PLAYAD_UNPREPARED = 1003;	///< 播放广告未准备
    public static final int PLAYAD_FAILED = 1002;		///< 播放广告失败
    public static final int PLAYAD_SUCCESS = 1001;		///< 播放广告成功
    /**
     * Ad positions. MimoAd has its own template for 101, 102, 103, 104 and 105 and sends every
     * other value to the DEATH_CONTINUE template.
     */
    public static final int VIDEOAD_EXCHANGE_GOODS = 4;
    public static final int VIDEOAD_DEVELOPER_STORE = 101;
    public static final int VIDEOAD_TRIGGER = 102;
    public static final int VIDEOAD_DEVELOPER_PASS = 103;
    public static final int RESOURCE_STORE = 104;
    public static final int DEVELOPER_REVIVE= 105;
    public static final int DEVELOPER_MAP = 106;	
    public static final int VIDEOAD_WELFARE_FRAME = 9;
    public static final int VIDEOAD_KIKC_OUT = 8;
    public static final int VIDEOAD_INTO_ROOM_FAILED = 6;
    public static final int VIDEOAD_REPLACE_SHARE = 7;
    public static final int VIDEOAD_UPDATE_REFRESH = 3;
    public static final int VIDEOAD_FRUIT_CD_REFRESH = 5;	
    public static final int VIDEOAD_MINI_WORKSHOP_POPUP = 24;
    public static final int VIDEOAD_ONLINE_HALL_POPUP = 23;
    public static final int VIDEOAD_START_GAME_POPUP = 22;
    public static final int VIDEOAD_START_GAMEBTN = 21;
	
    public static final int VIDEOAD_LOOP				= 0;	//循环广告
    public static final int VIDEOAD_DEATH_CONTINUE	= 2;
    public static final int VIDEOAD_MINI_COUPON_STORE = 26;      //小程序优惠券商店
    public static final int VIDEOAD_RANDOM_REWARDS = 27;
    public static final int VIDEOAD_DEFAULT			= VIDEOAD_LOOP;

    /**
     * Ad network identifiers, mostly in the 1001 to 1039 range. WEBVIEW_AD at 20 also appears as a
     * video position in GetLoadAdMessageType.
     */
    public static final int WEBVIEW_AD = 20;
    public static final int YYB_AD = 1016;
    public static final int QIHOO_AD = 1013;
    public static final int MI_KSC = 1012;
    public static final int MINI_ALI = 1011;
    public static final int VIVO_AD = 1010;
    public static final int BAIDU_LANMEI = 1009;
    public static final int MINI_LANMEI = 1008;
    public static final int BLOCKARK_AVIDLY = 1007;
    public static final int BAIDU_UNIPLAY = 1006;
    public static final int JINLI_AD = 1005;
    public static final int OPPO_AD = 1004;
    public static final int BLOCKARK_YOMOB = 1003;
    public static final int UC_ALI = 1001;
    public static final int T233_AD = 1038;
    public static final int BAIDU_AD = 1039;	
	public static final int HUAWEI_PPS_PHONE = 1023;
	public static final int MI_MIMOAD = 1020;

	/**
	 * The three ad types GetLoadAdMessageType can return, besides 0 and UNKNOWN_AD_TYPE.
	 */
	public static final int INTERSTITIAL_AD_TYPE = 2;
	public static final int NATIVEAD_AD_TYPE = 3;
	public static final int VIDEO_AD_TYPE = 1;
	
	/**
	 * Interstitial and native positions. Their numbers differ from every video position above,
	 * which the switch below needs because one int selects one case.
	 */
	public static final int INTERAD_ACTIVITY_FRAME = 10;               //活动浮窗
	public static final int INTERAD_WELFARE_FRAME = 11;					//福利浮窗
	public static final int INTERAD_DOWN_MAP = 12; 						//下发地图
    public static final int INTERAD_NATIVE = 15; //信息流广告

	public static final int MINI_LEDOU = 1018;	
	public static final int JINLI_LEDOU = 1019;	
	public static final int LEDOU_T233 = 1035;
	public static final int SOUGOU_MNW = 1037;
	public static final int MEIZU_LEDOU = 1022;
	public static final int GDT_YYB = 1021;
	public static final int GDT_MNW = 1036;
	public static final int T4399_UNION = 1017;

	public static final int BLOCKARK_ADMOB = 1015;
	public static final int BLOCKARK_FB = 1014;

    /**
     * Maps a position to the ad type used when loading it. VIDEOAD_LOOP alone returns 0 rather
     * than VIDEO_AD_TYPE. Positions missing from the list, such as VIDEOAD_EXCHANGE_GOODS (4) and
     * DEVELOPER_REVIVE (105), fall to UNKNOWN_AD_TYPE. Example: 12 gives INTERSTITIAL_AD_TYPE (2),
     * 15 gives NATIVEAD_AD_TYPE (3), and 105 gives -1.
     */
    static int GetLoadAdMessageType(int adType)
    {
		switch(adType)
		{
            case VIDEOAD_LOOP:
                return 0;
            case VIDEOAD_MINI_WORKSHOP_POPUP:
            case VIDEOAD_ONLINE_HALL_POPUP:
            case VIDEOAD_START_GAME_POPUP:
            case VIDEOAD_MINI_COUPON_STORE:
            case VIDEOAD_RANDOM_REWARDS:
            case VIDEOAD_INTO_ROOM_FAILED:
            case VIDEOAD_REPLACE_SHARE:
    		case VIDEOAD_DEVELOPER_PASS:
    		case VIDEOAD_DEVELOPER_STORE:
    		case VIDEOAD_FRUIT_CD_REFRESH:
    		case VIDEOAD_WELFARE_FRAME:
    		case VIDEOAD_KIKC_OUT:
    		case WEBVIEW_AD:
    		case VIDEOAD_START_GAMEBTN:
            case VIDEOAD_TRIGGER:
            case VIDEOAD_UPDATE_REFRESH:
            case VIDEOAD_DEATH_CONTINUE:
    		case RESOURCE_STORE:
                return VIDEO_AD_TYPE;
            case INTERAD_DOWN_MAP:
            case INTERAD_ACTIVITY_FRAME:
            case INTERAD_WELFARE_FRAME:
    		case DEVELOPER_MAP:
    		    return INTERSTITIAL_AD_TYPE;
            case INTERAD_NATIVE:
    		  return NATIVEAD_AD_TYPE;
            default:
                return UNKNOWN_AD_TYPE;
		}
    }
}
