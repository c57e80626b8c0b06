/*
 * Places a thyme seedling one block above the targeted block when that block is one of five
 * accepted types. It then removes thyme seed items from the acting player's inventory through a
 * predicate that matches on item type. The seedling begins at its block's default state and takes
 * any same-named property values from the state already above, replacing whatever sits there.
 */
package net.zenrero.timelesssimplezombieinfection.procedures;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModBlocks;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems;

public class ThymeSeedsPlaceProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		boolean is_valid = false;
		// The block at (x, y, z) is looked up again for each of the five checks, and any match
		// sets is_valid.
		if (world.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_() == Blocks.f_50440_) {
			is_valid = true;
		} else if (world.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_() == Blocks.f_50493_) {
			is_valid = true;
		} else if (world.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_() == Blocks.f_50546_) {
			is_valid = true;
		} else if (world.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_() == Blocks.f_50599_) {
			is_valid = true;
		} else if (world.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_() == Blocks.f_152549_) {
			is_valid = true;
		}
		if (is_valid) {
			{
				BlockPos seedlingPos = BlockPos.m_274561_(x, y + 1, z);
				BlockState seedlingState = TimelessSimpleZombieInfectionModBlocks.THYME_SEEDLING.get().m_49966_();
				BlockState stateAbove = world.m_8055_(seedlingPos);
				// For each property of the existing state, the seedling block is searched for a
				// property with the same name. A value it can't accept throws and is skipped,
				// which leaves the default in place.
				for (Map.Entry<Property<?>, Comparable<?>> entry : stateAbove.m_61148_().entrySet()) {
					Property property = seedlingState.m_60734_().m_49965_().m_61081_(entry.getKey().m_61708_());
					if (property != null && seedlingState.m_61143_(property) != null)
						try {
							seedlingState = seedlingState.m_61124_(property, (Comparable) entry.getValue());
						} catch (Exception e) {
						}
				}
				world.m_7731_(seedlingPos, seedlingState, 3);
			}
			// An entity that is not a player places the seedling without losing an item.
			if (entity instanceof Player player) {
				ItemStack seedStack = new ItemStack(TimelessSimpleZombieInfectionModItems.THYME_SEEDS.get());
				// The predicate compares only the item type, so any thyme seed stack matches
				// whatever its other data.
				player.m_150109_().m_36022_(stack -> seedStack.m_41720_() == stack.m_41720_(), 1, player.f_36095_.m_39730_());
			}
		}
	}
}
