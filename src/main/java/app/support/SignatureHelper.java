/*
 * Gives two static helpers. signatureHash hex-encodes the SHA-1 digest of an app signing
 * certificate. recordVariant counts a variant string once in analytics and once in a Firebase
 * Realtime Database counter. The outcome of the database update is stored as the boolean
 * preference "as-166".
 */
package app.support;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import androidx.preference.PreferenceManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class SignatureHelper {
    public static String signatureHash(Signature sig) {
        try {
            // "SHA" names SHA-1, so the result is a 20-byte digest written as 40 hex characters.
            MessageDigest digester = MessageDigest.getInstance("SHA");
            digester.update(sig.toByteArray());
            byte[] digest = digester.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aDigest : digest) {
                String hex = Integer.toHexString(0xFF & aDigest);
                // Bytes below 16 give one hex digit, so a 0 is added first: the byte 0x0A becomes
                // "0a" rather than "a".
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        // Reached only when the digest algorithm is missing, so callers must handle a null hash.
        return null;
    }

    public static void recordVariant(final String variant, final Context context) {
        // A null or empty variant records nothing and leaves the preference untouched.
        if(!TextUtils.isEmpty(variant)) {
            Bundle versionBundle = new Bundle();
            versionBundle.putString("value", variant);
            FirebaseAnalytics.getInstance(context).logEvent("as", versionBundle);
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            // The counter sits at as/166/variant and is read once, then written back based on that
            // single read.
            database.getReference().child("as").child(String.valueOf(166)).child(variant).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.getValue() != null) {
                        // The stored value must be a whole number, which the database returns as
                        // Long; any other type makes this cast throw.
                        long value = ((Long) dataSnapshot.getValue()) + 1;
                        database.getReference().child("as").child(String.valueOf(166)).child(variant).setValue(value);
                    } else database.getReference().child("as").child(String.valueOf(166)).child(variant).setValue(1);
                    // "as-166" becomes true once the write has been requested, even before the
                    // server confirms it.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("as-166", true).apply();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read stores false, so the preference shows whether the last
                    // attempt got through.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("as-166", false).apply();
                }
            });
        }
    }
}
