package app.support;

import android.location.Address;
import android.text.TextUtils;

import java.util.List;
import java.util.function.Predicate;

/**
 * This keeps only addresses with a non-empty locality. Null and "" are both rejected.
 */
public final class LocalityFilter implements Predicate<Address> {

    public static final LocalityFilter instance = new LocalityFilter();

    @Override
    public final boolean test(Address address) {
        return !TextUtils.isEmpty(address.getLocality());
    }

    // The best place name of the geocoder results: a locality, else a sub-locality, a sub-admin
    // area or an admin area; null when none has one.
    public static String cityName(List<Address> addresses) {
        if (addresses.stream().anyMatch(instance)) {
            return addresses.stream().filter(instance).findFirst().get().getLocality();
        }
        if (addresses.stream().anyMatch(SubLocalityFilter.instance)) {
            return addresses.stream().filter(SubLocalityFilter.instance).findFirst().get().getSubLocality();
        }
        if (addresses.stream().anyMatch(SubAdminAreaFilter.instance)) {
            return addresses.stream().filter(SubAdminAreaFilter.instance).findFirst().get().getSubAdminArea();
        }
        return addresses.stream().filter(AdminAreaFilter.instance).map(Address::getAdminArea).findFirst().orElse(null);
    }
}
