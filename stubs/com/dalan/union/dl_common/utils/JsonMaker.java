// Stand-in for the union SDK host's JSON helper (com.dalan.union).
package com.dalan.union.dl_common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {

    public static JSONObject makeLoginResponse(String uid, String userName, String sessionId, String channelId,
                                               boolean isGuest, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("user_name", userName);
            json.put("session_id", sessionId);
            json.put("channel_id", channelId);
            json.put("is_guest", isGuest);
            json.put("extra", extra);
        } catch (JSONException e) {
            LogUtil.e("makeLoginResponse: " + e.getMessage());
        }
        return json;
    }
}
