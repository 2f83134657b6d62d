// Stand-in for Forge 47: lazily resolved, invalidatable optional value of a capability.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T value;
    private boolean resolved, valid = true;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    private T getValue() {
        if (!valid || supplier == null) return null;
        // Resolution here takes no lock, while Forge resolves under a lock so that one thread
        // calls the supplier.
        if (!resolved) {
            value = supplier.get();
            if (value == null) throw new IllegalStateException("Supplier should not return null value");
            resolved = true;
        }
        return value;
    }

    public boolean isPresent() { return getValue() != null; }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T v = getValue();
        if (v != null) consumer.accept(v);
    }

    public T orElse(T other) { T v = getValue(); return v != null ? v : other; }

    public T orElseGet(NonNullSupplier<? extends T> other) { T v = getValue(); return v != null ? v : other.get(); }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> ex) throws X {
        T v = getValue();
        if (v == null) throw ex.get();
        return v;
    }

    public Optional<T> resolve() { return Optional.ofNullable(getValue()); }

    /**
     * No invalidation listeners exist here; Forge's invalidate also notifies listeners added
     * through addListener.
     */
    public void invalidate() { if (this != EMPTY) valid = false; }
}
