package com.minotix.petyar;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int slate_background = 2130837512;
        public static int coral_accent = 2130837508;
        public static int success_green = 2130837515;
        public static int warning_yellow = 2130837523;
        public static int danger_red = 2130837509;
        public static int teal_light = 2130837517;
        public static int slate_text = 2130837514;
        public static int slate_dark = 2130837513;
        public static int teal_primary = 2130837518;
        public static int teal_background = 2130837516;
        public static int teal_secondary = 2130837520;
        public static int teal_primary_variant = 2130837519;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher = 2130968583;
        public static int ic_launcher_background = 2130968584;
        public static int ic_launcher_foreground = 2130968585;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131230720;
        public static int ic_launcher_round = 2131230721;
    }

    public static final class string {
        private string() {}

        public static int verify_button = 2131296358;
        public static int rial = 2131296349;
        public static int app_full_title = 2131296257;
        public static int emergency_call = 2131296272;
        public static int request_otp = 2131296347;
        public static int login_subtitle = 2131296275;
        public static int nav_sos = 2131296340;
        public static int app_name = 2131296258;
        public static int toman = 2131296355;
        public static int login_title = 2131296276;
        public static int logout = 2131296277;
        public static int demo_login_button = 2131296270;
        public static int verify_otp_subtitle = 2131296359;
        public static int nav_pets = 2131296339;
        public static int nav_home = 2131296337;
        public static int resend_otp = 2131296348;
        public static int nav_invoices = 2131296338;
        public static int mobile_number_label = 2131296334;
        public static int nav_appointments = 2131296336;
        public static int mobile_number_placeholder = 2131296335;
        public static int verify_otp_title = 2131296360;
    }

    public static final class style {
        private style() {}

        public static int Theme_Petyar = 2131361800;
    }
}
