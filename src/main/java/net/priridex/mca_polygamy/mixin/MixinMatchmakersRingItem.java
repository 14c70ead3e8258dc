/*
 * Replaces the matchmaker's ring handler. It checks the held stack count, then the villager's age
 * and traits. It then picks the nearest adult villager within 5.0 that is not asexual, not already
 * recorded as a spouse, not a relative, and compatible by orientation. Jealousy is applied to each
 * side's existing spouses, both relationships are married, and PolygamyData records the pair both
 * ways. Every branch sets a return value, so the original handle never runs.
 */
package net.priridex.mca_polygamy.mixin;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.priridex.mca.entity.VillagerEntityMCA;
import net.priridex.mca.entity.ai.Traits;
import net.priridex.mca.entity.ai.relationship.AgeState;
import net.priridex.mca.entity.ai.relationship.Gender;
import net.priridex.mca.item.MatchmakersRingItem;
import net.priridex.mca.util.WorldUtils;
import net.priridex.mca_polygamy.data.PolygamyData;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Polygamised logic for Matchmakers Ring: marries the villager to the closest compatible adult villager nearby, even if either is already married.
@Mixin(value = MatchmakersRingItem.class, remap = true)
public abstract class MixinMatchmakersRingItem {

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true, remap = false)
    private void polygamy_handle(class_3222 player, VillagerEntityMCA villager, CallbackInfoReturnable<class_1269> cir) {
        // A held stack of fewer than 2 items fails here, though a success removes only one.
        if (player.method_6047().method_7947() < 2) {
            villager.sendChatMessage(player, "interaction.matchmaker.fail.needtwo");
            cir.setReturnValue(class_1269.field_5814);
            return;
        }

        // Non-adults and asexual villagers both get the fail.married message key.
        if (villager.getAgeState() != AgeState.ADULT) {
            villager.sendChatMessage(player, "interaction.matchmaker.fail.married");
            cir.setReturnValue(class_1269.field_5814);
            return;
        }

        if (villager.getTraits().hasTrait(Traits.ASEXUAL)) {
            villager.sendChatMessage(player, "interaction.matchmaker.fail.married");
            cir.setReturnValue(class_1269.field_5814);
            return;
        }

        // Computed once and passed into isCompatible for every candidate.
        boolean villagerBisexual = villager.getTraits().hasTrait(Traits.BISEXUAL);
        boolean villagerHomosexual = villager.getTraits().hasTrait(Traits.HOMOSEXUAL);

        // Find closest compatible villager
        Optional<VillagerEntityMCA> target = WorldUtils.getCloseEntities(villager.method_37908(), villager, 5.0).stream()
                .filter(v -> v != villager && v instanceof VillagerEntityMCA)
                .map(VillagerEntityMCA.class::cast)
                .filter(v -> v.getAgeState() == AgeState.ADULT)
                .filter(v -> !v.getTraits().hasTrait(Traits.ASEXUAL))
                .filter(v -> PolygamyData.INSTANCE == null || !PolygamyData.INSTANCE.isSpouseOf(v.method_5667(), villager.method_5667()))
                .filter(v -> !v.getRelationships().getFamilyEntry().isRelative(villager.method_5667()))
                .filter(v -> isCompatible(villager, v, villagerBisexual, villagerHomosexual))
                .min(Comparator.comparingDouble(villager::method_5739));

        // The target is empty when no nearby entity passes every filter. When
        // PolygamyData.INSTANCE is null, the spouse filter lets every candidate through. Among the
        // survivors, min picks the smallest method_5739 distance.
        if (target.isEmpty()) {
            villager.sendChatMessage(player, "interaction.matchmaker.fail.novillagers");
            cir.setReturnValue(class_1269.field_5814);
            return;
        }

        VillagerEntityMCA spouse = target.get();

        // Apply jealousy to existing spouses before adding the new one
        applyJealousy(villager, spouse);
        // Jealousy runs before marry, so the new partner is not yet recorded for either side.
        // applyJealousy also skips it by UUID.
        applyJealousy(spouse, villager);

        // Marry both
        villager.getRelationships().marry(spouse);
        spouse.getRelationships().marry(villager);
        // Without a PolygamyData instance, only the two Relationship marry calls take effect.
        if (PolygamyData.INSTANCE != null) {
            PolygamyData.INSTANCE.addSpouse(villager.method_5667(), spouse.method_5667());
            PolygamyData.INSTANCE.addSpouse(spouse.method_5667(), villager.method_5667());
            PolygamyData.INSTANCE.method_78(true);
        }

        // Heart particles
        player.method_51469().method_8421(villager, (byte) 12);

        // Consume ring if not creative
        if (!player.method_7337()) {
            player.method_6047().method_7934(1);
        }

        cir.setReturnValue(class_1269.field_21466);
    }

    /**
     * Lowers the mood of each spouse already recorded for married, except newSpouse, by (-5 ×
     * count) / 2 using integer division. With 3 existing spouses the penalty is -15, and each
     * loses 7, because Java division truncates -7.5 toward zero.
     */
    private void applyJealousy(VillagerEntityMCA married, VillagerEntityMCA newSpouse) {
        if (PolygamyData.INSTANCE == null) return;
        List<UUID> existingSpouses = PolygamyData.INSTANCE.getSpouses(married.method_5667());
        int count = existingSpouses.size();
        // No recorded spouses means no penalty and no world scan.
        if (count == 0) return;

        // Penalty: -5 per existing spouse
        int penalty = -5 * count;

        // Mood loss for the existing spouses
        married.method_37908().method_8503().method_3738().forEach(w -> {
            // Each world from method_3738 is searched by UUID. An id that is not found, or whose
            // entity is not a VillagerEntityMCA, is passed over.
            for (UUID sid : existingSpouses) {
                if (sid.equals(newSpouse.method_5667())) continue;
                class_1297 entity = w.method_14190(sid);
                if (entity instanceof VillagerEntityMCA existingSpouseEntity) {
                    existingSpouseEntity.getVillagerBrain().modifyMoodValue(penalty / 2);
                }
            }
        });
    }

    /**
     * Checks whether the marriage should proceed based on both villagers' traits.
     */
    private boolean isCompatible(VillagerEntityMCA villager, VillagerEntityMCA target,
                                  boolean villagerBisexual, boolean villagerHomosexual) {
        // Each side's willingness is judged from its own flags. A bisexual male villager and an
        // unflagged male target fail, because the target requires the opposite gender.
        boolean targetBisexual = target.getTraits().hasTrait(Traits.BISEXUAL);
        boolean targetHomosexual = target.getTraits().hasTrait(Traits.HOMOSEXUAL);

        Gender vGender = villager.getGenetics().getGender();
        Gender tGender = target.getGenetics().getGender();
        boolean sameGender = vGender == tGender;

        // A villager is willing to marry if:
        // - they are bisexual (any gender), OR
        // - they are homosexual and the other is the same gender, OR
        // - neither flag applies and the other is the opposite gender
        boolean villagerWilling = villagerBisexual || (villagerHomosexual ? sameGender : !sameGender);
        boolean targetWilling = targetBisexual || (targetHomosexual ? sameGender : !sameGender);

        return villagerWilling && targetWilling;
    }
}
