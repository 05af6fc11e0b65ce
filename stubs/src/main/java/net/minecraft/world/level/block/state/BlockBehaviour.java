// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        boolean hasCollision = true;
        float friction = 0.6F;

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.hasCollision = block.properties.hasCollision;
            copy.friction = block.properties.friction;
            return copy;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }

        public Properties friction(float friction) {
            this.friction = friction;
            return this;
        }
    }
}
