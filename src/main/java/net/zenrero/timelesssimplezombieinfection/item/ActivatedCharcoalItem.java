/*
 * A plain item with default properties and no overridden behaviour.
 */
package net.zenrero.timelesssimplezombieinfection.item;

import net.minecraft.world.item.Item;

public class ActivatedCharcoalItem extends Item {
    public ActivatedCharcoalItem() {
        super(new Item.Properties()
        );
    }
}
