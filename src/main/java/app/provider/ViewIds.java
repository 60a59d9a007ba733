/*
 * Holds integer id constants as public static final fields with no methods. Names appear in
 * case-sensitive ASCII order, and the values rise strictly along that order, though not always by
 * one. Two fields, confirm_button and text, are blank finals set in the static block, so unlike
 * every other field here they are not compile-time constants.
 */
package app.provider;

public abstract class ViewIds {
    /**
     * In case-sensitive order _1 comes right before _10 through _19, so
     * accessibility_custom_action_1 is 2131230738, _10 is 2131230739, and _2 appears only after
     * _19, at 2131230749.
     */
    public static final int accessibility_action_clickable_span = 2131230736;
    public static final int accessibility_custom_action_0 = 2131230737;
    public static final int accessibility_custom_action_1 = 2131230738;
    public static final int accessibility_custom_action_10 = 2131230739;
    public static final int accessibility_custom_action_11 = 2131230740;
    public static final int accessibility_custom_action_12 = 2131230741;
    public static final int accessibility_custom_action_13 = 2131230742;
    public static final int accessibility_custom_action_14 = 2131230743;
    public static final int accessibility_custom_action_15 = 2131230744;
    public static final int accessibility_custom_action_16 = 2131230745;
    public static final int accessibility_custom_action_17 = 2131230746;
    public static final int accessibility_custom_action_18 = 2131230747;
    public static final int accessibility_custom_action_19 = 2131230748;
    public static final int accessibility_custom_action_2 = 2131230749;
    public static final int accessibility_custom_action_20 = 2131230750;
    public static final int accessibility_custom_action_21 = 2131230751;
    public static final int accessibility_custom_action_22 = 2131230752;
    public static final int accessibility_custom_action_23 = 2131230753;
    public static final int accessibility_custom_action_24 = 2131230754;
    public static final int accessibility_custom_action_25 = 2131230755;
    public static final int accessibility_custom_action_26 = 2131230756;
    public static final int accessibility_custom_action_27 = 2131230757;
    public static final int accessibility_custom_action_28 = 2131230758;
    public static final int accessibility_custom_action_29 = 2131230759;
    public static final int accessibility_custom_action_3 = 2131230760;
    public static final int accessibility_custom_action_30 = 2131230761;
    public static final int accessibility_custom_action_31 = 2131230762;
    public static final int accessibility_custom_action_4 = 2131230763;
    public static final int accessibility_custom_action_5 = 2131230764;
    public static final int accessibility_custom_action_6 = 2131230765;
    public static final int accessibility_custom_action_7 = 2131230766;
    public static final int accessibility_custom_action_8 = 2131230767;
    public static final int accessibility_custom_action_9 = 2131230768;
    /**
     * Values jump here from 2131230768 to 2131230772, so an id cannot be derived from a neighbour
     * by adding one; each must be read by its own name.
     */
    public static final int action_bar = 2131230772;
    public static final int action_bar_activity_content = 2131230773;
    public static final int action_bar_container = 2131230774;
    public static final int action_bar_root = 2131230775;
    public static final int action_bar_spinner = 2131230776;
    public static final int action_bar_subtitle = 2131230777;
    public static final int action_bar_title = 2131230778;
    public static final int action_container = 2131230779;
    public static final int action_context_bar = 2131230780;
    public static final int action_divider = 2131230781;
    public static final int action_image = 2131230782;
    public static final int action_menu_divider = 2131230783;
    public static final int action_menu_presenter = 2131230784;
    public static final int action_mode_bar = 2131230785;
    public static final int action_mode_bar_stub = 2131230786;
    public static final int action_mode_close_button = 2131230787;
    public static final int action_text = 2131230788;
    public static final int actions = 2131230789;
    public static final int activity_chooser_view_content = 2131230790;
    public static final int add = 2131230791;
    /**
     * Another gap: add is 2131230791 while alertTitle, the next name, is 2131230808.
     */
    public static final int alertTitle = 2131230808;
    public static final int async = 2131230827;
    public static final int blocking = 2131230843;
    public static final int buttonPanel = 2131230857;
    public static final int checkbox = 2131230872;
    public static final int checked = 2131230873;
    public static final int chronometer = 2131230874;
    /**
     * A blank final whose value comes from the static block, so it is not a constant expression.
     * Callers read it at run time, which triggers ViewIds initialization, instead of having the
     * number copied into their own class. It also cannot serve as a switch case label.
     */
    public static final int confirm_button;
    /**
     * Each field declared with an initializer is a constant variable, so Java copies its value
     * into any class that uses it at compile time; changing one means rebuilding those classes.
     */
    public static final int content = 2131230889;
    public static final int contentPanel = 2131230890;
    public static final int custom = 2131230898;
    public static final int customPanel = 2131230899;
    public static final int dataBinding = 2131230902;
    public static final int decor_content_parent = 2131230906;
    public static final int default_activity_button = 2131230907;
    public static final int dialog_button = 2131230923;
    public static final int edit_query = 2131230949;
    public static final int edit_text_id = 2131230950;
    public static final int expand_activities_button = 2131230963;
    public static final int expanded_menu = 2131230964;
    public static final int forever = 2131230978;
    public static final int fragment_container_view_tag = 2131230980;
    public static final int group_divider = 2131230991;
    public static final int hide_ime_id = 2131230995;
    public static final int home = 2131230997;
    public static final int icon = 2131231004;
    public static final int icon_group = 2131231006;
    public static final int image = 2131231011;
    public static final int info = 2131231016;
    public static final int italic = 2131231021;
    public static final int line1 = 2131231035;
    /**
     * Adjacent values do not mean adjacent names: line1 and line3 are 2131231035 and 2131231036.
     */
    public static final int line3 = 2131231036;
    public static final int listMode = 2131231038;
    /**
     * Uppercase letters sort before underscore, so listMode precedes list_item and holds the lower
     * value.
     */
    public static final int list_item = 2131231039;
    public static final int message = 2131231078;
    public static final int multiply = 2131231114;
    public static final int none = 2131231134;
    public static final int normal = 2131231135;
    public static final int notification_background = 2131231139;
    public static final int notification_main_column = 2131231140;
    public static final int notification_main_column_container = 2131231141;
    public static final int off = 2131231142;
    public static final int on = 2131231143;
    public static final int onAttachStateChangeListener = 2131231144;
    public static final int onDateChanged = 2131231145;
    public static final int parentPanel = 2131231167;
    public static final int progress_circular = 2131231197;
    public static final int progress_horizontal = 2131231198;
    public static final int radio = 2131231199;
    public static final int right_icon = 2131231207;
    public static final int right_side = 2131231208;
    public static final int screen = 2131231218;
    public static final int scrollIndicatorDown = 2131231221;
    public static final int scrollIndicatorUp = 2131231222;
    public static final int scrollView = 2131231223;
    public static final int search_badge = 2131231225;
    public static final int search_bar = 2131231226;
    public static final int search_button = 2131231227;
    public static final int search_close_btn = 2131231228;
    public static final int search_edit_frame = 2131231229;
    public static final int search_go_btn = 2131231230;
    public static final int search_mag_icon = 2131231231;
    public static final int search_plate = 2131231232;
    public static final int search_src_text = 2131231233;
    public static final int search_voice_btn = 2131231234;
    public static final int select_dialog_listview = 2131231239;
    public static final int shortcut = 2131231248;
    public static final int spacer = 2131231263;
    public static final int special_effects_controller_view_tag = 2131231264;
    public static final int split_action_bar = 2131231267;
    public static final int src_atop = 2131231272;
    public static final int src_in = 2131231273;
    public static final int src_over = 2131231274;
    public static final int submenuarrow = 2131231286;
    public static final int submit_area = 2131231287;
    /**
     * tabMode comes before the tag_ names because b sorts before g; the tag_ run that follows is
     * contiguous from 2131231293 to 2131231305.
     */
    public static final int tabMode = 2131231292;
    public static final int tag_accessibility_actions = 2131231293;
    public static final int tag_accessibility_clickable_spans = 2131231294;
    public static final int tag_accessibility_heading = 2131231295;
    public static final int tag_accessibility_pane_title = 2131231296;
    public static final int tag_on_apply_window_listener = 2131231297;
    public static final int tag_on_receive_content_listener = 2131231298;
    public static final int tag_on_receive_content_mime_types = 2131231299;
    public static final int tag_screen_reader_focusable = 2131231300;
    public static final int tag_state_description = 2131231301;
    public static final int tag_transition_group = 2131231302;
    public static final int tag_unhandled_key_event_manager = 2131231303;
    public static final int tag_unhandled_key_listeners = 2131231304;
    public static final int tag_window_insets_animation_callback = 2131231305;
    /**
     * The second blank final, kept in its sorted place; its value is assigned below.
     */
    public static final int text;
    public static final int text2 = 2131231308;
    public static final int textSpacerNoButtons = 2131231310;
    public static final int textSpacerNoTitle = 2131231311;
    public static final int textWatcher = 2131231314;
    public static final int time = 2131231324;
    public static final int title = 2131231330;
    /**
     * titleDividerNoCustom precedes title_template because uppercase D sorts before underscore.
     */
    public static final int titleDividerNoCustom = 2131231332;
    public static final int title_template = 2131231335;
    public static final int topPanel = 2131231339;
    public static final int unchecked = 2131231353;
    public static final int uniform = 2131231354;
    public static final int up = 2131231356;
    public static final int view_tree_lifecycle_owner = 2131231363;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131231364;
    public static final int view_tree_saved_state_registry_owner = 2131231365;
    public static final int view_tree_view_model_store_owner = 2131231366;
    public static final int visible_removing_fragment_view_tag = 2131231368;
    public static final int wrap_content = 2131231376;

    static {
        // Each blank final must be assigned exactly once here or the class does not compile. The
        // values keep the rising order: 2131230885 sits between chronometer and content, and
        // 2131231307 between tag_window_insets_animation_callback and text2.
        confirm_button = 2131230885;
        text = 2131231307;
    }
}
