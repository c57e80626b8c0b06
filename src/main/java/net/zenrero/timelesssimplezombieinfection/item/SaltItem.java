/*
 * An edible item whose FoodProperties builder gets 1 and 0.1F plus two argumentless settings.
 */
package net.zenrero.timelesssimplezombieinfection.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

public class SaltItem extends Item {
    public SaltItem() {
        super(new Item.Properties().m_41489_((new FoodProperties.Builder())
                .m_38760_(1)
                .m_38758_(0.1F)
                .m_38757_()
                .m_38767_()));
    }
}
