// Stand-in for the villager mod's gift with its own handling when given to a villager.
package net.priridex.mca.item;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_3222;
import net.priridex.mca.entity.VillagerEntityMCA;

public abstract class SpecialCaseGift extends class_1792 {
    protected SpecialCaseGift(class_1792.class_1793 settings) {
        super(settings);
    }

    public abstract class_1269 handle(class_3222 player, VillagerEntityMCA villager);
}
