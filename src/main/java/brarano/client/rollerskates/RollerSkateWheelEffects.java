/*
 * Client-only event handlers that draw roller-skate wheel effects. On each client tick, the tick
 * handler scans rendered skates near the camera and keeps one effect state per skate in a shared
 * static map. It also spawns wheel particles and stores short lightning bolts. After entities
 * render, the render handler reads that same map to draw ribbon trails and bolts. The map is
 * cleared whenever the client level changes, and rendering is skipped until a tick has recorded
 * the current level. Both handlers place effects with anchors, which rebuilds eight wheel
 * positions in world space from the rider's leg pose or from the resting skate.
 */
package brarano.client.rollerskates;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import brarano.client.particle.IWSParticleRegistry;
import brarano.server.entity.rollerskates.RollerSkatesEntity;
import brarano.server.item.SkateboardWheels;
import brarano.server.potion.RideCaffeineEffects;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Vector4f;

/**
 * Client-side wheel effects for roller skates: wheel particles, trails and the
 * shocking-wheel lightning bolt.
 */
@EventBusSubscriber(modid = "brarano", value = Dist.CLIENT)
public final class RollerSkateWheelEffects {
    /**
     * Once this many skates are in the active set, further skates are skipped for that tick, so
     * their states are pruned at the end of it.
     */
    private static final int MAX_TRACKED_SKATES = 256;
    /**
     * Squared 64-block radius, compared against distanceToSqr so no square root is taken.
     */
    private static final double RANGE_SQUARED = 64.0 * 64.0;
    private static final ResourceLocation RAINBOW = texture("rainbow_trail.png");
    private static final ResourceLocation AESTHETIC = texture("aesthetic_trail.png");
    /**
     * Shared between tick, which fills and prunes it, and render, which only reads it; weak keys
     * also let entities that are no longer referenced drop out.
     */
    private static final Map<RollerSkatesEntity, RollerSkateWheelEffectState> STATES = new WeakHashMap<>();
    /**
     * Level seen by the last tick; render compares against it to skip frames whose stored states
     * belong to another level.
     */
    private static ClientLevel previousLevel;

    private RollerSkateWheelEffects() {
    }

    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/skateboard/wheels/" + name);
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        // Runs before the null check, so leaving a world (level becomes null) also drops every
        // stored state.
        if (level != previousLevel) {
            STATES.clear();
            previousLevel = level;
        }
        // Returning here also skips the prune below, so while paused the states and their trails
        // stay frozen.
        if (level == null || minecraft.isPaused()) {
            return;
        }
        Entity camera = minecraft.getCameraEntity();
        Set<RollerSkatesEntity> active = new HashSet<>();

