/*
 * Dialog button listener that simply cancels the dialog it belongs to; one shared stateless
 * instance serves every caller.
 */
package app.widget;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener{
        public static final CancelDialogClickListener INSTANCE = new CancelDialogClickListener();
        
        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }
