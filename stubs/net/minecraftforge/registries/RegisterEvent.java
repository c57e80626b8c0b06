// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent, posted on the mod bus once per registry.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    /** Blocks before items, as the game fills them. */
    public static final List<ResourceKey<?>> ORDER = List.of(Registries.f_256747_, Registries.f_256913_, Registries.f_256840_,
            Registries.f_256939_, Registries.f_279569_, ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
    private final ResourceKey<?> registryKey;

    public RegisterEvent(ResourceKey<?> registryKey) {
        this.registryKey = registryKey;
    }

    public ResourceKey<?> getRegistryKey() {
        return registryKey;
    }
}
