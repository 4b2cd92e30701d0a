/*
 * Keeps only Address objects whose locality is neither null nor empty. The single stateless
 * INSTANCE can be shared by every caller.
 */
package app.ui.callbacks;

import android.location.Address;
import android.text.TextUtils;

import java.util.function.Predicate;

public final class LocalityPredicate implements Predicate {
    public static final LocalityPredicate INSTANCE = new LocalityPredicate();

    @Override
    public final boolean test(Object obj) {
        Address address = (Address) obj;
        return !TextUtils.isEmpty(address.getLocality());
    }
}
