// Stand-in for Forge's net.minecraftforge.client.event.ClientPlayerNetworkEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** Posted when the client leaves a world or server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
