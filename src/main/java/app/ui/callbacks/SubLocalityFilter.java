/*
 * Stateless predicate on Address objects, exposed as one shared instance.
 */
package app.ui.callbacks;

import android.location.Address;
import android.text.TextUtils;


import java.util.function.Predicate;

/**
 * Keeps only addresses that have a non-empty sub-locality.
 */
public final class SubLocalityFilter implements Predicate {
    public static final SubLocalityFilter INSTANCE =
            new SubLocalityFilter();

    @Override
    public final boolean test(Object object) {
        // Input that is not an Address throws ClassCastException here.
        Address address = (Address) object;
        // TextUtils.isEmpty treats null and an empty string alike, so both fail.
        return !TextUtils.isEmpty(address.getSubLocality());
    }
}
