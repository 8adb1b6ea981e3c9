package com.tordavia.android.testing;

import com.google.gson.Gson;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.repository.IRepository;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import org.robolectric.RuntimeEnvironment;

/** Test support: stores a signed-in session the way LoginUtils does after a successful login. */
public final class SignedIn {
    public static final String USER_ID = "100";
    public static final String SESSION_ID = "session-100";

    private SignedIn() {
    }

    /** Signs in user 100 of region US; extraUserJson adds fields to the user object (may be empty). */
    public static LoginRsp.LoginResult as(String extraUserJson) {
        String json = "{\"session\":{\"id\":\"" + SESSION_ID + "\"},\"user\":{\"id\":\"" + USER_ID
                + "\",\"nick\":\"Tester\",\"account\":{\"email\":\"t@example.com\",\"region\":\"US\"}"
                + (extraUserJson.isEmpty() ? "" : "," + extraUserJson) + "},\"settings\":{}}";
        LoginRsp.LoginResult result = new Gson().fromJson(json, LoginRsp.LoginResult.class);
        UserInforUtils.updateLoginResult(result);
        CommonUtils.addSysMap("SHARED_SESSION_ID", SESSION_ID);
        CommonUtils.addSysMap("SHARED_USER_ID", USER_ID);
        // The repositories read the session through the context they took on first use; in the app
        // that is this one application, here it may be an earlier test's.
        CommonUtils.addSysMap(IRepository.context, "SHARED_SESSION_ID", SESSION_ID);
        UserInforUtils.storeAccount(CommonUtils.getAppContext(), result.getUser().getAccount());
        return result;
    }

    public static LoginRsp.LoginResult user() {
        return as("");
    }

    /**
     * Stores the user's family list as the app keeps it after loading the families: family 1, owned by
     * user 100, holding the device, so that the device is the user's own and not one shared with them.
     */
    public static void owns(long deviceId, int type) {
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST", "[{\"groupId\":1,\"owner\":"
                + USER_ID + ",\"deviceList\":[{\"deviceId\":" + deviceId + ",\"type\":" + type + "}]}]");
    }
}
