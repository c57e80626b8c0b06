package net.zenrero.timelesssimplezombieinfection.item;

import net.minecraft.world.item.Item;

/**
 * Stacks to 1, as the syringes do.
 */
public class CrudeAcidicSolutionItem extends Item {
    public CrudeAcidicSolutionItem() {
        super(new Item.Properties()
                .m_41487_(1)
        );
    }
}
