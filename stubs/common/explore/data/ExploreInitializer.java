// Stand-in for the explore library's data set-up (the explore library is served by no registry): it reads the
// explore data the app ships (assets/explore/explore_data.json, a list of modules) once.
package common.explore.data;

import android.content.res.AssetManager;

import common.explore.ExploreManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class ExploreInitializer {
    static final String DATA = "explore/explore_data.json";
    /** The explore data: one object a module, with its "id" and "type" beside the module's own keys. */
    static JSONArray modules;

    public static synchronized void prepare() {
        if (modules != null) {
            return;
        }
        AssetManager assets = ExploreManager.context.getAssets();
        try (InputStream in = assets.open(DATA)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            modules = new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("explore data " + DATA, e);
        }
    }
}
