// Stand-in for Forge's net.minecraftforge.fml.config.IConfigSpec.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Binds the live values to the config (null unbinds). */
    void acceptConfig(CommentedConfig config);

    /** Adds missing entries and resets invalid ones to their default; returns how many changed. */
    int correct(CommentedConfig config);
}
