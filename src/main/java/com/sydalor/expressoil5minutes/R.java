package com.sydalor.expressoil5minutes;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131034158;
        public static final int colorAlpha = 2131034159;
        public static final int colorBlack = 2131034160;
        public static final int colorBtnColor = 2131034161;
        public static final int colorBtnColorDark = 2131034162;
        public static final int colorGray = 2131034163;
        public static final int colorGrayDark = 2131034164;
        public static final int colorGrayMini = 2131034165;
        public static final int colorGreen = 2131034166;
        public static final int colorPrimary = 2131034167;
        public static final int colorPrimaryDark = 2131034168;
        public static final int colorRed = 2131034169;
        public static final int colorText = 2131034170;
        public static final int colorTextDark = 2131034171;
        public static final int colorWhite = 2131034172;
        public static final int colorWhiteAlpha = 2131034173;
        public static final int colorYellow = 2131034174;

        private color() {
        }
    }

    public static final class dimen {
        public static final int buttonHeight = 2131099731;
        public static final int margin10 = 2131099967;
        public static final int margin15 = 2131099968;
        public static final int margin20 = 2131099969;
        public static final int margin25 = 2131099970;
        public static final int margin5 = 2131099971;
        public static final int textSize12 = 2131100234;
        public static final int textSize14 = 2131100235;
        public static final int textSize16 = 2131100236;
        public static final int textSize24 = 2131100237;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int app_image = 2131165269;
        public static final int app_logo = 2131165270;
        public static final int background0 = 2131165273;
        public static final int background1 = 2131165274;
        public static final int background_gray = 2131165275;
        public static final int button = 2131165284;
        public static final int button_gray = 2131165285;
        public static final int edit_text = 2131165291;
        public static final int edit_text_click = 2131165292;
        public static final int ic_launcher_background = 2131165295;
        public static final int list_view_item_new = 2131165303;
        public static final int svg_barcode_scan = 2131165345;
        public static final int svg_call = 2131165346;
        public static final int svg_firm = 2131165347;
        public static final int svg_negative = 2131165348;
        public static final int svg_politica = 2131165349;
        public static final int svg_positive = 2131165350;
        public static final int svg_search = 2131165351;
        public static final int svg_version = 2131165352;
        public static final int svg_warning = 2131165353;

        private drawable() {
        }
    }

    public static final class font {
        public static final int montserrat_bold = 2131230720;
        public static final int montserrat_light = 2131230721;
        public static final int montserrat_medium = 2131230722;
        public static final int montserrat_regular = 2131230723;
        public static final int montserrat_smibold = 2131230724;
        public static final int opensans_bold = 2131230725;
        public static final int opensans_light = 2131230726;
        public static final int opensans_regular = 2131230727;
        public static final int opensans_semibold = 2131230728;
        public static final int roboto_light = 2131230729;
        public static final int roboto_medium = 2131230730;
        public static final int roboto_regular = 2131230731;

        private font() {
        }
    }

    public static final class id {
        public static final int btnNo = 2131296354;
        public static final int btnOk = 2131296355;
        public static final int etCard = 2131296442;
        public static final int etCode = 2131296443;
        public static final int etGosNumber = 2131296444;
        public static final int etLastname = 2131296445;
        public static final int etName = 2131296446;
        public static final int etPhoneNumber = 2131296447;
        public static final int etVin = 2131296448;
        public static final int ivNegative = 2131296501;
        public static final int ivPositive = 2131296502;
        public static final int ivWarning = 2131296503;
        public static final int listView = 2131296515;
        public static final int llAll = 2131296517;
        public static final int llAllEt = 2131296518;
        public static final int llBtnNext = 2131296519;
        public static final int llBtnSearchMark = 2131296520;
        public static final int llBtnSearchModel = 2131296521;
        public static final int llBtnStart = 2131296522;
        public static final int llCallNext = 2131296523;
        public static final int llData = 2131296524;
        public static final int llEt0 = 2131296525;
        public static final int llEt1 = 2131296526;
        public static final int llEt2 = 2131296527;
        public static final int llEt3 = 2131296528;
        public static final int llEt4 = 2131296529;
        public static final int llEt5 = 2131296530;
        public static final int llEt6 = 2131296531;
        public static final int llEt7 = 2131296532;
        public static final int llEt8 = 2131296533;
        public static final int llFirm = 2131296534;
        public static final int llPolitica = 2131296535;
        public static final int llProgress = 2131296536;
        public static final int llScrollView = 2131296537;
        public static final int llVersion = 2131296538;
        public static final int progressBar = 2131296634;
        public static final int rlEt0 = 2131296645;
        public static final int rlEt1 = 2131296646;
        public static final int rlEt2 = 2131296647;
        public static final int rlEt3 = 2131296648;
        public static final int rlEt4 = 2131296649;
        public static final int rlEt5 = 2131296650;
        public static final int rlEt6 = 2131296651;
        public static final int rlEt7 = 2131296652;
        public static final int rlEt8 = 2131296653;
        public static final int tvMark = 2131296767;
        public static final int tvMessage = 2131296768;
        public static final int tvModel = 2131296769;
        public static final int tvTitle = 2131296770;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_authorization_0_start = 2131492892;
        public static final int activity_authorization_1_code = 2131492893;
        public static final int activity_authorization_2_personal_data = 2131492894;
        public static final int activity_data = 2131492895;
        public static final int alert_dialog_btn = 2131492896;
        public static final int alert_dialog_list = 2131492897;
        public static final int item_mark_model = 2131492914;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131820552;
        public static final int AppThemeNoActionBar = 2131820553;
        public static final int StartTheme = 2131820919;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;
        public static final int network_security_config = 2131951618;

        private xml() {
        }
    }
}
