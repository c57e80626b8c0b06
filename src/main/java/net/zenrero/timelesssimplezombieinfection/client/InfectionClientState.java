/*
 * Holds the client's copy of the infection status in static fields. The update method overwrites
 * all six values at once, and the getters read them back, so every reader sees whatever the last
 * update call stored.
 */
package net.zenrero.timelesssimplezombieinfection.client;

public final class InfectionClientState {
	private static boolean infected;
	private static int stage;
	private static int remainingTicks;
	private static boolean showTimer;
	private static boolean antidoteActive;
	/**
	 * Measured in ticks. isSuppressorActive treats any value above zero as active, so zero or a
	 * negative value means no suppressor.
	 */
	private static int suppressorDuration;

	private InfectionClientState() {

	}

	public static boolean isInfected() {
		return InfectionClientState.infected;
	}

	public static int getStage() {
		return InfectionClientState.stage;
	}

	public static int getRemainingTicks() {
		return InfectionClientState.remainingTicks;
	}

	public static boolean shouldShowTimer() {
		return InfectionClientState.showTimer;
	}

	public static boolean isAntidoteActive() {
		return InfectionClientState.antidoteActive;
	}

	public static int getSuppressorDuration() {
		return InfectionClientState.suppressorDuration;
	}

	public static boolean isSuppressorActive() {
		return InfectionClientState.suppressorDuration > 0;
	}

	/**
	 * Replaces every field with no checks or clamping; the HUD overlay and the player layer read
	 * these values when they draw.
	 */
	public static void update(
		boolean infected,
		int stage,
		int remainingTicks,
		boolean showTimer,
		boolean antidoteActive,
		int suppressorDuration
	) {
		InfectionClientState.infected = infected;
		InfectionClientState.stage = stage;
		InfectionClientState.remainingTicks = remainingTicks;
		InfectionClientState.showTimer = showTimer;
		InfectionClientState.antidoteActive = antidoteActive;
		InfectionClientState.suppressorDuration = suppressorDuration;
	}
}
