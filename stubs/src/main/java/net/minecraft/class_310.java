// Stand-in for Minecraft's MinecraftClient: the local player (the same object as on the integrated server),
// the open screen and the text renderer. The window is 640 x 360 scaled pixels.
package net.minecraft;

public class class_310 {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;
    private static class_310 instance;
    public final class_327 field_1772 = new class_327();
    public final class_1657 field_1724;
    public class_437 field_1755;

    public class_310(class_1657 player) {
        this.field_1724 = player;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, WIDTH, HEIGHT);
    }
}
