package com.torretra.gutka;

public final class R {
    private R() {
    }

    public static final class color {
        public static int LinkedInBl = 2131034112;
        public static int black = 2131034146;
        public static int blue = 2131034147;
        public static int google_button = 2131034223;
        public static int purple_200 = 2131034891;
        public static int purple_500 = 2131034892;
        public static int purple_700 = 2131034893;
        public static int teal_200 = 2131034906;
        public static int teal_700 = 2131034907;
        public static int white = 2131034910;

        private color() {
        }
    }

    public static final class drawable {
        public static int about = 2131165304;
        public static int add = 2131165305;
        public static int alarm = 2131165309;
        public static int auto_scroll = 2131165310;
        public static int back_image = 2131165313;
        public static int below_icon = 2131165314;
        public static int check = 2131165323;
        public static int delete = 2131165343;
        public static int design_ic_visibility_off = 2131165346;
        public static int folder = 2131165349;
        public static int ic_launcher_background = 2131165363;
        public static int ic_launcher_foreground = 2131165364;
        public static int icon_main_background = 2131165373;
        public static int images_englishicon = 2131165374;
        public static int images_fontfaceicon = 2131165375;
        public static int images_fontsizeicon = 2131165376;
        public static int images_larivaaricon = 2131165377;
        public static int images_romanizeicon = 2131165378;
        public static int images_screenonicon = 2131165379;
        public static int label = 2131165381;
        public static int language = 2131165382;
        public static int larivar_assist = 2131165383;
        public static int next = 2131165443;
        public static int paragraph = 2131165459;
        public static int pause = 2131165460;
        public static int play = 2131165461;
        public static int policy = 2131165462;
        public static int refresh = 2131165464;
        public static int reminder_option = 2131165465;
        public static int reminder_sound = 2131165466;
        public static int settings = 2131165467;
        public static int up = 2131165471;
        public static int vishraam_source = 2131165472;
        public static int vishram = 2131165473;

        private drawable() {
        }
    }

    public static final class font {
        public static int anmol_lipi = 2131230720;
        public static int gurbani_akhar = 2131230721;
        public static int gurbani_akhar_heavy = 2131230722;
        public static int gurbani_akhar_thick = 2131230723;

        private font() {
        }
    }

