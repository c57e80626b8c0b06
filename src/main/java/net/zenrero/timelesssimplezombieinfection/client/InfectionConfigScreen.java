/*
 * Shows a screen of five text fields prefilled from InfectionConfig, with Save and Cancel buttons.
 * The init method lays the fields out in a column 28 pixels apart around the screen centre, and
 * the render method draws a label above each one. Save parses and clamps every field, passes all
 * five values to InfectionConfig.saveValues in one call, and then returns to the parent screen.
 * Cancel returns to the parent without writing anything.
 */
package net.zenrero.timelesssimplezombieinfection.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.zenrero.timelesssimplezombieinfection.InfectionConfig;

public class InfectionConfigScreen extends Screen {
	private final Screen parent;

	private EditBox baseMinutes;
	private EditBox suppressorMinutes;
	private EditBox hitPenaltySeconds;
	private EditBox defaultChance;
	private EditBox zombieChance;

	public InfectionConfigScreen(Screen parent) {
		super(Component.m_237113_("Zombie Infection Config"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		// The 200-pixel fields are centred horizontally. On a 480x270 scaled window, left is 140
		// and top is 31, so the fields sit at y 31, 59, 87, 115 and 143 and the buttons sit at
		// 177.
		int left = this.f_96543_ / 2 - 100;
		int top = this.f_96544_ / 2 - 104;

		this.baseMinutes = this.m_142416_(new EditBox(this.f_96547_, left, top, 200, 20, Component.m_237113_("Base Infection Minutes")));
		this.baseMinutes.m_94144_(String.valueOf(InfectionConfig.getBaseInfectionMinutes()));

		this.suppressorMinutes = this.m_142416_(new EditBox(this.f_96547_, left, top + 28, 200, 20, Component.m_237113_("Suppressor Pause Minutes")));
		this.suppressorMinutes.m_94144_(String.valueOf(InfectionConfig.getSuppressorAddedMinutes()));

		this.hitPenaltySeconds = this.m_142416_(new EditBox(this.f_96547_, left, top + 56, 200, 20, Component.m_237113_("Infectious Hit Penalty Seconds")));
		this.hitPenaltySeconds.m_94144_(String.valueOf(InfectionConfig.getInfectiousHitTimePenaltySeconds()));

		this.defaultChance = this.m_142416_(new EditBox(this.f_96547_, left, top + 84, 200, 20, Component.m_237113_("Default Hit Chance")));
		this.defaultChance.m_94144_(String.valueOf(InfectionConfig.getDefaultHitInfectionChance()));

		this.zombieChance = this.m_142416_(new EditBox(this.f_96547_, left, top + 112, 200, 20, Component.m_237113_("Zombie Hit Chance")));
		this.zombieChance.m_94144_(String.valueOf(InfectionConfig.getZombieHitInfectionChance()));

		// The two 98-pixel buttons with a 4-pixel gap span the same 200 pixels as the fields.
		this.m_142416_(Button.m_253074_(Component.m_237113_("Save"), button -> saveAndClose()).m_252987_(left, top + 146, 98, 20).m_253136_());
		this.m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), button -> this.f_96541_.m_91152_(this.parent)).m_252987_(left + 102, top + 146, 98, 20).m_253136_());
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(guiGraphics);
		// Each label sits 12 pixels above its field's top (the first label is at -116 against the
		// field at -104), and the labels step down by 28 pixels to match the fields.
		guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 126, 0xFFFFFF);
		guiGraphics.m_280488_(this.f_96547_, "Base infection minutes", this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 116, 0xA0A0A0);
		guiGraphics.m_280488_(this.f_96547_, "Suppressor pause minutes", this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 88, 0xA0A0A0);
		guiGraphics.m_280488_(this.f_96547_, "Infectious hit penalty seconds", this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 60, 0xA0A0A0);
		guiGraphics.m_280488_(this.f_96547_, "Default hit chance (0.0-1.0)", this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 32, 0xA0A0A0);
		guiGraphics.m_280488_(this.f_96547_, "Regular zombie chance (0.0-1.0)", this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 4, 0xA0A0A0);
		guiGraphics.m_280488_(this.f_96547_, "Stage times are derived automatically from total duration.", this.f_96543_ / 2 - 100, this.f_96544_ / 2 + 84, 0xA0A0A0);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
	}

	private void saveAndClose() {
		// Blank or non-numeric input falls back to the defaults: 20 minutes, 10 minutes, 30
		// seconds, 0.5 and 0.6. Numbers outside a range are pulled to its nearer end, so a base of
		// 1 is saved as 3 and a chance of 1.5 as 1.0.
		int base = clampInt(this.baseMinutes.m_94155_(), 20, 3, 240);
		int suppressor = clampInt(this.suppressorMinutes.m_94155_(), 10, 0, 240);
		int hitPenalty = clampInt(this.hitPenaltySeconds.m_94155_(), 30, 0, 3600);
		double defaultHit = clampDouble(this.defaultChance.m_94155_(), 0.5D, 0.0D, 1.0D);
		double zombieHit = clampDouble(this.zombieChance.m_94155_(), 0.6D, 0.0D, 1.0D);
		InfectionConfig.saveValues(base, suppressor, hitPenalty, defaultHit, zombieHit);
		this.f_96541_.m_91152_(this.parent);
	}

	/**
	 * The text is trimmed before parsing, so surrounding spaces are accepted. A parse failure
	 * returns the fallback as given, while a parsed value is limited to the range from min to max.
	 */
	private static int clampInt(String value, int fallback, int min, int max) {
		try {
			return Math.max(min, Math.min(max, Integer.parseInt(value.trim())));
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}

	private static double clampDouble(String value, double fallback, double min, double max) {
		try {
			return Math.max(min, Math.min(max, Double.parseDouble(value.trim())));
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}
}
