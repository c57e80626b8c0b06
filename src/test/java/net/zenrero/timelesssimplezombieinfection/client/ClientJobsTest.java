/*
 * Drives the mod's client side on one shared server and client, where Watcher is the local player
 * and Bob only lends his skin to zombified zombies. The HUD and overlay tests set
 * InfectionClientState directly and check what one client tick or render draws. The sync and
 * zombie tests act on the server and read what reached the client, and the config tests drive the
 * mod's config screen. All tests share the static server, players and Minecraft, so reset runs
 * after each one, and the two tests that change Gui or player state put it back in a finally
 * block.
 */
package net.zenrero.timelesssimplezombieinfection.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.MultiBufferSource.Draw;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.client.ConfigScreenHandler;
import net.zenrero.timelesssimplezombieinfection.InfectionConfig;
import net.zenrero.timelesssimplezombieinfection.InfectionManager;
import net.zenrero.timelesssimplezombieinfection.TestHost;

class ClientJobsTest {
	/**
	 * Location of the generated overlay texture; overlayAlphas keeps only draws with this texture.
	 */
	private static final ResourceLocation OVERLAY = new ResourceLocation(TestHost.MODID, "generated/infection_overlay");
	/**
	 * Shared by every test: the server, Watcher, Bob (whose zombified zombies the skin tests
	 * spawn) and the client built on Watcher's profile.
	 */
	private static MinecraftServer server;
	private static ServerPlayer player;
	private static ServerPlayer bob;
	private static Minecraft minecraft;

	@BeforeAll
	static void start() throws IOException {
		// Bob's skin: white, a black right eye on the hat layer, the top-left corner transparent on both layers.
		Path skins = Files.createTempDirectory("tszi-skins");
		// Starts fully opaque white, so any other colour found later comes from the marked pixels
		// or from the mod's tint.
		BufferedImage skin = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		for (int i = 0; i < 64 * 64; i++) {
			skin.setRGB(i % 64, i / 64, 0xFFFFFFFF);
		}
		// (42, 10) is 32 px right of (10, 10), the pixel the skin test reads back once the hat is
		// folded onto the head.
		skin.setRGB(42, 10, 0xFF000000);
		skin.setRGB(0, 0, 0);
		skin.setRGB(32, 0, 0);
		ImageIO.write(skin, "png", skins.resolve("Bob.png").toFile());
		// The property points at the temp folder before the server starts and before either player
		// joins.
		System.setProperty("minecraft.skinDir", skins.toString());
		server = TestHost.server();
		player = TestHost.join(server, "Watcher");
		bob = TestHost.join(server, "Bob");
		minecraft = new Minecraft(player.m_36316_());
	}

	@AfterEach
	void reset() {
		// Passing null to the call openConfig uses to set a screen, zeroing the client state and
		// loading an empty config give every test a default start.
		minecraft.m_91152_(null);
		InfectionClientState.update(false, 0, 0, false, false, 0);
		TestHost.config("");
	}

	// Each sync is encoded, sent to the player's client, decoded and held there.
	@Test
	void syncReachesClientState() {
		// No tick runs between a manager call and the read-back, so each sync must arrive during
		// the call. Infecting gives stage 1, 24000 ticks and the timer on; the suppressor adds
		// 12000; the antidote sets its flag and zeroes the suppressor.
		InfectionManager.infect(player);
		InfectionManager.addSuppressorTime(player);
		assertEquals(List.of(true, 1, 24000, true, false, 12000), clientState());
		InfectionManager.startAntidote(player);
		assertEquals(List.of(true, 1, 24000, true, true, 0), clientState());
		InfectionManager.cure(player);
		assertFalse(InfectionClientState.isInfected());
	}

	// After the hotbar, the stage 70 px above the bottom in its colour, the timer below it.
	@Test
	void hudShowsStageAndTimer() {
		// 24000 ticks at 20 per second are 1200 s, so "20:00"; the timer line sits 12 px below the
		// stage line.
		assertEquals(List.of(new Text("Infection Stage: 1", 159, 170, 0x00FF00), new Text("20:00", 198, 182, 0x00FF00)), hud(1, 24000, true, 0));
	}

