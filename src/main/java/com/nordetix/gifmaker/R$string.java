/*
 * Holds int constants that name entries of the app's string resources, one field per entry, in the
 * Android R-class style: code passes an id such as app_name to a resource lookup instead of
 * holding the text itself. There are no methods, no instance state and nothing computed at run
 * time, since every field is a public static final int set by a literal. Because these are
 * constant variables, the Java compiler copies each value into every class that reads it. A
 * changed value here therefore reaches other classes only after they are recompiled.
 */
package com.nordetix.gifmaker;

/**
 * Declared final with nothing but static constants, so it cannot be subclassed. The implicit
 * public constructor still exists, but an instance carries no state, so all use goes through the
 * static fields.
 */
public final class R$string {
    /**
     * Each field is a literal int: this one is 2131361792, and the two after it are 2131361793 and
     * 2131361794. Treat ids as opaque handles to compare for equality or pass to a resource
     * lookup. Neighbouring names often hold neighbouring values, but not always, so arithmetic on
     * an id does not reliably reach another entry.
     */
    public static final int abc_action_bar_home_description = 2131361792;
    public static final int abc_action_bar_home_description_format = 2131361793;
    public static final int abc_action_bar_home_subtitle_description_format = 2131361794;
    public static final int abc_action_bar_up_description = 2131361795;
    public static final int abc_action_menu_overflow_description = 2131361796;
    public static final int abc_action_mode_done = 2131361797;
    public static final int abc_activity_chooser_view_see_all = 2131361798;
    public static final int abc_activitychooserview_choose_application = 2131361799;
    public static final int abc_capital_off = 2131361800;
    public static final int abc_capital_on = 2131361801;
    /**
     * Ids are not ordered by position in this listing. abc_capital_on just above is 2131361801,
     * this field jumps to 2131361971, and the block runs up to 2131361982 for the title variant.
     * abc_search_hint below then drops back to 2131361802, so adding one to an id does not give
     * the next name listed here.
     */
    public static final int abc_font_family_body_1_material = 2131361971;
    public static final int abc_font_family_body_2_material = 2131361972;
    public static final int abc_font_family_button_material = 2131361973;
    public static final int abc_font_family_caption_material = 2131361974;
    public static final int abc_font_family_display_1_material = 2131361975;
    public static final int abc_font_family_display_2_material = 2131361976;
    public static final int abc_font_family_display_3_material = 2131361977;
    public static final int abc_font_family_display_4_material = 2131361978;
    public static final int abc_font_family_headline_material = 2131361979;
    public static final int abc_font_family_menu_material = 2131361980;
    public static final int abc_font_family_subhead_material = 2131361981;
    public static final int abc_font_family_title_material = 2131361982;
    public static final int abc_search_hint = 2131361802;
    public static final int abc_searchview_description_clear = 2131361803;
    public static final int abc_searchview_description_query = 2131361804;
    public static final int abc_searchview_description_search = 2131361805;
    public static final int abc_searchview_description_submit = 2131361806;
    public static final int abc_searchview_description_voice = 2131361807;
    public static final int abc_shareactionprovider_share_with = 2131361808;
    public static final int abc_shareactionprovider_share_with_application = 2131361809;
    public static final int abc_toolbar_collapse_description = 2131361810;
    public static final int accept = 2131361811;
    public static final int action_example = 2131361983;
    public static final int action_settings = 2131361984;
    public static final int add_image = 2131361985;
    /**
     * Fields whose names end in _key hold an int id like every other field in this class, not the
     * key text. Whatever text the resource holds does not appear here, so editing an entry's text
     * needs no change in this class, while renaming the entry changes the field name every caller
     * uses.
     */
    public static final int admob_key_banner = 2131361986;
    public static final int admob_key_interstitial = 2131361987;
    public static final int admob_key_native_banner = 2131361988;
    public static final int album_string = 2131361840;
    public static final int app_name = 2131361841;
    public static final int app_not_installed = 2131361989;
    public static final int appbar_scrolling_view_behavior = 2131361990;
    public static final int applist_loaded = 2131361991;
    public static final int applist_loaded_failed = 2131361842;
    public static final int appodeal_key = 2131361992;
    public static final int assess_btn_string = 2131361843;
    public static final int attention_later = 2131361844;
    public static final int bottom_sheet_behavior = 2131361993;
    public static final int camera_string = 2131361845;
    public static final int cancel = 2131361846;
    public static final int character_counter_pattern = 2131361994;
    public static final int check_internet = 2131361847;
    public static final int clear_all_content = 2131361848;
    public static final int clear_all_string = 2131361849;
    public static final int cloud_dropbox_album = 2131361995;
    public static final int cloud_facebook_album = 2131361996;
    public static final int collage_string = 2131361850;
    /**
     * The three ad_sdk_exit entries hold 2131361851, 2131361852 and 2131361853. They sit between
     * collage_string at 2131361850 and com_nordetix_android_apps_title at 2131361997, another
     * point where the run of values breaks while the listing continues by name.
     */
    public static final int com_nordetix_ad_sdk_exit_cancel = 2131361851;
    public static final int com_nordetix_ad_sdk_exit_exit = 2131361852;
    public static final int com_nordetix_ad_sdk_exit_install = 2131361853;
    public static final int com_nordetix_android_apps_title = 2131361997;
    /**
     * The filter_opengl names carry numeric suffixes that skip many numbers (0, 1001, 1002, 1005
     * and so on) and are sorted as text, so 113 follows 1014 and 13 follows 129. Only the suffixes
     * listed here have a constant, and a name built from any other number matches no field. The
     * ids themselves rise by exactly one per field in this listing, from 2131361998 here to
     * 2131362032 for the 93 suffix.
     */
    public static final int com_nordetix_filter_opengl_0 = 2131361998;
    public static final int com_nordetix_filter_opengl_1001 = 2131361999;
    public static final int com_nordetix_filter_opengl_1002 = 2131362000;
    public static final int com_nordetix_filter_opengl_1005 = 2131362001;
    public static final int com_nordetix_filter_opengl_1006 = 2131362002;
    public static final int com_nordetix_filter_opengl_1007 = 2131362003;
    public static final int com_nordetix_filter_opengl_1008 = 2131362004;
    public static final int com_nordetix_filter_opengl_1010 = 2131362005;
    public static final int com_nordetix_filter_opengl_1012 = 2131362006;
    public static final int com_nordetix_filter_opengl_1014 = 2131362007;
    public static final int com_nordetix_filter_opengl_113 = 2131362008;
    public static final int com_nordetix_filter_opengl_124 = 2131362009;
    public static final int com_nordetix_filter_opengl_129 = 2131362010;
    public static final int com_nordetix_filter_opengl_13 = 2131362011;
    public static final int com_nordetix_filter_opengl_15 = 2131362012;
    public static final int com_nordetix_filter_opengl_2003 = 2131362013;
    public static final int com_nordetix_filter_opengl_2004 = 2131362014;
    public static final int com_nordetix_filter_opengl_2005 = 2131362015;
    public static final int com_nordetix_filter_opengl_2009 = 2131362016;
    public static final int com_nordetix_filter_opengl_2010 = 2131362017;
    public static final int com_nordetix_filter_opengl_202 = 2131362018;
    public static final int com_nordetix_filter_opengl_23 = 2131362019;
    public static final int com_nordetix_filter_opengl_24 = 2131362020;
    public static final int com_nordetix_filter_opengl_28 = 2131362021;
    public static final int com_nordetix_filter_opengl_50 = 2131362022;
    public static final int com_nordetix_filter_opengl_56 = 2131362023;
    public static final int com_nordetix_filter_opengl_58 = 2131362024;
    public static final int com_nordetix_filter_opengl_59 = 2131362025;
    public static final int com_nordetix_filter_opengl_6 = 2131362026;
    public static final int com_nordetix_filter_opengl_7 = 2131362027;
    public static final int com_nordetix_filter_opengl_75 = 2131362028;
    public static final int com_nordetix_filter_opengl_76 = 2131362029;
    public static final int com_nordetix_filter_opengl_79 = 2131362030;
    public static final int com_nordetix_filter_opengl_86 = 2131362031;
    public static final int com_nordetix_filter_opengl_93 = 2131362032;
    public static final int com_nordetix_moreapp_app_item_free = 2131362033;
    public static final int com_nordetix_moreapp_app_item_open = 2131362034;
    /**
     * The sticker entries interleave two separate runs of values. cancel_download,
     * cancel_remove_sticker and confirm_remove_sticker are 2131361854 to 2131361856,
     * default_font_name and download jump to 2131362035 and 2131362036, and download_failed
     * returns to 2131361857. Two fields next to each other here may therefore be far apart in
     * value.
     */
    public static final int com_nordetix_sticker_cancel_download = 2131361854;
    public static final int com_nordetix_sticker_cancel_remove_sticker = 2131361855;
    public static final int com_nordetix_sticker_confirm_remove_sticker = 2131361856;
    public static final int com_nordetix_sticker_default_font_name = 2131362035;
    public static final int com_nordetix_sticker_download = 2131362036;
    public static final int com_nordetix_sticker_download_failed = 2131361857;
    public static final int com_nordetix_sticker_msg_cancel_download = 2131361858;
    public static final int com_nordetix_sticker_msg_remove_sticker = 2131361859;
    public static final int com_nordetix_sticker_page_title_manager = 2131361860;
    public static final int com_nordetix_sticker_page_title_store = 2131361861;
    public static final int com_nordetix_sticker_sdcard_error = 2131362037;
    public static final int com_nordetix_sticker_sticker_downloaded = 2131362038;
    public static final int com_nordetix_sticker_sticker_is_missing = 2131362039;
    public static final int com_nordetix_sticker_still_download = 2131361862;
    public static final int comment_later = 2131361863;
    public static final int comment_message = 2131362040;
    public static final int comment_message_default = 2131361864;
    public static final int comment_title = 2131361865;
    /**
     * This run continues the low block that the abc_ entries and accept began. accept is
     * 2131361811, this entry is 2131361812, and each field through common_signin_button_text_long
     * adds one, ending at 2131361828.
     */
    public static final int common_google_play_services_enable_button = 2131361812;
    public static final int common_google_play_services_enable_text = 2131361813;
    public static final int common_google_play_services_enable_title = 2131361814;
    public static final int common_google_play_services_install_button = 2131361815;
    public static final int common_google_play_services_install_text = 2131361816;
    public static final int common_google_play_services_install_title = 2131361817;
    public static final int common_google_play_services_notification_ticker = 2131361818;
    public static final int common_google_play_services_unknown_issue = 2131361819;
    public static final int common_google_play_services_unsupported_text = 2131361820;
    public static final int common_google_play_services_update_button = 2131361821;
    public static final int common_google_play_services_update_text = 2131361822;
    public static final int common_google_play_services_update_title = 2131361823;
    public static final int common_google_play_services_updating_text = 2131361824;
    public static final int common_google_play_services_wear_update_text = 2131361825;
    public static final int common_open_on_phone = 2131361826;
    public static final int common_signin_button_text = 2131361827;
    public static final int common_signin_button_text_long = 2131361828;
    public static final int complete = 2131361866;
    public static final int confirm = 2131361867;
    public static final int confirm_remove = 2131361868;
    /**
     * The create_calendar, debug_menu and decline entries extend that same low run from 2131361829
     * through 2131361835. complete, confirm and confirm_remove just above belong to a different
     * run, at 2131361866 to 2131361868.
     */
    public static final int create_calendar_message = 2131361829;
    public static final int create_calendar_title = 2131361830;
    public static final int debug_menu_ad_information = 2131361831;
    public static final int debug_menu_creative_preview = 2131361832;
    public static final int debug_menu_title = 2131361833;
    public static final int debug_menu_troubleshooting = 2131361834;
    public static final int decline = 2131361835;
    public static final int default_web_client_id = 2131362041;
    public static final int delete_string = 2131361869;
    public static final int desc = 2131361870;
    public static final int dialog_cancel = 2131361871;
    public static final int dialog_delete_photo = 2131361872;
    public static final int dialog_exit_string = 2131361873;
    /**
     * dialog_rate_cancle and dialog_remove_mark_cancle are named exactly as they stand. A
     * reference must use that spelling, because a field name that differs fails to compile rather
     * than falling back to another entry.
     */
    public static final int dialog_rate_cancle = 2131361874;
    public static final int dialog_rate_title = 2131361875;
    public static final int dialog_remove_mark_cancle = 2131361876;
    public static final int dialog_remove_mark_title = 2131361877;
    public static final int dialog_sure = 2131361878;
    public static final int down_again = 2131361879;
    public static final int down_pip = 2131361880;
    public static final int download = 2131361881;
    public static final int draw_close = 2131362042;
    public static final int draw_open = 2131362043;
    public static final int enospc = 2131362044;
    public static final int evaluation_content = 2131361882;
    public static final int exit_toast_string = 2131361883;
    public static final int facebook = 2131362045;
    public static final int facebook_ad_attntion_text = 2131362046;
    /**
     * The sixteen _key fields from here through the native_share entry rise by one each, from
     * 2131362047 to 2131362062. Each field holds its own id, so a caller that picks the wrong one
     * gets a different resource entry and no error from this class.
     */
    public static final int facebook_key_backup_homepage = 2131362047;
    public static final int facebook_key_banner = 2131362048;
    public static final int facebook_key_banner_native = 2131362049;
    public static final int facebook_key_fullScreen_homepage = 2131362050;
    public static final int facebook_key_fullScreen_share = 2131362051;
    public static final int facebook_key_full_back = 2131362052;
    public static final int facebook_key_full_home = 2131362053;
    public static final int facebook_key_interstitial = 2131362054;
    public static final int facebook_key_interstitial_back_full = 2131362055;
    public static final int facebook_key_interstitial_backfull = 2131362056;
    public static final int facebook_key_interstitial_exitfull = 2131362057;
    public static final int facebook_key_native_banner = 2131362058;
    public static final int facebook_key_native_exit = 2131362059;
    public static final int facebook_key_native_home = 2131362060;
    public static final int facebook_key_native_quit = 2131362061;
    public static final int facebook_key_native_share = 2131362062;
    public static final int facebook_not_installed = 2131361884;
    public static final int facebook_package = 2131362063;
    public static final int feedback_string = 2131361885;
    public static final int filter_string = 2131361886;
    public static final int firebase_database_url = 2131362064;
    public static final int font = 2131361887;
    public static final int font_already_no_new_prompt = 2131362065;
    public static final int font_cancel_down_dialog_msg = 2131361888;
    public static final int font_default_name = 2131361889;
    public static final int font_delete_dialog_msg = 2131361890;
    public static final int font_down_fail = 2131361891;
    public static final int frame_free_pin = 2131362066;
    public static final int frame_pic_join = 2131362067;
    public static final int frame_pic_modify = 2131362068;
    public static final int frame_template_pin = 2131362069;
    public static final int free_string = 2131361892;
    /**
     * gcm_defaultSenderId mixes upper and lower case inside its name. Java field names are
     * case-sensitive, so a reference must match that casing exactly.
     */
    public static final int gcm_defaultSenderId = 2131362070;
    public static final int gcm_deleted = 2131362071;
    public static final int google_api_key = 2131362072;
    public static final int google_app_id = 2131362073;
    public static final int google_crash_reporting_api_key = 2131362074;
    public static final int google_storage_bucket = 2131362075;
    public static final int guid_remove_mark_fab = 2131361893;
    public static final int guid_select_mark_fab = 2131361894;
    public static final int havenot_choose_photo = 2131362076;
    public static final int hd_string = 2131361895;
    public static final int hello_blank_fragment = 2131362077;
    public static final int hello_world = 2131362078;
    public static final int home_title_string = 2131361896;
    public static final int hot_stickers = 2131361897;
    public static final int image_sticker_over_count = 2131361898;
    public static final int inapp_nofity_desc = 2131362079;
    public static final int inapp_notify_title = 2131362080;
    public static final int instagram = 2131362081;
    public static final int instagram_not_installed = 2131361899;
    public static final int instagram_package = 2131362082;
    public static final int instagram_tags = 2131362083;
    public static final int instamark = 2131362084;
    public static final int jigsaw = 2131362085;
    public static final int jigsaw_complete = 2131362086;
    public static final int least_toast_string = 2131361900;
    public static final int load_fail = 2131361901;
    public static final int load_failed = 2131362087;
    public static final int local_album = 2131362088;
    public static final int local_font = 2131361902;
    public static final int makephoto = 2131362089;
    public static final int mark_string = 2131361903;
    /**
     * moer_apps and more_apps below are two separate fields with different ids, 2131361904 here
     * and 2131361905 there. Choosing one over the other selects a different resource entry.
     */
    public static final int moer_apps = 2131361904;
    public static final int mopub_key_banner = 2131362090;
    public static final int more = 2131362091;
    public static final int more_apps = 2131361905;
    public static final int more_string = 2131361906;
    public static final int navigation_drawer_close = 2131362092;
    public static final int navigation_drawer_open = 2131362093;
    public static final int noLongerRemind_btn_string = 2131361907;
    public static final int no_network_toast_string = 2131361908;
    public static final int no_sdcard_dialog_string = 2131361909;
    public static final int notify_down_content = 2131361910;
    public static final int notify_down_title = 2131361911;
    public static final int notify_gcm_content = 2131361912;
    public static final int notify_gcm_title = 2131361913;
    public static final int notify_local_content = 2131361914;
    public static final int notify_local_title = 2131361915;
    public static final int ok = 2131362094;
    public static final int opacity = 2131361916;
    public static final int operation_failed = 2131362095;
    public static final int page_operation_title = 2131362096;
    public static final int page_text_title = 2131361917;
    public static final int pay_close_attention_to_us = 2131361918;
    public static final int photos_string = 2131361919;
    public static final int pick_photos = 2131361920;
    public static final int rate_now = 2131361921;
    /**
     * The rc_ entries mix runs as well. The two app_dialog fields are 2131362097 and 2131362098,
     * the four apps_dialog and load_fail fields are 2131361965 to 2131361968, and
     * rc_apps_no_email_client is 2131362099.
     */
    public static final int rc_app_dialog_cancel = 2131362097;
    public static final int rc_app_dialog_confirm = 2131362098;
    public static final int rc_apps_dialog_create_shortcut_cancel = 2131361965;
    public static final int rc_apps_dialog_create_shortcut_confirm = 2131361966;
    public static final int rc_apps_dialog_create_shortcut_msg = 2131361967;
    public static final int rc_apps_more_app_load_fail = 2131361968;
    public static final int rc_apps_no_email_client = 2131362099;
    public static final int recently_sticker_none = 2131361922;
    public static final int reset_string = 2131361923;
    public static final int resolution_ratio = 2131361924;
    public static final int rotate_string = 2131361925;
    public static final int save_content = 2131361926;
    /**
     * Several near-identical names are distinct fields. save_fail is 2131362100 while save_failed
     * is 2131362101, and save_success is 2131361928 while save_successful is 2131362102. load_fail
     * and load_failed above likewise differ, at 2131361901 and 2131362087.
     */
    public static final int save_fail = 2131362100;
    public static final int save_failed = 2131362101;
    public static final int save_only = 2131361927;
    public static final int save_success = 2131361928;
    public static final int save_successful = 2131362102;
    public static final int saved_in_album = 2131362103;
    public static final int savesize_string = 2131361929;
    public static final int savetogallery = 2131362104;
    /**
     * These four entries keep the low values 2131361836 to 2131361839, next to decline at
     * 2131361835. status_bar_notification_info_overflow and the two store_picture fields sort
     * after shape_for_instagram by name yet sit before it. Position in this listing carries no
     * meaning for lookups.
     */
    public static final int search_menu_title = 2131361836;
    public static final int status_bar_notification_info_overflow = 2131361837;
    public static final int store_picture_message = 2131361838;
    public static final int store_picture_title = 2131361839;
    public static final int shape_for_instagram = 2131362105;
    public static final int share = 2131362106;
    public static final int share_string = 2131361930;
    public static final int share_title_string = 2131361931;
    public static final int sharemore = 2131361932;
    public static final int shareto = 2131362107;
    public static final int showwatermark = 2131362108;
    public static final int single_string = 2131361933;
    public static final int slogan_beauty_camera = 2131361934;
    public static final int slogan_instamark = 2131361935;
    public static final int slogan_mirror = 2131361936;
    public static final int slogan_nocrop = 2131361937;
    public static final int slogan_shape = 2131361938;
    public static final int standard_string = 2131361939;
    public static final int start_jigsaw = 2131362109;
    public static final int sticker = 2131361940;
    public static final int sticker_tab_festival = 2131361941;
    public static final int sticker_tab_mood = 2131361942;
    public static final int sticker_tab_recently = 2131361943;
    public static final int sticker_tab_stamp = 2131361944;
    public static final int sticker_tab_textbox = 2131361945;
    public static final int sticker_tab_wordart = 2131361946;
    public static final int store_download = 2131361947;
    public static final int store_no_new_watermark = 2131361948;
    public static final int store_unDownload = 2131361949;
    /**
     * The two str_privacy fields are 2131361969 and 2131361970, just below the first
     * abc_font_family id at 2131361971. switch_hint_string after them goes back to 2131361950.
     */
    public static final int str_privacy_item = 2131361969;
    public static final int str_privacy_title = 2131361970;
    public static final int switch_hint_string = 2131361950;
    public static final int switch_string = 2131361951;
    public static final int tab_live_paper = 2131361952;
    public static final int tab_photo = 2131361953;
    public static final int tab_pip = 2131361954;
    public static final int tab_sticker = 2131361955;
    public static final int tab_template = 2131361956;
    public static final int title_activity_main_pic = 2131362110;
    public static final int title_more = 2131362111;
    public static final int toast_limit_photo = 2131362112;
    public static final int toast_to_max_photos = 2131361957;
    public static final int twitter_package = 2131362113;
    public static final int unsupport_image = 2131361958;
    public static final int update_dialog_title = 2131361959;
    public static final int update_now = 2131361960;
    public static final int update_string = 2131361961;
    public static final int waiting_after = 2131361962;
    public static final int waiting_after_btn_string = 2131361963;
    /**
     * The list ends by name, not by value. watermark is 2131361964, while several earlier fields,
     * such as title_more at 2131362111, hold larger ids.
     */
    public static final int watermark = 2131361964;
}
