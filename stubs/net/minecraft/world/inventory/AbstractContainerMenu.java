// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public void m_38946_() {
    }
}
