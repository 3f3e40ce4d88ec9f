/*
 * Holds the key names and file names the app uses for saved settings, and wraps Android
 * SharedPreferences with static helpers to write, clear and read string values. Callers pick a
 * file by name and access mode. saveDatasInSharedPreferences writes a whole map in one commit,
 * removeDatasFromSharedPreferences empties a file, and the getDatas overloads read one key with
 * either an empty-string default or one the caller gives. saveData and getData skip the file
 * choice and always use a private file named "shared_file", so their values are reached through
 * the named-file helpers only if the caller passes that same name. Every value is stored and read
 * as a String.
 */
package com.weldabex.qdjy.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 共享文件偏好设置
 * <p/>
 * 存放集合
 */
public class SharedPreferencesUtils {

    //用户登录文件名称
    public static final String USER_LOGIN_FILE_NAME = "user_login_file";
    //推送状态
    public static final String  DEVICE_PUSH_STATUS_FILE_NAME = "device_push_status";

    //用户类型
    public static final String USER_TYPE_TOURIST = "mobile_tourist"; // 游客
    /**
     * User types are plain strings, each starting with mobile_, not the numeric codes described
     * for IS_LOGIN.
     */
    public static final String USER_TYPE_CUSTOMER = "mobile_customer"; // 客户
    public static final String USER_TYPE_DELIVERER = "mobile_deliverer"; // 送货员
    public static final String USER_TYPE_OTHER = "mobile_other"; // 其他人
    public static final String USER_TYPE_STORE = "mobile_store"; // 门店管理员
    public static final String USER_TYPE_MARKET = "mobile_market"; // 市场人员

    //登录用户信息
    //当前登录状态码 0游客 1客户 2送货员 3维修人员 4门店管理员
    public static final String IS_LOGIN = "is_login";
    public static final String TYPE = "type";

    //登录用户唯一标识
    public static final String CURRENT_USER_ID = "current_user_id";
    //登录用户名称
    public static final String CURRENT_USER_NAME = "current_user_name";

    //登录用户电话
    public static final String CURRENT_PHONE = "current_phone";

    //当前登录密码
    public static final String CURRENT_PASSWORD = "current_password";

    //当前地区的ID
    public static final String CURRENT_ARREA = "current_arrea";
    //当前身份证性别
    public static final String CURRENT_SEX = "current_sex";
    //当前身份证省名
    public static final String PLAY_NAEM = "play_naem";
    //当前身份证市县
    public static final String NM_NAME = "nm_name";
    //登陆用户的access_token
    public static final String CURRENT_ACCESS_TOKEN = "access_token";


    //临时登录用户类型
    public static final String CURRENT_USER_TYPE = "user_type";
    //登陆界面输入的用户名
    public static final String LOGIN_NAME = "login_name";
    //登陆界面输入的密码
    public static final String LOGIN_PASSWORD = "login_password";
    //当前登录用户的角色名
    public static final String CURRENT_ROLE_NAME = "current_role_name";
    //推送状态
    public static final String PUSH_STATUS = "push_status";
    //推送的token
    public static final String PUSH_TOKEN = "push_token";

    //通过判断是不是约会判断关闭还是打开拨打界面
    public static final String TYPE_CUS = "type_cus";
    //通过重新下单，找到相应的用户信息和顶单人信息
    public static final String TYPE_USER = "type_user";
    //约会类型标志
    public static final String SELF = "self";

    //默认提醒接单
    public static final String REMIND_RECEIVING = "REMIND_RECEIVING";

    public static final String USER_TIME_WEDDING = "user_time_wedding";

    /**
     * The string values, not the constant names, are the keys in the files, so changing a value
     * strands data saved under the old text. Several values differ from their constant names, such
     * as CURRENT_DETAIL stored as "current_detial" and CURRENT_COMPANY_NAME as
     * "curren_company_name".
     */
    public static final String SHOP_ID = "shop_id";
    public static final String STORE_ID = "store_id";
    public static final String CURRENT_DETAIL = "current_detial";
    public static final String DI_ZHI = "dizhi";
    public static final String JING_DU = "jingdu";
    public static final String WEI_DU = "weidu";
    public static final String WEDDING_STATUS = "weddig_status";
    public static final String APPOINTMENT_ID = "appointment_id";
    public static final String CURRENT_TAXCODE = "current_taxcode";
    public static final String IF_LINE = "if_line";

