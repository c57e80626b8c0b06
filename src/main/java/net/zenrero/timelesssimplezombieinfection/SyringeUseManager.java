/*
 * Tracks blood draws and injections that take two steps. begin stores the mode, the target and a
 * copy of the starting item in a record inside the player's infection tag, then starts item use.
 * tick cancels the use when the item or the target no longer fits. When use finishes, complete
 * reads the record, clears it, and either fills a blood syringe or injects its blood.
 * saveBloodData writes blood data to the item under the public keys, and injectBlood reads it.
 */
package net.zenrero.timelesssimplezombieinfection;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems;

public final class SyringeUseManager {
	private static final String SYRINGE_USE="activeSyringeUse";
	private static final String MODE="mode";
	private static final String TARGET_UUID="targetUuid";
	private static final String TARGET_SELF="targetSelf";
	private static final String START_STACK="startStack";

	public static final String BLOOD_INFECTED="BloodInfected";
	public static final String BLOOD_STAGE="BloodStage";
	public static final String BLOOD_TRANSFER_TICKS="BloodTransferTicks";
	public static final String BLOOD_DONOR_NAME="BloodDonorName";

	private static final String DRAW="draw";
	private static final String INJECT="inject";
	/**
	 * This is a squared distance, so 9.0 means a reach of 3 blocks.
	 */
	private static final double ENTITY_INTERACTION_RANGE_SQR=9.0D;

	private SyringeUseManager() {
	}

	/**
	 * Returns false without starting use when syringes are disabled or config forbids this kind of
	 * draw; otherwise begin always returns true.
	 */
	public static boolean beginDraw(Player user, InteractionHand hand, LivingEntity target) {
		if (!InfectionConfig.BLOOD_SYRINGES_ENABLED.get()) {
			return false;
		}

		// Reference equality: self means the user targeted themselves.
		boolean self=user == target;
		if (self && !InfectionConfig.ALLOW_SELF_BLOOD_DRAW.get()) {
			return false;
		}
		if (!self && !InfectionConfig.ALLOW_TARGET_BLOOD_DRAW.get()) {
			return false;
		}

		return begin(user, hand, target, DRAW);
	}

	public static boolean beginInjection(Player user, InteractionHand hand, LivingEntity target) {
		if (!InfectionConfig.BLOOD_SYRINGES_ENABLED.get()) {
			return false;
		}

		boolean self=user == target;
		if (self && !InfectionConfig.ALLOW_SELF_INJECTION.get()) {
			return false;
		}
		if (!self && !InfectionConfig.ALLOW_TARGET_INJECTION.get()) {
			return false;
		}

		return begin(user, hand, target, INJECT);
	}

	public static void tick(ServerPlayer player) {
		// When the player is not using an item, any leftover record is dropped so a later complete
		// cannot act on it.
		if (!player.m_6117_()) {
			clear(player);
			return;
		}

		CompoundTag use=getUseTag(player);
		// getUseTag creates an empty record if none exists, so an empty tag means no pending
		// syringe use.
		if (use.m_128456_()) {
			return;
		}

		// Cancel when the held item changed or the target is gone or out of reach
		ItemStack using=player.m_21211_();
		// Only the item type is compared with the stored start stack, so count or tag changes on
		// the same item do not cancel the use.
		if (using.m_41619_() || using.m_41720_() != ItemStack.m_41712_(use.m_128469_(START_STACK)).m_41720_()) {
			player.m_5810_();
			clear(player);
			return;
		}

		LivingEntity target=getTarget(player);
		if (target == null || !target.m_6084_() || !validRange(player, target)) {
			player.m_5810_();
			clear(player);
		}
	}

	public static ItemStack complete(Player user, ItemStack stack) {
		CompoundTag use=getUseTag(user);
		if (use.m_128456_()) {
			return stack;
		}

		LivingEntity target=getTarget(user);
		String mode=use.m_128461_(MODE);
		// The record is cleared before the checks, so a failed completion still uses it up and
		// returns the stack unchanged.
		clear(user);

		if (target == null || !target.m_6084_() || !validRange(user, target)) {
			return stack;
		}

		if (DRAW.equals(mode)) {
			ItemStack blood=new ItemStack(TimelessSimpleZombieInfectionModItems.BLOOD_SYRINGE.get());
			saveBloodData(blood, target);
			InfectionManager.awardPhlebotomistAdvancement(user);
			// The advancement is awarded even when the original stack is returned because the
			// ability flag is set.
			return user.m_150110_().f_35937_ ? stack : blood;
		}

		if (INJECT.equals(mode)) {
			injectBlood(user, target, stack);
			// The syringe is emptied whether or not the blood was infected or the target was a
			// player.
			return user.m_150110_().f_35937_ ? stack : new ItemStack(TimelessSimpleZombieInfectionModItems.EMPTY_SYRINGE.get());
		}

		return stack;
	}

