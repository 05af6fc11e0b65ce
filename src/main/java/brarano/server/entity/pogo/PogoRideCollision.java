/*
 * Detects contact between a pogo stick and skateboards or roller skates, from either side of the
 * motion. find runs when the pogo moves: it sweeps the pogo's planned movement against each nearby
 * ride, relative to the ride's current velocity. reboundApproachedPogos runs when a ride moves: it
 * sweeps each nearby pogo's velocity against the ride's movement for that tick and rebounds the
 * pogo straight away. Both paths turn Minecraft boxes into PogoRideCollisionMath bounds and keep
 * the contact with the smallest fraction. A skateboard's front and back parts are tested as well
 * as its body, but a hit is always reported against the parent ride.
 */
package brarano.server.entity.pogo;

import brarano.server.entity.SkateboardEntity;
import brarano.server.entity.SkateboardPartEntity;
import brarano.server.entity.rollerskates.RollerSkatesEntity;
import brarano.server.misc.IWSDamageTypes;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Finds and applies the physical contact between a pogo-stick and a skateboard or skates. */
public final class PogoRideCollision {
    /** A confirmed ride contact and the ride motion used for it. */
    public record Contact(Entity ride, PogoRideCollisionMath.Contact hit, Vec3 rideMotion) {}

    private PogoRideCollision() {}

    /** Returns the ride for a ride entity or one of its hitbox parts, or {@code null} otherwise. */
    public static Entity ride(Entity entity) {
        // A hitbox part resolves to its parent, so a hit on a part counts as a hit on the whole
        // board.
        if (entity instanceof SkateboardPartEntity part) return part.getParent();
        return entity instanceof SkateboardEntity || entity instanceof RollerSkatesEntity
                ? entity : null;
    }

    /**
     * A source counts as ride damage if its type is skate damage, or if its direct or causing
     * entity resolves to a ride; a null entity fails both instanceof checks in ride, so a source
     * with no entities depends on its type alone.
     */
    public static boolean isRideDamage(DamageSource source) {
        return source.is(IWSDamageTypes.SKATE_DAMAGE)
                || ride(source.getDirectEntity()) != null
                || ride(source.getEntity()) != null;
    }

    /** Returns the ride's physical bounds; skates are cut off at their support top. */
    public static AABB physicalBounds(Entity entity) {
        // For skates only the top is lowered, so a pogo above the support surface never overlaps
        // the skate box.
        AABB bounds = entity.getBoundingBox();
        return entity instanceof RollerSkatesEntity skates
                ? new AABB(bounds.minX, bounds.minY, bounds.minZ,
                        bounds.maxX, skates.getSkateSupportTopY(), bounds.maxZ)
                : bounds;
    }

    /**
     * Finds the nearest contact using the pogo's pre-movement bounds and its motion relative to each ride.
     */
    public static Contact find(Level level, PogoStickEntity pogo, Vec3 movement) {
        AABB bounds = pogo.getBoundingBox();
        // The box is stretched along the movement and grown by 2 blocks on every side, so rides
        // that close in during the same tick are still gathered.
        AABB sweep = bounds.expandTowards(movement).inflate(2.0);
        Contact nearest = null;
        // The filter accepts part entities too; each one is resolved to its parent on the next
        // line.
        for (Entity candidate : level.getEntities(pogo, sweep, entity -> ride(entity) != null)) {
            Entity ride = ride(candidate);
            if (ride == null || ride.isRemoved() || !ride.canBeCollidedWith()
                    || pogo.isPassengerOfSameVehicle(ride) || !pogo.canReboundFromRide(ride)) continue;
            // The candidate's own bounds are swept, which may be a part's, but the contact records
            // the parent ride.
            nearest = nearer(nearest, sweep(pogo, candidate, ride, movement));
            // Only a board found directly adds its front and back parts. A part found alone is
            // swept once, and a part also reached through its board is swept twice; nearer keeps
            // the earlier result when the fractions tie.
            if (candidate instanceof SkateboardEntity board) {
                nearest = nearer(nearest, sweep(pogo, board.front, ride, movement));
                nearest = nearer(nearest, sweep(pogo, board.back, ride, movement));
            }
        }
        // Null when no ride is hit during this movement.
        return nearest;
    }

    /**
     * Rebounds pogos that this ride moves into, using the ride's movement for this tick.
     */
    public static void reboundApproachedPogos(Level level, Entity ride, Vec3 rideMovement) {
        // Runs only on the server and only for an entity that resolves to a ride and can be
        // collided with.
        if (level.isClientSide || ride(ride) == null || ride.isRemoved() || !ride.canBeCollidedWith()) {
            return;
        }
        AABB sweep = physicalBounds(ride).expandTowards(rideMovement).inflate(2.0);
        for (Entity entity : level.getEntities(ride, sweep, candidate ->
                candidate instanceof PogoStickEntity)) {
            PogoStickEntity pogo = (PogoStickEntity) entity;
            if (!pogo.canReboundFromRide(ride) || pogo.isPassengerOfSameVehicle(ride)) continue;
            // The ride body is the first candidate, so for skates the result comes from this
            // single sweep.
            Contact nearest = incoming(pogo, ride, ride, rideMovement);
            if (ride instanceof SkateboardEntity board) {
                nearest = nearer(nearest, incoming(pogo, board.front, ride, rideMovement));
                nearest = nearer(nearest, incoming(pogo, board.back, ride, rideMovement));
            }
            // Each pogo gets at most one rebound per call, using the normal of its earliest
            // contact.
            if (nearest != null) pogo.reboundFromRide(ride, rideMovement, nearest.hit());
        }
    }

    /**
     * The relative motion is the pogo's current velocity minus the ride's movement this tick. The
     * contact stores that ride movement, so the rebound impulse uses the same motion the sweep
     * used.
     */
    private static Contact incoming(PogoStickEntity pogo, Entity candidate, Entity ride, Vec3 rideMovement) {
        Vec3 pogoMotion = pogo.getDeltaMovement();
        PogoRideCollisionMath.Contact hit = PogoRideCollisionMath.sweep(
                bounds(pogo.getBoundingBox()), bounds(physicalBounds(candidate)),
                pogoMotion.x - rideMovement.x, pogoMotion.y - rideMovement.y, pogoMotion.z - rideMovement.z);
        return hit == null ? null : new Contact(ride, hit, rideMovement);
    }

    /**
     * Unlike incoming, this uses the pogo's planned movement and the ride's current delta
     * movement.
     */
    private static Contact sweep(PogoStickEntity pogo, Entity candidate, Entity ride, Vec3 movement) {
        Vec3 rideMotion = ride.getDeltaMovement();
        PogoRideCollisionMath.Contact hit = PogoRideCollisionMath.sweep(
                bounds(pogo.getBoundingBox()), bounds(physicalBounds(candidate)),
                movement.x - rideMotion.x, movement.y - rideMotion.y, movement.z - rideMotion.z);
        return hit == null ? null : new Contact(ride, hit, rideMotion);
    }

    /**
     * The strictly smaller fraction wins, so with 0.3 against 0.3 the first contact is kept; a
     * null on either side returns the other.
     */
    private static Contact nearer(Contact first, Contact second) {
        if (second == null) return first;
        if (first == null) return second;
        return second.hit().fraction() < first.hit().fraction() ? second : first;
    }

    private static PogoRideCollisionMath.Bounds bounds(AABB box) {
        return new PogoRideCollisionMath.Bounds(box.minX, box.minY, box.minZ,
                box.maxX, box.maxY, box.maxZ);
    }
}
