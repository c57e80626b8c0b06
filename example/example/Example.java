// The host's part for one short run: loads the mod into the stand-in host, has a zombie hit the one
// player of a single-player session, ticks the server past the start of stage 2 and prints the stage.
package example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.zenrero.timelesssimplezombieinfection.InfectionManager;

public class Example {
    public static void main(String[] args) throws Exception {
        // The property is only set when it is absent, so a value passed on the command line wins;
        // it is set before FMLPaths.CONFIGDIR is read on the next line.
        if (System.getProperty("forge.configDir") == null) {
            System.setProperty("forge.configDir", Path.of("target", "example-config").toString());
        }
        Path config = FMLPaths.CONFIGDIR.get();
        Files.createDirectories(config);
        // The config is written before the mods load and sets a hit chance of 1.0, so the single
        // zombie hit below should start an infection. The file name matches the one the mod
        // registers for its common config.
        Files.writeString(config.resolve("timeless_simple_zombie_infection-common.toml"), "[infection]\nzombieHitInfectionChance = 1.0\n");
        // Loading after the file exists lets the config spec read the 1.0 chance instead of
        // writing its own defaults.
        ModLoader.get().loadMods(Dist.CLIENT);

        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.randomUUID(), "Steve"));
        server.m_6846_().placeNewPlayer(player);
        Zombie zombie = EntityType.f_20501_.m_20615_(server.m_129783_());
        server.m_129783_().m_7967_(zombie);
        // A 2.0 damage hit whose source is attributed to the zombie; the line after it prints the
        // stage and remaining ticks as they stand right after the hit.
        player.m_6469_(player.m_269291_().m_269333_(zombie), 2.0F);
        System.out.println("Hit by a zombie: stage " + InfectionManager.getStage(player) + ", " + InfectionManager.getRemainingTicks(player) + " ticks remaining");

        // Runs one server tick more than stage one lasts. For example, if getStageOneTicks()
        // returned 100, the loop would run 101 ticks, so stage one has run out before the second
        // print.
        for (int i = 0; i < InfectionManager.getStageOneTicks() + 1; i++) {
            server.tickServer();
        }
        // The first value is the one the output labels as the tick count.
        System.out.println("After " + server.m_129921_() + " ticks: stage " + InfectionManager.getStage(player) + ", "
                + InfectionManager.getRemainingTicks(player) + " ticks remaining");
    }
}
