// Stand-in for the villager mod's long term memory: keys remembered with the time they were remembered.
package net.priridex.mca.entity.ai;

import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

public class LongTermMemory {
    private final HashMap<String, Long> memories = new HashMap<>();

    public boolean hasMemory(String key) {
        return memories.containsKey(key);
    }

    public void remember(String key) {
        memories.put(key, System.currentTimeMillis());
    }

    public Set<String> getKeys() {
        return new TreeSet<>(memories.keySet());
    }
}
