package com.firebase.library;

public final class R {
    public static final class attr {
        public static final int adSize = 2130837538;
        public static final int adSizes = 2130837539;
        public static final int adUnitId = 2130837540;
        public static final int ambientEnabled = 2130837548;
        public static final int appTheme = 2130837549;
        public static final int buttonSize = 2130837572;
        public static final int buyButtonAppearance = 2130837577;
        public static final int buyButtonHeight = 2130837578;
        public static final int buyButtonText = 2130837579;
        public static final int buyButtonWidth = 2130837580;
        public static final int cameraBearing = 2130837581;
        public static final int cameraMaxZoomPreference = 2130837582;
        public static final int cameraMinZoomPreference = 2130837583;
        public static final int cameraTargetLat = 2130837584;
        public static final int cameraTargetLng = 2130837585;
        public static final int cameraTilt = 2130837586;
        public static final int cameraZoom = 2130837587;
        public static final int circleCrop = 2130837596;
        public static final int colorScheme = 2130837611;
        public static final int environment = 2130837656;
        public static final int fragmentMode = 2130837673;
        public static final int fragmentStyle = 2130837674;
        public static final int imageAspectRatio = 2130837685;
        public static final int imageAspectRatioAdjust = 2130837686;
        public static final int latLngBoundsNorthEastLatitude = 2130837692;
        public static final int latLngBoundsNorthEastLongitude = 2130837693;
        public static final int latLngBoundsSouthWestLatitude = 2130837694;
        public static final int latLngBoundsSouthWestLongitude = 2130837695;
        public static final int liteMode = 2130837709;
        public static final int mapType = 2130837712;
        public static final int maskedWalletDetailsBackground = 2130837713;
        public static final int maskedWalletDetailsButtonBackground = 2130837714;
        public static final int maskedWalletDetailsButtonTextAppearance = 2130837715;
        public static final int maskedWalletDetailsHeaderTextAppearance = 2130837716;
        public static final int maskedWalletDetailsLogoImageType = 2130837717;
        public static final int maskedWalletDetailsLogoTextColor = 2130837718;
        public static final int maskedWalletDetailsTextAppearance = 2130837719;
        public static final int scopeUris = 2130837748;
        public static final int toolbarTextColorStyle = 2130837812;
        public static final int uiCompass = 2130837819;
        public static final int uiMapToolbar = 2130837820;
        public static final int uiRotateGestures = 2130837821;
        public static final int uiScrollGestures = 2130837822;
        public static final int uiTiltGestures = 2130837823;
        public static final int uiZoomControls = 2130837824;
        public static final int uiZoomGestures = 2130837825;
        public static final int useViewLifecycle = 2130837826;
        public static final int windowTransitionStyle = 2130837838;
        public static final int zOrderOnTop = 2130837839;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2130968639;
        public static final int common_google_signin_btn_text_dark_default = 2130968640;
        public static final int common_google_signin_btn_text_dark_disabled = 2130968641;
        public static final int common_google_signin_btn_text_dark_focused = 2130968642;
        public static final int common_google_signin_btn_text_dark_pressed = 2130968643;
        public static final int common_google_signin_btn_text_light = 2130968644;
        public static final int common_google_signin_btn_text_light_default = 2130968645;
        public static final int common_google_signin_btn_text_light_disabled = 2130968646;
        public static final int common_google_signin_btn_text_light_focused = 2130968647;
        public static final int common_google_signin_btn_text_light_pressed = 2130968648;
        public static final int common_google_signin_btn_tint = 2130968649;
        public static final int wallet_bright_foreground_disabled_holo_light = 2130968696;
        public static final int wallet_bright_foreground_holo_dark = 2130968697;
        public static final int wallet_bright_foreground_holo_light = 2130968698;
        public static final int wallet_dim_foreground_disabled_holo_dark = 2130968699;
        public static final int wallet_dim_foreground_holo_dark = 2130968700;
        public static final int wallet_highlighted_text_holo_dark = 2130968701;
        public static final int wallet_highlighted_text_holo_light = 2130968702;
        public static final int wallet_hint_foreground_holo_dark = 2130968703;
        public static final int wallet_hint_foreground_holo_light = 2130968704;
        public static final int wallet_holo_blue_light = 2130968705;
        public static final int wallet_link_text_light = 2130968706;
        public static final int wallet_primary_text_holo_light = 2130968707;
        public static final int wallet_secondary_text_holo_dark = 2130968708;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131099759;
        public static final int common_google_signin_btn_icon_dark = 2131099760;
        public static final int common_google_signin_btn_icon_dark_focused = 2131099761;
        public static final int common_google_signin_btn_icon_dark_normal = 2131099762;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131099763;
        public static final int common_google_signin_btn_icon_disabled = 2131099764;
        public static final int common_google_signin_btn_icon_light = 2131099765;
        public static final int common_google_signin_btn_icon_light_focused = 2131099766;
        public static final int common_google_signin_btn_icon_light_normal = 2131099767;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131099768;
        public static final int common_google_signin_btn_text_dark = 2131099769;
        public static final int common_google_signin_btn_text_dark_focused = 2131099770;
        public static final int common_google_signin_btn_text_dark_normal = 2131099771;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131099772;
        public static final int common_google_signin_btn_text_disabled = 2131099773;
        public static final int common_google_signin_btn_text_light = 2131099774;
        public static final int common_google_signin_btn_text_light_focused = 2131099775;
        public static final int common_google_signin_btn_text_light_normal = 2131099776;
        public static final int common_google_signin_btn_text_light_normal_background = 2131099777;
        public static final int googleg_disabled_color_18 = 2131099778;
        public static final int googleg_standard_color_18 = 2131099779;
        public static final int ic_plusone_medium_off_client = 2131099781;
        public static final int ic_plusone_small_off_client = 2131099782;
        public static final int ic_plusone_standard_off_client = 2131099783;
        public static final int ic_plusone_tall_off_client = 2131099784;
    }

