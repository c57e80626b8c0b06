// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Records each string drawn, with its position and colour. */
public class GuiGraphics {
    public final List<Text> strings = new ArrayList<>();

    public int m_280488_(Font font, String text, int x, int y, int color) {
        strings.add(new Text(text, x, y, color));
        return x + font.m_92895_(text);
    }

    /**
     * dropShadow is ignored here, whereas Minecraft's GuiGraphics also draws a shadow copy of the
     * text when it is true.
     */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280488_(font, text.getString(), x - font.m_92895_(text.getString()) / 2, y, color);
    }

    public record Text(String text, int x, int y, int color) {
    }
}
