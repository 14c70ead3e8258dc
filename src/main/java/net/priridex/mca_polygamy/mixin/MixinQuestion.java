/*
 * Filters the answers from Question.getValidAnswers. The "jealous" answer is kept only while the
 * player has at least two spouses in PolygamyData and the villager holds the player's active
 * jealousy memory. A stored resolution memory first wipes both jealousy keys, so a settled
 * jealousy stops offering the answer until the key is remembered again.
 */
package net.priridex.mca_polygamy.mixin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.priridex.mca.entity.VillagerEntityMCA;
import net.priridex.mca.resources.data.dialogue.Question;
import net.priridex.mca_polygamy.data.PolygamyData;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Question.class, remap = false)
public abstract class MixinQuestion {
    @Inject(method = "getValidAnswers", at = @At("RETURN"), remap = false, cancellable = true)
    private void polygamy_filterAnswers(class_3222 player, VillagerEntityMCA villager, CallbackInfoReturnable<List<String>> cir) {
        // Copied into an ArrayList so that removeIf works on a list this code owns.
        List<String> mutableAnswers = new ArrayList<>(cir.getReturnValue());

        UUID playerUUID = player.method_5667();
        String activeKey = "polygamy.jealous.active." + playerUUID;
        // Both keys end with the player's UUID. The active key matches the one
        // MixinWeddingRingItem remembers.
        String resolvedKey = "polygamy.jealous.resolved." + playerUUID;

        // Completely forget the resolution if it exists, in order to allow for new jealous reactions.
        if (villager.getLongTermMemory().hasMemory(resolvedKey)) {
            // Entries are deleted straight from the memories map through LongTermMemoryAccessor.
            HashMap<String, Long> memoriesMap = ((LongTermMemoryAccessor)villager.getLongTermMemory()).getMemories();
            memoriesMap.remove(activeKey);
            memoriesMap.remove(resolvedKey);
        }

        PolygamyData data = PolygamyData.INSTANCE;
        // Two spouses plus the active key keep "jealous"; one spouse, or no key, removes it. A
        // null INSTANCE counts as fewer than two spouses.
        boolean hasMultipleSpouses = data != null && data.getSpouses(playerUUID).size() >= 2;
        boolean isJealous = villager.getLongTermMemory().hasMemory(activeKey);

        // Remove the jealous option if the player doesn't have multiple spouses or if the villager is not currently jealous.
        mutableAnswers.removeIf(answerName -> answerName.equals("jealous") && (!hasMultipleSpouses || !isJealous));

        cir.setReturnValue(mutableAnswers);
    }
}
