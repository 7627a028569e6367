package com.zentelio.miniworld.common;

/**
 * @描述 ：资源文件 R 映射
 */

public final class R {

    public static final class color {
        public static final int contents_text = 0x7f050059;
        public static final int encode_view = 0x7f05006b;
        public static final int possible_result_points = 0x7f05009d;
        public static final int result_minor_text = 0x7f0500a6;
        public static final int result_points = 0x7f0500a7;
        public static final int result_text = 0x7f0500a8;
        public static final int result_view = 0x7f0500a9;
        public static final int status_text = 0x7f0500b2;
        public static final int transparent = 0x7f0500d8;
        public static final int viewfinder_laser = 0x7f05010c;
        public static final int viewfinder_mask = 0x7f05010d;
    }

    public static final class style {
        public static final int BottomDialogAnimation = 0x7f0e00c5;
        public static final int BottomDialogStyle = 0x7f0e00c6;
        public static final int CaptureTheme = 0x7f0e00c9;
        public static final int DialogActivityStyle = 0x7f0e00cd;
    }

    public static final class string {
        public static final int app_name = 0x7f0d0055;
        public static final int miniworld = 0x7f0d00bc;
        public static final int miniworld_splash_screen_tips1 = 0x7f0d00bd;
        public static final int miniworld_splash_screen_tips2 = 0x7f0d00be;
        public static final int miniworld_splash_screen_tips3 = 0x7f0d00bf;
        public static final int miniworld_splash_screen_tips4 = 0x7f0d00c0;

        public static final int msg_camera_framework_bug = 0x7f0d00c4;
        public static final int msg_camera_title = 0x7f0d00c5;
        public static final int msg_default_status = 0x7f0d00c6;

        public static final int preferences_actions_title = 0x7f0d010e;
        public static final int preferences_auto_focus_title = 0x7f0d010f;
        public static final int preferences_auto_open_web_title = 0x7f0d0110;
        public static final int preferences_bulk_mode_summary = 0x7f0d0111;
        public static final int preferences_bulk_mode_title = 0x7f0d0112;
        public static final int preferences_copy_to_clipboard_title = 0x7f0d0113;
        public static final int preferences_custom_product_search_summary = 0x7f0d0114;
        public static final int preferences_custom_product_search_title = 0x7f0d0115;
        public static final int preferences_decode_1D_industrial_title = 0x7f0d0116;
        public static final int preferences_decode_1D_product_title = 0x7f0d0117;
        public static final int preferences_decode_Aztec_title = 0x7f0d0118;
        public static final int preferences_decode_Data_Matrix_title = 0x7f0d0119;
        public static final int preferences_decode_PDF417_title = 0x7f0d011a;
        public static final int preferences_decode_QR_title = 0x7f0d011b;
        public static final int preferences_device_bug_workarounds_title = 0x7f0d011c;
        public static final int preferences_disable_barcode_scene_mode_title = 0x7f0d011d;
        public static final int preferences_disable_continuous_focus_summary = 0x7f0d011e;
        public static final int preferences_disable_continuous_focus_title = 0x7f0d011f;
        public static final int preferences_disable_exposure_title = 0x7f0d0120;
        public static final int preferences_disable_metering_title = 0x7f0d0121;
        public static final int preferences_front_light_auto = 0x7f0d0122;
        public static final int preferences_front_light_off = 0x7f0d0123;
        public static final int preferences_front_light_on = 0x7f0d0124;
        public static final int preferences_front_light_summary = 0x7f0d0125;
        public static final int preferences_front_light_title = 0x7f0d0126;
        public static final int preferences_general_title = 0x7f0d0127;
        public static final int preferences_history_summary = 0x7f0d0128;
        public static final int preferences_history_title = 0x7f0d0129;
        public static final int preferences_invert_scan_summary = 0x7f0d012a;
        public static final int preferences_invert_scan_title = 0x7f0d012b;
        public static final int preferences_name = 0x7f0d012c;
        public static final int preferences_orientation_title = 0x7f0d012d;
        public static final int preferences_play_beep_title = 0x7f0d012e;
        public static final int preferences_remember_duplicates_summary = 0x7f0d012f;
        public static final int preferences_remember_duplicates_title = 0x7f0d0130;
        public static final int preferences_result_title = 0x7f0d0131;
        public static final int preferences_scanning_title = 0x7f0d0132;
        public static final int preferences_search_country = 0x7f0d0133;
        public static final int preferences_supplemental_summary = 0x7f0d0134;
        public static final int preferences_supplemental_title = 0x7f0d0135;
        public static final int preferences_vibrate_title = 0x7f0d0136;
    }

