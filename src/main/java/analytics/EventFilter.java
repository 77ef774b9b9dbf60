package analytics;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The events that the online parameter "nds_event_filter" keeps from being reported. */
public class EventFilter {

    private static final EventFilter instance = new EventFilter();

    private volatile Set<String> filtered = Collections.emptySet();

    public static EventFilter getInstance() {
        return instance;
    }

    /** A JSON array of event names, or a string that holds one; anything else filters nothing. */
    public void setFilterConfig(JsonElement config) {
        Set<String> names = new HashSet<>();
        try {
            if (config != null && config.isJsonPrimitive()) {
                config = JsonParser.parseString(config.getAsString());
            }
            if (config != null && config.isJsonArray()) {
                JsonArray array = config.getAsJsonArray();
                for (JsonElement name : array) {
                    names.add(name.getAsString());
                }
            }
        } catch (Exception e) {
            names.clear();
        }
        filtered = names;
    }

    public boolean isFiltered(String event) {
        return filtered.contains(event);
    }
}
