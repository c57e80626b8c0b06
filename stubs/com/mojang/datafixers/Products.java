// Stand-in for DataFixerUpper's com.mojang.datafixers.Products (the arities the code uses).
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;

import static com.mojang.serialization.codecs.RecordCodecBuilder.decode;

public interface Products {
    record P1<F, T1>(App<F, T1> t1) {
        public <T2> P2<F, T1, T2> and(App<F, T2> t2) {
            return new P2<>(t1, t2);
        }
    }

    record P2<F, T1, T2>(App<F, T1> t1, App<F, T2> t2) {
        /**
         * instance is ignored in both apply methods here; DFU's apply hands the fields to it.
         */
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, BiFunction<T1, T2, R> f) {
            return RecordCodecBuilder.of(o -> decode(t1, o).flatMap(a -> decode(t2, o).map(b -> f.apply(a, b))));
        }
    }

    record P5<F, T1, T2, T3, T4, T5>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function5<T1, T2, T3, T4, T5, R> f) {
            return RecordCodecBuilder.of(o -> decode(t1, o).flatMap(a -> decode(t2, o).flatMap(b -> decode(t3, o)
                    .flatMap(c -> decode(t4, o).flatMap(d -> decode(t5, o).map(e -> f.apply(a, b, c, d, e)))))));
        }
    }
}
