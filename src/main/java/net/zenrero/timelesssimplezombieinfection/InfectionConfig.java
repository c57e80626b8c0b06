/*
 * Holds the mod's tunable infection, resistance, immunity, blood-syringe and syringe-movement
 * settings as Forge config values, all declared in a single static initializer that ends by
 * building SPEC. Each setting is grouped under a TOML section by push/pop, so its stored key is
 * "section.name". Callers read either the public value handles or the small getters, and each
 * getter calls get() on every call. saveValues sets five infection values in memory and then
 * rewrites the same keys in the config file directly.
 */
package net.zenrero.timelesssimplezombieinfection;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Central config for infection tuning.
 */
public final class InfectionConfig {
    /**
     * Assigned only at the end of the static block, after every value has been defined, so any new
     * setting must be defined before builder.build() runs.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Each handle resolves its current value whenever get() is called, so a later set() or file
     * reload shows up without restarting.
     */
    public static final ForgeConfigSpec.IntValue BASE_INFECTION_MINUTES;
    public static final ForgeConfigSpec.IntValue SUPPRESSOR_ADDED_MINUTES;
    public static final ForgeConfigSpec.IntValue INFECTIOUS_HIT_TIME_PENALTY_SECONDS;
    public static final ForgeConfigSpec.DoubleValue DEFAULT_HIT_INFECTION_CHANCE;
    public static final ForgeConfigSpec.DoubleValue ZOMBIE_HIT_INFECTION_CHANCE;
    public static final ForgeConfigSpec.IntValue ANTIDOTE_REVERSAL_SPEED_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue SHOW_ZOMBIFIED_PLAYER_NAME_TAGS;

    /**
     * The cap's upper bound is 0.99 rather than 1.0, so the configured value can never be a full
     * 100%. The lower bound of 0.01 on k keeps it strictly positive.
     */
    public static final ForgeConfigSpec.BooleanValue ARMOR_RESISTANCE_ENABLED;
    public static final ForgeConfigSpec.DoubleValue ARMOR_RESISTANCE_CAP;
    public static final ForgeConfigSpec.DoubleValue ARMOR_RESISTANCE_K;

    /**
     * maxBonus is bounded to 0.0 to 10.0, and power has a lower bound of 0.01, so power can never
     * be zero or negative.
     */
    public static final ForgeConfigSpec.BooleanValue HEALTH_WEAKNESS_ENABLED;
    public static final ForgeConfigSpec.DoubleValue HEALTH_WEAKNESS_MAX_BONUS;
    public static final ForgeConfigSpec.DoubleValue HEALTH_WEAKNESS_POWER;

    public static final ForgeConfigSpec.BooleanValue ABSORPTION_MODIFIER_ENABLED;
    public static final ForgeConfigSpec.DoubleValue ABSORPTION_MAX_REDUCTION;

    public static final ForgeConfigSpec.BooleanValue TEMPORARY_IMMUNITY_ENABLED;
    /**
     * The default of 12000 ticks is 10 minutes at the standard 20 ticks per second, and the
     * maximum of 240000 ticks is 200 minutes.
     */
    public static final ForgeConfigSpec.IntValue TEMPORARY_IMMUNITY_DURATION_TICKS;
    public static final ForgeConfigSpec.BooleanValue TEMPORARY_IMMUNITY_PERSISTS_THROUGH_DEATH;

    public static final ForgeConfigSpec.BooleanValue BLOOD_SYRINGES_ENABLED;
    public static final ForgeConfigSpec.BooleanValue ALLOW_SELF_BLOOD_DRAW;
    public static final ForgeConfigSpec.BooleanValue ALLOW_TARGET_BLOOD_DRAW;
    public static final ForgeConfigSpec.BooleanValue ALLOW_SELF_INJECTION;
    public static final ForgeConfigSpec.BooleanValue ALLOW_TARGET_INJECTION;
    public static final ForgeConfigSpec.BooleanValue TARGET_USES_VANILLA_INTERACTION_RANGE;

    /**
     * Each stage has its own independent 0 to 240000 range, so nothing here forces stage 1 to be
     * shorter than stage 2 or stage 3. The defaults of 3600, 7200 and 12000 ticks are 3, 6 and 10
     * minutes.
     */
    public static final ForgeConfigSpec.IntValue STAGE_1_TRANSFER_TICKS;
    public static final ForgeConfigSpec.IntValue STAGE_2_TRANSFER_TICKS;
    public static final ForgeConfigSpec.IntValue STAGE_3_TRANSFER_TICKS;

