// Stand-in for Minecraft's RandomSpreadStructurePlacement: one candidate chunk per square region of spacing chunks.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;

public class RandomSpreadStructurePlacement extends StructurePlacement {
    private final int spacing;
    private final int separation;
    private final RandomSpreadType spreadType;
    private final int salt;

    public RandomSpreadStructurePlacement(int spacing, int separation, RandomSpreadType spreadType, int salt) {
        this.spacing = spacing;
        this.separation = separation;
        this.spreadType = spreadType;
        this.salt = salt;
    }

    public ChunkPos getPotentialStructureChunk(long seed, int regionX, int regionZ) {
        int x = Math.floorDiv(regionX, this.spacing);
        int z = Math.floorDiv(regionZ, this.spacing);
        RandomSource random = RandomSource.create(x * 341873128712L + z * 132897987541L + seed + this.salt);
        int limit = this.spacing - this.separation;
        return new ChunkPos(x * this.spacing + this.spreadType.evaluate(random, limit), z * this.spacing + this.spreadType.evaluate(random, limit));
    }
}
