/*
 * Registers the codec for a global loot modifier under the id add_item in the mod namespace. Loot
 * modifier JSON that names that type is then decoded with AddItemLootModifier.CODEC. The class
 * only holds static handles, and its private constructor blocks instantiation.
 */
package net.zenrero.timelesssimplezombieinfection.init;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.zenrero.timelesssimplezombieinfection.loot.AddItemLootModifier;

public class TimelessSimpleZombieInfectionModLootModifiers {
	public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> REGISTRY =
			DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "timeless_simple_zombie_infection");

	public static final RegistryObject<Codec<? extends IGlobalLootModifier>> ADD_ITEM =
			REGISTRY.register("add_item", () -> AddItemLootModifier.CODEC);

	private TimelessSimpleZombieInfectionModLootModifiers() {}
}
