/*
 * Drives the infection rules end to end on a test server: zombie and tagged-mob hits, chance
 * modifiers, the countdown and its stages, turning into a zombie, and respawning. Each test gets a
 * server and a joined player "Steve" from TestHost, and sets config values by passing TOML text to
 * TestHost.config before it acts. It then checks the outcome through InfectionManager's getters,
 * the level's entities, advancements or the messages the player received. The AfterEach hook
 * writes the config again after every test, so values one test sets do not reach the next.
 */
package net.zenrero.timelesssimplezombieinfection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems;

class InfectionFlowTest {
	// A non-zombie mob that the test data pack adds to the infectious_mobs tag.
	static final EntityType<Mob> SKELETON = new EntityType<>((type, level) -> new Mob(type, level) {
	});

	static {
		// Registering only when the id is still free keeps the class from failing to load when a
		// registry already holds "skeleton". The CONFIG_DIR check skips registration when TestHost
		// has no config directory.
		if (TestHost.CONFIG_DIR != null && !ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("skeleton"))) {
			ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("skeleton"), SKELETON);
		}
	}

	/**
	 * JUnit builds a new instance for each test method, so every test asks TestHost for a server
	 * and joins a fresh "Steve".
	 */
	final MinecraftServer server = TestHost.server();
	final ServerPlayer player = TestHost.join(server, "Steve");

	@AfterEach
	void defaults() {
		TestHost.config("");
	}

	<T extends Mob> T spawn(EntityType<T> type) {
		// Adding the mob to the level, and not just building it, makes it an entity the level
		// knows about during later ticks, and one that entities() can find.
		T mob = type.m_20615_(server.m_129783_());
		server.m_129783_().m_7967_(mob);
		return mob;
	}

	void hit(LivingEntity attacker, float damage) {
		// The damage source names the attacker, so the infection roll can tell whether the hit
		// came from a zombie, a tagged mob or another mob.
		player.m_6469_(player.m_269291_().m_269333_(attacker), damage);
	}

	List<Entity> entities() {
		List<Entity> out = new ArrayList<>();
		// Copies the level's entity iterable into a list so the tests can stream and filter it.
		server.m_129783_().m_8583_().forEach(out::add);
		return out;
	}

	Zombie turnedZombie() {
		// orElseThrow fails the calling test when no zombie is marked as a zombified player, so a
		// missing turn is reported as an exception rather than a null.
		return (Zombie) entities().stream().filter(e -> e instanceof Zombie z && InfectionManager.isZombifiedPlayerZombie(z)).findFirst().orElseThrow();
	}

	/**
	 * Reads a private static String[] from InfectionManager by reflection and fills each template
	 * with the name. The test cannot tell which entry was sent, so it checks that the received
	 * text is one of them.
	 */
	static List<String> messages(String field, String name) throws Exception {
		Field f = InfectionManager.class.getDeclaredField(field);
		f.setAccessible(true);
		return Arrays.stream((String[]) f.get(null)).map(m -> String.format(m, name)).toList();
	}

	// A zombie's hit infects at the configured chance and awards the infection advancement.
	@Test
	void zombieHitInfects() {
		TestHost.config("[infection]\nzombieHitInfectionChance = 1.0\n");
		hit(spawn(EntityType.f_20501_), 2.0F);
		assertEquals(1, InfectionManager.getStage(player));
		// 24000 ticks is the default base duration, 20 minutes at 20 ticks a second, with no time
		// passed yet.
		assertEquals(24000, InfectionManager.getRemainingTicks(player));
		var advancement = server.m_129889_().m_136041_(new ResourceLocation(TestHost.MODID, "infection"));
		assertTrue(player.m_8960_().m_135996_(advancement).m_8193_());
	}

	// A mob in the infectious_mobs tag infects at the default chance; an untagged mob never does.
	@Test
	void taggedMobInfectsAndUntaggedDoesNot() {
		// The zombie chance is 0 and the default chance is 1, so any infection can only come
		// through the default-chance path that tagged mobs use.
		TestHost.config("[infection]\ndefaultHitInfectionChance = 1.0\nzombieHitInfectionChance = 0.0\n");
		// This fresh anonymous type is in no tag, so even at a default chance of 1.0 its hit must
		// not infect.
		hit(spawn(new EntityType<>((type, level) -> new Mob(type, level) {
		})), 2.0F);
		assertFalse(InfectionManager.isInfected(player));
		hit(spawn(SKELETON), 2.0F);
		assertTrue(InfectionManager.isInfected(player));
	}

	// An infected player's hit costs 600 ticks and ends a running antidote and suppressor, without a new roll.
	@Test
	void infectedPlayerHitTakesThePenalty() {
		TestHost.config("[infection]\nzombieHitInfectionChance = 1.0\n");
		// The player is infected directly, so the hits below take the penalty path for infected
		// players instead of rolling a chance.
		InfectionManager.infect(player);
		InfectionManager.startAntidote(player);
		hit(spawn(EntityType.f_20501_), 1.0F);
		// 24000 - 600 = 23400 after the first penalty, and 23400 - 600 = 22800 after the second.
		assertEquals(23400, InfectionManager.getRemainingTicks(player));
		assertFalse(InfectionManager.isAntidoteActive(player));
		InfectionManager.addSuppressorTime(player);
		hit(spawn(EntityType.f_20501_), 1.0F);
		assertEquals(22800, InfectionManager.getRemainingTicks(player));
		assertFalse(InfectionManager.isSuppressorActive(player));
	}

	// Immune and creative players are not rolled even at a chance of 1.
	@Test
	void immuneAndCreativePlayersAreNotRolled() {
		TestHost.config("[infection]\nzombieHitInfectionChance = 1.0\n");
		Zombie zombie = spawn(EntityType.f_20501_);
		InfectionManager.grantTemporaryImmunity(player);
		hit(zombie, 1.0F);
		assertFalse(InfectionManager.isInfected(player));
		ServerPlayer creative = TestHost.join(server, "Builder");
		// Sets the abilities flag that the test treats as creative mode on the second player only,
		// so immunity and creative mode are checked separately.
		creative.m_150110_().f_35937_ = true;
		creative.m_6469_(creative.m_269291_().m_269333_(zombie), 1.0F);
		assertFalse(InfectionManager.isInfected(creative));
	}

	// Each chance modifier, and its config switch turning it off.
	@Test
	void chanceModifiersAndTheirSwitches() {
		// The asserts below give one factor per input: armor of 10 gives armorResistance 0.4,
		// which enters the product as 0.6; health set to 10 gives 1.25; absorption of 20 gives
		// 0.75; the effect at level 0 gives 0.8.
		player.m_21051_(Attributes.f_22284_).m_22100_(10.0D);
		player.m_21153_(10.0F);
		player.m_7911_(20.0F);
		player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 0));
		var chance = InfectionManager.calculateInfectionChance(player, 0.8D);
		assertEquals(0.4D, chance.armorResistance(), 1e-9);
		assertEquals(1.25D, chance.healthWeakness(), 1e-9);
		assertEquals(0.75D, chance.absorptionModifier(), 1e-9);
		assertEquals(0.8D, chance.resistanceModifier(), 1e-9);
		assertEquals(0.8D * 0.6D * 1.25D * 0.75D * 0.8D, chance.finalChance(), 1e-9);
		// With the three modifiers switched off, only the resistance factor is left: 0.8 * 0.8 =
		// 0.64.
		TestHost.config("[armor_resistance]\nenabled = false\n[health_weakness]\nenabled = false\n[absorption_modifier]\nenabled = false\n");
		chance = InfectionManager.calculateInfectionChance(player, 0.8D);
		assertEquals(0.8D * 0.8D, chance.finalChance(), 1e-9);
	}

	// The countdown, stage 2 and 3 effects, immunity counting down and creative players cured.
	@Test
	void countdownStagesAndEffects() {
		InfectionManager.infect(player);
		// At the 24000 base, stage 2 starts at 16000 remaining (two thirds of the base), so one
		// tick from 16001 lands exactly on the boundary.
		InfectionManager.setRemainingTicks(player, 16001);
		TestHost.tick(server, 1);
		assertEquals(16000, InfectionManager.getRemainingTicks(player));
		assertEquals(2, InfectionManager.getStage(player));
		assertTrue(player.m_21023_(MobEffects.f_19613_));
		assertFalse(player.m_21023_(MobEffects.f_19597_));
		InfectionManager.setRemainingTicks(player, 8001);
		// Immunity granted while infected does not stop the countdown: the stage still advances
		// from 8001 to 8000, and immunity drops from 12000 to 11999 in the same tick.
		InfectionManager.grantTemporaryImmunity(player);
		TestHost.tick(server, 1);
		assertEquals(3, InfectionManager.getStage(player));
		assertTrue(player.m_21023_(MobEffects.f_19613_) && player.m_21023_(MobEffects.f_19597_));
		assertEquals(11999, InfectionManager.getImmunityTicks(player));
		player.m_150110_().f_35937_ = true;
		TestHost.tick(server, 1);
		assertFalse(InfectionManager.isInfected(player));
	}

	// With a base of 7 minutes (8400 ticks) the stages split at 5600 and 2800.
	@Test
	void stageBoundariesFollowTheBase() {
		TestHost.config("[infection]\nbaseInfectionMinutes = 7\n");
		// Each pair is {remaining ticks, expected stage}. A third of 8400 is 2800, so stage 2
		// begins at 5600 and stage 3 at 2800, and each boundary is checked from both sides.
		int[][] cases = {{5601, 1}, {5600, 2}, {2801, 2}, {2800, 3}, {1, 3}};
		for (int[] c : cases) {
			InfectionManager.setRemainingTicks(player, c[0]);
			assertEquals(c[1], InfectionManager.getStage(player), "remaining " + c[0]);
		}
	}

	// The timer runs out; the player is captured, dies with an infection message, and a zombie wears the gear.
	@Test
	void timerRunningOutTurnsThePlayer() throws Exception {
		// The main-hand stack of 3 and the head item must reappear on the zombie, with the count
		// kept, while the inventory slot item must neither stay with the player nor lie on the
		// ground.
		ItemStack sword = new ItemStack(TimelessSimpleZombieInfectionModItems.SALT.get(), 3);
		ItemStack helmet = new ItemStack(TimelessSimpleZombieInfectionModItems.GLASS_JAR.get());
		player.m_8061_(EquipmentSlot.MAINHAND, sword);
		player.m_8061_(EquipmentSlot.HEAD, helmet);
		player.m_150109_().f_35974_.set(5, new ItemStack(Items.f_42583_, 2));
		InfectionManager.infect(player);
		InfectionManager.setRemainingTicks(player, 1);
		TestHost.tick(server, 1);

		assertTrue(player.m_21224_());
		// Every inventory slot is empty and no ItemEntity exists, so the player's items were
		// neither dropped nor left with the body.
		assertTrue(player.m_150109_().f_35974_.stream().allMatch(ItemStack::m_41619_));
		String death = player.getReceivedMessages().get(player.getReceivedMessages().size() - 1).getString();
		assertTrue(messages("INFECTION_DEATH_MESSAGES", "Steve").contains(death), death);
		Zombie zombie = turnedZombie();
		assertEquals("Zombified Steve", zombie.m_7770_().getString());
		assertTrue(zombie.m_6844_(EquipmentSlot.MAINHAND).m_150930_(sword.m_41720_()));
		assertEquals(3, zombie.m_6844_(EquipmentSlot.MAINHAND).m_41613_());
		assertTrue(zombie.m_6844_(EquipmentSlot.HEAD).m_150930_(helmet.m_41720_()));
		assertTrue(zombie.m_21532_());
		assertFalse(zombie.m_21531_());
		assertTrue(entities().stream().noneMatch(e -> e instanceof ItemEntity));
	}

	// The death goes through though another handler cancels it.
	@Test
	void turningDeathIsForcedThroughACancellingHandler() {
		Consumer<LivingDeathEvent> canceller = event -> event.setCanceled(true);
		// The listener is registered with receiveCanceled false at normal priority and cancels
		// every death event.
		MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingDeathEvent.class, canceller);
		try {
			InfectionManager.infect(player);
			InfectionManager.completeInfection(player);
			assertTrue(player.isDead());
			assertNotNull(turnedZombie());
		} finally {
			// Unregistering in finally stops the cancelling listener from reaching later tests
			// even when an assertion fails.
			MinecraftForge.EVENT_BUS.unregister(canceller);
		}
	}

	// A zombie kills an uninfected player, who turns with a "source" death message.
	@Test
	void killedUninfectedPlayerTurns() throws Exception {
		// A chance of 0 rules out infection by the hit, so the turn can only come from the kill
		// itself.
		TestHost.config("[infection]\nzombieHitInfectionChance = 0.0\n");
		hit(spawn(EntityType.f_20501_), 100.0F);
		assertTrue(player.isDead());
		String death = player.getReceivedMessages().get(player.getReceivedMessages().size() - 1).getString();
		assertTrue(messages("SOURCE_DEATH_MESSAGES", "Steve").contains(death), death);
		assertEquals("Zombified Steve", turnedZombie().m_7770_().getString());
	}

	// The turned zombie drops the stored inventory once; a second drops event adds nothing.
	@Test
	void turnedZombieDropsTheInventoryOnce() {
		player.m_150109_().f_35974_.set(7, new ItemStack(Items.f_42583_, 5));
		InfectionManager.infect(player);
		InfectionManager.completeInfection(player);
		Zombie zombie = turnedZombie();
		// Killing the zombie triggers its drops. The single ItemEntity of 5 is the stored
		// inventory slot item.
		zombie.m_6469_(player.m_269291_().m_287172_(), 100.0F);
		List<ItemStack> dropped = entities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList();
		assertEquals(1, dropped.size());
		assertEquals(5, dropped.get(0).m_41613_());
		// A second drops event for the same zombie, posted by hand with an empty list, must stay
		// empty, which shows the stored inventory is handed out once.
		LivingDropsEvent again = new LivingDropsEvent(zombie, player.m_269291_().m_287172_(), new ArrayList<>(), 0, true);
		MinecraftForge.EVENT_BUS.post(again);
		assertTrue(again.getDrops().isEmpty());
	}

	// The new body gets the infection; immunity goes after a death unless it persists; a pending turn is cured.
	@Test
	void respawnCarriesTheInfection() {
		InfectionManager.infect(player);
		InfectionManager.grantTemporaryImmunity(player);
		// The second argument decides whether this respawn counts as a death. With true, both the
		// infection and the immunity carry over unchanged.
		ServerPlayer back = server.m_6846_().respawn(player, true);
		assertEquals(24000, InfectionManager.getRemainingTicks(back));
		assertEquals(12000, InfectionManager.getImmunityTicks(back));
		// After a death the infection still restarts at 24000, but immunity is cleared because
		// persistsThroughDeath is off.
		ServerPlayer died = server.m_6846_().respawn(back, false);
		assertEquals(24000, InfectionManager.getRemainingTicks(died));
		assertEquals(0, InfectionManager.getImmunityTicks(died));
		TestHost.config("[temporary_immunity]\npersistsThroughDeath = true\n");
		InfectionManager.grantTemporaryImmunity(died);
		// With persistsThroughDeath on, immunity survives the respawn, and the pending turn from
		// the infectious kill is cleared, so shouldTransform is false.
		InfectionManager.completeFromInfectiousKill(died);
		ServerPlayer again = server.m_6846_().respawn(died, false);
		assertEquals(12000, InfectionManager.getImmunityTicks(again));
		assertFalse(InfectionManager.shouldTransform(again));
	}
}
