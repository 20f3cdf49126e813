package telvotia.mf.dealerapp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.dealer.ui.RetryClickListener;
import app.core.util.SessionPrefsKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import telvotia.mf.dealerapp.MyApplication;
import telvotia.mf.dealerapp.R;

/**
 * Splash screen that shows a one-time notice or, on later launches, checks the signing certificate
 * and root state before opening the main or login screen.
 */
public class SplashActivity extends AppCompatActivity {

    public String tag = getClass().getSimpleName();

    public String signatureHash = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "onCreate: ");

        setContentView(R.layout.activity_splash);

        getSharedPreferences("MFSetuApp", Context.MODE_PRIVATE);

        // An empty stored flag means the notice has not been shown yet. The flag is set right
        // after showing it, so the integrity check and routing are skipped on that launch only.
        if(SessionPrefsKt.getSecureValue("NewFeaturePopup").equalsIgnoreCase("")){
            //Show the new feature popup once
            String ask = getResources().getString(R.string.new_feature_text);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashActivity.this);
            alertDialogBuilder.setTitle("Update");
            alertDialogBuilder.setMessage(ask);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setNegativeButton("Ok", new RetryClickListener(SplashActivity.this));
            alertDialogBuilder.show();
            SessionPrefsKt.putSecureValue("NewFeaturePopup", "true");
        }
        else {
            checkAppIntegrity();
        }
    }

    public final void checkAppIntegrity(){
        CountDownTimer cTimer;
        // The 700 ms delay lets the hash below be computed first, because onFinish runs later on
        // this same thread, after this method returns.
        cTimer = new CountDownTimer(700, 100) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // Stays false on a signature mismatch, so the activity finishes without opening
                // any screen. A missing "SHA" key gives null, which never matches.
                boolean isSafe = false;
                //check if app is signed by vaild key

                if (!signatureHash.equalsIgnoreCase(getStringFromConfig("SHA"))) {

                    Toast.makeText(SplashActivity.this, "App is not signed with valid keystore", Toast.LENGTH_LONG).show();

                } else {

                    // ROOT CHECK
                    isSafe = !isDeviceRooted();
                }

                if (isSafe) {
                    if (SessionPrefsKt.getSecureValue("isLogin").equalsIgnoreCase("true"))
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    else
                        startActivity(new Intent(SplashActivity.this, LoginActivityNew.class));
                }
                // Runs on both outcomes, so a failed check just closes the splash.
                finish();
            }
        };
        cTimer.start();

        // setting the app version
        TextView mVersionTv = findViewById(R.id.tvVersionName);
        mVersionTv.setText("Version 1.0");

        try {
            PackageInfo myPackageInfo = getPackageManager().getPackageInfo("telvotia.mf.dealerapp", PackageManager.GET_SIGNATURES);

            // Each signature overwrites signatureHash, so only the last one is compared.
            for (Signature signature : myPackageInfo.signatures) {
                {
                    // "SHA" is the standard alias for SHA-1. It gives 20 bytes, which become a
                    // 59-character string of 40 hex digits and 19 colons.
                    final MessageDigest sig = MessageDigest.getInstance("SHA");
                    sig.update(signature.toByteArray());
                    final byte[] digest_sha = sig.digest();

                    final StringBuilder hexString = new StringBuilder();
                    for (int i = 0; i < digest_sha.length; i += 1) {
                        if (i != 0) {
                            hexString.append(":");
                        }
                        // Masking turns the signed byte into 0-255. Without it, (byte)0xF0 would
                        // give "fffffff0" instead of "f0".
                        final String appendString = Integer.toHexString(0xFF & digest_sha[i]);

                        // Pads single digits so each byte takes two characters. For example, 0x0A
                        // becomes "0a" and, after upper-casing, "0A".
                        if (appendString.length() == 1) {
                            hexString.append("0");
                        }
                        hexString.append(appendString);
                    }
                    signatureHash = hexString.toString().toUpperCase();

                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On any failure, signatureHash keeps its initial value.
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        Log.i(tag, "onCreate: " + signatureHash);
        Log.i(tag, "onCreate: " + getStringFromConfig("SHA"));

        Log.i(tag, "onCreate: " + signatureHash);
        Log.i(tag, "onCreate: " + getStringFromConfig("SHA"));
    }

    // Reads a value from the bundled config.properties asset
    private static String getStringFromConfig(String key) {
        try {
            Properties properties = new Properties();
            // Opens the asset on every call and closes it once read. A missing file surfaces as an
            // unchecked RuntimeException.
            InputStream stream = MyApplication.context.getAssets().open("config.properties");
            properties.load(stream);
            stream.close();
            return properties.getProperty(key);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isDeviceRooted() {
        // Short-circuits, so the which process is started only when the first two checks find
        // nothing.
        return checkBuildTags() || checkSuPaths() || checkWhichSu();
    }

    private static boolean checkBuildTags() {
        String buildTags = Build.TAGS;
        boolean testKeys = buildTags != null && buildTags.contains("test-keys");
        Log.i("RootUtil", "checkRoot1: ");
        return testKeys;
    }

    private static boolean checkSuPaths() {
        String[] paths = {"system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
                "/system/xbin/su", "/data/local/bin/su", "/data/local/xbin/su",
                "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
                "/data/local/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    // Looks for an su binary through "which"
    private static boolean checkWhichSu() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Any output line counts as found, and any error counts as not rooted.
            return reader.readLine() != null;
        } catch (Exception e) {
            Log.e("RootUtil", "checkRoot3: " + e.getMessage());
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
