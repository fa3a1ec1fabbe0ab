/*
 * Reads and rewrites the cached JSON held by CacheDataStore, whose "summary" array lists per-user
 * entries keyed by UserName and ProjectId. removeSummary drops the matching entries and writes the
 * rest back, while findSummary copies selected fields of the first match into a new object. Both
 * skip work when the cache reads as null or empty, and log JSON errors instead of throwing.
 */
package app.welrebex;

import android.content.Context;
import android.util.Log;

import app.util.CacheDataStore;
import app.util.FileLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalDataUtil {
    /**
     * Removes every entry whose UserName and ProjectId both match, so duplicates go too; an entry
     * differing in either field is kept.
     */
    public static void removeSummary(Context context, String UserName, String projectId) {

        String cacheStr = null;

        cacheStr = CacheDataStore.getInstance().readCache(context);
        if (cacheStr == null) {
            return;
        }

        try {
            // An empty cache string is left as it is, since parsing it would throw.
            if (cacheStr.length() > 0) {
                JSONObject SDKJsonObject = new JSONObject(cacheStr);
                JSONArray jsonArray = new JSONArray();
                // A cache without a summary array throws here, so the catch logs it and nothing is
                // written.
                JSONArray array = SDKJsonObject.getJSONArray("summary"); // 将节点下的属性放在Json数组中
                for (int i = 0; i < array.length(); i++) {
                    JSONObject subObject = array.getJSONObject(i);
                    String fUserName = subObject.getString("UserName");
                    String fProjectId = subObject.getString("ProjectId");
                    if (!fUserName.equals(UserName) || !fProjectId.equals(projectId)) {
                        jsonArray.put(subObject);// 将数组中非用户的对象添加到新数组中
                    }
                }
                // The written cache holds only the summary key; other top-level keys read at the
                // start are not carried over.
                JSONObject barCodeJsonInfo = new JSONObject();
                barCodeJsonInfo.put("summary", jsonArray);
                CacheDataStore.getInstance().writeCache(context, barCodeJsonInfo.toString());
            }
        } catch (JSONException e) {
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e("LocalDataUtil", "json对象异常：" + e.getMessage());
        }

    }

    /**
     * Returns null when the cache is absent or empty, when no entry matches, or when parsing or a
     * field read fails.
     */
    public static JSONObject findSummary(Context context, String UserName, String projectId) {

        String cacheStr = null;
        JSONObject summayJson = null;
        cacheStr = CacheDataStore.getInstance().readCache(context);
        if (cacheStr != null) {
            try {
                if (cacheStr.length() > 0) {
                    JSONObject dataJson = new JSONObject(cacheStr);
                    JSONArray summary = dataJson.getJSONArray("summary");
                    String summaryStr = summary.toString();
                    // This substring test on the serialized array only skips the loop when a value,
                    // in its escaped form, appears nowhere in the text. The exact equals check below
                    // still decides the match.
                    if (summaryStr.contains(escaped(UserName)) && summaryStr.contains(escaped(projectId))) {
                        for (int i = 0; i < summary.length(); i++) {
                            JSONObject subObject = summary.getJSONObject(i);
                            String fUserName = subObject.getString("UserName");
                            String fProjectId = subObject.getString("ProjectId");
                            // Both fields must match exactly, and the break makes the first
                            // matching entry win.
                            if (fUserName.equals(UserName) && fProjectId.equals(projectId)) {
                                summayJson = new JSONObject();
                                // If the matched entry lacks any of these seven fields, getString
                                // throws and the method returns null.
                                summayJson.put("UserId", subObject.getString("UserId"));
                                summayJson.put("UserToken", subObject.getString("UserToken"));
                                summayJson.put("AppName", subObject.getString("AppName"));
                                summayJson.put("ContName", subObject.getString("ContName"));
                                summayJson.put("ContainerID", subObject.getString("ContainerID"));
                                summayJson.put("notAfter", subObject.getString("notAfter"));
                                summayJson.put("isIndependentPin", subObject.getString("isIndependentPin"));
                                break;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                Log.e("LocalDataUtil", "json对象异常：" + e.getMessage());
                return null;
            }
        }

        FileLogger.getInstance().log("获取数据成功");
        return summayJson;
    }

    /**
     * Gives the text a string takes inside serialized JSON, minus its quotes, so the contains test
     * compares like with like; for a"b, quote yields "a\"b" and this returns a\"b.
     */
    private static String escaped(String value) {
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

}
