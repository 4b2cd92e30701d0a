/*
 * Builds its layout in code: a selectable TextView inside a ScrollView. The TextView shows the
 * whole log file from TypeConverters.getLogFile, decoded as UTF-8, so the text can be scrolled and
 * copied.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirazo.weatheraverager.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util.TypeConverters;

/**
 * Developer screen: shows the app's debug log.
 */
public class DebugActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_debug);
        TextView logText = new TextView(this);
        logText.setTextIsSelectable(true);
        File log = TypeConverters.getLogFile(this);
        try {
            // A missing log shows as blank text. An existing log is read into memory all at once.
            logText.setText(log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "");
        } catch (IOException e) {
            // If the read fails, the exception text is shown in place of the log, so the screen
            // still opens.
            logText.setText(e.toString());
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(logText);
        setContentView(scrollView);
    }
}
