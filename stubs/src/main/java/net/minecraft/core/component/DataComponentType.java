// Stand-in for Minecraft's DataComponentType.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "minecraft:" + this.name;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public static class Builder<T> {
        public DataComponentType<T> build() {
            // Every built type prints as minecraft:unnamed here, unlike the game, which prints its
            // registered name.
            return new DataComponentType<>("unnamed");
        }
    }
}
