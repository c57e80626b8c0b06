/*
 * Draws the infection stage text, with a countdown line under it, centred above the hotbar after
 * the hotbar overlay renders; every value comes from InfectionClientState. While the suppressor
 * duration is positive, that countdown is drawn in yellow in place of the infection timer.
 * Otherwise the remaining-ticks timer appears only when the timer flag is set and the Gui field
 * read by reflection is zero.
 */
package net.zenrero.timelesssimplezombieinfection.client;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

@Mod.EventBusSubscriber(modid = "timeless_simple_zombie_infection", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class InfectionHudOverlay {
	private static final Field TOOL_HIGHLIGHT_TIMER_FIELD = ObfuscationReflectionHelper.findField(Gui.class, "f_92993_");

	@SubscribeEvent
	public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
		// Filtering to the hotbar overlay's post event draws the text once per pass, after the
		// hotbar.
		if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
			return;
		}

		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ == null || !InfectionClientState.isInfected()) {
			return;
		}

		String text = "Infection Stage: " + InfectionClientState.getStage();
		int x = (event.getWindow().m_85445_() - minecraft.f_91062_.m_92895_(text)) / 2;
		// The stage text sits 70 scaled pixels above the window bottom, and the timer line goes 12
		// pixels below it.
		int y = event.getWindow().m_85446_() - 70;
		int color = getStageColor(InfectionClientState.getStage());
		event.getGuiGraphics().m_280614_(minecraft.f_91062_, Component.m_237113_(text), x, y, color, true);

		int nextLineY = y + 12;
		if (InfectionClientState.isSuppressorActive()) {
			String suppressorText = formatTicks(InfectionClientState.getSuppressorDuration());
			// More than 5 characters means the HH:MM:SS form. Centring the text inside the
			// template's box works out to centring it on the window, up to integer rounding.
			String timerTemplate = suppressorText.length() > 5 ? "00:00:00" : "00:00";
			int timerBoxWidth = minecraft.f_91062_.m_92895_(timerTemplate);
			int timerStartX = (event.getWindow().m_85445_() - timerBoxWidth) / 2;
			int timerX = timerStartX + (timerBoxWidth - minecraft.f_91062_.m_92895_(suppressorText)) / 2;
			event.getGuiGraphics().m_280614_(minecraft.f_91062_, Component.m_237113_(suppressorText), timerX, nextLineY, 0xFED83D, true);
			// Returning here hides the infection timer for as long as the suppressor is active.
			return;
		}

		if (InfectionClientState.shouldShowTimer()) {
			if (getToolHighlightTimer(minecraft) > 0) {
				return;
			}

			String timerText = formatTicks(InfectionClientState.getRemainingTicks());
			String timerTemplate = timerText.length() > 5 ? "00:00:00" : "00:00";
			int timerBoxWidth = minecraft.f_91062_.m_92895_(timerTemplate);
			int timerStartX = (event.getWindow().m_85445_() - timerBoxWidth) / 2;
			int timerX = timerStartX + (timerBoxWidth - minecraft.f_91062_.m_92895_(timerText)) / 2;
			event.getGuiGraphics().m_280614_(minecraft.f_91062_, Component.m_237113_(timerText), timerX, nextLineY, color, true);
		}
	}

	private static int getStageColor(int stage) {
		return switch (stage) {
			case 1 -> 0x00FF00;
			case 2 -> 0x009900;
			case 3 -> 0x004200;
			// Any stage outside 1 to 3, including 0, gets the stage-1 colour.
			default -> 0x00FF00;
		};
	}

	private static String formatTicks(int ticks) {
		// 20 ticks make a second. For example, 75000 ticks are 3750 seconds and print as 01:02:30,
		// 1200 ticks print as 01:00, and negative ticks clamp to 00:00.
		int totalSeconds = Math.max(0, ticks / 20);
		int hours = totalSeconds / 3600;
		int minutes = (totalSeconds % 3600) / 60;
		int seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format("%02d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%02d:%02d", minutes, seconds);
	}

	private static int getToolHighlightTimer(Minecraft minecraft) {
		try {
			return TOOL_HIGHLIGHT_TIMER_FIELD.getInt(minecraft.f_91065_);
		} catch (IllegalAccessException ignored) {
			return 0;
		}
	}
}
