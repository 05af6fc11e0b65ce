/*
 * Draws a tilting balance bar above the hotbar while the local player rides an active pogo stick
 * that is not balance-free. Each hotbar render advances a shared pop-in progress. That progress
 * resets when the player dismounts or switches to a different pogo entity, and it eases the bar's
 * scale from 0.68 to 1 with a slight overshoot. The bar tilts 9 degrees per unit of balance, and a
 * marker slides sideways by balance times the tuning's pixel range.
 */
package brarano.client.pogo;

import com.mojang.math.Axis;

import brarano.server.entity.pogo.PogoStickEntity;
import brarano.server.entity.pogo.PogoTuning;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "brarano", value = Dist.CLIENT)
public final class PogoBalanceHud {
	/**
	 * Entity id of the pogo whose pop-in is in progress; -1 means none is tracked.
	 */
	private static int trackedPogo = -1;
	private static float popProgress;

	private PogoBalanceHud() {
	}

	@SubscribeEvent
	public static void render(RenderGuiLayerEvent.Post event) {
		if (!event.getName().equals(VanillaGuiLayers.HOTBAR)) {
			return;
		}

		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null
				|| !(minecraft.player.getVehicle() instanceof PogoStickEntity pogo) || !pogo.isActive()
				|| pogo.isBalanceFree()) {
			trackedPogo = -1;
			popProgress = 0F;
			return;
		}
		if (trackedPogo != pogo.getId()) {
			trackedPogo = pogo.getId();
			popProgress = 0F;
		}
		// This advances once per rendered frame, not per tick, so full size comes on the ninth
		// frame (8 × 0.115 = 0.92, then capped at 1).
		popProgress = Math.min(1F, popProgress + 0.115F);
		float pop = easeOutBack(popProgress);
		float scale = 0.68F + pop * 0.32F;
		float balance = pogo.getBalance();
		float tilt = balance * 9.0F;

		GuiGraphics graphics = event.getGuiGraphics();
		int centerX = minecraft.getWindow().getGuiScaledWidth() / 2;
		int centerY = minecraft.getWindow().getGuiScaledHeight() - 67;
		graphics.pose().pushPose();
		graphics.pose().translate(centerX, centerY, 200F);
		graphics.pose().scale(scale, scale, 1F);
		graphics.pose().mulPose(Axis.ZP.rotationDegrees(tilt));

		drawBar(graphics, balance);
		graphics.pose().popPose();
	}

	private static void drawBar(GuiGraphics graphics, float balance) {
		final int left = -61;
		final int right = 61;
		final int top = -8;
		final int bottom = 8;

		graphics.fill(left - 2, top - 2, right + 2, bottom + 2, 0xCC1C120B);
		graphics.fill(left, top, right, bottom, 0xFFE2A83A);
		graphics.fill(left + 2, top + 2, right - 2, bottom - 2, 0xFF5B3923);
		graphics.fill(left + 4, top + 4, right - 4, bottom - 4, 0xFF2B1B13);
		graphics.fill(-3, top + 2, 3, bottom - 2, 0xFFFFD75A);
		graphics.fill(-1, top + 3, 1, bottom - 3, 0xFFFFFFFF);

		// Balance 0 centres the marker; with a range of 40, a balance of 0.5 would put it 20
		// pixels right.
		int markerX = Math.round(balance * (float) PogoTuning.BALANCE_MARKER_RANGE_PIXELS);
		graphics.fill(markerX - 4, -6, markerX + 4, 6, 0xFF120C08);
		graphics.fill(markerX - 2, -5, markerX + 2, 5, 0xFFF5B83B);
		graphics.fill(markerX - 1, -4, markerX + 1, 4, 0xFFFFE07A);
	}

	private static float easeOutBack(float value) {
		// Shifting t into [-1, 0] gives 0 at value 0 and exactly 1 at value 1, while the curve
		// rises past 1 just before the end, producing the overshoot.
		float t = Math.max(0F, Math.min(1F, value)) - 1F;
		float c1 = 1.70158F;
		float c3 = c1 + 1F;
		return 1F + c3 * t * t * t + c1 * t * t;
	}
}
