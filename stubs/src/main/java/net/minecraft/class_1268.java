// Stand-in for Minecraft's Hand; the stand-in player has the main hand only.
package net.minecraft;

public enum class_1268 { field_5808 }
