/*
 * Picks the wheel texture and render type for a pair of skates, draws wheels or hover pads plus an
 * optional full-bright glow pass, and keeps a spin angle per skate entity that the world,
 * player-layer and first-person views all read through rotation. Spin state lives in a static map:
 * rotation creates an entry lazily, tick advances each entry once per client tick and prunes stale
 * ones, and clear empties it. Each tick stores several sub-tick samples per foot so rotation can
 * interpolate inside the tick. Callers that flush batches themselves call finish after render,
 * which ends the same render types render used.
 */
package brarano.client.rollerskates;

import com.mojang.blaze3d.vertex.PoseStack;

import brarano.server.entity.rollerskates.RollerSkateJumpStage;
import brarano.server.entity.rollerskates.RollerSkatesEntity;
import brarano.server.item.RollerSkateWheelData;
import brarano.server.item.SkateboardWheels;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** Wheel texture selection and one spin state per skate entity, shared by all views. */
public final class RollerSkateWheelRenderer {
    /**
     * Sub-tick samples per foot per tick; the angle arrays hold one extra slot so index 0 carries
     * the previous interval's end angle.
     */
    private static final int SPIN_SAMPLES = 8;
    /**
     * Entries are added only by rotation and removed only by tick or clear.
     */
    private static final Map<RollerSkatesEntity, WheelSpin> SPINS = new HashMap<>();
    private static final ResourceLocation MASK = texture("roller_skates_wheel_mask.png");
    private static final Map<SkateboardWheels, ResourceLocation> TEXTURES = new EnumMap<>(SkateboardWheels.class);
    private static final ResourceLocation SPOOKY_GLOW = texture("roller_skates/wheels/wheels_spooky_glow.png");
    private static final ResourceLocation HOVER_GLOW = texture("roller_skates/wheels/wheels_hover_glow.png");

    static {
        // Maps each wheel type to the file name after the last slash of its own texture path,
        // moved under roller_skates/wheels/; a path a/b/c.png becomes
        // textures/entity/roller_skates/wheels/c.png, and a path with no slash is used whole
        // because lastIndexOf returns -1.
        for (SkateboardWheels wheel : SkateboardWheels.values()) {
            String source = wheel.getTexture().getPath();
            TEXTURES.put(wheel, texture("roller_skates/wheels/"
                    + source.substring(source.lastIndexOf('/') + 1)));
        }
    }

    private RollerSkateWheelRenderer() {}

