/*
 * String constants shared across the app: preference keys, option values and fixed labels, so
 * every reader and writer of a setting uses the same spelling.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils;

public class Constand {
    public static final String TEXT_SLIDE = "text_slide";

    public static final String ALPHANUMERIC = "alphanumeric";
    public static final String NUMERIC = "numeric";
    /**
     * Display text for the unlock prompt, unlike its neighbours, which are key or option strings.
     */
    public static final String SLIDE_TO_UNLOCK = "Slide to unlock";
    public static final String PASS_SAVE = "pass_save";
    public static final String TYPE_PASS_SAVE = "type_pass_save";

    public static final String PRE_LOLLOCKSCREEN = "pre_animelockscreen";


    // 12hours or 24hour
    public static final String FORMAT_12H = "12h";
    public static final String FORMAT_24H = "24h";
    public static final String FORMAT_DATE = "format_date";

    //Name file in ASSET.
    public static final String NAME_ASSET = "wallpapers";
    /**
     * The standard Android URI prefix for files packaged in assets. For example, ASSERT +
     * "wallpapers/a.jpg" addresses an asset by URL rather than through AssetManager.
     */
    public static final String ASSERT = "file:///android_asset/";


    public static final String COLOR_DATE_TIME = "color_date_time";


    public static final String PASS_CODE = "pass_code";
    public static final String DIGIT_4 = "digit_4";
    public static final String DIGIT_6 = "digit_6";
    public static final String ENABLE_PASS = "enable_pass";
    public static final String NAME_TYPE_PASSCODE = "name_type_passcode";


    public static final String ID_WALLPAPER = "id_wallpaper";
    public static final String PATH_WALLPAPER = "path_wallpaper";
    public static final String POSITION_WALLPAPER = "position_wallpaper";


    public static final String SERVICE_RUNNING = "service_running";

    // Preview
    public static final String PREVIEW = "preview";

    //Time lock.
    public static final String TIME_LOCK = "time_lock";

    public static final String ENABLE_LOCK = "enable_lock";
    public static final String ENABLE_LOCK_LETTERS = "enable_lock_letters";
    public static final String ENABLE_SOUND = "enable_sound";
    public static final String ENABLE_VIBRATION = "enable_vibration";

    public static final String NAME_MOBIPHONE = "name_mobiphone";

    public static final String VIEWSERVICE_RUNNING = "viewservice_running";

    public static final String REQUEST_PERMISSION = "request_permisson";
    /**
     * Method.requestRate writes true under this key when the user taps Ok in the rating dialog;
     * tapping Later writes nothing.
     */
    public static final String RATE_APP = "rate_app_anime";


    public static final String LIGHT_NOW = "light_now";

    public static final String  REQUEST_ADS_LOCK = "request_ads_lock";
}
