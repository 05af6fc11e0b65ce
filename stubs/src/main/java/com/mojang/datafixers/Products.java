// Stand-in for DataFixerUpper's Products.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;
import java.util.function.Function;

/** The grouped fields of a record type O; apply names its constructor. */
public interface Products {
	record P1<O, T1>(RecordCodecBuilder<O, T1> t1) {
		/**
		 * The instance argument is ignored: all fields are written into and read from one JSON
		 * object, whereas in DataFixerUpper the applicative instance combines the fields.
		 */
		public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, O> function) {
			return RecordCodecBuilder.of(o -> o, MapCodec.of(t1::encode, json -> function.apply(t1.decode(json))));
		}
	}

	record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
		public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, O> function) {
			return RecordCodecBuilder.of(o -> o, MapCodec.of((o, json) -> {
				t1.encode(o, json);
				t2.encode(o, json);
			}, json -> function.apply(t1.decode(json), t2.decode(json))));
		}
	}

	record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
			RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
		public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance,
				Function5<T1, T2, T3, T4, T5, O> function) {
			return RecordCodecBuilder.of(o -> o, MapCodec.of((o, json) -> {
				t1.encode(o, json);
				t2.encode(o, json);
				t3.encode(o, json);
				t4.encode(o, json);
				t5.encode(o, json);
			}, json -> function.apply(t1.decode(json), t2.decode(json), t3.decode(json), t4.decode(json),
					t5.decode(json))));
		}
	}
}
