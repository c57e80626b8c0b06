package net.zenrero.timelesssimplezombieinfection.item;

import net.minecraft.world.item.Item;

/**
 * Passes 1 to m_41487_, as the syringes do.
 */
public class CrudeAcidicSolutionItem extends Item {
    public CrudeAcidicSolutionItem() {
        super(new Item.Properties()
                .m_41487_(1)
        );
    }
}
