// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox implements Renderable {
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
    }

    /**
     * Keeps any text whole here, whereas Minecraft's EditBox cuts it to its maximum length, 32 by
     * default.
     */
    public void m_94144_(String value) {
        this.value = value;
    }

    public String m_94155_() {
        return value;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }
}
