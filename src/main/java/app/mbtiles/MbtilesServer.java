/*
 * Serves map tiles over HTTP from MBTiles SQLite files, using NanoHTTPD. A GET path such as
 * /srv/3/5/2.png names a key, a zoom level, a column and a row. serve looks the key up in the
 * "mbtiles" SharedPreferences to find the database file, asks loadTile for the tile blob, and
 * returns it with an image content type built from the extension. loadTile flips the row number
 * before querying the tiles table. Other requests get an empty 200 reply, except a GET with a null
 * path, which goes to NanoHTTPD's default serve.
 */
package app.mbtiles;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;

import fi.iki.elonen.NanoHTTPD;

public class MbtilesServer extends NanoHTTPD {


    public Context context;
    /**
     * Fetched again on every tile request, so keys added to the "mbtiles" preferences are found
     * without restarting the server.
     */
    public SharedPreferences preferences;

    public MbtilesServer(Context context, int port) {
        super(port);
        this.context = context;
    }

    @Override
    public Response serve(IHTTPSession req) {
        Method method = req.getMethod();
        if (Method.GET.equals(method)) {
            String uriPath = req.getUri();
            if (uriPath == null) {
                return super.serve(req);
            }
            String[] uriNames = uriPath.split("/");
            // At least five slash parts are needed, e.g. "/srv/3/5/2.png" splits into "", "srv",
            // "3", "5" and "2.png", so the key is "srv".
            if (uriNames.length > 4) {
                String server = uriNames[1];
                // The extension is whatever follows the last dot, so "2.png" gives "image/png"; a
                // dot earlier in the path would also cut uris[0] short.
                String[] uris = uriPath.split("\\.");
                if (uris.length > 0) {
                    String format = uris[uris.length - 1];
                    String type = "image/" + format;
                    // The part before the first dot is split again so that the last segment loses
                    // its extension, e.g. "/srv/3/5/2" gives zoom "3", column "5" and row "2".
                    uris = uris[0].split("/");
                    if (uris.length > 4) {
                        String[] content = uris;
                        Context ctx = context;
                        preferences = ctx.getSharedPreferences("mbtiles", 0);
                        // An unknown key gives an empty path, which is passed to loadTile
                        // unchanged.
                        String filePath = preferences.getString(server, "");
                        byte[] bytes = loadTile(filePath, content[2], content[3], content[4]);
                        if (bytes != null) {
                            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                            Response res = newFixedLengthResponse(ResponseStatus.OK, type, bais, bytes.length);
                            res.addHeader("Content-Length", String.valueOf(bytes.length));
                            return res;
                        } else {
                            // When no tile is found, the reply is still 200 with an empty image
                            // body.
                            return newFixedLengthResponse(ResponseStatus.OK, "image/png", null, 0);
                        }
                    }
                }
            }
            return newFixedLengthResponse(ResponseStatus.OK, "text/html", null, 0);
        }
        return newFixedLengthResponse(ResponseStatus.OK, "text/html", null, 0);

    }

    private byte[] loadTile(String filePath, String zoom, String x, String y) {
        byte[] bytes = null;
        SQLiteDatabase connect = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READONLY);
        // The row is flipped as 2^zoom - 1 - y, e.g. zoom 3 and y 2 query tile_row 5; zoom and y
        // must be numeric for Integer.valueOf.
        Cursor tile = connect.rawQuery("select tile_data from tiles where zoom_level=?and tile_column=? and tile_row=?", new String[]{zoom, x, (int) (Math.pow(2, Integer.valueOf(zoom)) - 1 - Integer.valueOf(y)) + ""});

        int columnCount;
        int i;
        // Every column of every matching row is read in turn, so the last readable blob wins; with
        // no match, null is returned.
        if (tile.moveToFirst()) {
            do {
                columnCount = tile.getColumnCount();

                for (i = 0; i < columnCount; ++i) {
                    try {
                        bytes = tile.getBlob(i);
                    } catch (Exception e) {
                    }
                }
            } while (tile.moveToNext());
        }
        tile.close();
        connect.close();

        return bytes;
    }

    /**
     * Supplies the two statuses this server uses; getDescription joins the code and text, e.g.
     * "200 ok".
     */
    public enum ResponseStatus implements Response.IStatus {
        SWITCH_PROTOCOL(101, "Switching Protocols"),
        OK(200, "ok");
        public final int code;
        public final String description;

        ResponseStatus(int code, String description) {
            this.code = code;
            this.description = description;
        }

        @Override
        public int getRequestStatus() {
            return code;
        }

        @Override
        public String getDescription() {
            return code + " " + description;
        }
    }
}
