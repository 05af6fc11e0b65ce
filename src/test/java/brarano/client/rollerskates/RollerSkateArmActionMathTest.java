package brarano.client.rollerskates;

import static brarano.client.rollerskates.RollerSkateArmActionMath.*;
import static org.junit.jupiter.api.Assertions.*;


import org.junit.jupiter.api.Test;

class RollerSkateArmActionMathTest {
  private static final Pose ACTION = new Pose(0, 0, 0, 0.1F, 0, 0);
  private static final Pose SKATING = new Pose(6, 0, 0, 6.2F, 0, 0);

  @Test
  void actingArmFollowsHandednessAndTwoHandedDrivesBoth() {
    assertEquals(new Selection(false, true), select(false, true, false, false, false, false, false, false, false));
    assertEquals(new Selection(true, false), select(false, true, true, false, false, false, false, false, false));
    assertEquals(new Selection(true, false), select(true, false, false, true, false, false, false, false, false));
    assertEquals(new Selection(true, true), select(true, true, false, true, true, false, false, false, false));
    assertEquals(new Selection(true, false), select(false, false, false, false, false, true, false, false, false));
    assertEquals(new Selection(true, true), select(false, false, false, false, false, false, false, false, true));
  }

  @Test
  void heldPoseBlendsBackToSkatingOverSixTicks() {
    Sample held = sample(IDLE, true, ACTION, SKATING, 10);
    assertSame(ACTION, held.pose());
    assertTrue(held.state().active());
    // The return starts one tick after the last action sample even if later samples were missed.
    Sample half = sample(held.state(), false, ACTION, SKATING, 14);
    assertEquals(3F, half.pose().x(), 1e-5);
    // Rotation takes the short way round: from 0.1 toward 6.2 goes down past zero.
    assertEquals(0.1 + (6.1 - 2 * Math.PI) / 2, half.pose().xRot(), 1e-5);
    // Smootherstep: a quarter of the way in time is 0.1035 of the way in pose.
    assertEquals(6 * 0.103515625, sample(held.state(), false, ACTION, SKATING, 12.5).pose().x(), 1e-5);
    Sample done = sample(half.state(), false, ACTION, SKATING, 17);
    assertSame(SKATING, done.pose());
    assertNull(done.state().lastActionPose());
    // A jump back in time of more than a tick forgets the held pose.
    assertSame(SKATING, sample(held.state(), false, ACTION, SKATING, 8).pose());
  }
}
