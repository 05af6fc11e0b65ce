// Stand-in for Minecraft's StructurePiece: one part of a placed structure, with its box.
package net.minecraft.world.level.levelgen.structure;

public abstract class StructurePiece {
    protected BoundingBox boundingBox;

    protected StructurePiece(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    public BoundingBox getBoundingBox() {
        return this.boundingBox;
    }

    public void move(int x, int y, int z) {
        this.boundingBox = this.boundingBox.moved(x, y, z);
    }
}
