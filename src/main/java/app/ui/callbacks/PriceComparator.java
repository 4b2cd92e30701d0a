/*
 * Orders billing products by ascending price in micros, so a list sorted with the shared instance
 * starts with the cheapest product.
 */
package app.ui.callbacks;

import com.android.billingclient.api.SkuDetails;

import java.util.Comparator;

public final class PriceComparator implements Comparator {
    public static final PriceComparator INSTANCE =
            new PriceComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        SkuDetails s1 = (SkuDetails) o1;
        SkuDetails s2 = (SkuDetails) o2;
        return Long.compare(s1.getPriceAmountMicros(), s2.getPriceAmountMicros());
    }
}
