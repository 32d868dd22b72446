package level.game;

public final class R {

    public static final class color {
        public static int black = 2131099697;
        public static int purple_200 = 2131100549;
        public static int purple_500 = 2131100550;
        public static int purple_700 = 2131100551;
        public static int teal_200 = 2131100565;
        public static int teal_700 = 2131100566;
        public static int white = 2131100602;
        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher1_background = 2131231411;
        public static int ic_launcher_background = 2131231412;
        public static int ic_launcher_foreground = 2131231413;
        public static int special_logo_background = 2131232021;
        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher1 = 2131755009;
        public static int ic_launcher1_foreground = 2131755010;
        public static int ic_launcher1_round = 2131755011;
        public static int ic_launcher_round = 2131755012;
        public static int special_logo = 2131755015;
        public static int special_logo_foreground = 2131755016;
        public static int special_logo_round = 2131755017;
        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131951685;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951890;
        public static int default_web_client_id = 2131951969;
        public static int gcm_defaultSenderId = 2131952150;
        public static int google_api_key = 2131952163;
        public static int google_app_id = 2131952164;
        public static int google_crash_reporting_api_key = 2131952165;
        public static int google_storage_bucket = 2131952168;
        public static int project_id = 2131952728;
        public static int title_activity_reminder_alarm = 2131952966;
        private string() {
        }
    }

    public static final class style {
        public static int Theme_LevelGame = 2132017852;
        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132213760;
        public static int data_extraction_rules = 2132213762;
        public static int file_paths = 2132213763;
        public static int network_security_config = 2132213767;
        public static int provider_paths = 2132213768;
        public static int streak_widget_info = 2132213769;
        private xml() {
        }
    }

    private R() {
    }
}