	@Test
	void hudColoursLaterStagesAndShowsHoursPastAnHour() {
		// 73200 ticks are 3660 s, one hour and one minute, so an hours field appears and the line
		// starts 9 px further left; stage 3 expects the timer in 0x004200.
		assertEquals(List.of(new Text("Infection Stage: 2", 159, 170, 0x009900), new Text("01:01:00", 189, 182, 0x009900)), hud(2, 73200, true, 0));
		assertEquals(0x004200, hud(3, 100, true, 0).get(1).color());
	}

	@Test
	void suppressorCountdownTakesTheTimersPlace() {
		// 1250 suppressor ticks are 62.5 s, shown as 01:02 in 0xFED83D, while the 16000 remaining
		// ticks are not shown at all.
		assertEquals(List.of(new Text("Infection Stage: 2", 159, 170, 0x009900), new Text("01:02", 198, 182, 0xFED83D)), hud(2, 16000, true, 1250));
	}

	@Test
	void timerHiddenWhileItemNameShowsOrWhenOffAndNothingWhenUninfected() throws ReflectiveOperationException {
		// With showTimer false only the stage line is drawn.
		assertEquals(1, hud(1, 24000, false, 0).size());
		// Reflection sets Gui's private f_92993_ to 40, and with that value the HUD must drop the
		// timer line; the finally block restores 0 so later tests on the shared client still get
		// the timer.
		Field highlight = Gui.class.getDeclaredField("f_92993_");
		highlight.setAccessible(true);
		highlight.setInt(minecraft.f_91065_, 40);
		try {
			assertEquals(1, hud(1, 24000, true, 0).size());
		} finally {
			highlight.setInt(minecraft.f_91065_, 0);
		}
		// With infected false nothing is drawn, even though stage, ticks and showTimer are set.
		InfectionClientState.update(false, 1, 24000, true, false, 0);
		assertEquals(List.of(), minecraft.runTick().strings);
	}

	// The Config button's screen shows the five values; Save clamps, sets them live, writes them and returns.
	@Test
	void configScreenSavesClampedValues() throws IOException {
		// The file sets base minutes to 6 and the hit penalty to 90; the other three fields show
		// their defaults.
		TestHost.config("[infection]\nbaseInfectionMinutes = 6\ninfectiousHitTimePenaltySeconds = 90\n");
		Screen parent = new Screen(Component.m_237113_("Mods")) {
		};
		Screen screen = openConfig(parent);
		List<EditBox> fields = fields(screen);
		assertEquals(List.of("6", "10", "90", "0.8", "0.8"), fields.stream().map(EditBox::m_94155_).toList());
		// One input per case: 500 clamps down to 240, -4 clamps up to 0, the unreadable x becomes
		// 30 rather than the loaded 90, 1.5 clamps to 1.0, and abc becomes 0.6 rather than the
		// shown 0.8.
		List<String> typed = List.of("500", "-4", "x", "1.5", "abc");
		for (int i = 0; i < 5; i++) {
			fields.get(i).m_94144_(typed.get(i));
		}
		press(screen, "Save");
		assertSame(parent, minecraft.screen);
		List<Object> expected = List.of(240, 0, 30, 1.0, 0.6);
		assertEquals(expected, List.of(InfectionConfig.getBaseInfectionMinutes(), InfectionConfig.getSuppressorAddedMinutes(),
			InfectionConfig.getInfectiousHitTimePenaltySeconds(), InfectionConfig.getDefaultHitInfectionChance(), InfectionConfig.getZombieHitInfectionChance()));
		// Reading the file back shows each value under the infection section, the same layout the
		// TOML above used.
		try (CommentedFileConfig file = CommentedFileConfig.of(TestHost.CONFIG_FILE)) {
			file.load();
			assertEquals(expected, List.of("baseInfectionMinutes", "suppressorAddedMinutes", "infectiousHitTimePenaltySeconds", "defaultHitInfectionChance",
				"zombieHitInfectionChance").stream().map(key -> file.get("infection." + key)).toList());
		}
	}

