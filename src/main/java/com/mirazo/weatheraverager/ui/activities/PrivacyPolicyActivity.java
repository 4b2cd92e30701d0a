/*
 * An activity that inflates its layout and fills the policy TextView from a string resource. The
 * text is static, so there is nothing to load or restore.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirazo.weatheraverager.R;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ((TextView) findViewById(R.id.text_privacy_policy)).setText(R.string.privacy_policy_text);
    }
}
