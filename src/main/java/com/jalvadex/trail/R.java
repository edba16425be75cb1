package com.jalvadex.trail;

public final class R {
    private R() {}

    public static final class color {
        public static final int actionbar = 0x7f05001b;
        public static final int actionbar_dark = 0x7f05001c;
        public static final int black_a45 = 0x7f050023;
        public static final int black_a50 = 0x7f050024;
        public static final int black_a60 = 0x7f050025;
        public static final int black_a70 = 0x7f050026;
        public static final int black_a80 = 0x7f050027;
        public static final int black_a90 = 0x7f050028;
        public static final int black_overlay = 0x7f050029;
        public static final int gray_divider = 0x7f050047;
        public static final int light_gray = 0x7f05004a;
        public static final int mtrl_blue_500 = 0x7f050057;
        public static final int mtrl_blue_900 = 0x7f050058;
        public static final int mtrl_green_500 = 0x7f050059;
        public static final int mtrl_green_900 = 0x7f05005a;
        public static final int mtrl_orange_500 = 0x7f05005b;
        public static final int mtrl_orange_900 = 0x7f05005c;
        public static final int mtrl_red_500 = 0x7f05005d;
        public static final int mtrl_red_900 = 0x7f05005e;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060051;
        public static final int activity_vertical_margin = 0x7f060052;

        private dimen() {}
    }