    public static final ForgeConfigSpec.BooleanValue SYRINGE_MOVEMENT_SLOWDOWN_ENABLED;
    public static final ForgeConfigSpec.DoubleValue SYRINGE_MOVEMENT_SPEED_MULTIPLIER;

    static {
        // Every push below is paired with a pop before the next section starts, otherwise later
        // keys would nest under the wrong section path.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("infection");
        BASE_INFECTION_MINUTES = builder
                .comment("Base infection duration in minutes. Minimum 3 so all three stages remain meaningful.")
                .defineInRange("baseInfectionMinutes", 20, 3, 240);
        SUPPRESSOR_ADDED_MINUTES = builder
            .comment("How many minutes a Suppressor Syringe pauses the infection timer without curing the player or moving them back a stage.")
            .defineInRange("suppressorAddedMinutes", 10, 0, 240);
        INFECTIOUS_HIT_TIME_PENALTY_SECONDS = builder
            .comment("How many seconds are removed from the infection timer when an already infected player is hit by an infectious mob.")
            .defineInRange("infectiousHitTimePenaltySeconds", 30, 0, 3600);
        DEFAULT_HIT_INFECTION_CHANCE = builder
            .comment("Base chance from 0.0 to 1.0 that an infectious tagged mob hit infects the player before resistance modifiers.")
            .defineInRange("defaultHitInfectionChance", 0.80D, 0.0D, 1.0D);
        ZOMBIE_HIT_INFECTION_CHANCE = builder
            .comment("Base chance from 0.0 to 1.0 that a regular zombie hit infects the player before resistance modifiers.")
            .defineInRange("zombieHitInfectionChance", 0.80D, 0.0D, 1.0D);
        // The lower bound of 1 means at least one tick is reversed per game tick, so an active
        // antidote never stalls.
        ANTIDOTE_REVERSAL_SPEED_MULTIPLIER = builder
                .comment("How many ticks of infection are reversed per game tick while the antidote is active. Higher values cure faster.")
                .defineInRange("antidoteReversalSpeedMultiplier", 3, 1, 20);
        SHOW_ZOMBIFIED_PLAYER_NAME_TAGS = builder
                .comment("If true, transformed infected zombies keep a visible player-based custom name. Disable to hide those name tags.")
                .define("showZombifiedPlayerNameTags", true);
        builder.pop();

        builder.push("armor_resistance");
        ARMOR_RESISTANCE_ENABLED = builder.define("enabled", true);
        ARMOR_RESISTANCE_CAP = builder
            .defineInRange("cap", 0.80D, 0.0D, 0.99D);
        ARMOR_RESISTANCE_K = builder
            .defineInRange("k", 10.0D, 0.01D, 1000.0D);
        builder.pop();

        builder.push("health_weakness");
        HEALTH_WEAKNESS_ENABLED = builder.define("enabled", true);
            HEALTH_WEAKNESS_MAX_BONUS = builder
                .defineInRange("maxBonus", 1.0D, 0.0D, 10.0D);
            HEALTH_WEAKNESS_POWER = builder
                .defineInRange("power", 2.0D, 0.01D, 10.0D);
        builder.pop();

        builder.push("absorption_modifier");
        ABSORPTION_MODIFIER_ENABLED = builder.define("enabled", true);
        // The upper bound of 0.95 keeps this reduction below a full 100%.
        ABSORPTION_MAX_REDUCTION = builder
            .defineInRange("maxReduction", 0.25D, 0.0D, 0.95D);
        builder.pop();

        builder.push("temporary_immunity");
        TEMPORARY_IMMUNITY_ENABLED = builder.define("enabled", true);
        TEMPORARY_IMMUNITY_DURATION_TICKS = builder
                .defineInRange("durationTicks", 12000, 0, 240000);
        TEMPORARY_IMMUNITY_PERSISTS_THROUGH_DEATH = builder.define("persistsThroughDeath", false);
        builder.pop();

        builder.push("blood_syringes");
        BLOOD_SYRINGES_ENABLED = builder.define("enabled", true);
        ALLOW_SELF_BLOOD_DRAW = builder.define("allowSelfBloodDraw", true);
        ALLOW_TARGET_BLOOD_DRAW = builder.define("allowTargetBloodDraw", true);
        ALLOW_SELF_INJECTION = builder.define("allowSelfInjection", true);
        ALLOW_TARGET_INJECTION = builder.define("allowTargetInjection", true);
        TARGET_USES_VANILLA_INTERACTION_RANGE = builder.define("targetUsesVanillaInteractionRange", true);
        STAGE_1_TRANSFER_TICKS = builder
                .defineInRange("stage1TransferTicks", 3600, 0, 240000);
        STAGE_2_TRANSFER_TICKS = builder
                .defineInRange("stage2TransferTicks", 7200, 0, 240000);
        STAGE_3_TRANSFER_TICKS = builder
                .defineInRange("stage3TransferTicks", 12000, 0, 240000);
        builder.pop();

        builder.push("syringe_use");
        SYRINGE_MOVEMENT_SLOWDOWN_ENABLED = builder.define("movementSlowdownEnabled", true);
        SYRINGE_MOVEMENT_SPEED_MULTIPLIER = builder
                .defineInRange("movementSpeedMultiplier", 0.70D, 0.05D, 1.0D);
        builder.pop();

        // Building must come after the last pop, because the spec captures every value defined so
        // far.
        SPEC = builder.build();
    }

