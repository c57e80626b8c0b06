// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTabs: the vanilla tab keys the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256776_ = key("natural_blocks");
    public static final ResourceKey<CreativeModeTab> f_256839_ = key("food_and_drinks");
    public static final ResourceKey<CreativeModeTab> f_256869_ = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> f_256968_ = key("ingredients");

    /** Fills every registered tab, as opening the creative inventory does. */
    public static void tryRebuildTabContents(boolean hasPermissions) {
        // Rebuilds every tab each time it is called; Minecraft skips the rebuild when the
        // parameters have not changed.
        IForgeRegistry<CreativeModeTab> tabs = ForgeRegistries.lookup(Registries.f_279569_);
        for (ResourceLocation id : tabs.getKeys()) {
            tabs.getValue(id).m_269498_(ResourceKey.m_135785_(Registries.f_279569_, id), new CreativeModeTab.ItemDisplayParameters(hasPermissions));
        }
    }

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation(name));
    }
}
