/*
 * Records the user's pick in a single-choice dialog by storing the list item at the clicked index
 * into slot 0 of the shared array, where another listener can read it later.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public final class SkuSelectListener implements DialogInterface.OnClickListener {
    public final SkuDetails[] skuHolder;
    public final List skuList;

    public SkuSelectListener(SkuDetails[] skuDetailsArr, List list) {
        this.skuHolder = skuDetailsArr;
        this.skuList = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SkuDetails[] skuDetailsArr = this.skuHolder;
        List list = this.skuList;
        skuDetailsArr[0] = (SkuDetails) list.get(i);
    }
}
