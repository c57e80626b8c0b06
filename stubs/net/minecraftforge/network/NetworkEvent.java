// Stand-in for Forge's net.minecraftforge.network.NetworkEvent.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;

public class NetworkEvent {
    public static class Context {
        /** Work for the receiving side's main thread; the receiver here is the client. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            Minecraft.m_91087_().execute(() -> {
                work.run();
                done.complete(null);
            });
            return done;
        }

        public void setPacketHandled(boolean handled) {
        }

    }
}
