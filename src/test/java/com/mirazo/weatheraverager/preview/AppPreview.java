/*
 * Runs the app's start screen headless and reports what it shows, both as a test method and as a
 * program through main. launch starts the servers, optionally saves a first place, then resolves
 * and builds the launcher activity, follows one hand-off to the next activity, prints the view
 * tree and writes a PNG of the window. The steps are ordered: the place must be saved before the
 * launcher starts, and the servers must run before either.
 */
package com.mirazo.weatheraverager.preview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.mirazo.weatheraverager.Device;

import server.StandInServer;

/**
 * The program's start without a device: runs the launcher activity under Robolectric against the
 * stand-in servers, prints the view tree with the texts shown and writes a PNG of the screen.
 * Options (system properties): preview.out (PNG path), preview.location ("lat,lon,city,country":
 * that place is first added through the repository, as the intro adds it), preview.extra
 * ("name=value", an int extra of the launch intent, e.g. extra-item-id=0).
 * Not picked up by surefire (the name does not end in Test). Run with scripts/preview.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppPreview {

    /**
     * JUnitCore runs the class as a test, so the Robolectric runner still sets up the environment;
     * each failure's trace goes to stderr and the exit code is 0 on success, 1 otherwise.
     */
    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppPreview.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Device.install();
        StandInServer server = Device.startServers();
        Context ctx = RuntimeEnvironment.getApplication();

        // The option must have four comma-separated parts, or indexing p throws;
        // "51.5,-0.12,London,United Kingdom" saves item 0 at latitude "51.5" in London, United
        // Kingdom, and a false result from savePlace stops the run.
        String location = System.getProperty("preview.location", "");
        if (!location.isEmpty()) {
            String[] p = location.split(",");
            if (!Device.savePlace(0, p[0].trim(), p[1].trim(), p[2].trim(), p[3].trim())) throw new AssertionError("no weather for " + location);
            Device.run(500);
        }

        // setPackage limits resolution to this app, and the first resolved activity is the one
        // launched.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        String extra = System.getProperty("preview.extra", "");
        // Only the first '=' splits the option, and the value must parse as an int:
        // "extra-item-id=0" puts the int 0 under "extra-item-id", while a non-number throws
        // NumberFormatException.
        if (extra.contains("=")) {
            main.putExtra(extra.substring(0, extra.indexOf('=')), Integer.parseInt(extra.substring(extra.indexOf('=') + 1)));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        // setup runs the activity through create, start and resume, and visible attaches its
        // window so the decor view gets laid out and has a size to draw.
        Activity activity = Robolectric.buildActivity(cls, main).setup().visible().get();
        Device.run(3000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The launched activity counts as a hand-off only if it started another and is finishing;
        // then that activity is built from the intent it was sent and becomes the screen that is
        // printed and drawn. Only one such hop is followed.
        if (next != null && activity.isFinishing()) {
            System.out.println("launcher " + cls.getName() + " opened " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(nextCls, next).setup().visible().get();
            Device.run(3000);
        }
        System.out.println("screen: " + activity.getClass().getName());

        View root = activity.getWindow().getDecorView();
        dump(root, 0);
        // The bitmap takes the decor view's laid-out size, which comes from the configured
        // qualifiers: 360x640 dp at xhdpi, two pixels per dp.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("preview.out", "target/preview.png"));
        // getParentFile is null for a bare file name, and the file then goes into the working
        // directory.
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath() + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
        server.stop();
    }

    private static void dump(View v, int depth) {
        // A GONE view and its whole subtree are left out, while an INVISIBLE view is still listed
        // but marked.
        if (v.getVisibility() == View.GONE) return;
        StringBuilder sb = new StringBuilder();
        // Two spaces per level of depth; a TextView one level down prints as "  TextView #name
        // [left,top widthxheight] \"text\"".
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that have no resource entry; the line then
                // shows no name.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // a generated id
            }
        }
        // Left and top are relative to the parent view, not to the screen.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() == View.INVISIBLE) sb.append(" INVISIBLE");
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are visited in their order within the group, so the output is a depth-first
            // listing.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
