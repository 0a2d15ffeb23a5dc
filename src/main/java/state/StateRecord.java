package state;

import java.util.HashMap;
import java.util.Map;

/** A record of key-value state. */
public class StateRecord {
    public final Map<Object, Object> values = new HashMap<>();
}
