/*
 * Exposes the private memories map of LongTermMemory as a mutable HashMap, so other mixins can
 * delete entries from it directly.
 */
package net.priridex.mca_polygamy.mixin;

import java.util.HashMap;

import net.priridex.mca.entity.ai.LongTermMemory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = LongTermMemory.class, remap = false)
public interface LongTermMemoryAccessor {
    @Accessor("memories")
    HashMap<String, Long> getMemories();
}
