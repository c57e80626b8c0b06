/*
 * Prunes ZombifiedZombieClientState on the client: one entry is removed when an entity leaves the
 * level, and everything is cleared when the local player logs out.
 */
package net.zenrero.timelesssimplezombieinfection.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "timeless_simple_zombie_infection", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ZombifiedZombieCleanupEvents {
	@SubscribeEvent
	public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
		// The entry under the entity's id is dropped as soon as that entity leaves the level.
		ZombifiedZombieClientState.remove(event.getEntity().m_19879_());
	}

	@SubscribeEvent
	public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
		// Clearing on logout keeps entries from one session out of the next world or server
		// joined.
		ZombifiedZombieClientState.clear();
	}
}
