/*
 * Hooks PlayerSaveData.endRelationShip so that a change to SINGLE removes only the spouse stored
 * as the player's pending divorce in PolygamyData. If other spouses remain afterwards, the
 * original method is cancelled and the data is marked dirty, so the player stays married.
 * Otherwise the original runs.
 */
package net.priridex.mca_polygamy.mixin;

import java.util.UUID;

import net.priridex.mca.entity.ai.relationship.RelationshipState;
import net.priridex.mca.server.world.data.PlayerSaveData;
import net.priridex.mca_polygamy.data.PolygamyData;
import net.minecraft.class_18;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Intercept relationship ending to remove spouses
@Mixin(value = PlayerSaveData.class, remap = true)
public abstract class MixinPlayerSaveData {
    @Shadow public abstract class_3218 getWorld();
    @Shadow public abstract UUID getUUID();

    @Inject(method = "endRelationShip", at = @At("HEAD"), cancellable = true, remap = false)
    private void polygamy_endRelationship(RelationshipState newState, CallbackInfo ci) {
        // Any other new state, missing data, or no pending divorce target lets the original method
        // run unchanged.
        if (newState != RelationshipState.SINGLE) return;

        PolygamyData data = PolygamyData.getForWorld(getWorld());
        if (data == null) return;

        UUID target = data.getPendingDivorce(getUUID());
        if (target == null) return;

        // Confirm divorce: Remove spouse
        data.removeSpouse(getUUID(), target);
        data.clearPendingDivorce(getUUID());

        // With spouses A and B and B pending, B is removed and A remains, so the original is
        // cancelled.
        if (!data.getSpouses(getUUID()).isEmpty()) {
            ci.cancel();
            ((class_18) (Object) this).method_80(); // setDirty();
        }
    }
}
