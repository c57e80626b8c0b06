package net.zenrero.timelesssimplezombieinfection;

import static net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems.ANTIDOTE_SYRINGE;
import static net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems.BLOOD_SYRINGE;
import static net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems.EMPTY_SYRINGE;
import static net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems.SUPRESSOR_SYRINGE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModSounds;

class SyringeTest {
	private final MinecraftServer server = TestHost.server();
	private final ServerPlayer steve = TestHost.join(server, "Steve");
	private final ServerPlayer alex = TestHost.join(server, "Alex");

	@AfterEach
	void defaults() {
		TestHost.config("");
	}

	/** Puts the item in the main hand and uses it in the air, as the game does. */
	static void use(ServerPlayer p, Item item) {
		p.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item));
		p.m_21205_().m_41682_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
	}

	/** Uses the item on the target, as the player's interaction does. */
	static void useOn(ServerPlayer p, Item item, LivingEntity target) {
		p.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item));
		p.m_36157_(target, InteractionHand.MAIN_HAND);
	}

	static boolean holds(ServerPlayer p, Item item) {
		return p.m_21205_().m_150930_(item);
	}

	static boolean awarded(ServerPlayer p, String id) {
		var advancement = p.f_8924_.m_129889_().m_136041_(new ResourceLocation(TestHost.MODID, id));
		return p.m_8960_().m_135996_(advancement).m_8193_();
	}

	/** Steve fills a syringe from the donor, then holds it in hand. */
	private void drawFrom(LivingEntity donor) {
		useOn(steve, EMPTY_SYRINGE.get(), donor);
		TestHost.tick(server, 60);
	}

	// The timer and the stage effects stop for 12000 ticks; empty syringe back, syringe sound.
	@Test
	void suppressorFreezesTheTimer() {
		InfectionManager.infect(steve);
		InfectionManager.setRemainingTicks(steve, 10000);
		use(steve, SUPRESSOR_SYRINGE.get());
		TestHost.tick(server, 60);
		assertTrue(holds(steve, EMPTY_SYRINGE.get()));
		assertEquals(TimelessSimpleZombieInfectionModSounds.SYRINGE.get(), server.m_129783_().getPlayedSounds().get(0).sound());
		TestHost.tick(server, 100);
		assertEquals(9941, InfectionManager.getRemainingTicks(steve));
		assertEquals(12000 - 101, InfectionManager.getSuppressorDuration(steve));
		assertFalse(steve.m_21023_(MobEffects.f_19613_));
	}

	// The antidote runs the timer back 3 a tick and cures at the base with immunity.
	@Test
	void antidoteCuresWithImmunity() {
		InfectionManager.infect(steve);
		InfectionManager.setRemainingTicks(steve, 24000 - 300);
		use(steve, ANTIDOTE_SYRINGE.get());
		TestHost.tick(server, 60);
		assertTrue(holds(steve, EMPTY_SYRINGE.get()));
		assertTrue(InfectionManager.isAntidoteActive(steve));
		TestHost.tick(server, 120);
		assertFalse(InfectionManager.isInfected(steve));
		assertEquals(12000 - 1, InfectionManager.getImmunityTicks(steve));
	}

	// Refused while uninfected or while an antidote already runs.
	@Test
	void antidoteRefusedUninfectedOrRunning() {
		use(steve, ANTIDOTE_SYRINGE.get());
		assertFalse(steve.m_6117_());
		InfectionManager.infect(steve);
		InfectionManager.startAntidote(steve);
		use(steve, ANTIDOTE_SYRINGE.get());
		assertFalse(steve.m_6117_());
	}

	// Drawing from an infected player in reach gives their blood; phlebotomist awarded.
	@Test
	void drawingBloodFillsTheSyringe() {
		InfectionManager.infect(alex);
		InfectionManager.setRemainingTicks(alex, 10000);
		alex.m_6034_(2, 0, 0);
		drawFrom(alex);
		assertTrue(holds(steve, BLOOD_SYRINGE.get()));
		var tag = steve.m_21205_().m_41783_();
		assertTrue(tag.m_128471_(SyringeUseManager.BLOOD_INFECTED));
		assertEquals(2, tag.m_128451_(SyringeUseManager.BLOOD_STAGE));
		assertEquals(7200, tag.m_128451_(SyringeUseManager.BLOOD_TRANSFER_TICKS));
		assertEquals("Alex", tag.m_128461_(SyringeUseManager.BLOOD_DONOR_NAME));
		assertTrue(awarded(steve, "phlebotomist"));
	}

	// In the air, or sneaking on another, the player draws from themself.
	@Test
	void airOrSneakingDrawsFromSelf() {
		use(steve, EMPTY_SYRINGE.get());
		TestHost.tick(server, 60);
		assertEquals("Steve", steve.m_21205_().m_41783_().m_128461_(SyringeUseManager.BLOOD_DONOR_NAME));
		steve.m_20260_(true);
		drawFrom(alex);
		assertEquals("Steve", steve.m_21205_().m_41783_().m_128461_(SyringeUseManager.BLOOD_DONOR_NAME));
	}

	// A draw is cancelled when the target leaves reach, dies, or the held item changes.
	@Test
	void drawCancelPaths() {
		Zombie zombie = EntityType.f_20501_.m_20615_(server.m_129783_());
		server.m_129783_().m_7967_(zombie);
		for (int path = 0; path < 3; path++) {
			zombie.m_6034_(2, 0, 0);
			useOn(steve, EMPTY_SYRINGE.get(), zombie);
			TestHost.tick(server, 10);
			assertTrue(steve.m_6117_());
			switch (path) {
				case 0 -> zombie.m_6034_(4, 0, 0);
				case 1 -> zombie.m_21153_(0);
				default -> steve.m_150109_().f_35977_ = 1;
			}
			TestHost.tick(server, 1);
			assertFalse(steve.m_6117_(), "path " + path);
			steve.m_150109_().f_35977_ = 0;
			zombie.m_21153_(20);
			TestHost.tick(server, 60);
			assertTrue(holds(steve, EMPTY_SYRINGE.get()), "path " + path);
		}
	}

	// Each blood_syringes switch refuses its own use and no other; `enabled` refuses all.
	@Test
	void bloodSyringeSwitches() {
		List<String> keys = List.of("enabled", "allowSelfBloodDraw", "allowTargetBloodDraw", "allowSelfInjection", "allowTargetInjection");
		for (String key : keys) {
			TestHost.config("[blood_syringes]\n" + key + " = false\n");
			for (int use = 1; use <= 4; use++) {
				Item item = use <= 2 ? EMPTY_SYRINGE.get() : BLOOD_SYRINGE.get();
				if (use % 2 == 1) {
					use(steve, item);
				} else {
					useOn(steve, item, alex);
				}
				boolean refused = key.equals("enabled") || keys.indexOf(key) == use;
				assertEquals(!refused, steve.m_6117_(), key + " use " + use);
				steve.m_5810_();
			}
		}
	}

	// Infected blood infects another at base less the stage's transfer ticks; both advancements; empty back.
	@Test
	void injectingInfectedBloodInfectsAnother() {
		InfectionManager.infect(alex);
		drawFrom(alex);
		InfectionManager.cure(alex);
		steve.m_36157_(alex, InteractionHand.MAIN_HAND);
		TestHost.tick(server, 60);
		assertEquals(24000 - 3600 - 1, InfectionManager.getRemainingTicks(alex));
		assertTrue(holds(steve, EMPTY_SYRINGE.get()));
		assertTrue(awarded(steve, "sharing_is_caring"));
		assertTrue(awarded(steve, "patient_zero"));
	}

	// A running infection is shortened, never below 20 ticks, and loses antidote and suppressor.
	@Test
	void injectionShortensToTwentyAndClearsTreatments() {
		InfectionManager.infect(alex);
		InfectionManager.setRemainingTicks(alex, 1000);
		InfectionManager.infect(steve);
		use(steve, EMPTY_SYRINGE.get());
		TestHost.tick(server, 60);
		InfectionManager.startAntidote(alex);
		InfectionManager.addSuppressorTime(alex);
		steve.m_36157_(alex, InteractionHand.MAIN_HAND);
		TestHost.tick(server, 60);
		assertEquals(19, InfectionManager.getRemainingTicks(alex));
		assertFalse(InfectionManager.isAntidoteActive(alex));
		assertFalse(InfectionManager.isSuppressorActive(alex));
		assertFalse(awarded(steve, "sharing_is_caring"));
	}

	// Clean blood injected (here into oneself, in the air) changes nothing, yet the syringe is emptied.
	@Test
	void cleanBloodChangesNothing() {
		use(steve, EMPTY_SYRINGE.get());
		TestHost.tick(server, 60);
		InfectionManager.infect(steve);
		InfectionManager.addSuppressorTime(steve);
		steve.m_21205_().m_41682_(steve.m_9236_(), steve, InteractionHand.MAIN_HAND);
		TestHost.tick(server, 60);
		assertEquals(24000, InfectionManager.getRemainingTicks(steve));
		assertTrue(InfectionManager.isSuppressorActive(steve));
		assertTrue(holds(steve, EMPTY_SYRINGE.get()));
	}

	// Patient zero goes to the first infector of the world only, also after the world is saved and loaded.
	@Test
	void patientZeroOncePerWorld() {
		InfectionManager.infect(alex);
		drawFrom(alex);
		ItemStack blood = steve.m_21205_();
		InfectionManager.cure(alex);
		steve.m_36157_(alex, InteractionHand.MAIN_HAND);
		TestHost.tick(server, 60);
		assertTrue(awarded(steve, "patient_zero"));
		var sam = TestHost.join(server, "Sam");
		var kim = TestHost.join(server, "Kim");
		sam.m_8061_(EquipmentSlot.MAINHAND, blood.m_41777_());
		sam.m_36157_(kim, InteractionHand.MAIN_HAND);
		TestHost.tick(server, 60);
		assertTrue(awarded(sam, "sharing_is_caring"));
		assertFalse(awarded(sam, "patient_zero"));

		server.saveEverything();
		var loaded = new MinecraftServer(server.getWorldData());
		var lee = TestHost.join(loaded, "Lee");
		var max = TestHost.join(loaded, "Max");
		lee.m_8061_(EquipmentSlot.MAINHAND, blood.m_41777_());
		lee.m_36157_(max, InteractionHand.MAIN_HAND);
		TestHost.tick(loaded, 60);
		assertTrue(InfectionManager.isInfected(max));
		assertFalse(awarded(lee, "patient_zero"));
	}

	// A creative player keeps the syringe they used.
	@Test
	void creativeKeepsTheSyringe() {
		steve.m_150110_().f_35937_ = true;
		drawFrom(alex);
		assertTrue(holds(steve, EMPTY_SYRINGE.get()));
		use(steve, SUPRESSOR_SYRINGE.get());
		TestHost.tick(server, 60);
		assertTrue(holds(steve, SUPRESSOR_SYRINGE.get()));
	}

	// The blood syringe's tooltip shows status, stage and donor.
	@Test
	void bloodSyringeTooltip() {
		InfectionManager.infect(alex);
		InfectionManager.setRemainingTicks(alex, 5000);
		drawFrom(alex);
		var lines = steve.m_21205_().m_41651_(steve, TooltipFlag.f_256752_).stream().map(c -> c.getString()).toList();
		assertEquals(List.of("Status: Infected", "Stage: 3", "Extracted From: Alex"), lines.subList(1, 4));
	}

	// Movement speed is 0.70 of itself while a syringe is in use, back after.
	@Test
	void syringeUseSlowsMovement() {
		var speed = steve.m_21051_(Attributes.f_22279_);
		use(steve, EMPTY_SYRINGE.get());
		TestHost.tick(server, 30);
		assertEquals(0.07, speed.m_22135_(), 1e-9);
		TestHost.tick(server, 30);
		assertEquals(0.1, speed.m_22135_(), 1e-9);
	}
}
