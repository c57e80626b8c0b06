/*
 * Plain item with default properties and no behaviour of its own.
 */
package net.zenrero.timelesssimplezombieinfection.item;

import net.minecraft.world.item.Item;

public class WaterJarItem extends Item {
    public WaterJarItem() {
        super(new Item.Properties()
        );
    }
}
