/*
 * Keeps only addresses with a non-empty sub-locality, where TextUtils.isEmpty counts null and ""
 * alike; the stateless predicate is shared through instance.
 */
package app.support;

import android.location.Address;
import android.text.TextUtils;

import java.util.function.Predicate;

public final class SubLocalityFilter implements Predicate<Address> {

    public static final SubLocalityFilter instance = new SubLocalityFilter();

    @Override
    public final boolean test(Address address) {
        return !TextUtils.isEmpty(address.getSubLocality());
    }
}
