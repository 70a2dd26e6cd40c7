/*
 * Reads a JSON object holding a file name and Base64-encoded contents into a file record, and
 * appends two resource strings to a caller's list. The accept callback ignores its argument.
 */
package com.alvorio.dailyhoroscope.blog;

import android.content.res.Resources;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

public final class Base64FileDeserializer implements com.google.firebase.crashlytics.internal.model.serialization.b.a,
        io.sentry.util.c.a {

    @Override
    public final void accept(Object value) {}

    /**
     * Reads the object field by field: filename is taken as a string, contents is Base64-decoded,
     * and any other key is skipped so extra fields do not stop parsing. Every value must be
     * consumed before endObject can close the object.
     */
    @Override
    public Object b( JsonReader reader) throws IOException {
        reader.beginObject();
        String filename = null;
        byte[] contents = null;

        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "filename":
                    filename = reader.nextString();
                    if (filename == null) {
                        throw new NullPointerException("Null filename");
                    }
                    break;
                case "contents":
                    // Malformed Base64 makes decode throw IllegalArgumentException, which is not
                    // caught here and leaves the method.
                    contents = Base64.decode(reader.nextString(), 2);
                    if (contents == null) {
                        throw new NullPointerException("Null contents");
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }

        reader.endObject();
        // Builds the error text from whichever keys were absent: with neither key the message
        // reads "Missing required properties: filename contents", and with only contents absent it
        // ends in " contents".
        String missing = "";
        if (filename == null) {
            missing = " filename";
        }

        if (contents == null) {
            missing = missing.concat(" contents");
        }

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new com.google.firebase.crashlytics.internal.model.g(filename, contents);
    }
    /**
     * Adds the string for id from the given resources, then the string for id2 from the fragment's
     * resources, in that order, and returns the fragment's resources.
     */
    public static Resources addResourceStrings(Resources resource, int id, ArrayList mutableList, BlogDetailsPage fragment, int id2) {

        String string = resource.getString(id);
        mutableList.add(string);

        Resources resources = fragment.getResources();
        String string2 = resources.getString(id2);
        mutableList.add(string2);
        return resources = fragment.getResources();
    }

}
