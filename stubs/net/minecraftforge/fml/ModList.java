// Stand-in for Forge's net.minecraftforge.fml.ModList.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    /** Adds a mod to the list, as when another mod's jar (curios, corpse) sits in the mods folder. */
    public ModContainer addLoaded(String modId) {
        return mods.computeIfAbsent(modId, ModContainer::new);
    }

    /** Takes a mod off the list again, as a run without that jar. */
    public void removeLoaded(String modId) {
        mods.remove(modId);
    }
}
