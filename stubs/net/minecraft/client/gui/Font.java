// Stand-in for Minecraft's net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

public class Font {
    public static final int CHAR_WIDTH = 6; // the stand-in's font is fixed-width

    public int m_92895_(String text) {
        return text.length() * CHAR_WIDTH;
    }
}
