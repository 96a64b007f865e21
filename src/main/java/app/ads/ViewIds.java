/*
 * Holds a fixed table of int identifiers, one public static final constant per name, with no
 * methods and no state that changes. The names are listed in ASCII order: digits before uppercase
 * letters, uppercase before '_', '_' before lowercase, and a shorter name before any longer name
 * it prefixes. In that order the values rise by exactly one, from 0x7f090000 to 0x7f090217, so all
 * 536 values are distinct and leave no gaps. Each field is a constant variable set from a literal,
 * so javac copies the number into every class that reads it, and a changed value reaches only
 * classes that are recompiled.
 */
package app.ads;

/**
 * Declared final, so no subclass can be made; with no instance fields or methods, its only content
 * is the static constants. Because these are compile-time constants, they can serve directly as
 * case labels in a switch statement.
 */
public final class ViewIds {
    /**
     * Lowest value, at offset 0 from 0x7f090000. The all-uppercase names come first because every
     * uppercase letter sorts below every lowercase one, so ALT through TOP_START take offsets 0 to
     * 0x0a before any lowercase name starts.
     */
    public static final int ALT = 0x7f090000;
    public static final int BOTTOM_END = 0x7f090001;
    public static final int BOTTOM_START = 0x7f090002;
    public static final int CTRL = 0x7f090003;
    public static final int FUNCTION = 0x7f090004;
    public static final int META = 0x7f090005;
    /**
     * Placed between META and SHIFT because only character codes decide the order: 'O' falls
     * between 'M' and 'S'. That puts it at offset 6 (0x7f090006), even though the rest of the name
     * is in mixed case.
     */
    public static final int OKAddItemToCallList = 0x7f090006;
    public static final int SHIFT = 0x7f090007;
    public static final int SYM = 0x7f090008;
    public static final int TOP_END = 0x7f090009;
    public static final int TOP_START = 0x7f09000a;
    /**
     * Lowercase names start at offset 0x0b. Since every later constant is the previous value plus
     * one, any value can be checked as 0x7f090000 plus the constant's position in the list counted
     * from zero; for example, the twelfth constant gets 0x7f09000b.
     */
    public static final int accessibility_action_clickable_span = 0x7f09000b;
    /**
     * The numbered suffixes sort as text, not as numbers: after _1 come _10 through _19 and only
     * then _2. So accessibility_custom_action_10 is 0x7f09000e, while
     * accessibility_custom_action_2 is 0x7f090018.
     */
    public static final int accessibility_custom_action_0 = 0x7f09000c;
    public static final int accessibility_custom_action_1 = 0x7f09000d;
    public static final int accessibility_custom_action_10 = 0x7f09000e;
    public static final int accessibility_custom_action_11 = 0x7f09000f;
    public static final int accessibility_custom_action_12 = 0x7f090010;
    public static final int accessibility_custom_action_13 = 0x7f090011;
    public static final int accessibility_custom_action_14 = 0x7f090012;
    public static final int accessibility_custom_action_15 = 0x7f090013;
    public static final int accessibility_custom_action_16 = 0x7f090014;
    public static final int accessibility_custom_action_17 = 0x7f090015;
    public static final int accessibility_custom_action_18 = 0x7f090016;
    public static final int accessibility_custom_action_19 = 0x7f090017;
    public static final int accessibility_custom_action_2 = 0x7f090018;
    public static final int accessibility_custom_action_20 = 0x7f090019;
    public static final int accessibility_custom_action_21 = 0x7f09001a;
    public static final int accessibility_custom_action_22 = 0x7f09001b;
    public static final int accessibility_custom_action_23 = 0x7f09001c;
    public static final int accessibility_custom_action_24 = 0x7f09001d;
    public static final int accessibility_custom_action_25 = 0x7f09001e;
    public static final int accessibility_custom_action_26 = 0x7f09001f;
    public static final int accessibility_custom_action_27 = 0x7f090020;
    public static final int accessibility_custom_action_28 = 0x7f090021;
    public static final int accessibility_custom_action_29 = 0x7f090022;
    public static final int accessibility_custom_action_3 = 0x7f090023;
    public static final int accessibility_custom_action_30 = 0x7f090024;
    public static final int accessibility_custom_action_31 = 0x7f090025;
    /**
     * _4 follows _31 under the same text ordering. The 32 numbered action names cover every suffix
     * from 0 to 31 exactly once and end with _9 at 0x7f09002b.
     */
    public static final int accessibility_custom_action_4 = 0x7f090026;
    public static final int accessibility_custom_action_5 = 0x7f090027;
    public static final int accessibility_custom_action_6 = 0x7f090028;
    public static final int accessibility_custom_action_7 = 0x7f090029;
    public static final int accessibility_custom_action_8 = 0x7f09002a;
    public static final int accessibility_custom_action_9 = 0x7f09002b;
    /**
     * A name that is a prefix of another sorts first, so action_bar (0x7f09002c) precedes
     * action_bar_activity_content and the other action_bar_ names. That group ends with
     * action_bar_title at 0x7f090032.
     */
    public static final int action_bar = 0x7f09002c;
    public static final int action_bar_activity_content = 0x7f09002d;
    public static final int action_bar_container = 0x7f09002e;
    public static final int action_bar_root = 0x7f09002f;
    public static final int action_bar_spinner = 0x7f090030;
    public static final int action_bar_subtitle = 0x7f090031;
    public static final int action_bar_title = 0x7f090032;
    public static final int action_container = 0x7f090033;
    public static final int action_context_bar = 0x7f090034;
    public static final int action_delete = 0x7f090035;
    public static final int action_divider = 0x7f090036;
    /**
     * The _fr1 and _fr2 pair is adjacent, at 0x7f090037 and 0x7f090038, because '1' sorts below
     * '2' and no other name shares their prefix. action_settings_fr1 and action_settings_fr2
     * follow the same rule at 0x7f090041 and 0x7f090042.
     */
    public static final int action_exit_fr1 = 0x7f090037;
    public static final int action_exit_fr2 = 0x7f090038;
    public static final int action_export = 0x7f090039;
    public static final int action_image = 0x7f09003a;
    public static final int action_import = 0x7f09003b;
    public static final int action_menu_divider = 0x7f09003c;
    public static final int action_menu_presenter = 0x7f09003d;
    public static final int action_mode_bar = 0x7f09003e;
    public static final int action_mode_bar_stub = 0x7f09003f;
    public static final int action_mode_close_button = 0x7f090040;
    public static final int action_settings_fr1 = 0x7f090041;
    public static final int action_settings_fr2 = 0x7f090042;
    public static final int action_text = 0x7f090043;
    public static final int actions = 0x7f090044;
    /**
     * actions (0x7f090044) precedes activeItem because the first characters that differ are 'o'
     * and 'v'. Comparison stops at the first difference, so name length plays no part here.
     */
    public static final int activeItem = 0x7f090045;
    public static final int activity_chooser_view_content = 0x7f090046;
    public static final int add = 0x7f090047;
    public static final int alertTitle = 0x7f090048;
    public static final int all = 0x7f090049;
    public static final int always = 0x7f09004a;
    public static final int amPm = 0x7f09004b;
    public static final int answer = 0x7f09004c;
    public static final int answerId = 0x7f09004d;
    public static final int async = 0x7f09004e;
    public static final int auto = 0x7f09004f;
    public static final int barrier = 0x7f090050;
    public static final int beginning = 0x7f090051;
    public static final int blocking = 0x7f090052;
    public static final int bottom = 0x7f090053;
    /**
     * bottom, bottomLL_additem and bottomRL take 0x7f090053 to 0x7f090055: the bare prefix comes
     * first, then 'L' sorts below 'R'.
     */
    public static final int bottomLL_additem = 0x7f090054;
    public static final int bottomRL = 0x7f090055;
    public static final int browser_actions_header_text = 0x7f090056;
    public static final int browser_actions_menu_item_icon = 0x7f090057;
    public static final int browser_actions_menu_item_text = 0x7f090058;
    public static final int browser_actions_menu_items = 0x7f090059;
    public static final int browser_actions_menu_view = 0x7f09005a;
    public static final int btnClose = 0x7f09005b;
    public static final int buttonCallResume_callbylistt = 0x7f09005c;
    public static final int buttonCancelBuy = 0x7f09005d;
    public static final int buttonDialPad = 0x7f09005e;
    public static final int buttonDuration_additemactivity = 0x7f09005f;
    public static final int buttonFinish_callbylist = 0x7f090060;
    public static final int buttonHangup_callbylistt = 0x7f090061;
    public static final int buttonKeypad_callbylist = 0x7f090062;
    public static final int buttonMic = 0x7f090063;
    public static final int buttonNext_callbylist = 0x7f090064;
    public static final int buttonNumberCalls_additemactivity = 0x7f090065;
    public static final int buttonNumberOfRepeated = 0x7f090066;
    public static final int buttonPanel = 0x7f090067;
    public static final int buttonPanelLL = 0x7f090068;
    public static final int buttonPause_callbylist = 0x7f090069;
    /**
     * buttonSpeakerphone (0x7f09006a) sits directly below buttonSpeakerphone_callbylist
     * (0x7f09006b) by the prefix rule. nameBTxtView and chronometerCallStatus pair with their
     * _callbylist names the same way.
     */
    public static final int buttonSpeakerphone = 0x7f09006a;
    public static final int buttonSpeakerphone_callbylist = 0x7f09006b;
    public static final int buttonStartCallList = 0x7f09006c;
    public static final int callActivityLayout = 0x7f09006d;
    public static final int callByListActivityLayout = 0x7f09006e;
    /**
     * Digit, uppercase and underscore sort in that order, so callDurationInfo1, callDurationInfoRL
     * and callDurationInfo_OW take 0x7f09006f, 0x7f090070 and 0x7f090071.
     */
    public static final int callDurationInfo1 = 0x7f09006f;
    public static final int callDurationInfoRL = 0x7f090070;
    public static final int callDurationInfo_OW = 0x7f090071;
    public static final int cancelAddItemToCallList = 0x7f090072;
    /**
     * cancelDurationCallActivity is a prefix of cancelDurationCallActivityNull, so it takes the
     * lower value, 0x7f090073, and its longer form takes 0x7f090074.
     */
    public static final int cancelDurationCallActivity = 0x7f090073;
    public static final int cancelDurationCallActivityNull = 0x7f090074;
    public static final int cancelDuration_OW = 0x7f090075;
    public static final int cancel_button = 0x7f090076;
    public static final int center = 0x7f090077;
    public static final int center_horizontal = 0x7f090078;
    public static final int center_vertical = 0x7f090079;
    public static final int chains = 0x7f09007a;
    public static final int checkbox = 0x7f09007b;
    public static final int checkboxEnableDuration_additemactivity = 0x7f09007c;
    public static final int checkboxExtNumber = 0x7f09007d;
    public static final int checkboxExtNumber_additemactivity = 0x7f09007e;
    public static final int checked = 0x7f09007f;
    public static final int chip = 0x7f090080;
    /**
     * chip1 to chip3 (0x7f090081 to 0x7f090083) fall between chip and chip_group because digits
     * sort below '_'.
     */
    public static final int chip1 = 0x7f090081;
    public static final int chip2 = 0x7f090082;
    public static final int chip3 = 0x7f090083;
    public static final int chip_group = 0x7f090084;
    public static final int chkDurationTimeWithBeeps = 0x7f090085;
    public static final int chkStopCallDurationTimer = 0x7f090086;
    public static final int chronometer = 0x7f090087;
    public static final int chronometerCallStatus = 0x7f090088;
    public static final int chronometerCallStatus_callbylist = 0x7f090089;
    public static final int clear_text = 0x7f09008a;
    public static final int clip_horizontal = 0x7f09008b;
    public static final int clip_vertical = 0x7f09008c;
    public static final int collapseActionView = 0x7f09008d;
    public static final int commentLL = 0x7f09008e;
    public static final int commentTVInListOfFragment2 = 0x7f09008f;
    public static final int confirm_button = 0x7f090090;
    public static final int container = 0x7f090091;
    public static final int content = 0x7f090092;
    public static final int contentPanel = 0x7f090093;
    public static final int coordinator = 0x7f090094;
    public static final int countdownProgress = 0x7f090095;
    public static final int countdownTimer = 0x7f090096;
    public static final int custom = 0x7f090097;
    public static final int customPanel = 0x7f090098;
    public static final int cut = 0x7f090099;
    public static final int date_picker_actions = 0x7f09009a;
    public static final int decor_content_parent = 0x7f09009b;
    public static final int default_activity_button = 0x7f09009c;
    public static final int design_bottom_sheet = 0x7f09009d;
    public static final int design_menu_item_action_area = 0x7f09009e;
    public static final int design_menu_item_action_area_stub = 0x7f09009f;
    public static final int design_menu_item_text = 0x7f0900a0;
    public static final int design_navigation_view = 0x7f0900a1;
    /**
     * Each of the twelve dial names comes as a pair, bare and with a trailing underscore, and the
     * bare one is always one lower: dialAsterisk is 0x7f0900a2 and dialAsterisk_ is 0x7f0900a3.
     * The pairs are ordered by the spelled word, so dialEight precedes dialFive, and the 24 values
     * fill 0x7f0900a2 to 0x7f0900b9.
     */
    public static final int dialAsterisk = 0x7f0900a2;
    public static final int dialAsterisk_ = 0x7f0900a3;
    public static final int dialEight = 0x7f0900a4;
    public static final int dialEight_ = 0x7f0900a5;
    public static final int dialFive = 0x7f0900a6;
    public static final int dialFive_ = 0x7f0900a7;
    public static final int dialFour = 0x7f0900a8;
    public static final int dialFour_ = 0x7f0900a9;
    public static final int dialNine = 0x7f0900aa;
    public static final int dialNine_ = 0x7f0900ab;
    public static final int dialOne = 0x7f0900ac;
    public static final int dialOne_ = 0x7f0900ad;
    public static final int dialSeven = 0x7f0900ae;
    public static final int dialSeven_ = 0x7f0900af;
    public static final int dialSharp = 0x7f0900b0;
    public static final int dialSharp_ = 0x7f0900b1;
    public static final int dialSix = 0x7f0900b2;
    public static final int dialSix_ = 0x7f0900b3;
    public static final int dialThree = 0x7f0900b4;
    public static final int dialThree_ = 0x7f0900b5;
    public static final int dialTwo = 0x7f0900b6;
    public static final int dialTwo_ = 0x7f0900b7;
    public static final int dialZero = 0x7f0900b8;
    public static final int dialZero_ = 0x7f0900b9;
    public static final int dialog_button = 0x7f0900ba;
    /**
     * Here the prefix rule meets the underscore rule. dialpad (0x7f0900bb) comes first, then
     * dialpadLL and dialpadLL_callByList, and only then dialpad_callByList at 0x7f0900be, because
     * 'L' sorts below '_'.
     */
    public static final int dialpad = 0x7f0900bb;
    public static final int dialpadLL = 0x7f0900bc;
    public static final int dialpadLL_callByList = 0x7f0900bd;
    public static final int dialpad_callByList = 0x7f0900be;
    /**
     * dialpad_key_letters and dialpad_key_number come after dialpad_callByList because 'k' sorts
     * above 'c', and 'l' below 'n' keeps letters ahead of number.
     */
    public static final int dialpad_key_letters = 0x7f0900bf;
    public static final int dialpad_key_number = 0x7f0900c0;
    public static final int dimensions = 0x7f0900c1;
    public static final int direct = 0x7f0900c2;
    public static final int disableHome = 0x7f0900c3;
    public static final int dislikeAppTV = 0x7f0900c4;
    public static final int dropdown_menu = 0x7f0900c5;
    /**
     * durBtn (0x7f0900c6) precedes durationCallProcedure_callbylist because the first difference
     * is 'B' against 'a', and uppercase sorts below lowercase.
     */
    public static final int durBtn = 0x7f0900c6;
    public static final int durationCallProcedure_callbylist = 0x7f0900c7;
    public static final int durationLL = 0x7f0900c8;
    public static final int durationTxtView = 0x7f0900c9;
    public static final int durationTxtView_calllist = 0x7f0900ca;
    /**
     * editTextComment, edit_query and edittextExtNumber_additemactivity take 0x7f0900cb,
     * 0x7f0900cc and 0x7f0900cd. After "edit", 'T' sorts below '_', which sorts below 't'.
     */
    public static final int editTextComment = 0x7f0900cb;
    public static final int edit_query = 0x7f0900cc;
    public static final int edittextExtNumber_additemactivity = 0x7f0900cd;
    public static final int emptyTxtView = 0x7f0900ce;
    public static final int end = 0x7f0900cf;
    public static final int enterAlways = 0x7f0900d0;
    public static final int enterAlwaysCollapsed = 0x7f0900d1;
    public static final int exitUntilCollapsed = 0x7f0900d2;
    public static final int expand_activities_button = 0x7f0900d3;
    public static final int expanded_menu = 0x7f0900d4;
    public static final int extNumberInfo = 0x7f0900d5;
    public static final int extensionNumber = 0x7f0900d6;
    public static final int fabAddToCallList = 0x7f0900d7;
    public static final int faceNumberRL = 0x7f0900d8;
    public static final int fade = 0x7f0900d9;
    public static final int fill = 0x7f0900da;
    public static final int fillRipple = 0x7f0900db;
    public static final int fill_horizontal = 0x7f0900dc;
    public static final int fill_vertical = 0x7f0900dd;
    public static final int filled = 0x7f0900de;
    public static final int fitToContents = 0x7f0900df;
    public static final int fixed = 0x7f0900e0;
    public static final int floating = 0x7f0900e1;
    public static final int forever = 0x7f0900e2;
    public static final int fragment_container_view_tag = 0x7f0900e3;
    public static final int ghost_view = 0x7f0900e4;
    public static final int ghost_view_holder = 0x7f0900e5;
    public static final int goToFullVerBtn = 0x7f0900e6;
    public static final int gone = 0x7f0900e7;
    public static final int group_divider = 0x7f0900e8;
    public static final int groups = 0x7f0900e9;
    /**
     * guideline, guideline2, guidelinePosition, guidelinePosition_callbylist and guidelineTop1 run
     * 0x7f0900ea to 0x7f0900ee. After the bare prefix, '2' sorts below 'P', which sorts below 'T'.
     */
    public static final int guideline = 0x7f0900ea;
    public static final int guideline2 = 0x7f0900eb;
    public static final int guidelinePosition = 0x7f0900ec;
    public static final int guidelinePosition_callbylist = 0x7f0900ed;
    public static final int guidelineTop1 = 0x7f0900ee;
    public static final int handle = 0x7f0900ef;
    public static final int hangup = 0x7f0900f0;
    public static final int hangupId = 0x7f0900f1;
    public static final int hangupRL = 0x7f0900f2;
    public static final int hideable = 0x7f0900f3;
    public static final int home = 0x7f0900f4;
    public static final int homeAsUp = 0x7f0900f5;
    public static final int hour = 0x7f0900f6;
    public static final int icon = 0x7f0900f7;
    public static final int icon_frame = 0x7f0900f8;
    public static final int icon_group = 0x7f0900f9;
    public static final int ifRoom = 0x7f0900fa;
    public static final int image = 0x7f0900fb;
    /**
     * imageSimId_callactivity and imageStatusCall_callactivity come before every imagebutton name
     * because uppercase 'S' sorts below lowercase 'b'. The first imagebutton name lands at
     * 0x7f090100.
     */
    public static final int imageSimId_callactivity = 0x7f0900fc;
    public static final int imageSimId_callbylist = 0x7f0900fd;
    public static final int imageStatusCall_callactivity = 0x7f0900fe;
    public static final int imageStatusCall_callbylist = 0x7f0900ff;
    public static final int imagebuttonAddFromContact = 0x7f090100;
    public static final int imagebuttonAddFromContact_additem = 0x7f090101;
    /**
     * Each _Add name directly follows its bare form by the prefix rule, so
     * imagebuttonPauseExtension and imagebuttonPauseExtension_Add hold 0x7f090102 and 0x7f090103.
     */
    public static final int imagebuttonPauseExtension = 0x7f090102;
    public static final int imagebuttonPauseExtension_Add = 0x7f090103;
    public static final int imgDisplay = 0x7f090104;
    public static final int importcsvImageHint = 0x7f090105;
    public static final int inapp_inventory = 0x7f090106;
    public static final int increaseRowsBtn = 0x7f090107;
    public static final int info = 0x7f090108;
    public static final int inputPanel = 0x7f090109;
    public static final int inputPanel_ = 0x7f09010a;
    public static final int intervalLL = 0x7f09010b;
    public static final int intervalTxtView = 0x7f09010c;
    public static final int invisible = 0x7f09010d;
    public static final int italic = 0x7f09010e;
    public static final int item_touch_helper_previous_elevation = 0x7f09010f;
    public static final int labeled = 0x7f090110;
    public static final int largeLabel = 0x7f090111;
    /**
     * layExtNum_additemactivity (0x7f090112) precedes the layout names because 'E' sorts below 'o'
     * in the fourth character.
     */
    public static final int layExtNum_additemactivity = 0x7f090112;
    /**
     * The 23 names that start with "layout" fill 0x7f090113 to 0x7f090129 without a gap, so adding
     * a name inside this run would shift every later value.
     */
    public static final int layoutAdvertisement = 0x7f090113;
    public static final int layoutAdvertisement_OW = 0x7f090114;
    public static final int layoutAnswerRipple = 0x7f090115;
    public static final int layoutBottom_callbylist = 0x7f090116;
    public static final int layoutDelayExtNum = 0x7f090117;
    public static final int layoutDelayExtNum_Add = 0x7f090118;
    public static final int layoutDialingPanel_callbylist = 0x7f090119;
    public static final int layoutDuration1 = 0x7f09011a;
    public static final int layoutDurationButton = 0x7f09011b;
    public static final int layoutExtensionNumber = 0x7f09011c;
    public static final int layoutHangupRipple = 0x7f09011d;
    public static final int layoutInfo_callbylist = 0x7f09011e;
    public static final int layoutIntervalBetweenCalls = 0x7f09011f;
    public static final int layoutMakePurchaseFragment = 0x7f090120;
    public static final int layoutNumberBTxtV = 0x7f090121;
    public static final int layoutNumberBTxtV_callbylist = 0x7f090122;
    public static final int layoutNumberPanel = 0x7f090123;
    public static final int layoutRepeat = 0x7f090124;
    public static final int layoutRepeatCalls = 0x7f090125;
    public static final int layoutStatusCurrentCall_callbylist = 0x7f090126;
    public static final int layoutSwDurationAfterAnswer1 = 0x7f090127;
    public static final int layoutSwRepeatCalls = 0x7f090128;
    public static final int layoutWaitingPanel_callbylist = 0x7f090129;
    public static final int left = 0x7f09012a;
    public static final int likeAppTV = 0x7f09012b;
    public static final int line1 = 0x7f09012c;
    public static final int line3 = 0x7f09012d;
    public static final int listMode = 0x7f09012e;
    public static final int listRL_callbylist = 0x7f09012f;
    public static final int list_item = 0x7f090130;
    public static final int loader = 0x7f090131;
    public static final int loading_msg = 0x7f090132;
    public static final int lowerBackground = 0x7f090133;
    public static final int lowerInterval = 0x7f090134;
    public static final int main_dialpadLLL = 0x7f090135;
    public static final int masked = 0x7f090136;
    public static final int message = 0x7f090137;
    public static final int middle = 0x7f090138;
    public static final int mini = 0x7f090139;
    public static final int minute = 0x7f09013a;
    public static final int month_grid = 0x7f09013b;
    public static final int month_navigation_bar = 0x7f09013c;
    public static final int month_navigation_fragment_toggle = 0x7f09013d;
    public static final int month_navigation_next = 0x7f09013e;
    public static final int month_navigation_previous = 0x7f09013f;
    public static final int month_title = 0x7f090140;
    public static final int moveItem_OW = 0x7f090141;
    /**
     * The 21 mtrl_ names run from 0x7f090142 to 0x7f090156. They follow moveItem_OW because "mo"
     * sorts below "mt".
     */
    public static final int mtrl_calendar_day_selector_frame = 0x7f090142;
    public static final int mtrl_calendar_days_of_week = 0x7f090143;
    public static final int mtrl_calendar_frame = 0x7f090144;
    public static final int mtrl_calendar_main_pane = 0x7f090145;
    public static final int mtrl_calendar_months = 0x7f090146;
    public static final int mtrl_calendar_selection_frame = 0x7f090147;
    public static final int mtrl_calendar_text_input_frame = 0x7f090148;
    public static final int mtrl_calendar_year_selector_frame = 0x7f090149;
    public static final int mtrl_card_checked_layer_id = 0x7f09014a;
    public static final int mtrl_child_content_container = 0x7f09014b;
    public static final int mtrl_internal_children_alpha_tag = 0x7f09014c;
    public static final int mtrl_motion_snapshot_view = 0x7f09014d;
    public static final int mtrl_picker_fullscreen = 0x7f09014e;
    public static final int mtrl_picker_header = 0x7f09014f;
    public static final int mtrl_picker_header_selection_text = 0x7f090150;
    public static final int mtrl_picker_header_title_and_selection = 0x7f090151;
    public static final int mtrl_picker_header_toggle = 0x7f090152;
    public static final int mtrl_picker_text_input_date = 0x7f090153;
    public static final int mtrl_picker_text_input_range_end = 0x7f090154;
    public static final int mtrl_picker_text_input_range_start = 0x7f090155;
    public static final int mtrl_picker_title_text = 0x7f090156;
    public static final int multiply = 0x7f090157;
    public static final int nameBTxtView = 0x7f090158;
    public static final int nameBTxtView_callbylist = 0x7f090159;
    public static final int nameCallProcedure_callbylist = 0x7f09015a;
    public static final int nameInfo = 0x7f09015b;
    public static final int navigation_header_container = 0x7f09015c;
    public static final int never = 0x7f09015d;
    /**
     * noScroll (0x7f09015e) precedes none because 'S' sorts below 'n'. none then precedes normal
     * because 'e' sorts below 'm'.
     */
    public static final int noScroll = 0x7f09015e;
    public static final int none = 0x7f09015f;
    public static final int normal = 0x7f090160;
    public static final int notification_background = 0x7f090161;
    public static final int notification_main_column = 0x7f090162;
    public static final int notification_main_column_container = 0x7f090163;
    public static final int numberAddToListLL = 0x7f090164;
    public static final int numberBTxtView = 0x7f090165;
    public static final int numberBTxtView_calllist = 0x7f090166;
    public static final int numberCallProcedure_callbylist = 0x7f090167;
    public static final int numberEditText_additemactivity = 0x7f090168;
    public static final int numberInfo = 0x7f090169;
    /**
     * off (0x7f09016a) comes before on because 'f' sorts below 'n'.
     */
    public static final int off = 0x7f09016a;
    public static final int on = 0x7f09016b;
    public static final int outline = 0x7f09016c;
    public static final int packed = 0x7f09016d;
    public static final int parallax = 0x7f09016e;
    public static final int parent = 0x7f09016f;
    public static final int parentPanel = 0x7f090170;
    public static final int parent_matrix = 0x7f090171;
    public static final int password_toggle = 0x7f090172;
    public static final int peekHeight = 0x7f090173;
    public static final int percent = 0x7f090174;
    public static final int phonenumber = 0x7f090175;
    public static final int phonenumberLayout = 0x7f090176;
    public static final int pin = 0x7f090177;
    public static final int progress_circular = 0x7f090178;
    public static final int progress_horizontal = 0x7f090179;
    public static final int purchaseItem = 0x7f09017a;
    public static final int radio = 0x7f09017b;
    public static final int radiogroupSim_additemactivity = 0x7f09017c;
    public static final int recyclerViewCallProcedureByList = 0x7f09017d;
    public static final int recyclerViewListCalls = 0x7f09017e;
    public static final int recycler_view = 0x7f09017f;
    public static final int repetitionsCallProcedure_callbylist = 0x7f090180;
    public static final int repetitionsLL = 0x7f090181;
    public static final int repetitionsTxtView = 0x7f090182;
    public static final int repetitionsTxtView_calllist = 0x7f090183;
    public static final int right = 0x7f090184;
    public static final int right_icon = 0x7f090185;
    public static final int right_side = 0x7f090186;
    public static final int rounded = 0x7f090187;
    public static final int row_index_key = 0x7f090188;
    public static final int save_non_transition_alpha = 0x7f090189;
    public static final int save_overlay_view = 0x7f09018a;
    public static final int scale = 0x7f09018b;
    public static final int screen = 0x7f09018c;
    public static final int scroll = 0x7f09018d;
    /**
     * The uppercase continuations of "scroll" (Fragment1, IndicatorDown, IndicatorUp, InputPanel,
     * InputPanel_, View) all sort below scrollable. That places scrollable at 0x7f090194.
     */
    public static final int scrollFragment1 = 0x7f09018e;
    public static final int scrollIndicatorDown = 0x7f09018f;
    public static final int scrollIndicatorUp = 0x7f090190;
    public static final int scrollInputPanel = 0x7f090191;
    public static final int scrollInputPanel_ = 0x7f090192;
    public static final int scrollView = 0x7f090193;
    public static final int scrollable = 0x7f090194;
    /**
     * scrtPr follows scrollable (0x7f090195 after 0x7f090194) because the fourth character, 't',
     * sorts above 'o'.
     */
    public static final int scrtPr = 0x7f090195;
    public static final int search_badge = 0x7f090196;
    public static final int search_bar = 0x7f090197;
    public static final int search_button = 0x7f090198;
    public static final int search_close_btn = 0x7f090199;
    public static final int search_edit_frame = 0x7f09019a;
    public static final int search_go_btn = 0x7f09019b;
    public static final int search_mag_icon = 0x7f09019c;
    public static final int search_plate = 0x7f09019d;
    public static final int search_src_text = 0x7f09019e;
    public static final int search_voice_btn = 0x7f09019f;
    public static final int seconds = 0x7f0901a0;
    public static final int seekbar = 0x7f0901a1;
    public static final int seekbar_value = 0x7f0901a2;
    public static final int select_all = 0x7f0901a3;
    public static final int select_dialog_listview = 0x7f0901a4;
    public static final int selected = 0x7f0901a5;
    public static final int shortcut = 0x7f0901a6;
    public static final int showCustom = 0x7f0901a7;
    public static final int showHome = 0x7f0901a8;
    public static final int showTitle = 0x7f0901a9;
    public static final int simIdLL_additemactivity = 0x7f0901aa;
    public static final int skipCollapsed = 0x7f0901ab;
    public static final int sku_description = 0x7f0901ac;
    public static final int sku_image = 0x7f0901ad;
    public static final int sku_price = 0x7f0901ae;
    public static final int sku_title = 0x7f0901af;
    public static final int slide = 0x7f0901b0;
    public static final int smallLabel = 0x7f0901b1;
    public static final int snackbar_action = 0x7f0901b2;
    public static final int snackbar_text = 0x7f0901b3;
    public static final int snap = 0x7f0901b4;
    public static final int snapMargins = 0x7f0901b5;
    public static final int spacer = 0x7f0901b6;
    public static final int spinner = 0x7f0901b7;
    /**
     * The spinner names run 0x7f0901b7 to 0x7f0901bb, and split_action_bar comes next because 'i'
     * sorts below 'l' in "spi" against "spl".
     */
    public static final int spinnerDialerMethod = 0x7f0901b8;
    public static final int spinnerIconItem = 0x7f0901b9;
    public static final int spinnerSimSelection = 0x7f0901ba;
    public static final int spinnerTextViewItem = 0x7f0901bb;
    public static final int split_action_bar = 0x7f0901bc;
    public static final int spread = 0x7f0901bd;
    public static final int spread_inside = 0x7f0901be;
    /**
     * src_atop, src_in and src_over take consecutive values, 0x7f0901bf to 0x7f0901c1, ordered by
     * the letter after the underscore.
     */
    public static final int src_atop = 0x7f0901bf;
    public static final int src_in = 0x7f0901c0;
    public static final int src_over = 0x7f0901c1;
    public static final int standard = 0x7f0901c2;
    public static final int start = 0x7f0901c3;
    public static final int startCall = 0x7f0901c4;
    public static final int statusRL_callactivity = 0x7f0901c5;
    public static final int stopCall = 0x7f0901c6;
    public static final int stretch = 0x7f0901c7;
    public static final int stroke = 0x7f0901c8;
    public static final int strokeRipple = 0x7f0901c9;
    public static final int submenuarrow = 0x7f0901ca;
    public static final int submit_area = 0x7f0901cb;
    /**
     * swDuration1 precedes swDurationAfterAnswer_dummy because '1' sorts below 'A'. The _dummy and
     * _dummy1 names then pair by the prefix rule at 0x7f0901cd and 0x7f0901ce.
     */
    public static final int swDuration1 = 0x7f0901cc;
    public static final int swDurationAfterAnswer_dummy = 0x7f0901cd;
    public static final int swDurationAfterAnswer_dummy1 = 0x7f0901ce;
    public static final int swRepeatCalls = 0x7f0901cf;
    public static final int swRepeatCalls_dummy = 0x7f0901d0;
    public static final int switchIsEnableDebug = 0x7f0901d1;
    public static final int switchWidget = 0x7f0901d2;
    public static final int tabMode = 0x7f0901d3;
    public static final int tabs = 0x7f0901d4;
    public static final int tag_accessibility_actions = 0x7f0901d5;
    public static final int tag_accessibility_clickable_spans = 0x7f0901d6;
    public static final int tag_accessibility_heading = 0x7f0901d7;
    public static final int tag_accessibility_pane_title = 0x7f0901d8;
    public static final int tag_screen_reader_focusable = 0x7f0901d9;
    public static final int tag_transition_group = 0x7f0901da;
    public static final int tag_unhandled_key_event_manager = 0x7f0901db;
    public static final int tag_unhandled_key_listeners = 0x7f0901dc;
    public static final int test_checkbox_android_button_tint = 0x7f0901dd;
    public static final int test_checkbox_app_button_tint = 0x7f0901de;
    public static final int test_radiobutton_android_button_tint = 0x7f0901df;
    public static final int test_radiobutton_app_button_tint = 0x7f0901e0;
    /**
     * text, text1, text123, text124, text2 and textEnd follow text order, so text123 (0x7f0901e3)
     * comes before text2 (0x7f0901e5) even though 123 is the larger number.
     */
    public static final int text = 0x7f0901e1;
    public static final int text1 = 0x7f0901e2;
    public static final int text123 = 0x7f0901e3;
    public static final int text124 = 0x7f0901e4;
    public static final int text2 = 0x7f0901e5;
    public static final int textEnd = 0x7f0901e6;
    public static final int textSpacerNoButtons = 0x7f0901e7;
    public static final int textSpacerNoTitle = 0x7f0901e8;
    public static final int textStart = 0x7f0901e9;
    public static final int textViewCountryOfNumber = 0x7f0901ea;
    public static final int textViewMessageCallStarted = 0x7f0901eb;
    /**
     * textView_nopremium_dialog (0x7f0901ec) follows textViewMessageCallStarted because 'M' sorts
     * below '_'.
     */
    public static final int textView_nopremium_dialog = 0x7f0901ec;
    /**
     * The text_input_ names come before the textinput_ names because '_' sorts below 'i'. The
     * textinput_ block ends at 0x7f0901f4.
     */
    public static final int text_input_end_icon = 0x7f0901ed;
    public static final int text_input_start_icon = 0x7f0901ee;
    public static final int textinput_counter = 0x7f0901ef;
    public static final int textinput_error = 0x7f0901f0;
    public static final int textinput_helper_text = 0x7f0901f1;
    public static final int textinput_placeholder = 0x7f0901f2;
    public static final int textinput_prefix_text = 0x7f0901f3;
    public static final int textinput_suffix_text = 0x7f0901f4;
    /**
     * textviewCallStatus (lowercase v) sorts after every textinput_ name because 'v' sorts above
     * 'i', while textView with uppercase V sorted far earlier. It takes 0x7f0901f5.
     */
    public static final int textviewCallStatus = 0x7f0901f5;
    public static final int textviewCallStatus_callbylist = 0x7f0901f6;
    public static final int textviewVersion = 0x7f0901f7;
    public static final int time = 0x7f0901f8;
    public static final int timePicker = 0x7f0901f9;
    /**
     * title, titleDividerNoCustom, title_OW and title_template take 0x7f0901fa to 0x7f0901fd: 'D'
     * sorts below '_', and after the underscore 'O' sorts below 't'.
     */
    public static final int title = 0x7f0901fa;
    public static final int titleDividerNoCustom = 0x7f0901fb;
    public static final int title_OW = 0x7f0901fc;
    public static final int title_template = 0x7f0901fd;
    public static final int top = 0x7f0901fe;
    public static final int topPanel = 0x7f0901ff;
    public static final int touch_outside = 0x7f090200;
    public static final int transition_current_scene = 0x7f090201;
    public static final int transition_layout_save = 0x7f090202;
    public static final int transition_position = 0x7f090203;
    public static final int transition_scene_layoutid_cache = 0x7f090204;
    public static final int transition_transform = 0x7f090205;
    /**
     * txtViewDelayExtNumber and txtViewDelayExtNumber_Add are adjacent by the prefix rule, at
     * 0x7f090206 and 0x7f090207.
     */
    public static final int txtViewDelayExtNumber = 0x7f090206;
    public static final int txtViewDelayExtNumber_Add = 0x7f090207;
    public static final int txtViewStopTimerInfo_calllist = 0x7f090208;
    public static final int unchecked = 0x7f090209;
    public static final int uniform = 0x7f09020a;
    public static final int unlabeled = 0x7f09020b;
    public static final int up = 0x7f09020c;
    public static final int upperInterval = 0x7f09020d;
    public static final int useLogo = 0x7f09020e;
    public static final int view_offset_helper = 0x7f09020f;
    public static final int view_pager = 0x7f090210;
    public static final int visible = 0x7f090211;
    public static final int visible_removing_fragment_view_tag = 0x7f090212;
    public static final int withText = 0x7f090213;
    public static final int withinBounds = 0x7f090214;
    public static final int wrap = 0x7f090215;
    public static final int wrap_content = 0x7f090216;
    /**
     * Highest value, at offset 0x217 (535), which gives 536 constants in all. Keeping the plus-one
     * pattern, a name that sorted after this one would take 0x7f090218.
     */
    public static final int zero_corner_chip = 0x7f090217;
}
