// Stand-in for okhttp3.MediaType (OkHttp 3) under the obfuscated name the code imports.
package o;

import okhttp3.MediaType;

public class w {

    final MediaType type;

    w(MediaType type) {
        this.type = type;
    }

    /** parse: null for a string that is no media type */
    public static w c(String string) {
        MediaType type = MediaType.parse(string);
        return type == null ? null : new w(type);
    }
}
