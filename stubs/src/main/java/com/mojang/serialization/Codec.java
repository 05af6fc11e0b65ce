// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

/** Bound to JSON: decode throws JsonParseException on bad input. */
public interface Codec<A> {
	Codec<String> STRING = primitive(JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new, "string");
	Codec<Boolean> BOOL = primitive(JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean, JsonPrimitive::new, "boolean");
	Codec<Integer> INT = primitive(JsonPrimitive::isNumber, JsonPrimitive::getAsInt, JsonPrimitive::new, "number");

	/**
	 * Unlike DataFixerUpper, where decode and encode take a DynamicOps and return a DataResult
	 * carrying any error, this stub works on JSON values directly.
	 */
	A decode(JsonElement json);

	JsonElement encode(A value);

	static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
		return new Codec<>() {
			@Override
			public A decode(JsonElement json) {
				return decoder.apply(json);
			}

			@Override
			public JsonElement encode(A value) {
				return encoder.apply(value);
			}
		};
	}

	private static <A> Codec<A> primitive(Predicate<JsonPrimitive> is, Function<JsonPrimitive, A> get,
			Function<A, JsonElement> put, String what) {
		return of(put, json -> {
			if (json.isJsonPrimitive() && is.test(json.getAsJsonPrimitive()))
				return get.apply(json.getAsJsonPrimitive());
			throw new JsonParseException("Not a " + what + ": " + json);
		});
	}

	static <A> Codec<A> unit(A value) {
		return MapCodec.unit(value).codec();
	}

	default MapCodec<A> fieldOf(String name) {
		return MapCodec.of((value, json) -> json.add(name, encode(value)), json -> {
			if (!json.has(name))
				throw new JsonParseException("No key " + name + " in " + json);
			return decode(json.get(name));
		});
	}

	/** A missing field reads as the default, which is not written back; a bad one still fails. */
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return MapCodec.of((value, json) -> {
			if (!Objects.equals(value, defaultValue))
				json.add(name, encode(value));
		}, json -> json.has(name) ? decode(json.get(name)) : defaultValue);
	}

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
	}

	default Codec<List<A>> listOf() {
		return of(list -> {
			JsonArray array = new JsonArray();
			list.forEach(value -> array.add(encode(value)));
			return array;
		}, json -> {
			if (!json.isJsonArray())
				throw new JsonParseException("Not a list: " + json);
			return json.getAsJsonArray().asList().stream().map(this::decode).toList();
		});
	}
}
