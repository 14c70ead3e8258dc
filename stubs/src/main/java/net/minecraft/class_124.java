// Stand-in for Minecraft's Formatting: the colours, and reset.
package net.minecraft;

/**
 * Constants lack the game's code characters and names.
 */
public enum class_124 {
    field_1079(0xAA0000), field_1065(0xFFAA00), field_1080(0xAAAAAA), field_1063(0x555555), field_1060(0x55FF55),
    field_1075(0x55FFFF), field_1061(0xFF5555), field_1076(0xFF55FF), field_1054(0xFFFF55), field_1068(0xFFFFFF), field_1070(null);

    public final Integer colorValue;

    class_124(Integer colorValue) {
        this.colorValue = colorValue;
    }
}
