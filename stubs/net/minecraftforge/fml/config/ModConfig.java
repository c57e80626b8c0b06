// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final IConfigSpec<?> spec;
    private final String fileName;

    /**
     * Ignores type and modId, which Forge's ModConfig keeps for getType() and getModId().
     */
    public ModConfig(Type type, IConfigSpec<?> spec, String modId, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    /** Reads (or creates) configDir/fileName, corrects it against the spec, saves it and binds the values. */
    public void load(Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig config = CommentedFileConfig.builder(configDir.resolve(fileName), TomlFormat.instance())
                .sync().preserveInsertionOrder().build();
        config.load();
        spec.correct(config);
        config.save();
        spec.acceptConfig(config);
    }
}
