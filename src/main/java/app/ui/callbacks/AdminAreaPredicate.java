/*
 * Filters geocoder results to addresses naming an admin area; INSTANCE is stateless and can be
 * shared.
 */
package app.ui.callbacks;

import android.location.Address;
import android.text.TextUtils;

import java.util.function.Predicate;

/**
 * Keeps only addresses with a non-empty admin area.
 */
public final class AdminAreaPredicate implements Predicate {
    public static final AdminAreaPredicate INSTANCE = new AdminAreaPredicate();

    @Override
    public final boolean test(Object obj) {
        Address address = (Address) obj;
        // TextUtils.isEmpty rejects both null and "", so either fails.
        return !TextUtils.isEmpty(address.getAdminArea());
    }
}
