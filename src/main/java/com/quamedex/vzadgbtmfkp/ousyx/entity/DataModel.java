/*
 * One article read from a bundled text asset, whose three public fields are filled straight from
 * the tab-separated fields of a line. It is Serializable, so an article can travel in an Intent or
 * a Bundle.
 */
package com.quamedex.vzadgbtmfkp.ousyx.entity;

import com.quamedex.vzadgbtmfkp.ousyx.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An article: image, title and description, read from assets/articles.txt (one a line, the three
 * fields split by tabs).
 */
public class DataModel implements Serializable {
    public String img;
    public String title;
    public String des;

    /**
     * Reads and parses the asset again on every call and returns new objects each time, on the
     * calling thread.
     */
    public static List<DataModel> getData() {
        List<DataModel> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                App.getContext().getAssets().open("articles.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // split drops trailing empty strings, so a line with an empty description yields
                // fewer than three fields and is skipped. Fields after the third are ignored.
                String[] fields = line.split("\t");
                if (fields.length < 3) continue;
                DataModel model = new DataModel();
                model.img = fields[0];
                model.title = fields[1];
                model.des = fields[2];
                list.add(model);
            }
        } catch (IOException e) {
            // A missing or unreadable asset is rethrown unchecked, so the caller crashes instead
            // of receiving a partial list.
            throw new UncheckedIOException(e);
        }
        return list;
    }
}
