package com.google.android.gms.ads;

public final class R {
  public static final class attr {
    public static final int adSize = 0x7f030022;
    public static final int adSizes = 0x7f030023;
    public static final int adUnitId = 0x7f030024;
    public static final int appTheme = 0x7f03002a;
    public static final int buyButtonAppearance = 0x7f030045;
    public static final int buyButtonHeight = 0x7f030046;
    public static final int buyButtonText = 0x7f030047;
    public static final int buyButtonWidth = 0x7f030048;
    public static final int cameraBearing = 0x7f030049;
    public static final int cameraTargetLat = 0x7f03004a;
    public static final int cameraTargetLng = 0x7f03004b;
    public static final int cameraTilt = 0x7f03004c;
    public static final int cameraZoom = 0x7f03004d;
    public static final int circleCrop = 0x7f030056;
    public static final int environment = 0x7f030088;
    public static final int fragmentMode = 0x7f030097;
    public static final int fragmentStyle = 0x7f030098;
    public static final int imageAspectRatio = 0x7f0300a5;
    public static final int imageAspectRatioAdjust = 0x7f0300a6;
    public static final int liteMode = 0x7f0300f1;
    public static final int mapType = 0x7f0300f4;
    public static final int maskedWalletDetailsBackground = 0x7f0300f5;
    public static final int maskedWalletDetailsButtonBackground = 0x7f0300f6;
    public static final int maskedWalletDetailsButtonTextAppearance = 0x7f0300f7;
    public static final int maskedWalletDetailsHeaderTextAppearance = 0x7f0300f8;
    public static final int maskedWalletDetailsLogoImageType = 0x7f0300f9;
    public static final int maskedWalletDetailsLogoTextColor = 0x7f0300fa;
    public static final int maskedWalletDetailsTextAppearance = 0x7f0300fb;
    public static final int uiCompass = 0x7f030169;
    public static final int uiMapToolbar = 0x7f03016a;
    public static final int uiRotateGestures = 0x7f03016b;
    public static final int uiScrollGestures = 0x7f03016c;
    public static final int uiTiltGestures = 0x7f03016d;
    public static final int uiZoomControls = 0x7f03016e;
    public static final int uiZoomGestures = 0x7f03016f;
    public static final int useViewLifecycle = 0x7f030171;
    public static final int windowTransitionStyle = 0x7f03017d;
    public static final int zOrderOnTop = 0x7f03017e;
  }
  public static final class color {
    public static final int common_action_bar_splitter = 0x7f040026;
    public static final int common_signin_btn_dark_text_default = 0x7f040027;
    public static final int common_signin_btn_dark_text_disabled = 0x7f040028;
    public static final int common_signin_btn_dark_text_focused = 0x7f040029;
    public static final int common_signin_btn_dark_text_pressed = 0x7f04002a;
    public static final int common_signin_btn_default_background = 0x7f04002b;
    public static final int common_signin_btn_light_text_default = 0x7f04002c;
    public static final int common_signin_btn_light_text_disabled = 0x7f04002d;
    public static final int common_signin_btn_light_text_focused = 0x7f04002e;
    public static final int common_signin_btn_light_text_pressed = 0x7f04002f;
    public static final int common_signin_btn_text_dark = 0x7f040030;
    public static final int common_signin_btn_text_light = 0x7f040031;
    public static final int wallet_bright_foreground_disabled_holo_light = 0x7f04006b;
    public static final int wallet_bright_foreground_holo_dark = 0x7f04006c;
    public static final int wallet_bright_foreground_holo_light = 0x7f04006d;
    public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f04006e;
    public static final int wallet_dim_foreground_holo_dark = 0x7f04006f;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f040070;
    public static final int wallet_dim_foreground_inverse_holo_dark = 0x7f040071;
    public static final int wallet_highlighted_text_holo_dark = 0x7f040072;
    public static final int wallet_highlighted_text_holo_light = 0x7f040073;
    public static final int wallet_hint_foreground_holo_dark = 0x7f040074;
    public static final int wallet_hint_foreground_holo_light = 0x7f040075;
    public static final int wallet_holo_blue_light = 0x7f040076;
    public static final int wallet_link_text_light = 0x7f040077;
    public static final int wallet_primary_text_holo_light = 0x7f040078;
    public static final int wallet_secondary_text_holo_dark = 0x7f040079;
  }
  public static final class drawable {
    public static final int cast_ic_notification_0 = 0x7f060060;
    public static final int cast_ic_notification_1 = 0x7f060061;
    public static final int cast_ic_notification_2 = 0x7f060062;
    public static final int cast_ic_notification_connecting = 0x7f060063;
    public static final int cast_ic_notification_on = 0x7f060064;
    public static final int common_full_open_on_phone = 0x7f060065;
    public static final int common_ic_googleplayservices = 0x7f060066;
    public static final int common_signin_btn_icon_dark = 0x7f060067;
    public static final int common_signin_btn_icon_disabled_dark = 0x7f060068;
    public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f060069;
    public static final int common_signin_btn_icon_disabled_focus_light = 0x7f06006a;
    public static final int common_signin_btn_icon_disabled_light = 0x7f06006b;
    public static final int common_signin_btn_icon_focus_dark = 0x7f06006c;
    public static final int common_signin_btn_icon_focus_light = 0x7f06006d;
    public static final int common_signin_btn_icon_light = 0x7f06006e;
    public static final int common_signin_btn_icon_normal_dark = 0x7f06006f;
    public static final int common_signin_btn_icon_normal_light = 0x7f060070;
    public static final int common_signin_btn_icon_pressed_dark = 0x7f060071;
    public static final int common_signin_btn_icon_pressed_light = 0x7f060072;
    public static final int common_signin_btn_text_dark = 0x7f060073;
    public static final int common_signin_btn_text_disabled_dark = 0x7f060074;
    public static final int common_signin_btn_text_disabled_focus_dark = 0x7f060075;
    public static final int common_signin_btn_text_disabled_focus_light = 0x7f060076;
    public static final int common_signin_btn_text_disabled_light = 0x7f060077;
    public static final int common_signin_btn_text_focus_dark = 0x7f060078;
    public static final int common_signin_btn_text_focus_light = 0x7f060079;
    public static final int common_signin_btn_text_light = 0x7f06007a;
    public static final int common_signin_btn_text_normal_dark = 0x7f06007b;
    public static final int common_signin_btn_text_normal_light = 0x7f06007c;
    public static final int common_signin_btn_text_pressed_dark = 0x7f06007d;
    public static final int common_signin_btn_text_pressed_light = 0x7f06007e;
    public static final int ic_plusone_medium_off_client = 0x7f0600ad;
    public static final int ic_plusone_small_off_client = 0x7f0600ae;
    public static final int ic_plusone_standard_off_client = 0x7f0600af;
    public static final int ic_plusone_tall_off_client = 0x7f0600b0;
    public static final int powered_by_google_dark = 0x7f0600cf;
    public static final int powered_by_google_light = 0x7f0600d0;
  }
  public static final class id {
    public static final int adjust_height = 0x7f07001e;
    public static final int adjust_width = 0x7f07001f;
    public static final int book_now = 0x7f07002c;
    public static final int buyButton = 0x7f070038;
    public static final int buy_now = 0x7f070039;
    public static final int buy_with_google = 0x7f07003a;
    public static final int cast_notification_id = 0x7f07003f;
    public static final int classic = 0x7f07004a;
    public static final int donate_with_google = 0x7f070068;
    public static final int grayscale = 0x7f070085;
    public static final int holo_dark = 0x7f07008c;
    public static final int holo_light = 0x7f07008d;
    public static final int hybrid = 0x7f070095;
    public static final int match_parent = 0x7f0700dc;
    public static final int monochrome = 0x7f0700e2;
    public static final int none = 0x7f0700ed;
    public static final int normal = 0x7f0700ee;
    public static final int production = 0x7f0700f6;
    public static final int sandbox = 0x7f070104;
    public static final int satellite = 0x7f070105;
    public static final int selectionDetails = 0x7f070120;
    public static final int slide = 0x7f070127;
    public static final int strict_sandbox = 0x7f070140;
    public static final int terrain = 0x7f07014b;
    public static final int test = 0x7f07014c;
    public static final int wrap_content = 0x7f0701bf;
  }
  public static final class integer {
    public static final int google_play_services_version = 0x7f080006;
  }
  public static final class raw {
    public static final int gtm_analytics = 0x7f0c0000;
  }
  public static final class string {
    public static final int accept = 0x7f0d0014;
    public static final int auth_google_play_services_client_facebook_display_name = 0x7f0d0017;
    public static final int auth_google_play_services_client_google_display_name = 0x7f0d0018;
    public static final int cast_notification_connected_message = 0x7f0d001a;
    public static final int cast_notification_connecting_message = 0x7f0d001b;
    public static final int cast_notification_disconnect = 0x7f0d001c;
    public static final int common_android_wear_notification_needs_update_text = 0x7f0d001e;
    public static final int common_android_wear_update_text = 0x7f0d001f;
    public static final int common_android_wear_update_title = 0x7f0d0020;
    public static final int common_google_play_services_api_unavailable_text = 0x7f0d0021;
    public static final int common_google_play_services_enable_button = 0x7f0d0022;
    public static final int common_google_play_services_enable_text = 0x7f0d0023;
    public static final int common_google_play_services_enable_title = 0x7f0d0024;
    public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f0d0025;
    public static final int common_google_play_services_install_button = 0x7f0d0026;
    public static final int common_google_play_services_install_text_phone = 0x7f0d0027;
    public static final int common_google_play_services_install_text_tablet = 0x7f0d0028;
    public static final int common_google_play_services_install_title = 0x7f0d0029;
    public static final int common_google_play_services_invalid_account_text = 0x7f0d002a;
    public static final int common_google_play_services_invalid_account_title = 0x7f0d002b;
    public static final int common_google_play_services_needs_enabling_title = 0x7f0d002c;
    public static final int common_google_play_services_network_error_text = 0x7f0d002d;
    public static final int common_google_play_services_network_error_title = 0x7f0d002e;
    public static final int common_google_play_services_notification_needs_update_title = 0x7f0d002f;
    public static final int common_google_play_services_notification_ticker = 0x7f0d0030;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f0d0031;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f0d0032;
    public static final int common_google_play_services_unknown_issue = 0x7f0d0033;
    public static final int common_google_play_services_unsupported_text = 0x7f0d0034;
    public static final int common_google_play_services_unsupported_title = 0x7f0d0035;
    public static final int common_google_play_services_update_button = 0x7f0d0036;
    public static final int common_google_play_services_update_text = 0x7f0d0037;
    public static final int common_google_play_services_update_title = 0x7f0d0038;
    public static final int common_google_play_services_updating_text = 0x7f0d0039;
    public static final int common_google_play_services_updating_title = 0x7f0d003a;
    public static final int common_open_on_phone = 0x7f0d003b;
    public static final int common_signin_button_text = 0x7f0d003c;
    public static final int common_signin_button_text_long = 0x7f0d003d;
    public static final int create_calendar_message = 0x7f0d003e;
    public static final int create_calendar_title = 0x7f0d003f;
    public static final int decline = 0x7f0d0040;
    public static final int store_picture_message = 0x7f0d0052;
    public static final int store_picture_title = 0x7f0d0053;
    public static final int wallet_buy_button_place_holder = 0x7f0d0058;
  }
  public static final class style {
    public static final int Theme_IAPTheme = 0x7f0e0109;
    public static final int WalletFragmentDefaultButtonTextAppearance = 0x7f0e0111;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f0e0112;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 0x7f0e0113;
    public static final int WalletFragmentDefaultStyle = 0x7f0e0114;
  }
  public static final class styleable {
    public static final int[] AdsAttrs = {
      0x7f030022, 0x7f030023, 0x7f030024
    };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] CustomWalletTheme = {
      0x7f03017d
    };
    public static final int CustomWalletTheme_windowTransitionStyle = 0;
    public static final int[] LoadingImageView = {
      0x7f030056, 0x7f0300a5, 0x7f0300a6
    };
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] MapAttrs = {
      0x7f030049, 0x7f03004a, 0x7f03004b, 0x7f03004c,
      0x7f03004d, 0x7f0300f1, 0x7f0300f4, 0x7f030169,
      0x7f03016a, 0x7f03016b, 0x7f03016c, 0x7f03016d,
      0x7f03016e, 0x7f03016f, 0x7f030171, 0x7f03017e
    };
    public static final int MapAttrs_cameraBearing = 0;
    public static final int MapAttrs_cameraTargetLat = 1;
    public static final int MapAttrs_cameraTargetLng = 2;
    public static final int MapAttrs_cameraTilt = 3;
    public static final int MapAttrs_cameraZoom = 4;
    public static final int MapAttrs_liteMode = 5;
    public static final int MapAttrs_mapType = 6;
    public static final int MapAttrs_uiCompass = 7;
    public static final int MapAttrs_uiMapToolbar = 8;
    public static final int MapAttrs_uiRotateGestures = 9;
    public static final int MapAttrs_uiScrollGestures = 10;
    public static final int MapAttrs_uiTiltGestures = 11;
    public static final int MapAttrs_uiZoomControls = 12;
    public static final int MapAttrs_uiZoomGestures = 13;
    public static final int MapAttrs_useViewLifecycle = 14;
    public static final int MapAttrs_zOrderOnTop = 15;
    public static final int[] WalletFragmentOptions = {
      0x7f03002a, 0x7f030088, 0x7f030097, 0x7f030098
    };
    public static final int WalletFragmentOptions_appTheme = 0;
    public static final int WalletFragmentOptions_environment = 1;
    public static final int WalletFragmentOptions_fragmentMode = 2;
    public static final int WalletFragmentOptions_fragmentStyle = 3;
    public static final int[] WalletFragmentStyle = {
      0x7f030045, 0x7f030046, 0x7f030047, 0x7f030048,
      0x7f0300f5, 0x7f0300f6, 0x7f0300f7, 0x7f0300f8,
      0x7f0300f9, 0x7f0300fa, 0x7f0300fb
    };
    public static final int WalletFragmentStyle_buyButtonAppearance = 0;
    public static final int WalletFragmentStyle_buyButtonHeight = 1;
    public static final int WalletFragmentStyle_buyButtonText = 2;
    public static final int WalletFragmentStyle_buyButtonWidth = 3;
    public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 4;
    public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 5;
    public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 6;
    public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 7;
    public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 8;
    public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
    public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 10;
  }
}
