// Stand-in for Minecraft's WorldData: the settings of the saved world.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;

public class WorldData {
    private Difficulty difficulty = Difficulty.NORMAL;

    public Difficulty getDifficulty() {
        return this.difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }
}