    public static final class id {
        public static int DarkTheme = 2131296260;
        public static int DarkThemeIv = 2131296261;
        public static int DefaultTheme = 2131296262;
        public static int DefaultThemeIv = 2131296263;
        public static int Italiano = 2131296265;
        public static int ItalianoIv = 2131296266;
        public static int LightTheme = 2131296267;
        public static int LightThemeIv = 2131296268;
        public static int Long = 2131296269;
        public static int LongIv = 2131296270;
        public static int Punjabi = 2131296273;
        public static int adView = 2131296337;
        public static int add = 2131296338;
        public static int alarmListViews = 2131296341;
        public static int alarmSwitch = 2131296342;
        public static int alarmTimeTv = 2131296343;
        public static int alarmTitle = 2131296344;
        public static int alarmTitleTimeFor = 2131296345;
        public static int anmolLipi = 2131296354;
        public static int anmolLipiIv = 2131296355;
        public static int appBarLayout = 2131296358;
        public static int baaniDbLiving = 2131296366;
        public static int backImageBtn = 2131296367;
        public static int backImageBtnReminder = 2131296368;
        public static int baniDbLivingIv = 2131296369;
        public static int baniRecyclerView = 2131296370;
        public static int colorWord = 2131296410;
        public static int colorWordIv = 2131296411;
        public static int defaultLanguage = 2131296433;
        public static int defaultLanguageIv = 2131296434;
        public static int defaultSound = 2131296435;
        public static int defaultSoundIv = 2131296436;
        public static int deleteLt = 2131296438;
        public static int devCardView = 2131296446;
        public static int devloperTv = 2131296447;
        public static int dialogListView = 2131296448;
        public static int dropDownImageView = 2131296465;
        public static int english = 2131296478;
        public static int englishIv = 2131296479;
        public static int englishTransliteration = 2131296480;
        public static int englishTransliterationIv = 2131296481;
        public static int extraLarge = 2131296488;
        public static int extraLargeIv = 2131296489;
        public static int extraLong = 2131296490;
        public static int extraLongIv = 2131296491;
        public static int extraSmall = 2131296492;
        public static int extraSmallIv = 2131296493;
        public static int folder = 2131296507;
        public static int francais = 2131296510;
        public static int francaisIv = 2131296511;
        public static int gradientBackground = 2131296517;
        public static int gradientBackgroundIv = 2131296518;
        public static int gurbaniAkhar = 2131296524;
        public static int gurbaniAkharHeavy = 2131296525;
        public static int gurbaniAkharHeavyIv = 2131296526;
        public static int gurbaniAkharIv = 2131296527;
        public static int gurbaniAkharThick = 2131296528;
        public static int gurbaniAkharThickIv = 2131296529;
        public static int hindi = 2131296533;
        public static int hindiIv = 2131296534;
        public static int hindiTransliteration = 2131296535;
        public static int hindiTransliterationIv = 2131296536;
        public static int iGurbani = 2131296541;
        public static int iGurbaniIv = 2131296542;
        public static int idFrameLayout = 2131296547;
        public static int internationalTransliteration = 2131296556;
        public static int internationalTransliterationIv = 2131296557;
        public static int large = 2131296565;
        public static int largeIv = 2131296566;
        public static int listViewChapter = 2131296576;
        public static int mastSabh = 2131296583;
        public static int mastSabhIv = 2131296584;
        public static int medium = 2131296608;
        public static int mediumIv = 2131296609;
        public static int next = 2131296654;
        public static int playImageBtn = 2131296698;
        public static int punjabi = 2131296707;
        public static int punjabiIv = 2131296708;
        public static int punjabiTrans = 2131296709;
        public static int reset = 2131296715;
        public static int satSubham = 2131296724;
        public static int satSubhamIv = 2131296725;
        public static int seekbar = 2131296746;
        public static int settings = 2131296751;
        public static int shahmukhiTransliteration = 2131296752;
        public static int shahmukhiTransliterationIv = 2131296753;
        public static int shortIv = 2131296756;
        public static int shortLt = 2131296757;
        public static int smallDefault = 2131296766;
        public static int smallIv = 2131296767;
        public static int spanish = 2131296774;
        public static int spinnerLt = 2131296777;
        public static int sttm2 = 2131296796;
        public static int sttm2Iv = 2131296797;
        public static int timeForLt = 2131296833;
        public static int titleTv = 2131296836;
        public static int titleTvMain = 2131296837;
        public static int titleTvMain2 = 2131296838;
        public static int title_chapter = 2131296839;
        public static int toolbar = 2131296842;
        public static int toolbarBaani = 2131296843;
        public static int transliteration = 2131296857;
        public static int waheguruSoul = 2131296873;
        public static int waheguruSoulIv = 2131296874;
        public static int wakeUpJap = 2131296875;
        public static int wakeUpJapIv = 2131296876;
        public static int webView = 2131296877;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about = 2131492892;
        public static int activity_baani_folder_chapter_view = 2131492893;
        public static int activity_baani_view = 2131492894;
        public static int activity_main = 2131492895;
        public static int activity_privacy_policy = 2131492896;
        public static int activity_reminders = 2131492897;
        public static int activity_settings = 2131492898;
        public static int alarm_layout_custom = 2131492900;
        public static int baani_order = 2131492901;
        public static int baani_shabad_view_custom_layout = 2131492902;
        public static int bani_chapter_custom_list = 2131492903;
        public static int bani_length_dialog = 2131492904;
        public static int dialog_layout = 2131492923;
        public static int display_option = 2131492924;
        public static int font_bottom_sheet_dialog = 2131492926;
        public static int font_face_dialog = 2131492927;
        public static int language_dialog = 2131492931;
        public static int language_transliteration = 2131492932;
        public static int other_options = 2131492991;
        public static int padchhed_settings = 2131492992;
        public static int reminder_sound_dialog = 2131493009;
        public static int theme_dialog = 2131493014;
        public static int title_bar = 2131493015;
        public static int vishraam_source_dialog = 2131493016;
        public static int vishraams_dialog = 2131493017;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
        public static int icon_main = 2131623938;
        public static int icon_main_foreground = 2131623939;
        public static int icon_main_round = 2131623940;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int waheguru_soul = 2131755008;
        public static int wake_up_jap = 2131755009;

        private raw() {
        }
    }

    public static final class string {
        public static int about = 2131820571;
        public static int about1 = 2131820572;
        public static int about2 = 2131820573;
        public static int about3 = 2131820574;
        public static int about4 = 2131820575;
        public static int about5 = 2131820576;
        public static int about6 = 2131820577;
        public static int about7 = 2131820578;
        public static int about8 = 2131820579;
        public static int app_name = 2131820581;
        public static int autoScrollTitle = 2131820583;
        public static int englishTransTitle = 2131820621;
        public static int fontFaceSummary = 2131820631;
        public static int fontFaceTitle = 2131820632;
        public static int fontSizeSummary = 2131820633;
        public static int fontSizeTitle = 2131820634;
        public static int keepAwake = 2131820638;
        public static int laarivaarAssistTitle = 2131820639;
        public static int laarivaarTitle = 2131820640;
        public static int languageSummary = 2131820641;
        public static int languageTitle = 2131820642;
        public static int paragraphMode = 2131820758;
        public static int punjabiTransTitle = 2131820765;
        public static int reminderSound = 2131820766;
        public static int reminders = 2131820767;
        public static int serReminderOptions = 2131820779;
        public static int showVishraams = 2131820780;
        public static int spanishTransTitle = 2131820783;
        public static int statusBarTitle = 2131820784;
        public static int translationTitle = 2131820787;
        public static int transliterationTitle = 2131820788;
        public static int vishraamsOption = 2131820791;
        public static int vishraamsSource = 2131820792;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_SundarGutka = 2131886200;
        public static int PreferenceTheme = 2131886434;
        public static int Theme_SundarGutka = 2131886743;
        public static int myCustomMenuTextAppearance = 2131887242;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int preference = 2132017156;

        private xml() {
        }
    }
}
