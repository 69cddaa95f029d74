package app.bridarix.com.e4e.utils;

import java.util.HashMap;
import java.util.Map;

public class AppStateUtils {
    // The state that screens share, by key.
    static final Map<String, Object> state = new HashMap<>();

    /**
     * Drops every entry; destroying the details screen leaves this map empty.
     */
    public static void reset() {
        state.clear();
    }
}
