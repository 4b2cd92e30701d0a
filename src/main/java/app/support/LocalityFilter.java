/*
 * Keeps only addresses with a non-empty locality, where TextUtils.isEmpty counts null and ""
 * alike; the stateless predicate is shared through instance.
 */
package app.support;

import android.location.Address;
import android.text.TextUtils;

import java.util.function.Predicate;

public final class LocalityFilter implements Predicate<Address> {

    public static final LocalityFilter instance = new LocalityFilter();

    @Override
    public final boolean test(Address address) {
        return !TextUtils.isEmpty(address.getLocality());
    }
}
