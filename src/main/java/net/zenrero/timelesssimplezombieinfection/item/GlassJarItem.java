package net.zenrero.timelesssimplezombieinfection.item;

import net.minecraft.world.item.Item;

/**
 * The only item here that stacks to 4; the syringes stack to 1.
 */
public class GlassJarItem extends Item {
    public GlassJarItem() {
        super(new Item.Properties().m_41487_(4)
        );
    }
}
