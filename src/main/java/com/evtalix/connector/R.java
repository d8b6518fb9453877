package com.evtalix.connector;

public final class R {
    private R() {}

    public static final class anim {
        public static int splash_in = 2130772041;
        public static int splash_out = 2130772042;

        private anim() {}
    }

    public static final class color {
        public static int colorAccent = 2131034176;
        public static int colorPrimary = 2131034177;
        public static int colorPrimaryDark = 2131034178;

        private color() {}
    }

    public static final class mipmap {
        public static int icon = 2131623937;
        public static int splash_bg = 2131623938;

        private mipmap() {}
    }

    public static final class raw {
        public static int main_bg = 2131755010;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131820680;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131820699;
        public static int default_web_client_id = 2131820720;
        public static int exitgame_tip_text = 2131820904;
        public static int game_debug_url = 2131820913;
        public static int game_name = 2131820914;
        public static int game_request_main_url_api = 2131820915;
        public static int game_url = 2131820916;
        public static int gcm_defaultSenderId = 2131820917;
        public static int google_api_key = 2131820918;
        public static int google_app_id = 2131820919;
        public static int google_crash_reporting_api_key = 2131820920;
        public static int google_storage_bucket = 2131820921;
        public static int project_id = 2131821058;
        public static int wa_custom_tab_scheme = 2131821085;

        private string() {}
    }

    public static final class style {
        public static int AppBaseTheme = 2131886091;
        public static int AppTheme1 = 2131886092;
        public static int Theme_AppCompat_ActionBar_Fullscreen_IsNoTranslucent = 2131886688;
        public static int Theme_AppCompat_NoActionBar_Fullscreen = 2131886710;
        public static int Theme_AppCompat_NoActionBar_Fullscreen_IsNoTranslucent = 2131886711;
        public static int Theme_AppCompat_NoActionBar_Translucent_Fullscreen = 2131886712;
        public static int ay_dialog_style = 2131887356;

        private style() {}
    }
}
