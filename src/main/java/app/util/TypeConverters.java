package app.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

import app.support.AppExecutors;
import app.support.LogWriteTask;

/**
 * The app's debug log: each line goes to logcat and, in order, to clyma_log.log in the files dir.
 */
public final class TypeConverters {

    private TypeConverters() {
    }

    public static void log(Context context, String message) {
        Log.d("clyma.main.log", String.valueOf(message));
        AppExecutors.getInstance().ioExecutor.execute(new LogWriteTask(context.getApplicationContext(), message));
    }

    public static File getLogFile(Context context) {
        return new File(context.getFilesDir(), "clyma_log.log");
    }
}