    public static final class id {
        public static final int adjust_height = 2131165211;
        public static final int adjust_width = 2131165212;
        public static final int android_pay = 2131165215;
        public static final int android_pay_dark = 2131165216;
        public static final int android_pay_light = 2131165217;
        public static final int android_pay_light_with_border = 2131165218;
        public static final int auto = 2131165220;
        public static final int book_now = 2131165224;
        public static final int button = 2131165227;
        public static final int buyButton = 2131165229;
        public static final int buy_now = 2131165230;
        public static final int buy_with = 2131165231;
        public static final int buy_with_google = 2131165232;
        public static final int center = 2131165235;
        public static final int classic = 2131165238;
        public static final int dark = 2131165254;
        public static final int donate_with = 2131165259;
        public static final int donate_with_google = 2131165260;
        public static final int google_wallet_classic = 2131165267;
        public static final int google_wallet_grayscale = 2131165268;
        public static final int google_wallet_monochrome = 2131165269;
        public static final int grayscale = 2131165270;
        public static final int holo_dark = 2131165271;
        public static final int holo_light = 2131165272;
        public static final int hybrid = 2131165275;
        public static final int icon_only = 2131165278;
        public static final int light = 2131165287;
        public static final int logo_only = 2131165292;
        public static final int match_parent = 2131165293;
        public static final int monochrome = 2131165297;
        public static final int none = 2131165301;
        public static final int normal = 2131165302;
        public static final int production = 2131165309;
        public static final int radio = 2131165313;
        public static final int sandbox = 2131165317;
        public static final int satellite = 2131165318;
        public static final int selectionDetails = 2131165334;
        public static final int slide = 2131165339;
        public static final int standard = 2131165346;
        public static final int strict_sandbox = 2131165348;
        public static final int terrain = 2131165353;
        public static final int test = 2131165354;
        public static final int text = 2131165355;
        public static final int text2 = 2131165356;
        public static final int wide = 2131165369;
        public static final int wrap_content = 2131165371;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131230724;
    }

