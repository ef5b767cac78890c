package dev.cringe.nachtwache;

public final class R {
    private R() {
    }

    public static final class color {
        public static int bg = 2131034145;
        public static int border = 2131034146;
        public static int primary = 2131034865;
        public static int status_bad = 2131034880;
        public static int status_ok = 2131034881;
        public static int status_warn = 2131034882;
        public static int surface = 2131034883;
        public static int surface2 = 2131034884;
        public static int text = 2131034891;
        public static int text_dim = 2131034892;
        public static int text_muted = 2131034893;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_add = 2131165318;
        public static int ic_delete = 2131165328;
        public static int ic_download = 2131165329;
        public static int ic_edit = 2131165330;
        public static int ic_launcher_background = 2131165332;
        public static int ic_launcher_foreground = 2131165333;
        public static int ic_play_arrow = 2131165341;
        public static int ic_restore = 2131165342;
        public static int ic_settings = 2131165344;
        public static int ic_star_filled = 2131165345;
        public static int ic_star_outline = 2131165346;
        public static int ic_stop = 2131165347;

        private drawable() {
        }
    }

    public static final class id {
        public static int actionAdmin = 2131230768;
        public static int actionDeleteText = 2131230769;
        public static int actionDocs = 2131230770;
        public static int actionDuplicateText = 2131230773;
        public static int actionLogout = 2131230774;
        public static int actionPresets = 2131230775;
        public static int actionRefresh = 2131230776;
        public static int actionRenameText = 2131230777;
        public static int actionRuns = 2131230778;
        public static int actionSaveText = 2131230779;
        public static int actionSettings = 2131230780;
        public static int buttonAddTask = 2131230829;
        public static int buttonChangePassword = 2131230830;
        public static int buttonCreateDoc = 2131230831;
        public static int buttonCreatePreset = 2131230832;
        public static int buttonDeleteRun = 2131230833;
        public static int buttonDeleteShared = 2131230834;
        public static int buttonDeleteTask = 2131230835;
        public static int buttonDownloadShared = 2131230836;
        public static int buttonEditTask = 2131230837;
        public static int buttonLogin = 2131230838;
        public static int buttonOpenRules = 2131230839;
        public static int buttonRequeueRun = 2131230841;
        public static int buttonRestart = 2131230842;
        public static int buttonStarRun = 2131230843;
        public static int buttonStart = 2131230844;
        public static int buttonStartJob = 2131230845;
        public static int buttonStop = 2131230846;
        public static int buttonUpdateDismiss = 2131230847;
        public static int buttonUpdateDownload = 2131230848;
        public static int cardUpdateAvailable = 2131230852;
        public static int editNewDoc = 2131230922;
        public static int editNewPreset = 2131230923;
        public static int editNewTask = 2131230924;
        public static int editPassword = 2131230925;
        public static int editPasswordCurrent = 2131230926;
        public static int editPasswordNew = 2131230927;
        public static int editPasswordNewRepeat = 2131230928;
        public static int editServerUrl = 2131230929;
        public static int editTextContent = 2131230930;
        public static int layoutNewDoc = 2131230994;
        public static int layoutNewPreset = 2131230995;
        public static int layoutNewTask = 2131230996;
        public static int layoutPassword = 2131230997;
        public static int layoutPasswordCurrent = 2131230998;
        public static int layoutPasswordNew = 2131230999;
        public static int layoutPasswordNewRepeat = 2131231000;
        public static int layoutServerUrl = 2131231001;
        public static int progressLogin = 2131231124;
        public static int progressUpdateDownload = 2131231125;
        public static int radioGroupInterval = 2131231129;
        public static int radioInterval120 = 2131231130;
        public static int radioInterval15 = 2131231131;
        public static int radioInterval30 = 2131231132;
        public static int radioInterval60 = 2131231133;
        public static int recyclerDocs = 2131231136;
        public static int recyclerJobs = 2131231137;
        public static int recyclerMailbox = 2131231138;
        public static int recyclerPresets = 2131231139;
        public static int recyclerRuns = 2131231140;
        public static int recyclerShared = 2131231141;
        public static int statusPanel = 2131231206;
        public static int swipeRefresh = 2131231212;
        public static int swipeRefreshDocs = 2131231213;
        public static int swipeRefreshMailbox = 2131231214;
        public static int swipeRefreshPresets = 2131231215;
        public static int swipeRefreshRunDetail = 2131231216;
        public static int swipeRefreshRuns = 2131231217;
        public static int switchAutoRefresh = 2131231218;
        public static int switchConfirmStartStop = 2131231219;
        public static int textAboutPackage = 2131231236;
        public static int textAboutServer = 2131231237;
        public static int textAboutVersion = 2131231238;
        public static int textAppTitle = 2131231239;
        public static int textEmptyDocs = 2131231240;
        public static int textEmptyJobs = 2131231241;
        public static int textEmptyMailbox = 2131231242;
        public static int textEmptyPresets = 2131231243;
        public static int textEmptyRuns = 2131231244;
        public static int textEmptyShared = 2131231245;
        public static int textEntryName = 2131231247;
        public static int textEntrySubtitle = 2131231248;
        public static int textJobCount = 2131231249;
        public static int textJobName = 2131231250;
        public static int textJobStatus = 2131231251;
        public static int textJobSubtitle = 2131231252;
        public static int textLoginError = 2131231253;
        public static int textNextJob = 2131231254;
        public static int textRunFileContent = 2131231255;
        public static int textRunFileEmpty = 2131231256;
        public static int textRunMessage = 2131231257;
        public static int textRunMeta = 2131231258;
        public static int textRunTitle = 2131231259;
        public static int textRunner = 2131231260;
        public static int textServerTime = 2131231261;
        public static int textSharedMeta = 2131231262;
        public static int textSharedName = 2131231263;
        public static int textTaskContent = 2131231267;
        public static int textTasksOpen = 2131231268;
        public static int textUpdateAvailable = 2131231270;
        public static int textUpdateChangelog = 2131231271;
        public static int textUpdateProgress = 2131231272;
        public static int textWindow = 2131231273;
        public static int toggleFiles = 2131231288;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_admin = 2131427356;
        public static int activity_dashboard = 2131427357;
        public static int activity_docs = 2131427358;
        public static int activity_login = 2131427359;
        public static int activity_mailbox = 2131427360;
        public static int activity_presets = 2131427361;
        public static int activity_run_detail = 2131427362;
        public static int activity_runs = 2131427363;
        public static int activity_settings = 2131427364;
        public static int activity_text_editor = 2131427365;
        public static int item_job = 2131427384;
        public static int item_mailbox_task = 2131427385;
        public static int item_name_entry = 2131427386;
        public static int item_run = 2131427387;
        public static int item_shared_file = 2131427388;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_dashboard = 2131558400;
        public static int menu_refresh = 2131558401;
        public static int menu_text_editor = 2131558402;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int button_add_task = 2131755044;
        public static int button_change_password = 2131755045;
        public static int button_create = 2131755046;
        public static int button_login = 2131755047;
        public static int button_open_rules = 2131755048;
        public static int button_restart = 2131755049;
        public static int button_start = 2131755050;
        public static int button_stop = 2131755051;
        public static int button_update_dismiss = 2131755052;
        public static int button_update_download = 2131755053;
        public static int content_desc_delete = 2131755065;
        public static int content_desc_delete_run = 2131755066;
        public static int content_desc_delete_shared = 2131755067;
        public static int content_desc_download = 2131755068;
        public static int content_desc_edit = 2131755069;
        public static int content_desc_requeue = 2131755070;
        public static int content_desc_star = 2131755071;
        public static int content_desc_start_job = 2131755072;
        public static int dialog_cancel = 2131755073;
        public static int dialog_confirm = 2131755074;
        public static int dialog_confirm_action_title = 2131755075;
        public static int dialog_confirm_continue = 2131755076;
        public static int dialog_confirm_restart = 2131755077;
        public static int dialog_confirm_start_message = 2131755078;
        public static int dialog_confirm_stop_message = 2131755079;
        public static int dialog_delete_run_message = 2131755080;
        public static int dialog_delete_run_title = 2131755081;
        public static int dialog_delete_shared_message = 2131755082;
        public static int dialog_delete_shared_title = 2131755083;
        public static int dialog_delete_text_message = 2131755084;
        public static int dialog_delete_text_title = 2131755085;
        public static int dialog_edit_task_title = 2131755086;
        public static int dialog_rename_title = 2131755087;
        public static int dialog_restart_message = 2131755088;
        public static int dialog_restart_title = 2131755089;
        public static int dialog_save = 2131755090;
        public static int empty_docs = 2131755091;
        public static int empty_jobs = 2131755092;
        public static int empty_mailbox = 2131755093;
        public static int empty_presets = 2131755094;
        public static int empty_run_file = 2131755095;
        public static int empty_runs = 2131755096;
        public static int empty_shared = 2131755097;
        public static int error_missing_fields = 2131755100;
        public static int error_password_mismatch = 2131755101;
        public static int error_session_expired = 2131755102;
        public static int error_storage_permission_denied = 2131755103;
        public static int hint_new_doc = 2131755108;
        public static int hint_new_preset = 2131755109;
        public static int hint_new_task = 2131755110;
        public static int hint_password = 2131755111;
        public static int hint_password_current = 2131755112;
        public static int hint_password_new = 2131755113;
        public static int hint_password_new_repeat = 2131755114;
        public static int hint_server_url = 2131755115;
        public static int label_about = 2131755118;
        public static int label_about_package = 2131755119;
        public static int label_about_server = 2131755120;
        public static int label_about_version = 2131755121;
        public static int label_auto_refresh = 2131755122;
        public static int label_auto_refresh_interval = 2131755123;
        public static int label_change_password = 2131755124;
        public static int label_confirm_start_stop = 2131755125;
        public static int label_interval_120 = 2131755126;
        public static int label_interval_15 = 2131755127;
        public static int label_interval_30 = 2131755128;
        public static int label_interval_60 = 2131755129;
        public static int label_next_job = 2131755130;
        public static int label_preset_unused = 2131755131;
        public static int label_preset_used_by = 2131755132;
        public static int label_restart = 2131755133;
        public static int label_runner = 2131755134;
        public static int label_server_time = 2131755135;
        public static int label_shared_files = 2131755136;
        public static int label_tasks_open = 2131755137;
        public static int label_update_available = 2131755138;
        public static int label_update_progress = 2131755139;
        public static int label_update_progress_unknown = 2131755140;
        public static int label_window = 2131755141;
        public static int menu_admin = 2131755180;
        public static int menu_delete = 2131755181;
        public static int menu_docs = 2131755182;
        public static int menu_duplicate = 2131755183;
        public static int menu_logout = 2131755184;
        public static int menu_presets = 2131755185;
        public static int menu_refresh = 2131755186;
        public static int menu_rename = 2131755187;
        public static int menu_runs = 2131755188;
        public static int menu_save = 2131755189;
        public static int menu_settings = 2131755190;
        public static int title_admin = 2131755265;
        public static int title_dashboard = 2131755266;
        public static int title_docs = 2131755267;
        public static int title_presets = 2131755268;
        public static int title_rules = 2131755269;
        public static int title_runs = 2131755270;
        public static int title_settings = 2131755271;
        public static int toast_download_started = 2131755272;
        public static int toast_duplicated = 2131755273;
        public static int toast_password_changed = 2131755274;
        public static int toast_renamed = 2131755275;
        public static int toast_saved = 2131755276;
        public static int toast_update_download_failed = 2131755277;
        public static int toast_update_download_started = 2131755278;
        public static int toast_update_install_sources_needed = 2131755279;

        private string() {
        }
    }

    public static final class style {
        public static int ShapeAppearance_Nachtwache_Large = 2131820928;
        public static int ShapeAppearance_Nachtwache_Medium = 2131820929;
        public static int ShapeAppearance_Nachtwache_Small = 2131820930;
        public static int Theme_Nachtwache = 2131821175;
        public static int Widget_Nachtwache_CardView = 2131821673;
        public static int Widget_Nachtwache_TextInputLayout = 2131821674;

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths = 2131951616;

        private xml() {
        }
    }
}
