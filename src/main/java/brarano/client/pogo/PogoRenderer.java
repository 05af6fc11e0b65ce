/*
 * Renders a pogo stick entity as its item stack drawn in world space. The transforms are applied
 * in order: a shake while stalled, then the interpolated yaw plus a caffeine jitter from the first
 * passenger, then a lift and forward offset to the sprite centre. After that come a vertical
 * squash or stretch, a fixed roll correction and a uniform scale. The pose is popped before the
 * superclass render, so that call sees the untransformed stack.
 */
package brarano.client.pogo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import brarano.server.entity.pogo.PogoStickEntity;
import brarano.server.entity.pogo.PogoTuning;
import brarano.server.potion.RideCaffeineEffects;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;

public final class PogoRenderer extends EntityRenderer<PogoStickEntity> {
	private final ItemRenderer itemRenderer;

	public PogoRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemRenderer = context.getItemRenderer();
		this.shadowRadius = 0.22F;
	}

	@Override
	public void render(PogoStickEntity pogo, float yaw, float partialTick, PoseStack poses, MultiBufferSource buffers,
			int light) {
		poses.pushPose();
		if (pogo.isStalled()) {
			// Different frequencies on each axis keep the shake from looking regular; strength is
			// 0.25 at stall progress 0 and 1 at progress 1.
			float phase = (pogo.tickCount + partialTick) * 2.85F;
			float strength = 0.25F + pogo.getStallVisualProgress(partialTick) * 0.75F;
			poses.translate(Math.sin(phase * 1.73F) * 0.018F * strength, Math.sin(phase * 2.31F) * 0.008F * strength,
					Math.cos(phase * 1.37F) * 0.014F * strength);
			poses.mulPose(Axis.ZP.rotationDegrees(Mth.sin(phase * 1.91F) * 1.8F * strength));
		}
		poses.mulPose(Axis.YP.rotationDegrees(-Mth.rotLerp(partialTick, pogo.yRotO, pogo.getYRot())));
		poses.mulPose(Axis.YP
				.rotationDegrees(RideCaffeineEffects.jitterYaw(pogo.getFirstPassenger(), partialTick)));
		// Scaling after this translation squashes the sprite about its centre height rather than
		// about the entity's origin.
		poses.translate(0.0D, PogoTuning.SPRITE_CENTER_HEIGHT, PogoTuning.SPRITE_FORWARD_OFFSET);
		float spriteYScale = PogoSpriteDeformation.yScale(
				pogo.getCompression(partialTick), pogo.getDeltaMovement().y, pogo.isActive(), pogo.isStalled(),
				pogo.isDramaticSquish());
		poses.scale(1.0F, spriteYScale, 1.0F);
		poses.mulPose(Axis.ZP.rotationDegrees(PogoTuning.SPRITE_LEFT_CORRECTION));
		poses.scale(PogoTuning.SPRITE_SCALE, PogoTuning.SPRITE_SCALE, PogoTuning.SPRITE_SCALE);
		this.itemRenderer.renderStatic(pogo.getItemStack(), ItemDisplayContext.NONE, light, OverlayTexture.NO_OVERLAY,
				poses, buffers, pogo.level(), pogo.getId());
		poses.popPose();
		super.render(pogo, yaw, partialTick, poses, buffers, light);
	}

	@Override
	public ResourceLocation getTextureLocation(PogoStickEntity pogo) {
		// Item models draw from the block atlas, so that texture is reported.
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
