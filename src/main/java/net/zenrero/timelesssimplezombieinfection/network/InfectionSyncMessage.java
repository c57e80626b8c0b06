/*
 * Carries a player's infection status from the server to the client. The six values are written to
 * a buffer, read back on the other side, and handed to InfectionClientState.update on the main
 * thread. The stream has no field tags, so buffer and the buffer constructor must keep the same
 * field order.
 */
package net.zenrero.timelesssimplezombieinfection.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.zenrero.timelesssimplezombieinfection.client.InfectionClientState;

public class InfectionSyncMessage {
	private final boolean infected;
	private final int stage;
	private final int remainingTicks;
	private final boolean showTimer;
	private final boolean antidoteActive;
	private final int suppressorDuration;

	public InfectionSyncMessage(boolean infected, int stage, int remainingTicks, boolean showTimer, boolean antidoteActive, int suppressorDuration) {
		this.infected = infected;
		this.stage = stage;
		this.remainingTicks = remainingTicks;
		this.showTimer = showTimer;
		this.antidoteActive = antidoteActive;
		this.suppressorDuration = suppressorDuration;
	}

	/**
	 * Fields are read in the order buffer writes them: boolean, int, int, boolean, boolean, int.
	 * Moving any read or write shifts every field after it.
	 */
	public InfectionSyncMessage(FriendlyByteBuf buffer) {
		this.infected = buffer.readBoolean();
		this.stage = buffer.readInt();
		this.remainingTicks = buffer.readInt();
		this.showTimer = buffer.readBoolean();
		this.antidoteActive = buffer.readBoolean();
		this.suppressorDuration = buffer.readInt();
	}

	public void buffer(FriendlyByteBuf buffer) {
		buffer.writeBoolean(this.infected);
		buffer.writeInt(this.stage);
		buffer.writeInt(this.remainingTicks);
		buffer.writeBoolean(this.showTimer);
		buffer.writeBoolean(this.antidoteActive);
		buffer.writeInt(this.suppressorDuration);
	}

	public static void handler(InfectionSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// Queuing the work moves the update onto the main thread. DistExecutor makes the
		// client-only call do nothing on a dedicated server.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> InfectionClientState.update(message.infected, message.stage, message.remainingTicks, message.showTimer, message.antidoteActive, message.suppressorDuration)));
		context.setPacketHandled(true);
	}
}