        for (Entity entity : level.entitiesForRendering()) {
            if (!(entity instanceof RollerSkatesEntity skates) || skates.isRemoved() || skates.isSwimAttached()) {
                continue;
            }
            // A null camera skips every skate, so the prune at the end empties the map.
            if (camera == null || camera.distanceToSqr(skates) > RANGE_SQUARED || active.size() >= MAX_TRACKED_SKATES) {
                continue;
            }
            SkateboardWheels wheel = skates.getWheelType();
            // This glow is checked before the wheel filter, so it applies to any wheel type. The
            // speed test means above 0.02 blocks per tick horizontally, and it fires every sixth
            // entity tick; indices 0 and 4 are the first wheel of each foot.
            if (RideCaffeineEffects.hasOnlyHighOctane(skates.getFirstPassenger())
                    && skates.getDeltaMovement().horizontalDistanceSqr() > 0.0004
                    && skates.tickCount % 6 == 0) {
                Vec3[] glideAnchors = anchors(skates, 1F);
                for (int foot = 0; foot < 2; foot++) {
                    Vec3 highOctaneGlow = glideAnchors[foot * 4];
                    level.addParticle(ParticleTypes.HAPPY_VILLAGER, highOctaneGlow.x, highOctaneGlow.y + 0.05,
                            highOctaneGlow.z, 0, 0.015, 0);
                }
            }
            // Skates whose wheels have no particles, no trail and no lightning are never added to
            // active, so any earlier state for them is pruned.
            if (wheel.getWheelParticles() == null && !wheel.hasTrail() && wheel != SkateboardWheels.SHOCKING) {
                continue;
            }
            active.add(skates);
            RollerSkateWheelEffectState state = STATES.computeIfAbsent(skates, ignored -> new RollerSkateWheelEffectState());
            Vec3[] anchors = anchors(skates, 1F);
            // Particles and lightning are only produced on ticks for which the state's tick call
            // returns true, given the tick count, wheel ordinal, position and fresh anchors.
            if (state.tick(skates.tickCount, wheel.ordinal(), skates.position(), anchors)) {
                spawnParticles(skates, wheel, anchors);
                // Bolts are only stored here; render draws them from the state.
                if (wheel == SkateboardWheels.SHOCKING && skates.tickCount % 6 == 0) {
                    createLightning(skates, state);
                }
            }
        }
        STATES.keySet().removeIf(skates -> !active.contains(skates));
    }

    /**
     * Result is indexed foot * 4 + wheel, so the loops fill indices 0–3 for the first foot and 4–7
     * for the second. The pose is built around the origin, and the world offset is added at the
     * end.
     */
    public static Vec3[] anchors(RollerSkatesEntity skates, float partialTick) {
        Vec3[] result = new Vec3[RollerSkateWheelEffectState.WHEELS];
        PoseStack poses = new PoseStack();
        Vec3 offset;
        // When a player rides, the wheels follow the player's interpolated position and body yaw,
        // with each foot replaying the same leg rotations as the rider pose sample.
        if (skates.getFirstPassenger() instanceof Player player) {
            offset = new Vec3(Mth.lerp(partialTick, player.xo, player.getX()),
                    Mth.lerp(partialTick, player.yo, player.getY()), Mth.lerp(partialTick, player.zo, player.getZ()));
            poses.mulPose(Axis.YP.rotationDegrees(180F - Mth.rotLerp(partialTick, player.yBodyRotO, player.yBodyRot)));
            boolean firstPerson = player == Minecraft.getInstance().player && Minecraft.getInstance().options.getCameraType().isFirstPerson();
            // 0.9375 is 15/16; the first-person local player uses full scale.
            float scale = firstPerson ? 1F : 0.9375F;
            // Mirror into model space, matching the player model's orientation.
            poses.scale(-scale, -scale, scale);
            poses.translate(0, -1.501, 0);
            RollerSkatesRiderPose.RenderSample sample = RollerSkatesRiderPose.sample(skates, partialTick);
            RollerSkateAnimationMath.Pose animation = sample.pose();
            for (int foot = 0; foot < 2; foot++) {
                boolean left = foot == 0;
                poses.pushPose();
                // Hip pivot, then the leg rotations in Z, Y, X order.
                poses.translate((left
                                ? 1.9F + sample.legRootShift() + sample.legSeparation()
                                : -1.9F + sample.legRootShift() - sample.legSeparation()) / 16F,
                        (12F + animation.bodyDropPixels()) / 16F, 0F);
                poses.mulPose(Axis.ZP.rotation(left ? animation.leftLegZ() : animation.rightLegZ()));
                poses.mulPose(Axis.YP.rotation(left ? animation.leftLegY() : animation.rightLegY()));
                poses.mulPose(Axis.XP.rotation(left ? animation.leftLegX() : animation.rightLegX()));
                RollerSkateShoeModel.applyWornMount(poses);
                wheelAnchors(poses, result, foot * 4);
                poses.popPose();
            }
        } else {
            // An unridden skate uses its own interpolated position but its current yaw, which is
            // not interpolated.
            offset = new Vec3(Mth.lerp(partialTick, skates.xo, skates.getX()),
                    Mth.lerp(partialTick, skates.yo, skates.getY()), Mth.lerp(partialTick, skates.zo, skates.getZ()));
            // 0.34375 is 5.5/16 of a block.
            poses.translate(0, 0.34375, 0);
            poses.mulPose(Axis.YP.rotationDegrees(180F - skates.getYRot()));
            poses.scale(-RollerSkateShoeModel.RENDER_SCALE, -RollerSkateShoeModel.RENDER_SCALE, RollerSkateShoeModel.RENDER_SCALE);
            for (int foot = 0; foot < 2; foot++) {
                poses.pushPose();
                // Feet sit 4 pixels (0.25 block) either side before the model scale is applied.
                poses.translate((foot == 0 ? -4F : 4F) / 16F, 0, 0);
                wheelAnchors(poses, result, foot * 4);
                poses.popPose();
            }
        }
        for (int index = 0; index < result.length; index++) {
            result[index] = result[index].add(offset);
        }
        return result;
    }

    /**
     * Writes four wheels starting at index first. Even indices sit at x = -3/16 and odd ones at
     * +3/16; indices 0–1 sit at z = -4.5/16 and indices 2–3 at +2.5/16, all at y = 9/32. w = 1
     * lets the matrix's translation apply.
     */
    private static void wheelAnchors(PoseStack poses, Vec3[] result, int first) {
        for (int wheel = 0; wheel < 4; wheel++) {
            Vector4f local = new Vector4f((wheel % 2 == 0 ? -3F : 3F) / 16F, 9F / 32F,
                    (wheel < 2 ? -4.5F : 2.5F) / 16F, 1F);
            local.mul(poses.last().pose());
            result[first + wheel] = new Vec3(local.x(), local.y(), local.z());
        }
    }

    private static void spawnParticles(
            RollerSkatesEntity skates, SkateboardWheels wheel, Vec3[] anchors) {
        ParticleOptions particle = wheel.getWheelParticles();
        RandomSource random = skates.level().random;
        // HOVER wheels emit only on every fourth tick; other wheels pass this gate with a 25%
        // chance each tick.
        if (particle == null || (wheel == SkateboardWheels.HOVER
                ? skates.tickCount % 4 != 0
                : random.nextFloat() >= 0.25F)) {
            return;
        }
        Vec3 velocity = skates.getDeltaMovement();
        // Moving means speed above 0.04 blocks per tick. When stationary, each wheel also needs
        // the wheel's own per-tick chance.
        boolean moving = velocity.lengthSqr() > 0.0016;
        for (int index = 0; index < anchors.length; index++) {
            // HOVER uses only even indices and averages each with the next one, giving one
            // particle per wheel pair; index + 1 stays in range because the largest even index is
            // 6.
            if (wheel == SkateboardWheels.HOVER && index % 2 != 0
                    || !moving && random.nextFloat() >= wheel.getParticleChancePerTick()) {
                continue;
            }
            Vec3 anchor = wheel == SkateboardWheels.HOVER
                    ? anchors[index].add(anchors[index + 1]).scale(0.5) : anchors[index];
            Vec3 point = anchor;
            // The default motion is the skate's own velocity; the branches below override it per
            // particle type.
            Vec3 motion = velocity;
            if (particle == ParticleTypes.PORTAL) {
                motion = new Vec3(random.nextDouble() - 0.5, -random.nextDouble(), random.nextDouble() - 0.5);
            } else if (particle == IWSParticleRegistry.HALLOWEEN.get()) {
                motion = new Vec3((random.nextDouble() - 0.5) * 0.35,
                        random.nextDouble() * 0.2, (random.nextDouble() - 0.5) * 0.35);
            } else if (particle == ParticleTypes.SNOWFLAKE) {
                motion = new Vec3((random.nextDouble() - 0.5) * 0.15,
                        random.nextDouble() * 0.1, (random.nextDouble() - 0.5) * 0.15);
            } else if (particle == IWSParticleRegistry.BEE.get()) {
                point = anchor.add(random.nextDouble() - 0.5,
                        random.nextDouble() * 0.75, random.nextDouble() - 0.5);
                // The anchor coordinates are passed in the velocity slots instead of a motion
                // vector.
                motion = anchor;
            } else if (particle == IWSParticleRegistry.HOVER.get()) {
                point = anchor.add(0, moving ? 0 : 0.1, 0);
                // The velocity slots carry the skate's yaw, a fixed -0.05 and its horizontal
                // speed.
                motion = new Vec3(skates.getYRot(), -0.05, velocity.horizontalDistance());
            } else if (particle == IWSParticleRegistry.SPARKLE.get()) {
                // Jitters the point by up to ±0.1 per axis and shifts it back by one tick of
                // velocity, so sparkles stay behind the moving wheel.
                point = anchor.add((random.nextDouble() - 0.5) * 0.2,
                        (random.nextDouble() - 0.5) * 0.2, (random.nextDouble() - 0.5) * 0.2).subtract(velocity);
                motion = Vec3.ZERO;
            }
            skates.level().addParticle(particle, point.x, point.y, point.z, motion.x, motion.y, motion.z);
        }
    }

    /**
     * Builds an 8-point bolt relative to a wheel, ending at a random offset within ±0.35 per axis.
     * Each inner point lies at index/7 of the way to the end plus ±0.05 jitter; for example, point
     * 7 would be the end itself. The bolt is stored with the tick count and a random wheel index.
     */
    private static void createLightning(
            RollerSkatesEntity skates, RollerSkateWheelEffectState state) {
        RandomSource random = skates.level().random;
        Vec3 end = new Vec3((random.nextDouble() - 0.5) * 0.7,
                (random.nextDouble() - 0.5) * 0.7, (random.nextDouble() - 0.5) * 0.7);
        Vec3[] points = new Vec3[8];
        points[0] = Vec3.ZERO;
        points[points.length - 1] = end;
        for (int index = 1; index < points.length - 1; index++) {
            points[index] = end.scale(index / 7.0).add(
                    (random.nextDouble() - 0.5) * 0.1,
                    (random.nextDouble() - 0.5) * 0.1,
                    (random.nextDouble() - 0.5) * 0.1);
        }
        state.lightning(skates.tickCount, random.nextInt(RollerSkateWheelEffectState.WHEELS), points);
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // Effects are drawn once per frame, at the after-entities stage only.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || event.getPoseStack() == null) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        // Until the next tick clears the map, stored states belong to the previous level.
        if (minecraft.level == null || minecraft.level != previousLevel) {
            return;
        }
        // A partial tick of 1 while paused matches the anchors that tick computed with 1F.
        float partialTick = minecraft.isPaused() ? 1F
                : minecraft.getTimer().getGameTimeDeltaPartialTick(true);
        Vec3 camera = event.getCamera().getPosition();
        PoseStack poses = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        poses.pushPose();
        for (Map.Entry<RollerSkatesEntity, RollerSkateWheelEffectState> entry : STATES.entrySet()) {
            RollerSkatesEntity skates = entry.getKey();
            // Uses the entity's own render-distance test against the camera.
            if (skates.isRemoved() || skates.isSwimAttached() || skates.level() != minecraft.level
                    || !skates.shouldRenderAtSqrDistance(camera.distanceToSqr(skates.position()))) {
                continue;
            }
            Vec3[] anchors = anchors(skates, partialTick);
            RollerSkateWheelEffectState state = entry.getValue();
            SkateboardWheels wheel = skates.getWheelType();
            if (wheel.hasTrail() && skates.getDeltaMovement().horizontalDistanceSqr() > 0.0004) {
                // Time includes the partial tick so the trail texture scrolls smoothly between
                // ticks.
                renderTrail(poses, buffers, camera, wheel, state, anchors, skates.tickCount + partialTick);
            }
            // A null result means there is no bolt to draw.
            Vec3[] bolt = state.lightning(skates.tickCount);
            if (wheel == SkateboardWheels.SHOCKING && bolt != null) {
                renderLightning(poses, buffers, camera, anchors[state.lightningWheel()], bolt);
            }
        }
        poses.popPose();
        // Flushing these three render types here draws the effects now, rather than whenever the
        // shared buffer source is next flushed.
        buffers.endBatch(RenderType.entityTranslucentEmissive(RAINBOW));
        buffers.endBatch(RenderType.entityTranslucentEmissive(AESTHETIC));
        buffers.endBatch(RenderType.lightning());
    }

    /**
     * For each wheel, chains a ribbon from the live anchor through the state's stored points at
     * ages 1 to count - 1. Each segment becomes one quad that fades and scrolls.
     */
    private static void renderTrail(PoseStack poses, MultiBufferSource buffers, Vec3 camera,
            SkateboardWheels wheel, RollerSkateWheelEffectState state, Vec3[] anchors, float time) {
        VertexConsumer consumer = buffers.getBuffer(RenderType.entityTranslucentEmissive(
                wheel == SkateboardWheels.RAINBOW ? RAINBOW : AESTHETIC));
        for (int index = 0; index < anchors.length; index++) {
            Vec3 from = anchors[index];
            for (int age = 1; age < state.count(); age++) {
                Vec3 to = state.point(age, index);
                Vec3 delta = to.subtract(from);
                // Near-vertical segments would give a zero width vector, and jumps of 2 blocks or
                // more are skipped. In both cases from still advances, so the gap is left
                // unbridged.
                if (delta.horizontalDistanceSqr() <= 1.0E-6 || delta.lengthSqr() >= 4.0) {
                    from = to;
                    continue;
                }
                // A horizontal perpendicular with half-width 0.045, so the ribbon is 0.09 blocks
                // wide.
                Vec3 width = new Vec3(delta.z, 0, -delta.x).normalize().scale(0.045);
                // Alpha falls linearly along the trail. With count 5, age 1 fades from 1 to 0.75
                // and age 4 from 0.25 to 0; a count of 1 or less never enters the loop, so there
                // is no division by zero.
                float alpha = 1F - (age - 1F) / (state.count() - 1F);
                float nextAlpha = 1F - age / (state.count() - 1F);
                // V scrolls by -0.1 per tick, and each segment spans 0.2 of the texture.
                float v = time * -0.1F + age * 0.2F;
                // Vertices are made camera-relative because the event pose stack is
                // camera-relative.
                trailVertex(consumer, poses.last(), from.add(width).subtract(camera), 0, v, alpha);
                trailVertex(consumer, poses.last(), from.subtract(width).subtract(camera), 1, v, alpha);
                trailVertex(consumer, poses.last(), to.subtract(width).subtract(camera), 1, v + 0.2F, nextAlpha);
                trailVertex(consumer, poses.last(), to.add(width).subtract(camera), 0, v + 0.2F, nextAlpha);
                from = to;
            }
        }
    }

    /**
     * Emits a white, alpha-faded, full-bright vertex with an upward normal and no overlay.
     */
    private static void trailVertex(VertexConsumer consumer, PoseStack.Pose pose, Vec3 point,
            float u, float v, float alpha) {
        consumer.addVertex(pose.pose(), (float) point.x, (float) point.y, (float) point.z)
                .setColor(1F, 1F, 1F, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(LightTexture.FULL_BRIGHT)
                .setNormal(pose, 0, 1, 0);
    }

    /**
     * Each of the bolt's segments, offset from the wheel anchor, is drawn twice: a wide dim pass
     * (half-width 0.014, shade 0.55) and a narrow bright core (0.005, shade 1).
     */
    private static void renderLightning(PoseStack poses, MultiBufferSource buffers, Vec3 camera,
            Vec3 anchor, Vec3[] bolt) {
        VertexConsumer consumer = buffers.getBuffer(RenderType.lightning());
        for (int index = 1; index < bolt.length; index++) {
            Vec3 from = anchor.add(bolt[index - 1]);
            Vec3 to = anchor.add(bolt[index]);
            // The cross product of the view direction and the segment gives a sideways axis
            // perpendicular to both, so each quad faces the camera.
            Vec3 width = camera.subtract(from).cross(to.subtract(from)).normalize();
            for (int pass = 0; pass < 2; pass++) {
                Vec3 offset = width.scale(pass == 0 ? 0.014 : 0.005);
                float shade = pass == 0 ? 0.55F : 1F;
                lightningVertex(consumer, poses.last(), from.add(offset).subtract(camera), shade);
                lightningVertex(consumer, poses.last(), from.subtract(offset).subtract(camera), shade);
                lightningVertex(consumer, poses.last(), to.subtract(offset).subtract(camera), shade);
                lightningVertex(consumer, poses.last(), to.add(offset).subtract(camera), shade);
            }
        }
    }

    private static void lightningVertex(VertexConsumer consumer, PoseStack.Pose pose,
            Vec3 point, float shade) {
        // At shade 1 this gives colour (0.6, 0.8, 1.0) at alpha 0.85. The lightning render type
        // takes only position and colour.
        consumer.addVertex(pose.pose(), (float) point.x, (float) point.y, (float) point.z)
                .setColor(shade * 0.6F, shade * 0.8F, shade, 0.85F);
    }
}
