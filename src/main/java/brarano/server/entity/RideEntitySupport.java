/*
 * Helpers shared by ride entities for finding a tracked entity and for refreshing a rider's
 * bounding box.
 */
package brarano.server.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;

public final class RideEntitySupport
{
    private RideEntitySupport()
    {
    }

    @Nullable
    public static Entity findTracked(Entity rider, @Nullable UUID uuid, int networkId)
    {
        if (rider.level().isClientSide)
        {
            return networkId == -1 ? null : rider.level().getEntity(networkId);
        }

        return uuid == null ? null : ((ServerLevel) rider.level()).getEntity(uuid);
    }

    /**
     * Calls refreshDimensions only when the pose's dimensions differ from the current box by more
     * than 0.001 in height or width, leaving the box untouched when it already matches.
     */
    public static void refreshDimensionsIfChanged(Entity rider)
    {
        EntityDimensions dimensions = rider.getDimensions(rider.getPose());
        if (Math.abs(dimensions.height() - rider.getBbHeight()) > 0.001F
                || Math.abs(dimensions.width() - rider.getBbWidth()) > 0.001F)
        {
            rider.refreshDimensions();
        }
    }
}
