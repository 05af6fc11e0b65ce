/*
 * Three skating styles, each with a numeric id for compact storage and a key used to build its
 * translation key. byId maps 1 and 3 to their styles; every other id, including 2, falls back to
 * FINAL_ANIMATION. All ids fit in two bits.
 */
package brarano.server.entity.rollerskates;

public enum RollerSkateStyle {
    FINAL_ANIMATION(0, "sprint"),
    ALTERNATE_ANIMATION(1, "cruise"),
    STARTING_ANIMATION(3, "launch");

    public static final int COUNT = RollerSkateStyle.values().length;

    private final int id;
    private final String profileKey;

    RollerSkateStyle(int id, String profileKey) {
        this.id = id;
        this.profileKey = profileKey;
    }

    public int id() {
        return id;
    }

    /** Key of the style's profile. */
    public String profileKey() {
        return profileKey;
    }

    /** Translation key of the style's name. */
    public String translationKey() {
        return "animation.brarano.roller_skates." + profileKey;
    }

    public static RollerSkateStyle byId(int id) {
        return switch (id) {
            case 1 -> ALTERNATE_ANIMATION;
            case 3 -> STARTING_ANIMATION;
            default -> FINAL_ANIMATION;
        };
    }
}
