/*
 * Holds the MiMo app ID and the reward video slot IDs that VideoAdTemplate.init receives.
 * MimoAd.Init reads six of them and pairs each with a BaseAdConfig position. DEV_STORE,
 * RESOURCE_STORE and DEVELOPER_REVIVE hold the same ID, so those three templates each create their
 * own loader on one slot.
 */
package org.syvirex.platformad;

public class AdConfig
{
	public static final String MimoAdAppId							= "YOUR_MIMO_APP_ID";
	public static final String DEATH_CONTINUE_POS_ID_VIDEO			= "bc4f2d6d5fde82abfcb85f3d2297053a";
	public static final String DEV_STORE_POS_ID_VIDEO				= "7e4a90cd9f1a1e3e35dbd13105acd089";
	public static final String DEV_TRIGGER_POS_ID_VIDEO				= "ba6f429145fafa60b6b994d8a33a0805";
	public static final String DEV_PASSPORT_POS_ID_VIDEO				= "f408dd05c172c3f373ef8b497c405adb";
	public static final String RESOURCE_STORE_POS_ID_VIDEO			= "7e4a90cd9f1a1e3e35dbd13105acd089";
	public static final String DEVELOPER_REVIVE_POS_ID_VIDEO			= "7e4a90cd9f1a1e3e35dbd13105acd089";

	public static final String WELFARE_FRAM_POS_ID_VIDEO			= "a375e705e46fbd9f18a6dacc0af5e3d9";
	public static final String H5_POS_ID_VIDEO						= "f9b1aa19f1fddd405d3813cbfb192927";
	public static final String KIKC_OUT_POS_ID_VIDEO				= "ccffc31339cbe5095c3d9f723ef22a60";
	public static final String INTO_ROOM_FAILED_POS_ID_VIDEO		= "edec509e691f3ac6faf5997929973185";
	public static final String REPLACE_SHARE_POS_ID_VIDEO			= "70e8896efd24e967855db8982f0708c0";

	public static final String UPDATE_REFRESH_POS_ID_VIDEO			= "65e9c37fc849042ae633ed0a2eaf329c";
	public static final String FRUIT_CD_REFRESH_POS_ID_VIDEO		= "3ca618f363b58f83ba7267447cc32425";

}
