// Stand-in for Minecraft's NbtIo: reads a named compound in the binary NBT format (ints, strings, lists and compounds).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {
    }

    public static CompoundTag read(DataInput input) throws IOException {
        if (input.readByte() != 10) {
            throw new IOException("Root tag must be a named compound tag");
        }
        input.readUTF();
        return (CompoundTag) readPayload(input, 10);
    }

    private static Tag readPayload(DataInput input, int type) throws IOException {
        switch (type) {
            case 3:
                return IntTag.valueOf(input.readInt());
            case 8:
                return StringTag.valueOf(input.readUTF());
            case 9:
                byte elementType = input.readByte();
                ListTag list = new ListTag();
                for (int i = input.readInt(); i > 0; i--) {
                    list.add(readPayload(input, elementType));
                }
                return list;
            case 10:
                CompoundTag compound = new CompoundTag();
                for (byte tagType = input.readByte(); tagType != 0; tagType = input.readByte()) {
                    compound.put(input.readUTF(), readPayload(input, tagType));
                }
                return compound;
            // The game reads every tag type, so ids that fail here load there.
            default:
                throw new IOException("Unsupported tag type " + type);
        }
    }
}
