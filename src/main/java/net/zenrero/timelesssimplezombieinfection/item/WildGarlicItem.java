/*
 * An uncommon food item built with SaltItem's FoodProperties chain, with 6 and 4f in place of 1
 * and 0.1F.
 */
package net.zenrero.timelesssimplezombieinfection.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class WildGarlicItem extends Item {
	public WildGarlicItem() {
		super(new Item.Properties().m_41497_(Rarity.UNCOMMON)
				.m_41489_((new FoodProperties.Builder())
						.m_38760_(6)
						.m_38758_(4f)
						.m_38757_()
						.m_38767_()));
	}
}
