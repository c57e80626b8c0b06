package net.zenrero.timelesssimplezombieinfection.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.zenrero.timelesssimplezombieinfection.procedures.WildGarlicCloveRightclickedOnBlockProcedure;

/**
 * Used on a block, it hands the level, the clicked block's position and the player to the planting
 * procedure.
 */
public class WildGarlicCloveItem extends Item {
	public WildGarlicCloveItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		super.m_6225_(context);
		WildGarlicCloveRightclickedOnBlockProcedure.execute(context.m_43725_(), context.m_8083_().m_123341_(), context.m_8083_().m_123342_(), context.m_8083_().m_123343_(), context.m_43723_());
		return InteractionResult.SUCCESS;
	}
}
