/*
 * Runs after the wedding ring's handle finishes with class_1269.field_21466. It penalises the
 * player's existing spouses and records the new marriage in PolygamyData. Each existing spouse
 * that is a VillagerEntityMCA loses hearts toward the player, loses mood, and remembers the active
 * jealousy key read by MixinQuestion. The new spouse is then added both ways, and the pair's
 * fiancée entries are removed.
 */
package net.priridex.mca_polygamy.mixin;

import java.util.List;
import java.util.UUID;

import net.priridex.mca.entity.VillagerEntityMCA;
import net.priridex.mca.item.WeddingRingItem;
import net.priridex.mca_polygamy.data.PolygamyData;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = WeddingRingItem.class, remap = true)
public abstract class MixinWeddingRingItem {
    @Inject(method = "handle", at = @At("TAIL"), remap = false)
    private void polygamy_onMarry(class_3222 player, VillagerEntityMCA newSpouse, CallbackInfoReturnable<class_1269> cir) {
        // Any other return value leaves PolygamyData untouched.
        if (cir.getReturnValue() != class_1269.field_21466) return;

        PolygamyData data = PolygamyData.get(player.method_5682());
        // Read before addSpouse below, so the new spouse is not among those penalised.
        List<UUID> existingSpouses = data.getSpouses(player.method_5667());
        int existingCount = existingSpouses.size();

        if (existingCount > 0) {
            // Two existing spouses give a penalty of -20 hearts and -10 mood to each.
            int penalty = -10 * existingCount;
            String memoryKey = "polygamy.jealous.active." + player.method_5667();

            player.method_5682().method_3738().forEach(w -> {
                for (UUID spouseId : existingSpouses) {
                    class_1297 entity = w.method_14190(spouseId);
                    if (entity instanceof VillagerEntityMCA existingSpouse) {
                        existingSpouse.getVillagerBrain().getMemoriesForPlayer(player).modHearts(penalty);
                        existingSpouse.getVillagerBrain().modifyMoodValue(penalty / 2);
                        existingSpouse.getLongTermMemory().remember(memoryKey);
                    }
                }
            });
        }

        // Add to polygamy data
        data.addSpouse(player.method_5667(), newSpouse.method_5667());
        data.addSpouse(newSpouse.method_5667(), player.method_5667());
        // Fiancée records for the pair are dropped in both directions once they are married.
        data.removeFiancee(player.method_5667(), newSpouse.method_5667());
        data.removeFiancee(newSpouse.method_5667(), player.method_5667());
    }
}
