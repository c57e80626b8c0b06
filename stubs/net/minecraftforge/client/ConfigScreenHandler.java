// Stand-in for Forge's net.minecraftforge.client.ConfigScreenHandler.
package net.minecraftforge.client;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.IExtensionPoint;
import net.minecraftforge.fml.ModList;

public class ConfigScreenHandler {
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) implements IExtensionPoint<ConfigScreenFactory> {
    }

    /** What the mod list's Config button opens for a mod: the factory the mod registered, if any. */
    public static Optional<BiFunction<Minecraft, Screen, Screen>> getScreenFactoryFor(String modId) {
        return ModList.get().getModContainerById(modId)
            .flatMap(container -> container.getCustomExtension(ConfigScreenFactory.class))
            .map(ConfigScreenFactory::screenFunction);
    }
}
