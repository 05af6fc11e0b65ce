/*
 * Finds an entity the pogo can stand or land on. candidates gathers nearby live mobs and non-mob
 * entities with a collidable ride from PogoRideCollision, plus skateboard parts, that pass
 * canSupport. Each becomes a Contact with its support top. findStanding or findLanding keeps those
 * that overlap horizontally and pass the vertical test from PogoEntitySupportMath, and returns the
 * highest top or null. stillOver later rechecks a held contact against a freshly read top.
 */
package brarano.server.entity.pogo;

import brarano.server.entity.SkateboardEntity;
import brarano.server.entity.rollerskates.RollerSkatesEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Finds mobs and ridden entities supporting the pogo hitbox. */
public final class PogoEntitySupport {
    public record Contact(Entity entity, double topY) {}

    private PogoEntitySupport() {}

    /**
     * The query box is 0.04 wider on each side and grown by STANDING_TOLERANCE vertically. Overlap
     * is judged against the unexpanded pogo box, so the margin only widens the search.
     */
    public static Contact findStanding(Level level, PogoStickEntity pogo) {
        AABB bounds = pogo.getBoundingBox();
        AABB search = bounds.inflate(0.04, PogoEntitySupportMath.STANDING_TOLERANCE, 0.04);
        return candidates(level, pogo, search).stream().map(entity -> {
            AABB entityBounds = entity.getBoundingBox();
            return new Contact(entity, supportTopY(entity, entityBounds));
        }).filter(c -> PogoEntitySupportMath.horizontalOverlap(bounds.minX, bounds.maxX, bounds.minZ, bounds.maxZ,
                c.entity().getBoundingBox().minX, c.entity().getBoundingBox().maxX,
                c.entity().getBoundingBox().minZ, c.entity().getBoundingBox().maxZ))
                .filter(c -> PogoEntitySupportMath.standingOn(bounds.minY, c.topY()))
                .max(Comparator.comparingDouble(Contact::topY)).orElse(null);
    }

    /**
     * Returns null unless the move goes down. The query covers the whole swept move, while overlap
     * is judged at the destination, shifted only in X and Z. crossesTop decides whether the bottom
     * reaches the top this move.
     */
    public static Contact findLanding(Level level, PogoStickEntity pogo, Vec3 requested) {
        if (requested.y >= -1e-7) return null;
        AABB current = pogo.getBoundingBox();
        AABB projected = current.move(requested.x, 0, requested.z);
        AABB swept = current.expandTowards(requested).inflate(0.04);
        return candidates(level, pogo, swept).stream().map(entity -> {
            AABB entityBounds = entity.getBoundingBox();
            return new Contact(entity, supportTopY(entity, entityBounds));
        }).filter(c -> PogoEntitySupportMath.horizontalOverlap(projected.minX, projected.maxX, projected.minZ, projected.maxZ,
                c.entity().getBoundingBox().minX, c.entity().getBoundingBox().maxX,
                c.entity().getBoundingBox().minZ, c.entity().getBoundingBox().maxZ))
                .filter(c -> PogoEntitySupportMath.crossesTop(current.minY, requested.y, c.topY()))
                .max(Comparator.comparingDouble(Contact::topY)).orElse(null);
    }

    /**
     * Uses a fixed 0.05 vertical tolerance, tighter than the standing search.
     */
    public static boolean stillOver(PogoStickEntity pogo, Contact contact) {
        if (contact == null || contact.entity().isRemoved()) return false;
        AABB bounds = pogo.getBoundingBox();
        AABB entityBounds = contact.entity().getBoundingBox();
        double topY = supportTopY(contact.entity(), entityBounds);
        return PogoEntitySupportMath.horizontalOverlap(bounds.minX, bounds.maxX, bounds.minZ, bounds.maxZ,
                entityBounds.minX, entityBounds.maxX, entityBounds.minZ, entityBounds.maxZ)
                && Math.abs(bounds.minY - topY) <= 0.05;
    }

    /**
     * Roller skates report their own support height rather than the top of their box.
     */
    private static double supportTopY(Entity entity, AABB bounds) {
        if (entity instanceof RollerSkatesEntity skates) return skates.getSkateSupportTopY();
        return bounds.maxY;
    }

    /**
     * The 2-block horizontal widening lets a skateboard that sits just outside the box add its
     * front and back parts. The loop walks a copy because adding to the set while iterating it
     * would throw. The added parts are checked only by the final canSupport and exact intersection
     * filter, which is why canSupport rejects null.
     */
    private static List<Entity> candidates(Level level, PogoStickEntity pogo, AABB search) {
        LinkedHashSet<Entity> set = new LinkedHashSet<>(level.getEntities(pogo,
                search.inflate(2.0, 0, 2.0), candidate -> canSupport(pogo, candidate)));
        for (Entity entity : new ArrayList<>(set)) {
            if (entity instanceof SkateboardEntity board) {
                set.add(board.front);
                set.add(board.back);
            }
        }
        return set.stream().filter(entity -> canSupport(pogo, entity))
                .filter(entity -> entity.getBoundingBox().intersects(search)).toList();
    }

    private static boolean canSupport(PogoStickEntity pogo, Entity entity) {
        if (entity == null || entity.isRemoved() || entity == pogo
                || pogo.isPassengerOfSameVehicle(entity)) return false;
        if (entity instanceof Mob mob) return mob.isAlive();
        Entity ride = PogoRideCollision.ride(entity);
        return ride != null && !ride.isRemoved()
                && !pogo.isPassengerOfSameVehicle(ride)
                && ride.canBeCollidedWith();
    }
}
