/*
 * Sends the server's pairing of a zombie's entity id with a player's UUID and name to the client.
 * The handler wraps the UUID and name in a GameProfile and stores it in ZombifiedZombieClientState
 * under that entity id. Writer and reader must keep the same order: entity id, then UUID, then
 * name.
 */
package net.zenrero.timelesssimplezombieinfection.network;

import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.zenrero.timelesssimplezombieinfection.client.ZombifiedZombieClientState;

public class ZombifiedZombieSkinSyncMessage {
	private final int entityId;
	private final UUID playerUuid;
	private final String playerName;

	public ZombifiedZombieSkinSyncMessage(int entityId, UUID playerUuid, String playerName) {
		this.entityId = entityId;
		this.playerUuid = playerUuid;
		this.playerName = playerName;
	}

	public ZombifiedZombieSkinSyncMessage(FriendlyByteBuf buffer) {
		this.entityId = buffer.m_130242_();
		this.playerUuid = buffer.m_130259_();
		this.playerName = buffer.m_130136_(16);
	}

	public void buffer(FriendlyByteBuf buffer) {
		buffer.m_130130_(this.entityId);
		buffer.m_130077_(this.playerUuid);
		buffer.m_130070_(this.playerName);
	}

	public static void handler(ZombifiedZombieSkinSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The profile is built on the client from only the UUID and name, since this message sends
		// nothing else about the player.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ZombifiedZombieClientState.put(message.entityId, new GameProfile(message.playerUuid, message.playerName))));
		context.setPacketHandled(true);
	}
}
