// Stand-in for Minecraft's ClientboundSoundPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Coordinates stay exact here; the game stores them in eighths.
 */
public record ClientboundSoundPacket(SoundEvent getSound, SoundSource getSource, double getX, double getY, double getZ,
        float getVolume, float getPitch, long getSeed) implements Packet<Object> {
}
