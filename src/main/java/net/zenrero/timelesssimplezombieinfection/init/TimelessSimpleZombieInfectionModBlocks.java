/*
 * Declares the deferred block registry for the timeless_simple_zombie_infection namespace and
 * registers seven blocks, each built by its constructor reference only when the registry fires.
 * The RegistryObject fields are handles that resolve only after registration. The item registry
 * reads them to create a BlockItem with the same name for every block. REGISTRY has to be attached
 * to the mod event bus for any of these blocks to exist, and renaming an id changes the stored
 * block id.
 */
package net.zenrero.timelesssimplezombieinfection.init;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.zenrero.timelesssimplezombieinfection.block.SaltBlockBlock;
import net.zenrero.timelesssimplezombieinfection.block.ThymeBlock;
import net.zenrero.timelesssimplezombieinfection.block.ThymeJuvenileBlock;
import net.zenrero.timelesssimplezombieinfection.block.ThymeSeedlingBlock;
import net.zenrero.timelesssimplezombieinfection.block.WildGarlicJuvenileBlock;
import net.zenrero.timelesssimplezombieinfection.block.WildGarlicPlantBlock;
import net.zenrero.timelesssimplezombieinfection.block.WildGarlicSeedlingBlock;

public class TimelessSimpleZombieInfectionModBlocks {
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "timeless_simple_zombie_infection");
	/**
	 * Every block declared here also gets a BlockItem through block() in the item registry, so a
	 * new block needs a matching line there.
	 */
	public static final RegistryObject<Block> WILD_GARLIC_SEEDLING = REGISTRY.register("wild_garlic_seedling", WildGarlicSeedlingBlock::new);
	public static final RegistryObject<Block> WILD_GARLIC_JUVENILE = REGISTRY.register("wild_garlic_juvenile", WildGarlicJuvenileBlock::new);
	public static final RegistryObject<Block> WILD_GARLIC_PLANT = REGISTRY.register("wild_garlic_plant", WildGarlicPlantBlock::new);
	public static final RegistryObject<Block> THYME_SEEDLING = REGISTRY.register("thyme_seedling", ThymeSeedlingBlock::new);
	public static final RegistryObject<Block> THYME_JUVENILE = REGISTRY.register("thyme_juvenile", ThymeJuvenileBlock::new);
	public static final RegistryObject<Block> THYME = REGISTRY.register("thyme", ThymeBlock::new);
	public static final RegistryObject<Block> SALT_BLOCK = REGISTRY.register("salt_block", SaltBlockBlock::new);
}
