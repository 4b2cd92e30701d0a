package app.support;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.TypeConverters;

/**
 * Appends one message to the app's log file, first trimming the file to its tail once it grows
 * past the size limit.
 */
public final class LogWriteTask implements Runnable {
    public final Context context;
    public final String message;

    @Override
    public final void run() {
        File file = TypeConverters.getLogFile(context);

        // Integer division, so a file only counts as too big at 513 KiB or more; the trim branch
        // never writes the message itself.
        if (file != null && file.length() / 1024 > 512) { // file exists and is > 512 kb
            boolean isRenamed = false;
            final File tempFile;

            FileOutputStream fileOutputStream;
            try {
                // Private mode starts the temp file afresh, even one left behind by an earlier
                // failed trim.
                fileOutputStream = context.openFileOutput("clyma_log_temp.log", Context.MODE_PRIVATE);
                RandomAccessFile raf = new RandomAccessFile(file, "r");

                // keep only the last tenth of the log
                raf.seek(raf.length() * 9 / 10);
                String line;
                while ((line = raf.readLine()) != null) {
                    // readLine decodes bytes one per char, so Latin-1 turns them back into the
                    // same bytes and multi-byte text is written back unchanged.
                    fileOutputStream.write((line + System.getProperty("line.separator")).getBytes(StandardCharsets.ISO_8859_1));
                }
                raf.close();
                fileOutputStream.close();

                tempFile = new File(context.getFilesDir(), "clyma_log_temp.log");

                // The rename is tried only if the delete succeeded; if the delete fails, the
                // original file and the temp file both stay on disk.
                isRenamed = file.delete() && tempFile.renameTo(file);
            } catch (IOException e) {
                Log.e("clyma.main.log", "log: " + e);
            }

            // The message is logged again only after a successful swap, so this call sees the
            // smaller file and appends to it.
            if (isRenamed) {
                TypeConverters.log(context, message);
            }

        } else {
            // A new formatter per call is used, since SimpleDateFormat is not thread-safe.
            String time = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS a z", Locale.ENGLISH).format(new Date());

            String logMessage = time + ": " + message;

            FileOutputStream fileOutputStream;
            try {
                fileOutputStream = context.openFileOutput("clyma_log.log", Context.MODE_APPEND);

                // try-with-resources closes the stream even if the write throws.
                try (FileOutputStream inner = fileOutputStream) {
                    inner.write((logMessage + "\n").getBytes());
                }

            } catch (IOException e) {
                Log.e("clyma.main.log", "log: " + e);
            }
        }
    }

    public LogWriteTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }
}