    /**
     * The private constructor stops instances from being created, since all state is static.
     */
    private InfectionConfig() {
    }

    /**
     * The getters unwrap the IntValue and DoubleValue handles, so callers get plain primitives.
     */
    public static int getBaseInfectionMinutes() {
        return BASE_INFECTION_MINUTES.get();
    }

    public static int getSuppressorAddedMinutes() {
        return SUPPRESSOR_ADDED_MINUTES.get();
    }

    public static int getInfectiousHitTimePenaltySeconds() {
        return INFECTIOUS_HIT_TIME_PENALTY_SECONDS.get();
    }

    public static double getDefaultHitInfectionChance() {
        return DEFAULT_HIT_INFECTION_CHANCE.get();
    }

    public static double getZombieHitInfectionChance() {
        return ZOMBIE_HIT_INFECTION_CHANCE.get();
    }

    public static int getAntidoteReversalSpeedMultiplier() {
        return ANTIDOTE_REVERSAL_SPEED_MULTIPLIER.get();
    }

    public static boolean showZombifiedPlayerNameTags() {
        return SHOW_ZOMBIFIED_PLAYER_NAME_TAGS.get();
    }

    /**
     * Persists the new config values to the config file.
     */
    public static void saveValues(int baseMinutes, int suppressorMinutes, int hitPenaltySeconds,
                                   double defaultChance, double zombieChance) {
        // Update the live spec values
        BASE_INFECTION_MINUTES.set(baseMinutes);
        // The new values are stored without any range check in this method, so callers are
        // expected to pass numbers that already fall inside the ranges defined above.
        SUPPRESSOR_ADDED_MINUTES.set(suppressorMinutes);
        INFECTIOUS_HIT_TIME_PENALTY_SECONDS.set(hitPenaltySeconds);
        DEFAULT_HIT_INFECTION_CHANCE.set(defaultChance);
        ZOMBIE_HIT_INFECTION_CHANCE.set(zombieChance);
        
        // Directly write to file to ensure persistence
        Path configPath = FMLPaths.CONFIGDIR.get()
            .resolve("timeless_simple_zombie_infection-common.toml");
        // The file name is fixed here, so it must match the file the spec is actually registered
        // under. If it does not, the write lands in a file the spec never reads.
        try (CommentedFileConfig config = CommentedFileConfig
            .builder(configPath)
            .sync()
            .autosave()
            .preserveInsertionOrder()
            .build()) {
            // Loading first keeps every other section and key already in the file. Only the five
            // infection keys below are overwritten.
            config.load();
            // These dotted paths combine the "infection" section with the names given to
            // defineInRange. A rename in the static block must be repeated here, or the write goes
            // to a key the spec ignores.
            config.set("infection.baseInfectionMinutes", baseMinutes);
            config.set("infection.suppressorAddedMinutes", suppressorMinutes);
            config.set("infection.infectiousHitTimePenaltySeconds", hitPenaltySeconds);
            config.set("infection.defaultHitInfectionChance", defaultChance);
            config.set("infection.zombieHitInfectionChance", zombieChance);
            // Saving explicitly writes the file before the try-with-resources block closes the
            // config handle.
            config.save();
        }
    }
}
