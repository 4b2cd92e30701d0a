/*
 * Looks up the About layout's views by id and assigns them to the activity's fields; each lookup
 * throws if its id is missing or the view has a different type, so the layout must contain all six
 * ids.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.mirazo.weatheraverager.R;

import it.gilvegliach.android.transparenttexttextview.TransparentTextTextView;

import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {

    /**
     * Does nothing, so the activity's fields stay assigned after teardown.
     */
    @Override
    public void unbind() {

    }

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        target.versionText = Utils.findRequiredViewAsType(source, R.id.text_app_version_about, "field 'versionText'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CoordinatorLayout.class);
        target.proLabel = Utils.findRequiredViewAsType(source, R.id.label_pro, "field 'proLabel'", TransparentTextTextView.class);
        // button_log must exist in the layout but is only held in a local, not assigned to the
        // activity.
        Button logButton = Utils.findRequiredViewAsType(source, R.id.button_log, "field 'logButton'", Button.class);
        target.ptEditText = Utils.findRequiredViewAsType(source, R.id.editTextPt, "field 'ptEditText'", EditText.class);
    }

}
