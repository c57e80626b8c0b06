// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

// One field of a record (getters serve encoding, which the stand-in leaves out).
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final MapCodec<F> field;

    public RecordCodecBuilder(MapCodec<F> field) {
        this.field = field;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return ((RecordCodecBuilder<O, O>) builder.apply(new Instance<>())).field.codec();
    }

    // Used by Products to decode their parts and to wrap the combined result.
    @SuppressWarnings("unchecked")
    public static <F, T> DataResult<T> decode(App<F, T> part, JsonObject o) {
        return ((RecordCodecBuilder<?, T>) part).field.decode(o);
    }

    @SuppressWarnings("unchecked")
    public static <F, T> App<F, T> of(MapCodec<T> field) {
        return (App<F, T>) (App<?, T>) new RecordCodecBuilder<>(field);
    }

    public interface Mu<O> {}

    /**
     * Only one-field and five-field groups exist here, whereas DataFixerUpper's Instance offers
     * group for one up to sixteen fields.
     */
    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2, T3, T4, T5> Products.P5<Mu<O>, T1, T2, T3, T4, T5> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2,
                App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5) {
            return new Products.P5<>(t1, t2, t3, t4, t5);
        }
    }
}
