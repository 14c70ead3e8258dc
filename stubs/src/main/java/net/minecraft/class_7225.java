// Stand-in for Minecraft's RegistryWrapper; the stand-in has no registries to look up while saving.
package net.minecraft;

public interface class_7225 {
    interface class_7874 { }
}
