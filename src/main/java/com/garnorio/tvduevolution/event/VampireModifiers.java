/*
 * Holds two constant UUIDs parsed from fixed strings, so each keeps the same value on every run.
 */
package com.garnorio.tvduevolution.event;

import java.util.UUID;

public final class VampireModifiers {
    private VampireModifiers() {
        // Constant holder only.
    }

    public static final UUID ATTACK_UUID = UUID.fromString("6e7d2b1b-5b5f-4f50-a1d5-6d3b0a6f0002");
    public static final UUID HEALTH_UUID = UUID.fromString("6e7d2b1b-5b5f-4f50-a1d5-6d3b0a6f0003");
}
