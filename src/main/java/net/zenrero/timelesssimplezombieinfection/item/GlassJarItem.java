package net.zenrero.timelesssimplezombieinfection.item;

import net.minecraft.world.item.Item;

/**
 * The only item here that passes 4 to m_41487_; the syringes pass 1.
 */
public class GlassJarItem extends Item {
    public GlassJarItem() {
        super(new Item.Properties().m_41487_(4)
        );
    }
}
