package user;

import java.util.HashMap;
import java.util.Map;

/** The user attributes that the online-config request carries. */
public class UserAttributes {

    private static final Map<String, Object> attributes = new HashMap<>();

    public static synchronized Map<String, Object> getAll() {
        return new HashMap<>(attributes);
    }
}
