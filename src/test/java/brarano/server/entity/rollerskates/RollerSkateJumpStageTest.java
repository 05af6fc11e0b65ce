/*
 * Checks that each jump stage's synced id maps back to that stage and that unknown ids fall back
 * to NONE.
 */
package brarano.server.entity.rollerskates;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RollerSkateJumpStageTest {

    @Test
    void syncedIdsRoundTripAndUnknownIdsMeanNoJump() {
        for (RollerSkateJumpStage stage : RollerSkateJumpStage.values()) {
            assertEquals(stage, RollerSkateJumpStage.byId(stage.id()));
        }
        // Ids 3 and -1 map to no stage.
        assertEquals(RollerSkateJumpStage.NONE, RollerSkateJumpStage.byId(3));
        assertEquals(RollerSkateJumpStage.NONE, RollerSkateJumpStage.byId(-1));
    }
}