    public static final class id {
        public static final int decode_succeeded = 0x7f080086;
        public static final int quit = 0x7f080181;
        public static final int result_view = 0x7f080186;
        public static final int status_view = 0x7f0801b7;

        public static final int webview_share_gv = 0x7f080297;
        public static final int bottomdialog_minishare = 0x7f080068;
        public static final int ic_share_wechat = 0x7f0800ca;
        public static final int view_minishare_occupy0 = 0x7f080289;
        public static final int view_minishare_occupy1 = 0x7f08028a;
        public static final int view_minishare_occupy2 = 0x7f08028b;
        public static final int view_minishare_occupy3 = 0x7f08028c;
        public static final int view_minishare_occupy4 = 0x7f08028d;
        public static final int view_minishare_wechat = 0x7f080291;
        public static final int view_minishare_moments = 0x7f080288;
        public static final int view_minishare_qq = 0x7f08028e;
        public static final int view_minishare_mini_friends = 0x7f080287;
        public static final int view_minishare_sina = 0x7f080290;
        public static final int view_minishare_qzone = 0x7f08028f;
        public static final int ic_share_moments = 0x7f0800c6;
        public static final int ic_share_mini_friends = 0x7f0800c5;
        public static final int ic_share_qq = 0x7f0800c7;
        public static final int ic_share_qzone = 0x7f0800c8;
        public static final int ic_share_sina = 0x7f0800c9;
        public static final int webview_share_img = 0x7f080298;
        public static final int webview_share_tv = 0x7f08029b;
        public static final int webview_share_layout_recycler_item = 0x7f08029a;
        public static final int webview_share_layout = 0x7f080299;
        public static final int barcode_image_view = 0x7f080053;
        public static final int update_progress = 0x7f080284;
        public static final int preview_view = 0x7f080174;
        public static final int viewfinder_view = 0x7f080293;
        public static final int textView = 0x7f0801ca;
        public static final int textView0 = 0x7f0801cb;
        public static final int textView1 = 0x7f0801cc;
        public static final int textView2 = 0x7f0801cd;
        public static final int textView3 = 0x7f0801ce;
        public static final int textView4 = 0x7f0801cf;
        public static final int textView5 = 0x7f0801d0;
        public static final int decode = 0x7f080084;
        public static final int decode_failed = 0x7f080085;
        public static final int launch_product_query = 0x7f0800db;
        public static final int restart_preview = 0x7f080185;
        public static final int return_scan_result = 0x7f080187;
    }

    public static final class layout {
        public static final int webview_share_recycler_item = 0x7f0b00b6;
        public static final int capture = 0x7f0b0027;
        public static final int dialog_webview_share = 0x7f0b0036;
        public static final int bottomdialog_minishare = 0x7f0b0024;
        public static final int activity_taking_a_break = 0x7f0b001f;
        public static final int softupdate_progress = 0x7f0b007d;
    }

    public static final class drawable {
        public static final int ic_share_weibo = 0x7f0700a0;
        public static final int fx_bd = 0x7f070094;
        public static final int fx_fb = 0x7f070095;
        public static final int fx_tw = 0x7f070096;
        public static final int ic_share_qzone = 0x7f07009e;
        public static final int ic_share_qq = 0x7f07009d;
        public static final int ljdt_haoyou = 0x7f0700ad;
        public static final int ic_share_moments = 0x7f07009c;
        public static final int ic_share_wechat = 0x7f07009f;
    }

    public static final class dimen {
        public static final int half_padding = 0x7f0600e0;
        public static final int standard_padding = 0x7f060135;
    }

    public static final class xml {
        public static final int preferences = 0x7f100005;
    }

    public static final class anim {

        public static final int fade_in = 0x7f010016;

        public static final int fade_out = 0x7f010017;

        public static final int accelerate_cubic = 0x7f01000c;

        public static final int accelerate_quint = 0x7f01000d;

        public static final int decelerate_cubic = 0x7f01000f;

        public static final int decelerate_quint = 0x7f010010;

        public static final int input_method_exit = 0x7f010019;

        public static final int input_method_enter = 0x7f010018;
    }

}
