/*
 * Client-side store of evolution stats, held in static fields so any client code can read them
 * without an instance. apply overwrites the whole snapshot at once, clamping values that would be
 * invalid and sets hasData. Until the first apply, the fields keep their defaults: zero counters,
 * bloodMax 10 and "Unknown" names.
 */
package com.garnorio.tvduevolution.client;

public final class ClientEvolutionState {
    public static int points;
    public static int physical;
    public static int resistance;
    public static int bloodCapacity;
    public static int bloodEfficiency;
    public static int adaptation;

    public static double blood;
    public static double bloodMax = 10.0D;

    public static String species = "Unknown";
    public static String type = "Unknown";
    public static int playerLevel;

    public static String lastUpgrade = "";
    public static int lastLevel;
    public static int lastGain;
    public static long lastUpgradeTime;
    /**
     * Stays false until apply has run once, which lets readers tell real data apart from the
     * defaults.
     */
    public static boolean hasData;

    private ClientEvolutionState() {
    }

    public static void apply(int points,
                             int physical,
                             int resistance,
                             int bloodCapacity,
                             int bloodEfficiency,
                             int adaptation,
                             double blood,
                             double bloodMax,
                             String species,
                             String type,
                             int playerLevel,
                             String lastUpgrade,
                             int lastLevel,
                             int lastGain) {
        // The six stat counters are copied unchanged, so negative values pass through as they are.
        ClientEvolutionState.points = points;
        ClientEvolutionState.physical = physical;
        ClientEvolutionState.resistance = resistance;
        ClientEvolutionState.bloodCapacity = bloodCapacity;
        ClientEvolutionState.bloodEfficiency = bloodEfficiency;
        ClientEvolutionState.adaptation = adaptation;

        // Each bound is clamped on its own, and blood is not capped at bloodMax. For example,
        // blood -3 becomes 0 and bloodMax 0 becomes 1, but blood 15 with bloodMax 10 stays 15.
        ClientEvolutionState.blood = Math.max(0.0D, blood);
        ClientEvolutionState.bloodMax = Math.max(1.0D, bloodMax);

        // Null or whitespace-only strings fall back to "Unknown". A playerLevel of -2 is stored as
        // 0.
        ClientEvolutionState.species = species == null || species.isBlank() ? "Unknown" : species;
        ClientEvolutionState.type = type == null || type.isBlank() ? "Unknown" : type;
        ClientEvolutionState.playerLevel = Math.max(0, playerLevel);

        // A null or blank lastUpgrade keeps the previous upgrade fields and timestamp. So
        // lastUpgradeTime, in wall-clock milliseconds, only moves when a named upgrade arrives.
        if (lastUpgrade != null && !lastUpgrade.isBlank()) {
            ClientEvolutionState.lastUpgrade = lastUpgrade;
            ClientEvolutionState.lastLevel = lastLevel;
            ClientEvolutionState.lastGain = lastGain;
            ClientEvolutionState.lastUpgradeTime = System.currentTimeMillis();
        }

        ClientEvolutionState.hasData = true;
    }
}
