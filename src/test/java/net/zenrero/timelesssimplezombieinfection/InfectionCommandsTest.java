/*
 * Drives the mod's commands through the server's command dispatcher and checks their replies and
 * their effect on InfectionManager state. Before each test there is a fresh server with Steve and
 * Alex; Steve is made an operator and his command source is used as src. run() returns only the
 * feedback lines a command added. The tests cover /infect and its alias /infectr (stage, clear,
 * cure, complete, time), and /infectionmod settings, cleareffects and debug, including the
 * permission level 2 these need for non-operators.
 */
package net.zenrero.timelesssimplezombieinfection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.zenrero.timelesssimplezombieinfection.client.InfectionClientState;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems;

class InfectionCommandsTest {
	private MinecraftServer server;
	private ServerPlayer steve;
	private ServerPlayer alex;
	private CommandSourceStack src;

	@BeforeEach
	void start() {
		server = TestHost.server();
		steve = TestHost.join(server, "Steve");
		alex = TestHost.join(server, "Alex");
		server.op(steve.m_36316_());
		src = steve.m_20203_();
	}

	// Runs a typed line; gives the lines it sent back, joined by " | ".
	private static String run(CommandSourceStack source, String line) {
		// Relies on getFeedback returning the live list, so the size taken before the command lets
		// only the new lines be returned. Failures are counted separately through getFailures.
		List<Component> said = source.getFeedback();
		int before = said.size();
		source.getServer().getCommands().performPrefixedCommand(source, line);
		return String.join(" | ", said.subList(before, said.size()).stream().map(Component::getString).toList());
	}

	// Stage, clear and cure (with immunity), through both names.
	@Test
	void infectSetsStageClearsAndCures() {
		assertEquals("Set infection stage for Alex to 2.", run(src, "/infectr Alex stage 2"));
		// Setting stage 2 gives 16000 remaining ticks.
		assertEquals(16000, InfectionManager.getRemainingTicks(alex));
		assertEquals("Cleared infection for Alex.", run(src, "/infect Alex clear"));
		assertFalse(InfectionManager.isInfected(alex));
		// Clearing leaves immunity at 0, while curing below grants 12000 ticks. The debug report
		// shows those 12000 ticks as "10m 0s".
		assertEquals(0, InfectionManager.getImmunityTicks(alex));
		run(src, "/infect Alex stage 3");
		assertEquals("Cured infection for Alex.", run(src, "/infect Alex cure"));
		assertFalse(InfectionManager.isInfected(alex));
		assertEquals(12000, InfectionManager.getImmunityTicks(alex));
	}

	@Test
	void infectNeedsPermissionLevelTwo() {
		// Both a level 1 source and Alex's own unopped source are refused under either name. Only
		// the level 2 source below infects.
		run(new CommandSourceStack(server, alex, "Alex", 1), "/infect Alex stage 2");
		run(alex.m_20203_(), "/infectr Alex stage 2");
		assertFalse(InfectionManager.isInfected(alex));
		run(new CommandSourceStack(server, alex, "Alex", 2), "/infect Alex stage 2");
		assertEquals(2, InfectionManager.getStage(alex));
	}