    public static final class string {
        public static final int about_info = 0x7f0f001b;
        public static final int about_title = 0x7f0f001c;
        public static final int about_version = 0x7f0f001d;
        public static final int achievement_ambassador = 0x7f0f001e;
        public static final int achievement_clear_1000_red_tiles = 0x7f0f001f;
        public static final int achievement_make_5000_moves = 0x7f0f0020;
        public static final int achievement_no_more_trail = 0x7f0f0021;
        public static final int achievement_no_score = 0x7f0f0022;
        public static final int achievement_play_100_games = 0x7f0f0023;
        public static final int achievement_play_10_games = 0x7f0f0024;
        public static final int achievement_play_50_games = 0x7f0f0025;
        public static final int achievement_score_100_points = 0x7f0f0026;
        public static final int achievement_score_500_points = 0x7f0f0027;
        public static final int achievement_trail_of_eight = 0x7f0f0028;
        public static final int achievement_trail_of_five = 0x7f0f0029;
        public static final int achievement_trail_of_nine = 0x7f0f002a;
        public static final int achievement_trail_of_seven = 0x7f0f002b;
        public static final int achievement_trail_of_six = 0x7f0f002c;
        public static final int achievement_use_a_power_up = 0x7f0f002d;
        public static final int achievements_btn = 0x7f0f002e;
        public static final int achievements_title = 0x7f0f002f;
        public static final int action_about = 0x7f0f0030;
        public static final int action_game_finished = 0x7f0f0031;
        public static final int action_hints = 0x7f0f0032;
        public static final int action_play = 0x7f0f0033;
        public static final int action_rate = 0x7f0f0034;
        public static final int action_resume = 0x7f0f0035;
        public static final int action_share = 0x7f0f0036;
        public static final int action_share_screenshot = 0x7f0f0037;
        public static final int action_tutorial = 0x7f0f0038;
        public static final int alert_error = 0x7f0f0039;
        public static final int app_id = 0x7f0f003b;
        public static final int app_name = 0x7f0f003c;
        public static final int category_game = 0x7f0f0044;
        public static final int category_home = 0x7f0f0045;
        public static final int category_settings = 0x7f0f0046;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f0f0047;
        public static final int contact_us_chooser = 0x7f0f005a;
        public static final int contact_us_chooser_error = 0x7f0f005b;
        public static final int contact_us_email = 0x7f0f005c;
        public static final int contact_us_subject = 0x7f0f005d;
        public static final int default_web_client_id = 0x7f0f005e;
        public static final int event_number_of_games_played = 0x7f0f005f;
        public static final int event_number_of_games_started = 0x7f0f0060;
        public static final int event_number_of_moves = 0x7f0f0061;
        public static final int event_number_of_moves_per_game = 0x7f0f0062;
        public static final int event_reach_100_points_for_a_game = 0x7f0f0063;
        public static final int event_reach_200_points_for_a_game = 0x7f0f0064;
        public static final int event_reach_300_points_for_a_game = 0x7f0f0065;
        public static final int event_reach_400_points_for_a_game = 0x7f0f0066;
        public static final int event_reach_500_points_for_a_game = 0x7f0f0067;
        public static final int event_reach_600_points_for_a_game = 0x7f0f0068;
        public static final int event_reach_700_points_for_a_game = 0x7f0f0069;
        public static final int firebase_database_url = 0x7f0f006a;
        public static final int gamehelper_license_failed = 0x7f0f006b;
        public static final int gamehelper_sign_in_failed = 0x7f0f006c;
        public static final int gamehelper_unknown_error = 0x7f0f006d;
        public static final int gcm_defaultSenderId = 0x7f0f006e;
        public static final int google_api_key = 0x7f0f006f;
        public static final int google_app_id = 0x7f0f0070;
        public static final int google_crash_reporting_api_key = 0x7f0f0071;
        public static final int google_storage_bucket = 0x7f0f0072;
        public static final int iap_inventory_failed = 0x7f0f0073;
        public static final int iap_problem_setup = 0x7f0f0074;
        public static final int iap_purchasing_authenticity = 0x7f0f0075;
        public static final int iap_purchasing_failed = 0x7f0f0076;
        public static final int label_game_6x6 = 0x7f0f0077;
        public static final int label_game_6x6_challenge = 0x7f0f0078;
        public static final int label_game_6x6_powerups = 0x7f0f0079;
        public static final int label_on_off = 0x7f0f007a;
        public static final int label_trail = 0x7f0f007b;
        public static final int label_version_code = 0x7f0f007c;
        public static final int leader_board_btn = 0x7f0f007d;
        public static final int leader_board_title = 0x7f0f007e;
        public static final int leaderboard_highest_scores_6x6 = 0x7f0f007f;
        public static final int leaderboard_highest_scores_6x6_challenge = 0x7f0f0080;
        public static final int leaderboard_highest_scores_6x6_power_ups = 0x7f0f0081;
        public static final int market_url = 0x7f0f0082;
        public static final int new_game_btn = 0x7f0f0083;
        public static final int play_btn = 0x7f0f0084;
        public static final int preference_about_title = 0x7f0f0085;
        public static final int preference_category_title_about = 0x7f0f0086;
        public static final int preference_category_title_game_settings = 0x7f0f0087;
        public static final int preference_category_title_google_play_games = 0x7f0f0088;
        public static final int preference_consent_title = 0x7f0f0089;
        public static final int preference_contact_us_title = 0x7f0f008a;
        public static final int preference_google_play_games_settings_summary = 0x7f0f008b;
        public static final int preference_google_play_games_settings_title = 0x7f0f008c;
        public static final int preference_hints_summary = 0x7f0f008d;
        public static final int preference_hints_title = 0x7f0f008e;
        public static final int preference_key_about = 0x7f0f008f;
        public static final int preference_key_consent = 0x7f0f0090;
        public static final int preference_key_contact_us = 0x7f0f0091;
        public static final int preference_key_google_play_games_settings = 0x7f0f0092;
        public static final int preference_key_hints = 0x7f0f0093;
        public static final int preference_key_rate = 0x7f0f0094;
        public static final int preference_key_share = 0x7f0f0095;
        public static final int preference_key_sound = 0x7f0f0096;
        public static final int preference_key_tutorial = 0x7f0f0097;
        public static final int preference_key_vibration = 0x7f0f0098;
        public static final int preference_rate_summary = 0x7f0f0099;
        public static final int preference_rate_title = 0x7f0f009a;
        public static final int preference_share_summary = 0x7f0f009b;
        public static final int preference_share_title = 0x7f0f009c;
        public static final int preference_sound_title = 0x7f0f009d;
        public static final int preference_tutorial_title = 0x7f0f009e;
        public static final int preference_vibrate_title = 0x7f0f009f;
        public static final int project_id = 0x7f0f00a0;
        public static final int purchase_thank_you_msg = 0x7f0f00a1;
        public static final int purchase_thank_you_title = 0x7f0f00a2;
        public static final int ranks_btn = 0x7f0f00a3;
        public static final int resume_btn = 0x7f0f00a4;
        public static final int resume_stats_score = 0x7f0f00a5;
        public static final int saved_games_btn = 0x7f0f00a6;
        public static final int score = 0x7f0f00a7;
        public static final int settings_title = 0x7f0f00a9;
        public static final int share_btn = 0x7f0f00aa;
        public static final int share_chooser_title = 0x7f0f00ab;
        public static final int share_stats_biggest_trail = 0x7f0f00ac;
        public static final int share_stats_high_score = 0x7f0f00ad;
        public static final int share_stats_num_moves = 0x7f0f00ae;
        public static final int share_stats_score = 0x7f0f00af;
        public static final int share_text = 0x7f0f00b0;
        public static final int smaller_sign = 0x7f0f00b1;
        public static final int stats_biggest_trail = 0x7f0f00b2;
        public static final int stats_heatmap = 0x7f0f00b3;
        public static final int stats_high_score = 0x7f0f00b4;
        public static final int stats_num_games_finished = 0x7f0f00b5;
        public static final int stats_num_games_played = 0x7f0f00b6;
        public static final int stats_num_moves = 0x7f0f00b7;
        public static final int title_game = 0x7f0f00b9;
        public static final int title_game_6x6 = 0x7f0f00ba;
        public static final int title_home = 0x7f0f00bb;
        public static final int title_share = 0x7f0f00bc;
        public static final int tutorial_goal = 0x7f0f00bd;
        public static final int tutorial_goal_2 = 0x7f0f00be;
        public static final int tutorial_goal_3 = 0x7f0f00bf;
        public static final int tutorial_goal_title = 0x7f0f00c0;
        public static final int tutorial_power_ups_intro = 0x7f0f00c1;
        public static final int tutorial_power_ups_title = 0x7f0f00c2;
        public static final int tutorial_preview = 0x7f0f00c3;
        public static final int tutorial_preview_title = 0x7f0f00c4;
        public static final int tutorial_random = 0x7f0f00c5;
        public static final int tutorial_score = 0x7f0f00c6;
        public static final int tutorial_shuffle = 0x7f0f00c7;
        public static final int tutorial_title = 0x7f0f00c8;
        public static final int tutorial_undo = 0x7f0f00c9;
        public static final int up_sign = 0x7f0f00ca;

