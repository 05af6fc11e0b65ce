package brarano.server.entity.ai;

import brarano.server.entity.IllagerSkaterEntity;
import brarano.server.entity.SkateboardEntity;
import brarano.server.item.IWSItemRegistry;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Sends the skillager after a free skateboard nearby. Golden boards take priority over plain ones.
 */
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
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Scans are throttled: after one runs, the next waits until f_19797_ has advanced by 20.
        if (skillager.f_19797_ < nextScanTick) {
            return false;
        }
        nextScanTick = skillager.f_19797_ + 20;

        // Holding, riding or tracking a golden board already ends the search.
        if (skillager.m_21205_().m_150930_(IWSItemRegistry.GOLDEN_SKATEBOARD.get())
                || (skillager.m_20202_() instanceof SkateboardEntity vehicle && isGolden(vehicle))
                || (skillager.getSkateboard() instanceof SkateboardEntity tracked && isGolden(tracked))) {
            return false;
        }

        // Only live, unridden boards not flagged by isRemoveLogic are candidates.
        List<SkateboardEntity> boards = skillager.m_9236_().m_6443_(SkateboardEntity.class, skillager.m_20191_().m_82400_(radius), board -> board.m_6084_() && board.m_20197_().isEmpty() && !board.isRemoveLogic());

        // A golden board is chased even while the skillager rides or tracks another board, but
        // only once the golden chase cooldown has run out.
        if (skillager.getGoldenBoardChaseCooldown() <= 0) {
            SkateboardEntity golden = boards.stream()
                    .filter(this::isGolden)
                    .min(Comparator.comparingDouble(skillager::m_20280_))
                    .orElse(null);
            if (golden != null) {
                target = golden;
                goldenTarget = true;
                return true;
            }
        }

        // Plain boards are sought only when the skillager has no board at all.
        if (skillager.m_20159_() || skillager.getSkateboard() != null) {
            return false;
        }
        target = boards.stream()
                .filter(board -> !isGolden(board))
                .min(Comparator.comparingDouble(skillager::m_20280_))
                .orElse(null);
        goldenTarget = false;
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        // The distance limit radius*radius*1.5 is wider than the scan, e.g. radius 8 gives 96, so
        // a chase can outlast the scan area.
        return target != null && target.m_6084_() && target.m_20197_().isEmpty() && !target.isRemoveLogic() && !skillager.m_20159_() && skillager.getSkateboard() == null && skillager.m_20280_(target) <= radius * radius * 1.5D;
    }

    @Override
    public void m_8056_() {
        repathTick = 0;
        claimedTarget = false;
        if (goldenTarget) {
            skillager.beginGoldenBoardChase();
        } else {
            skillager.beginSkateboardChase();
            // A plain chase drops the previous board before moving off.
            skillager.discardPreviousSkateboardForChase();
        }
    }

    @Override
    public void m_8037_() {
        if (target == null) {
            return;
        }

        skillager.m_21563_().m_24960_(target, 30.0F, 30.0F);
        // Within 2.25 the board is claimed. A failed claim retries on the next call without
        // repathing.
        if (skillager.m_20280_(target) <= 2.25D) {
            if (skillager.claimSkateboard(target)) {
                claimedTarget = true;
                target = null;
            }
            return;
        }

        // The path is renewed every 10 calls rather than on every call.
        if (--repathTick <= 0) {
            repathTick = 10;
            skillager.m_21573_().m_5624_(target, speed);
        }
    }

    @Override
    public void m_8041_() {
        // A golden chase that ends unclaimed starts the cooldown, pausing further golden searches.
        if (goldenTarget && !claimedTarget) {
            skillager.startGoldenBoardChaseCooldown();
        }
        if (!claimedTarget) {
            skillager.recoverSkateboardAfterFailedChase();
        }
        // Navigation is kept only when the claim succeeded and the skillager now rides a
        // skateboard.
        if (!claimedTarget || !(skillager.m_20202_() instanceof SkateboardEntity)) {
            skillager.m_21573_().m_26573_();
        }
        skillager.endSkateboardChase();
        target = null;
        goldenTarget = false;
        claimedTarget = false;
        repathTick = 0;
    }

    private boolean isGolden(SkateboardEntity board) {
        return board.getItemStack().m_150930_(IWSItemRegistry.GOLDEN_SKATEBOARD.get());
    }

}
