/*
 * Registers the mod's chat commands when Forge asks for them and turns each command into calls on
 * InfectionManager, then reports back to the command source. Two roots with identical trees let a
 * permitted source change one player's infection: its stage, its remaining time, clearing, curing
 * or completing it. A third root holds a per-player timer display setting, effect clearing and
 * read-only debug readouts; most of its branches act on the caller unless a target is named.
 * Handlers return 1 on success, 0 on a reported failure, or the number of players handled, and
 * Brigadier uses that as the command result. Failures are found by asking InfectionManager about
 * the player after the change.
 */
package net.zenrero.timelesssimplezombieinfection;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems;

/**
 * Subscribed to the Forge event bus under the mod id, so the static onRegisterCommands handler is
 * picked up without manual registration; the class holds no fields and keeps all infection state
 * in InfectionManager.
 */
@Mod.EventBusSubscriber(modid = "timeless_simple_zombie_infection", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InfectionCommands {

    /**
     * Runs each time Forge fires RegisterCommandsEvent, so all three roots are added to each
     * dispatcher that event supplies.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // "infect" and "infectr" get the same tree from register, so both names accept the same
        // subcommands and reach the same handlers.
        register(event.getDispatcher(), "infect");
        register(event.getDispatcher(), "infectr");
        // The settings root is built separately because its root has no requires predicate, unlike
        // the two infect roots.
        registerSettings(event.getDispatcher());
    }

    /**
     * Builds one root literal whose whole subtree sits behind the requires predicate on the root,
     * so a source that fails it reaches none of the subcommands. Under the single-player "target"
     * argument the tree branches into stage, time add or subtract, clear, cure and complete. Each
     * executes lambda resolves the target from the context and hands off to a private handler
     * whose int return becomes the command result.
     */
    private static void register(CommandDispatcher<CommandSourceStack> dispatcher, String name) {
        // In the time branch a bare value with no unit runs as ticks, and each unit literal fixes
        // a multiplier of 1, 20 or 1200 whose sign comes from add or subtract; "time subtract 2
        // minutes" calls adjustTime with value 2 and multiplier -1200. The argument types limit
        // stage to 1 through 3 and time values to at least 1, so handlers never get a zero or
        // negative count.
        dispatcher.register(
                Commands.m_82127_(name)
                        .requires(source -> source.m_6761_(2))

                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())

                                .then(Commands.m_82127_("stage")
                                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 3))
                                                .executes(context -> setStage(
                                                        EntityArgument.m_91474_(context, "target"),
                                                        IntegerArgumentType.getInteger(context, "value"),
                                                        context.getSource()
                                                ))
                                        )
                                )

                                .then(Commands.m_82127_("time")

                                        .then(Commands.m_82127_("add")

                                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))

                                                        .executes(context -> adjustTime(
                                                                EntityArgument.m_91474_(context, "target"),
                                                                IntegerArgumentType.getInteger(context, "value"),
                                                                1, "ticks", context.getSource()
                                                        ))

                                                        .then(Commands.m_82127_("ticks")
                                                                .executes(context -> adjustTime(
                                                                        EntityArgument.m_91474_(context, "target"),
                                                                        IntegerArgumentType.getInteger(context, "value"),
                                                                        1, "ticks", context.getSource()
                                                                ))
                                                        )

                                                        .then(Commands.m_82127_("seconds")
                                                                .executes(context -> adjustTime(
                                                                        EntityArgument.m_91474_(context, "target"),
                                                                        IntegerArgumentType.getInteger(context, "value"),
                                                                        20, "seconds", context.getSource()
                                                                ))
                                                        )

                                                        .then(Commands.m_82127_("minutes")
                                                                .executes(context -> adjustTime(
                                                                        EntityArgument.m_91474_(context, "target"),
                                                                        IntegerArgumentType.getInteger(context, "value"),
                                                                        1200, "minutes", context.getSource()
                                                                ))
                                                        )
                                                )
                                        )

                                        .then(Commands.m_82127_("subtract")

                                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))

                                                        .executes(context -> adjustTime(
                                                                EntityArgument.m_91474_(context, "target"),
                                                                IntegerArgumentType.getInteger(context, "value"),
                                                                -1, "ticks", context.getSource()
                                                        ))

                                                        .then(Commands.m_82127_("ticks")
                                                                .executes(context -> adjustTime(
                                                                        EntityArgument.m_91474_(context, "target"),
                                                                        IntegerArgumentType.getInteger(context, "value"),
                                                                        -1, "ticks", context.getSource()
                                                                ))
                                                        )

                                                        .then(Commands.m_82127_("seconds")
                                                                .executes(context -> adjustTime(
                                                                        EntityArgument.m_91474_(context, "target"),
                                                                        IntegerArgumentType.getInteger(context, "value"),
                                                                        -20, "seconds", context.getSource()
                                                                ))
                                                        )

                                                        .then(Commands.m_82127_("minutes")
                                                                .executes(context -> adjustTime(
                                                                        EntityArgument.m_91474_(context, "target"),
                                                                        IntegerArgumentType.getInteger(context, "value"),
                                                                        -1200, "minutes", context.getSource()
                                                                ))
                                                        )
                                                )
                                        )
                                )

                                .then(Commands.m_82127_("clear")
                                        .executes(context -> clear(
                                                EntityArgument.m_91474_(context, "target"),
                                                context.getSource()
                                        ))
                                )

                                .then(Commands.m_82127_("cure")
                                        .executes(context -> cure(
                                                EntityArgument.m_91474_(context, "target"),
                                                context.getSource()
                                        ))
                                )

                                .then(Commands.m_82127_("complete")
                                        .executes(context -> complete(
                                                EntityArgument.m_91474_(context, "target"),
                                                context.getSource()
                                        ))
                                )
                        )
        );
    }

    /**
     * Builds the "infectionmod" root with no root-level requires check: the timer setting,
     * cleareffects with no target and each debug readout with no target act on the source's own
     * player, while every branch that takes a target carries its own requires predicate with 2.
     */
    private static void registerSettings(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each debug branch has two forms: with no argument it wraps the source's player in a
        // one-element List.of so the same Collection-taking handler serves both, and with "target"
        // it passes the collection resolved from the context. The blood branch takes no target and
        // inspects the caller's own item.
        dispatcher.register(
                Commands.m_82127_("infectionmod")

                        .then(Commands.m_82127_("settings")

                                .then(Commands.m_82127_("showinfectiontimer")
                                        .executes(context -> toggleShowTimer(context.getSource()))

                                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                                .executes(context -> setShowTimer(
                                                        context.getSource(),
                                                        BoolArgumentType.getBool(context, "enabled")
                                                ))
                                        )
                                )
                        )

                        .then(Commands.m_82127_("cleareffects")
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .requires(source -> source.m_6761_(2))
                                        .executes(context -> clearEffects(
                                                EntityArgument.m_91474_(context, "target"),
                                                context.getSource()
                                        ))
                                )
                                .executes(context -> clearEffects(context.getSource()))
                        )

                        .then(Commands.m_82127_("debug")

                                // Immunity debug
                                .then(Commands.m_82127_("immunity")
                                        .executes(context -> debugImmunity(
                                                List.of(context.getSource().m_81375_()),
                                                context.getSource()
                                        ))

                                        .then(Commands.m_82129_("target", EntityArgument.m_91470_())
                                                .requires(source -> source.m_6761_(2))
                                                .executes(context -> debugImmunity(
                                                        EntityArgument.m_91477_(context, "target"),
                                                        context.getSource()
                                                ))
                                        )
                                )

                                // Infection debug
                                .then(Commands.m_82127_("infection")
                                        .executes(context -> debugInfection(
                                                List.of(context.getSource().m_81375_()),
                                                context.getSource()
                                        ))

                                        .then(Commands.m_82129_("target", EntityArgument.m_91470_())
                                                .requires(source -> source.m_6761_(2))
                                                .executes(context -> debugInfection(
                                                        EntityArgument.m_91477_(context, "target"),
                                                        context.getSource()
                                                ))
                                        )
                                )

                                // Resistance debug
                                .then(Commands.m_82127_("resistance")
                                        .executes(context -> debugResistance(
                                                List.of(context.getSource().m_81375_()),
                                                context.getSource()
                                        ))

                                        .then(Commands.m_82129_("target", EntityArgument.m_91470_())
                                                .requires(source -> source.m_6761_(2))
                                                .executes(context -> debugResistance(
                                                        EntityArgument.m_91477_(context, "target"),
                                                        context.getSource()
                                                ))
                                        )
                                )

                                // Full infection chance breakdown
                                .then(Commands.m_82127_("infectionchance")
                                        .executes(context -> debugInfectionChance(
                                                List.of(context.getSource().m_81375_()),
                                                context.getSource()
                                        ))

                                        .then(Commands.m_82129_("target", EntityArgument.m_91470_())
                                                .requires(source -> source.m_6761_(2))
                                                .executes(context -> debugInfectionChance(
                                                        EntityArgument.m_91477_(context, "target"),
                                                        context.getSource()
                                                ))
                                        )
                                )

                                // Blood syringe debug
                                .then(Commands.m_82127_("blood")
                                        .executes(context -> debugBlood(context.getSource()))
                                )
                        )
        );
    }

    /**
     * Self form of cleareffects: declares CommandSyntaxException so a failure to obtain the player
     * through m_81375_ goes to the dispatcher instead of being handled here.
     */
    private static int clearEffects(CommandSourceStack source) throws CommandSyntaxException {
        return clearEffects(source.m_81375_(), source);
    }

    /**
     * Returns 1 in every case; InfectionManager.clearEffects returns nothing, so there is no
     * failure path.
     */
    private static int clearEffects(ServerPlayer target, CommandSourceStack source) {
        InfectionManager.clearEffects(target);

        // The text is given as a supplier, so the Component is built only when that supplier is
        // called.
        source.m_288197_(
                () -> Component.m_237113_("Cleared suppressor and antidote effects for " + target.m_6302_() + "."),
                true
        );

        return 1;
    }

    /**
     * Applies the stage first and checks afterwards, so the reported result reflects what
     * InfectionManager actually left; a target that ends up not infected makes the command fail
     * with 0 even though setStage ran.
     */
    private static int setStage(ServerPlayer target, int stage, CommandSourceStack source) {
        InfectionManager.setStage(target, stage);

        // An immune or creative player is cured instead.
        if (!InfectionManager.isInfected(target)) {
            source.m_81352_(Component.m_237113_(target.m_6302_() + " is not infected."));
            return 0;
        }

        // The message echoes the requested stage, which the argument type has already kept within
        // 1 to 3.
        source.m_288197_(
                () -> Component.m_237113_("Set infection stage for " + target.m_6302_() + " to " + stage + "."),
                true
        );

        return 1;
    }

    /**
     * "clear" calls InfectionManager.cure while the "cure" subcommand calls cureSuccessfully, so
     * the two subcommands take different InfectionManager paths; this one returns 1 whether or not
     * the target was infected.
     */
    private static int clear(ServerPlayer target, CommandSourceStack source) {
        InfectionManager.cure(target);

        source.m_288197_(
                () -> Component.m_237113_("Cleared infection for " + target.m_6302_() + "."),
                true
        );

        return 1;
    }

    /**
     * Returns 1 whether or not the target was infected, since nothing from cureSuccessfully is
     * checked.
     */
    private static int cure(ServerPlayer target, CommandSourceStack source) {
        InfectionManager.cureSuccessfully(target);

        source.m_288197_(
                () -> Component.m_237113_("Cured infection for " + target.m_6302_() + "."),
                true
        );

        return 1;
    }

    /**
     * The check after completeInfection counts a target that is no longer alive as success; only a
     * target still alive with no transformation pending is reported as not infected and returns 0.
     */
    private static int complete(ServerPlayer target, CommandSourceStack source) {
        InfectionManager.completeInfection(target);

        // A creative player is cured instead of turned; one left alive with the turn pending turns next tick.
        if (target.m_6084_() && !InfectionManager.shouldTransform(target)) {
            source.m_81352_(Component.m_237113_(target.m_6302_() + " is not infected."));
            return 0;
        }

        source.m_288197_(
                () -> Component.m_237113_("Completed infection for " + target.m_6302_() + "."),
                true
        );

        return 1;
    }

    /**
     * Turns the unit count into ticks and asks InfectionManager to shift the remaining infection
     * time; its boolean result picks between an error with 0 and success feedback with 1.
     */
    private static int adjustTime(
            ServerPlayer target,
            int value,
            int multiplierTicks,
            String unitName,
            CommandSourceStack source
    ) {
        // Worked example: "time add 3 minutes" gives 3 * 1200 = 3600 ticks, and "time subtract 15
        // seconds" gives 15 * -20 = -300 ticks.
        int ticksToAdjust = value * multiplierTicks;

        // Any false return is reported as the target not being infected, whatever the reason
        // adjustRemainingTicks refused.
        if (!InfectionManager.adjustRemainingTicks(target, ticksToAdjust)) {
            source.m_81352_(Component.m_237113_(target.m_6302_() + " is not infected."));
            return 0;
        }

        // Only the sign of the product picks the verb, so the subtract branches, with their
        // negative multipliers, read "Subtracted".
        String operation = ticksToAdjust >= 0 ? "Added " : "Subtracted ";

        // The message repeats the typed value and unit name, not the tick count, so 3600 ticks
        // added through minutes reads "Added 3 minutes".
        source.m_288197_(
                () -> Component.m_237113_(operation + value + " " + unitName + " for " + target.m_6302_() + "."),
                true
        );

        return 1;
    }

    // =========================
    // Settings helpers
    // =========================

    private static int toggleShowTimer(CommandSourceStack source) throws CommandSyntaxException {
        // Toggle form with no argument: reads the player's current setting and writes its
        // negation, so repeated runs alternate between on and off.
        var player = source.m_81375_();
        boolean newValue = !InfectionManager.shouldShowInfectionTimer(player);
        return setShowTimer(player, newValue, source);
    }

    private static int setShowTimer(
            CommandSourceStack source,
            boolean enabled
    ) throws CommandSyntaxException {
        // Explicit form: resolves the source's player and sets the flag to the parsed boolean
        // regardless of its current value.
        return setShowTimer(source.m_81375_(), enabled, source);
    }

    /**
     * Shared by both forms; stores the flag through InfectionManager, echoes the new state and
     * returns 1 in every case.
     */
    private static int setShowTimer(
            ServerPlayer player,
            boolean enabled,
            CommandSourceStack source
    ) {
        InfectionManager.setShowInfectionTimer(player, enabled);

        source.m_288197_(
                () -> Component.m_237113_(
                        "Show infection timer: " + (enabled ? "enabled" : "disabled") + "."
                ),
                false
        );

        return 1;
    }

    // =========================
    // Debug helpers
    // =========================

    private static int debugImmunity(
            Collection<ServerPlayer> targets,
            CommandSourceStack source
    ) {
        // Sends one message per target and returns the target count, so a selector matching three
        // players gives a result of 3.
        for (ServerPlayer target : targets) {
            int remainingTicks = InfectionManager.getImmunityTicks(target);
            // Zero or less counts as not immune, and the readable duration is appended only when
            // immune, so 2450 ticks shows "2450 ticks / 2m 2s".
            boolean immune = remainingTicks > 0;

            sendDebug(
                    source,
                    target,
                    "Immune: " + immune +
                            "\nRemaining: " + remainingTicks + " ticks" +
                            (immune ? " / " + formatTicks(remainingTicks) : "")
            );
        }

        return targets.size();
    }

    private static int debugInfection(
            Collection<ServerPlayer> targets,
            CommandSourceStack source
    ) {
        // Reads each field through its own InfectionManager getter; stage and remaining ticks are
        // printed even for a player who is not infected, showing whatever those getters return
        // then.
        for (ServerPlayer target : targets) {
            sendDebug(
                    source,
                    target,
                    "Infected: " + InfectionManager.isInfected(target) +
                            "\nStage: " + InfectionManager.getStage(target) +
                            "\nRemaining: " + InfectionManager.getRemainingTicks(target) + " ticks" +
                            "\nSuppressed: " + InfectionManager.isSuppressorActive(target) +
                            "\nCuring: " + InfectionManager.isAntidoteActive(target)
            );
        }

        return targets.size();
    }

    private static int debugResistance(
            Collection<ServerPlayer> targets,
            CommandSourceStack source
    ) {
        for (ServerPlayer target : targets) {
            // Uses a base chance of 1.0 instead of the configured hit chance and prints only the
            // modifier fields of the breakdown, not its base or final chance.
            InfectionManager.InfectionChanceBreakdown info =
                    InfectionManager.calculateInfectionChance(target, 1.0);

            // Locale.ROOT keeps the decimal point as "." on any server locale, so a health
            // weakness of 1.5 prints as "1.50x".
            sendDebug(
                    source,
                    target,
                    "Armor Resistance: " + percent(info.armorResistance()) +
                            "\nHealth Weakness: " + String.format(Locale.ROOT, "%.2fx", info.healthWeakness()) +
                            "\nAbsorption Modifier: -" + percent(info.absorptionReduction()) +
                            "\nResistance Effect Modifier: -" + percent(info.resistanceReduction()) +
                            "\nFinal Effective Resistance: " + percent(info.finalEffectiveResistance())
            );
        }

        return targets.size();
    }

    private static int debugInfectionChance(
            Collection<ServerPlayer> targets,
            CommandSourceStack source
    ) {
        // Same per-target loop and count result as the other debug readouts, but with the full
        // breakdown including base and final chance.
        for (ServerPlayer target : targets) {
            // Takes the configured default hit chance as the base, read through get() on each run.
            InfectionManager.InfectionChanceBreakdown info =
                    InfectionManager.calculateInfectionChance(
                            target,
                            InfectionConfig.DEFAULT_HIT_INFECTION_CHANCE.get()
                    );

            // The minus signs before the modifiers are fixed text, so each modifier is shown as a
            // reduction whatever its own sign; a blank line sets the final chance apart.
            sendDebug(
                    source,
                    target,
                    "Base Chance: " + percent(info.baseChance()) +
                            "\nArmor Resistance: " + percent(info.armorResistance()) +
                            "\nHealth Weakness: " + String.format(Locale.ROOT, "%.2fx", info.healthWeakness()) +
                            "\nAbsorption Modifier: -" + percent(info.absorptionReduction()) +
                            "\nResistance Modifier: -" + percent(info.resistanceReduction()) +
                            "\n\nFinal Infection Chance: " + percent(info.finalChance())
            );
        }

        return targets.size();
    }

    /**
     * Works only on the source's own player and needs the stack from m_21205_ to be a
     * BLOOD_SYRINGE; any other item fails with 0 and a prompt.
     */
    private static int debugBlood(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        ItemStack stack = player.m_21205_();

        if (!stack.m_150930_(TimelessSimpleZombieInfectionModItems.BLOOD_SYRINGE.get())) {
            source.m_81352_(Component.m_237113_("Hold a Blood Syringe in your main hand."));
            return 0;
        }

        // The four key strings BloodInfected, BloodStage, BloodTransferTicks and BloodDonorName
        // are the only link between this readout and the data stored on the stack, read from the
        // compound that m_41784_ returns.
        boolean infected = stack.m_41784_().m_128471_("BloodInfected");

        // The stage, transfer and donor values are read inside the supplier, so they reflect the
        // stack at the moment the message is built.
        source.m_288197_(
                () -> Component.m_237113_(
                        "Status: " + (infected ? "Infected" : "Uninfected") +
                                "\nStage: " + stack.m_41784_().m_128451_("BloodStage") +
                                "\nTransfer Amount: " + stack.m_41784_().m_128451_("BloodTransferTicks") + " ticks" +
                                "\nExtracted From: " + stack.m_41784_().m_128461_("BloodDonorName")
                ),
                false
        );

        return 1;
    }

    /**
     * Every debug readout goes through this method, so a change to the header format applies to
     * all of them; the comparison below is by reference between the target and what m_81373_
     * returns for the source.
     */
    private static void sendDebug(
            CommandSourceStack source,
            ServerPlayer target,
            String message
    ) {
        // Omit the name header when the source is inspecting itself
        String targetLine = target == source.m_81373_()
                ? ""
                : target.m_6302_() + "\n";

        // The whole multi-line string becomes one literal Component, so the "\n" separators stay
        // within a single message.
        source.m_288197_(
                () -> Component.m_237113_(targetLine + message),
                false
        );
    }

    /**
     * Turns a fraction into a whole percentage with Math.round, which rounds halves up: 0.375
     * becomes 37.5 and then "38%", while 0.004 shows as "0%".
     */
    private static String percent(double value) {
        return Math.round(value * 100.0D) + "%";
    }

    /**
     * Integer division drops leftover ticks and seconds: 2450 ticks gives 122 seconds, shown as 2
     * minutes 2 seconds with the other 10 ticks dropped; minutes have no cap, so 90000 ticks shows
     * "75m 0s".
     */
    private static String formatTicks(int ticks) {
        int totalSeconds = ticks / 20;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        return minutes + "m " + seconds + "s";
    }
}
