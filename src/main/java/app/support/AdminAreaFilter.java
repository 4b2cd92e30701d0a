/*
 * Keeps only addresses with a non-empty administrative area, where TextUtils.isEmpty counts null
 * and "" alike; the stateless predicate is shared through instance.
 */
package app.support;

import android.location.Address;
import android.text.TextUtils;

import java.util.function.Predicate;

public final class AdminAreaFilter implements Predicate<Address> {

    public static final AdminAreaFilter instance = new AdminAreaFilter();

    @Override
    public final boolean test(Address address) {
        return !TextUtils.isEmpty(address.getAdminArea());
    }
}