    /**
     * Builds brarano:textures/entity/<name>.
     */
    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath(
                "brarano", "textures/entity/" + name);
    }

    /** Undyed installed wheels use their own texture; all others use the tinted mask. */
    public static RenderType renderType(RollerSkatesEntity skates) {
        SkateboardWheels wheel = skates.getWheelType();
        ResourceLocation texture =
                RollerSkateWheelData.hasInstalledWheels(skates.getItemStack()) && !RollerSkateWheelData.hasDyedWheels(skates.getItemStack())
                                && !wheel.isColor()
                        ? TEXTURES.get(wheel) : MASK;
        // The palette replacement applies only when the mask was chosen and the wheel is ordinary;
        // finish calls this method again, so both calls must see the same skate state to end the
        // type that was drawn.
        if (texture.equals(MASK) && wheel.isOrdinary()) {
            texture = RollerSkatePalette.wheelTexture(skates, texture);
        }
        // Emissive wheels use the translucent emissive type; all others use cutout without
        // back-face culling.
        return wheel.isEmissive() ? RenderType.entityTranslucentEmissive(texture)
                : RenderType.entityCutoutNoCull(texture);
    }

    public static void render(
            RollerSkateShoeModel model, PoseStack poses, MultiBufferSource buffers,
            int light, RollerSkatesEntity skates) {
        SkateboardWheels wheel = skates.getWheelType();
        boolean installed = RollerSkateWheelData.hasInstalledWheels(skates.getItemStack());
        // Installed wheels take their tint from the item stack; otherwise the entity's own wheel
        // color is used.
        int color = installed ? RollerSkateWheelData.getRenderTint(skates.getItemStack())
                : skates.getWheelColor();
        // Hover wheels draw pads instead of wheels, first tinted in the normal type, then again
        // with the glow texture at full brightness and opaque white so the glow is untinted; the
        // early return keeps the wheel passes below from also running.
        if (wheel == SkateboardWheels.HOVER) {
            model.renderHoverPads(poses, buffers.getBuffer(renderType(skates)),
                    light, OverlayTexture.NO_OVERLAY, color);
            model.renderHoverPads(poses, buffers.getBuffer(RenderType.eyes(HOVER_GLOW)),
                    LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
            return;
        }
        // Emissive wheels ignore world light.
        model.renderWheels(poses, buffers.getBuffer(renderType(skates)),
                wheel.isEmissive() ? LightTexture.FULL_BRIGHT : light,
                OverlayTexture.NO_OVERLAY, color);
        // Only SPOOKY can reach this glow pass, since HOVER has already returned.
        ResourceLocation glow = glowTexture(wheel);
        if (glow != null) {
            model.renderWheels(poses, buffers.getBuffer(RenderType.eyes(glow)),
                    LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        }
    }

    /** Ends the wheel batches once all skate passes have been emitted. */
    public static void finish(MultiBufferSource.BufferSource buffers, RollerSkatesEntity skates) {
        // Covers both branches of render: the base type is shared by pads and wheels, and
        // glowTexture yields the hover or spooky glow.
        buffers.endBatch(renderType(skates));
        ResourceLocation glow = glowTexture(skates.getWheelType());
        if (glow != null) buffers.endBatch(RenderType.eyes(glow));
    }

    /**
     * Null means the wheel type has no glow layer.
     */
    private static ResourceLocation glowTexture(SkateboardWheels wheel) {
        return wheel == SkateboardWheels.SPOOKY ? SPOOKY_GLOW
                : wheel == SkateboardWheels.HOVER ? HOVER_GLOW : null;
    }

    public static void tick(Minecraft minecraft) {
        Iterator<Map.Entry<RollerSkatesEntity, WheelSpin>> iterator = SPINS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<RollerSkatesEntity, WheelSpin> entry = iterator.next();
            RollerSkatesEntity skates = entry.getKey();
            // Entries are dropped when no level is loaded, when the entity is removed, or when it
            // belongs to a different level than the client's current one; while paused they are
            // kept but not advanced.
            if (minecraft.level == null || skates.isRemoved() || skates.level() != minecraft.level) {
                iterator.remove();
            } else if (!minecraft.isPaused()) {
                entry.getValue().tick(skates);
            }
        }
    }

    /**
     * A later rotation call rebuilds the entry from the entity's current wheel rotation.
     */
    public static void clear() {
        SPINS.clear();
    }

    /** Returns the interpolated wheel angle in radians for one foot. */
    public static float rotation(RollerSkatesEntity skates, float partialTick, boolean left) {
        // A removed entity returns 0 without creating an entry, so it is not reinserted after tick
        // has pruned it.
        return skates.isRemoved() ? 0.0F
                : SPINS.computeIfAbsent(skates, WheelSpin::new).rotation(partialTick, left);
    }

    private static final class WheelSpin {
        private final double[] leftAngles = new double[SPIN_SAMPLES + 1];
        private final double[] rightAngles = new double[SPIN_SAMPLES + 1];
        private int tick;
        private double x;
        private double z;

        /**
         * Seeds every sample of both feet with the entity's wheel rotation at partial tick 0,
         * converted from degrees to radians; a non-finite seed becomes 0.
         */
        private WheelSpin(RollerSkatesEntity skates) {
            this.tick = skates.tickCount;
            this.x = skates.getX();
            this.z = skates.getZ();
            float seed = skates.getWheelRotation(0.0F);
            double angle = Float.isFinite(seed) ? Math.toRadians(seed) : 0.0D;
            Arrays.fill(this.leftAngles, angle);
            Arrays.fill(this.rightAngles, angle);
        }

        private void tick(RollerSkatesEntity skates) {
            // Same tick count means already advanced, so calling twice in one tick leaves the last
            // interval intact.
            if (this.tick == skates.tickCount) return;
            // Elapsed above 1 after skipped ticks, or below 1 if tickCount went back, yields a
            // zero step below.
            int elapsed = skates.tickCount - this.tick;
            double dx = skates.getX() - this.x;
            double dz = skates.getZ() - this.z;
            double distanceSquared = dx * dx + dz * dz;
            // Position and tick are stored before step is chosen, so a rejected move is discarded
            // rather than carried into the next tick.
            this.tick = skates.tickCount;
            this.x = skates.getX();
            this.z = skates.getZ();
            // Horizontal travel over the wheel radius; skipped ticks and large jumps in position do not spin it.
            double step = elapsed == 1 && Double.isFinite(distanceSquared)
                    && distanceSquared <= 64.0D ? -Math.sqrt(distanceSquared) / 0.75D : 0.0D;
            // The new interval starts at the last sample modulo 2π, keeping angles bounded; Java's
            // % keeps the sign, so spinning with negative steps stays within (-2π, 0].
            this.leftAngles[0] = this.leftAngles[SPIN_SAMPLES] % (Math.PI * 2.0D);
            this.rightAngles[0] = this.rightAngles[SPIN_SAMPLES] % (Math.PI * 2.0D);
            // While striding, a foot's wheels spin only as far as its wheel contact allows;
            // otherwise they follow the travel directly.
            boolean striding = skates.isVehicle() && !skates.isSwimAttached()
                    && skates.getJumpStage() == RollerSkateJumpStage.NONE;
            // Sample i evaluates the animation at the middle of the i-th slice of the tick: i = 1
            // gives time 0.0625, i = 8 gives 0.9375.
            for (int i = 1; i <= SPIN_SAMPLES; i++) {
                float time = (i - 0.5F) / SPIN_SAMPLES;
                float phase = skates.getStridePhase(time);
                float speed = skates.getAnimationSpeedRatio(time);
                double blend = striding ? (1.0D - skates.getDriftBlend(time))
                        * (1.0D - skates.getSlowdownBlend(time)
                        * RollerSkateAnimationMath.smootherstep(skates.getBrakingBlend(time))) : 0.0D;
                // Clamped to [0, 1], with NaN treated as 0 so the wheels simply follow travel.
                blend = Double.isFinite(blend) ? Math.max(0.0D, Math.min(1.0D, blend)) : 0.0D;
                // Each sample adds step scaled by 1 - blend × (1 - contact): with blend 0.5 and
                // contact 0.2 the factor is 0.6; with blend 0 every sample adds the full step,
                // e.g. -0.4 rad for 0.3 blocks of travel.
                this.leftAngles[i] = this.leftAngles[i - 1] + step * (1.0D
                        - blend * (1.0D - RollerSkateAnimationMath.wheelContact(phase, speed, true)));
                this.rightAngles[i] = this.rightAngles[i - 1] + step * (1.0D
                        - blend * (1.0D - RollerSkateAnimationMath.wheelContact(phase, speed, false)));
            }
        }

        private float rotation(float partialTick, boolean left) {
            // Partial tick is clamped to [0, 1], NaN becomes 0.
            float time = Float.isFinite(partialTick) ? Math.max(0.0F, Math.min(1.0F, partialTick)) : 0.0F;
            double[] angles = left ? this.leftAngles : this.rightAngles;
            float sample = time * SPIN_SAMPLES;
            // Capping the index at SPIN_SAMPLES - 1 keeps index + 1 in bounds; partialTick 0.3
            // gives sample 2.4, index 2 and fraction 0.4, while partialTick 1 gives index 7 and
            // fraction 1, returning the last sample exactly.
            int index = Math.min(SPIN_SAMPLES - 1, (int) sample);
            return (float) (angles[index] + (angles[index + 1] - angles[index]) * (sample - index));
        }
    }
}
