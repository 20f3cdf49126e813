/*
 * Part of the dealer server's stand-in: OTP login, sessions, passwords and the app version check.
 * The OTP that an SMS would carry is printed on the console.
 */
package dealerserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static dealerserver.DealerServer.status;
import static dealerserver.DealerServer.str;

final class LoginApi {

    /** The OTP last issued to each mobile number. */
    static final Map<String, String> otps = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private LoginApi() {
    }

    static void register(DealerServer server) {
        server.on("sendotp", request -> sendOtp(server, str(request, "mobile"), "yes".equals(str(request, "allow_force_login"))));
        server.on("resendotp", request -> sendOtp(server, str(request, "mobile"), false));
        server.on("userlogin", request -> login(server, request));
        server.on("forgot_password", request -> {
            JsonObject dealer = server.dealer("user_mobile", str(request, "mobile_no"));
            if (dealer == null) {
                return status("error", "404", "This mobile number is not registered");
            }
            issueOtp(str(request, "mobile_no"));
            return status("success", "200", "OTP sent to your registered mobile number");
        });
        server.on("reset_password", request -> {
            String mobile = str(request, "mobile_no");
            JsonObject dealer = server.dealer("user_mobile", mobile);
            if (dealer == null || !str(request, "mobile_otp").equals(otps.get(mobile))) {
                return status("error", "400", "Invalid OTP");
            }
            otps.remove(mobile);
            dealer.addProperty("password", str(request, "new_password"));
            return status("success", "200", "Your password has been reset");
        });
        server.on("api/dealer_app/change_password", request -> {
            String dealerId = server.accessTokens.get(str(request, "access_token"));
            if (dealerId == null) {
                throw new DealerServer.HttpError(401, "Unauthorized");
            }
            JsonObject dealer = server.dealer("dealer_id", dealerId);
            if (!str(dealer, "password").equals(str(request, "current_password"))) {
                return status("error", "400", "Current password is incorrect");
            }
            if (!str(request, "new_password").equals(str(request, "confirm_password"))) {
                return status("error", "400", "New password and confirm password do not match");
            }
            dealer.addProperty("password", str(request, "new_password"));
            return status("success", "200", "Password changed successfully");
        });
        server.onSession("api/dealer_app/userlogout", (dealer, request) -> {
            String dealerId = server.sessions.remove(str(request, "trackid"));
            server.accessTokens.values().remove(dealerId);
            return status("true", "200", "Logged out successfully");
        });
        server.on("version_check", request -> {
            JsonObject settings = server.section("settings");
            if (DealerServer.number(request, "current_app_version", 0) >= DealerServer.number(settings, "app_version", 0)) {
                JsonObject reply = status("success", "200", "App is up to date");
                reply.addProperty("redirection_url", "");
                return reply;
            }
            JsonObject reply = status("update", "200", "A new version of the app is available. Please update to continue.");
            reply.addProperty("redirection_url", str(settings, "update_url"));
            return reply;
        });
    }

    private static JsonObject sendOtp(DealerServer server, String mobile, boolean force) {
        JsonObject dealer = server.dealer("user_mobile", mobile);
        if (dealer == null) {
            return status("FALSE", "404", "This mobile number is not registered with us");
        }
        String dealerId = str(dealer, "dealer_id");
        if (server.sessions.containsValue(dealerId)) {
            if (!force) {
                return status("FALSE", "503", "You are already logged in on another device. Continue to log out there and log in here.");
            }
            server.sessions.values().remove(dealerId);
            server.accessTokens.values().remove(dealerId);
        }
        issueOtp(mobile);
        return status("TRUE", "200", "OTP sent to your registered mobile number");
    }

    private static void issueOtp(String mobile) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(mobile, otp);
        System.out.println("SMS to " + mobile + ": your OTP is " + otp);
    }

    private static JsonObject login(DealerServer server, JsonObject request) {
        String mobile = str(request, "mobile");
        JsonObject dealer = server.dealer("user_mobile", mobile);
        if (dealer == null || !str(request, "otp").equals(otps.get(mobile))) {
            return status("FALSE", "400", "Invalid OTP");
        }
        otps.remove(mobile);
        String dealerId = str(dealer, "dealer_id");
        String trackId = UUID.randomUUID().toString().replace("-", "");
        String accessToken = UUID.randomUUID().toString();
        server.sessions.put(trackId, dealerId);
        server.accessTokens.put(accessToken, dealerId);
        dealer.addProperty("device_token", str(request, "device_token"));
        JsonObject reply = DealerServer.copy(dealer);
        reply.remove("password");
        reply.remove("device_token");
        reply.addProperty("status", "TRUE");
        reply.addProperty("status_code", "200");
        reply.addProperty("message", "Login successful");
        reply.addProperty("login_status", "1");
        reply.addProperty("mobile_trackid", trackId);
        reply.addProperty("access_token", accessToken);
        reply.addProperty("expires_at", "");
        return reply;
    }
}
