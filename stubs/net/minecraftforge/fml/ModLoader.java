// Stand-in for Forge's net.minecraftforge.fml.ModLoader: finds mods through META-INF/mods.toml and starts them.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.server.Bootstrap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final ModLoader INSTANCE = new ModLoader();
    private final List<ModContainer> loaded = new ArrayList<>();

    public static ModLoader get() {
        return INSTANCE;
    }

    public List<ModContainer> getLoadedMods() {
        return loaded;
    }

    /** Loads every mod on the class path once: constructs it, subscribes its classes, fills the registries, loads its configs. */
    public synchronized void loadMods(Dist dist) {
        if (!loaded.isEmpty()) {
            return;
        }
        FMLEnvironment.dist = dist;
        Bootstrap.bootStrap();
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources("META-INF/mods.toml"))) {
                Path root = Paths.get(url.toURI()).getParent().getParent();
                Config toml = new TomlParser().parse(url);
                List<Config> mods = toml.get("mods");
                for (Config mod : mods) {
                    loaded.add(construct(mod.get("modId"), root, dist));
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot read mods.toml", e);
        }
        // Posts every registry's event to one mod before moving to the next mod; Forge goes
        // registry by registry and posts each event to all mods in turn.
        for (ModContainer container : loaded) {
            for (Object key : RegisterEvent.ORDER) {
                container.getEventBus().post(new RegisterEvent((net.minecraft.resources.ResourceKey<?>) key));
            }
        }
        // Loads every config from the config folder now, SERVER ones too; Forge loads only CLIENT
        // and COMMON here and reads SERVER configs from each world's serverconfig folder when the
        // server starts.
        for (ModContainer container : loaded) {
            for (ModConfig config : container.configs) {
                config.load(FMLPaths.CONFIGDIR.get());
            }
        }
    }

    private ModContainer construct(String modId, Path root, Dist dist) throws IOException {
        ModContainer container = ModList.get().addLoaded(modId);
        ModLoadingContext.get().active = container;
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, getClass().getClassLoader()));
                } catch (ClassNotFoundException | LinkageError ignored) {
                }
            }
        }
        try {
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    type.getConstructor().newInstance();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + modId, e);
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId)) || !List.of(sub.value()).contains(dist)) {
                continue;
            }
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? container.getEventBus() : MinecraftForge.EVENT_BUS).register(type);
        }
        return container;
    }
}
