/*
 * Draws short-lived lightning arcs from a skateboard's wheels on the client, keeping one bolt
 * renderer per board, keyed by UUID. Each render call first prunes stale board entries. It then
 * drops the current board's entry when the board is removed or lacks shocking wheels. Otherwise it
 * spawns a bolt, at most once per entity tick, for each wheel with a lightning position set, and
 * finally draws all of that board's bolts.
 */
package brarano.client.render.entity;

import com.github.alexthe666.citadel.client.render.LightningBoltData;
import com.github.alexthe666.citadel.client.render.LightningRender;
import com.mojang.blaze3d.vertex.PoseStack;

import brarano.server.entity.SkateboardEntity;
import brarano.server.item.SkateboardWheels;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.IntFunction;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector4f;

public final class SkateboardLightningRenderer {
    /**
     * Ticks a bolt lives; it is also the window of game ticks since a board's last strike before
     * its entry is discarded.
     */
    private static final int LIFESPAN = 4;
    private static final LightningBoltData.BoltRenderInfo BOLT_RENDER_INFO = new LightningBoltData.BoltRenderInfo(
        0.05f,
        0.20f, 0.50f, 0.85f,
        new Vector4f(0.30f, 0.45f, 0.60f, 0.85f),
        0.10f
    );

    private final Map<UUID, BoardBolts> boards = new HashMap<>();

    public void render(SkateboardEntity entity, SkateboardWheels wheels, IntFunction<Vec3> wheelPosition, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer) {
        long now = entity.level().getGameTime();
        // Drops entries whose board was collected, removed or is in another level, or whose last
        // strike is ahead of now or too old, e.g. lastStrike 100 at now 105 gives 5 > 4, so
        // removed.
        boards.values().removeIf(state -> {
            SkateboardEntity owner = state.owner.get();
            return owner == null || owner.isRemoved() || owner.level() != entity.level()
                || now < state.lastStrike || now - state.lastStrike > LIFESPAN;
        });

        UUID id = entity.getUUID();
        if (entity.isRemoved() || wheels != SkateboardWheels.SHOCKING) {
            boards.remove(id);
            return;
        }

        BoardBolts state = boards.get(id);
        // Another entity object under the same UUID gets a fresh renderer instead of inheriting
        // old bolts.
        if (state != null && state.owner.get() != entity) {
            boards.remove(id);
            state = null;
        }

        for (int wheel = 0; wheel < entity.lightningPositions.length; wheel++) {
            Vec3 strike = entity.lightningPositions[wheel];
            if (strike == null) {
                continue;
            }
            // Created lazily, so a board with no strikes never gets an entry.
            if (state == null) {
                state = new BoardBolts(entity);
                boards.put(id, state);
            }
            // Render can run several times per tick, so this keeps to one new bolt per wheel per
            // tick.
            if (state.strikeTicks[wheel] == entity.tickCount) {
                continue;
            }
            state.strikeTicks[wheel] = entity.tickCount;
            state.lastStrike = now;
            Vec3 origin = wheelPosition.apply(wheel);
            // The bolt ends 70% along the strike offset, shifted by the board's current motion.
            LightningBoltData bolt = new LightningBoltData(BOLT_RENDER_INFO, origin,
                origin.add(strike.scale(0.7f)).add(entity.getDeltaMovement()), 7)
                .size(0.05f)
                .lifespan(LIFESPAN)
                .spawn(LightningBoltData.SpawnFunction.NO_DELAY);
            state.renderer.update(wheel, bolt, partialTick);
        }

        // Draws even on frames with no new strike, so existing bolts play out their lifespan.
        if (state != null) {
            state.renderer.render(partialTick, poseStack, buffer);
        }
    }

    private static final class BoardBolts {
        private final WeakReference<SkateboardEntity> owner;
        private final LightningRender renderer = new LightningRender();
        /**
         * Last entity tick a bolt was spawned, per wheel; MIN_VALUE so no real tick matches at
         * first.
         */
        private final int[] strikeTicks = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        /**
         * Game time of the latest spawned bolt, read by the pruning step.
         */
        private long lastStrike;

        private BoardBolts(SkateboardEntity owner) {
            this.owner = new WeakReference<>(owner);
        }
    }
}
