/*
 * Gathers two static helpers: app logging and Play purchase signature checking. Every log call
 * ends in log, which queues a write task on the IO executor, so callers never wait on file writes.
 * logDebug also writes a logcat line before queuing.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import app.support.AppExecutors;
import app.support.LogWriteTask;

/**
 * The app's log, clyma_log.log in the files dir, written in order; logDebug also writes to logcat.
 */
public final class TypeConverters {

    /**
     * The private constructor prevents instances, so only the static members are used.
     */
    private TypeConverters() {
    }

    public static void logDebug(Context context, String message) {
        // String.valueOf turns a null message into the text "null" for logcat; the file log gets
        // the message as passed.
        Log.d("clyma.main.log", String.valueOf(message));
        log(context, message);
    }

    public static void log(Context context, String message) {
        // Passing the application context keeps the queued task from holding the caller's activity
        // or service.
        AppExecutors.getInstance().ioExecutor.execute(new LogWriteTask(context.getApplicationContext(), message));
    }

    public static File getLogFile(Context context) {
        // Only builds the path; the file may not exist yet.
        return new File(context.getFilesDir(), "clyma_log.log");
    }

    // Checks a Play purchase: the Base64 signature must be a SHA1withRSA signature of the purchase
    // JSON under the app's Base64 X.509 public key. Empty input or a bad signature fails; a key
    // that cannot be read throws.
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey key;
        try {
            // A key that is not valid Base64 or not an X.509 RSA key becomes an IOException. A bad
            // signature, by contrast, only yields false.
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("Invalid public key: " + e);
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            // A signature that is not valid Base64 throws IllegalArgumentException, which is
            // caught below as a failed check.
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
