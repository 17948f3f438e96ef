/*
 * Subclasses report their module kind with getModuleType and fill their fields in init from the
 * JSON object, an EmptyHolder and a config of type C.
 */
package vo;

import org.json.JSONObject;

import app.misc.EmptyHolder;

/** One module's data on the explore page: its kind, and its fields read from the module's JSON and [C] config. */
public abstract class BaseModuleVo<C> {
    public abstract int getModuleType();

    /** Reads the module's JSON; false leaves the module off the page. */
    public abstract boolean init(int moduleId, JSONObject json, EmptyHolder holder, C config);
}
