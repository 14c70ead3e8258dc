// Stand-in for Minecraft's Style.
package net.minecraft;

/**
 * Only colour, underline and click; the game's Style holds more.
 */
public record class_2583(class_124 color, boolean underline, class_2558 clickEvent) {
    public static final class_2583 field_24360 = new class_2583(null, false, null);

    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, underline, clickEvent);
    }

    public class_2583 method_30938(boolean underline) {
        return new class_2583(color, underline, clickEvent);
    }

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(color, underline, clickEvent);
    }

    public class_2558 method_10970() {
        return clickEvent;
    }
}
