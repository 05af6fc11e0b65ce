/*
 * A movement goal that walks the wandering skater toward the BlockPos from
 * getWanderingSkaterTarget. m_8036_ holds only while that position is set and lies farther than
 * stopDistance; m_8037_ issues a move only when m_26571_ on the m_21573_ object returns true, and
 * m_8041_ clears the target with m_35883_(null) and calls m_26573_.
 */
package brarano.server.entity.ai;

import brarano.server.entity.WanderingSkaterEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class WanderingSkaterApproachPositionGoal extends Goal {
   final WanderingSkaterEntity trader;
   final double stopDistance;
   final double speedModifier;

   public WanderingSkaterApproachPositionGoal(WanderingSkaterEntity skater, double stopDistance, double speed) {
      this.trader = skater;
      this.stopDistance = stopDistance;
      this.speedModifier = speed;
      this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
   }

   @Override
   public void m_8041_() {
      this.trader.m_35883_(null);
      this.trader.m_21573_().m_26573_();
   }

   @Override
   public boolean m_8036_() {
      BlockPos blockpos = this.trader.getWanderingSkaterTarget();
      return blockpos != null && this.isTooFarAway(blockpos, this.stopDistance);
   }

   @Override
   public void m_8037_() {
      BlockPos blockpos = this.trader.getWanderingSkaterTarget();
      if (blockpos != null && this.trader.m_21573_().m_26571_()) {
         // Beyond 10 blocks the move goes to a waypoint built from the offset toward the target
         // through m_82541_ and m_82490_(10.0), then m_82520_ with the trader's coordinates;
         // within 10 it goes to the block's own coordinates.
         if (this.isTooFarAway(blockpos, 10.0)) {
            Vec3 direction = new Vec3(
                  blockpos.m_123341_() - this.trader.m_20185_(),
                  blockpos.m_123342_() - this.trader.m_20186_(),
                  blockpos.m_123343_() - this.trader.m_20189_()
               )
               .m_82541_();
            Vec3 waypoint = direction.m_82490_(10.0).m_82520_(this.trader.m_20185_(), this.trader.m_20186_(), this.trader.m_20189_());
            this.trader.m_21573_().m_26519_(waypoint.f_82479_, waypoint.f_82480_, waypoint.f_82481_, this.speedModifier);
         } else {
            this.trader.m_21573_().m_26519_(blockpos.m_123341_(), blockpos.m_123342_(), blockpos.m_123343_(), this.speedModifier);
         }
      }
   }

   private boolean isTooFarAway(BlockPos position, double distance) {
      return !position.m_203195_(this.trader.m_20182_(), distance);
   }
}
