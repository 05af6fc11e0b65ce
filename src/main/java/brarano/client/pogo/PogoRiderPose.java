/*
 * Overrides a player model's pose for riding a pogo stick, using the stick's compression and lean
 * at the given partial tick. The legs bend further as the stick compresses. The whole body drops
 * by the height lost when a 12-pixel leg rotates to that angle. The arms are solved so the hands
 * follow the sprite's squish, and the overlay parts are copied last so they match.
 */
package brarano.client.pogo;

import brarano.server.entity.pogo.PogoStickEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

public final class PogoRiderPose {
	private PogoRiderPose() {
	}

	public static void apply(PlayerModel<?> model, PogoStickEntity pogo, float partialTick) {
		float compression = pogo.getCompression(partialTick);
		float lean = pogo.getLean(partialTick);

		float baseLegAngle = -0.34F - lean * 0.06F;
		float legAngle = baseLegAngle - compression * 0.10F;
		// With no lean or compression the legs sit at -0.34 rad, a drop of about 0.69 pixels; only
		// the extra drop beyond this baseline is passed on to the hand solver.
		float baseBodyDrop = 12.0F * (1.0F - (float) Math.cos(baseLegAngle));
		float bodyDrop = 12.0F * (1.0F - (float) Math.cos(legAngle));

		model.body.y += bodyDrop;
		model.head.y += bodyDrop;
		model.leftArm.y += bodyDrop;
		model.rightArm.y += bodyDrop;
		model.leftLeg.y += bodyDrop;
		model.rightLeg.y += bodyDrop;

		model.body.xRot = 0.045F + lean * 0.035F;
		model.body.yRot = 0.0F;
		model.body.zRot = 0.0F;

		float legSpread = 0.30F + compression * 0.035F;
		poseLeg(model.leftLeg, legAngle, -legSpread);
		poseLeg(model.rightLeg, legAngle, legSpread);

		float handDropPixels = PogoSpriteDeformation.smoothSquishPixels(
				compression, pogo.getDeltaMovement().y, pogo.isActive(), pogo.isStalled(),
				pogo.isDramaticSquish());
		float unappliedBodyMotion = bodyDrop - baseBodyDrop;
		float armAngle = PogoRiderPoseMath.armAngleForHandDrop(-0.85F, unappliedBodyMotion, handDropPixels);
		poseArm(model.leftArm, armAngle, -0.10F, -0.07F);
		poseArm(model.rightArm, armAngle, 0.10F, 0.07F);

		model.hat.copyFrom(model.head);
		model.jacket.copyFrom(model.body);
		model.leftSleeve.copyFrom(model.leftArm);
		model.rightSleeve.copyFrom(model.rightArm);
		model.leftPants.copyFrom(model.leftLeg);
		model.rightPants.copyFrom(model.rightLeg);
	}

	private static void poseLeg(ModelPart part, float angle, float spread) {
		part.xRot = angle;
		part.yRot = 0.0F;
		part.zRot = spread;
	}

	private static void poseArm(ModelPart part, float angle, float inward, float spread) {
		part.xRot = angle;
		part.yRot = inward;
		part.zRot = spread;
	}
}
