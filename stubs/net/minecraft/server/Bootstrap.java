// Stand-in for Minecraft's net.minecraft.server.Bootstrap: puts the vanilla content the mod names into the registries.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class Bootstrap {
    private static boolean done;

    /**
     * Only the listed blocks, item, entity types and four creative tabs are registered, unlike the
     * game's bootstrap, which fills every vanilla registry.
     */
    public static synchronized void bootStrap() {
        if (done) {
            return;
        }
        done = true;
        ForgeRegistries.BLOCKS.register(new ResourceLocation("air"), Blocks.f_50016_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("grass_block"), Blocks.f_50440_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("dirt"), Blocks.f_50493_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("coarse_dirt"), Blocks.f_50546_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("podzol"), Blocks.f_50599_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("rooted_dirt"), Blocks.f_152549_);
        ForgeRegistries.ITEMS.register(new ResourceLocation("rotten_flesh"), Items.f_42583_);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("zombie"), EntityType.f_20501_);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("player"), EntityType.f_20532_);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("item"), EntityType.f_20461_);
        IForgeRegistry<CreativeModeTab> tabs = ForgeRegistries.lookup(Registries.f_279569_);
        for (Map.Entry<ResourceKey<CreativeModeTab>, String> tab : Map.of(CreativeModeTabs.f_256776_, "natural", CreativeModeTabs.f_256839_, "foodAndDrink",
                CreativeModeTabs.f_256869_, "tools", CreativeModeTabs.f_256968_, "ingredients").entrySet()) {
            tabs.register(tab.getKey().location(), CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup." + tab.getValue())).m_257652_());
        }
    }
}
