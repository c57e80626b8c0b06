package net.zenrero.timelesssimplezombieinfection;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;

/** The host's part for the tests: the mod loaded once into the stand-in, with its config in a temp folder. */
public final class TestHost {
	public static final String MODID = "timeless_simple_zombie_infection";
	public static final Path CONFIG_DIR;
	public static final Path CONFIG_FILE;

	static {
		try {
			CONFIG_DIR = Files.createTempDirectory("tszi-config");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		CONFIG_FILE = CONFIG_DIR.resolve(MODID + "-common.toml");
		System.setProperty("forge.configDir", CONFIG_DIR.toString());
		ModLoader.get().loadMods(Dist.CLIENT);
	}

	private TestHost() {
	}

	/** Replaces the config file (an empty text gives every default) and loads it again, as a restart would. */
	public static void config(String toml) {
		try {
			Files.writeString(CONFIG_FILE, toml);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ModConfig config = ModList.get().getModContainerById(MODID).orElseThrow().getConfigs().get(0);
		config.load(CONFIG_DIR);
	}

	public static MinecraftServer server() {
		return new MinecraftServer();
	}

	public static ServerPlayer join(MinecraftServer server, String name) {
		ServerPlayer player = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
		server.m_6846_().placeNewPlayer(player);
		return player;
	}

	public static void tick(MinecraftServer server, int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tickServer();
		}
	}
}
