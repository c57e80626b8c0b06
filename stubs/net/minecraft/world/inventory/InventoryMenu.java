// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu.
package net.minecraft.world.inventory;

public class InventoryMenu extends AbstractContainerMenu {
    /**
     * Holds no slots here, unlike Minecraft's 2x2 crafting grid.
     */
    private final CraftingContainer craftSlots = new CraftingContainer() {
    };

    public CraftingContainer m_39730_() {
        return craftSlots;
    }
}
