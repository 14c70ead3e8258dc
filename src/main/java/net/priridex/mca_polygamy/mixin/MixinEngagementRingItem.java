/*
 * Takes over the engagement ring's handle at its head. An already engaged pair is refused. Too few
 * hearts or a non-adult villager hand control back to the original method. Otherwise the player
 * and villager are engaged here. A successful engagement is written to PolygamyData keyed both
 * ways, and a return value is set so the original never runs.
 */
package net.priridex.mca_polygamy.mixin;

import net.priridex.mca.Config;
import net.priridex.mca.entity.VillagerEntityMCA;
import net.priridex.mca.entity.ai.Relationship;
import net.priridex.mca.entity.ai.relationship.AgeState;
import net.priridex.mca.item.EngagementRingItem;
import net.priridex.mca.server.world.data.PlayerSaveData;
import net.priridex.mca_polygamy.data.PolygamyData;
import net.minecraft.class_1269;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Takes over engagement handling so that engagements are also recorded in the polygamy data.
@Mixin(value = EngagementRingItem.class, remap = true)
public abstract class MixinEngagementRingItem {
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true, remap = false)
    private void polygamy_handle(class_3222 player, VillagerEntityMCA villager, CallbackInfoReturnable<class_1269> cir) {
        // if engaged, End
        if (Relationship.IS_ENGAGED.test(villager, player)) {
            villager.sendChatMessage(player, "interaction.engage.fail.engaged");
            // Setting a return value on a cancellable HEAD injection cancels the original handle,
            // so it never sees an already engaged pair.
            cir.setReturnValue(class_1269.field_5814);
            return;
        }
        // if not enough hearts, do nothing
        int hearts = villager.getVillagerBrain().getMemoriesForPlayer(player).getHearts();
        int required = Config.getInstance().engagementHeartsRequirement;
        if (hearts < required) {
            // A plain return leaves the callback uncancelled, so the original handle runs instead.
            // For example, 8 hearts against a requirement of 10 falls through to it.
            return;
        }
        // if not adult, do nothing
        if (villager.getAgeState() != AgeState.ADULT) {
            return;
        }

        // Engage the villager
        PlayerSaveData playerData = PlayerSaveData.get(player);
        playerData.engage(villager);
        villager.getRelationships().engage(player);
        villager.getVillagerBrain().modifyMoodValue(10);
        villager.sendChatMessage(player, "interaction.engage.success");

        // Store the engagement in the Polygamy data
        PolygamyData data = PolygamyData.get(player.method_5682());
        // Recorded once keyed by the player and once keyed by the villager, so the pair is stored
        // in both directions.
        data.addFiancee(player.method_5667(), villager.method_5667());
        data.addFiancee(villager.method_5667(), player.method_5667());

        // Return success
        cir.setReturnValue(class_1269.field_21466);
    }
}
