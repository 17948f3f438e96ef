package app.misc;

import org.json.JSONObject;

/** What a tap on an explore item does: a module's "clickevent" object as its data gives it. */
public class ExploreEvent {
    public final JSONObject data;

    public ExploreEvent(JSONObject data) {
        this.data = data;
    }
}
