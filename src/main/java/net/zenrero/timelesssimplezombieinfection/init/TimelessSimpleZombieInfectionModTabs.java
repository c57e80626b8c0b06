/*
 * Builds the mod's own creative tab and also places the same items into four existing tabs.
 * REGISTRY holds one deferred tab entry named "tszi" under the mod's namespace. The builder
 * lambdas look up items and blocks through .get() only when the tab asks for its icon or contents,
 * not when the class loads. buildTabContentsVanilla is a static listener on the mod event bus that
 * sorts the same twenty entries into four branches by tab key, so each entry appears in "tszi" and
 * in exactly one of those four tabs.
 */
package net.zenrero.timelesssimplezombieinfection.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TimelessSimpleZombieInfectionModTabs {
	/**
	 * The entry registered below becomes a real tab only once this register's entries are
	 * registered, and calling TSZI.get() before that point fails instead of returning a tab.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "timeless_simple_zombie_infection");
	public static final RegistryObject<CreativeModeTab> TSZI = REGISTRY.register("tszi",
			() -> CreativeModeTab.builder()
					.m_257941_(Component.m_237115_("item_group.timeless_simple_zombie_infection.tszi"))
					.m_257737_(() -> new ItemStack(TimelessSimpleZombieInfectionModItems.ANTIDOTE_SYRINGE.get()))
					.m_257501_((parameters, tabData) -> {
						// Entries appear in the tab in the order they are added here. Block
						// entries go through m_5456_ on the block, while item entries are passed
						// in directly.
						tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.WILD_GARLIC_SEEDLING.get().m_5456_());
						tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.WILD_GARLIC_JUVENILE.get().m_5456_());
						tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.WILD_GARLIC_PLANT.get().m_5456_());
						tabData.m_246326_(TimelessSimpleZombieInfectionModItems.WILD_GARLIC_CLOVE.get());
						tabData.m_246326_(TimelessSimpleZombieInfectionModItems.WILD_GARLIC.get());
						tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.THYME_SEEDLING.get().m_5456_());
						tabData.m_246326_(TimelessSimpleZombieInfectionModItems.THYME_SEEDS.get());
						tabData.m_246326_(TimelessSimpleZombieInfectionModItems.ACTIVATED_CHARCOAL.get());
						tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.THYME_JUVENILE.get().m_5456_());
						tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.THYME.get().m_5456_());
						tabData.m_246326_(TimelessSimpleZombieInfectionModItems.EMPTY_SYRINGE.get());
						tabData.m_246326_(TimelessSimpleZombieInfectionModItems.SALT.get());
						tabData.m_246326_(TimelessSimpleZombieInfectionModItems.SUPRESSOR_SYRINGE.get());
						tabData.m_246326_(TimelessSimpleZombieInfectionModItems.GLASS_JAR.get());
						tabData.m_246326_(TimelessSimpleZombieInfectionModItems.CRUDE_ACIDIC_SOLUTION.get());
						tabData.m_246326_(TimelessSimpleZombieInfectionModItems.WATER_JAR.get());
						tabData.m_246326_(TimelessSimpleZombieInfectionModItems.ANTIDOTE_SYRINGE.get());
						tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.SALT_BLOCK.get().m_5456_());
						tabData.m_246326_(TimelessSimpleZombieInfectionModItems.ACTIVATED_CHARCOAL_CLUMP.get());
						// There are twenty entries in all, and each also appears in exactly one
						// branch of buildTabContentsVanilla, so a new item must be added in both
						// places to keep the two sets matching.
						tabData.m_246326_(TimelessSimpleZombieInfectionModItems.BLOOD_SYRINGE.get());
					}).m_257652_());

	/**
	 * The method is static so the class-level EventBusSubscriber on the MOD bus can register it
	 * without an instance. Forge calls it once for each tab whose contents are being built.
	 */
	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// Keys are compared with ==, and a tab that matches none of the four keys gets nothing
		// from this method.
		if (tabData.getTabKey() == CreativeModeTabs.f_256776_) {
			tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.WILD_GARLIC_SEEDLING.get().m_5456_());
			tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.WILD_GARLIC_JUVENILE.get().m_5456_());
			tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.WILD_GARLIC_PLANT.get().m_5456_());
			tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.THYME_SEEDLING.get().m_5456_());
			tabData.m_246326_(TimelessSimpleZombieInfectionModItems.THYME_SEEDS.get());
			tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.THYME_JUVENILE.get().m_5456_());
			tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.THYME.get().m_5456_());
			tabData.m_246326_(TimelessSimpleZombieInfectionModBlocks.SALT_BLOCK.get().m_5456_());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256839_) {
			// This branch holds only the two garlic items, while the garlic block entries go in
			// the first branch.
			tabData.m_246326_(TimelessSimpleZombieInfectionModItems.WILD_GARLIC_CLOVE.get());
			tabData.m_246326_(TimelessSimpleZombieInfectionModItems.WILD_GARLIC.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256968_) {
			// This branch has seven entries, all items and none passed through m_5456_.
			tabData.m_246326_(TimelessSimpleZombieInfectionModItems.ACTIVATED_CHARCOAL.get());
			tabData.m_246326_(TimelessSimpleZombieInfectionModItems.EMPTY_SYRINGE.get());
			tabData.m_246326_(TimelessSimpleZombieInfectionModItems.SALT.get());
			tabData.m_246326_(TimelessSimpleZombieInfectionModItems.GLASS_JAR.get());
			tabData.m_246326_(TimelessSimpleZombieInfectionModItems.CRUDE_ACIDIC_SOLUTION.get());
			tabData.m_246326_(TimelessSimpleZombieInfectionModItems.WATER_JAR.get());
			tabData.m_246326_(TimelessSimpleZombieInfectionModItems.ACTIVATED_CHARCOAL_CLUMP.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256869_) {
			// This branch holds the three syringes other than EMPTY_SYRINGE, which sits in the
			// previous branch.
			tabData.m_246326_(TimelessSimpleZombieInfectionModItems.SUPRESSOR_SYRINGE.get());
			tabData.m_246326_(TimelessSimpleZombieInfectionModItems.ANTIDOTE_SYRINGE.get());
			tabData.m_246326_(TimelessSimpleZombieInfectionModItems.BLOOD_SYRINGE.get());
		}
	}

}
