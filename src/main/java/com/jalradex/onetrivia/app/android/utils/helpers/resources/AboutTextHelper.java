/*
 * Loads texts packaged with the app: loadText only builds an asset file name, loadHtml reads that
 * asset whole through StreamUtils, and readRawLines reads a raw resource line by line. A read
 * failure is logged and becomes an empty result instead of an exception. Both readers close their
 * stream through close in a finally block.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.resources;

import android.content.Context;

import com.jalradex.onetrivia.app.android.utils.helpers.io.StreamUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Texts the app ships: its local pages (assets, "name.html") and line lists (raw resources).
 */
public class AboutTextHelper {

    private static Logger log = Logger.getLogger(AboutTextHelper.class);

    private AboutTextHelper() {
    }

    /**
     * The local path of the page of this name, for a web view screen to load with loadHtml.
     */
    public static String loadText(String pageName, Context context) {
        // The context is not used; for example "about" gives "about.html", a path relative to the
        // assets folder, which loadHtml opens.
        return pageName + ".html";
    }

    /**
     * The HTML of a local page, or an empty page when it cannot be read.
     */
    public static String loadHtml(String path, Context context) {
        InputStream stream = null;
        try {
            stream = context.getAssets().open(path);
            return StreamUtils.readString(stream);
        } catch (IOException e) {
            log.error("Could not read local page " + path + ": " + e.getMessage());
            // The caller gets an empty page instead of an exception.
            return "";
        } finally {
            close(stream);
        }
    }

    /**
     * The non-empty lines of a raw text resource, trimmed; none when it cannot be read.
     */
    public static List<String> readRawLines(Context context, int rawResId) {
        List<String> lines = new ArrayList<>();
        InputStream stream = null;
        try {
            // An unknown resource id raises Resources.NotFoundException, which is not an
            // IOException and so is not caught here.
            stream = context.getResources().openRawResource(rawResId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            String line;
            // Blank lines are dropped and the kept lines trimmed, so "  one \n\n two" gives
            // ["one", "two"]; on a read error partway through, the lines already read are
            // returned.
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            log.error("Could not read raw resource " + rawResId + ": " + e.getMessage());
        } finally {
            close(stream);
        }
        return lines;
    }

    public static File createFile(String fileName) throws IOException {
        return FileHelper.getFile(fileName);
    }

    private static void close(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // nothing more to read
            }
        }
    }
}
