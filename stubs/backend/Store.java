/*
 * Rows are filled once from the seed's "tables" object, one list per key, and its optional
 * "config" object becomes config. table() makes an empty list on first use, so any unknown name
 * reads as empty; find() and where() compare values as strings through optString; insert() puts a
 * row first; newId() counts up from 1000.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's state, kept in memory for the run: named tables of JSON rows. The reference data
 * (regions, industries, adverts, news ...) comes from a seed file: stubs/backend/seed.json, or the file
 * named by the setting backend.seed. Verify codes, which a real server would send by SMS, go to the log.
 */
public class Store {

    private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
    public final JSONObject config;
    public final List<String> log = new ArrayList<String>();
    private int nextId = 1000;

    private Store(JSONObject seed) throws JSONException {
        JSONObject t = seed.getJSONObject("tables");
        for (java.util.Iterator<String> it = t.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONArray rows = t.getJSONArray(name);
            for (int i = 0; i < rows.length(); i++) {
                table(name).add(rows.getJSONObject(i));
            }
        }
        config = seed.optJSONObject("config") == null ? new JSONObject() : seed.getJSONObject("config");
    }

    public static Store load(String path) throws IOException {
        try {
            byte[] data;
            if (path == null || path.isEmpty()) {
                try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
                    data = in != null ? readAll(in) : Files.readAllBytes(Paths.get("stubs/backend/seed.json"));
                }
            } else {
                data = Files.readAllBytes(Paths.get(path));
            }
            return new Store(new JSONObject(new String(data, "UTF-8")));
        } catch (JSONException e) {
            throw new IOException("bad seed file: " + e.getMessage());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<JSONObject>();
            tables.put(name, t);
        }
        return t;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** The first row of the table whose key holds the value, or null. */
    public JSONObject find(String table, String key, String value) {
        for (JSONObject row : table(table)) {
            if (value.equals(row.optString(key))) {
                return row;
            }
        }
        return null;
    }

    /** Every row of the table whose keys hold the values (key, value, key, value ...). */
    public List<JSONObject> where(String table, String... keyValues) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : table(table)) {
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                match &= keyValues[i + 1].equals(row.optString(keyValues[i]));
            }
            if (match) {
                out.add(row);
            }
        }
        return out;
    }

    public JSONObject insert(String table, JSONObject row) {
        table(table).add(0, row);
        return row;
    }

    public synchronized void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }
}
