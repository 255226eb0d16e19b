/*
 * Shared paths and numbers. A working directory under the app's external files path has JSON,
 * resource, temp and capture folders, each built by appending to its parent. There are second
 * counts for an hour and a day, used by the time formatting, and three travel-mode codes.
 */
package com.valvitec.yolbaxlax.navigationPage.util;

import com.blankj.utilcode.util.PathUtils;

public final class Constants {
    private final static String TAG = "Constants";

    /**
     * Static fields initialise in declaration order, so each derived path reads its parent's value
     * once. Reassigning WORK_DIR later does not update the derived paths.
     */
    public static String WORK_DIR = PathUtils.getExternalAppFilesPath() + "/zaotingche/"; //路径
    //JSON缓存目录
    public static String WORK_DIR_JSON = WORK_DIR + "json/";
    public static String WORK_DIR_RES = WORK_DIR + "res/";
    public static String WORK_DIR_RES_TMP = WORK_DIR_RES + "tmp/";
    public static String WORK_DIR_RES_TMP_IMAGES = WORK_DIR_RES_TMP + "images/";    //  临时图片目录
    public static String WORK_DIR_RES_TMP_VOICE = WORK_DIR_RES_TMP + "voice/";  //  临时语音目录
    public static String WORK_DIR_RES_TMP_VIDEO = WORK_DIR_RES_TMP + "video/";  //  临时视频目录
    public static String WORK_DIR_CAP = WORK_DIR + "cap/";
    /**
     * This is a file-name suffix, not a folder, despite its WORK_DIR prefix.
     */
    public static String WORK_DIR_RES_TMP_FILE_END = "_tmp";  //临时文件后缀
    public static String WORK_DIR_CAP_FILE = WORK_DIR_CAP + "1.png";

    /**
     * Both values are in seconds: 3600 and 86400.
     */
    public static final int ONE_HOUR = 60 * 60;
    public static final int ONE_DAY = ONE_HOUR * 24;

    public static int NAVI_WAY_BY_DRIVING=1;
    public static int NAVI_WAY_BY_CYCLING=2;
    public static int NAVI_WAY_BY_WALKING=3;
}
