package service;

import state.StateRecord;

import java.util.Map;

/** Copies map entries into a state record. */
public class EntryProcessor {
    public void processEntry(StateRecord record, Map.Entry<?, ?> entry) {
        record.values.put(entry.getKey(), entry.getValue());
    }
}
