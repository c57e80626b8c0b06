// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final RegistryAccess registryAccess = new RegistryAccess(); // no registries are sent to the stand-in's client

    public ClientLevel() {
        super(true);
    }

    @Override
    public RegistryAccess m_9598_() {
        return registryAccess;
    }
}
