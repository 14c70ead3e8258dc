// Stand-in for the villager mod's brain: mood, and hearts per player.
package net.priridex.mca.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;

public class VillagerBrain {
    private final Map<UUID, Memories> memories = new HashMap<>();
    private int mood;

    public Memories getMemoriesForPlayer(class_1657 player) {
        return memories.computeIfAbsent(player.method_5667(), id -> new Memories());
    }

    public void modifyMoodValue(int amount) {
        mood += amount;
    }

    public int getMoodValue() {
        return mood;
    }

    public static class Memories {
        private int hearts;

        public int getHearts() {
            return hearts;
        }

        public void setHearts(int hearts) {
            this.hearts = hearts;
        }

        public void modHearts(int amount) {
            hearts += amount;
        }
    }
}
