/*
 * Tracks a per-player zombie infection as a countdown of ticks kept in the player's persistent
 * data, and turns the player into a zombie that carries their gear when the countdown ends. Hits
 * from infectious mobs, blood transfers, suppressors and antidotes change that countdown, and tick
 * advances it once per server tick. A suppressor freezes it, paused ticks hold it while stage
 * effects still apply, and an active antidote runs it backwards until the player is cured. When it
 * reaches zero, prepareTransformation saves and strips the inventory and sets a pending flag, and
 * spawnZombie later builds the zombie from that saved data. Nearly every change ends in
 * syncToClient, which sends the current state to that player only.
 */
package net.zenrero.timelesssimplezombieinfection;

import java.util.List;
import java.util.Locale;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenrero.timelesssimplezombieinfection.compat.CuriosCompat;
import net.zenrero.timelesssimplezombieinfection.network.InfectionSyncMessage;

/**
 * Static-only holder; every piece of state lives in NBT on the player or zombie, so the class
 * keeps no fields of its own that change.
 */
public final class InfectionManager {
    /**
     * Every per-player key below is nested under this single compound in the entity's persistent
     * data, created on demand by getInfectionTag.
     */
    private static final String ROOT_TAG = "timelessZombieInfection";
    private static final String REMAINING_TICKS = "remainingTicks";
    private static final String PAUSED_TICKS = "pausedTicks";
    private static final String SUPPRESSOR_DURATION = "suppressorDuration";
    private static final String ANTIDOTE_ACTIVE = "antidoteActive";
    private static final String SHOW_TIMER = "showInfectionTimer";
    private static final String IMMUNITY_TICKS = "immunityTicks";
    private static final String TRANSFORM_PENDING = "transformPending";
    private static final String TRANSFORM_CAUSE = "transformCause";
    private static final String TRANSFORM_INVENTORY = "transformInventory";
    private static final String TRANSFORM_MAINHAND = "transformMainhand";
    private static final String TRANSFORM_OFFHAND = "transformOffhand";
    private static final String TRANSFORM_HEAD = "transformHead";
    private static final String TRANSFORM_CHEST = "transformChest";
    private static final String TRANSFORM_LEGS = "transformLegs";
    private static final String TRANSFORM_FEET = "transformFeet";
    /**
     * Zombie-side compound; the keys after it are written into it by markAsZombifiedPlayer and
     * storeTransformationInventorySnapshot.
     */
    private static final String ZOMBIFIED_DATA = "zombifiedPlayerData";
    private static final String ZOMBIFIED_PLAYER_NAME = "playerName";
    private static final String ZOMBIFIED_PLAYER_UUID = "playerUuid";
    private static final String ZOMBIFIED_INVENTORY = "inventory";
    /**
     * Also written on the player's infection tag at capture time, then read back by
     * applyCuriosToZombie after the zombie exists.
     */
    private static final String ZOMBIFIED_CURIOS = "curiosInventory";
    private static final String ZOMBIFIED_CURIOS_FLAT = "curiosFlat";
    private static final String CAUSE_INFECTION = "infection";
    private static final String CAUSE_INFECTIOUS_KILL = "infectiousKill";
    /**
     * Entity types in this tag can infect, in addition to every Zombie instance (see
     * attackerCanInfect).
     */
    public static final TagKey<EntityType<?>> INFECTIOUS_MOBS = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("timeless_simple_zombie_infection", "infectious_mobs")
    );

    /**
     * Fallbacks used only when a config read throws IllegalStateException, which ForgeConfigSpec
     * does when the config isn't loaded yet.
     */
    private static final int DEFAULT_BASE_MINUTES = 20;
    private static final int DEFAULT_SUPPRESSOR_MINUTES = 5;
    private static final int DEFAULT_INFECTIOUS_HIT_TIME_PENALTY_SECONDS = 30;
    private static final double DEFAULT_HIT_CHANCE = 0.80D;
    private static final double DEFAULT_ZOMBIE_HIT_CHANCE = 0.80D;
    private static final int DEFAULT_ANTIDOTE_REVERSAL_MULTIPLIER = 3;
    /**
     * Custom damage types looked up in the server registry when building death sources; if the
     * lookup fails, a vanilla source is used instead.
     */
    private static final ResourceKey<DamageType> INFECTION_DAMAGE_TYPE = ResourceKey.m_135785_(
            Registries.f_268580_,
            new ResourceLocation("timeless_simple_zombie_infection", "infection")
    );
    private static final ResourceKey<DamageType> SOURCE_DAMAGE_TYPE = ResourceKey.m_135785_(
            Registries.f_268580_,
            new ResourceLocation("timeless_simple_zombie_infection", "source")
    );
    private static final ResourceLocation INFECTION_ADVANCEMENT = new ResourceLocation(
            "timeless_simple_zombie_infection",
            "infection"
    );
    private static final ResourceLocation PHLEBOTOMIST_ADVANCEMENT = new ResourceLocation(
            "timeless_simple_zombie_infection",
            "phlebotomist"
    );
    private static final ResourceLocation PATIENT_ZERO_ADVANCEMENT = new ResourceLocation(
            "timeless_simple_zombie_infection",
            "patient_zero"
    );
    private static final ResourceLocation SHARING_IS_CARING_ADVANCEMENT = new ResourceLocation(
            "timeless_simple_zombie_infection",
            "sharing_is_caring"
    );
    /**
     * Format strings with one %s for the dying entity's name; RandomizedDeathMessageDamageSource
     * picks one per death.
     */
    private static final String[] INFECTION_DEATH_MESSAGES = {
            "%s succumbed to the infection.",
            "%s became one of them.",
            "%s couldn't fight off the infection.",
            "%s's fever never broke.",
            "%s was claimed by the infection.",
            "%s turned before help arrived.",
            "%s didn't make it through the night."
    };
    private static final String[] SOURCE_DEATH_MESSAGES = {
            "%s was overwhelmed by the infected.",
            "%s was dragged under by the horde.",
            "%s died fighting off the infected.",
            "%s got too close to the infected.",
            "%s was beaten down by the infected.",
            "%s was lost to the swarm."
    };

    private InfectionManager() {
    }

    public static int getBaseDurationTicks() {
        // Minutes times 1200 ticks per minute; the default 20 minutes gives 24000 ticks, the full
        // length of a fresh infection.
        return getConfiguredMinutes(InfectionConfig.BASE_INFECTION_MINUTES, DEFAULT_BASE_MINUTES) * 60 * 20;
    }

    public static int getSuppressorAddedTicks() {
        // Default 5 minutes gives 6000 ticks of full freeze per suppressor.
        return getConfiguredMinutes(InfectionConfig.SUPPRESSOR_ADDED_MINUTES, DEFAULT_SUPPRESSOR_MINUTES) * 60 * 20;
    }

    public static int getInfectiousHitPenaltyTicks() {
        // Default 30 seconds gives 600 ticks removed per infectious hit.
        return getConfiguredSeconds(
                InfectionConfig.INFECTIOUS_HIT_TIME_PENALTY_SECONDS,
                DEFAULT_INFECTIOUS_HIT_TIME_PENALTY_SECONDS
        ) * 20;
    }

    /**
     * Ticks added to the countdown each tick while an antidote runs; with the default 3, a player
     * at 6000 of 24000 ticks is cured after (24000 - 6000) / 3 = 6000 ticks.
     */
    public static int getAntidoteReversalSpeed() {
        try {
            return InfectionConfig.ANTIDOTE_REVERSAL_SPEED_MULTIPLIER.get();
        } catch (IllegalStateException ignored) {
            return DEFAULT_ANTIDOTE_REVERSAL_MULTIPLIER;
        }
    }

    public static boolean isAntidoteActive(Player player) {
        return getInfectionTag(player).m_128471_(ANTIDOTE_ACTIVE);
    }

    /**
     * Does nothing for an uninfected player, so an antidote can never be flagged without an
     * infection to reverse.
     */
    public static void startAntidote(Player player) {
        if (!isInfected(player)) {
            return;
        }

        // The suppressor is cleared first because tick checks the suppressor branch before the
        // antidote branch and would otherwise return before reversing anything.
        clearSuppressor(player);
        getInfectionTag(player).m_128379_(ANTIDOTE_ACTIVE, true);
        syncToClient(player);
    }

    public static void clearEffects(Player player) {
        clearSuppressor(player);
        cancelAntidote(player);
    }

    public static void clearSuppressor(Player player) {
        CompoundTag tag = getInfectionTag(player);
        tag.m_128473_(PAUSED_TICKS);
        tag.m_128473_(SUPPRESSOR_DURATION);
        syncToClient(player);
    }

    public static void cancelAntidote(Player player) {
        getInfectionTag(player).m_128473_(ANTIDOTE_ACTIVE);
        syncToClient(player);
    }

    public static int getPausedTicks(Player player) {
        // Clamped to 0 so a missing key (read as 0) or a stray negative value both count as not
        // paused.
        return Math.max(0, getInfectionTag(player).m_128451_(PAUSED_TICKS));
    }

    public static boolean isPaused(Player player) {
        // Paused ticks only matter while infected; leftover values on a healthy player are
        // ignored.
        return isInfected(player) && getPausedTicks(player) > 0;
    }

    public static int getSuppressorDuration(Player player) {
        return Math.max(0, getInfectionTag(player).m_128451_(SUPPRESSOR_DURATION));
    }

    public static boolean isSuppressorActive(Player player) {
        // Like isPaused, a leftover duration on an uninfected player doesn't count as active.
        return isInfected(player) && getSuppressorDuration(player) > 0;
    }

    /**
     * The timer shows by default: it is hidden only when the key exists and holds false.
     */
    public static boolean shouldShowInfectionTimer(Player player) {
        CompoundTag tag = getInfectionTag(player);
        return !tag.m_128441_(SHOW_TIMER) || tag.m_128471_(SHOW_TIMER);
    }

    public static void setShowInfectionTimer(Player player, boolean showInfectionTimer) {
        getInfectionTag(player).m_128379_(SHOW_TIMER, showInfectionTimer);
        syncToClient(player);
    }

    public static int getImmunityTicks(Player player) {
        return Math.max(0, getInfectionTag(player).m_128451_(IMMUNITY_TICKS));
    }

    public static boolean hasTemporaryImmunity(Player player) {
        return getImmunityTicks(player) > 0;
    }

    /**
     * Immunity only blocks new infections; an already running countdown keeps going while immune.
     */
    public static boolean canReceiveNewInfection(Player player) {
        return canBeInfected(player) && !hasTemporaryImmunity(player);
    }

    /**
     * Each call overwrites any remaining immunity with the full configured duration (default 12000
     * ticks) rather than adding to it; a disabled feature or a duration of 0 or less leaves
     * existing immunity untouched.
     */
    public static void grantTemporaryImmunity(Player player) {
        if (!getConfigBoolean(InfectionConfig.TEMPORARY_IMMUNITY_ENABLED, true)) {
            return;
        }

        int durationTicks = getConfigInt(
                InfectionConfig.TEMPORARY_IMMUNITY_DURATION_TICKS,
                12000
        );
        if (durationTicks <= 0) {
            return;
        }

        getInfectionTag(player).m_128405_(IMMUNITY_TICKS, durationTicks);
        syncToClient(player);
    }

    /**
     * Zero or negative removes the key, so the tag never stores a non-positive pause.
     */
    private static void setPausedTicks(Player player, int ticks) {
        CompoundTag tag = getInfectionTag(player);

        if (ticks <= 0) {
            tag.m_128473_(PAUSED_TICKS);
        } else {
            tag.m_128405_(PAUSED_TICKS, ticks);
        }
    }

    /**
     * The three stages split the base duration; since base is always a multiple of 1200 it divides
     * by 3 evenly, e.g. 24000 gives 8000 ticks per stage.
     */
    public static int getStageOneTicks() {
        return getBaseDurationTicks() / 3;
    }

    /**
     * Takes the first leftover tick when base isn't divisible by 3, so the three parts always add
     * up to base: 24001 gives 8000, 8001, 8000.
     */
    public static int getStageTwoTicks() {
        int base = getBaseDurationTicks();
        return (base / 3) + ((base % 3) > 0 ? 1 : 0);
    }

    /**
     * Takes the second leftover tick only when the remainder is 2: 24002 gives 8000, 8001, 8001.
     */
    public static int getStageThreeTicks() {
        int base = getBaseDurationTicks();
        return (base / 3) + ((base % 3) > 1 ? 1 : 0);
    }

    /**
     * Creates and stores an empty root compound when absent, so callers can always write into the
     * returned tag and the writes stick.
     */
    public static CompoundTag getInfectionTag(Entity entity) {
        CompoundTag persistentData = entity.getPersistentData();

        if (!persistentData.m_128441_(ROOT_TAG)) {
            persistentData.m_128365_(ROOT_TAG, new CompoundTag());
        }

        return persistentData.m_128469_(ROOT_TAG);
    }

    /**
     * Only acts when the original has infection data; otherwise the clone keeps whatever root
     * compound it already had.
     */
    public static void copyInfectionData(Player original, Player clone) {
        CompoundTag originalPersistentData = original.getPersistentData();
        if (originalPersistentData.m_128441_(ROOT_TAG)) {
            clone.getPersistentData().m_128365_(ROOT_TAG, originalPersistentData.m_128469_(ROOT_TAG).m_6426_());
        }
    }

    /**
     * A missing key reads as 0, so an absent countdown means not infected.
     */
    public static int getRemainingTicks(Player player) {
        return Math.max(0, getInfectionTag(player).m_128451_(REMAINING_TICKS));
    }

    /**
     * Zero or negative removes the key instead of storing it, which keeps isInfected as the single
     * test of "count above 0".
     */
    public static void setRemainingTicks(Player player, int ticks) {
        CompoundTag tag = getInfectionTag(player);

        if (ticks <= 0) {
            tag.m_128473_(REMAINING_TICKS);
        } else {
            tag.m_128405_(REMAINING_TICKS, ticks);
        }
    }

    public static boolean isInfected(Player player) {
        return getRemainingTicks(player) > 0;
    }

    /**
     * Stages count down by remaining time: with base 24000, 16001 and above is stage 1, 8001 to
     * 16000 is stage 2, and 1 to 8000 is stage 3.
     */
    public static int getStage(Player player) {
        int remainingTicks = getRemainingTicks(player);
        if (remainingTicks <= 0) {
            return 0;
        }

        int stageThreeTicks = getStageThreeTicks();
        int stageTwoAndThreeTicks = stageThreeTicks + getStageTwoTicks();

        if (remainingTicks > stageTwoAndThreeTicks) {
            return 1;
        }

        if (remainingTicks > stageThreeTicks) {
            return 2;
        }

        return 3;
    }

    /**
     * A player who can't take a new infection (immune, or failing canBeInfected) gets a full cure,
     * which also wipes any countdown already running; an infected player's countdown is left
     * unchanged.
     */
    public static void infect(Player player) {
        if (!canReceiveNewInfection(player)) {
            cure(player);
            return;
        }

        if (!isInfected(player)) {
            setRemainingTicks(player, getBaseDurationTicks());
            awardInfectionAdvancement(player);

            syncToClient(player);
        }
    }

    /**
     * Sets the countdown to the start of the requested stage; stage 0 cures, any other number
     * leaves state as is but still syncs, and the break inside each arrow block exits the switch.
     */
    public static void setStage(Player player, int stage) {
        boolean wasInfected = isInfected(player);

        switch (stage) {
            case 0 -> cure(player);
            case 1 -> {
                if (!canReceiveNewInfection(player)) {
                    cure(player);
                    break;
                }
                setRemainingTicks(player, getBaseDurationTicks());
                if (!wasInfected) {
                    awardInfectionAdvancement(player);
                }
            }
            case 2 -> {
                if (!canReceiveNewInfection(player)) {
                    cure(player);
                    break;
                }
                // Stage 2 starts with stage two's and stage three's ticks left, e.g. 16000 of
                // 24000.
                setRemainingTicks(player, getStageTwoTicks() + getStageThreeTicks());
                if (!wasInfected) {
                    awardInfectionAdvancement(player);
                }
            }
            case 3 -> {
                if (!canReceiveNewInfection(player)) {
                    cure(player);
                    break;
                }
                setRemainingTicks(player, getStageThreeTicks());
                if (!wasInfected) {
                    awardInfectionAdvancement(player);
                }
            }
            default -> {
            }
        }

        syncToClient(player);
    }

    /**
     * Returns false only when nothing was applied (not infected, or delta 0); a change that drives
     * the count to 0 or below still counts as applied.
     */
    public static boolean adjustRemainingTicks(Player player, int deltaTicks) {
        if (!isInfected(player) || deltaTicks == 0) {
            return false;
        }

        int nextTicks = getRemainingTicks(player) + deltaTicks;
        if (nextTicks <= 0) {
            // Only server players can transform; on other sides the countdown just ends. Example:
            // 500 ticks left minus a 600-tick penalty gives -100, which triggers completion.
            if (player instanceof ServerPlayer serverPlayer) {
                completeInfection(serverPlayer);
            } else {
                setRemainingTicks(player, 0);
                syncToClient(player);
            }
            return true;
        }

        setRemainingTicks(player, nextTicks);
        syncToClient(player);
        return true;
    }

    /**
     * Returns early when a transformation is already pending, so a second call can't recapture an
     * inventory that has already been stripped.
     */
    public static void completeInfection(ServerPlayer player) {
        if (shouldTransform(player)) {
            return;
        }

        if (!canBeInfected(player)) {
            cure(player);
            return;
        }

        // Inventory capture and the pending flag must come before the lethal damage so the saved
        // gear and flag exist for whatever handles the death.
        prepareTransformation(player, CAUSE_INFECTION);
        player.m_6469_(infectionDamageSource(player), Float.MAX_VALUE);
    }

    /**
     * Prepares a transformation without dealing damage and without the pending-flag check of
     * completeInfection, so the caller is responsible for the death itself.
     */
    public static void completeFromInfectiousKill(ServerPlayer player) {
        if (!canBeInfected(player)) {
            return;
        }

        prepareTransformation(player, CAUSE_INFECTIOUS_KILL);
    }

    /**
     * The hit cancels an antidote and a running suppressor (or paused ticks), then subtracts the
     * penalty. The default penalty is 600 ticks.
     */
    public static void applyInfectiousHitPenalty(Player player) {
        // Cancelling first means the hit both ends reversal and subtracts time; an antidote flag
        // left on would add the time back on the next tick.
        if (isAntidoteActive(player)) {
            cancelAntidote(player);
        }

        if (isPaused(player) || isSuppressorActive(player)) {
            clearSuppressor(player);
        }

        // Passing a negative delta means a hit on an uninfected player does nothing, since
        // adjustRemainingTicks returns early for them.
        adjustRemainingTicks(player, -getInfectiousHitPenaltyTicks());
    }

    /**
     * Sets the duration to the full configured amount rather than adding, so using a suppressor
     * during an active one restarts the window instead of stacking it.
     */
    public static void addSuppressorTime(Player player) {
        if (!isInfected(player)) {
            return;
        }

        getInfectionTag(player).m_128405_(SUPPRESSOR_DURATION, getSuppressorAddedTicks());
        syncToClient(player);
    }

    public static void cure(Player player) {
        cure(player, false);
    }

    public static void cureSuccessfully(Player player) {
        cure(player, true);
    }

    /**
     * Removes every countdown, effect and transformation key; immunity, the timer preference and
     * saved curios keys are left in place, and immunity is only granted when grantImmunity is
     * true.
     */
    private static void cure(Player player, boolean grantImmunity) {
        CompoundTag tag = getInfectionTag(player);
        tag.m_128473_(REMAINING_TICKS);
        tag.m_128473_(PAUSED_TICKS);
        tag.m_128473_(SUPPRESSOR_DURATION);
        tag.m_128473_(ANTIDOTE_ACTIVE);
        tag.m_128473_(TRANSFORM_PENDING);
        tag.m_128473_(TRANSFORM_CAUSE);
        tag.m_128473_(TRANSFORM_INVENTORY);
        tag.m_128473_(TRANSFORM_MAINHAND);
        tag.m_128473_(TRANSFORM_OFFHAND);
        tag.m_128473_(TRANSFORM_HEAD);
        tag.m_128473_(TRANSFORM_CHEST);
        tag.m_128473_(TRANSFORM_LEGS);
        tag.m_128473_(TRANSFORM_FEET);

        if (grantImmunity) {
            grantTemporaryImmunity(player);
        }

        syncToClient(player);
    }

    public static boolean shouldTransform(Player player) {
        return getInfectionTag(player).m_128471_(TRANSFORM_PENDING);
    }

    /**
     * Called once per server tick; immunity counts down first and on every path, even when the
     * player is uninfected or can't be infected.
     */
    public static void tick(ServerPlayer player) {
        tickImmunity(player);

        if (!canBeInfected(player)) {
            cure(player);
            return;
        }

        // Uninfected players are still synced every tick so the client always holds current state.
        if (!isInfected(player)) {
            syncToClient(player);
            return;
        }

        // An active suppressor freezes the countdown and skips stage effects entirely, so the
        // one-tick effects from applyStageEffects lapse while it runs.
        if (isSuppressorActive(player)) {
            int newDuration = getSuppressorDuration(player) - 1;
            if (newDuration <= 0) {
                clearSuppressor(player);
            } else {
                getInfectionTag(player).m_128405_(SUPPRESSOR_DURATION, newDuration);
                syncToClient(player);
            }
            return;
        }

        // Paused ticks hold the countdown but, unlike the suppressor, keep applying the current
        // stage's effects.
        if (isPaused(player)) {
            setPausedTicks(player, getPausedTicks(player) - 1);
            applyStageEffects(player, getStage(player));
            syncToClient(player);
            return;
        }

        if (isAntidoteActive(player)) {
            int nextTicks = getRemainingTicks(player) + getAntidoteReversalSpeed();
            // Reaching the full base duration counts as cured and grants immunity; e.g. 23998 + 3
            // = 24001 ≥ 24000 ends the infection.
            if (nextTicks >= getBaseDurationTicks()) {
                cure(player, true);
                return;
            }

            setRemainingTicks(player, nextTicks);
            applyStageEffects(player, getStage(player));
            syncToClient(player);
            return;
        }

        // Normal path: one tick off per tick; the last tick hands off to completeInfection instead
        // of storing 0.
        int nextTicks = getRemainingTicks(player) - 1;
        if (nextTicks <= 0) {
            completeInfection(player);
            return;
        }

        setRemainingTicks(player, nextTicks);
        applyStageEffects(player, getStage(player));
        syncToClient(player);
    }

    /**
     * Clears only the flag and cause, leaving the captured TRANSFORM_* equipment keys for
     * applyStoredEquipment to read.
     */
    public static void clearTransformationFlag(Player player) {
        CompoundTag tag = getInfectionTag(player);
        tag.m_128473_(TRANSFORM_PENDING);
        tag.m_128473_(TRANSFORM_CAUSE);
    }

    /**
     * Builds the zombie from data saved by prepareTransformation on the player's infection tag, so
     * that capture must run before this.
     */
    public static void spawnZombie(ServerLevel level, Player player) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        if (zombie == null) {
            TimelessSimpleZombieInfectionMod.LOGGER.warn(
                    "[ZombieInfection] spawnZombie: EntityType.ZOMBIE.create returned null for player {}",
                    player.m_36316_().getName());
            return;
        }

        // Places the zombie at the player's position with the player's facing.
        zombie.m_7678_(
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                player.m_146908_(),
                player.m_146909_()
        );
        zombie.m_6518_(
                level,
                level.m_6436_(player.m_20183_()),
                MobSpawnType.EVENT,
                null,
                null
        );
        zombie.m_6863_(false);
        // Removes this key from the zombie's own data before any gear is applied.
        zombie.getPersistentData().m_128473_("sophisticatedbackpacks");
        // Every slot is emptied before the stored gear goes on, so nothing set earlier in spawning
        // stays alongside the player's items.
        for (EquipmentSlot equipmentSlot : EquipmentSlot.values()) {
            zombie.m_8061_(equipmentSlot, ItemStack.f_41583_);
        }
        // Stored equipment goes on before the curios pass, so the player's own armor takes
        // priority and curios only fill slots left empty.
        applyStoredEquipment(zombie, player);
        storeTransformationInventorySnapshot(zombie, player);
        // The name and UUID written here are what isZombifiedPlayerZombie checks later.
        markAsZombifiedPlayer(zombie, player);
        if (isCorpseModLoaded()) {
            zombie.getPersistentData().m_128379_("corpseCompatible", true);
        }

        level.m_7967_(zombie);

        // Curios equipment is applied after the zombie has been added to the level
        applyCuriosToZombie(zombie, player);

        // Diagnostic: log zombie state after spawn
        CompoundTag zombifiedData = zombie.getPersistentData().m_128469_(ZOMBIFIED_DATA);
        // The type id 10 selects compound elements in each list; an absent key counts as 0 entries
        // in the log.
        int inventorySize = zombifiedData.m_128441_(ZOMBIFIED_INVENTORY) ? zombifiedData.m_128437_(ZOMBIFIED_INVENTORY, 10).size() : 0;
        int curiosSize = zombifiedData.m_128441_(ZOMBIFIED_CURIOS) ? zombifiedData.m_128437_(ZOMBIFIED_CURIOS, 10).size() : 0;
        TimelessSimpleZombieInfectionMod.LOGGER.info("[ZombieInfection] Spawned zombie {} for player {}: inventory entries={}, curios entries={}, chest slot={}",
                zombie.m_20148_(), player.m_36316_().getName(),
                inventorySize, curiosSize,
                zombie.m_6844_(EquipmentSlot.CHEST));
    }

    /**
     * Equips curios items directly in the zombie's vanilla armor slots.
     * Reads the player's saved curiosInventory (saved at transformation time)
     * and places each item into the appropriate empty zombie equipment slot.
     * Sophisticated Backpacks are skipped.
     */
    private static void applyCuriosToZombie(Zombie zombie, Player player) {
        if (!CuriosCompat.isCuriosLoaded()) {
            return;
        }

        // The curios data was saved on the player's infection tag
        CompoundTag infectionTag = getInfectionTag(player);
        // The key is written only when the curios save returned a non-empty list, so a player with
        // no curios data gets no extra gear here.
        if (!infectionTag.m_128441_(ZOMBIFIED_CURIOS)) {
            return; // No curios data saved for this player
        }

        ListTag curiosTag = infectionTag.m_128437_(ZOMBIFIED_CURIOS, 10);
        equipCuriosInVanillaSlots(zombie, curiosTag);
    }

    /**
     * Reads the curios tag and places each non-Sophisticated-Backpack item
     * into the zombie's empty vanilla armor slots.
     */
    private static void equipCuriosInVanillaSlots(Zombie zombie, ListTag curiosTag) {
        // Items keep their list order, so when two items map to the same slot the first one wins
        // and the rest are skipped.
        List<ItemStack> stacks = CuriosCompat.extractCuriosStacks(curiosTag);
        for (ItemStack stack : stacks) {
            if (stack.m_41619_()) continue;
            if (isSophisticatedBackpack(stack)) continue;

            // Try to place in armor slot (HEAD, CHEST, LEGS, FEET)
            EquipmentSlot slot = Mob.m_147233_(stack);
            if (slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND) {
                // Hand slots are left untouched
            } else if (zombie.m_6844_(slot).m_41619_()) {
                // Only fill if slot is empty (don't overwrite player equipment)
                zombie.m_8061_(slot, stack.m_41777_());
                zombie.m_21409_(slot, 0.0f); // don't drop naturally
            }
        }
    }

    /**
     * Identifies items by registry namespace, so every item registered under that namespace
     * counts, not just the backpack itself; empty stacks never do.
     */
    public static boolean isSophisticatedBackpack(ItemStack stack) {
        if (stack.m_41619_()) return false;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id != null && "sophisticatedbackpacks".equals(id.m_135827_());
    }

    /**
     * Null-safe; any Zombie instance counts, as does any entity whose type is in INFECTIOUS_MOBS.
     */
    public static boolean attackerCanInfect(Entity attacker) {
        if (attacker == null) {
            return false;
        }

        return attacker instanceof Zombie || attacker.m_6095_().m_204039_(INFECTIOUS_MOBS);
    }

    public static boolean shouldInfectFromHit(Player player, Entity attacker) {
        // Already-infected players return false, so repeat hits don't roll again; they lose time
        // through applyInfectiousHitPenalty instead.
        if (!canReceiveNewInfection(player) || attacker == null || !attackerCanInfect(attacker) || isInfected(player)) {
            return false;
        }

        // Rolls a uniform double in [0, 1); with a final chance of 0.48, about 48 of 100 hits
        // infect.
        return player.m_217043_().m_188500_() < calculateInfectionChance(player, attacker).finalChance();
    }

    public static InfectionChanceBreakdown calculateInfectionChance(Player player, Entity attacker) {
        return calculateInfectionChance(player, getHitInfectionChance(attacker));
    }

    /**
     * All factors multiply the base chance and the result is clamped to [0, 1]. Example: base 0.8,
     * armor 10 with cap 0.8 and k 10 gives resistance 0.4; at full health with no absorption or
     * effect the final chance is 0.8 × 0.6 = 0.48.
     */
    public static InfectionChanceBreakdown calculateInfectionChance(Player player, double baseChance) {
        double armorResistance = 0.0D;
        if (getConfigBoolean(InfectionConfig.ARMOR_RESISTANCE_ENABLED, true)) {
            double armor = Math.max(0.0D, player.m_21230_());
            double cap = getConfigDouble(
                    InfectionConfig.ARMOR_RESISTANCE_CAP,
                    0.8D
            );
            // k is kept at 0.01 or more so the denominator armor + k can't be zero when armor is
            // 0.
            double k = Math.max(
                    0.01D,
                    getConfigDouble(
                            InfectionConfig.ARMOR_RESISTANCE_K,
                            10.0D
                    )
            );
            // Saturating curve that approaches cap as armor grows: armor equal to k yields half
            // the cap.
            armorResistance = cap * armor / (armor + k);
        }

        double healthWeakness = 1.0D;
        if (getConfigBoolean(InfectionConfig.HEALTH_WEAKNESS_ENABLED, true)) {
            double maxHealth = Math.max(1.0D, player.m_21233_());
            // Health ratio is clamped to [0, 1] and max health to at least 1, so a broken max
            // value can't divide by zero or go negative.
            double healthRatio = Math.max(0.0D, Math.min(1.0D, player.m_21223_() / maxHealth));
            double maxBonus = getConfigDouble(
                    InfectionConfig.HEALTH_WEAKNESS_MAX_BONUS,
                    1.0D
            );
            double power = getConfigDouble(
                    InfectionConfig.HEALTH_WEAKNESS_POWER,
                    2.0D
            );
            // Missing health raises the chance: at half health with the defaults, 1 + 1 × 0.5² =
            // 1.25, turning 0.48 into 0.6.
            healthWeakness = 1.0D + maxBonus * Math.pow(1.0D - healthRatio, power);
        }

        double absorptionModifier = 1.0D;
        if (getConfigBoolean(InfectionConfig.ABSORPTION_MODIFIER_ENABLED, true)) {
            double maxHealth = Math.max(1.0D, player.m_21233_());
            double absorptionRatio = Math.max(0.0D, Math.min(1.0D, player.m_6103_() / maxHealth));
            double maxReduction = getConfigDouble(
                    InfectionConfig.ABSORPTION_MAX_REDUCTION,
                    0.25D
            );
            // Absorption equal to max health or more gives the full reduction; the default 0.25
            // cuts the chance to 75%.
            absorptionModifier = 1.0D - maxReduction * absorptionRatio;
        }

        double resistanceModifier = 1.0D;
        if (player.m_21023_(MobEffects.f_19606_)) {
            MobEffectInstance effect = player.m_21124_(MobEffects.f_19606_);
            // Each level of the effect cuts 20%: amplifier 0 is level 1 and gives 0.8, and
            // amplifier 4 or higher floors the factor at 0, so infection becomes impossible. A
            // null instance counts as level 0 and gives no cut.
            int amplifier = effect == null ? 0 : effect.m_19564_() + 1;
            resistanceModifier = Math.max(0.0D, 1.0D - 0.20D * amplifier);
        }

        double finalChance = Math.min(
                1.0D,
                Math.max(
                        0.0D,
                        baseChance
                                * (1.0D - armorResistance)
                                * healthWeakness
                                * absorptionModifier
                                * resistanceModifier
                )
        );

        return new InfectionChanceBreakdown(
                baseChance,
                armorResistance,
                healthWeakness,
                absorptionModifier,
                resistanceModifier,
                finalChance
        );
    }

    /**
     * Defaults are 3600, 7200 and 12000 ticks (3, 6 and 10 minutes); stage 0 or any other value
     * gives 0, which applyBloodTransfer treats as no transfer.
     */
    public static int getBloodTransferTicksForStage(int stage) {
        return switch (stage) {
            case 1 -> getConfigInt(
                    InfectionConfig.STAGE_1_TRANSFER_TICKS,
                    3600
            );
            case 2 -> getConfigInt(
                    InfectionConfig.STAGE_2_TRANSFER_TICKS,
                    7200
            );
            case 3 -> getConfigInt(
                    InfectionConfig.STAGE_3_TRANSFER_TICKS,
                    12000
            );
            default -> 0;
        };
    }

    /**
     * Returns true only when the transfer starts a new infection; feeding an already infected
     * player shortens their countdown but returns false.
     */
    public static boolean applyBloodTransfer(Player player, int transferTicks) {
        if (transferTicks <= 0) {
            return false;
        }

        if (!isInfected(player)) {
            if (!canReceiveNewInfection(player)) {
                return false;
            }

            // A new infection starts with the transferred time already spent, floored at 20 ticks:
            // base 24000 minus 12000 leaves 12000, which is stage 2.
            setRemainingTicks(player, Math.max(20, getBaseDurationTicks() - transferTicks));
            awardInfectionAdvancement(player);
            cancelAntidote(player);
            clearSuppressor(player);
            syncToClient(player);
            return true;
        }

        // The 20-tick floor keeps the player infected, so the transfer itself never triggers a
        // transformation; the countdown reaches zero through tick instead.
        setRemainingTicks(player, Math.max(20, getRemainingTicks(player) - transferTicks));
        cancelAntidote(player);
        clearSuppressor(player);
        syncToClient(player);
        return false;
    }

    public static void awardPhlebotomistAdvancement(Player player) {
        awardAdvancement(player, PHLEBOTOMIST_ADVANCEMENT);
    }

    /**
     * Patient zero is awarded only when claimPatientZero on the world data returns true; sharing
     * is caring is tried on every call for server players.
     */
    public static void awardBloodInjectionAdvancements(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        awardAdvancement(player, SHARING_IS_CARING_ADVANCEMENT);

        InfectionWorldData worldData = InfectionWorldData.get(serverPlayer.f_8924_);
        if (worldData.claimPatientZero()) {
            awardAdvancement(player, PATIENT_ZERO_ADVANCEMENT);
        }
    }

    /**
     * Requires the zombified compound plus both the UUID and name entries that
     * markAsZombifiedPlayer writes.
     */
    public static boolean isZombifiedPlayerZombie(Zombie zombie) {
        CompoundTag persistentData = zombie.getPersistentData();
        return persistentData.m_128441_(ZOMBIFIED_DATA)
                && persistentData.m_128469_(ZOMBIFIED_DATA).m_128403_(ZOMBIFIED_PLAYER_UUID)
                && persistentData.m_128469_(ZOMBIFIED_DATA).m_128441_(ZOMBIFIED_PLAYER_NAME);
    }

    /**
     * Effects last a single tick and are reapplied by tick each time, so they stop as soon as the
     * per-tick path stops calling this; stage 2 adds one effect and stage 3 adds a second.
     */
    private static void applyStageEffects(LivingEntity entity, int stage) {
        if (stage >= 2) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 1, 0, false, false, false));
        }

        if (stage >= 3) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1, 0, false, false, false));
        }
    }

    /**
     * Same fallback pattern as the other config readers: the configured value, or the default when
     * the config can't be read.
     */
    private static int getConfiguredMinutes(
            ForgeConfigSpec.IntValue value,
            int fallback
    ) {
        try {
            return value.get();
        } catch (IllegalStateException ignored) {
            return fallback;
        }
    }

    private static int getConfiguredSeconds(
            ForgeConfigSpec.IntValue value,
            int fallback
    ) {
        try {
            return value.get();
        } catch (IllegalStateException ignored) {
            return fallback;
        }
    }

    private static double getConfiguredChance(
            ForgeConfigSpec.DoubleValue value,
            double fallback
    ) {
        try {
            return value.get();
        } catch (IllegalStateException ignored) {
            return fallback;
        }
    }

    /**
     * Sends the full state to that one player; on a non-server player this does nothing, so
     * client-side callers change only local NBT.
     */
    private static void syncToClient(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            TimelessSimpleZombieInfectionMod.PACKET_HANDLER.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new InfectionSyncMessage(
                            isInfected(player),
                            getStage(player),
                            getRemainingTicks(player),
                            shouldShowInfectionTimer(player),
                            isAntidoteActive(player),
                            getSuppressorDuration(player)
                    )
            );
        }
    }

    /**
     * False whenever the player's ability flag f_35937_ is set; tick then cures such a player
     * every tick.
     */
    private static boolean canBeInfected(Player player) {
        return !player.m_150110_().f_35937_;
    }

    /**
     * Counts down by one; at 1 the key is removed instead of storing 0, matching how the other
     * counters clean up.
     */
    private static void tickImmunity(Player player) {
        int immunityTicks = getImmunityTicks(player);
        if (immunityTicks <= 0) {
            return;
        }

        if (immunityTicks == 1) {
            getInfectionTag(player).m_128473_(IMMUNITY_TICKS);
        } else {
            getInfectionTag(player).m_128405_(IMMUNITY_TICKS, immunityTicks - 1);
        }
    }

    /**
     * Any exception during the registry lookup falls back to a vanilla damage source, so the
     * lethal hit still lands without the custom messages.
     */
    private static DamageSource infectionDamageSource(ServerPlayer player) {
        try {
            return new RandomizedDeathMessageDamageSource(
                    player.f_8924_.m_206579_().m_175515_(Registries.f_268580_).m_246971_(INFECTION_DAMAGE_TYPE),
                    null,
                    INFECTION_DEATH_MESSAGES
            );
        } catch (Exception ignored) {
            return player.m_269291_().m_269425_();
        }
    }

    /**
     * The attacker becomes the source entity; in the fallback a non-living attacker is replaced by
     * the player themself.
     */
    public static DamageSource infectiousSourceDamageSource(ServerPlayer player, Entity attacker) {
        try {
            return new RandomizedDeathMessageDamageSource(
                    player.f_8924_.m_206579_().m_175515_(Registries.f_268580_).m_246971_(SOURCE_DAMAGE_TYPE),
                    attacker,
                    SOURCE_DEATH_MESSAGES
            );
        } catch (Exception ignored) {
            return player.m_269291_().m_269333_(attacker instanceof LivingEntity living ? living : player);
        }
    }

    /**
     * Uses the same randomized infection messages as completeInfection, but applies no damage.
     */
    public static void recordInfectionDeathMessage(ServerPlayer player) {
        player.m_21231_().m_289194_(infectionDamageSource(player), Float.MAX_VALUE);
    }

    public static void recordInfectiousSourceDeathMessage(ServerPlayer player, Entity attacker) {
        player.m_21231_().m_289194_(infectiousSourceDamageSource(player, attacker), Float.MAX_VALUE);
    }

    private static boolean getConfigBoolean(
            ForgeConfigSpec.BooleanValue value,
            boolean fallback
    ) {
        try {
            return value.get();
        } catch (IllegalStateException ignored) {
            return fallback;
        }
    }

    private static int getConfigInt(
            ForgeConfigSpec.IntValue value,
            int fallback
    ) {
        try {
            return value.get();
        } catch (IllegalStateException ignored) {
            return fallback;
        }
    }

    private static double getConfigDouble(
            ForgeConfigSpec.DoubleValue value,
            double fallback
    ) {
        try {
            return value.get();
        } catch (IllegalStateException ignored) {
            return fallback;
        }
    }

    private static void awardInfectionAdvancement(Player player) {
        awardAdvancement(player, INFECTION_ADVANCEMENT);
    }

    /**
     * Does nothing off the server, when the advancement isn't loaded, or when it is already done;
     * otherwise it grants every remaining criterion, completing it in one call.
     */
    private static void awardAdvancement(Player player, ResourceLocation advancementId) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        Advancement advancement = serverPlayer.f_8924_.m_129889_().m_136041_(advancementId);
        if (advancement == null) {
            return;
        }

        AdvancementProgress progress = serverPlayer.m_8960_().m_135996_(advancement);
        if (progress.m_8193_()) {
            return;
        }

        for (String criterion : progress.m_8219_()) {
            serverPlayer.m_8960_().m_135988_(advancement, criterion);
        }
    }

    /**
     * Reads each slot's stack from the keys captureTransformationInventory wrote; slots whose keys
     * are missing keep the empty stacks set in spawnZombie.
     */
    private static void applyStoredEquipment(Zombie zombie, Player player) {
        CompoundTag infectionTag = getInfectionTag(player);

        setZombieEquipmentFromTag(zombie, EquipmentSlot.MAINHAND, infectionTag, TRANSFORM_MAINHAND);
        setZombieEquipmentFromTag(zombie, EquipmentSlot.OFFHAND, infectionTag, TRANSFORM_OFFHAND);
        setZombieEquipmentFromTag(zombie, EquipmentSlot.HEAD, infectionTag, TRANSFORM_HEAD);
        setZombieEquipmentFromTag(zombie, EquipmentSlot.CHEST, infectionTag, TRANSFORM_CHEST);
        setZombieEquipmentFromTag(zombie, EquipmentSlot.LEGS, infectionTag, TRANSFORM_LEGS);
        setZombieEquipmentFromTag(zombie, EquipmentSlot.FEET, infectionTag, TRANSFORM_FEET);

        zombie.m_21553_(false);
        zombie.m_21530_();
    }

    /**
     * Missing keys and stacks that load as empty are skipped; equipped stacks get a drop chance of
     * 0, like the curios gear.
     */
    private static void setZombieEquipmentFromTag(Zombie zombie, EquipmentSlot slot, CompoundTag infectionTag, String key) {
        if (!infectionTag.m_128441_(key)) {
            return;
        }

        ItemStack stack = ItemStack.m_41712_(infectionTag.m_128469_(key));
        if (!stack.m_41619_()) {
            zombie.m_8061_(slot, stack);
            zombie.m_21409_(slot, 0.0F);
        }
    }

    /**
     * Copies the player's captured lists into the zombie's own data so they stay with the zombie
     * after the player's tag changes; each missing source key is skipped.
     */
    private static void storeTransformationInventorySnapshot(Zombie zombie, Player player) {
        CompoundTag infectionTag = getInfectionTag(player);
        CompoundTag zombifiedData = getZombifiedData(zombie);

        if (infectionTag.m_128441_(TRANSFORM_INVENTORY)) {
            zombifiedData.m_128365_(ZOMBIFIED_INVENTORY, infectionTag.m_128437_(TRANSFORM_INVENTORY, 10).m_6426_());
        }

        if (infectionTag.m_128441_(ZOMBIFIED_CURIOS)) {
            zombifiedData.m_128365_(ZOMBIFIED_CURIOS, infectionTag.m_128437_(ZOMBIFIED_CURIOS, 10).m_6426_());
        }
        if (infectionTag.m_128441_(ZOMBIFIED_CURIOS_FLAT)) {
            zombifiedData.m_128365_(ZOMBIFIED_CURIOS_FLAT, infectionTag.m_128437_(ZOMBIFIED_CURIOS_FLAT, 10).m_6426_());
        }
    }

    /**
     * Empty stacks are skipped but the loop index is still recorded, so each entry keeps its real
     * slot: an item in main slot 5 becomes section "main", slot 5 plus the item's fields.
     */
    private static void saveInventorySection(
            ListTag inventoryList,
            List<ItemStack> stacks,
            String section
    ) {
        for (int i = 0; i < stacks.size(); i++) {
            ItemStack stack = stacks.get(i);
            if (stack.m_41619_()) {
                continue;
            }

            CompoundTag stackTag = new CompoundTag();
            stackTag.m_128359_("section", section);
            stackTag.m_128405_("slot", i);
            stack.m_41739_(stackTag);
            inventoryList.add(stackTag);
        }
    }

    /**
     * The UUID and name are always stored; the config only decides whether the zombie shows the
     * "Zombified <name>" custom name.
     */
    private static void markAsZombifiedPlayer(Zombie zombie, Player player) {
        CompoundTag zombifiedData = getZombifiedData(zombie);
        zombifiedData.m_128359_(ZOMBIFIED_PLAYER_NAME, player.m_36316_().getName());
        zombifiedData.m_128362_(ZOMBIFIED_PLAYER_UUID, player.m_20148_());

        if (shouldShowZombifiedPlayerNameTags()) {
            zombie.m_6593_(Component.m_237113_("Zombified " + player.m_36316_().getName()));
        } else {
            zombie.m_6593_(null);
        }
    }

    private static CompoundTag getZombifiedData(Zombie zombie) {
        CompoundTag persistentData = zombie.getPersistentData();
        if (!persistentData.m_128441_(ZOMBIFIED_DATA)) {
            persistentData.m_128365_(ZOMBIFIED_DATA, new CompoundTag());
        }

        return persistentData.m_128469_(ZOMBIFIED_DATA);
    }

    private static boolean isCorpseModLoaded() {
        return ModList.get().isLoaded("corpse");
    }

    /**
     * Defaults to showing names when the config can't be read.
     */
    private static boolean shouldShowZombifiedPlayerNameTags() {
        try {
            return InfectionConfig.SHOW_ZOMBIFIED_PLAYER_NAME_TAGS.get();
        } catch (IllegalStateException ignored) {
            return true;
        }
    }

    /**
     * Zombies use their own configured chance; every other attacker, including tagged infectious
     * mobs, uses the default hit chance.
     */
    private static double getHitInfectionChance(Entity attacker) {
        if (attacker instanceof Zombie) {
            return getConfiguredChance(
                    InfectionConfig.ZOMBIE_HIT_INFECTION_CHANCE,
                    DEFAULT_ZOMBIE_HIT_CHANCE
            );
        }

        return getConfiguredChance(
                InfectionConfig.DEFAULT_HIT_INFECTION_CHANCE,
                DEFAULT_HIT_CHANCE
        );
    }

    /**
     * Writes a full slot list plus separate keys per held and worn slot; held and worn items
     * therefore appear twice, once in the list and once under their own key.
     */
    private static void captureTransformationInventory(Player player, CompoundTag infectionTag) {
        ListTag inventoryList = new ListTag();
        saveInventorySection(inventoryList, player.m_150109_().f_35974_, "main");
        saveInventorySection(inventoryList, player.m_150109_().f_35975_, "armor");
        saveInventorySection(inventoryList, player.m_150109_().f_35976_, "offhand");
        infectionTag.m_128365_(TRANSFORM_INVENTORY, inventoryList);

        saveEquipment(infectionTag, TRANSFORM_MAINHAND, player.m_21205_());
        saveEquipment(infectionTag, TRANSFORM_OFFHAND, player.m_21206_());
        saveEquipment(infectionTag, TRANSFORM_HEAD, player.m_6844_(EquipmentSlot.HEAD));
        saveEquipment(infectionTag, TRANSFORM_CHEST, player.m_6844_(EquipmentSlot.CHEST));
        saveEquipment(infectionTag, TRANSFORM_LEGS, player.m_6844_(EquipmentSlot.LEGS));
        saveEquipment(infectionTag, TRANSFORM_FEET, player.m_6844_(EquipmentSlot.FEET));

        // Curios are saved two ways: a flat list of the non-empty stacks, and the structure
        // returned by saveCuriosInventory, which is written only when that list isn't empty.
        if (CuriosCompat.isCuriosLoaded()) {
            // Save the non-empty curios stacks as a flat list
            List<ItemStack> flatCurios = CuriosCompat.snapshotCuriosStacks(player);
            ListTag flatTag = new ListTag();
            for (ItemStack stack : flatCurios) {
                if (!stack.m_41619_()) {
                    flatTag.add(stack.m_41739_(new CompoundTag()));
                }
            }
            infectionTag.m_128365_(ZOMBIFIED_CURIOS_FLAT, flatTag);
            TimelessSimpleZombieInfectionMod.LOGGER.info("[ZombieInfection] Captured {} curios stacks (flat) for player {}: {}",
                    flatCurios.size(), player.m_36316_().getName(),
                    flatCurios.stream().map(s -> s.m_41720_().toString() + "x" + s.m_41613_()).toList());

            // Save the original curios structure
            ListTag curiosTag = CuriosCompat.saveCuriosInventory(player);
            if (!curiosTag.isEmpty()) {
                infectionTag.m_128365_(ZOMBIFIED_CURIOS, curiosTag);
            }
        }
    }

    /**
     * Removes the key for an empty slot so a value from an earlier capture can't be applied to the
     * zombie.
     */
    private static void saveEquipment(CompoundTag infectionTag, String key, ItemStack stack) {
        if (stack.m_41619_()) {
            infectionTag.m_128473_(key);
            return;
        }

        infectionTag.m_128365_(key, stack.m_41739_(new CompoundTag()));
    }

    /**
     * Empties the main, armor and offhand lists plus curios, so the gear lives only in the saved
     * snapshot from this point on.
     */
    private static void clearPlayerInventory(Player player) {
        player.m_150109_().f_35974_.replaceAll(stack -> ItemStack.f_41583_);
        player.m_150109_().f_35975_.replaceAll(stack -> ItemStack.f_41583_);
        player.m_150109_().f_35976_.replaceAll(stack -> ItemStack.f_41583_);
        if (CuriosCompat.isCuriosLoaded()) {
            CuriosCompat.clearCuriosInventory(player);
        }
        player.f_36096_.m_38946_();
    }

    private static void prepareTransformation(Player player, String cause) {
        CompoundTag infectionTag = getInfectionTag(player);
        // Capture must run before clearing, or the snapshot would hold an empty inventory.
        captureTransformationInventory(player, infectionTag);

        clearPlayerInventory(player);

        infectionTag.m_128379_(TRANSFORM_PENDING, true);
        infectionTag.m_128359_(TRANSFORM_CAUSE, cause);
        // The countdown keys are removed so isInfected turns false while TRANSFORM_PENDING carries
        // the state until the transformation is handled.
        infectionTag.m_128473_(REMAINING_TICKS);
        infectionTag.m_128473_(PAUSED_TICKS);
        infectionTag.m_128473_(ANTIDOTE_ACTIVE);
    }

    /**
     * Keeps each factor of calculateInfectionChance so callers can show how the final chance was
     * reached.
     */
    public record InfectionChanceBreakdown(
            double baseChance,
            double armorResistance,
            double healthWeakness,
            double absorptionModifier,
            double resistanceModifier,
            double finalChance
    ) {
        public double absorptionReduction() {
            return 1.0D - absorptionModifier;
        }

        public double resistanceReduction() {
            return 1.0D - resistanceModifier;
        }

        /**
         * Share of the base chance removed by all factors together, clamped to [0, 1]: base 0.8
         * with final 0.48 gives 1 - 0.6 = 0.4, and a base of 0 or less gives 0.
         */
        public double finalEffectiveResistance() {
            if (baseChance <= 0.0D) {
                return 0.0D;
            }
            return Math.max(0.0D, Math.min(1.0D, 1.0D - finalChance / baseChance));
        }
    }

    /**
     * A damage source whose death message comes from a fixed set of format strings rather than
     * from the damage type.
     */
    private static class RandomizedDeathMessageDamageSource extends DamageSource {
        private final String[] messages;

        RandomizedDeathMessageDamageSource(Holder<DamageType> type, Entity directEntity, String[] messages) {
            super(type, directEntity);
            this.messages = messages;
        }

        @Override
        public Component m_6157_(LivingEntity entity) {
            if (messages.length == 0) {
                return super.m_6157_(entity);
            }

            // floorMod keeps the index in range even when the XOR is negative; the same UUID hash
            // and f_19797_ value always pick the same message.
            int index = Math.floorMod(entity.m_20148_().hashCode() ^ entity.f_19797_, messages.length);
            return Component.m_237113_(String.format(Locale.ROOT, messages[index], entity.m_5446_().getString()));
        }
    }
}