	public static void saveBloodData(ItemStack stack, LivingEntity target) {
		CompoundTag tag=stack.m_41784_();
		// Only players carry infection; any other entity is stored as not infected with stage 0
		// and 0 transfer ticks, but still gets a donor name.
		boolean infected=target instanceof Player player && InfectionManager.isInfected(player);
		int stage=target instanceof Player player ? InfectionManager.getStage(player) : 0;
		int transferTicks=infected ? InfectionManager.getBloodTransferTicksForStage(stage) : 0;

		tag.m_128379_(BLOOD_INFECTED, infected);
		tag.m_128405_(BLOOD_STAGE, stage);
		tag.m_128405_(BLOOD_TRANSFER_TICKS, transferTicks);
		if (target instanceof Player player) {
			tag.m_128359_(BLOOD_DONOR_NAME, player.m_6302_());
		} else {
			tag.m_128359_(BLOOD_DONOR_NAME, target.m_7755_().getString());
		}
	}

	public static void injectBlood(Player injector, LivingEntity target, ItemStack stack) {
		if (!(target instanceof Player player)) {
			return;
		}

		CompoundTag tag=stack.m_41784_();
		// Uninfected blood has no effect on the target.
		if (!tag.m_128471_(BLOOD_INFECTED)) {
			return;
		}

		boolean newlyInfected=InfectionManager.applyBloodTransfer(player, tag.m_128451_(BLOOD_TRANSFER_TICKS));
		// The advancement requires a new infection in someone other than the injector.
		if (newlyInfected && injector != player) {
			InfectionManager.awardBloodInjectionAdvancements(injector);
		}
	}

	public static boolean isSyringe(ItemStack stack) {
		return stack.m_150930_(TimelessSimpleZombieInfectionModItems.EMPTY_SYRINGE.get())
			|| stack.m_150930_(TimelessSimpleZombieInfectionModItems.BLOOD_SYRINGE.get())
			|| stack.m_150930_(TimelessSimpleZombieInfectionModItems.SUPRESSOR_SYRINGE.get())
			|| stack.m_150930_(TimelessSimpleZombieInfectionModItems.ANTIDOTE_SYRINGE.get());
	}

	private static boolean begin(Player user, InteractionHand hand, LivingEntity target, String mode) {
		// The client only starts the use animation; the server tracks the pending use
		if (target.m_9236_().m_5776_()) {
			user.m_6672_(hand);
			return true;
		}

		CompoundTag use=getUseTag(user);
		use.m_128359_(MODE, mode);
		use.m_128379_(TARGET_SELF, user == target);
		use.m_128362_(TARGET_UUID, target.m_20148_());
		use.m_128365_(START_STACK, user.m_21120_(hand).m_41739_(new CompoundTag()));
		user.m_6672_(hand);
		return true;
	}

	private static LivingEntity getTarget(Player user) {
		CompoundTag use=getUseTag(user);
		// A self target resolves straight to the user, with no UUID lookup.
		if (use.m_128471_(TARGET_SELF)) {
			return user;
		}
		if (!use.m_128403_(TARGET_UUID)) {
			return null;
		}

		UUID uuid=use.m_128342_(TARGET_UUID);
		// Outside a server level the target cannot be resolved, so null is returned.
		if (user.m_9236_() instanceof ServerLevel serverLevel) {
			Entity entity=serverLevel.m_8791_(uuid);
			return entity instanceof LivingEntity living ? living : null;
		}
		return null;
	}

	private static boolean validRange(Player user, LivingEntity target) {
		// A self target is always in range.
		return user == target || user.m_20280_(target) <= ENTITY_INTERACTION_RANGE_SQR;
	}

	private static CompoundTag getUseTag(Player player) {
		CompoundTag root=InfectionManager.getInfectionTag(player);
		// The record is created lazily, so callers never get null.
		if (!root.m_128441_(SYRINGE_USE)) {
			root.m_128365_(SYRINGE_USE, new CompoundTag());
		}
		return root.m_128469_(SYRINGE_USE);
	}

	private static void clear(Player player) {
		InfectionManager.getInfectionTag(player).m_128473_(SYRINGE_USE);
	}
}
