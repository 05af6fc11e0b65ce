// Stand-in for Minecraft's DamageType (the data class).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
