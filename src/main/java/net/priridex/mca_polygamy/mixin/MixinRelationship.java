/*
 * When a Relationship's entity dies, it is stripped from PolygamyData before the original onDeath
 * runs. It is removed from each spouse's list, each spouse is removed from its own list, and its
 * pending divorce is cleared. Then method_78(true) is called on the data.
 */
package net.priridex.mca_polygamy.mixin;

import java.util.ArrayList;
import java.util.UUID;

import net.priridex.mca.entity.VillagerLike;
import net.priridex.mca.entity.ai.Relationship;
import net.priridex.mca_polygamy.data.PolygamyData;
import net.minecraft.class_1282;
import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Relationship.class, remap = true)
public abstract class MixinRelationship<T extends class_1308 & VillagerLike<T>> {
    @Inject(method = "onDeath", at = @At("HEAD"), remap = false)
    private void polygamy_onDeath(class_1282 cause, CallbackInfo ci) {
        @SuppressWarnings("unchecked")
        Relationship<T> self = (Relationship<T>)(Object) this;
        PolygamyData data = PolygamyData.getForWorld(self.getWorld());
        // Returns early when there is no data for this world. onDeath still runs, since this hook
        // never cancels.
        if (data == null) return;

        // Both passes loop over a copy of getSpouses(dead), so changes made by removeSpouse cannot
        // disturb the loop. The first pass uses the dead entity's own list to find whose lists
        // need cleaning.
        UUID dead = self.getUUID();

        // Remove the dead one from each spouse's list
        new ArrayList<>(data.getSpouses(dead)).forEach(id -> data.removeSpouse(id, dead));

        // Remove all spouses from the dead one's list
        new ArrayList<>(data.getSpouses(dead)).forEach(id -> data.removeSpouse(dead, id));

        // Clear pending divorce
        data.clearPendingDivorce(dead);

        data.method_78(true);
    }
}
