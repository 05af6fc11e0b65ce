// Stand-in for Minecraft's WalkAnimationState.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float speed() {
        return this.speed;
    }

    public float position() {
        return this.position;
    }

    /**
     * Unlike the game's, no previous speed is kept for interpolation.
     */
    public void update(float targetSpeed, float factor) {
        this.speed += (targetSpeed - this.speed) * factor;
        this.position += this.speed;
    }
}
