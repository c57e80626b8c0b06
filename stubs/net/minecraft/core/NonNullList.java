// Stand-in for Minecraft's net.minecraft.core.NonNullList.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    public static <E> NonNullList<E> m_122780_(int size, E fill) {
        // The fill value is not checked here, though Minecraft's rejects a null fill.
        return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, fill)));
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E value) {
        return list.set(index, java.util.Objects.requireNonNull(value));
    }

    @Override
    public int size() {
        return list.size();
    }
}
