// Stand-in for Minecraft's net.minecraft.client.gui.Gui.
package net.minecraft.client.gui;

public class Gui {
    // Ticks left of the held item's name above the hotbar.
    private int f_92993_;
}
