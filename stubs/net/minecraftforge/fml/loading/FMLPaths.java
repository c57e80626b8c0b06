// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    CONFIGDIR;

    /** The config folder: system property forge.configDir, else ./config. */
    public Path get() {
        return Paths.get(System.getProperty("forge.configDir", "config")).toAbsolutePath().normalize();
    }
}
