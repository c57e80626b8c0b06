// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: encodes each message and hands it to the target player's client.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (messages.values().stream().anyMatch(c -> c.index == index)) {
            throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        }
        messages.put(type, new Codec<>(index, encoder, decoder, handler));
    }

    public boolean isRegistered(Class<?> type) {
        return messages.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Codec<M> codec = (Codec<M>) messages.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf buffer = FriendlyByteBuf.create();
        buffer.m_130130_(codec.index);
        codec.encoder.accept(message, buffer);
        Minecraft client = FMLEnvironment.dist == Dist.CLIENT ? Minecraft.m_91087_() : null;
        // Delivered only when a client's local player has the target's UUID; otherwise the message
        // is dropped, where Forge would send it over the network.
        if (client == null || client.f_91074_ == null || !client.f_91074_.m_20148_().equals(target.player().m_20148_())) {
            return;
        }
        int index = buffer.m_130242_();
        Codec<M> received = (Codec<M>) messages.values().stream().filter(c -> c.index == index).findFirst().orElseThrow();
        NetworkEvent.Context context = new NetworkEvent.Context();
        // The handler runs at once on the caller's thread, not on Forge's network thread.
        received.handler.accept(received.decoder.apply(buffer), () -> context);
    }
}