        private string() {}
    }

    public static final class menu {
        public static final int menu_games = 0x7f0c0000;
        public static final int menu_home = 0x7f0c0001;

        private menu() {}
    }

    public static final class style {
        private style() {}

        public static final int ButtonBar = 0x7f1000a1;
        public static final int ButtonBarButton = 0x7f1000a2;
        public static final int MyActionBarStyle = 0x7f1000a3;
        public static final int Trail = 0x7f100117;
        public static final int TrailBaseTheme = 0x7f100118;
        public static final int TrailTheme = 0x7f100119;
    }

    public static final class id {
        public static final int achievements = 0x7f080027;
        public static final int biggestTrail = 0x7f080043;
        public static final int boardView = 0x7f080045;
        public static final int board_score_container = 0x7f080046;
        public static final int board_view_score_horizontal = 0x7f080047;
        public static final int board_view_score_vertical = 0x7f080048;
        public static final int buttonsContainer = 0x7f08004b;
        public static final int clock = 0x7f080050;
        public static final int clockStub = 0x7f080051;
        public static final int content = 0x7f080053;
        public static final int dialog_vertical_separator = 0x7f08005b;
        public static final int gameContainer = 0x7f080064;
        public static final int gameScore = 0x7f080065;
        public static final int goal_1 = 0x7f080066;
        public static final int goal_2 = 0x7f080067;
        public static final int goal_3 = 0x7f080068;
        public static final int goal_title = 0x7f080069;
        public static final int heatmapBtn = 0x7f08006b;
        public static final int highScore = 0x7f08006d;
        public static final int homeContainer = 0x7f080070;
        public static final int ic_achievement = 0x7f080071;
        public static final int ic_leaderboard = 0x7f080072;
        public static final int ic_random = 0x7f080073;
        public static final int ic_settings = 0x7f080074;
        public static final int ic_shuffle = 0x7f080075;
        public static final int ic_undo = 0x7f080076;
        public static final int info = 0x7f08007c;
        public static final int leaderboardBtn = 0x7f080080;
        public static final int miniBoard = 0x7f080088;
        public static final int my_awesome_toolbar = 0x7f08008a;
        public static final int newGameBtn = 0x7f08008c;
        public static final int nextColors = 0x7f08008d;
        public static final int numGames = 0x7f080093;
        public static final int numMoves = 0x7f080094;
        public static final int playBtn = 0x7f080098;
        public static final int playGamesLeaderBoardBtn = 0x7f080099;
        public static final int playNormal = 0x7f08009a;
        public static final int playPowerups = 0x7f08009b;
        public static final int playTimeMode = 0x7f08009c;
        public static final int powerUps = 0x7f08009e;
        public static final int powerUpsStub = 0x7f08009f;
        public static final int power_ups_intro = 0x7f0800a0;
        public static final int power_ups_layout = 0x7f0800a1;
        public static final int power_ups_title = 0x7f0800a2;
        public static final int preview = 0x7f0800a3;
        public static final int preview_title = 0x7f0800a4;
        public static final int purchase_no_ads = 0x7f0800a7;
        public static final int random = 0x7f0800a9;
        public static final int resumeBtn = 0x7f0800ab;
        public static final int savedGamesBtn = 0x7f0800ae;
        public static final int score = 0x7f0800af;
        public static final int settings = 0x7f0800bf;
        public static final int settings_fragment = 0x7f0800c0;
        public static final int shareBtn = 0x7f0800c1;
        public static final int shuffle = 0x7f0800c6;
        public static final int start_game = 0x7f0800ce;
        public static final int tile = 0x7f0800e3;
        public static final int title = 0x7f0800e5;
        public static final int tutorial_fragment = 0x7f0800ea;
        public static final int txt_clock = 0x7f0800eb;
        public static final int undo = 0x7f0800ed;
        public static final int version = 0x7f0800f1;

