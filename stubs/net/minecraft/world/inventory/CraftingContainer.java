// Stand-in for Minecraft's net.minecraft.world.inventory.CraftingContainer (the 2x2 grid, always empty here).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
}