	@Test
	void configScreenCancelWritesNothing() throws IOException {
		// Read before the screen opens, so the file can be compared whole after Cancel.
		String before = Files.readString(TestHost.CONFIG_FILE);
		Screen parent = new Screen(Component.m_237113_("Mods")) {
		};
		Screen screen = openConfig(parent);
		fields(screen).get(0).m_94144_("100");
		press(screen, "Cancel");
		assertSame(parent, minecraft.screen);
		// 20 is the base minutes an empty config gives, so the typed 100 must not have been
		// applied.
		assertEquals(20, InfectionConfig.getBaseInfectionMinutes());
		assertEquals(before, Files.readString(TestHost.CONFIG_FILE));
	}

	// The local infected player wears the generated overlay, more opaque with each stage.
	@Test
	void playerOverlayAlphaFollowsStage() {
		// Expected alpha for each stage, indexed by stage minus one; exactly that one value must
		// appear among the overlay draws.
		float[] alphas = {0.10F, 0.26F, 0.48F};
		for (int stage = 1; stage <= 3; stage++) {
			InfectionClientState.update(true, stage, 1000, true, false, 0);
			assertEquals(List.of(alphas[stage - 1]), overlayAlphas(minecraft.f_91074_));
		}
		// The eye pixel of the generated texture.
		assertEquals(0xBC4F755C, ((DynamicTexture) minecraft.m_91097_().getTexture(OVERLAY)).getPixels().m_84985_(10, 10));
	}

	@Test
	void noOverlayForAnotherPlayerOrWhenInvisible() {
		InfectionClientState.update(true, 3, 1000, true, false, 0);
		// A RemotePlayer with a fresh random id is not the local player, so it must get no overlay
		// even at stage 3.
		assertEquals(List.of(), overlayAlphas(new RemotePlayer(minecraft.level, new GameProfile(UUID.randomUUID(), "Other"))));
		// m_6842_(true) is undone in the finally block, so the shared local player is back to
		// normal for later tests.
		minecraft.f_91074_.m_6842_(true);
		try {
			assertEquals(List.of(), overlayAlphas(minecraft.f_91074_));
		} finally {
			minecraft.f_91074_.m_6842_(false);
		}
	}

	// Tracking a zombified zombie gives it a tinted skin built from that player's skin, drawn with its layers
	// on the client's own zombie, which has the server zombie's entity id and none of its persistent data.
	@Test
	void trackedZombifiedZombieWearsTintedPlayerSkin() throws InterruptedException {
		Zombie zombie = spawnZombified();
		ResourceLocation skin = awaitSkin(zombie);
		DynamicTexture texture = (DynamicTexture) minecraft.m_91097_().getTexture(skin);
		// The hat's black eye folded onto the head and eye-tinted; the transparent corner kept.
		assertEquals(0xFF06220E, texture.getPixels().m_84985_(10, 10));
		assertEquals(0, texture.getPixels().m_84985_(0, 0));
		Zombie clientZombie = EntityType.f_20501_.m_20615_(minecraft.level);
		clientZombie.m_20234_(zombie.m_19879_());
		// The list must hold four head or hat draws: the built skin at full colour, the vanilla
		// zombie texture tinted, the generated base at alpha 0.9 and the skin's hat layer tinted
		// at 0.92.
		List<Draw> drawn = render(clientZombie);
		assertTrue(drawn.contains(new Draw(skin, "head", 1.0F, 1.0F, 1.0F, 1.0F)), drawn::toString);
		assertTrue(drawn.contains(new Draw(new ResourceLocation("textures/entity/zombie/zombie.png"), "head", 0.38F, 0.52F, 0.28F, 1.0F)), drawn::toString);
		assertTrue(drawn.contains(new Draw(new ResourceLocation(TestHost.MODID, "generated/zombified_zombie_base"), "head", 1.0F, 1.0F, 1.0F, 0.9F)), drawn::toString);
		assertTrue(drawn.contains(new Draw(skin, "hat", 0.5F, 0.68F, 0.4F, 0.92F)), drawn::toString);
	}

