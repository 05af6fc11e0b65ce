// Stand-in for Minecraft's StructureStart: one placed structure and its box.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, null);

    private final Structure structure;
    private final BoundingBox boundingBox;

    public StructureStart(Structure structure, BoundingBox boundingBox) {
        this.structure = structure;
        this.boundingBox = boundingBox;
    }

    public Structure getStructure() {
        return this.structure;
    }

    public BoundingBox getBoundingBox() {
        return this.boundingBox;
    }

    public boolean isValid() {
        return this.boundingBox != null;
    }
}
