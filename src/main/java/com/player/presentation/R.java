package com.player.presentation;

/**
 * Resource references for the presentation module.
 */
public final class R {
    private R() {}

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 2130903040;
        public static int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static int com_google_android_gms_fonts_certs_prod = 2130903042;

        private array() {}
    }

    public static final class color {
        public static int white = 2131099648;

        private color() {}
    }

    public static final class drawable {
        public static int favorite_icon = 2131230957;
        public static int favorite_outline_icon = 2131230958;
        public static int heart_filled_icon = 2131230990;
        public static int heart_outline_icon = 2131230991;
        public static int house_filled_icon = 2131230992;
        public static int house_outline_icon = 2131230993;
        public static int ic_launcher_background = 2131231005;
        public static int ic_music_note = 2131231014;
        public static int img_one = 2131231017;
        public static int img_three = 2131231018;
        public static int img_two = 2131231019;
        public static int intro_img_one = 2131231021;
        public static int intro_img_three = 2131231022;
        public static int intro_img_two = 2131231023;
        public static int live_thum = 2131231024;
        public static int logo = 2131231025;
        public static int more_vert_24 = 2131231123;
        public static int music_filled_icon = 2131231161;
        public static int music_outline_icon = 2131231162;
        public static int notitification_outline_icon = 2131231177;
        public static int pause_icon = 2131231178;
        public static int play_icon = 2131231179;
        public static int profile_filled_icon = 2131231180;
        public static int profile_outline_icon = 2131231181;
        public static int search_filled_icon = 2131231191;
        public static int search_outline_icon = 2131231192;
        public static int setting_outline_icon = 2131231193;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 2131886108;
        public static int des_1 = 2131886150;
        public static int des_2 = 2131886151;
        public static int des_3 = 2131886152;
        public static int title_1 = 2131886422;
        public static int title_2 = 2131886423;
        public static int title_3 = 2131886424;

        private string() {}
    }
}
