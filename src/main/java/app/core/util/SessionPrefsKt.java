/*
 * Manages the dealer login session stored in encrypted preferences. Each read or write creates a
 * new EncryptedPrefs on the application context. saveLoginSession writes the login fields under
 * fixed keys, and clearSession blanks those same keys and sets isLogin to "false". handleAuthError
 * on a 403 chains remote logout, local clearing and a redirect to login, in that order.
 */
package app.core.util;

import android.content.Context;
import android.content.Intent;

import app.core.codec.CryptoHelper;
import app.model.common.UserTrackRequest;
import app.core.network.UnsafeApiClient;
import app.model.dealer.LoginResponse;

import telvotia.mf.dealerapp.MyApplication;
import telvotia.mf.dealerapp.activity.LoginActivityNew;

public final class SessionPrefsKt {

public static String getSecureValue(String key) {
    return (new EncryptedPrefs(MyApplication.context,true)).getEncryptedString(key);
}

public static void putSecureValue(String key, String value) {
    (new EncryptedPrefs(MyApplication.context,true)).putEncryptedString(key, value);
}

/**
 * getDealerId() and getStateId() must be non-null because toString() is called on them; the other
 * fields are stored as given.
 */
public static void saveLoginSession(LoginResponse loginResponse) {

    putSecureValue("isLogin","true");

    String id = loginResponse.getDealerId();
    // The dealer id is stored twice, under "id" and under "dealer_id"; logoutRemote reads "id".
    putSecureValue("id",""+id.toString());

    id = loginResponse.getDealerId();
    putSecureValue("dealer_id",""+id.toString());

    String personName = loginResponse.getUserFname();
    putSecureValue("username",personName);

    // The first name is likewise stored under both "username" and "user_fname".
    personName = loginResponse.getUserFname();
    putSecureValue("user_fname",personName);

    String personEmail = loginResponse.getEmail();
    putSecureValue("email",personEmail);

    String personPhone =    loginResponse.getUserMobile();
    putSecureValue("user_mobile",personPhone);

    String city =   loginResponse.getCity();
    putSecureValue("city",city);

    String state =   loginResponse.getState();
    putSecureValue("state",state);

    String stateid =  loginResponse.getStateId();
    putSecureValue("state_id",""+stateid.toString());

    String branchname =  loginResponse.getBranch();
    putSecureValue("branch",branchname);

    String branchcode =    loginResponse.getBranchCode();
    putSecureValue("branch_code",branchcode);

    String sessionId =  loginResponse.getMobileTrackid();
    putSecureValue("mobile_trackid",sessionId);

    putSecureValue("access_token",loginResponse.getAccessToken());

}

/**
 * Only the code "403" has an effect; any other code, such as "401", does nothing here, and a null
 * code throws.
 */
public static void handleAuthError(String code) {

    if (code.equals("403")) {
        // This must run before clearSession because logoutRemote reads "id" and "mobile_trackid"
        // synchronously; once they are cleared it would send empty values.
        logoutRemote("");
        clearSession();
        Context context = MyApplication.context;
        redirectToLogin(context);
    }

}

/**
 * The key list must match the keys saveLoginSession writes, or stale values would survive a
 * logout.
 */
public static void clearSession() {
    putSecureValue("isLogin","false");
    putSecureValue("id","");
    putSecureValue("dealer_id","");
    putSecureValue("username","");
    putSecureValue("user_fname","");
    putSecureValue("email","");
    putSecureValue("user_mobile","");
    putSecureValue("city","");
    putSecureValue("state","");
    putSecureValue("state_id","");
    putSecureValue("branch","");
    putSecureValue("branch_code","");
    putSecureValue("mobile_trackid","");
    putSecureValue("access_token","");
}

/**
 * The action is handed to the callback; pass "show" to toast the server message.
 */
public static void logoutRemote(String action) {

    // The request is encrypted and posted to "api/dealer_app/userlogout". enqueue runs it
    // asynchronously, so this method returns before the server answers and LogoutCallback handles
    // the result.
    UserTrackRequest request = new UserTrackRequest();
    request.setUserId(getSecureValue("id"));
    request.setTrackId(getSecureValue("mobile_trackid"));

    retrofit2.Call<Object> call = UnsafeApiClient.service.
            postData(CryptoHelper.getEncryptedRequest(request), "api/dealer_app/userlogout");

    call.enqueue(new LogoutCallback(action));

}

public static void redirectToLogin(Context context) {

    Intent intent = new Intent(context, LoginActivityNew.class);
    // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application context, not an
    // Activity. CLEAR_TASK with CLEAR_TOP removes the existing task, so Back cannot return to
    // screens from the ended session.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);

}
}
