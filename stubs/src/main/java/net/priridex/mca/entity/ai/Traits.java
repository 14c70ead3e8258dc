// Stand-in for the villager mod's traits.
package net.priridex.mca.entity.ai;

import java.util.HashSet;
import java.util.Set;

public class Traits {
    public static final String ASEXUAL = "asexual";
    public static final String BISEXUAL = "bisexual";
    public static final String HOMOSEXUAL = "homosexual";
    private final Set<String> traits = new HashSet<>();

    public boolean hasTrait(String trait) {
        return traits.contains(trait);
    }

    public void addTrait(String trait) {
        traits.add(trait);
    }
}
