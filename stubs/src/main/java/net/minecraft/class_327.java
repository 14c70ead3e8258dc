// Stand-in for Minecraft's TextRenderer: measures text in a Java2D font of the game's 9 pixel line height.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class class_327 {
    final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    private final FontRenderContext context = new FontRenderContext(null, true, true);

    public int method_1727(String text) {
        return (int) Math.ceil(font.getStringBounds(text, context).getWidth());
    }
}