        private id() {}
    }

    public static final class drawable {
        public static final int achievements_selector = 0x7f07004f;
        public static final int arrow = 0x7f070050;
        public static final int arrow_up = 0x7f070051;
        public static final int button_disabled = 0x7f07005a;
        public static final int button_normal = 0x7f07005b;
        public static final int button_text_selector = 0x7f07005c;
        public static final int challenge = 0x7f07005d;
        public static final int ic_achievement = 0x7f070073;
        public static final int ic_achievement_light = 0x7f070074;
        public static final int ic_leaderboard = 0x7f07007b;
        public static final int ic_leaderboard_light = 0x7f07007c;
        public static final int ic_noads = 0x7f07007d;
        public static final int ic_pause_black_48dp = 0x7f07007e;
        public static final int ic_play_arrow_black_48dp = 0x7f07007f;
        public static final int ic_play_light = 0x7f070080;
        public static final int ic_settings_black_48dp = 0x7f070081;
        public static final int ic_timer_black_48dp = 0x7f070082;
        public static final int noads_selector = 0x7f070083;
        public static final int overflow_selector = 0x7f070091;
        public static final int play_selector = 0x7f070092;
        public static final int playnormal = 0x7f070093;
        public static final int powerups = 0x7f070094;
        public static final int random4 = 0x7f070095;
        public static final int ranks_selector = 0x7f070096;
        public static final int resume_game_selector = 0x7f070097;
        public static final int saved_games_selector = 0x7f070098;
        public static final int shuffle9 = 0x7f070099;
        public static final int tileview_selected_bg = 0x7f07009b;
        public static final int tileview_selected_bg_gradient_holo_white = 0x7f07009c;
        public static final int tileview_selected_bg_gradient_white = 0x7f07009d;
        public static final int trail_title = 0x7f0700a0;
        public static final int triangle = 0x7f0700a1;
        public static final int undo8 = 0x7f0700a2;

        private drawable() {}
    }

    public static final class animator {
        public static final int fade_in2 = 0x7f020000;
        public static final int slide_in = 0x7f020007;

        private animator() {}
    }

    public static final class anim {
        public static final int implode = 0x7f010019;
        public static final int scale_down = 0x7f01001a;
        public static final int scale_in = 0x7f01001b;
        public static final int scale_in_from_top_right = 0x7f01001c;
        public static final int scale_in_short_from_left = 0x7f01001d;
        public static final int scale_out = 0x7f01001e;
        public static final int scale_out_short_to_left = 0x7f01001f;
        public static final int scale_out_to_top_right = 0x7f010020;
        public static final int scale_up = 0x7f010021;

        private anim() {}
    }

    public static final class xml {
        public static final int app_tracker = 0x7f120000;
        public static final int file_paths = 0x7f120001;
        public static final int preferences = 0x7f120003;

        private xml() {}
    }

    public static final class attr {
        public static final int metaButtonBarButtonStyle = 0x7f0300bf;
        public static final int metaButtonBarStyle = 0x7f0300c0;

        private attr() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;

        private mipmap() {}
    }

    public static final class layout {
        public static final int ac_game = 0x7f0b001c;
        public static final int ac_home = 0x7f0b001d;
        public static final int ac_settings = 0x7f0b001e;
        public static final int ac_tutorial = 0x7f0b001f;
        public static final int fg_about = 0x7f0b0021;
        public static final int fg_play = 0x7f0b0022;
        public static final int fg_resume = 0x7f0b0023;
        public static final int fg_share_game = 0x7f0b0024;
        public static final int fg_stats = 0x7f0b0025;
        public static final int fg_tutorial = 0x7f0b0026;
        public static final int v_clock = 0x7f0b0033;
        public static final int v_color = 0x7f0b0034;
        public static final int v_powerups = 0x7f0b0035;
        public static final int v_tileview = 0x7f0b0036;
        public static final int v_toolbar = 0x7f0b0037;

        private layout() {}
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ButtonBarContainerTheme = { 0x7f0300bf, 0x7f0300c0 };
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 1;
    }

    public static final class integer {
        public static final int activity_animation_duration = 0x7f090002;

        private integer() {}
    }
}
