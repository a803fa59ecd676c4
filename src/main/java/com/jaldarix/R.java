package com.jaldarix;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int app_name = 0x7f11001d;
        public static int gcm_defaultSenderId = 0x7f110066;
        public static int google_api_key = 0x7f11006a;
        public static int google_app_id = 0x7f11006b;
        public static int google_crash_reporting_api_key = 0x7f11006c;
        public static int google_storage_bucket = 0x7f11006d;
        public static int project_id = 0x7f1100e4;
    }

    public static final class drawable {
        private drawable() {}

        public static int node_modules_reactnavigation_elements_src_assets_backicon = 0x7f0800e5;
        public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f0800e6;
        public static int node_modules_rnemojikeyboard_src_assets_funnel_funnel = 0x7f0800e7;
        public static int node_modules_rnemojikeyboard_src_assets_icons_backspace = 0x7f0800e8;
        public static int node_modules_rnemojikeyboard_src_assets_icons_ban = 0x7f0800e9;
        public static int node_modules_rnemojikeyboard_src_assets_icons_clock = 0x7f0800ea;
        public static int node_modules_rnemojikeyboard_src_assets_icons_close = 0x7f0800eb;
        public static int node_modules_rnemojikeyboard_src_assets_icons_flag = 0x7f0800ec;
        public static int node_modules_rnemojikeyboard_src_assets_icons_football = 0x7f0800ed;
        public static int node_modules_rnemojikeyboard_src_assets_icons_lightbulb = 0x7f0800ee;
        public static int node_modules_rnemojikeyboard_src_assets_icons_pizza = 0x7f0800ef;
        public static int node_modules_rnemojikeyboard_src_assets_icons_plane = 0x7f0800f0;
        public static int node_modules_rnemojikeyboard_src_assets_icons_questionmark = 0x7f0800f1;
        public static int node_modules_rnemojikeyboard_src_assets_icons_search = 0x7f0800f2;
        public static int node_modules_rnemojikeyboard_src_assets_icons_smile = 0x7f0800f3;
        public static int node_modules_rnemojikeyboard_src_assets_icons_trees = 0x7f0800f4;
        public static int node_modules_rnemojikeyboard_src_assets_icons_users = 0x7f0800f5;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
    }

    public static final class xml {
        private xml() {}

        public static int network_security_config = 0x7f140001;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 0x7f12000b;
        public static int SplashTheme = 0x7f120193;
    }

    public static final class color {
        private color() {}

        public static int accent = 0x7f060019;
        public static int background = 0x7f060023;
        public static int primary = 0x7f06034e;
        public static int primary_dark = 0x7f06034f;
        public static int splash_background = 0x7f06036d;
        public static int text_primary = 0x7f060378;
        public static int text_secondary = 0x7f060379;
    }
}