	@Test
	void stageAndCompleteFailOnPlayersWhoCannotBeInfected() {
		run(src, "/infect Alex cure");
		// The cure's immunity makes stage refuse Alex as not infected.
		assertEquals("Alex is not infected.", run(src, "/infect Alex stage 2"));
		// While this ability flag is set, complete reports Steve as not infected and leaves him
		// alive.
		steve.m_150110_().f_35937_ = true;
		assertEquals("Steve is not infected.", run(src, "/infect Steve complete"));
		assertTrue(steve.m_6084_());
		// Alive after a cancelled hurt, with the turn pending for the next tick.
		steve.m_150110_().f_35937_ = false;
		Consumer<LivingHurtEvent> canceller = event -> event.setCanceled(true);
		MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingHurtEvent.class, canceller);
		try {
			// With every hurt event cancelled, the command still returns 1 and reports completion,
			// because the turn waits for the next tick.
			assertEquals(1, server.getCommands().performPrefixedCommand(src, "/infect Steve complete"));
			assertEquals("Completed infection for Steve.", src.getFeedback().get(src.getFeedback().size() - 1).getString());
		} finally {
			MinecraftForge.EVENT_BUS.unregister(canceller);
		}
	}

	@Test
	void stageOutsideOneToThreeIsRefused() {
		run(src, "/infect Alex stage 2");
		run(src, "/infect Alex stage 0");
		run(src, "/infect Alex stage 4");
		// Stages 0 and 4 each add one failure, and the 16000 ticks from stage 2 are left
		// unchanged.
		assertEquals(2, src.getFailures().size());
		assertEquals(16000, InfectionManager.getRemainingTicks(alex));
	}

	@Test
	void timeAddsInUnitsAndNeedsAnInfection() {
		// Adding time without an infection is a failure. The bare 5 takes the default unit.
		assertEquals("Alex is not infected.", run(src, "/infect Alex time add 5"));
		assertEquals(1, src.getFailures().size());
		run(src, "/infect Alex stage 2");
		assertEquals("Added 2 minutes for Alex.", run(src, "/infect Alex time add 2 minutes"));
		// Two minutes is 2400 ticks, so 16000 + 2400 = 18400.
		assertEquals(18400, InfectionManager.getRemainingTicks(alex));
	}

	// Subtracting past zero (or complete) turns the player.
	@Test
	void subtractingPastZeroTurnsThePlayer() {
		run(src, "/infect Alex stage 3");
		// 401 seconds is 8020 ticks, enough to run past zero from the time a stage 3 command sets,
		// which turns Alex.
		assertEquals("Subtracted 401 seconds for Alex.", run(src, "/infect Alex time subtract 401 seconds"));
		assertFalse(alex.m_6084_());
		// The turned player is found as a zombie whose name is "Zombified Alex".
		assertTrue(StreamSupport.stream(server.m_129783_().m_8583_().spliterator(), false).anyMatch(e -> e instanceof Zombie z
				&& z.m_7770_() != null && z.m_7770_().getString().equals("Zombified Alex")));
		// Completing works on Steve from a different source even though he was never infected
		// here.
		assertEquals("Completed infection for Steve.", run(server.m_129893_(), "/infect Steve complete"));
		assertFalse(steve.m_6084_());
	}

	// The setting reaches the player's client.
	@Test
	void showTimerSettingReachesTheClient() {
		// A client connected as Steve receives the setting. The finally block disconnects it and
		// resets InfectionClientState so later tests start from a hidden timer.
		Minecraft client = new Minecraft(steve.m_36316_());
		try {
			assertEquals("Show infection timer: disabled.", run(src, "/infectionmod settings showinfectiontimer false"));
			assertFalse(InfectionManager.shouldShowInfectionTimer(steve));
			assertFalse(InfectionClientState.shouldShowTimer());
			run(src, "/infectionmod settings showinfectiontimer true");
			assertTrue(InfectionClientState.shouldShowTimer());
		} finally {
			client.disconnect();
			InfectionClientState.update(false, 0, 0, false, false, 0);
		}
	}

	@Test
	void showTimerTogglesBackAndForth() {
		// Without a value the setting toggles. It starts enabled, so the first call disables it.
		assertEquals("Show infection timer: disabled.", run(src, "/infectionmod settings showinfectiontimer"));
		assertFalse(InfectionManager.shouldShowInfectionTimer(steve));
		assertEquals("Show infection timer: enabled.", run(src, "/infectionmod settings showinfectiontimer"));
		assertTrue(InfectionManager.shouldShowInfectionTimer(steve));
	}

	// Suppressor and antidote both go.
	@Test
	void clearEffectsRemovesSuppressorAndAntidote() {
		InfectionManager.infect(steve);
		InfectionManager.startAntidote(steve);
		InfectionManager.addSuppressorTime(steve);
		assertEquals("Cleared suppressor and antidote effects for Steve.", run(src, "/infectionmod cleareffects"));
		assertFalse(InfectionManager.isAntidoteActive(steve));
		assertFalse(InfectionManager.isSuppressorActive(steve));
		assertTrue(InfectionManager.isInfected(steve));
	}

	@Test
	void othersEffectsAndReportsNeedPermissionLevelTwo() {
		InfectionManager.infect(steve);
		InfectionManager.addSuppressorTime(steve);
		// A copy of the tag is taken so the equality check proves that Alex's unpermitted
		// cleareffects changed nothing.
		CompoundTag before = InfectionManager.getInfectionTag(steve).m_6426_();
		run(alex.m_20203_(), "/infectionmod cleareffects Steve");
		assertEquals(before, InfectionManager.getInfectionTag(steve));
		assertFalse(run(alex.m_20203_(), "/infectionmod debug infection Steve").contains("Infected:"));
		// Without level 2, Alex gets no report on Steve but still gets his own.
		assertTrue(run(alex.m_20203_(), "/infectionmod debug infection").startsWith("Infected: false"));
	}

	// The infection report and the blood report.
	@Test
	void debugReportsInfectionAndBlood() {
		run(src, "/infect Steve stage 2");
		// Report lines are joined by newlines inside one feedback message.
		assertEquals("Infected: true\nStage: 2\nRemaining: 16000 ticks\nSuppressed: false\nCuring: false", run(src, "/infectionmod debug infection"));
		ItemStack syringe = new ItemStack(TimelessSimpleZombieInfectionModItems.BLOOD_SYRINGE.get());
		CompoundTag tag = syringe.m_41784_();
		// The blood report reads these four tags from the syringe in the main hand.
		tag.m_128379_("BloodInfected", true);
		tag.m_128405_("BloodStage", 2);
		tag.m_128405_("BloodTransferTicks", 7200);
		tag.m_128359_("BloodDonorName", "Alex");
		steve.m_8061_(EquipmentSlot.MAINHAND, syringe);
		assertEquals("Status: Infected\nStage: 2\nTransfer Amount: 7200 ticks\nExtracted From: Alex", run(src, "/infectionmod debug blood"));
	}

	@Test
	void debugNamesOnlyOtherPlayers() {
		run(src, "/infect Alex cure");
		// @a yields one report per player. Steve's own report carries no name, and Alex's is
		// preceded by "Alex".
		assertEquals("Immune: false\nRemaining: 0 ticks | Alex\nImmune: true\nRemaining: 12000 ticks / 10m 0s", run(src, "/infectionmod debug immunity @a"));
	}

	@Test
	void debugBloodNeedsABloodSyringe() {
		steve.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TimelessSimpleZombieInfectionModItems.EMPTY_SYRINGE.get()));
		assertEquals("Hold a Blood Syringe in your main hand.", run(src, "/infectionmod debug blood"));
		// An empty syringe in the main hand counts as a failure, not a report.
		assertEquals(1, src.getFailures().size());
	}
}
