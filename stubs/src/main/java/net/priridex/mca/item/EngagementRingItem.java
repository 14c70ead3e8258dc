// Stand-in for the villager mod's engagement ring: an adult villager with enough hearts gets engaged.
package net.priridex.mca.item;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_3222;
import net.priridex.mca.Config;
import net.priridex.mca.entity.VillagerEntityMCA;
import net.priridex.mca.entity.ai.relationship.AgeState;
import net.priridex.mca.server.world.data.PlayerSaveData;

public class EngagementRingItem extends SpecialCaseGift {
    public EngagementRingItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 handle(class_3222 player, VillagerEntityMCA villager) {
        if (villager.getAgeState() != AgeState.ADULT) {
            villager.sendChatMessage(player, "interaction.engage.fail.child");
            return class_1269.field_5814;
        }
        if (villager.getVillagerBrain().getMemoriesForPlayer(player).getHearts() < Config.getInstance().engagementHeartsRequirement) {
            villager.sendChatMessage(player, "interaction.engage.fail.hearts");
            return class_1269.field_5814;
        }
        PlayerSaveData.get(player).engage(villager);
        villager.getRelationships().engage(player);
        villager.sendChatMessage(player, "interaction.engage.success");
        return class_1269.field_21466;
    }
}
