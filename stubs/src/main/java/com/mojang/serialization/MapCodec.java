// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiConsumer;
import java.util.function.Function;

/** Reads and writes fields of a JSON object; decode throws JsonParseException on bad input. */
public abstract class MapCodec<A> {
	/**
	 * Works directly on Gson objects here, while DFU's MapCodec goes through DynamicOps and
	 * reports failure in a DataResult.
	 */
	public abstract A decode(JsonObject json);

	public abstract void encode(A value, JsonObject json);

	public static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
		return new MapCodec<>() {
			@Override
			public A decode(JsonObject json) {
				return decoder.apply(json);
			}

			@Override
			public void encode(A value, JsonObject json) {
				encoder.accept(value, json);
			}
		};
	}

	public static <A> MapCodec<A> unit(A value) {
		return of((v, json) -> {}, json -> value);
	}

	public MapCodec<A> orElse(A value) {
		return of(this::encode, json -> {
			try {
				return decode(json);
			} catch (JsonParseException e) {
				return value;
			}
		});
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return RecordCodecBuilder.of(getter, this);
	}

	public Codec<A> codec() {
		return Codec.of(value -> {
			JsonObject json = new JsonObject();
			encode(value, json);
			return json;
		}, json -> {
			if (!json.isJsonObject())
				throw new JsonParseException("Not a map: " + json);
			return decode(json.getAsJsonObject());
		});
	}
}
