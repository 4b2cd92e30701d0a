package app.support;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import k.e.d.o.o_2;

public class SignatureHelper {
    /**
     * Returns lowercase hex of the signature digest, or null if the algorithm is unavailable.
     */
    public static String signatureHash(Signature sig) {
        try {
            MessageDigest digester = MessageDigest.getInstance("SHA");
            digester.update(sig.toByteArray());
            byte[] digest = digester.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aDigest : digest) {
                String hex = Integer.toHexString(0xFF & aDigest);
                // Single-digit bytes are padded, so each byte gives two characters. For example,
                // 0x0a becomes "0a".
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Counts this variant under key 166 and records the outcome in preferences. An empty variant
     * does nothing.
     */
    public static void recordVariant(final String variant, final Context context) {
        if(!TextUtils.isEmpty(variant)) {
            Bundle versionBundle = k.b.a.a.a.I("value", variant);
            FirebaseAnalytics.getInstance(context).logEvent("as", versionBundle);
            k.e.d.o.i_2 database = k.e.d.o.i_2.a();
            database.b().h("as").h(String.valueOf(166)).h(variant).b(new o_2() {
                @Override
                public void b(k.e.d.o.b dataSnapshot) {
                    // This is a read followed by a write, not a transaction, so concurrent clients
                    // can lose increments.
                    if (dataSnapshot.d() != null) {
                        long value = ((Long) dataSnapshot.d()) + 1;
                        database.b().h("as").h(String.valueOf(166)).h(variant).j(value);
                    } else database.b().h("as").h(String.valueOf(166)).h(variant).j(1);
                    h.w.j_2.a(context).edit().putBoolean("as-166", true).apply();
                }

                @Override
                public void a(k.e.d.o.c databaseError) {
                    // A failed read stores false, so the flag shows whether the count was
                    // recorded.
                    h.w.j_2.a(context).edit().putBoolean("as-166", false).apply();
                }
            });
        }
    }
}
