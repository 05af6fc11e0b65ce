// Stand-in for Minecraft's ByteTag.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
	private final byte data;

	private ByteTag(byte data) {
		this.data = data;
	}

	public static ByteTag valueOf(boolean data) {
		// Makes a new tag on each call; the game returns one of two shared tags.
		return new ByteTag((byte) (data ? 1 : 0));
	}

	@Override
	public byte getId() {
		return 1;
	}

	@Override
	public Number getAsNumber() {
		return data;
	}

	@Override
	public String toString() {
		return data + "b";
	}
}
