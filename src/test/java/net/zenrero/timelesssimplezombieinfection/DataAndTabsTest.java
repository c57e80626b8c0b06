/*
 * Checks the data-driven parts of the mod against the TestHost registries. The creative tab
 * contents and order are checked, as are the add_item loot modifier as decoded by its registered
 * codec and the structure feature settings codec, including defaults and rejected input. Another
 * test checks that corpses near a player who turns are removed. A placeholder corpse entity type
 * is registered once so that test has entities to spawn.
 */
package net.zenrero.timelesssimplezombieinfection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import org.junit.jupiter.api.Test;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModBlocks;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems;
import net.zenrero.timelesssimplezombieinfection.world.features.configurations.StructureFeatureConfiguration;

class DataAndTabsTest {
	/**
	 * An anonymous Mob subclass, so corpses are plain mobs known only by their corpse:corpse id.
	 */
	static final EntityType<Mob> CORPSE = new EntityType<>((type, level) -> new Mob(type, level) {
	});

	static {
		// Registers only when TestHost has a config directory and the id is not yet taken, so
		// loading the class again does not register twice.
		if (TestHost.CONFIG_DIR != null && !ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("corpse", "corpse"))) {
			ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("corpse", "corpse"), CORPSE);
		}
	}

	static CreativeModeTab tab(ResourceLocation id) {
		return ForgeRegistries.lookup(Registries.f_279569_).getValue(id);
	}

	/**
	 * Maps each stack to its name string, keeping the order the tab lists them in.
	 */
	static List<String> names(CreativeModeTab tab) {
		return tab.m_260957_().stream().map(stack -> stack.m_41786_().getString()).toList();
	}

	// The mod's tab lists its 20 items under its translated title; the vanilla tabs get their subsets.
	@Test
	void creativeTabsListTheItems() {
		// Forces the tab contents to be rebuilt so the lists read below are filled.
		CreativeModeTabs.tryRebuildTabContents(true);
		CreativeModeTab tszi = tab(new ResourceLocation(TestHost.MODID, "tszi"));
		assertEquals("Zombie Infection", tszi.m_40786_().getString());
		assertTrue(tszi.m_40787_().m_150930_(TimelessSimpleZombieInfectionModItems.ANTIDOTE_SYRINGE.get()));
		// Twenty entries, from "Wild Garlic Seedling" at index 0 to "Blood Syringe" at index 19.
		assertEquals(20, tszi.m_260957_().size());
		assertEquals("Wild Garlic Seedling", names(tszi).get(0));
		assertEquals("Blood Syringe", names(tszi).get(19));
		// The two counts and the two name lists check which of the mod's items each vanilla tab
		// receives.
		assertEquals(8, tab(CreativeModeTabs.f_256776_.location()).m_260957_().size());
		assertEquals(List.of("Wild Garlic Clove", "Wild Garlic"), names(tab(CreativeModeTabs.f_256839_.location())));
		assertEquals(7, tab(CreativeModeTabs.f_256968_.location()).m_260957_().size());
		assertEquals(List.of("Suppressor Syringe", "Antidote Syringe", "Blood Syringe"), names(tab(CreativeModeTabs.f_256869_.location())));
	}

	/**
	 * Uses the codec registered under the mod's add_item id, not AddItemLootModifier.CODEC
	 * directly, so the registration itself is tested. getOrThrow fails the test on any decode
	 * error.
	 */
	static IGlobalLootModifier lootModifier(String json) {
		Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.lookup(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)
				.getValue(new ResourceLocation(TestHost.MODID, "add_item"));
		return codec.parse(JsonParser.parseString(json)).getOrThrow();
	}

	// An add_item modifier decoded by the registered codec adds its item when its conditions hold.
	@Test
	void lootModifierAddsItsItemWhenItsConditionsHold() {
		// The %s chance is filled twice. With 1.0 an empty loot list gains exactly one salt stack,
		// and with 0.0 it stays empty.
		String json = "{\"conditions\":[{\"condition\":\"minecraft:random_chance\",\"chance\":%s}],\"item\":\"timeless_simple_zombie_infection:salt\"}";
		ObjectArrayList<ItemStack> loot = lootModifier(String.format(json, "1.0")).apply(new ObjectArrayList<>(), new LootContext(new Random()));
		assertEquals(1, loot.size());
		assertTrue(loot.get(0).m_150930_(TimelessSimpleZombieInfectionModItems.SALT.get()));
		assertTrue(lootModifier(String.format(json, "0.0")).apply(new ObjectArrayList<>(), new LootContext(new Random())).isEmpty());
	}

	// A modifier without its item, or naming an unknown one, is rejected.
	@Test
	void malformedLootModifierIsRejected() {
		// Three inputs: no item, an unknown item id, and no conditions. Each must give a decode
		// error rather than a modifier.
		for (String json : List.of("{\"conditions\":[]}", "{\"conditions\":[],\"item\":\"timeless_simple_zombie_infection:nothing\"}", "{\"item\":\"minecraft:rotten_flesh\"}")) {
			assertTrue(ForgeRegistries.lookup(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).getValue(new ResourceLocation(TestHost.MODID, "add_item"))
					.parse(JsonParser.parseString(json)).error().isPresent(), json);
		}
	}

	// The five fields, with their defaults, and the required ones enforced.
	@Test
	void structureFeatureSettingsDecode() {
		// All five fields set: the structure id, both flags, one ignored block and the offset
		// [1,-2,3].
		var full = StructureFeatureConfiguration.CODEC.parse(JsonParser.parseString("{\"structure\":\"timeless_simple_zombie_infection:hut\",\"random_rotation\":true,"
				+ "\"random_mirror\":true,\"ignored_blocks\":[\"timeless_simple_zombie_infection:salt_block\"],\"offset\":[1,-2,3]}")).getOrThrow();
		assertEquals(new ResourceLocation(TestHost.MODID, "hut"), full.structure());
		assertTrue(full.randomRotation() && full.randomMirror());
		assertEquals(TimelessSimpleZombieInfectionModBlocks.SALT_BLOCK.get(), full.ignoredBlocks().stream().findFirst().orElseThrow().value());
		assertEquals(new Vec3i(1, -2, 3), full.offset());
		// With the flags and offset left out, both flags decode as false and the offset as the
		// Vec3i constant compared below.
		var plain = StructureFeatureConfiguration.CODEC.parse(JsonParser.parseString("{\"structure\":\"a:b\",\"ignored_blocks\":[]}")).getOrThrow();
		assertFalse(plain.randomRotation() || plain.randomMirror());
		assertEquals(Vec3i.f_123288_, plain.offset());
		// In turn, each input lacks structure, lacks ignored_blocks, or has an offset component of
		// 99. All must be rejected.
		for (String json : List.of("{\"ignored_blocks\":[]}", "{\"structure\":\"a:b\"}", "{\"structure\":\"a:b\",\"ignored_blocks\":[],\"offset\":[99,0,0]}")) {
			assertTrue(StructureFeatureConfiguration.CODEC.parse(JsonParser.parseString(json)).error().isPresent(), json);
		}
	}

	// With the corpse mod, corpses within 5 blocks of a turned player's death spot go three server ticks later.
	@Test
	void corpsesNearATurnedPlayerAreRemoved() {
		// The corpse mod is removed again in finally, so a failed assertion cannot leave it marked
		// as loaded.
		ModList.get().addLoaded("corpse");
		try {
			var server = TestHost.server();
			var player = TestHost.join(server, "Corey");
			Mob near = CORPSE.m_20615_(server.m_129783_());
			Mob far = CORPSE.m_20615_(server.m_129783_());
			// Measured from the origin, near is exactly 5 blocks away (3, 4, 5) and far is about
			// 5.66. The test therefore needs the player to die at the origin and the limit to
			// include 5.
			near.m_6034_(3.0D, 0.0D, 4.0D);
			far.m_6034_(4.0D, 0.0D, 4.0D);
			server.m_129783_().m_7967_(near);
			server.m_129783_().m_7967_(far);
			InfectionManager.infect(player);
			InfectionManager.completeInfection(player);
			// Still present after two ticks and gone after the third, which pins the removal to
			// the third tick.
			TestHost.tick(server, 2);
			assertTrue(near.m_6084_());
			TestHost.tick(server, 1);
			assertFalse(near.m_6084_());
			assertTrue(far.m_6084_());
		} finally {
			ModList.get().removeLoaded("corpse");
		}
	}
}
