/*
 * Checks whether a string looks like JSON, and appends to a login base URL an sid built from
 * account JSON.
 */
package org.syvirex.lib;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SIDUtils {

    /**
     * 判断是否是 json 格式的字符串
     */
    public static boolean isJsonStr(String param) {
        if (TextUtils.isEmpty(param)) return false;

        // Only the first and last characters are checked, so "{x}" passes without being valid
        // JSON.
        return param.startsWith("{") && param.endsWith("}");
    }

    /**
     * 在登录基地址后拼接由帐号信息生成的 sid
     *
     * @param accountUrl       登录基地址
     * @param deltaInformation 帐号信息 (json 字符串)
     */
    public static String createParams(String accountUrl, String deltaInformation)
    {
        String sid = "";

        try {
            JSONObject params = new JSONObject(deltaInformation);
            int env = params.getInt("env");
            int gameId = params.getInt("id");
            int type = params.getInt("type");
            int userId = params.getInt("uin");

            // For example env 1, type 2, id 345 and uin 678 give "01" + "2" + "000345" + "678" =
            // "012000345678". Wider values are not cut to fit the widths.
            sid = String.format("%02d%01d%06d%d", env, type, gameId, userId);
        } catch (JSONException e) {
            // A missing key or bad JSON leaves sid "", so the base URL comes back unchanged.
            e.printStackTrace();
        }

        return accountUrl + sid;
    }
}
