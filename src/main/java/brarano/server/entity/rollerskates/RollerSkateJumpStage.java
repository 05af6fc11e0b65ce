package brarano.server.entity.rollerskates;

/**
 * Jump stage of a rider, identified by a compact id.
 */
public enum RollerSkateJumpStage {
    NONE(0),
    AIR(1),
    RECOVERY(2);

    private final int id;

    RollerSkateJumpStage(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }

    /**
     * Any id other than 1 or 2 maps to NONE.
     */
    public static RollerSkateJumpStage byId(int id) {
        return switch (id) {
            case 1 -> AIR;
            case 2 -> RECOVERY;
            default -> NONE;
        };
    }
}
