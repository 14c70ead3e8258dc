// Stand-in for the villager mod's matchmaker's rings: two rings marry the villager to the nearest single
// adult villager within 5 blocks.
package net.priridex.mca.item;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_3222;
import net.priridex.mca.entity.VillagerEntityMCA;
import net.priridex.mca.entity.ai.relationship.AgeState;
import net.priridex.mca.entity.ai.relationship.RelationshipState;
import net.priridex.mca.util.WorldUtils;

public class MatchmakersRingItem extends SpecialCaseGift {
    public MatchmakersRingItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 handle(class_3222 player, VillagerEntityMCA villager) {
        if (player.method_6047().method_7947() < 2) {
            villager.sendChatMessage(player, "interaction.matchmaker.fail.needtwo");
            return class_1269.field_5814;
        }
        Optional<VillagerEntityMCA> target = WorldUtils.getCloseEntities(villager.method_37908(), villager, 5.0).stream()
            .filter(e -> e != villager && e instanceof VillagerEntityMCA).map(VillagerEntityMCA.class::cast)
            .filter(v -> v.getAgeState() == AgeState.ADULT && v.getRelationships().getFamilyEntry().getRelationshipState() == RelationshipState.SINGLE)
            .min(Comparator.comparingDouble(villager::method_5739));
        if (target.isEmpty()) {
            villager.sendChatMessage(player, "interaction.matchmaker.fail.novillagers");
            return class_1269.field_5814;
        }
        villager.getRelationships().marry(target.get());
        target.get().getRelationships().marry(villager);
        if (!player.method_7337()) player.method_6047().method_7934(2);
        return class_1269.field_21466;
    }
}
