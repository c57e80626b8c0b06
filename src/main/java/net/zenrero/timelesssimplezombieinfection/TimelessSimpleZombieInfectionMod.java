/*
 * Runs once when the mod loads and wires everything up from its constructor. It takes the mod
 * event bus and attaches five deferred registers: blocks, items, sounds, creative tabs and loot
 * modifiers. It registers the common config spec under a fixed file name and adds two messages to
 * the shared channel. On the client only, it also installs the config screen factory. The static
 * LOGGER, MODID and PACKET_HANDLER are shared by the rest of the mod, so the channel exists as
 * soon as the class is loaded and before the constructor registers messages on it.
 */
package net.zenrero.timelesssimplezombieinfection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.zenrero.timelesssimplezombieinfection.client.InfectionConfigScreen;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModBlocks;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModLootModifiers;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModSounds;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModTabs;
import net.zenrero.timelesssimplezombieinfection.network.InfectionSyncMessage;
import net.zenrero.timelesssimplezombieinfection.network.ZombifiedZombieSkinSyncMessage;

/**
 * The start: registers the mod's registers on the mod bus, its common config and its two network
 * messages.
 */
@Mod("timeless_simple_zombie_infection")
public class TimelessSimpleZombieInfectionMod {
	/**
	 * A single logger named after this class that other parts of the mod can log through.
	 */
	public static final Logger LOGGER = LogManager.getLogger(TimelessSimpleZombieInfectionMod.class);
	/**
	 * Also used as both namespace and path of the channel id below, giving
	 * "timeless_simple_zombie_infection:timeless_simple_zombie_infection".
	 */
	public static final String MODID = "timeless_simple_zombie_infection";
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both the client and server predicates accept a peer only if its protocol string equals "1",
	 * so changing PROTOCOL_VERSION makes sides with different values refuse each other.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

	public TimelessSimpleZombieInfectionMod() {
		// The registers must be attached to this bus during construction so that their entries are
		// created when the registry events on that bus fire.
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		TimelessSimpleZombieInfectionModBlocks.REGISTRY.register(bus);
		TimelessSimpleZombieInfectionModItems.REGISTRY.register(bus);
		TimelessSimpleZombieInfectionModSounds.REGISTRY.register(bus);
		TimelessSimpleZombieInfectionModTabs.REGISTRY.register(bus);
		TimelessSimpleZombieInfectionModLootModifiers.REGISTRY.register(bus);
		// The file name must stay the one InfectionConfig.saveValues writes.
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, InfectionConfig.SPEC, "timeless_simple_zombie_infection-common.toml");
		// Ids 0 and 1 are the discriminators written with each packet, so they must stay distinct
		// and match on both sides. Each registration supplies an encoder, a decoding constructor
		// and a handler.
		PACKET_HANDLER.registerMessage(0, InfectionSyncMessage.class, InfectionSyncMessage::buffer, InfectionSyncMessage::new, InfectionSyncMessage::handler);
		// A message added later would need a new id, 2 or above.
		PACKET_HANDLER.registerMessage(1, ZombifiedZombieSkinSyncMessage.class, ZombifiedZombieSkinSyncMessage::buffer, ZombifiedZombieSkinSyncMessage::new, ZombifiedZombieSkinSyncMessage::handler);
		// The mod list's Config button opens the config screen through this factory.
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
				() -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new InfectionConfigScreen(parent))));
	}
}
