/*
 * Keeps only addresses with a non-empty country name, where TextUtils.isEmpty counts null and ""
 * alike; the stateless predicate is shared through instance.
 */
package app.support;

import android.location.Address;
import android.text.TextUtils;

import java.util.function.Predicate;

public final class CountryNameFilter implements Predicate<Address> {

    public static final CountryNameFilter instance = new CountryNameFilter();

    @Override
    public final boolean test(Address address) {
        return !TextUtils.isEmpty(address.getCountryName());
    }
}
