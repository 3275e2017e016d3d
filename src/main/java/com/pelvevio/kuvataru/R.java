package com.pelvevio.kuvataru;

/** Application resource ids. */
public final class R {

    private R() {}  // Hide constructor

    public static final class color {

        private color() {}  // Hide constructor

        public static int black = 2131034145;

        public static int purple_200 = 2131035109;

        public static int purple_500 = 2131035110;

        public static int purple_700 = 2131035111;

        public static int teal_200 = 2131035124;

        public static int teal_700 = 2131035125;

        public static int white = 2131035130;
    }

    public static final class drawable {

        private drawable() {}  // Hide constructor

        public static int ic_clothes_placeholder = 2131165379;

        public static int ic_food_placeholder = 2131165382;

        public static int ic_launcher_background = 2131165384;

        public static int ic_launcher_foreground = 2131165385;

        public static int ic_placeholder_fairytale = 2131165394;

        public static int ic_play_placeholder = 2131165395;

        public static int ic_sleep_placeholder = 2131165397;

        public static int placeholder = 2131165530;
    }

    public static final class mipmap {

        private mipmap() {}  // Hide constructor

        public static int ic_launcher = 2131558400;

        public static int ic_launcher_round = 2131558401;
    }

    public static final class string {

        private string() {}  // Hide constructor

        public static int add_child = 2131755035;

        /** Application name */
        public static int app_name = 2131755039;

        public static int back = 2131755041;

        /** Cancel action */
        public static int cancel = 2131755060;

        /** Category names */
        public static int cat_emotions = 2131755061;

        public static int cat_general = 2131755062;

        public static int cat_health = 2131755063;

        public static int cat_hobbies = 2131755064;

        public static int cat_hygiene = 2131755065;

        public static int cat_outdoors = 2131755066;

        public static int cat_routines = 2131755067;

        public static int celebration_audio_desc = 2131755068;

        public static int celebration_audio_label = 2131755069;

        public static int child_name = 2131755073;

        public static int close = 2131755075;

        public static int create_first_path = 2131755096;

        public static int create_new = 2131755097;

        public static int custom_image = 2131755098;

        /** Delete action */
        public static int delete = 2131755101;

        public static int delete_audio = 2131755102;

        public static int done = 2131755104;
        public static int done_checkmark = 2131755103;

        public static int duration_seconds = 2131755105;

        public static int export_data = 2131755108;

        public static int img_angry = 2131755117;

        public static int img_calm = 2131755118;

        public static int img_clothes = 2131755119;

        public static int img_excited = 2131755120;

        public static int img_food = 2131755121;

        public static int img_frustrated = 2131755122;

        public static int img_happy = 2131755123;

        public static int img_health = 2131755124;

        public static int img_hobbies = 2131755125;

        public static int img_home = 2131755126;

        public static int img_park = 2131755127;

        public static int img_play = 2131755128;

        public static int img_sad = 2131755129;

        public static int img_shoes = 2131755130;

        public static int img_sleep = 2131755131;

        public static int img_teeth = 2131755132;

        public static int img_tired = 2131755133;

        public static int img_toilet = 2131755134;

        public static int img_wash = 2131755135;

        public static int import_path = 2131755136;

        public static int long_press_to_exit = 2131755140;

        public static int my_paths = 2131755340;

        public static int new_path = 2131755344;

        public static int new_profile = 2131755345;

        public static int night_mode = 2131755346;

        public static int no_paths_yet = 2131755347;

        public static int ok = 2131755349;

        public static int path_name_label = 2131755351;

        public static int play = 2131755356;

        public static int play_audio = 2131755357;

        public static int ready_made_templates = 2131755360;

        public static int record_audio = 2131755361;

        public static int save = 2131755362;

        public static int seconds_abbr = 2131755367;

        public static int select_child = 2131755368;

        public static int select_image = 2131755369;

        public static int settings = 2131755371;

        public static int share = 2131755372;

        public static int share_path_title = 2131755373;

        public static int sound_effects = 2131755377;

        public static int start_over = 2131755378;

        public static int step_label_ensin = 2131755383;

        public static int step_label_generic = 2131755384;

        public static int step_label_lopuksi = 2131755385;

        public static int step_label_sitten = 2131755386;

        public static int steps_label = 2131755387;

        public static int stop_recording = 2131755388;

        public static int switch_profile = 2131755389;

        /** Ready made templates: title and steps 1..3 */
        public static int template_evening_step1 = 2131755392;

        public static int template_evening_step2 = 2131755393;

        public static int template_evening_step3 = 2131755394;

        public static int template_evening_title = 2131755395;

        public static int template_morning_step1 = 2131755396;

        public static int template_morning_step2 = 2131755397;

        public static int template_morning_step3 = 2131755398;

        public static int template_morning_title = 2131755399;

        public static int template_outdoors_step1 = 2131755400;

        public static int template_outdoors_step2 = 2131755401;

        public static int template_outdoors_step3 = 2131755402;

        public static int template_outdoors_title = 2131755403;

        public static int template_wash_step1 = 2131755405;

        public static int template_wash_step2 = 2131755406;

        public static int template_wash_step3 = 2131755407;

        public static int template_wash_title = 2131755408;

        public static int unnamed_path = 2131755411;

        public static int what_to_do_placeholder = 2131755412;
    }

    public static final class style {

        private style() {}  // Hide constructor

        public static int Theme_KuvaTaru = 2131821265;
    }

    public static final class xml {

        private xml() {}  // Hide constructor

        public static int backup_rules = 2131951616;

        public static int data_extraction_rules = 2131951617;

        public static int file_paths = 2131951618;

        public static int first_then_widget_info = 2131951619;
    }
}
