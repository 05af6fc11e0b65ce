// Stand-in for Minecraft's VarInt.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** An int in 1 to 5 bytes, 7 bits each, low bits first; the top bit marks that more follow. */
public class VarInt {
	public static int read(ByteBuf buffer) {
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			byte b = buffer.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0)
				return value;
		}
		throw new IllegalStateException("VarInt too big");
	}

	public static ByteBuf write(ByteBuf buffer, int value) {
		while ((value & ~0x7F) != 0) {
			buffer.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		return buffer.writeByte(value);
	}
}
