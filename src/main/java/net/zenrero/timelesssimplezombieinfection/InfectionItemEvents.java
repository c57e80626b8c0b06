/*
 * Handles server-side item and tick events for the syringes and one vanilla item. When a player
 * finishes using an item, the item type picks the effect: suppressor time, an antidote, a blood
 * draw or injection completed through SyringeUseManager, or infection. At the end of each server
 * player tick, SyringeUseManager first checks any pending syringe use. Then a movement modifier,
 * found by a fixed UUID, is added, updated or removed so it matches whether a syringe is in use.
 */
package net.zenrero.timelesssimplezombieinfection;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModSounds;

@Mod.EventBusSubscriber(modid = "timeless_simple_zombie_infection", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InfectionItemEvents {
	/**
	 * A fixed id lets each tick find the single slowdown modifier this class owns, so copies never
	 * pile up.
	 */
	private static final UUID SYRINGE_SLOWDOWN_UUID = UUID.fromString("9b4f7b92-3f98-47ac-9697-7e840559f270");

	@SubscribeEvent
	public static void onItemFinished(LivingEntityUseItemEvent.Finish event) {
		// Finishes on the client return early, so infection state and result stacks only change on
		// the server.
		if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) {
			return;
		}

		ItemStack stack=event.getItem();
		if (stack.m_150930_(TimelessSimpleZombieInfectionModItems.SUPRESSOR_SYRINGE.get())) {
			// Suppressor time is added only for an infected player, but an uninfected player still
			// uses up the syringe and hears the sound.
			if (InfectionManager.isInfected(player)) {
				InfectionManager.addSuppressorTime(player);
			}
			// The empty syringe replaces the result only when this ability flag is false;
			// otherwise the event's own result stack is kept.
			if (!player.m_150110_().f_35937_) {
				event.setResultStack(new ItemStack(TimelessSimpleZombieInfectionModItems.EMPTY_SYRINGE.get()));
			}
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), TimelessSimpleZombieInfectionModSounds.SYRINGE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
		} else if (stack.m_150930_(TimelessSimpleZombieInfectionModItems.ANTIDOTE_SYRINGE.get())) {
			if (InfectionManager.isInfected(player)) {
				InfectionManager.startAntidote(player);
			}
			if (!player.m_150110_().f_35937_) {
				event.setResultStack(new ItemStack(TimelessSimpleZombieInfectionModItems.EMPTY_SYRINGE.get()));
			}
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), TimelessSimpleZombieInfectionModSounds.SYRINGE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
		} else if (stack.m_150930_(TimelessSimpleZombieInfectionModItems.EMPTY_SYRINGE.get()) || stack.m_150930_(TimelessSimpleZombieInfectionModItems.BLOOD_SYRINGE.get())) {
			// Draw or injection started on a target finishes here
			event.setResultStack(SyringeUseManager.complete(player, stack));
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), TimelessSimpleZombieInfectionModSounds.SYRINGE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
		} else if (stack.m_150930_(Items.f_42583_)) {
			// The first use infects the player; any later use by an already infected player
			// applies the hit penalty instead.
			if (!InfectionManager.isInfected(player)) {
				InfectionManager.infect(player);
			} else {
				InfectionManager.applyInfectiousHitPenalty(player);
			}
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase on server players counts, so the work runs once per tick and never on
		// the client.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
			return;
		}

		// The pending-use check runs before the slowdown update, so a use it cancels is already
		// seen when the modifier is recomputed.
		SyringeUseManager.tick(player);
		updateSyringeSlowdown(player);
	}

	private static void updateSyringeSlowdown(ServerPlayer player) {
		var movement=player.m_21051_(Attributes.f_22279_);
		if (movement == null) {
			return;
		}

		// The slowdown applies only while the config allows it, the player is using an item, and
		// that item is one of the four syringes.
		boolean active=InfectionConfig.SYRINGE_MOVEMENT_SLOWDOWN_ENABLED.get()
			&& player.m_6117_()
			&& SyringeUseManager.isSyringe(player.m_21211_());
		var existing=movement.m_22111_(SYRINGE_SLOWDOWN_UUID);
		if (!active) {
			if (existing != null) {
				movement.m_22120_(SYRINGE_SLOWDOWN_UUID);
			}
			return;
		}

		// Multiplier is turned into a MULTIPLY_TOTAL amount, never speeding up and never below 5% speed
		double multiplier=InfectionConfig.SYRINGE_MOVEMENT_SPEED_MULTIPLIER.get();
		// Example: 0.5 gives -0.5, which halves speed; 1.5 is clamped to 0.0; 0.01 would give
		// -0.99 and is clamped to -0.95.
		double amount=Math.max(-0.95D, Math.min(0.0D, multiplier - 1.0D));
		// Exact equality skips re-adding on every tick; a changed config value makes the code
		// remove the modifier and add a new one.
		if (existing != null && existing.m_22218_() == amount) {
			return;
		}

		if (existing != null) {
			// The old modifier is removed first, so only one modifier with this id is present
			// after the add.
			movement.m_22120_(SYRINGE_SLOWDOWN_UUID);
		}

		movement.m_22118_(new AttributeModifier(SYRINGE_SLOWDOWN_UUID, "Syringe use slowdown", amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
	}
}
