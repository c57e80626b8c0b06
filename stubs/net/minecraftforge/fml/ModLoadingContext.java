// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: the mod being constructed.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    /**
     * One instance shared by all threads; Forge keeps one per thread.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    ModContainer active;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public ModContainer getActiveContainer() {
        return active;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        active.configs.add(new ModConfig(type, spec, active.getModId(), fileName));
    }

    public <T extends Record & IExtensionPoint<T>> void registerExtensionPoint(Class<? extends IExtensionPoint<T>> point, Supplier<T> extension) {
        active.extensionPoints.put(point, extension);
    }
}
