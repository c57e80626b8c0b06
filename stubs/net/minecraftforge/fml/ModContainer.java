// Stand-in for Forge's net.minecraftforge.fml.ModContainer.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Unlike Forge's abstract ModContainer, which is built from mod info, this stub is concrete and
 * needs only a mod id.
 */
public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = IEventBus.create();
    final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();
    final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }

    @SuppressWarnings("unchecked")
    public <T extends Record> Optional<T> getCustomExtension(Class<? extends IExtensionPoint<T>> point) {
        return Optional.ofNullable(extensionPoints.get(point)).map(s -> (T) s.get());
    }
}
