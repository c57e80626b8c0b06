/*
 * Declares the deferred item registry in the same namespace as the blocks. Its entries are of two
 * kinds: standalone items, each built by its own item class, and BlockItems for all seven
 * registered blocks. BlockItems come from block(), which takes the item name from the block's id
 * and creates the BlockItem only inside the supplier. Forge registers blocks before items, so by
 * the time these suppliers run, every block handle they read already resolves. Entries are
 * registered in field order.
 */
package net.zenrero.timelesssimplezombieinfection.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.zenrero.timelesssimplezombieinfection.item.ActivatedCharcoalClumpItem;
import net.zenrero.timelesssimplezombieinfection.item.ActivatedCharcoalItem;
import net.zenrero.timelesssimplezombieinfection.item.AntidoteSyringeItem;
import net.zenrero.timelesssimplezombieinfection.item.BloodSyringeItem;
import net.zenrero.timelesssimplezombieinfection.item.CrudeAcidicSolutionItem;
import net.zenrero.timelesssimplezombieinfection.item.EmptySyringeItem;
import net.zenrero.timelesssimplezombieinfection.item.GlassJarItem;
import net.zenrero.timelesssimplezombieinfection.item.IconItemLolItem;
import net.zenrero.timelesssimplezombieinfection.item.SaltItem;
import net.zenrero.timelesssimplezombieinfection.item.SupressorSyringeItem;
import net.zenrero.timelesssimplezombieinfection.item.ThymeSeedsItem;
import net.zenrero.timelesssimplezombieinfection.item.WaterJarItem;
import net.zenrero.timelesssimplezombieinfection.item.WildGarlicCloveItem;
import net.zenrero.timelesssimplezombieinfection.item.WildGarlicItem;

public class TimelessSimpleZombieInfectionModItems {
	/**
	 * The namespace string must match the block registry's, because block() reuses block ids as
	 * item names in this namespace.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "timeless_simple_zombie_infection");
	public static final RegistryObject<Item> WILD_GARLIC_SEEDLING = block(TimelessSimpleZombieInfectionModBlocks.WILD_GARLIC_SEEDLING);
	public static final RegistryObject<Item> WILD_GARLIC_JUVENILE = block(TimelessSimpleZombieInfectionModBlocks.WILD_GARLIC_JUVENILE);
	public static final RegistryObject<Item> WILD_GARLIC_PLANT = block(TimelessSimpleZombieInfectionModBlocks.WILD_GARLIC_PLANT);
	public static final RegistryObject<Item> WILD_GARLIC_CLOVE = REGISTRY.register("wild_garlic_clove", () -> new WildGarlicCloveItem());
	public static final RegistryObject<Item> WILD_GARLIC = REGISTRY.register("wild_garlic", () -> new WildGarlicItem());
	public static final RegistryObject<Item> THYME_SEEDLING = block(TimelessSimpleZombieInfectionModBlocks.THYME_SEEDLING);
	public static final RegistryObject<Item> THYME_SEEDS = REGISTRY.register("thyme_seeds", () -> new ThymeSeedsItem());
	public static final RegistryObject<Item> ACTIVATED_CHARCOAL = REGISTRY.register("activated_charcoal", () -> new ActivatedCharcoalItem());
	public static final RegistryObject<Item> THYME_JUVENILE = block(TimelessSimpleZombieInfectionModBlocks.THYME_JUVENILE);
	public static final RegistryObject<Item> THYME = block(TimelessSimpleZombieInfectionModBlocks.THYME);
	public static final RegistryObject<Item> EMPTY_SYRINGE = REGISTRY.register("empty_syringe", () -> new EmptySyringeItem());
	public static final RegistryObject<Item> SALT = REGISTRY.register("salt", () -> new SaltItem());
	public static final RegistryObject<Item> SUPRESSOR_SYRINGE = REGISTRY.register("supressor_syringe", () -> new SupressorSyringeItem());
	public static final RegistryObject<Item> GLASS_JAR = REGISTRY.register("glass_jar", () -> new GlassJarItem());
	public static final RegistryObject<Item> CRUDE_ACIDIC_SOLUTION = REGISTRY.register("crude_acidic_solution", () -> new CrudeAcidicSolutionItem());
	public static final RegistryObject<Item> WATER_JAR = REGISTRY.register("water_jar", () -> new WaterJarItem());
	public static final RegistryObject<Item> ANTIDOTE_SYRINGE = REGISTRY.register("antidote_syringe", () -> new AntidoteSyringeItem());
	public static final RegistryObject<Item> SALT_BLOCK = block(TimelessSimpleZombieInfectionModBlocks.SALT_BLOCK);
	public static final RegistryObject<Item> ACTIVATED_CHARCOAL_CLUMP = REGISTRY.register("activated_charcoal_clump", () -> new ActivatedCharcoalClumpItem());
	public static final RegistryObject<Item> ICON_ITEM_LOL = REGISTRY.register("icon_item_lol", () -> new IconItemLolItem());
	public static final RegistryObject<Item> BLOOD_SYRINGE = REGISTRY.register("blood_syringe", () -> new BloodSyringeItem());

	/**
	 * Registers the item under the name from block.getId().m_135815_(), so the item and the block
	 * share a name. block.get() stays inside the lambda because a RegistryObject cannot be read
	 * before its block is registered, and an earlier call would fail while this class loads.
	 */
	private static RegistryObject<Item> block(final RegistryObject<Block> block) {
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}