    public static final class layout {
        public static final int wallet_test_layout = 2131296307;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131361846;
        public static final int common_google_play_services_enable_text = 2131361847;
        public static final int common_google_play_services_enable_title = 2131361848;
        public static final int common_google_play_services_install_button = 2131361849;
        public static final int common_google_play_services_install_text = 2131361850;
        public static final int common_google_play_services_install_title = 2131361851;
        public static final int common_google_play_services_notification_channel_name = 2131361852;
        public static final int common_google_play_services_notification_ticker = 2131361853;
        public static final int common_google_play_services_unknown_issue = 2131361854;
        public static final int common_google_play_services_unsupported_text = 2131361855;
        public static final int common_google_play_services_update_button = 2131361856;
        public static final int common_google_play_services_update_text = 2131361857;
        public static final int common_google_play_services_update_title = 2131361858;
        public static final int common_google_play_services_updating_text = 2131361859;
        public static final int common_google_play_services_wear_update_text = 2131361860;
        public static final int common_open_on_phone = 2131361861;
        public static final int common_signin_button_text = 2131361862;
        public static final int common_signin_button_text_long = 2131361863;
        public static final int s1 = 2131361866;
        public static final int s2 = 2131361867;
        public static final int s3 = 2131361868;
        public static final int s4 = 2131361869;
        public static final int s5 = 2131361870;
        public static final int s6 = 2131361871;
        public static final int s7 = 2131361872;
        public static final int wallet_buy_button_place_holder = 2131361876;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130837538, 2130837539, 2130837540};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] CustomWalletTheme = {2130837812, 2130837838};
        public static final int CustomWalletTheme_toolbarTextColorStyle = 0;
        public static final int CustomWalletTheme_windowTransitionStyle = 1;
        public static final int[] LoadingImageView = {2130837596, 2130837685, 2130837686};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] MapAttrs = {2130837548, 2130837581, 2130837582, 2130837583, 2130837584, 2130837585, 2130837586, 2130837587, 2130837692, 2130837693, 2130837694, 2130837695, 2130837709, 2130837712, 2130837819, 2130837820, 2130837821, 2130837822, 2130837823, 2130837824, 2130837825, 2130837826, 2130837839};
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraMaxZoomPreference = 2;
        public static final int MapAttrs_cameraMinZoomPreference = 3;
        public static final int MapAttrs_cameraTargetLat = 4;
        public static final int MapAttrs_cameraTargetLng = 5;
        public static final int MapAttrs_cameraTilt = 6;
        public static final int MapAttrs_cameraZoom = 7;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;
        public static final int MapAttrs_liteMode = 12;
        public static final int MapAttrs_mapType = 13;
        public static final int MapAttrs_uiCompass = 14;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 16;
        public static final int MapAttrs_uiScrollGestures = 17;
        public static final int MapAttrs_uiTiltGestures = 18;
        public static final int MapAttrs_uiZoomControls = 19;
        public static final int MapAttrs_uiZoomGestures = 20;
        public static final int MapAttrs_useViewLifecycle = 21;
        public static final int MapAttrs_zOrderOnTop = 22;
        public static final int[] SignInButton = {2130837572, 2130837611, 2130837748};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] WalletFragmentOptions = {2130837549, 2130837656, 2130837673, 2130837674};
        public static final int WalletFragmentOptions_appTheme = 0;
        public static final int WalletFragmentOptions_environment = 1;
        public static final int WalletFragmentOptions_fragmentMode = 2;
        public static final int WalletFragmentOptions_fragmentStyle = 3;
        public static final int[] WalletFragmentStyle = {2130837577, 2130837578, 2130837579, 2130837580, 2130837713, 2130837714, 2130837715, 2130837716, 2130837717, 2130837718, 2130837719};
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

    public static final class style {
        public static final int Theme_IAPTheme = 2131427609;
        public static final int WalletFragmentDefaultButtonTextAppearance = 2131427617;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131427618;
        public static final int WalletFragmentDefaultDetailsTextAppearance = 2131427619;
        public static final int WalletFragmentDefaultStyle = 2131427620;
    }

    public static final class xml {
        public static final int config = 2131558400;
    }
}
