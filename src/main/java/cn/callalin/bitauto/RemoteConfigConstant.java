/*
 * Pairs each remote configuration key name with the default value used alongside it. The defaults
 * are booleans, ints and one JSON string. As interface fields, every constant is implicitly
 * public, static and final.
 */
package cn.callalin.bitauto;

public interface RemoteConfigConstant {
    String CONFIG_KEY_BITAUTO_SHOW_USED_CAR = "bitauto_show_used_car";
    boolean CONFIG_DEFAULT_VALUE_BITAUTO_SHOW_USED_CAR = false;


    String CONFIG_KEY_BITAUTO_OPEN_LOAN_CALC = "bitauto_open_loan_calc";
    boolean CONFIG_DEFAULT_VALUE_BITAUTO_OPEN_LOAN_CALC = false;


    /**
     * This is one of only a few defaults set to true; the others are the second-hand-car dialog
     * flag.
     */
    String CONFIG_KEY_CX_SHOW_SUPERNATANT = "cx_show_supernatant";
    boolean CONFIG_DEFAULT_VALUE_CX_SHOW_SUPERNATANT = true;


    String CONFIG_KEY_BITAUTO_SHOUYE_ADVERT = "bitauto_shouye_advert";
    int CONFIG_DEFAULT_VALUE_BITAUTO_SHOUYE_ADVERT = -1;

    String CONFIG_KEY_BITAUTO_OPEN_SECONDHANDCAR_DIALOG = "bitauto_open_secondhandcar_dialog";
    boolean CONFIG_DEFAULT_VALUE_BITAUTO_OPEN_SECONDHANDCAR_DIALOG = true;

    String CONFIG_KEY_BITAUTO_SHOW_HELP = "bitauto_show_help";
    /**
     * The default's constant name repeats BITAUTO_, so it has to be referenced by that exact name
     * rather than derived from the key's constant name.
     */
    boolean CONFIG_DEFAULT_VALUE_BITAUTO_BITAUTO_SHOW_HELP = false;

    String CONFIG_KEY_BITAUTO_SHOW_AD = "bitauto_show_ad";
    boolean CONFIG_DEFAULT_VALUE_BITAUTO_SHOW_AD = false;

    String CONFIG_KEY_BITAUTO_SHOW_REPUTATION = "bitauto_show_reputation";
    boolean CONFIG_DEFAULT_VALUE_BITAUTO_SHOW_REPUTATION = false;

    String CONFIG_KEY_BITAUTO_SHOW_PICTURES_NUMBER = "bitauto_show_pictures_number";
    int CONFIG_DEFAULT_VALUE_BITAUTO_SHOW_PICTURES_NUMBER = 0;

    String CONFIG_KEY_SHOW_400_TEL = "show_yiche_400phone";
    boolean CONFIG_DEFAULT_VALUE_SHOW_400_TEL = false;


    String CONFIG_KEY_YICHE_IS_SELECT_PERIPHERAL_DEALER = "yiche_is_select_peripheral_dealer";
    boolean CONFIG_DEFAULT_VALUE_YICHE_IS_SELECT_PERIPHERAL_DEALER = false;

    String CONFIG_KEY_YICHE_DEALERS_FROM_YICHE = "yiche_dealers_from_yiche";
    boolean CONFIG_DEFAULT_VALUE_YICHE_DEALERS_FROM_YICHE = false;


    String CONFIG_KEY_YICHE_COMPETE_DIALOG_AFTER_QUERY = "yiche_compete_dialog_after_query";
    boolean CONFIG_DEFAULT_VALUE_YICHE_COMPETE_DIALOG_AFTER_QUERY = false;

    /**
     * The default is an int, so callers read this key as a number, not a flag.
     */
    String CONFIG_KEY_YICHE_SELECT_DEALER_COUNT = "yiche_select_dealer_count";
    int CONFIG_DEFAULT_VALUE_YICHE_SELECT_DEALER_COUNT = 3;

    String CONFIG_KEY_BITAUTO_SHOW_ADVANCED_FUNCTION = "bitauto_show_advanced_function";
    /**
     * The default is a JSON object with seven boolean flags, all false. The newline after the
     * opening brace is whitespace that a JSON parser skips. Any flag added here needs a comma
     * before the closing brace.
     */
    String CONFIG_DEFAULT_VALUE_BITAUTO_SHOW_ADVANCED_FUNCTION = "{\n" +
            "\"showDna\": false," +
            "\"showIconEntrance\": false," +
            "\"showMoreInquiry\": false," +
            "\"showTags\": false," +
            "\"showBrowseHistory\": false," +
            "\"showBundled\": false," +
            "\"showPhotoCategories\": false}";
}
