/*
 * An AI goal that sends the skillager to a nearby skateboard with no passenger, preferring golden
 * boards. canUse picks the nearest fitting board once per scan and records whether it is golden.
 * start then opens a golden or an ordinary chase on the entity, and tick walks toward the board
 * and claims it once within reach. stop ends the chase and, when no claim happened, runs the
 * failure handling; target, goldenTarget and claimedTarget carry the state from canUse to stop,
 * which resets them.
 */
package brarano.server.entity.ai;

import brarano.server.entity.IllagerSkaterEntity;
import brarano.server.entity.SkateboardEntity;
import brarano.server.item.IWSItemRegistry;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;

public class SkillagerStealSkateboardGoal extends Goal {

    private final IllagerSkaterEntity skillager;
    private final double speed;
    private final double radius;

    private SkateboardEntity target;
    private boolean goldenTarget;
    private boolean claimedTarget;
    private int nextScanTick;
    private int repathTick;

    public SkillagerStealSkateboardGoal(IllagerSkaterEntity skillager, double speed, double radius) {
        this.skillager = skillager;
        this.speed = speed;
        this.radius = radius;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Scans are throttled: after one runs, the next waits until tickCount has advanced by 20.
        if (skillager.tickCount < nextScanTick) {
            return false;
        }
        nextScanTick = skillager.tickCount + 20;

        if (skillager.getMainHandItem().is(IWSItemRegistry.GOLDEN_SKATEBOARD.get())
                || (skillager.getVehicle() instanceof SkateboardEntity vehicle && isGolden(vehicle))
                || (skillager.getSkateboard() instanceof SkateboardEntity tracked && isGolden(tracked))) {
            return false;
        }

        // Candidates are alive, carry no passenger, are not flagged by isRemoveLogic and lie
        // within radius; the squared-distance check trims the corners of the inflated box, which
        // is a cube.
        List<SkateboardEntity> boards = skillager.level().getEntitiesOfClass(SkateboardEntity.class, skillager.getBoundingBox().inflate(radius), board -> board.isAlive() && board.getPassengers().isEmpty() && !board.isRemoveLogic() && skillager.distanceToSqr(board) <= radius * radius);

        // Golden boards are sought only once the chase cooldown has run out, and they are picked
        // even when the skillager rides or tracks an ordinary board; the nearest one wins.
        if (skillager.getGoldenBoardChaseCooldown() <= 0) {
            SkateboardEntity golden = boards.stream()
                    .filter(this::isGolden)
                    .min(Comparator.comparingDouble(skillager::distanceToSqr))
                    .orElse(null);
            if (golden != null) {
                target = golden;
                goldenTarget = true;
                return true;
            }
        }

        if (skillager.isPassenger() || skillager.getSkateboard() != null) {
            return false;
        }
        target = boards.stream()
                .filter(board -> !isGolden(board))
                .min(Comparator.comparingDouble(skillager::distanceToSqr))
                .orElse(null);
        goldenTarget = false;
        return target != null;
    }

    @Override
    public boolean canContinueToUse() {
        // The distance limit radius*radius*1.5 is wider than the scan's radius*radius, e.g. radius 8
        // gives 96 against 64, so a chase can outlast the scan area.
        return target != null && target.isAlive() && target.getPassengers().isEmpty() && !target.isRemoveLogic() && !skillager.isPassenger() && skillager.getSkateboard() == null && skillager.distanceToSqr(target) <= radius * radius * 1.5D;
    }

    @Override
    public void start() {
        repathTick = 0;
        claimedTarget = false;
        if (goldenTarget) {
            skillager.beginGoldenBoardChase();
        } else {
            skillager.beginSkateboardChase();
            skillager.discardPreviousSkateboardForChase();
        }
    }

    @Override
    public void tick() {
        if (target == null) {
            return;
        }

        skillager.getLookControl().setLookAt(target, 30.0F, 30.0F);
        // 2.25 is 1.5 squared, so the claim is tried within 1.5 blocks; a refused claim keeps
        // target and returns before repathing, so the next tick simply tries again.
        if (skillager.distanceToSqr(target) <= 2.25D) {
            if (skillager.claimSkateboard(target)) {
                claimedTarget = true;
                // Clearing target makes canContinueToUse false, so the goal stops with
                // claimedTarget still true.
                target = null;
            }
            return;
        }

        // repathTick is 0 after start, so the first tick paths at once; after that moveTo is
        // reissued every 10 ticks, following a board that moves.
        if (--repathTick <= 0) {
            repathTick = 10;
            skillager.getNavigation().moveTo(target, speed);
        }
    }

    @Override
    public void stop() {
        // A golden chase that ended without a claim starts the cooldown that canUse checks before
        // seeking golden boards again.
        if (goldenTarget && !claimedTarget) {
            skillager.startGoldenBoardChaseCooldown();
        }
        if (!claimedTarget) {
            skillager.recoverSkateboardAfterFailedChase();
        }
        // Navigation keeps running only after a successful claim that left the skillager riding a
        // skateboard.
        if (!claimedTarget || !(skillager.getVehicle() instanceof SkateboardEntity)) {
            skillager.getNavigation().stop();
        }
        skillager.endSkateboardChase();
        target = null;
        goldenTarget = false;
        claimedTarget = false;
        repathTick = 0;
    }

    private boolean isGolden(SkateboardEntity board) {
        return board.getItemStack().is(IWSItemRegistry.GOLDEN_SKATEBOARD.get());
    }

}
