// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

public final class StringTag implements Tag {
	private final String data;

	private StringTag(String data) {
		this.data = data;
	}

	public static StringTag valueOf(String data) {
		return new StringTag(data);
	}

	public static String quoteAndEscape(String text) {
		// Always uses double quotes; the game switches to single quotes if a double quote comes
		// first.
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public String getAsString() {
		return data;
	}

	@Override
	public byte getId() {
		return 8;
	}

	@Override
	public StringTag copy() {
		return this;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StringTag s && data.equals(s.data);
	}

	@Override
	public int hashCode() {
		return data.hashCode();
	}

	@Override
	public String toString() {
		return quoteAndEscape(data);
	}
}
