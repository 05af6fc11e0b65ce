// Stand-in for Minecraft's VillagerData.
package net.minecraft.world.entity.npc;

/**
 * Unlike Minecraft, levels below 1 are not raised to 1.
 */
public record VillagerData(VillagerType type, VillagerProfession profession, int level) {
    public VillagerType getType() {
        return this.type;
    }

    public VillagerProfession getProfession() {
        return this.profession;
    }

    public int getLevel() {
        return this.level;
    }

    public VillagerData setType(VillagerType type) {
        return new VillagerData(type, this.profession, this.level);
    }

    public VillagerData setProfession(VillagerProfession profession) {
        return new VillagerData(this.type, profession, this.level);
    }

    public VillagerData setLevel(int level) {
        return new VillagerData(this.type, this.profession, level);
    }
}