	@Test
	void zombieSkinsDroppedOnLeavingAndOnLogout() throws InterruptedException {
		Zombie leaving = spawnZombified();
		Zombie staying = spawnZombified();
		ResourceLocation leavingSkin = awaitSkin(leaving);
		ResourceLocation stayingSkin = awaitSkin(staying);
		// m_146870_ on one zombie must drop both its id-to-texture entry and the registered
		// texture, while the other zombie keeps its own.
		leaving.m_146870_();
		assertNull(ZombifiedZombieClientState.getZombieTexture(leaving.m_19879_()));
		assertNull(minecraft.m_91097_().getTexture(leavingSkin));
		assertNotNull(ZombifiedZombieClientState.getZombieTexture(staying.m_19879_()));
		// Disconnecting and joining again must drop the remaining skin as well.
		minecraft.disconnect();
		minecraft.joinWorld(player.m_36316_());
		assertNull(ZombifiedZombieClientState.getZombieTexture(staying.m_19879_()));
		assertNull(minecraft.m_91097_().getTexture(stayingSkin));
	}

	private static List<Object> clientState() {
		// Read in the same order as update's six arguments, so an expected list reads like an
		// update call.
		return List.of(InfectionClientState.isInfected(), InfectionClientState.getStage(), InfectionClientState.getRemainingTicks(),
			InfectionClientState.shouldShowTimer(), InfectionClientState.isAntidoteActive(), InfectionClientState.getSuppressorDuration());
	}

	private static List<Text> hud(int stage, int ticks, boolean showTimer, int suppressor) {
		// Replaces the whole client state with an infected one, antidote off, then returns the
		// texts that one client tick drew.
		InfectionClientState.update(true, stage, ticks, showTimer, false, suppressor);
		return minecraft.runTick().strings;
	}

	private static Screen openConfig(Screen parent) {
		// Uses the factory the mod registered with Forge's ConfigScreenHandler; orElseThrow fails
		// the test if none was registered.
		minecraft.m_91152_(ConfigScreenHandler.getScreenFactoryFor(TestHost.MODID).orElseThrow().apply(minecraft, parent));
		return minecraft.screen;
	}

	private static List<EditBox> fields(Screen screen) {
		// EditBoxes in child order; the config tests expect base minutes, suppressor minutes, hit
		// penalty, default hit chance and zombie hit chance in that order.
		return screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
	}

	private static void press(Screen screen, String label) {
		// Calls m_5691_ on the first Button whose label matches exactly; a missing label throws
		// NoSuchElementException.
		screen.children().stream().filter(w -> w instanceof Button b && b.getMessage().getString().equals(label))
			.map(Button.class::cast).findFirst().orElseThrow().m_5691_();
	}

	private static List<Draw> render(Entity entity) {
		// A fresh buffer source for each render, so its drawn list holds only this entity's draws.
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		minecraft.getEntityRenderDispatcher().render(entity, 0.0F, new PoseStack(), buffers, 0xF000F0);
		return buffers.drawn;
	}

	private static List<Float> overlayAlphas(Entity entity) {
		// distinct merges repeated overlay draws that share an alpha, and an empty list means no
		// overlay was drawn.
		return render(entity).stream().filter(d -> d.texture().equals(OVERLAY)).map(Draw::alpha).distinct().toList();
	}

	/** A zombified zombie of Bob's, added to the level where Watcher starts tracking it. */
	private static Zombie spawnZombified() {
		// Keeps the last Zombie the level's entity list yields, so callers rely on the new zombie
		// coming last; the result is null if the level has none.
		InfectionManager.spawnZombie(server.m_129783_(), bob);
		Zombie zombie = null;
		for (Entity entity : server.m_129783_().m_8583_()) {
			zombie = entity instanceof Zombie z ? z : zombie;
		}
		return zombie;
	}

	/** The skin is built off the client thread and registered on it: frames run until it is there. */
	private static ResourceLocation awaitSkin(Zombie zombie) throws InterruptedException {
		// Up to 500 rounds of a 10 ms sleep and one client tick, about 5 s, before the assertion
		// fails.
		for (int i = 0; i < 500 && ZombifiedZombieClientState.getZombieTexture(zombie.m_19879_()) == null; i++) {
			Thread.sleep(10);
			minecraft.runTick();
		}
		ResourceLocation skin = ZombifiedZombieClientState.getZombieTexture(zombie.m_19879_());
		assertNotNull(skin, "no skin built");
		return skin;
	}
}
