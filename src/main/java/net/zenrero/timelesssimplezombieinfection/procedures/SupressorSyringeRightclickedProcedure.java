/*
 * Entry point that takes the acting entity and returns at once when it is null.
 */
package net.zenrero.timelesssimplezombieinfection.procedures;

import net.minecraft.world.entity.Entity;

public class SupressorSyringeRightclickedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
	}
}
