// Stand-in for the villager mod's wedding ring: an adult villager with enough hearts marries the player,
// whether or not the player is married already. Success is the last return.
package net.priridex.mca.item;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_3222;
import net.priridex.mca.Config;
import net.priridex.mca.entity.VillagerEntityMCA;
import net.priridex.mca.entity.ai.relationship.AgeState;
import net.priridex.mca.server.world.data.PlayerSaveData;

public class WeddingRingItem extends SpecialCaseGift {
    public WeddingRingItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 handle(class_3222 player, VillagerEntityMCA villager) {
        if (villager.getAgeState() != AgeState.ADULT) {
            villager.sendChatMessage(player, "interaction.marry.fail.child");
            return class_1269.field_5814;
        }
        if (villager.getVillagerBrain().getMemoriesForPlayer(player).getHearts() < Config.getInstance().marriageHeartsRequirement) {
            villager.sendChatMessage(player, "interaction.marry.fail.hearts");
            return class_1269.field_5814;
        }
        PlayerSaveData.get(player).marry(villager);
        villager.getRelationships().marry(player);
        villager.sendChatMessage(player, "interaction.marry.success");
        if (!player.method_7337()) player.method_6047().method_7934(1);
        return class_1269.field_21466;
    }
}