    //培训登录
    public static final String ACC_LEVEL = "acc_level";
    public static final String REG_SYS_TIME = "reg_sys_time";
    public static final String REG_CODE = "reg_code";
    public static final String EMAIL = "email";


    public static final String IS_SELLER = "is_seller";
    public static final String WEDDING_LONG_ID = "wedding_long_id";
    public static final String CURRENT_COMPANY_NAME = "curren_company_name";





    //用户第一次使用认证
    public static final String IF_AUTH = "if_auth";

    /**
     * 得到sharedPreferences
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param mode     权限
     * @return
     */
    public static SharedPreferences getSharedPreferences(Context context,
                                                         String fileName, int mode) {
        // The platform hands back one shared instance per file name within a process, so the
        // helpers fetch it on every call instead of keeping their own reference.
        return context.getSharedPreferences(fileName, mode);
    }

    /**
     * 保存数据到文件
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param mode     权限
     * @param map      要存储的数据
     */
    public static void saveDatasInSharedPreferences(Context context,
                                                    String fileName, int mode, Map<String, String> map) {
        // An empty map returns before the file is opened, so nothing is committed; a null map
        // throws here because size() is called on it.
        if (map.size() == 0) {
            return;
        }
        SharedPreferences sp = getSharedPreferences(context, fileName, mode);
        if (sp != null) {
            // All entries go into one Editor and are written together by a single blocking
            // commit(). Keys already in the file but absent from the map keep their values, and
            // keys present in both are overwritten.
            SharedPreferences.Editor editor = sp.edit();
            Set<Map.Entry<String, String>> entries = map.entrySet();
            String key;
            String value;
            for (Map.Entry<String, String> entry : entries) {
                key = entry.getKey();
                value = entry.getValue();
                editor.putString(key, value);
            }
            editor.commit();
        }
    }

    /**
     * 删除数据
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param mode     权限
     */
    public static void removeDatasFromSharedPreferences(Context context,
                                                        String fileName, int mode) {
        SharedPreferences sp = getSharedPreferences(context, fileName, mode);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            // clear() drops every key in the chosen file, including keys that other code wrote
            // under that file name, not only the keys this class defines.
            editor.clear();
            editor.commit();
        }
    }

    /**
     * 获取文件中的数据
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param mode     权限
     * @param key      要取的数据的key
     * @return 返回值
     */
    public static String getDatasFromSharedPreferences(Context context,
                                                       String fileName, int mode, String key) {
        SharedPreferences sp = getSharedPreferences(context, fileName, mode);
        // A missing key yields "" rather than null, so callers cannot tell an absent key from one
        // stored as an empty string.
        return sp.getString(key, "");
    }

    /**
     * getDatasFromSharedPreferences 获取文件中的数据,当没有要去的key的value时，
     * 赋值value给应用程序
     *
     * @param context      上下文
     * @param fileName     文件名
     * @param mode         权限
     * @param key          要去的key
     * @param defaultValue 默认值
     * @return 返回值
     */
    public static String getDatasFromSharedPreferences(Context context,
                                                       String fileName, int mode, String key, String defaultValue) {
        SharedPreferences sp = getSharedPreferences(context, fileName, mode);
        // Unlike the four-argument overload, the fallback comes from the caller and may be null.
        return sp.getString(key, defaultValue);
    }


    public static void saveData(Context context, String key, String value) {
        SharedPreferences sp = getSharedPreferences(context, "shared_file",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Each call commits a single key, so storing several values this way costs one disk write
        // per key, unlike saveDatasInSharedPreferences.
        editor.putString(key, value);
        editor.commit();
    }

    public static String getData(Context context, String key) {
        SharedPreferences sp = getSharedPreferences(context, "shared_file",
                Context.MODE_PRIVATE);
        // Returns "" for a missing key, like the four-argument getDatas overload.
        return sp.getString(key, "");
    }

}
