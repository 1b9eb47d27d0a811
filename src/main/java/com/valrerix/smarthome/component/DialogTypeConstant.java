/*
 * Hands out a distinct short code to each dialog type by pre-incrementing one shared counter in
 * each static initializer, which Java runs top to bottom when the class is first initialised. The
 * numbered dialogType1 to dialogType94 therefore get 1 to 94, the named types after them get 95 to
 * 151 in declaration order, and dialogTypeNone stays at -1 outside that range. Because every code
 * depends on its position, inserting, removing or reordering a declaration renumbers every one
 * after it, which changes any code that was stored or compared by value.
 */
package com.valrerix.smarthome.component;

public class DialogTypeConstant {

    /**
     * Counter used only during static initialisation; it ends after the last named type below. It
     * is public and mutable, so writing to it later changes nothing already assigned.
     */
    public static short lastDialogType = 0;

    /**
     * This is a literal, so unlike every other field here it is a compile-time constant: the
     * compiler copies -1 into callers, and reading it does not start class initialisation. No
     * counted code can equal it, since the counter starts at 0 and only rises.
     */
    public static final short dialogTypeNone = -1;
    /**
     * The counter is 0 before this line, so the pre-increment yields 1 and leaves the counter at
     * 1; each following line repeats the step, so dialogTypeN equals N. The initializer is not a
     * constant expression, so none of these fields can be a switch case label and callers read
     * them at run time.
     */
    public static final short dialogType1 = ++lastDialogType;
    public static final short dialogType2 = ++lastDialogType;
    public static final short dialogType3 = ++lastDialogType;
    public static final short dialogType4 = ++lastDialogType;
    public static final short dialogType5 = ++lastDialogType;
    public static final short dialogType6 = ++lastDialogType;
    public static final short dialogType7 = ++lastDialogType;
    public static final short dialogType8 = ++lastDialogType;
    public static final short dialogType9 = ++lastDialogType;
    public static final short dialogType10 = ++lastDialogType;
    public static final short dialogType11 = ++lastDialogType;
    public static final short dialogType12 = ++lastDialogType;
    public static final short dialogType13 = ++lastDialogType;
    public static final short dialogType14 = ++lastDialogType;
    public static final short dialogType15 = ++lastDialogType;
    public static final short dialogType16 = ++lastDialogType;
    public static final short dialogType17 = ++lastDialogType;
    public static final short dialogType18 = ++lastDialogType;
    public static final short dialogType19 = ++lastDialogType;
    public static final short dialogType20 = ++lastDialogType;
    public static final short dialogType21 = ++lastDialogType;
    public static final short dialogType22 = ++lastDialogType;
    public static final short dialogType23 = ++lastDialogType;
    public static final short dialogType24 = ++lastDialogType;
    public static final short dialogType25 = ++lastDialogType;
    public static final short dialogType26 = ++lastDialogType;
    public static final short dialogType27 = ++lastDialogType;
    public static final short dialogType28 = ++lastDialogType;
    public static final short dialogType29 = ++lastDialogType;
    public static final short dialogType30 = ++lastDialogType;
    public static final short dialogType31 = ++lastDialogType;
    public static final short dialogType32 = ++lastDialogType;
    public static final short dialogType33 = ++lastDialogType;
    public static final short dialogType34 = ++lastDialogType;
    public static final short dialogType35 = ++lastDialogType;
    public static final short dialogType36 = ++lastDialogType;
    public static final short dialogType37 = ++lastDialogType;
    public static final short dialogType38 = ++lastDialogType;
    public static final short dialogType39 = ++lastDialogType;
    public static final short dialogType40 = ++lastDialogType;
    public static final short dialogType41 = ++lastDialogType;
    public static final short dialogType42 = ++lastDialogType;
    public static final short dialogType43 = ++lastDialogType;
    public static final short dialogType44 = ++lastDialogType;
    public static final short dialogType45 = ++lastDialogType;
    public static final short dialogType46 = ++lastDialogType;
    public static final short dialogType47 = ++lastDialogType;
    public static final short dialogType48 = ++lastDialogType;
    public static final short dialogType49 = ++lastDialogType;
    public static final short dialogType50 = ++lastDialogType;
    public static final short dialogType51 = ++lastDialogType;
    public static final short dialogType52 = ++lastDialogType;
    public static final short dialogType53 = ++lastDialogType;
    public static final short dialogType54 = ++lastDialogType;
    public static final short dialogType55 = ++lastDialogType;
    public static final short dialogType56 = ++lastDialogType;
    public static final short dialogType57 = ++lastDialogType;
    public static final short dialogType58 = ++lastDialogType;
    public static final short dialogType59 = ++lastDialogType;
    public static final short dialogType60 = ++lastDialogType;
    public static final short dialogType61 = ++lastDialogType;
    public static final short dialogType62 = ++lastDialogType;
    public static final short dialogType63 = ++lastDialogType;
    public static final short dialogType64 = ++lastDialogType;
    public static final short dialogType65 = ++lastDialogType;
    public static final short dialogType66 = ++lastDialogType;
    public static final short dialogType67 = ++lastDialogType;
    public static final short dialogType68 = ++lastDialogType;
    public static final short dialogType69 = ++lastDialogType;
    public static final short dialogType70 = ++lastDialogType;
    public static final short dialogType71 = ++lastDialogType;
    public static final short dialogType72 = ++lastDialogType;
    public static final short dialogType73 = ++lastDialogType;
    public static final short dialogType74 = ++lastDialogType;
    public static final short dialogType75 = ++lastDialogType;
    public static final short dialogType76 = ++lastDialogType;
    public static final short dialogType77 = ++lastDialogType;
    public static final short dialogType78 = ++lastDialogType;
    public static final short dialogType79 = ++lastDialogType;
    public static final short dialogType80 = ++lastDialogType;
    /**
     * Declared int rather than short, but the increment still gives 81 and the counter stays a
     * short; comparing it with a short code works by widening, while assigning it to a short
     * variable needs a cast.
     */
    public static final int dialogType81 = ++lastDialogType;
    public static final short dialogType82 = ++lastDialogType;
    public static final short dialogType83 = ++lastDialogType;
    public static final short dialogType84 = ++lastDialogType;
    public static final short dialogType85 = ++lastDialogType;
    public static final short dialogType86 = ++lastDialogType;
    public static final short dialogType87 = ++lastDialogType;
    public static final short dialogType88 = ++lastDialogType;
    public static final short dialogType89 = ++lastDialogType;
    public static final short dialogType90 = ++lastDialogType;
    public static final short dialogType91 = ++lastDialogType;
    public static final short dialogType92 = ++lastDialogType;
    public static final short dialogType93 = ++lastDialogType;
    /**
     * This is the last numbered type: the counter holds 94 after this line, so the named types
     * below start at 95.
     */
    public static final short dialogType94 = ++lastDialogType;

