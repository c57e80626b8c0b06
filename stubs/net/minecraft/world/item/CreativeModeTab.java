// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab: contents from its generator, then BuildCreativeModeTabContentsEvent.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoader;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = List.of();

    CreativeModeTab(Component displayName, Supplier<ItemStack> iconGenerator, DisplayItemsGenerator displayItemsGenerator) {
        this.displayName = displayName;
        this.iconGenerator = iconGenerator;
        this.displayItemsGenerator = displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component m_40786_() {
        return displayName;
    }

    /**
     * Calls the supplier on every read; Minecraft builds the icon once and caches it.
     */
    public ItemStack m_40787_() {
        return iconGenerator.get();
    }

    /** Fills the tab as opening the creative inventory does: the generator, then the event on every mod bus. */
    public void m_269498_(ResourceKey<CreativeModeTab> key, ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        // Visibility is ignored and a stack added twice is kept twice; Minecraft sorts stacks into
        // parent and search lists by visibility and rejects duplicates.
        Output output = (stack, visibility) -> items.add(stack);
        displayItemsGenerator.m_257865_(parameters, output);
        for (ModContainer mod : ModLoader.get().getLoadedMods()) {
            mod.getEventBus().post(new BuildCreativeModeTabContentsEvent(this, key, parameters, output));
        }
        displayItems = items;
    }

    public List<ItemStack> m_260957_() {
        return displayItems;
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY
    }

    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public interface Output {
        void m_246267_(ItemStack stack, TabVisibility visibility);

        default void m_246326_(ItemLike item) {
            m_246267_(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
        };

        public Builder m_257941_(Component title) {
            this.displayName = title;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(displayName, iconGenerator, displayItemsGenerator);
        }
    }
}
