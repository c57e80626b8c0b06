/*
 * Checks what mod loading leaves behind: registry entries, network messages, a written config file
 * that holds every config value, game-bus handlers, and config values reaching InfectionManager's
 * rules. Each test reads state through the Forge registries, the packet handler, the config file
 * or InfectionManager's getters. The AfterEach hook writes the config again so that changed values
 * do not carry over.
 */
package net.zenrero.timelesssimplezombieinfection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenrero.timelesssimplezombieinfection.network.InfectionSyncMessage;
import net.zenrero.timelesssimplezombieinfection.network.ZombifiedZombieSkinSyncMessage;

class ModLoadingTest {
	@AfterEach
	void defaults() {
		TestHost.config("");
	}

	// The registers, the config file and the messages, as the loader left them.
	@Test
	void loadingRegistersEverythingAndWritesTheConfig() throws Exception {
		// Writes the config first, so the file check below reads a file that exists.
		TestHost.config("");
		String ns = TestHost.MODID;
		for (String block : List.of("wild_garlic_seedling", "wild_garlic_juvenile", "wild_garlic_plant", "thyme_seedling", "thyme_juvenile", "thyme", "salt_block")) {
			assertNotNull(ForgeRegistries.BLOCKS.getValue(new ResourceLocation(ns, block)), block);
			assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(ns, block)), block);
		}
		// 21 is the whole count of item ids in the mod's namespace. The 7 block names above count
		// towards it, so adding an item means changing the number.
		assertEquals(21, ForgeRegistries.ITEMS.getKeys().stream().filter(id -> id.m_135827_().equals(ns)).count());
		assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(ns, "syringe")));
		assertNotNull(ForgeRegistries.lookup(Registries.f_279569_).getValue(new ResourceLocation(ns, "tszi")));
		assertNotNull(ForgeRegistries.lookup(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).getValue(new ResourceLocation(ns, "add_item")));
		assertTrue(TimelessSimpleZombieInfectionMod.PACKET_HANDLER.isRegistered(InfectionSyncMessage.class));
		assertTrue(TimelessSimpleZombieInfectionMod.PACKET_HANDLER.isRegistered(ZombifiedZombieSkinSyncMessage.class));

		// Every public field of InfectionConfig that holds a ConfigValue must have its path in the
		// file. keys counts them, and must reach 29, so a new config value changes this number.
		try (CommentedFileConfig file = CommentedFileConfig.of(TestHost.CONFIG_FILE)) {
			file.load();
			int keys = 0;
			for (Field field : InfectionConfig.class.getFields()) {
				if (field.get(null) instanceof ForgeConfigSpec.ConfigValue<?> value) {
					assertTrue(file.contains(value.getPath()), String.join(".", value.getPath()));
					keys++;
				}
			}
			assertEquals(29, keys);
		}
	}

	// The game bus carries the mod's handlers: a player's tick runs the infection countdown.
	@Test
	void forgeBusSubscribersRunTheCountdown() {
		var server = TestHost.server();
		ServerPlayer player = TestHost.join(server, "Alex");
		InfectionManager.infect(player);
		// Posting an END-phase player tick by hand takes one tick off the timer, 24000 to 23999,
		// which shows a subscribed handler runs the countdown.
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
		assertEquals(23999, InfectionManager.getRemainingTicks(player));
		assertNotNull(EntityType.f_20501_.m_20615_(server.m_129783_()));
	}

	// A value in the file changes the rule that reads it.
	@Test
	void configFileDrivesTheStages() {
		TestHost.config("[infection]\nbaseInfectionMinutes = 6\n");
		// 6 minutes at 1200 ticks a minute is 7200 ticks, and a third of that is 2400.
		assertEquals(7200, InfectionManager.getBaseDurationTicks());
		assertEquals(2400, InfectionManager.getStageOneTicks());
		var player = TestHost.join(TestHost.server(), "Sam");
		InfectionManager.infect(player);
		assertEquals(7200, InfectionManager.getRemainingTicks(player));
		// 4800 is twice 2400, the first remaining value that counts as stage 2.
		InfectionManager.setRemainingTicks(player, 4800);
		assertEquals(2, InfectionManager.getStage(player));
	}

	// An out-of-range value in the file is corrected to the default when loaded.
	@Test
	void outOfRangeValueIsCorrected() {
		// 1 lies outside the allowed range, so loading replaces it with the default, and the base
		// stays 24000.
		TestHost.config("[infection]\nbaseInfectionMinutes = 1\n");
		assertEquals(24000, InfectionManager.getBaseDurationTicks());
	}

	// The rules read the loaded file through the handles; the built-in fallbacks apply only before it is loaded.
	@Test
	void fallbacksOnlyBeforeLoad() {
		// 12000 comes from the loaded file. After acceptConfig(null) drops the loaded data, the
		// getters return their fallbacks: 6000 for the suppressor and 24000 for the base.
		assertEquals(12000, InfectionManager.getSuppressorAddedTicks());
		InfectionConfig.SPEC.acceptConfig(null);
		assertEquals(6000, InfectionManager.getSuppressorAddedTicks());
		assertEquals(24000, InfectionManager.getBaseDurationTicks());
	}
}
