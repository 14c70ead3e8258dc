// Stand-in for the villager mod's genetics.
package net.priridex.mca.entity.ai;

import net.priridex.mca.entity.ai.relationship.Gender;

public class Genetics {
    private final Gender gender;

    public Genetics(Gender gender) {
        this.gender = gender;
    }

    public Gender getGender() {
        return gender;
    }
}