    /**
     * The dialog types screens name, each its own code after the numbered ones.
     */
    public static final short APP_UPDATE = ++lastDialogType;
    /**
     * The named types follow in ASCII order of their names, upper-case before lower-case, and that
     * order alone fixes their codes: APP_UPDATE got 95 and this one gets 96. Slotting a new name
     * into its sorted place renumbers every type after it, while appending after searchSelectType
     * keeps the existing codes.
     */
    public static final short APP_UPDATE_DIALOG = ++lastDialogType;
    public static final short CHANGE_INFRARED = ++lastDialogType;
    public static final short COMMON_USE_DELETE = ++lastDialogType;
    public static final short CONFIG_WIFI_TIP = ++lastDialogType;
    /**
     * CONFIRM is 100, and CONFIRM_DIALOG, CONFIRM_DIALOG_THEME and CONFIRM_EDIT follow as 101 to
     * 103, each its own code despite the shared prefix.
     */
    public static final short CONFIRM = ++lastDialogType;
    public static final short CONFIRM_DIALOG = ++lastDialogType;
    public static final short CONFIRM_DIALOG_THEME = ++lastDialogType;
    public static final short CONFIRM_EDIT = ++lastDialogType;
    public static final short CONFIRM_NO_GATEWAY = ++lastDialogType;
    public static final short CONNECT_WIFI = ++lastDialogType;
    public static final short DELAY_TIME_SELECT = ++lastDialogType;
    public static final short DELETE_CONFIRM_DIALOG = ++lastDialogType;
    public static final short DELETE_FAMILY_CONFIRM = ++lastDialogType;
    public static final short DELETE_MEMBER_CONFIRM = ++lastDialogType;
    public static final short DEVICE_ADD_TIP = ++lastDialogType;
    public static final short DEVICE_NAME_EDITOR = ++lastDialogType;
    public static final short EXIT_FAMILY_CONFIRM = ++lastDialogType;
    public static final short FAMILY_ADD_SHEET = ++lastDialogType;
    public static final short FAMILY_OPERATION_SHEET = ++lastDialogType;
    public static final short FAMILY_SWITCH_CONFIRM = ++lastDialogType;
    public static final short GAS_ARM_LIST_DIALOG = ++lastDialogType;
    public static final short GATEWAY_BINDING = ++lastDialogType;
    public static final short I = ++lastDialogType;
    public static final short LAST_OWNER_TIP = ++lastDialogType;
    public static final short LOADING_TIP_DIALOG = ++lastDialogType;
    public static final short MEMBER_TYPE_SHEET = ++lastDialogType;
    public static final short N0 = ++lastDialogType;
    public static final short NICK_NAME_MODIFY = ++lastDialogType;
    public static final short OPEN_BLUETOOTH = ++lastDialogType;
    public static final short OPEN_LOCATION_SERVICE = ++lastDialogType;
    public static final short PHOTO_SELECT = ++lastDialogType;
    public static final short RIGHTS_SELECT = ++lastDialogType;
    public static final short ROLE_DELETE_CONFIRM = ++lastDialogType;
    public static final short ROLE_NAME_DIALOG = ++lastDialogType;
    public static final short ROLE_NAME_EDIT = ++lastDialogType;
    public static final short ROOM_RIGHTS_SELECT = ++lastDialogType;
    public static final short SCENE_ADD_SHEET = ++lastDialogType;
    public static final short SCENE_ASSOCIATION_SHEET = ++lastDialogType;
    public static final short SCENE_EXECUTE_COND_SHEET = ++lastDialogType;
    public static final short SCENE_SELECT_DIALOG = ++lastDialogType;
    /**
     * SEARCH_SELECT is 136 while searchSelectType near the end is 151; they are different codes,
     * so a value set from one never equals the other.
     */
    public static final short SEARCH_SELECT = ++lastDialogType;
    public static final short SELECT_DIALOG_THEME = ++lastDialogType;
    public static final short SELECT_PICTURE = ++lastDialogType;
    public static final short SEX_SELECT = ++lastDialogType;
    public static final short SHEET_TWO = ++lastDialogType;
    public static final short SWITCH_FAMILY_DIALOG = ++lastDialogType;
    public static final short TAG_NAME_DIALOG = ++lastDialogType;
    public static final short TIMER_NAME_MODIFY = ++lastDialogType;
    /**
     * TIME_SELECT is 144 and TIME_SELECT_DIALOG is 145; TIMER_NAME_MODIFY sorts before them at 143
     * because R comes before the underscore in ASCII.
     */
    public static final short TIME_SELECT = ++lastDialogType;
    public static final short TIME_SELECT_DIALOG = ++lastDialogType;
    public static final short TIP_CONFIRM = ++lastDialogType;
    public static final short TYPE_CONFIRM = ++lastDialogType;
    /**
     * The lower-case names sort after every upper-case one, so they take the last four codes, 148
     * to 151.
     */
    public static final short deviceDelete = ++lastDialogType;
    public static final short dialogTypeProtocol = ++lastDialogType;
    public static final short fenmeNoConfirm = ++lastDialogType;
    /**
     * This is the final increment, so the counter rests at 151 after class initialisation. The
     * numbered and named types together use each value from 1 to 151 exactly once.
     */
    public static final short searchSelectType = ++lastDialogType;


}
