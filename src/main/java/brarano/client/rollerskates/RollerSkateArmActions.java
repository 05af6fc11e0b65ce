/*
 * Applies the action math to a player model's arms while the player rides roller skates.
 * Per-player arm states live in a map with weak keys. They are reset when the skates' UUID changes
 * and removed after each client player tick in which the player is not riding skates. apply reads
 * the model's arm poses and the player's swing and use flags, samples each arm from its previous
 * state, stores the new states, and writes the resulting poses back. Positions are handled
 * relative to a shoulder point passed in by the caller.
 */
package brarano.client.rollerskates;

import brarano.server.entity.rollerskates.RollerSkatesEntity;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "brarano", value = Dist.CLIENT)
public final class RollerSkateArmActions {
  /**
   * Weak keys let a player drop out of the map once nothing else refers to them.
   */
  private static final Map<Player, PlayerState> STATES = new WeakHashMap<>();

  private RollerSkateArmActions() {
  }

  private record PlayerState(UUID vehicle, RollerSkateArmActionMath.State left, RollerSkateArmActionMath.State right) {
  }

  /**
   * Absolute arm pose with no shoulder offset, unlike localPose.
   */
  public static RollerSkateArmActionMath.Pose capture(ModelPart arm) {
    return new RollerSkateArmActionMath.Pose(arm.x, arm.y, arm.z, arm.xRot, arm.yRot, arm.zRot);
  }

  public static void clear(Player player) {
    STATES.remove(player);
  }

  @SubscribeEvent
  public static void afterPlayerTick(PlayerTickEvent.Post event) {
    Player player = event.getEntity();
    // Limited to the client side, and only while the player is not on skates.
    if (player.level().isClientSide && !(player.getVehicle() instanceof RollerSkatesEntity)) clear(player);
  }

  /**
   * The arms' current values are taken as the skating pose to return to, and then they are
   * overwritten with the sampled poses.
   */
  public static void apply(PlayerModel<?> model, Player player, RollerSkatesEntity skates, float partialTick,
      RollerSkateArmActionMath.Pose leftAction, RollerSkateArmActionMath.Pose rightAction,
      float shoulderX, float shoulderY, float shoulderZ) {
    PlayerState previous = STATES.get(player);
    // A missing state or different skates start both arms from IDLE.
    if (previous == null || !previous.vehicle().equals(skates.getUUID()))
      previous = new PlayerState(skates.getUUID(), RollerSkateArmActionMath.IDLE, RollerSkateArmActionMath.IDLE);
    boolean mainLeft = player.getMainArm() == HumanoidArm.LEFT;
    HumanoidModel.ArmPose leftPose = model.leftArmPose, rightPose = model.rightArmPose;
    // A positive attack animation also counts as swinging, so an arm stays selected until the
    // swing animation ends.
    boolean swinging = player.swinging || player.getAttackAnim(partialTick) > 0.0F;
    var selection = RollerSkateArmActionMath.select(mainLeft, swinging,
      player.swingingArm == InteractionHand.OFF_HAND,
      player.isUsingItem(), player.getUsedItemHand() == InteractionHand.OFF_HAND,
      special(leftPose), special(rightPose), leftPose.isTwoHanded(), rightPose.isTwoHanded());
    // Time in ticks with the partial tick clamped to [0, 1]; for example, tickCount 100 and
    // partial 0.25 give 100.25.
    double time = (double)player.tickCount + Math.max(0.0F, Math.min(1.0F, partialTick));
    var left = RollerSkateArmActionMath.sample(previous.left(), selection.left(), leftAction,
      localPose(model.leftArm, shoulderX, shoulderY, shoulderZ), time);
    var right = RollerSkateArmActionMath.sample(previous.right(), selection.right(), rightAction,
      localPose(model.rightArm, shoulderX, shoulderY, shoulderZ), time);
    STATES.put(player, new PlayerState(skates.getUUID(), left.state(), right.state()));
    apply(model.leftArm, left.pose(), shoulderX, shoulderY, shoulderZ);
    apply(model.rightArm, right.pose(), shoulderX, shoulderY, shoulderZ);
  }

  private static boolean special(HumanoidModel.ArmPose pose) {
    // Any arm pose other than EMPTY and ITEM counts as a special action for that arm.
    return pose != HumanoidModel.ArmPose.EMPTY && pose != HumanoidModel.ArmPose.ITEM;
  }

  private static RollerSkateArmActionMath.Pose localPose(ModelPart arm, float x, float y, float z) {
    // Subtracts the shoulder point so that blending works relative to the shoulder; the private
    // apply adds it back.
    return new RollerSkateArmActionMath.Pose(arm.x - x, arm.y - y, arm.z - z, arm.xRot, arm.yRot, arm.zRot);
  }

  private static void apply(ModelPart arm, RollerSkateArmActionMath.Pose pose,
      float x, float y, float z) {
    arm.x = pose.x() + x; arm.y = pose.y() + y; arm.z = pose.z() + z;
    arm.xRot = pose.xRot(); arm.yRot = pose.yRot(); arm.zRot = pose.zRot();
  }
}
