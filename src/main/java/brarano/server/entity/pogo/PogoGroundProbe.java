/*
 * Decides whether the pogo rests on a block. sample casts a short downward ray under the entity
 * position and, only if that misses, under four diagonal offsets. It merges the hits into one
 * Support with rough and forbidden flags.
 */
package brarano.server.entity.pogo;

import brarano.server.misc.SkateQuality;

import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Samples the blocks immediately beneath the pogo bottom face. */
public final class PogoGroundProbe {
    public record Support(boolean supported, boolean rough, boolean forbidden) {
        /**
         * With supported false, the rough flag here carries no surface information.
         */
        public static final Support NONE = new Support(false, true, false);
    }

    private PogoGroundProbe() {}

    public static Support sample(Level level, Entity entity) {
        Support center = probe(level, entity, 0, 0);
        if (center.supported()) return center;
        // Offsets are 0.45 of the width on both axes, so a width of 0.6 gives ±0.27. One supported
        // corner is enough, and any supported rough or forbidden corner marks the whole result.
        double radius = entity.getBbWidth() * 0.45;
        boolean found = false;
        boolean rough = false;
        boolean forbidden = false;
        for (int dx = -1; dx <= 1; dx += 2) {
            for (int dz = -1; dz <= 1; dz += 2) {
                Support support = probe(level, entity, dx * radius, dz * radius);
                found |= support.supported();
                rough |= support.supported() && support.rough();
                forbidden |= support.supported() && support.forbidden();
            }
        }
        return found ? new Support(true, rough, forbidden) : Support.NONE;
    }

    private static Support probe(Level level, Entity entity, double dx, double dz) {
        // The ray spans 0.08 above to 0.12 below the feet. Only an upward face within 0.1 of the
        // entity's Y counts, so side faces are ignored.
        Vec3 start = entity.position().add(dx, 0.08, dz);
        Vec3 end = entity.position().add(dx, -0.12, dz);
        BlockHitResult hit = level.clip(new ClipContext(start, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        if (hit.getType() != HitResult.Type.BLOCK || hit.getDirection() != Direction.UP
                || Math.abs(hit.getLocation().y - entity.getY()) > 0.1) {
            return Support.NONE;
        }
        BlockState state = level.getBlockState(hit.getBlockPos());
        if (state.isAir()) return Support.NONE;
        boolean forbidden = state.is(Blocks.SLIME_BLOCK)
                || state.is(Blocks.HONEY_BLOCK)
                || state.is(BlockTags.BEDS);
        return new Support(true, SkateQuality.getSkateQuality(state, SkateQuality.LOW)
                == SkateQuality.LOW, forbidden);
    }
}
