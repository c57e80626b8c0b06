/*
 * Plants a wild garlic seedling one block above the clicked block when that block is one of five
 * accepted types. These are the same five the thyme procedure accepts, tested in a different
 * order. It also removes clove items from the player who clicked, matching them by item type.
 */
package net.zenrero.timelesssimplezombieinfection.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModBlocks;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems;

public class WildGarlicCloveRightclickedOnBlockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		boolean valid = false;
		if (world.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_() == Blocks.f_50440_) {
			valid = true;
		} else if (world.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_() == Blocks.f_50546_) {
			valid = true;
		} else if (world.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_() == Blocks.f_50599_) {
			valid = true;
		} else if (world.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_() == Blocks.f_152549_) {
			valid = true;
		} else if (world.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_() == Blocks.f_50493_) {
			valid = true;
		}
		if (valid) {
			// Unlike the thyme procedure, this copies no properties from the block already above.
			// The seedling replaces that block at its default state.
			world.m_7731_(BlockPos.m_274561_(x, y + 1, z), TimelessSimpleZombieInfectionModBlocks.WILD_GARLIC_SEEDLING.get().m_49966_(), 3);
			// An entity that is not a player plants the seedling without any item being taken.
			if (entity instanceof Player player) {
				ItemStack cloveStack = new ItemStack(TimelessSimpleZombieInfectionModItems.WILD_GARLIC_CLOVE.get());
				player.m_150109_().m_36022_(stack -> cloveStack.m_41720_() == stack.m_41720_(), 1, player.f_36095_.m_39730_());
			}
		}
	}
}
