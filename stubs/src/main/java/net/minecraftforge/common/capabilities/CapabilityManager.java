// Stand-in for Forge 47: hands out one Capability per type name.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public enum CapabilityManager {
    INSTANCE;

    private static final Map<String, Capability<?>> CAPS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return (Capability<T>) get(type.getType(), false);
    }

    static synchronized Capability<?> get(String name, boolean register) {
        Capability<?> cap = CAPS.computeIfAbsent(name, Capability::new);
        // A second registration is accepted here; Forge throws IllegalArgumentException.
        if (register) cap.registered = true;
        return cap;
    }
}
